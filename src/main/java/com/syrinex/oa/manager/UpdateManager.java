/*
 * Checks the server for a newer build, asks the user, downloads the APK to a fixed cache file and
 * hands it to the system installer. checkUpdate's callback parses the reply into downloadUrl and
 * isMustUpdate, then shows either the update dialog or, when type is 1, the up-to-date dialog.
 * Accepting the update leads to showDownloadDialog, which builds the progress views that handler
 * later writes to and starts doDownLoad on a one-thread pool. The worker thread reports only
 * through handler messages, and on finish installApk checks the file's package and signatures
 * against the installed app before launching the installer. The host supplies the permission and
 * settings steps through IVersionWorker.
 */
package com.syrinex.oa.manager;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.syrinex.oa.R;
import com.syrinex.oa.app.App;
import com.syrinex.oa.app.AppManager;
import com.syrinex.oa.net.NetCallBack;
import com.syrinex.oa.net.Web;
import com.syrinex.oa.net.WebAPI;
import com.syrinex.oa.util.AnimaUtil;
import com.syrinex.oa.util.DataUtil;
import com.syrinex.oa.util.DensityUtil;
import com.syrinex.oa.util.FileUtils;
import com.syrinex.oa.util.PermissionUtils;
import com.syrinex.oa.util.ScreenUtil;
import com.syrinex.oa.util.TypeUtil;
import com.syrinex.oa.util.Util;
import com.syrinex.oa.util.ViewUtils;
import com.syrinex.oa.widget.autolayout.utils.AutoUtil;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class UpdateManager {
    /**
     * Filled from the check reply in checkUpdateSuccess and read by showDownloadDialog and
     * doDownLoad; while it is empty, showDownloadDialog stops with a message instead of
     * downloading.
     */
    private String downloadUrl = "";
    /**
     * Mandatory flag from the reply: it hides the cancel button, makes the download dialog
     * non-cancelable and bypasses the App suppression flags in showUpdateDialog.
     */
    private boolean isMustUpdate;
    /**
     * Percentage written by the download thread and read by handler on the thread that handler
     * belongs to.
     */
    private int progress;
    /**
     * Set by the download thread and cleared by handler on finish or error; downLoadApk returns
     * early while it is true.
     */
    private boolean isDowning = false;
    private Dialog updataDialog, Downdialog;
    private Context mContext;
    private ProgressBar progressBar;
    /**
     * Assigned only in showDownloadDialog; handler writes to them, so download messages depend on
     * that dialog having been built first.
     */
    private TextView progressTv, titleTv, msgTv;
    /**
     * what codes that doDownLoad sends and handler dispatches on.
     */
    private static final int DOWNLOAD = 1;//正在下载
    private static final int DOWNLOAD_FINISH = 2;//下载完成
    private static final int DOWNLOAD_ERROR = 3;//下载出错
    /**
     * Set by doDownLoad to the fixed target file and read by installApk after DOWNLOAD_FINISH.
     */
    private File apkFile;
    /**
     * Only a value of 1 shows the loading indicator, error toasts and the up-to-date dialog; any
     * other value keeps the check silent unless an update is found.
     */
    private int type;
    /**
     * Optional host callbacks; when null, the update dialog skips the permission request and goes
     * straight to the download.
     */
    private IVersionWorker worker;

    /**
     * The handler field is initialised before this body runs and takes no explicit Looper, so
     * construction must happen on a thread that has one, and handler's UI updates then run on that
     * thread.
     */
    public UpdateManager(Context context, IVersionWorker worker, int type) {
        this.type = type;
        this.mContext = context;
        this.worker = worker;
    }

    public void checkUpdate() {
        // Sends type 3, the same value as VersionManager.VERSION_TYPE.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("type", "3");
        showProgress();
        Web.getOK(WebAPI.version_check_get, params, new NetCallBack(response -> {
            // The loading indicator is stopped on every response, before the status is looked at.
            stopProgress();
            // Any status other than 200 goes to checkUpdateFail, which shows errorMsg only when
            // type is 1.
            if (HttpURLConnection.HTTP_OK != response.statusCode) {
                checkUpdateFail(response.errorMsg);
                return;
            }
            JSONObject result = DataUtil.getJson(response.result);
            checkUpdateSuccess(result);
        }));
    }

    private void checkUpdateSuccess(JSONObject object) {
        // Reads the same reply keys that VersionManager lists as constants.
        String newestVersion = DataUtil.getJsonString(object, "versionNumber");
        downloadUrl = DataUtil.getJsonString(object, "downloadAddress");
        String des = DataUtil.getJsonString(object, "instructions");
        String title = DataUtil.getJsonString(object, "title");
        isMustUpdate = DataUtil.getJsonBoolean(object, "isMandatoryUpdate");
        PackageManager manager = App.getContext().getPackageManager();
        // Stays 0 if the installed package cannot be looked up.
        int versionCode = 0;
        try {
            PackageInfo info = manager.getPackageInfo(App.getContext().getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // A missing version number ends the check with no dialog at all.
        if (Util.isNull(newestVersion))
            return;

        // Example: installed versionCode 12 and a versionNumber that TypeUtil.getInt turns into 13
        // gives 12 < 13, so the update dialog opens; 12 or lower counts as up to date.
        int newVersionCode = TypeUtil.getInt(newestVersion);
        if (versionCode < newVersionCode) {//不是最新版本
            showUpdateDialog(title, des);
        } else if (versionCode >= newVersionCode && versionCode != 0) {//是最新版本
            if (type == 1)
                showNewestDialog();
        }
    }

    private void showProgress() {
        // The indicator attaches to AppManager's current activity and is shown only for type 1,
        // while stopProgress is called regardless of type.
        if (type == 1)
            AnimaUtil.showLoading(AppManager.getNewInstance().currentActivity());
    }

    private void stopProgress() {
        AnimaUtil.stopLoading();
    }

    private void checkUpdateFail(String errorMsg) {
        if (type == 1)
            Util.show(errorMsg);
    }

    private void showNewestDialog() {
        Dialog dialog = new Dialog(mContext, R.style.mDialog);
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        View view = mInflater.inflate(R.layout.dialog_version_newest, null);
        View viewLayout = view.findViewById(R.id.dialog_version_newest_layout_ll);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewLayout
                .getLayoutParams();
        // Width is the screen width minus 58dp converted to pixels; height wraps the content.
        layoutParams.width = ScreenUtil.getWidth() - DensityUtil.dip2px(mContext, 58);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        viewLayout.setLayoutParams(layoutParams);

        TextView versionTv = view.findViewById(R.id.dialog_version_newest_sure_tv);
        AutoUtil.auto(view);
        dialog.setContentView(view);
        versionTv.setOnClickListener(v -> {
            dialog.cancel();
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Returns 0 when the package lookup throws NameNotFoundException.
     */
    private int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    private void showUpdateDialog(String title, String des) {
        // Returns without building a second dialog while either the update or the download dialog
        // is on screen.
        if (updataDialog != null && updataDialog.isShowing())
            return;
        if (Downdialog != null && Downdialog.isShowing())
            return;
        // An optional update stays hidden while any of these App flags is set: a permission
        // request was started, the user cancelled, or the download dialog was shown; a mandatory
        // update ignores all three.
        if (!isMustUpdate && (App.isUpDataCheckPermission || App.isUpDataCanceled || App.isUpdataShowDownLoad))
            return;

        updataDialog = new Dialog(mContext, R.style.mDialog);
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        View view = mInflater.inflate(R.layout.dialog_version, null);
        LinearLayout llLayout = view.findViewById(R.id.dialog_version_layout_ll);
        TextView titleTv = view.findViewById(R.id.dialog_version_title_tv);
        TextView versionTv = view.findViewById(R.id.dialog_version_content_tv);
        TextView cancleBtn = view.findViewById(R.id.dialog_version_cancel_tv);
        TextView sureBtn = view.findViewById(R.id.dialog_version_sure_tv);
        View line = view.findViewById(R.id.dialog_version_line);
        AutoUtil.auto(view);
        updataDialog.setContentView(view);
        // Width is the screen width minus the px115 dimension; the title is fixed text and the
        // body falls back to a default message when des is empty.
        ViewUtils.setLlLayoutParams(llLayout, (int) (ScreenUtil.getWidth() - mContext.getResources().getDimension(R.dimen.px115)), ViewGroup.LayoutParams.WRAP_CONTENT);
        titleTv.setText("发现新版本");
        versionTv.setText(Util.isNull(des) ? "全新改版，全新用户体验，增加更多有趣功能\n还不快去更新！" : des);
        // Mandatory updates remove the cancel button and its divider, leaving only the confirm
        // action.
        if (isMustUpdate) {
            cancleBtn.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
        // Back and outside touches cannot close this dialog; only its buttons can.
        updataDialog.setCancelable(false);
        sureBtn.setOnClickListener(v -> {
            updataDialog.cancel();
            updataDialog.dismiss();
            // When PermissionUtils.hasAllCameraPermission fails and a worker exists, the host is
            // asked for permission and the flag blocks further optional prompts; otherwise the
            // download dialog opens at once.
            if (!PermissionUtils.hasAllCameraPermission() && worker != null) {
                App.isUpDataCheckPermission = true;
                worker.requestUpdatePermission();
            } else
                showDownloadDialog();
        });
        cancleBtn.setOnClickListener(v -> {
            updataDialog.cancel();
            updataDialog.dismiss();
            // Sets App.isUpDataCanceled, which hides later optional prompts in showUpdateDialog.
            App.isUpDataCanceled = true;
        });
        updataDialog.show();
    }

    public void showDownloadDialog() {
        // The flag is set before the URL check, so even a failed start blocks later optional
        // prompts.
        App.isUpdataShowDownLoad = true;
        if (Util.isNull(downloadUrl)) {
            Util.show("下载服务器维护中，暂无法下载");
            return;
        }
        // Each call builds a new dialog and rebinds the progress views that handler updates.
        Downdialog = new Dialog(mContext, R.style.mDialog);
        Downdialog.setContentView(R.layout.dialog_down_progress);
        View view = Downdialog.findViewById(R.id.dialog_down_layout_ll);
        titleTv = Downdialog.findViewById(R.id.dialog_down_title_tv);
        msgTv = Downdialog.findViewById(R.id.dialog_down_msg_tv);
        progressBar = Downdialog.findViewById(R.id.dialog_down_progressbar);
        progressTv = Downdialog.findViewById(R.id.dialog_down_pros_tv);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.width = (int) (ScreenUtil.getWidth() - mContext.getResources().getDimension(R.dimen.px116));
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        view.setLayoutParams(layoutParams);
        // Optional updates let the user back out of the download dialog; mandatory ones do not.
        Downdialog.setCancelable(!isMustUpdate);
        Downdialog.show();
        // The dialog and its views exist before the download starts, since handler writes to them.
        downLoadApk();
    }

    private void downLoadApk() {
        // Ignores the call while a download is running.
        if (isDowning)
            return;
        ThreadFactory namedThreadFactory = r -> new Thread(r);
        // One thread with a bounded queue; shutdown right after execute lets the queued task
        // finish and then ends the pool, so each call makes and discards its own pool.
        ExecutorService pool = new ThreadPoolExecutor(1, 1,
                0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<>(1024), namedThreadFactory,
                new ThreadPoolExecutor.AbortPolicy());
        pool.execute(() -> doDownLoad());
        pool.shutdown();
    }


    private void doDownLoad() {
        HttpURLConnection conn = null;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            isDowning = true;
            URL url = new URL(downloadUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.connect();
            // getContentLength gives -1 when the server sends no length; the checks after the loop
            // depend on this.
            int length = conn.getContentLength();
            is = conn.getInputStream();
            File dir = FileUtils.getDiskCacheDir(App.getContext(), "apk");
            // Creates the cache folder and removes any earlier syrinex.apk; errors here are
            // swallowed, and a missing folder then shows up as an exception from FileOutputStream,
            // which becomes DOWNLOAD_ERROR.
            try {
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                apkFile = new File(dir, "syrinex.apk");
                if (apkFile.exists()) {
                    apkFile.delete();
                }
            } catch (Exception e) {

            }
            fos = new FileOutputStream(apkFile);
            int count = 0;
            // Reads in 10 KB chunks.
            byte[] buffer = new byte[10 * 1024];

            while (true) {
                int rlen = is.read(buffer);
                if (rlen == -1)
                    break;
                count += rlen;
                // Percentage of bytes read: 5120 of 20480 bytes gives (5120 / 20480) * 100 = 25.
                if (count != 0 && length != 0)
                    progress = (int) (((float) count / length) * 100);
                // A DOWNLOAD message goes out for every chunk, before that chunk is written to the
                // file.
                handler.sendEmptyMessage(DOWNLOAD);
                fos.write(buffer, 0, rlen);
                // Finish is signalled from inside the loop once the byte count reaches the content
                // length or progress reaches 100.
                if (count == length || rlen <= 0 || progress == 100)
                    handler.sendEmptyMessage(DOWNLOAD_FINISH);
            }
            fos.close();
            is.close();
            // A known length that was not reached means the stream ended early and reports an
            // error; an unknown length reports finish only here, after the stream ends.
            if (length > 0 && count < length)
                handler.sendEmptyMessage(DOWNLOAD_ERROR);
            else if (length <= 0)
                handler.sendEmptyMessage(DOWNLOAD_FINISH);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, such as a malformed URL or an I/O failure, becomes DOWNLOAD_ERROR.
            handler.sendEmptyMessage(DOWNLOAD_ERROR);
        } finally {
            // On the normal path the streams were already closed above; on the exception path this
            // closes them, and the connection is disconnected in both cases.
            closeQuietly(fos);
            closeQuietly(is);
            if (conn != null)
                conn.disconnect();
        }
    }

    private static void closeQuietly(Closeable c) {
        // Null is ignored and IOException from close is swallowed, so the cleanup in finally
        // cannot throw.
        if (c == null)
            return;
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Created without a Looper argument, so it uses the constructing thread's Looper; all dialog
     * and view updates from the download happen here.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOAD:
                    progressBar.setProgress(progress);
                    progressTv.setText(progress + "%");
                    break;
                case DOWNLOAD_FINISH: //下载完毕
                    // Finish dismisses the dialog, allows a new download and goes straight to
                    // installApk.
                    titleTv.setText("下载完成");
                    msgTv.setText("已完成");
                    if (Downdialog != null)
                        Downdialog.dismiss();
                    isDowning = false;
                    installApk();
                    break;
                case DOWNLOAD_ERROR:
                    // Error keeps the dialog open with a failure title and lets an optional update
                    // be dismissed again.
                    Util.show("服务器维护中，无法下载");
                    titleTv.setText("下载失败");
                    Downdialog.setCancelable(!isMustUpdate);
                    isDowning = false;
                    break;
            }
        }
    };

    public void installApk() {
        // A missing file, or one whose package name or signatures differ from the installed app,
        // is refused with a toast.
        if (!apkFile.exists() || !isSignedLikeInstalledApp(apkFile)) {
            Util.show("安装包已损换，无法安装");
            return;
        }
        // From Android O the app needs the install-unknown-apps permission; without it a settings
        // prompt appears and its confirm hands off to worker.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !mContext.getPackageManager().canRequestPackageInstalls()) {
            DialogManager.getInstance().showSettingDialog(mContext, "安装应用需要打开未知来源权限，请去设置中开启权限", true, new DialogManager.IDialogManagerWaiter() {
                @Override
                public void doSubmit() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startInstallPermissionSettingActivity();
                    }
                }

                @Override
                public void doCancel() {

                }
            });
        } else {
            try {
                // A failure to start the installer activity is caught and reported with a toast.
                Intent i = getFileIntent(apkFile);
                mContext.startActivity(i);
            } catch (Exception e) {
                e.printStackTrace();
                Util.show("无法启动安装程序");
            }
        }
    }

    /**
     * Compares the archive's signing certificates with the installed package's; the archive must
     * parse, carry at least one signature and have the same package name, and a
     * NameNotFoundException for the installed package returns false.
     */
    private boolean isSignedLikeInstalledApp(File file) {
        try {
            PackageManager pm = mContext.getPackageManager();
            String packageName = mContext.getPackageName();
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            return archive != null && archive.signatures != null && archive.signatures.length > 0
                    && packageName.equals(archive.packageName)
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity() {
        if (worker != null)
            worker.toSettingGetInstallPermission();
    }

    /**
     * Builds an ACTION_VIEW intent with the file's MIME type; from N the content URI needs read
     * permission granted to the installer, and NEW_TASK lets mContext start it even when it is not
     * an Activity.
     */
    public Intent getFileIntent(File file) {
        Uri uri = getUriForFile(file);
        String type = getMIMEType(file);
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(uri, type);
        return intent;
    }

    public Uri getUriForFile(File file) {
        if (mContext == null || file == null) {
            Util.showNetError();
            return null;
        }
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(mContext.getApplicationContext(),
                    mContext.getApplicationContext().getPackageName()
                            + ".fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    /**
     * Takes the text after the last dot, e.g. "syrinex.apk" gives "apk". A name with no dot is
     * compared whole.
     */
    public static String getMIMEType(File file) {
        String name = file.getName();
        String end = name.substring(name.lastIndexOf(".") + 1, name.length());
        // Only apk maps to the package-archive type; any other ending gets the wildcard type.
        if (Util.isEquals(end, "apk"))
            return "application/vnd.android.package-archive";
        return "*/*";
    }


    /**
     * Host hooks: requestUpdatePermission is called from the update dialog when permission is
     * missing, toSettingGetInstallPermission from the install-settings prompt on O and later.
     */
    public interface IVersionWorker {
        void requestUpdatePermission();

        void toSettingGetInstallPermission();
    }
}

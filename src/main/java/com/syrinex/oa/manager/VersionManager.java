/*
 * Presenter for version updates, kept as a lazily created singleton, that sends checks and
 * downloads to VersionModelImpl and shows its dialogs through DialogManager. showUpdateTip offers
 * install when a valid newer APK is already cached, and otherwise leads to readyDownloadApp, which
 * either asks for storage permission over EventBus or starts the download with a progress dialog.
 * On success the listener calls installApp, which on Android O and later may first route through
 * an install-permission prompt. The remaining helpers find the cached APK and compare its version
 * and signatures with the installed app.
 */
package com.syrinex.oa.manager;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.ViewGroup;

import com.syrinex.oa.app.App;
import com.syrinex.oa.contract.IVersionContract;
import com.syrinex.oa.event.Events;
import com.syrinex.oa.model.VersionModelImpl;
import com.syrinex.oa.util.DensityUtil;
import com.syrinex.oa.util.FileUtils;
import com.syrinex.oa.util.PermissionUtils;
import com.syrinex.oa.util.ScreenUtil;
import com.syrinex.oa.util.Util;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

/**
 * 版本管理
 */
public final class VersionManager implements IVersionContract.Presenter {
    /**
     * Does the network check and the file download; this class decides only what to show.
     */
    private final IVersionContract.Model model = new VersionModelImpl();
    /**
     * Equals the type value UpdateManager sends with its check request.
     */
    public static final int VERSION_TYPE = 3;
    private static final String TAG = VersionManager.class.getName();
    // -------------------------------返回字段------------------------------

    public static final String VERSION_NUMBER          = "versionNumber" ;   //版本号
    public static final String VERSION_DOWNLOAD_URL    = "downloadAddress";  //下载APP的网络路径
    public static final String VERSION_INSTRUCTIONS    = "instructions"  ;   //更新内容描述
    public static final String VERSION_TITLE           = "title"         ;   //标题
    public static final String VERSION_ISMUST          = "isMandatoryUpdate";   //是否强制更新(true:强制更新、false:可选更新)
    //------------------------------版本管理器----------------------------------
    private DialogManager dialogManager ;
    /**
     * Private so that Inner holds the only instance.
     */
    private VersionManager() {
        dialogManager = DialogManager.getInstance();
    }
    /**
     * Holder class: the instance is created when getInstance first touches Inner, and JVM class
     * initialisation makes that happen once.
     */
    private static final class Inner{
        public static final VersionManager manager = new VersionManager();
    }

    public static VersionManager getInstance() {
        return Inner.manager;
    }

    @Override
    public void checkVersion()
    {
        // Result handling is left to the model; nothing comes back here.
        model.checkVersion();
    }

    @Override
    public void downloadApp(String downloadUrl,DownloadManager.OnDownloadListener downloadListener) {
        Log.e(TAG, "downloadApp------------");
        try
        {
            // Removes any earlier APK so the model writes a fresh file into the same folder;
            // errors during the delete are ignored.
            if(isApkExists())
                getApk().delete();
        }
        catch (Exception e)
        {
        }
        model.downloadApp(downloadUrl,getApkParent(),downloadListener);
    }

    @Override
    public void installApp(Context context) {
        // On O and later without the install-unknown-apps permission, a settings prompt is shown
        // instead of the installer.
        if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.O && !context.getPackageManager().canRequestPackageInstalls())
            showRequestInstallPermissionTip(context);
        else
            installNewApp(context);
    }

    @Override
    public void showUpdateTip(Context context,Events events) {
        // The submit text reads install now only when isCanInstall passes, otherwise null is
        // passed; width is the screen width minus 60dp.
        dialogManager.title(events.updateTitle).contentText(events.updateTipInfo).submitText(isCanInstall() ? "立即安装" : null).dialogWidth(ScreenUtil.getWidth() - DensityUtil.dip2px(context, 60)).dialogHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .worker(new DialogManager.IDialogManagerWaiter() {
                    @Override
                    public void doSubmit() {
                        // Checked again at click time, so a file that became unusable after the
                        // dialog opened leads to a download instead.
                        if(isCanInstall())
                            installApp(context);
                        else
                            readyDownloadApp(context,events);
                    }
                    @Override
                    public void doCancel() {
                        // Sets the same App flag that UpdateManager checks before showing optional
                        // prompts.
                        App.isUpDataCanceled = true;
                    }
                }).showUpdateDialog(context,events.mustUpdate);
    }

    private void readyDownloadApp(Context context,Events events) {
        // Missing storage permission sets App.isUpDataCheckPermission and posts a request event;
        // otherwise the download starts.
        if (!PermissionUtils.hasAllWriteReadExternalPermission()) {
            App.isUpDataCheckPermission = true;
            requestDownloadNeedPermission();
        } else
            showDownloadDialog(context, events);
    }

    @Override
    public void requestDownloadNeedPermission() {
        // The event carries only its target; an EventBus subscriber acts on it.
        EventBus.getDefault().post(new Events.Builder().msgTarget(DataManager.VERSION_REQUEST_INSTALL_PERMISSION).build());
    }

    @Override
    public void showDownloadDialog(Context context,Events events) {
        // The flag is set before the URL check, as in UpdateManager.
        App.isUpdataShowDownLoad = true;
        if (Util.isNull(events.updateUrl)) {
            Util.show("很抱歉，服务器维护中");
            return;
        }
        // The download starts before the dialog is shown; the listener updates it through
        // setDownloadDetails with 3 and 100 on success, 2 and the percentage while running, 1 and
        // 0 on failure.
        downloadApp(events.updateUrl, new DownloadManager.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(String path) {//下载完毕
                dialogManager.setDownloadDetails(3,100);
                // Success goes straight to installApp with the same context.
                installApp(context);
            }
            @Override
            public void onDownloading(int progress) {
                dialogManager.setDownloadDetails(2,progress);
            }

            @Override
            public void onDownloadFailed() {
                dialogManager.setDownloadDetails(1,0);
            }
        });
        dialogManager.showDownloadDialog(context,events.mustUpdate);
    }

    private void showRequestInstallPermissionTip(Context context) {
        DialogManager.getInstance().showSettingDialog(context, "安装应用需要打开未知来源权限，请去设置中开启权限", true, new DialogManager.IDialogManagerWaiter() {
            @Override
            public void doSubmit() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O )
                    gotoSetInstallPermission();
            }
            @Override
            public void doCancel() {
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void gotoSetInstallPermission() {
        // Posts the VERSION_GOTO_SET_INSTALL_PERMISSION target for an EventBus subscriber to act
        // on.
        EventBus.getDefault().post(new Events.Builder().msgTarget(DataManager.VERSION_GOTO_SET_INSTALL_PERMISSION).build());
    }

    private void installNewApp(Context context) {
        // Refuses a file whose package name or signatures differ from the installed app; a failure
        // to start the installer is only logged.
        if (!isSignedLikeInstalledApp(getApk())) {
            Util.show("安装包已损换，无法安装");
            return;
        }
        try {
            Intent i = getFileIntent(context);
            context.startActivity(i);
        } catch (Exception e) {
            Log.e("intall---catch----",e.toString());
        }
    }

    /**
     * Same intent as UpdateManager.getFileIntent, built for the cached APK.
     */
    private Intent getFileIntent(Context context)
    {
        Uri uri = getUriForFile(context);
        String type = getMIMEType(getApk());
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(uri, type);
        return intent;
    }

    private Uri getUriForFile(Context context)
    {
        File file = getApk();
        Uri uri;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context.getApplicationContext(),
                    context.getApplicationContext().getPackageName()
                            + ".fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    //====================================内部共用函数和变量===========================================
    public static final String VERSION_DIR = "apk";
    public static final String VERSION_APK_NAME = "syrinex.apk";
    /**
     * 获取apk后缀名
     */
    public static final String VERSION_APK_EXTENSION = "apk";

    /**
     * Example: syrinex.apk yields apk and the package-archive type; a name with no dot is compared
     * whole.
     */
    private static String getMIMEType(File file) {
        String name = file.getName();
        String end = name.substring(name.lastIndexOf(".") + 1, name.length());
        if (Util.isEquals(end, VERSION_APK_EXTENSION)) {
            return "application/vnd.android.package-archive";
        } else {
            return "*/*";
        }
    }

    private PackageInfo getApkFileInfo(String path)
    {
        try {
            PackageManager pm = App.getContext().getPackageManager();
            // Returns null when the archive cannot be parsed or any exception is thrown.
            PackageInfo info = pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
            return info;
        }
        catch (Exception e)
        {
        }
        return null;
    }
    /**
     * 获取apk内包含的版本号
     */
    public int getApkFileVersion(String path)
    {
        PackageInfo apk = getApkFileInfo(path);
        // 0 when the file is missing or cannot be parsed.
        return apk != null ? apk.versionCode : 0;
    }

    /**
     * 获取apk内包含的版本号
     */
    public int getApkFileVersion()
    {
        // Same as the path version, applied to the cached APK.
        PackageInfo apk = getApkFileInfo(getApkPath());
        return apk != null ? apk.versionCode : 0;
    }

    /**
     * 获取软件的包信息
     */
    public PackageInfo getPackageInfo()
    {
        PackageInfo info = null;
        try
        {
            PackageManager manager = App.getContext().getPackageManager();
            info = manager.getPackageInfo(App.getContext().getPackageName(), 0);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * 获取版本号
     */
    public int getVersionCode()
    {
        PackageInfo info = getPackageInfo();
        // 0 when the installed package cannot be found.
        return info != null ? info.versionCode : 0;
    }

    /**
     * 获取apk下载的路径
     */
    public String getApkPath()
    {
        return getApk().getAbsolutePath();
    }

    /**
     * Same location UpdateManager writes to: the "apk" disk cache folder, file "syrinex.apk".
     */
    public File getApk() {
        File dir = FileUtils.getDiskCacheDir(App.getContext(), VERSION_DIR);
        return new File(dir, VERSION_APK_NAME);
    }

    public String getApkParent() {
        // Parent folder handed to the model as the download target.
        return FileUtils.getDiskCacheDir(App.getContext(),VERSION_DIR).getAbsolutePath();
    }

    /**
     * @return true:apk下载成功
     */
    public boolean isApkExists() {
       return getApk().exists();
    }

    public boolean isCanInstall() {
        // All three must hold: the file exists, its versionCode is above the installed one, and
        // signatures match. Example: installed 12 with cached 13 gives true; cached 12 gives
        // false, so showUpdateTip downloads again.
        return isApkExists() && getVersionCode() < getApkFileVersion() && isSignedLikeInstalledApp(getApk());
    }

    /**
     * Same rule as in UpdateManager: the archive parses, has signatures, has the same package name
     * and an equal signature array; NameNotFoundException gives false.
     */
    private boolean isSignedLikeInstalledApp(File file) {
        try {
            PackageManager pm = App.getContext().getPackageManager();
            String packageName = App.getContext().getPackageName();
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            return archive != null && archive.signatures != null && archive.signatures.length > 0
                    && packageName.equals(archive.packageName)
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 获取apk文件，不存在时尝试创建
     */
    public File getOrCreateApk() {
        File file = getApk();
        // Creates the cache folder first; an IOException from createNewFile is printed and the
        // file is still returned, possibly without existing.
        file.getParentFile().mkdirs();
        if(!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }
}

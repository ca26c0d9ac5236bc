/*
 * Downloads one APK at a time to a fixed file name and reports failure, progress and success on
 * the main thread. download() returns early while isDownloading is set, builds the shared OkHttp
 * client on first use and enqueues the request. A successful response goes to a one-thread
 * executor that runs doResponse, which streams the body into syrinex.apk. The worker thread writes
 * progress and filePath and posts codes to mHandler, which reads those fields on the main looper
 * and calls the current listener. Failure or success clears isDownloading so that the next
 * download() can start.
 */
package com.syrinex.oa.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadManager {


    /**
     * The only instance comes from the Inner holder and is created the first time getInstance
     * touches Inner.
     */
    private DownloadManager() {

    }

    public static DownloadManager getInstance() {
        return Inner.MANAGER;
    }

    private static final class Inner {
        private static final DownloadManager MANAGER = new DownloadManager();
    }


    private OkHttpClient okHttpClient;

    private OnDownloadListener listener;


    private int progress;
    private boolean isDownloading;
    private String filePath;
    // 下载失败
    public static final int DOWNLOAD_FAIL = 1;

    //下载中
    public static final int DOWNLOAD_LOADING = 2;
    //下载成功
    public static final int DOWNLOAD_SUCCESS = 3;


    /**
     * Runs on the main looper, so listener callbacks arrive on the UI thread whichever thread
     * posted the code.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DOWNLOAD_FAIL:
                    isDownloading = false;
                    if (listener != null)
                        listener.onDownloadFailed();
                    // Passing null clears every pending message and runnable on this handler, so
                    // progress codes still queued after the final result are dropped.
                    removeCallbacksAndMessages(null);
                    break;
                case DOWNLOAD_SUCCESS:
                    isDownloading = false;
                    if (listener != null)
                        listener.onDownloadSuccess(filePath);
                    removeCallbacksAndMessages(null);
                    break;
                case DOWNLOAD_LOADING:
                    isDownloading = true;
                    // progress is read when the message is handled, not when it is sent, so
                    // several queued messages can report the same latest value.
                    if (listener!=null)
                        listener.onDownloading(progress);
                    break;
            }
        }
    };

    /**
     * Creates saveDir with its parents when it is missing, then returns the directory to write
     * into: saveDir itself if it is a directory, otherwise its parent; for example, an existing
     * file a/b/x.apk yields a/b.
     */
    private String isExistDir(String saveDir) {// 下载位置

        File downloadFile = new File(saveDir);
        if (!downloadFile.exists()) {

            try {

                downloadFile.mkdirs();

            } catch (Exception e) {

                e.printStackTrace();

            }

        }

        if (!downloadFile.isDirectory()) {
            return downloadFile.getParentFile().getAbsolutePath();
        } else {
            return downloadFile.getAbsolutePath();
        }

    }


    /**
     * The client is built once and reused; the interceptor forwards each request unchanged, and
     * each timeout is 300000 ms, which is five minutes.
     */
    private void buildHttpClient(){
        if (okHttpClient==null){
            okHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(chain -> {
                        Request request = chain.request();
                        Response response =  chain.proceed(request);
                        return response;
                    })
                    // 设置请求超时时间
                    .connectTimeout(300000L, TimeUnit.MILLISECONDS)
                    .readTimeout(300000L, TimeUnit.MILLISECONDS)
                    .writeTimeout(300000L, TimeUnit.MILLISECONDS)
                    .build();
        }
    }

    /**
     * 下载
     *
     * @param url             apk地址
     * @param saveDir         apk存储地址
     * @param downloadListener 下载回调
     */
    public void download(String url
            , String saveDir
            , OnDownloadListener downloadListener) {

        // A call made while a download runs returns here without touching listener, so the
        // caller's listener gets no callback.
        if (isDownloading) {
            return;
        }

        // The flag is set before the request is enqueued, so a second call that arrives during the
        // network wait is also rejected.
        isDownloading = true;

        // Replaces the previous listener; the handler calls whichever listener is current when
        // each message is handled.
        listener = downloadListener;

        buildHttpClient();

        Request request = new Request.Builder()
                .url(url)
                .build();

        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {

                Log.e("onFailure----------", e.toString() + "--------------");

                mHandler.sendEmptyMessage(DOWNLOAD_FAIL);

            }


            @Override

            public void onResponse(@NonNull Call call, @NonNull Response response) {

                // A non-2xx reply is closed here because its body is never read, and it is
                // reported as a failure.
                if (!response.isSuccessful()) {
                    response.close();
                    mHandler.sendEmptyMessage(DOWNLOAD_FAIL);
                    return;
                }

                // A new single-thread pool is made for each response; calling shutdown() right
                // after execute still lets the queued doResponse run to its end, after which the
                // thread exits.
                ThreadPoolExecutor downloadService = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS,
                        new LinkedBlockingQueue(1024), Thread::new, new ThreadPoolExecutor.AbortPolicy());

                downloadService.execute(() -> doResponse(response, saveDir, url));

                downloadService.shutdown();

                Log.e("doresult------",  "-------------");

            }
        });
    }


    /**
     * Runs on the pool thread. Progress is readLength * 100 / total, truncated, so 1,048,576 of
     * 4,194,304 bytes gives 25. When the server sends no length, contentLength is -1, the guard
     * below fails and no progress message is sent.
     */
    private void doResponse(Response response, String saveDir, String url) {

        InputStream inputStream = null;

        FileOutputStream outStream = null;

        try {
            //1.读取字节
            byte[] buffer = new byte[2 * 1024];

            //2.判断本地是否存在下载目录，不存在则新建
            String downloadSavePath = isExistDir(saveDir);

            //3.读取网络返回文件流
            inputStream = response.body().byteStream();
            //4.读取数据条目
            int len;
            //5.用于统计已经下载文件大小
            long readLength = 0;
            // 网络返回文件的目标大小

            long total = response.body().contentLength();

            //6.新建写出的文件流
            File file = new File(downloadSavePath, "syrinex.apk");
            // The file name is fixed, so each download replaces the previous syrinex.apk in that
            // directory.
            if (file.exists()){
                //如果本地缓存文件存在，删除本地,重新下载
                Log.e("exists1------",  "-------------");
                file.delete();
            }
            file.createNewFile();

            Log.e("exists2------",  file.exists()+"-------------");

            outStream = new FileOutputStream(file);
            progress = 0;

            Log.e("begin-down------",  "-------------");
            //7.流循环写出
            while ((len = inputStream.read(buffer)) != -1) {
                //8.循环写出文件
                outStream.write(buffer, 0, len);
                //9.计算下载进度
                readLength += len;
                // A DOWNLOAD_LOADING message goes out for every read that returns data, even when
                // the percentage has not changed.
                if (0 < readLength && 0 < total) {
                    progress = (int) (((float) readLength / total) * 100);
                    mHandler.sendEmptyMessage(DOWNLOAD_LOADING);

                }

            }
            //10.完成下载
            outStream.flush();
            // Success is delivered 800 ms after the flush; filePath is assigned on the main thread
            // inside the runnable, just before the message that reads it.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Success is reported once the stream has been read to its end, with or
                    // without a declared length.
                    filePath=file.getAbsolutePath();
                    mHandler.sendEmptyMessage(DOWNLOAD_SUCCESS);
                }
            },800);
        } catch (Exception e) {
            // Any exception while creating, reading or writing ends in DOWNLOAD_FAIL, which clears
            // isDownloading.
            Log.e("catch------------", e.toString() + "-------------");
            mHandler.sendEmptyMessage(DOWNLOAD_FAIL);
        } finally {

            // Closing the body stream also releases the response; close errors are ignored so that
            // the result already posted stands.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    // ignored
                }
            }
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    // ignored
                }
            }
        }
    }


    /**
     * Callbacks come on the main thread through mHandler: onDownloading with a percentage, then
     * onDownloadSuccess with the absolute APK path or onDownloadFailed.
     */
    public interface OnDownloadListener {

        /**
         * 下载成功后的操作
         */
        void onDownloadSuccess(String path);

        /***
         * 下载出错后的操作
         */
        void onDownloadFailed();

        /***
         * 下载进度
         *
         * @param progress 进度
         */
        void onDownloading(int progress);

    }

    /**
     * Returns the text after the last '/', so a/b/x.apk gives x.apk; a URL with no '/' comes back
     * whole because lastIndexOf gives -1.
     */
    private String getNameFromUrl(String url) {
        return url.substring(url.lastIndexOf("/") + 1);
    }
}

/*
 * Contract for app version updates. The Presenter covers checking, update and download prompts,
 * downloading, installing and the download permission request. Its downloadApp takes only a URL,
 * while the Model's also takes a save path; both report through
 * DownloadManager.OnDownloadListener.
 */
package com.syrinex.oa.contract;

import android.content.Context;

import com.syrinex.oa.event.Events;
import com.syrinex.oa.manager.DownloadManager;

public interface IVersionContract {

	interface Presenter{
		void checkVersion();
		void showUpdateTip(Context context,Events data);
		void installApp(Context context);
		void showDownloadDialog(Context context, Events versionEvent);
		void downloadApp(String downloadUrl, DownloadManager.OnDownloadListener listener);

		void requestDownloadNeedPermission();
	}
	interface Model{
		void checkVersion();
		void downloadApp(String url,String savePath,DownloadManager.OnDownloadListener listener);
	}

}

/*
 * Asks the server for version information and publishes the returned fields as one
 * VERSION_UPDATE_INFO event. App downloads are handed to the shared DownloadManager instance.
 */
package com.syrinex.oa.model;

import android.support.v4.util.ArrayMap;
import android.util.Log;

import com.syrinex.oa.base.BaseModel;
import com.syrinex.oa.contract.IVersionContract;
import com.syrinex.oa.entity.NetResponse;
import com.syrinex.oa.event.Events;
import com.syrinex.oa.manager.DataManager;
import com.syrinex.oa.manager.DownloadManager;
import com.syrinex.oa.net.NetCallBack;
import com.syrinex.oa.net.Web;
import com.syrinex.oa.net.WebAPI;
import com.syrinex.oa.util.TypeUtil;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class VersionModelImpl extends BaseModel implements IVersionContract.Model {
    @Override
    public void checkVersion() {
        Log.e("checkversion---------","----------------");
        Map<String,String> data = new ArrayMap<>();
        data.put("type",String.valueOf(3));
        Web.getOK(WebAPI.version_check_get, data, new NetCallBack(response -> checkResult(response)));
    }

    /**
     * Reads title, instructions, isMandatoryUpdate, downloadAddress and versionNumber from the
     * response, and turns isMandatoryUpdate into a boolean through TypeUtil.parseBoolean. Any
     * exception while reading or posting is printed and swallowed, so no event goes out for that
     * response.
     */
    private void checkResult(NetResponse response) {
        try{
            EventBus.getDefault().post(new Events.Builder()
                    .msgTarget(DataManager.VERSION_UPDATE_INFO)
                    .updateTitle(getJsonString(response, "title"))
                    .updateTipInfo(getJsonString(response, "instructions"))
                    .mustUpdate(TypeUtil.parseBoolean(getJsonString(response,"isMandatoryUpdate")))
                    .updateUrl(getJsonString(response,"downloadAddress"))
                    .versionOnline(getJsonString(response, "versionNumber"))
                    .build());
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void downloadApp(String url, String filePath, DownloadManager.OnDownloadListener listener) {
        // Progress and completion reach only the given listener; this model posts no event for the
        // download.
        DownloadManager.getInstance().download(url,filePath,listener);
    }
}

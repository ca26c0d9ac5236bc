/*
 * Loads score history from one web endpoint and lists it, with one entry per top-level key of the
 * JSON reply. getData checks the network and shows a loading indicator. Its callback then either
 * fills the adapter through showData or calls showError with a failure code. isLoading is set by
 * getData, cleared by showData and showError, and read by onRefresh, so a refresh started during a
 * request is dropped rather than queued. Pull-to-refresh is disabled in setViews, so reloading
 * normally goes through the error view's reload text.
 */
package com.syrinex.oa.activity.result;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syrinex.oa.R;
import com.syrinex.oa.adapter.ScoreHistoryAdapter;
import com.syrinex.oa.base.BaseActivity;
import com.syrinex.oa.entity.ScoreHistoryBean;
import com.syrinex.oa.entity.ScoreHistoryDataBean;
import com.syrinex.oa.net.NetCallBack;
import com.syrinex.oa.net.Web;
import com.syrinex.oa.net.WebAPI;
import com.syrinex.oa.util.AnimaUtil;
import com.syrinex.oa.util.Util;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

//记分历史
public class ScoreHistoryActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{
    @ViewInject(R.id.a_coupon_history_listview)private ListView listView;
    @ViewInject(R.id.a_coupon_history_refresh_layout)private SwipeRefreshLayout refreshLayout;
    @ViewInject(R.id.title_tv)private TextView topTitle;
    @ViewInject(R.id.topBack_ll)private View topBack;
    @ViewInject(R.id.g_error_ll)private View errorView;
    @ViewInject(R.id.g_error_tv)private TextView errorTv;
    @ViewInject(R.id.g_error_reload_tv)private TextView reLoadTv;
    @ViewInject(R.id.g_error_loading_tv)private TextView loadingTv;
    private ScoreHistoryAdapter adapter;
    /**
     * True from the start of getData until showData or showError clears it, including when getData
     * returns early with no network.
     */
    private boolean isLoading;
    /**
     * Kept across loads: a successful load replaces its contents, and a non-empty list makes
     * showError keep the old rows on screen.
     */
    private List<ScoreHistoryBean> listData= new ArrayList<>();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_coupon_history);
    }
    @Override
    protected void findViews() {
        // Fills every @ViewInject field; setViews and setListener use these views, so they must
        // run after this.
        x.view().inject(this);
    }
    @Override
    protected void setViews() {
        topTitle.setText("记分历史");
        adapter=new ScoreHistoryAdapter(this.context);
        listView.setAdapter(adapter);
        refreshLayout.setColorSchemeResources(R.color.bg_blue, R.color.text_gray,
                R.color.white, R.color.bg_blue);
        refreshLayout.setDistanceToTriggerSync(300);// 设置手指在屏幕下拉多少距离会触发下拉刷新
        refreshLayout.setSize(SwipeRefreshLayout.LARGE);
        refreshLayout.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(context, R.color.white));
        // 禁用下拉刷新
        refreshLayout.setEnabled(false);
    }
    @Override
    protected void setListener() {
        topBack.setOnClickListener(view -> finish());
        refreshLayout.setOnRefreshListener(this);
        // Reload calls getData directly, without the isLoading check that onRefresh makes.
        reLoadTv.setOnClickListener(view -> getData());
    }
    @Override
    protected void loadData() {
        super.loadData();
        getData();
    }
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the activity.
     */
    Handler handler =new Handler();
    private void getData() {
        isLoading=true;
        if(!Util.isNetWorkConnected()){
            showError(NONET);
            return;
        }
        String apiPath  = WebAPI.score_history_get;
        AnimaUtil.showLoading(context,loadingTv);
        Web.getOK(apiPath, new NetCallBack(response -> {
            Log.e("devuser","网络请求结构："+response.result);
            // Any status other than 200 is reported as a network error, whatever the body holds.
            if(HttpURLConnection.HTTP_OK !=response.statusCode){
                showError(NETERROR);
                return;
            }
            if(Util.isNull(response.result)){
                showError(NODATA);
                return;
            }
            Map<String,String> map=null;
            try {
                // Parsed as a Map only to get the top-level keys; a reply that is valid JSON but
                // not an object fails this cast and is reported as a network error.
                map = (Map<String, String>) JSON.parse(response.result);
            } catch (Exception e) {
                showError(NETERROR);
                return;
            }
            List<ScoreHistoryBean> list=new ArrayList<>();
            if(map!=null&&!map.isEmpty()){
                try{
                    // Parsed a second time so each key's value can be read back as text and turned
                    // into a list, e.g. {"k1":[{…},{…}]} gives one item with dateTime "k1" and two
                    // data beans.
                    JSONObject jsonObject=JSON.parseObject(response.result);
                    Log.e("devuser","解析数据2="+response.result);
                    for(String key:map.keySet()){
                        ScoreHistoryBean item=new ScoreHistoryBean();
                        item.dateTime=key;
                        item.datas= JSON.parseArray(jsonObject.getString(key), ScoreHistoryDataBean.class);
                        list.add(item);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            // A non-empty result replaces the whole list rather than appending to it.
            if(list!=null&&list.size()>0){
                showData();
                listData.clear();
                listData.addAll(list);
                adapter.setData(listData);
                adapter.upDataUI();
            }else {
                showError(NODATA);
            }
        }));
    }
    private void showData() {
        AnimaUtil.stopLoading();
        if (refreshLayout != null)
            refreshLayout.setRefreshing(false);
        isLoading = false;
        refreshLayout.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
    }
    /**
     * Failure codes for showError; NONET, NETERROR and NODATA each select an error string.
     */
    private final int NONET=1;
    private final int NETERROR=2;
    private final int NODATA=3;
    private final int LOADMORE=4;
    private int page=0;
    private void showError(int type) {
        AnimaUtil.stopLoading();
        if (refreshLayout != null)
            refreshLayout.setRefreshing(false);
        isLoading = false;
        if(type == LOADMORE&&page>0){
            page--;
        }
        // With rows already shown, an error only stops the indicators and the previous list stays
        // visible.
        if(listData.size()>0){
            return;
        }
        refreshLayout.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        reLoadTv.setVisibility(View.VISIBLE);
        switch (type){
            case NONET:
                errorTv.setText(getResources().getString(R.string.no_net));
                break;
            case NETERROR:
                errorTv.setText(getResources().getString(R.string.net_error));
                break;
            case NODATA:
                errorTv.setText(getResources().getString(R.string.no_data));
                break;
            // Any other code leaves errorTv showing its previous text.
            default:
                break;
        }
    }
    @Override
    public void onRefresh() {
        // The 200 ms post runs getData later on the handler; during a request the spinner is
        // simply stopped.
        if(!isLoading){
            handler.postDelayed(() -> getData(), 200);
        }else {
            refreshLayout.setRefreshing(false);
        }
    }
}

/*
 * Shows the messages already pushed, fetched from the server into a list, and lets the user edit
 * or delete one. loadData, which pull-to-refresh and the reload button also call, requests the
 * list and on success replaces listData. listData is shared by the adapter, the edit and delete
 * handlers and showError. When earlier rows exist, showError keeps them on screen and only shows a
 * short notice; otherwise it swaps the list for the full-page error panel. Editing hands the
 * chosen message to MessageActivity; deleting asks for confirmation, calls the server, then drops
 * the row locally.
 */
package com.syrinex.oa.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syrinex.oa.R;
import com.syrinex.oa.adapter.MessageAdapter;
import com.syrinex.oa.app.AppManager;
import com.syrinex.oa.base.BaseActivity;
import com.syrinex.oa.entity.MessageBean;
import com.syrinex.oa.net.NetCallBack;
import com.syrinex.oa.net.Web;
import com.syrinex.oa.net.WebAPI;
import com.syrinex.oa.util.AnimaUtil;
import com.syrinex.oa.util.DataUtil;
import com.syrinex.oa.util.DialogUtil;
import com.syrinex.oa.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 推送历史
 */

public class PushHistoryActivity extends BaseActivity implements MessageAdapter.onMessageListener, SwipeRefreshLayout.OnRefreshListener{
  @ViewInject(R.id.a_push_history_refresh_layout)
   private SwipeRefreshLayout refreshLayout;
   @ViewInject(R.id.a_push_history_listview)
   private ListView listView;

   @ViewInject(R.id.g_error_ll)
   private View errorView;
   @ViewInject(R.id.g_error_tv)
   private TextView errorTv;
   @ViewInject(R.id.g_error_loading_tv)
   private TextView loadingTv;
   @ViewInject(R.id.g_error_reload_tv)
   private TextView reLoadTv;

   @ViewInject(R.id.topBack_ll)
   private View topBack;
   @ViewInject(R.id.title_tv)
   private TextView topTitle;

   /**
    * Sent as pageSize; page stays at 0 in this class, so every load asks for the first 15
    * messages.
    */
   private final int pageSize=15;
   private int page=0;
   private List<MessageBean > listData=new ArrayList<>();
   private MessageAdapter adapter;

   /**
    * Error kinds for showError; each picks both the brief notice used when rows exist and the text
    * of the full error panel when the list is empty.
    */
   private final int NONET=1;
   private final int NETERROR=2;
   private final int NODATA=3;

   @Override
   protected void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.a_push_history);
   }

   @Override
   protected void findViews() {
      x.view().inject(this);
   }

   @Override
   protected void setViews() {
      topTitle.setText("推送历史");

      // The activity is passed as the adapter's listener, so the row edit and delete actions
      // arrive at modify and del with a position in listData.
      adapter=new MessageAdapter(context,this);
      listView.setAdapter(adapter);
   }

   @Override
   protected void setListener() {
      refreshLayout.setOnRefreshListener(this);
      topBack.setOnClickListener(view -> finish());
      // Reload from the error panel repeats the same first-page request as the initial load.
      reLoadTv.setOnClickListener(view -> loadData());
   }

   @Override
   protected void loadData() {
      super.loadData();
      // Without a connection no request is made, and showError decides from listData whether to
      // keep the current rows.
      if(!Util.isNetWorkConnected()){
         showError(NONET);
         return;
      }
      String url = WebAPI.msg_select_get;
      Map<String,String> map=new HashMap<>(2);
      map.put("pageSize",pageSize+"");
      map.put("currentPage",page+"");
      showLoading();
      Web.getOK(url, map, new NetCallBack(response -> {
         // Checks run in order: HTTP status, then an empty result body, then an empty parsed list;
         // the first failing check ends the callback with the matching error.
         if(200!=response.statusCode){
            showError(NETERROR);
            return;
         }
         if(Util.isNull(response.result)){
            showError(NODATA);
            return;
         }
         List<MessageBean> list= DataUtil.getList(response, MessageBean.class);
         if(!Util.listIsNull(list)){
            //显示数据
            showData();
            // The fetched page replaces the old rows rather than being appended, which fits every
            // load requesting page 0.
            listData.clear();
            listData.addAll(list);
            adapter.setData(listData);
            adapter.upDataUI();
         }else{
            showError(NODATA);
         }

      }));
   }

   private void showLoading(){
      // When the pull-to-refresh spinner is already showing, the extra loading animation is
      // skipped so only one indicator is visible.
      if(!refreshLayout.isRefreshing()){
         AnimaUtil.showLoading(context,loadingTv);
      }
   }

   private void showData(){
      AnimaUtil.stopLoading();
      refreshLayout.setRefreshing(false);
      refreshLayout.setVisibility(View.VISIBLE);
      errorView.setVisibility(View.GONE);
   }

   private void showError(int errorType){
      AnimaUtil.stopLoading();
      if(refreshLayout!=null){
         refreshLayout.setRefreshing(false);
      }
      // With rows already on screen, a failed reload keeps them visible and only shows the brief
      // notice. For example, pulling to refresh while offline leaves the old messages in place.
      if(listData.size()>0){
         //有历史数据
         switch (errorType){
            case NONET:  Util.showNoNet(); break;
            case NETERROR: Util.showNetError(); break;
            case NODATA: Util.showNoData(); break;
         }
         return;
      }
      //无历史数据
      refreshLayout.setVisibility(View.GONE);
      errorView.setVisibility(View.VISIBLE);
      reLoadTv.setVisibility(View.VISIBLE);
      switch (errorType){
         case NONET:
            errorTv.setText(getResources().getString(R.string.no_net)); break;
         case NETERROR:
            errorTv.setText(getResources().getString(R.string.net_error)); break;
         case NODATA:
            errorTv.setText(getResources().getString(R.string.no_data)); break;
      }
   }

   @Override
   public void modify(int position) {
      //跳转到消息发送界面
      AppManager.getNewInstance().finishActivity(MessageActivity.class);
      Intent intent=new Intent(this.context,MessageActivity.class);
      intent.putExtra("msg",listData.get(position).messageContent);
      intent.putExtra("id",listData.get(position).id);
      intent.putExtra("isEdit",true);
      startActivity(intent);
      finish();
   }

   @Override
   public void del(int position) {
      // Deletion runs only from the dialog's submit callback, and delMsg reads the position again
      // at that point.
      DialogUtil.showDelDialog(context, "", "是否确定删除该信息？", new DialogUtil.onSubmitListener() {
         @Override
         public void doSubmit() {
            delMsg(position);
         }
      });
   }

   private void delMsg(int position){
      if(!Util.isNetWorkConnected()){
         Util.showNoNet();
         return;
      }
      // The id starts empty and the lookup is wrapped, so an out-of-range position falls through
      // to the empty-id check below instead of throwing.
      String msgId="";
      try {
         msgId=listData.get(position).id;
      } catch (Exception e) {
      }
      // A missing id is reported with the network-error notice, and no request is sent.
      if(Util.isNull(msgId)){
         Util.showNetError();
         return;
      }
      // Copied into a final local so the response callback can match the row by id.
      final String delId=msgId;
      // The DELETE path is the delete endpoint, then a slash, then the message id.
      Web.deleteOk(WebAPI.msg_del_delete+"/"+delId, new NetCallBack(response -> {
         if(200!=response.statusCode){
            Util.showNetError();
            return;
         }
         // The row is removed locally only after the server returns 200. It is looked up by its id,
         // since the list may have changed while the request was pending.
         for(int i=0;i<listData.size();i++){
            if(delId.equals(listData.get(i).id)){
               listData.remove(i);
               break;
            }
         }
         // The adapter is refreshed even when no row matched, for example if a reload already
         // dropped it.
         adapter.upDataUI();
      }));
   }

   @Override
   public void onRefresh() {
      // Pull-to-refresh reuses the normal load, so it also fetches only the first page.
      loadData();
   }
}

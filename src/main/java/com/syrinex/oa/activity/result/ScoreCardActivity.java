/*
 * Runs the score card setup: the user picks a course section and a tee time, loads the players of
 * the group booked at that time, ticks some of them and, after confirming, posts their phones with
 * the group id before opening the score entry screen. Data flows from `loadData` through
 * `selectParkA2Z` to `selectTeeTime`, which fills `listTeeTime`. The time dialog builds its hour
 * and minute wheels from that list in `setWheel`, which also resolves `teeTimeId` from the chosen
 * pair. Confirming the dialog calls `selectGroupInfo`, which sets `groupId` and an adapter whose
 * row clicks fill `mapPhones`. These fields, together with `banChangType` and the selected hour
 * and minute, are the state shared between the dialog, the list and submission.
 */
package com.syrinex.oa.activity.result;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrinex.oa.R;
import com.syrinex.oa.adapter.MyBaseAdapter;
import com.syrinex.oa.base.BaseActivity;
import com.syrinex.oa.entity.CodeTypeBean;
import com.syrinex.oa.entity.GroupInfoBean;
import com.syrinex.oa.entity.TeeTimeBean;
import com.syrinex.oa.net.NetCallBack;
import com.syrinex.oa.net.Web;
import com.syrinex.oa.net.WebAPI;
import com.syrinex.oa.user.UserData;
import com.syrinex.oa.util.AnimaUtil;
import com.syrinex.oa.util.DataUtil;
import com.syrinex.oa.util.DateUtil;
import com.syrinex.oa.util.DialogUtil;
import com.syrinex.oa.util.PopUtil;
import com.syrinex.oa.util.TextUtil;
import com.syrinex.oa.util.Util;
import com.syrinex.oa.widget.CycleWheelView;
import com.syrinex.oa.widget.ListViewNew;
import com.syrinex.oa.widget.autolayout.utils.AutoUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ScoreCardActivity extends BaseActivity {
	@ViewInject(R.id.topBack_ll) private View topBack;
	@ViewInject(R.id.title_tv) private TextView topTitle;
	@ViewInject(R.id.topRight_iv) private ImageView topRightIv;
	@ViewInject(R.id.a_score_listview) private ListViewNew listView;
	@ViewInject(R.id.a_score_card_time_tv) private TextView timeTv;//时间
	@ViewInject(R.id.a_score_card_time_view) private View timeView;
	
	@ViewInject(R.id.a_score_card_mem_choose_tv) private TextView memChooseTv;//记录组员
	@ViewInject(R.id.a_score_submit_tv) private TextView subMitTv;//确定记分
	
	private List<CodeTypeBean> listA_Z=new ArrayList<>();//订场公区
	private List<String> listNameA_Z = new ArrayList<>();//订场公区
	
	/**
	 * Set to the first section's `codeType` after loading and changed through the dialog popup.
	 * Its first character is shown as the section label, and the whole value is sent as
	 * "codeType".
	 */
	private String banChangType;//A/B/C/D区
	private Dialog mDialog;
	CycleWheelView pvHour;
	CycleWheelView pvMinute;
	/**
	 * Kept across dialog openings, so reopening restores the previous hour or minute when it still
	 * appears in the rebuilt labels.
	 */
	private String hourSelected;//选中的小时
	private String minuteSelected;//选中的分钟
	/**
	 * Null whenever the chosen hour and minute match no loaded tee time; the dialog's confirm
	 * button then only closes the dialog.
	 */
	private String teeTimeId;//选中的球场时间对应主键id
	/**
	 * Built by `setWheel` as date plus hour and minute in yyyy-MM-dd HH:mm form, and shown in
	 * `timeTv` once confirmed.
	 */
	private String initTime;//初始化默认选中的球场时间
	private final int HOUR=1;
    private final int MINUTE=2;
	
	List<TeeTimeBean> listTeeTime=new ArrayList<>();//从服务器获取的返回数据
	List<String> listHour=new ArrayList<>();//可选择的小时
	List<String> listMinute=new ArrayList<>();//可选择的分钟
	List<String> listTimes=new ArrayList<>();//完整的时间，用于判断用户选中的时间是否服务器返回的时间，yyyy-MM-dd HH:mm
	
	MyBaseAdapter<GroupInfoBean> adapter;//组员adapter
	private String groupId;//计分用的组id
	/**
	 * Keyed by adapter position, so a player is stored at most once however often the row is
	 * toggled. Cleared when a new time is confirmed or a new group loads.
	 */
	private Map<Integer,String> mapPhones=new HashMap<>(4);//保存要计分的组员手机号
	@Override protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_score_card);
	}
	
	@Override
	protected void findViews() {
		x.view().inject(this);		
	}
	@Override
	protected void setViews() {
		topTitle.setText("记分卡");
		
		topRightIv.setVisibility(View.VISIBLE);
		topRightIv.setImageResource(R.drawable.jilu);
	}
	@Override
	protected void setListener() {
		topBack.setOnClickListener((click)->finish());
		topRightIv.setOnClickListener((click)->mStartActivity(ScoreHistoryActivity.class));		
		//选择时间
		timeView.setOnClickListener((click)->{
			// `listA_Z` stays empty until the section list has loaded, so the dialog cannot open
			// before then.
			if(listA_Z.size()==0){
				Util.show("暂无半场信息");
				return;
			}
			showTimeDialog();
		});
		
		memChooseTv.setOnClickListener((click)->{
			// The list can only be opened once `selectGroupInfo` has set `groupId`; closing it is
			// always allowed.
			if(listView.getVisibility()==View.VISIBLE){
				listView.setVisibility(View.GONE);
			}else{
				if(Util.isNull(groupId)){
					Util.show("请选择击球时间");
					return;
				}
				listView.setVisibility(View.VISIBLE);
			}
		});
		
		subMitTv.setOnClickListener((click)->{
			checkInfo();
		});
	}
	
	private void checkInfo(){
		// An empty map means no player row is currently ticked.
		if(mapPhones==null||mapPhones.isEmpty()){
			Util.show("请选择组员");
			return;
		}
		showSubmitTipDialog();
	}
	
	private void showSubmitTipDialog(){
		DialogUtil.showMsgDialog(context, "温馨提示", "您是否确认开启记分，一旦选择则不可修改。", ()->openScoreWrite());
	}
	
	/**
	 * The Intent is built before the request so it carries the phones and group id, but it is
	 * started only on a 200 reply. Phones are collected in map iteration order. The token is ""
	 * when no user object exists.
	 */
	private void openScoreWrite(){
		if(!Util.isNetWorkConnected()){Util.showNoNet();return;}
		ArrayList<String> phones=new ArrayList<>();
		JSONArray array=new JSONArray();
		for(Map.Entry<Integer,String> entry:mapPhones.entrySet()){
			phones.add(entry.getValue());
			array.put(entry.getValue());
		}
		Intent intent=new Intent(context,ScoreWriteActivity.class);
		intent.putExtra("groupId", groupId);
		intent.putStringArrayListExtra("phones", phones);
		
		String urlString=WebAPI.record_groupinfo_put;
		Map<String,Object> jsonMap=new HashMap<>();
		org.json.JSONObject json=new org.json.JSONObject();
		try{
			json.put("phones", array);
			json.put("groupId", groupId);
		}catch(JSONException e){e.printStackTrace();}
		jsonMap.put("token", UserData.getUser()==null?"":UserData.getUser().getToken());
		jsonMap.put("data", json);
		AnimaUtil.showLoading(context);
		Web.postJsonOk(urlString, jsonMap, new NetCallBack(response -> {
			AnimaUtil.stopLoading();
			Log.e("devuser", "记分卡主页:"+response.result);
			if(200!=response.statusCode){
				Util.showNetError();
				return;
			}
			startActivity(intent);
		}));		
	}
	
	@Override
	protected void loadData() {		
		super.loadData();
		selectParkA2Z();
	}
	/**
	 * a/b/c/d区分
	 */
	private void selectParkA2Z(){
		// Only the first section is picked automatically and its tee times loaded. An empty
		// section list leaves `banChangType` unset and loads nothing more.
		Web.getOK(WebAPI.park_coures_select_get, new NetCallBack(response->{
			if(200!=response.statusCode){
				Util.showNetError();
				return;
			}
			listA_Z=DataUtil.getList(response.result, CodeTypeBean.class);
			if(!Util.listIsNull(listA_Z)){
				this.banChangType=listA_Z.get(0).codeType;
				selectTeeTime();
			}
		}));
	}
	
	/**
	 * 选择球场时间
	 */
	private void selectTeeTime(){
		// All derived state is cleared before the request so times from the previous section
		// cannot be matched while the reply is pending. The wheels are redrawn only if the dialog
		// is still showing; otherwise the next opening builds them from `listTeeTime`.
		listTeeTime.clear();
		listHour.clear();
		listMinute.clear();
		listTimes.clear();
		teeTimeId=null;
		if(pvHour!=null){
			pvHour.clear();
		}
		if(pvMinute!=null){
			pvMinute.clear();
		}
		
		String urlString=WebAPI.teetime_select_get;
		Map<String,String> map=new HashMap<>(1);
		map.put("codeType", banChangType);
		
		Web.getOK(urlString, map, new NetCallBack(response->{
			if(200!=response.statusCode){
				Util.showNetError();
				return;
			}
			// An empty body means no schedule. The lists stay empty, and the wheels will show a
			// single blank label.
			if(Util.isNull(response.result)){return;}//暂无排定信息
			List<TeeTimeBean> list=DataUtil.getList(response.result, TeeTimeBean.class);
			if(!Util.listIsNull(list)){
				listTeeTime.addAll(list);
				if(mDialog!=null&&mDialog.isShowing()){//界面未关闭刷新数据
					setWheel(pvHour,HOUR);
					setWheel(pvMinute,MINUTE);
				}
			}
		}));
	}
	
	/**
	 * A new Dialog is made on each opening. `pvHour` and `pvMinute` point at its wheels until
	 * `reSetData` nulls them on cancel or confirm.
	 */
	private void showTimeDialog(){
		mDialog=new Dialog(context,R.style.mDialog);
		View view=getLayoutInflater().inflate(R.layout.dialog_teetiem, null);
		
		TextView cancelTv=(TextView) view.findViewById(R.id.dialog_cancel_tv);
		TextView submitTv=(TextView) view.findViewById(R.id.dialog_submit_tv);
		View abLl=view.findViewById(R.id.dialog_ab_ll);
		TextView abTv=(TextView) view.findViewById(R.id.dialog_ab_tv);
		pvHour=(CycleWheelView) view.findViewById(R.id.cwv_hour);
		pvMinute=(CycleWheelView) view.findViewById(R.id.cwv_minute);
		
		setWheel(pvHour,HOUR);
		setWheel(pvMinute,MINUTE);
		
		// `teeTimeId` is preset from the first tee time only in the branch where no section has
		// been chosen yet.
		if(listA_Z.size()>0){
			if(!Util.isNull(banChangType)){
				abTv.setText(banChangType.substring(0, 1));
			}else{
				String code = listA_Z.get(0).codeType;
				if(!Util.isNull(code)){
					abTv.setText(code.substring(0, 1));
				}
				if(listTeeTime.size()>0){
					teeTimeId=listTeeTime.get(0).teeTimeId;
				}
					
			}			
		}
		
		AutoUtil.auto(view);
		mDialog.setContentView(view);
		
		// The popup lists the first letter of each non-empty `codeType`. Picking one reloads tee
		// times for that section, and because the dialog is still showing, the wheels refresh when
		// the reply arrives.
		abLl.setOnClickListener(view1 -> {
			listNameA_Z.clear();
			for (int i = 0; i < listA_Z.size(); i++) {
				if (!Util.isNull(listA_Z.get(i).codeType)) {
					listNameA_Z.add(listA_Z.get(i).codeType.substring(0, 1));
				}
			}
			PopUtil.setStringData(listNameA_Z);
			PopUtil.setPopWidthAndHeight(abLl.getMeasuredWidth(), 0);
			PopUtil.showList(context, abLl, position -> {
				banChangType=listA_Z.get(position).codeType;
				if(!Util.isNull(banChangType)){
					abTv.setText(banChangType.substring(0,1));
				}
				selectTeeTime();//刷新数据
			});
		});
		
		cancelTv.setOnClickListener(click->{
			mDialog.cancel();
			mDialog.dismiss();
			reSetData();
		});
		
		// If no tee time matches, the dialog just closes. Otherwise the previous group and ticks
		// are cleared, the chosen time is shown and the group is loaded. `reSetData` runs only
		// after `selectGroupInfo` has already built its URL from `teeTimeId`, so clearing that
		// field does not affect the request.
		submitTv.setOnClickListener(click->{
			mDialog.cancel();
			mDialog.dismiss();
			if(Util.isNull(teeTimeId)){
				return;
			}
			if(adapter!=null){
				adapter.clear();
				adapter.updateUI();
			}
			mapPhones.clear();
			groupId=null;
			
			timeTv.setText(TextUtil.Text(initTime));
			selectGroupInfo();//获取组员信息
			reSetData();
		});
		mDialog.show();
	}
	
	private void reSetData(){
		pvHour=null;
		pvMinute=null;
		listTimes.clear();
		teeTimeId=null;
	}
	
	/**
	 * Either call rebuilds both the hour list and the minute list from every tee time, removing
	 * duplicates. For example, times 08:00, 08:10 and 09:00 give hours [08, 09] and minutes [00,
	 * 10], so the wheels can form 09:10, which matches nothing and leaves `teeTimeId` null. An
	 * empty list gets one "" label so the wheel has something to display.
	 */
	private void setWheel(CycleWheelView cycleWheelView,int flag){
		if(cycleWheelView==null){return;}
		listHour.clear();
		listMinute.clear();
		if(!Util.listIsNull(listTeeTime)){
			for(int i=0;i<listTeeTime.size();i++){
				//时间
				String hour=DateUtil.stampToDate(String.valueOf(listTeeTime.get(i).teeTimeDate), "HH");
				String minute=DateUtil.stampToDate(String.valueOf(listTeeTime.get(i).teeTimeDate), "mm");
				String timeString=DateUtil.stampToDate(listTeeTime.get(i).teeTimeDate, DateUtil.formatYMDHm);
				if(!Util.isNull(timeString)&&!listTimes.contains(timeString)){
					listTimes.add(timeString);
				}
				if(!Util.isNull(hour)&&!listHour.contains(hour)){
					listHour.add(hour);
				}
				if(!Util.isNull(minute)&&!listMinute.contains(minute)){
					listMinute.add(minute);
				}
			}
		}
		if(Util.listIsNull(listHour)){
			listHour.add("");
		}
		if(Util.listIsNull(listMinute)){
			listMinute.add("");
		}		
		switch(flag){
	        case HOUR:
	        	cycleWheelView.setLabels(listHour);
	        	// If the previous hour is not among the new labels, the wheel resets to the first
	        	// label, and that label becomes the selection.
	        	boolean a= listHour.contains(hourSelected);
	        if(a){
	        	int postion=listHour.indexOf(hourSelected);
	        	cycleWheelView.setSelection(postion);//设置开始滚动
	        }else{
	        	cycleWheelView.setSelection(0);//设置开始滚动
	        	hourSelected=listHour.get(0);
	        }
	        	break;
	        case MINUTE:
	        	cycleWheelView.setLabels(listMinute);
		        boolean b= listMinute.contains(minuteSelected);
		        if(b){
		        	int postionB=listMinute.indexOf(minuteSelected);
		        	cycleWheelView.setSelection(postionB);
		        }else{
		        	cycleWheelView.setSelection(0);
		        	minuteSelected=listMinute.get(0);
		        }     
	        	break;

	    }

	    // Display setup: the wheel does not wrap and shows three rows, with faded neighbours and a
	    // white selection band.
	    cycleWheelView.setCycleEnable(false);
	    try {
			cycleWheelView.setWheelSize(3);
		} catch (CycleWheelView.CycleWheelViewException e) {
			e.printStackTrace();
		}
	        
	    cycleWheelView.setAlphaGradual(0.5f);
	    cycleWheelView.setDivider(Color.parseColor("#d7d7d7"), 2);
	    cycleWheelView.setSolid(Color.TRANSPARENT, Color.WHITE);
	    cycleWheelView.setLabelColor(ContextCompat.getColor(context,R.color.text_gray));
	    cycleWheelView.setLabelSelectColor(ContextCompat.getColor(context, R.color.bg_blue));

	    if(!Util.listIsNull(listTeeTime)){
	    	// The date part always comes from the first tee time. The key, for example "D 08:10",
	    	// is looked up in `listTimes`, and its index picks the tee time.
	    	initTime=DateUtil.stampToDate(String.valueOf(listTeeTime.get(0).teeTimeDate), DateUtil.formatYMD)+" "+hourSelected+":"+minuteSelected;
	    	try{
		    	// teeTimeId is set only when the hour and minute pair exists; any other
		    	// combination clears it.
		    	teeTimeId=null;
		    	if(listTimes.contains(initTime)){
		    		teeTimeId=listTeeTime.get(listTimes.indexOf(initTime)).teeTimeId;
	    		}
	    	}catch(Exception e){e.printStackTrace();}
	    	// The listeners are always attached to `pvHour` and `pvMinute` and are reinstalled on
	    	// every `setWheel` call. Each scroll re-derives `initTime` and `teeTimeId` the same
	    	// way as above.
	    	pvHour.setOnWheelItemSelectedListener((position, label)->{//设置滚轮监听器
	    		hourSelected=label;
	    		teeTimeId=null;
				initTime=DateUtil.stampToDate(String.valueOf(listTeeTime.get(0).teeTimeDate), DateUtil.formatYMD)+" "+hourSelected+":"+minuteSelected;
				try{
					if(listTimes.contains(initTime)){
						teeTimeId=listTeeTime.get(listTimes.indexOf(initTime)).teeTimeId;
					}
				}catch(Exception e){}
			});
			pvMinute.setOnWheelItemSelectedListener((position, label) -> {
				minuteSelected=label;
				teeTimeId=null;
				initTime=DateUtil.stampToDate(String.valueOf(listTeeTime.get(0).teeTimeDate), DateUtil.formatYMD)+" "+hourSelected+":"+minuteSelected;
				try{
					if(listTimes.contains(initTime)){
						teeTimeId=listTeeTime.get(listTimes.indexOf(initTime)).teeTimeId;
					}
				}catch(Exception e){e.printStackTrace();}
			});	
	    }
	}	
	
	private void selectGroupInfo(){
		AnimaUtil.showLoading(context);
		// The URL ends with `teeTimeId`. An empty reply shows a message and leaves `groupId` null,
		// so the member list cannot be opened.
		Web.getOK(WebAPI.teetime_groupinfo_select_get+"/"+teeTimeId, new NetCallBack(response->{
			AnimaUtil.stopLoading();
			if(200!=response.statusCode){
				Util.showNetError();
				return;
			}
			List<GroupInfoBean> list=DataUtil.getList(response.result, GroupInfoBean.class);
			if(Util.listIsNull(list)){
				Util.show("暂无组员信息");
				return;
			}
				listView.setVisibility(View.VISIBLE);
				mapPhones.clear();
				adapter=new MyBaseAdapter<GroupInfoBean>(R.layout.item_group, context, list) {
					@Override
					public View getView(int position, View convertView, ViewGroup parent, GroupInfoBean bean) {
						setText(R.id.item_group_num_tv, bean.consumerCard);
						setText(R.id.item_group_name_tv,bean.name);
						setText(R.id.item_group_vip_tv, bean.identityName);						
						
						CheckBox box=(CheckBox) convertView.findViewById(R.id.item_group_checkbox);
						View itemLayout=convertView.findViewById(R.id.item_group_layout_ll);
						// Rows with `selected` set are shown ticked and disabled and never enter
						// `mapPhones`. Other rows take their tick from `mapPhones` by position,
						// because row views are reused.
						if(bean.selected){
							box.setChecked(true);
							itemLayout.setEnabled(false);
						}else{
							box.setChecked(mapPhones.containsKey(position));
							itemLayout.setEnabled(true);
						}	
						String phone=bean.phone;
						// Clicks are handled on the whole row. Toggling adds or removes this row's
						// phone under its position, and the first tick reveals the submit button.
						itemLayout.setOnClickListener(view->{//只能点击整个Item
							box.toggle();
							if(box.isChecked()){//选中
								mapPhones.put(position, phone);
								if(View.GONE==subMitTv.getVisibility()){
									subMitTv.setVisibility(View.VISIBLE);
								}
							}else{
								if(mapPhones.containsKey(position)){
									mapPhones.remove(position);
								}
							}
						});
						return convertView;
					}
				};
				listView.setAdapter(adapter);
				// The group id is taken from the first member only.
				groupId=list.get(0).groupId;
		}));
	}
}

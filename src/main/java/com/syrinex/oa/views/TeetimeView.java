/*
 * Shows tee times in a two-column grid under a seven-day date strip, with a month calendar dialog
 * and a popup for switching course codes. Every date or code change goes through getData, which
 * keeps the strip and its highlight in step and then asks the presenter for that day's data. The
 * presenter answers through getDataSuccess or getDataFail, and supplies the code list through
 * getCodeTypeSuccess. selectTime, listCalendar and calendarState are shared by the strip builder,
 * the strip click handler, the dialog handler and getData. Add and remove actions from the tee
 * time adapter pass straight to the presenter.
 */
package com.syrinex.oa.views;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syrinex.oa.R;
import com.syrinex.oa.adapter.CalendarAdapter;
import com.syrinex.oa.adapter.MyBaseAdapter;
import com.syrinex.oa.adapter.TeeTimeAdapter;
import com.syrinex.oa.adapter.recycle.CommonAdapter;
import com.syrinex.oa.adapter.recycle.ViewHolder;
import com.syrinex.oa.base.BaseListView;
import com.syrinex.oa.entity.Beans;
import com.syrinex.oa.entity.TeeTimeBean;
import com.syrinex.oa.presenter.ITEETIMEPresenter;
import com.syrinex.oa.util.AnimaUtil;
import com.syrinex.oa.util.DataUtil;
import com.syrinex.oa.util.DateUtil;
import com.syrinex.oa.util.ErrorUtil;
import com.syrinex.oa.util.ScreenUtil;
import com.syrinex.oa.util.TextUtil;
import com.syrinex.oa.util.TypeUtil;
import com.syrinex.oa.util.Util;
import com.syrinex.oa.util.ViewUtils;
import com.syrinex.oa.widget.ListViewNew;
import com.syrinex.oa.widget.autolayout.utils.AutoUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

public class TeetimeView extends BaseListView implements
		OnRefreshListener, TeeTimeAdapter.ITeetimeAdapterWaiter {

	/**
	 * year, month and day hold the last picked date, set to today in setViews; tempYear and
	 * tempMonth track the month the calendar dialog is paged to, so paging leaves the picked date
	 * alone.
	 */
	private int year, month, day, tempYear, tempMonth;
	@ViewInject(R.id.title_tv)
	private TextView titleTv;
	@ViewInject(R.id.title_ll)
	private View titleView;
	@ViewInject(R.id.title_iv)
	private ImageView titleIv;
	@ViewInject(R.id.calendar_ll)
	private View calendar;
	@ViewInject(R.id.calendar_recycleview)
	private RecyclerView calendarRecy;
	@ViewInject(R.id.refreshView)
	private SmartRefreshLayout refreshLayout;
	@ViewInject(R.id.recycleView)
	private RecyclerView recyclerView;
	private ITEETIMEPresenter worker;
	private TeeTimeAdapter adapter;
	private List<TeeTimeBean.TeeTimes> listData = new ArrayList<>();
	private List<Beans> listData2 = new ArrayList<>();
	private ErrorView errorView;
	private PopupWindow pop;
	@ViewInject(R.id.topBack_ll)
	private View topBack;
	@ViewInject(R.id.topLayout_rl)
	private View topLayout;//整个标题栏布局
	@ViewInject(R.id.topRight_tv)
	private TextView topRightTv;
	private String codeType;
	private List<String> listCode;
	private CommonAdapter<TeeTimeBean> calenAdapter;
	/**
	 * Maps strip position 0 to 6 to whether that day is highlighted; getCalendarData marks only
	 * position 3, and the click handler and getData set at most one position true.
	 */
	private Map<Integer, Boolean> calendarState = new HashMap<>();
	private List<TeeTimeBean> listCalendar = new ArrayList<>();
	private Dialog dialogCalendar;
	/**
	 * Centre of the seven-day strip in epoch milliseconds; the strip covers three days either side
	 * of it.
	 */
	private long selectTime = System.currentTimeMillis();

	/**
	 * The presenter is stored and the annotated views are bound before the context is handed to
	 * the base class init.
	 */
	public TeetimeView(Activity context, ITEETIMEPresenter worker) {
		this.worker = worker;
		ViewUtils.autoInjectAllField(this, context);
		super.init(context);
	}

	@Override
	protected void findViews() {
		errorView = new ErrorView(context);
	}

	@Override
	protected void setViews() {
		// The close-park button is shown only when DataUtil reports the permission.
		titleTv.setText(TextUtil.Text(worker.getActivityTitle()));
		ViewUtils.setText(topRightTv,context.getString(R.string.close_park));
		ViewUtils.setVisible(topRightTv, DataUtil.hasClosePermission());
		Log.e("teetime_debug","设置是否有封场AA=="+DataUtil.hasClosePermission());
		setListAdapter();
		year = DateUtil.getNowYear();
		month = DateUtil.getNowMonth();
		day = DateUtil.getDay(new Date());
		ViewUtils.setRefreshCircleHeader(context,refreshLayout);
		refreshLayout.setEnableLoadmore(false);
	}

	/**
	 * 初始化查询列表
	 */
	private void setListAdapter() {
		adapter = new TeeTimeAdapter(context, this);
		getCalendarData();
		setCalendarAdapter();
		
		GridLayoutManager layoutManager = new GridLayoutManager(context,2);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setHasFixedSize(true);
		recyclerView.setAdapter(adapter);
	}
	/**
	 * 获取日期
	 * */
	private void getCalendarData() {
		listCalendar.clear();
		if (selectTime <= 0) {
			selectTime = System.currentTimeMillis();
		}
		for (int i = 0; i < 7; i++) {
			calendarState.put(i, i == 3);
			TeeTimeBean bean = new TeeTimeBean();
			// Each entry is offset by (i - 3) whole days from selectTime, so i = 0 is three days
			// earlier and i = 6 three days later.
			bean.day = "" + DateUtil.getDay(new Date(selectTime + DateUtil.getOneDay() * (i - 3)));
			bean.start = "" + DateUtil.getDayBegin(selectTime + DateUtil.getOneDay() * (i - 3));
			bean.end = "" + DateUtil.getDayEnd(selectTime + DateUtil.getOneDay() * (i - 3));
			bean.week = DateUtil.getWeek(selectTime + (i - 3) * DateUtil.getOneDay());
			listCalendar.add(bean);
		}
	}

	private void setCalendarAdapter() {
		calenAdapter = new CommonAdapter<TeeTimeBean>(context,
				R.layout.item_teetime_calendar, listCalendar) {
			@Override
			protected void convert(ViewHolder holder,
					final TeeTimeBean bean, final int position) {
				if (bean == null) {
					return;
				}
				holder.setText(R.id.week_tv, TextUtil.Text(bean.week));
				holder.setText(R.id.day_tv, TextUtil.Text(bean.day));
				holder.setBackgroundColor(
						R.id.layout,
						ContextCompat.getColor(TeetimeView.this.context, 
								DataUtil.getMapBoolean(calendarState,
										position)?R.color.bg_blue_login:R.color.bg_blue_calendar));
				
				holder.setTextColor(
						R.id.week_tv,
						ContextCompat.getColor(
								TeetimeView.this.context,
								DataUtil.getMapBoolean(calendarState,
										position)?R.color.white:R.color.text_blue));
				// A tap on the already highlighted day does nothing; any other tap moves the
				// highlight to that position alone and loads that day's start and end for the
				// current code.
				holder.setOnClickListener(R.id.layout, v -> {
					if (DataUtil.getMapBoolean(calendarState, position)) {
						return;
					}
					for (int i = 0; i < calendarState.size(); i++) {
						calendarState.put(i, i == position);
					}
					TeetimeView.this.getData(bean.start, bean.end, codeType);
					notifyDataSetChanged();
				});

			}

		};
		
		GridLayoutManager layoutManager = new GridLayoutManager(context,7);
		calendarRecy.setLayoutManager(layoutManager);
		calendarRecy.setHasFixedSize(true);
		calendarRecy.setAdapter(calenAdapter);
	}

	/**
	 * Keeps the strip consistent with the requested day, then asks the presenter for data from
	 * startDate with the given code.
	 */
	private void getData(String startDate, String endDate, String code) {
		// A null start, as sent after a code switch, re-centres on now and requests with no date;
		// the strip itself is not rebuilt here.
		if (Util.isNull(startDate)) {
			selectTime = System.currentTimeMillis();
			worker.getData(null, code);
			return;
		}
		// Tests whether the requested day overlaps the shown window, from the end of selectTime's
		// day minus three days to plus three days; with the strip on the 7th to the 13th, a
		// request for the 12th passes and the 12th is highlighted.
		if (TypeUtil.parseLong(startDate) <= DateUtil.getDayEndTime(selectTime)
				.getTime() + DateUtil.getOneDay() * 3
				&& TypeUtil.parseLong(endDate) >= DateUtil
						.getDayEndTime(selectTime).getTime() - DateUtil.getOneDay() * 3) {
			// Matches entries by comparing DateUtil.getDay of the requested start with that of
			// each entry's start.
			for (int i = 0; i < listCalendar.size(); i++) {
				if (DateUtil.getDay(TypeUtil.parseLong(startDate)) == DateUtil
						.getDay(listCalendar.get(i).start)) {
					calendarState.put(i, true);
				} else {
					calendarState.put(i, false);
				}
			}
		} else {
			// A day outside the window, such as the 20th for a strip on the 7th to the 13th,
			// becomes the new centre, so the strip turns into the 17th to the 23rd with the 20th
			// highlighted.
			selectTime = TypeUtil.parseLong(startDate);
			getCalendarData();
		}
		calenAdapter.notifyDataSetChanged();
		worker.getData(startDate, code);
	}

	@Override
	public void refershSuccess(Object data) {

	}

	@Override
	public void refershFail(String msg, int code) {

	}

	@Override
	public void loadMoreSuccess(Object data) {

	}

	@Override
	public void loadMoreFail(String msg, int code) {

	}

	@Override
	public void showProgress() {
		// While pull-to-refresh already shows its own spinner, the full-screen loading overlay is
		// skipped.
		if (refreshLayout != null && refreshLayout.isRefreshing()) {
			return;
		}
		AnimaUtil.showLoading(context, false);
	}

	@Override
	public void stopProgress() {
		// Ends both the pull-to-refresh spinner and the loading overlay, whichever of them started
		// the request.
		if (refreshLayout != null) {
			refreshLayout.finishRefresh();
		}
		AnimaUtil.stopLoading();
	}

	@Override
	public void getDataFail(String msg, int code) {
		stopProgress();
		if (errorView != null) {
			errorView.showError(refreshLayout, msg, code, null);
		}
	}

	@Override
	public void getDataFail(String msg) {
		Util.show(msg);
	}

	@Override
	public void getDataSuccess(Object data) {
		stopProgress();
		TeeTimeBean dataBean = (TeeTimeBean) data;
		// A missing result or an empty teeTimes list is shown as the no-data error rather than as
		// an empty grid.
		if (dataBean == null || Util.listIsNull(dataBean.teeTimes)) {
			this.getDataFail(ErrorUtil.NODATA, ErrorUtil.NODATA_CODE);
			return;
		}
		// The permission flag from each response is stored through DataUtil before the list is
		// replaced.
		DataUtil.setHasPermission(dataBean.hasPermission);
		listData.clear();
		listData.addAll(dataBean.teeTimes);
		errorView.showData(refreshLayout);
		adapter.setData(listData);
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void setListener() {
		refreshLayout.setOnRefreshListener(this);
		topBack.setOnClickListener(v -> {
						worker.back();
					});
		calendar.setOnClickListener(v -> {
			showCalendar();
		});
		titleView.setOnClickListener(v -> {
					// The code popup opens only when there are at least two codes to choose from.
					if (Util.listIsNull(listCode) || listCode.size() == 1) {
						return;
					}
					showCodeTypePop();
				});
		ViewUtils.setClick(topRightTv, v -> {
			worker.showCloseParkList();
				});
	}
	
	/**
	 * 显示半场选择pop
	 */
	private void showCodeTypePop() {
		// A second tap on the title while the popup is open closes it instead of opening another.
		if (pop != null && pop.isShowing()) {
			pop.dismiss();
			pop = null;
			return;
		}
		// The arrow points down while the popup is open; the dismiss listener below turns it back
		// up.
		titleIv.setImageResource(R.mipmap.teetime_arrowdown);
		pop = new PopupWindow(context);
		View view = context.getLayoutInflater().inflate(R.layout.pop_codetype,
				null);
		ListViewNew lv = (ListViewNew) ButterKnife.findById(view, R.id.listView);
		// Only the codes other than the current one are offered.
		List<String> temp = new ArrayList<>();
		for (int i = 0; i < listCode.size(); i++) {
			if (!Util.isEquals(listCode.get(i), codeType)) {
				temp.add(listCode.get(i));
			}
		}
		
		lv.setAdapter(new MyBaseAdapter<String>(R.layout.pop_codetype,
				context, temp) {

			@Override
			public View getView(int position, View convertView, ViewGroup parent, String data) {
				if (Util.isNull(data)) {
					return convertView;
				}
				// Each row reuses the popup layout itself, hiding its list and showing only the
				// text view.
				setVisible(R.id.listView, false);
				setVisible(R.id.tv, true);
				// The label uses the first character of the code, so a code starting with A reads
				// Teetime-A半场.
				setText(
						R.id.tv,
						"Teetime-" + data.substring(0, 1)
								+ "半场");
				convertView.findViewById(R.id.tv).setOnClickListener(v -> {
										TeetimeView.this.pop.dismiss();
										TeetimeView.this.titleTv.setText("Teetime-"
												+ data.substring(0, 1) + "半场");
										TeetimeView.this.codeType = data;
										// Passing null dates makes getData reset selectTime to now
										// and load the new code without a date.
										TeetimeView.this.getData(null, null, TeetimeView.this.codeType);
									});
				return convertView;

			}
		});
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lv.getLayoutParams();
		params.width = ScreenUtil.getWidth();
		params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
		lv.setLayoutParams(params);
		AutoUtil.auto(view);
		pop.setContentView(view);
		pop.setWidth(ScreenUtil.getWidth());
		pop.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		pop.setOutsideTouchable(true);
		pop.setTouchable(true);
		pop.setFocusable(true);
		pop.setBackgroundDrawable(new ColorDrawable(0));
		pop.showAsDropDown(topLayout);
		pop.setOnDismissListener(() -> titleIv
						.setImageResource(R.mipmap.teetime_arrowup));
	}

	/**
	 * Receives the day picked in the calendar dialog from CalendarAdapter, closes the dialog and
	 * loads that whole day through getData.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (dialogCalendar != null) {
				dialogCalendar.dismiss();
			}
			Bundle bundle = msg.getData();
			// A missing bundle entry falls back to 0.
			year = DataUtil.getBundleInt(bundle, "year", 0);
			month = DataUtil.getBundleInt(bundle, "month", 0);
			day = DataUtil.getBundleInt(bundle, "day", 0);
			getData(DateUtil.getDayBegin(year, month, day) + "",
					DateUtil.getDayEnd(year, month, day) + "", codeType);
		}
	};

	/**
	 * 显示日历弹出框
	 */
	private void showCalendar() {
		dialogCalendar = new Dialog(context, R.style.mDialog);
		View view = context.getLayoutInflater().inflate(
				R.layout.dialog_calendar_phone, null);
		View before = view.findViewById(R.id.dialog_calendar_before_ll);
		View after = view.findViewById(R.id.dialog_calendar_after_ll);
		TextView tv = (TextView) view.findViewById(R.id.dialog_calendar_title_tv);
		GridView gridView = (GridView) view.findViewById(R.id.dialog_calendar_gridview);
		AutoUtil.auto(view);
		dialogCalendar.setContentView(view);
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(System.currentTimeMillis());
		// Paging starts from the picked month, so opening the dialog always shows the month of the
		// last picked date.
		tempYear = year;
		tempMonth = month;
		tv.setText(year + "年    " + month + "月");
		CalendarAdapter adapter = new CalendarAdapter(context, year, month,
				day, handler);
		gridView.setAdapter(adapter);
		after.setOnClickListener(v -> {
						tempMonth++;
						// Moving forward from month 12 wraps to month 1 of the next year.
						if (tempMonth > 12) {
							tempMonth = 1;
							tempYear++;
						}
						tv.setText(tempMonth + "月 " + tempYear + "年");
						adapter.clear();
						adapter.setData(tempYear, tempMonth);
						adapter.upDataUI();
					});
		before.setOnClickListener(v -> {
						tempMonth--;
						// Moving back from month 1 wraps to month 12 of the previous year.
						if (tempMonth == 0) {
							tempMonth = 12;
							tempYear--;
						}
						tv.setText(tempMonth + "月 " + tempYear + "年");
						adapter.clear();
						adapter.setData(tempYear, tempMonth);
						adapter.upDataUI();
					});
		dialogCalendar.show();
	}

	@Override
	public void onRefresh(RefreshLayout refreshlayout) {
		// Pull-to-refresh reloads through the presenter; its reply arrives in getDataSuccess or
		// getDataFail, which end the spinner.
		worker.refresh();
		
	}
	@SuppressWarnings("unchecked")
	public void getCodeTypeSuccess(Object codeType) {
		listCode = (List<String>) codeType;
		// The first code in the list becomes the current one; a list that is null or empty is not
		// checked here.
		TeetimeView.this.codeType = listCode.get(0);
		if (!Util.isNull(TeetimeView.this.codeType)) {
			titleTv.setText("Teetime-" + this.codeType.substring(0, 1) + "半场");
		}
		// The arrow is shown once codes are known, pointing up while the popup is closed.
		titleIv.setVisibility(View.VISIBLE);
		titleIv.setImageResource(R.mipmap.teetime_arrowup);
	}

	public void getCodeTypeFail(String msg, int code) {
		// A failure to load codes is shown through the same error view as a data failure.
		getDataFail(msg, code);
	}

	@Override
	public void addPerson(TeeTimeBean.TeeTimes data) {
		worker.addPerson(data);
	}

	@Override
	public void reducePerson(TeeTimeBean.TeeTimes data) {
		worker.reducePerson(data);
	}
}

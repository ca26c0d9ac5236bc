/*
 * Renders a statistics detail screen whose layout depends on mType: 2 lists caddies grouped by
 * level, 4 lists carts grouped by type, 3 shows tee-time registration cards with a today/tomorrow
 * filter, and any other type uses the grouped list. Players in the park can also be shown, grouped
 * by fairway, through showPlayers. The worker supplies data through requestOver, which refills the
 * backing list for the event's target and notifies the matching adapter. Failures become either an
 * ErrorView overlay or a single no-data row. Grouped rows hold nested RecyclerViews whose collapse
 * state is kept in stateMap by row position.
 */
package com.syrinex.oa.views;

import android.app.Activity;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrinex.oa.R;
import com.syrinex.oa.adapter.recycle.CommonAdapter;
import com.syrinex.oa.adapter.recycle.ViewHolder;
import com.syrinex.oa.base.BaseViewNew;
import com.syrinex.oa.contract.IPlayerCaddieCarDetailsContract;
import com.syrinex.oa.entity.LatLon;
import com.syrinex.oa.entity.ListBean;
import com.syrinex.oa.entity.ParkBean;
import com.syrinex.oa.entity.PlayerBean;
import com.syrinex.oa.entity.StatisticsBean;
import com.syrinex.oa.entity.StatisticsInfo;
import com.syrinex.oa.entity.TeeTimeBean;
import com.syrinex.oa.event.Events;
import com.syrinex.oa.manager.DataManager;
import com.syrinex.oa.manager.PopManager;
import com.syrinex.oa.util.AnimaUtil;
import com.syrinex.oa.util.CollectionUtil;
import com.syrinex.oa.util.DateUtil;
import com.syrinex.oa.util.DensityUtil;
import com.syrinex.oa.util.ErrorUtil;
import com.syrinex.oa.util.ScreenUtil;
import com.syrinex.oa.util.TextUtil;
import com.syrinex.oa.util.TypeUtil;
import com.syrinex.oa.util.Util;
import com.syrinex.oa.util.ViewUtils;
import com.syrinex.oa.widget.RecyclerItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PlayerCaddieCarDetailsViewImp extends BaseViewNew
		implements IPlayerCaddieCarDetailsContract.IPlayerCaddieCarDetailsView {
	@BindView(R.id.title_tv)
	TextView titleTv;
	@BindView(R.id.topBack_ll)
	View topBack;
	@BindView(R.id.refresh)
	SmartRefreshLayout refreshLayout;
	@BindView(R.id.recycleView)
	RecyclerView recyclerView;
	@BindView(R.id.ll_filter_layout_bar)
	View filterBar;// 筛选分割线
	@BindView(R.id.tv_filter)
	TextView filterTv;
	@BindView(R.id.ll_filter)
	View filterView;
	private CommonAdapter<StatisticsBean> adapter;
	private ErrorView errorView;
	private List<StatisticsBean> listData = new ArrayList<StatisticsBean>();
	private List<PlayerBean> listPlayers = new ArrayList<PlayerBean>();
	private CommonAdapter<PlayerBean> playerAdapter;
	private List<TeeTimeBean> listTeetime = new ArrayList<TeeTimeBean>();
	/**
	 * Keyed by outer adapter position. A true value makes the row show the right arrow and shrinks
	 * its nested list to 0 px; false shows the down arrow with WRAP_CONTENT height. Clicking a
	 * header flips the value, and the player and statistics adapters share this one map.
	 */
	private Map<Integer, Boolean> stateMap = new ArrayMap<Integer, Boolean>();// 展开状态,默认不展开
	// teetime ui start
	@BindView(R.id.ll_filter_teetime_layout)
	View regNoRegView;// 已登记，未登记
	@BindView(R.id.tv_reg)
	TextView regTv;
	@BindView(R.id.tv_noreg)
	TextView noRegTv;
	private CommonAdapter<TeeTimeBean> teeTimeAdapter;
	private final int TEETIME_PERSON_NUM = 4;// 每组人数
	private String[] teetimeFilter = { "今日", "明日" };
	/**
	 * Computed once, when the view object is created, so the entries stay fixed while the screen
	 * stays open. The second entry is that instant plus DateUtil.getOneDay(), and the indexes line
	 * up with teetimeFilter.
	 */
	private long[] teetimeFilterDate = {
			System.currentTimeMillis(), System.currentTimeMillis() + DateUtil.getOneDay(),
	};
	private List<ListBean> listFilter = new ArrayList<ListBean>();
	private int mType;
	private int columNum = 5;// default 5
	private IPlayerCaddieCarDetailsContract.IPlayerCaddieCarDetailsWaiter worker;

	public PlayerCaddieCarDetailsViewImp(Activity activity,
			IPlayerCaddieCarDetailsContract.IPlayerCaddieCarDetailsWaiter worker, int mType) {
		this.worker = worker;
		this.mType = mType;
		ButterKnife.bind(this, activity);
		init(activity);
	}

	@Override
	protected void setViews() {
		ViewUtils.setText(titleTv, worker.getActivityTitle());
		ViewUtils.setRefreshCircleHeader(context, refreshLayout);
		errorView = new ErrorView(context);
		refreshLayout.setEnableLoadmore(false);
		refreshLayout.setEnableRefresh(false);
		// Carts are the only type with a 4-column layout; every other type keeps the default of 5.
		if (mType == 4) {
			columNum = TEETIME_PERSON_NUM;
		}
		setlistAdapter();
	}

	/**
	 * Builds a new player adapter on every call and installs it on the shared recyclerView,
	 * replacing whichever adapter setlistAdapter put there. If listPlayers was ever set to null,
	 * it is recreated so the adapter never wraps null.
	 */
	private void setListPlayerAdapter() {
		if (listPlayers == null) {
			listPlayers = new ArrayList<PlayerBean>();
		}
		playerAdapter = new CommonAdapter<PlayerBean>(
				context, R.layout.item_rcy_parkmap_statistics_first, listPlayers) {
			@Override
			protected void convert(ViewHolder holder, PlayerBean bean, int position) {
				if (bean == null) {
					return;
				}
				// The error row is drawn only when it is the sole entry. The check uses listData,
				// not listPlayers, so it depends on the statistics list.
				if (bean.isNoData && listData.size() == 1) {
					holder.setVisible(R.id.layout, false).setVisible(R.id.g_error_ll, true)
							.setText(R.id.g_error_tv, TextUtil.Text(bean.errorMsg))
							.setImageResource(R.id.g_error_logo_iv, ErrorView.getLogoRes(bean.errorCode));
					ViewUtils.setLayoutParams(holder.getView(R.id.g_error_layout_ll), ScreenUtil.getWidth(),
							ScreenUtil.getHeight() - DensityUtil.dip2px(context, 96));
					return;
				}
				// Example: fairwayName "A" with personNum 6 gives the header text "A(共6人)".
				int size = bean.personNum;// 人数
				holder.setVisible(R.id.g_error_ll, false).setVisible(R.id.layout, true)
						.setText(R.id.tv_item_parkmap_first_info, TextUtil.Text(bean.fairwayName) + "(共" + size + "人)")
						.setImageResource(R.id.iv_item_parkmap_first_arrow, CollectionUtil.getMapBoolean(
								stateMap, position) ? R.mipmap.arrow_right_grey : R.mipmap.arrow_down_grey)
						.setOnClickListener(R.id.ll_item_parkmap_first_bar, view -> {
							stateMap.put(position, !CollectionUtil.getMapBoolean(stateMap, position));
							playerAdapter.notifyDataSetChanged();
						});
				ViewUtils.setLayoutParams(holder.getView(R.id.rcy_item_parkmap), ScreenUtil.getWidth(), CollectionUtil.getMapBoolean(
						stateMap, position) ? DensityUtil.dip2px(context, 0) : ViewGroup.LayoutParams.WRAP_CONTENT);
				// recycleview嵌套
				RecyclerView secondRcy = holder.getView(R.id.rcy_item_parkmap);
				setPlayerIconAdapter(secondRcy, bean.listAllPerson);
			}
		};
		LinearLayoutManager layoutManager = new LinearLayoutManager(context);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
		// The divider is added only when none exists, so repeated showPlayers calls, or a divider
		// already added by setDefaulAdapter, do not stack extra 5 dp gaps.
		if (recyclerView.getItemDecorationCount() == 0) {
			RecyclerItemDecoration dividerItemDecoration = new RecyclerItemDecoration(DensityUtil.dip2px(
					context, 5), 0, 0, 0);
			recyclerView.addItemDecoration(dividerItemDecoration);
		}
		recyclerView.setHasFixedSize(true);
		recyclerView.setAdapter(playerAdapter);
	}

	/**
	 * @desc : 设置人员adapter
	 */
	private void setPlayerIconAdapter(RecyclerView recyclerView, List<List<LatLon>> listData) {
		if (recyclerView == null) {
			return;
		}
		if (Util.listIsNull(listData)) {
			recyclerView.setAdapter(null);
			return;
		}
		CommonAdapter<List<LatLon>> adapter = new CommonAdapter<List<LatLon>>(
				context, R.layout.include_recycleview, listData) {
			@Override
			protected void convert(ViewHolder holder, List<LatLon> data, int position) {
				if (Util.listIsNull(data)) {
					return;
				}
				RecyclerView secondRcy = holder.getView(R.id.recycleView);
				setPlayerIconLastAdapter(secondRcy, data);
			}
		};
		recyclerView.setHasFixedSize(true);
		LinearLayoutManager layoutManager = new LinearLayoutManager(context);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(adapter);
	}

	/**
	 * @desc : 设置人员头像列表，每行5个
	 */
	private void setPlayerIconLastAdapter(RecyclerView mRecyclerView, List<LatLon> data) {
		if (mRecyclerView == null) {
			return;
		}
		if (Util.listIsNull(data)) {
			return;
		}
		CommonAdapter<LatLon> adapter = new CommonAdapter<LatLon>(
				context, R.layout.item_rcy_statistics_second, data) {
			@Override
			protected void convert(ViewHolder holder, LatLon latLon, int position) {
				if (latLon == null) {
					return;
				}
				holder.setImageResource(R.id.iv_item_rcy, DataManager
						.isCaddie(latLon.identityType) ? R.mipmap.headportrait : R.mipmap.head_icon_xinjiang)
						.setText(R.id.tv_item_rcy, latLon.userName);
				ImageView imageView = holder.getView(R.id.iv_item_rcy);
				TextView textView = holder.getView(R.id.tv_item_rcy);
				// Both views are reset to visible first, because holders are reused and a previous
				// item may have hidden them.
				imageView.setVisibility(View.VISIBLE);
				textView.setVisibility(View.VISIBLE);
				// A blank or whitespace-only userName hides the cell. A null userName throws on
				// trim(), and the catch hides the cell in that case as well.
				try {
					if (latLon.userName.trim().length() == 0) {
						imageView.setVisibility(View.GONE);
						textView.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					imageView.setVisibility(View.GONE);
					textView.setVisibility(View.GONE);
				}
			}
		};
		mRecyclerView.setHasFixedSize(true);
		GridLayoutManager layoutManager = new GridLayoutManager(context, 5);
		mRecyclerView.setLayoutManager(layoutManager);
		mRecyclerView.setAdapter(adapter);
	}

	@Override
	protected void setListener() {
		ViewUtils.setClick(topBack, (view) -> {
			worker.back();
		});
		ViewUtils.setClick(filterView, (view) -> {
			showFilter();// 筛选
		});
	}

	private void showFilter() {
		// The popup is one fifth of the screen wide and anchored to the filter view. Picking an
		// entry updates the label and asks the worker to reload tee times with that entry's key.
		PopManager.getInstance().setWidth(ScreenUtil.getWidth() / 5)
				.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
				.setAsView(filterView).setItemlayout(R.layout.pop_item_tv)
				.setListData(listFilter).setListWorker((key, name, position) -> {
					ViewUtils.setText(filterTv, name);
					worker.requestTeetimeData(key);
				}).showList(context);
	}

	private void setlistAdapter() {
		// Only type 3 gets the filter bar and the registered/unregistered header. The filter list
		// is rebuilt from teetimeFilter and teetimeFilterDate, pairing each label with the
		// timestamp string at the same index.
		if (mType == 3) {// 设置筛选
			ViewUtils.setVisible(regNoRegView, true);
			ViewUtils.setVisible(filterView, true);
			ViewUtils.setVisible(filterBar, true);
			// Matches the first filter entry, so the label agrees with the initial data before any
			// choice is made.
			ViewUtils.setText(filterTv, "今日");
			listFilter.clear();
			for (int i = 0; i < teetimeFilter.length; i++) {
				ListBean bean = new ListBean();
				bean.nameForShow = teetimeFilter[i];
				bean.idForName = String.valueOf(teetimeFilterDate[i]);
				listFilter.add(bean);
			}
			setTeetimeAdapter();
		} else {
			setDefaulAdapter();
		}
	}

	private void setDefaulAdapter() {
		adapter = new CommonAdapter<StatisticsBean>(
				context, R.layout.item_rcy_parkmap_statistics_first, listData) {
			@Override
			protected void convert(ViewHolder holder, StatisticsBean bean, int position) {
				if (bean == null) {
					return;
				}
				// Same single-row error rule as the player list. This bean is the one requestFail
				// inserts, and it is stretched to the screen height minus 96 dp.
				if (bean.isNoData && listData.size() == 1) {
					holder.setVisible(R.id.layout, false).setVisible(R.id.g_error_ll, true)
							.setText(R.id.g_error_tv, TextUtil.Text(bean.errorMsg))
							.setImageResource(R.id.g_error_logo_iv, ErrorView.getLogoRes(bean.errorCode));
					ViewUtils.setLayoutParams(holder.getView(R.id.g_error_layout_ll), ScreenUtil.getWidth(),
							ScreenUtil.getHeight() - DensityUtil.dip2px(context, 96));
					return;
				}
				String title = "";
				List<StatisticsInfo> list = null;
				// Only types 4 and 2 fill a title and child list. Any other type keeps an empty
				// title and a null list, which makes setDataAdapter clear the nested grid.
				switch (mType) {
					case 4:
						title = bean.carTypeName;
						list = bean.courseCarUseInfo;
						break;
					case 2:
						title = TextUtil.Text(bean.levelName) + "等级球僮";
						list = bean.caddieUsedInfo;
						break;
					default:
						break;
				}
				holder.setVisible(R.id.g_error_ll, false).setVisible(R.id.layout, true)
						.setText(R.id.tv_item_parkmap_first_info, TextUtil.Text(title))
						.setImageResource(R.id.iv_item_parkmap_first_arrow, CollectionUtil.getMapBoolean(
								stateMap, position) ? R.mipmap.arrow_right_grey : R.mipmap.arrow_down_grey)
						.setOnClickListener(R.id.ll_item_parkmap_first_bar, view -> {
							stateMap.put(position, !CollectionUtil.getMapBoolean(stateMap, position));
							adapter.notifyDataSetChanged();
						});
				ViewUtils.setLayoutParams(holder.getView(R.id.rcy_item_parkmap), ScreenUtil.getWidth(), CollectionUtil.getMapBoolean(
						stateMap, position) ? DensityUtil.dip2px(context, 0) : ViewGroup.LayoutParams.WRAP_CONTENT);
				// recycleview嵌套
				RecyclerView secondRcy = holder.getView(R.id.rcy_item_parkmap);
				setDataAdapter(secondRcy, list);
			}
		};
		LinearLayoutManager layoutManager = new LinearLayoutManager(context);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
		RecyclerItemDecoration dividerItemDecoration = new RecyclerItemDecoration(DensityUtil.dip2px(
				context, 5), 0, 0, 0);
		// The decoration is added without a count check, so each call adds one more divider.
		recyclerView.addItemDecoration(dividerItemDecoration);
		recyclerView.setHasFixedSize(true);
		recyclerView.setAdapter(adapter);
	}

	private void setTeetimeAdapter() {
		teeTimeAdapter = new CommonAdapter<TeeTimeBean>(
				context, R.layout.item_teetime, listTeetime) {
			@Override
			protected void convert(ViewHolder holder, TeeTimeBean bean, int position) {
				if (bean == null) {
					return;
				}
				if (bean.isNoData && listTeetime.size() == 1) {
					holder.setVisible(R.id.g_error_ll, true).setVisible(R.id.layout, false)
							.setText(R.id.g_error_tv, TextUtil.Text(bean.errorMsg))
							.setImageResource(R.id.g_error_logo_iv, ErrorView.getLogoRes(bean.errorCode));
					ViewUtils.setLayoutParams(holder.getView(R.id.g_error_layout_ll), ScreenUtil.getWidth(),
							ScreenUtil.getHeight() - DensityUtil.dip2px(context, 96));
					return;
				}
				holder.setVisible(R.id.g_error_ll, false)
						.setVisible(R.id.layout, true)
						.setText(R.id.item_teetime_time_tv,
								DateUtil.stampToDateHm(bean.startTime));
				int signNum = TypeUtil.getInt(bean.recordCount);// 已登记数量0-4
				// Example: recordCount 2 and noRecordCount 1 give signNum 2 and personNum 3. Slots
				// 0 and 1 get the check image, slot 2 gets nocheck, and slot 3 is passed true to
				// setInVisible.
				int personNum = signNum + TypeUtil.getInt(bean.noRecordCount);// 总数量0-4;
				ImageView[] ivs = new ImageView[] {
						holder.getView(R.id.item_teetime_iv1),
						holder.getView(R.id.item_teetime_iv2),
						holder.getView(R.id.item_teetime_iv3),
						holder.getView(R.id.item_teetime_iv4),
				};
				// In the 2-column grid, even positions are the left column and show the outer 15
				// dp left spacer. Odd positions are the right column and show the outer 15 dp
				// right spacer. Both show the inner 5 dp spacers.
				if (position % 2 == 0) {
					holder.setVisible(R.id.left15, true);
					holder.setVisible(R.id.left5, true);
					holder.setVisible(R.id.right5, true);
					holder.setVisible(R.id.right15, false);
				} else {
					holder.setVisible(R.id.left5, true);
					holder.setVisible(R.id.left15, false);
					holder.setVisible(R.id.right5, true);
					holder.setVisible(R.id.right15, true);
				}
				// 最后一项底部留15dp
				holder.setVisible(R.id.bottom15, position == getItemCount() - 1);
				// 复用的条目需要重新设置每个位置的可见性
				for (int i = 0; i < ivs.length; i++) {
					ViewUtils.setInVisible(ivs[i], i < personNum ? false : true);
				}
				// Slots at or beyond personNum keep whatever image they had before and rely on the
				// visibility loop above to hide them.
				for (int i = 0; i < ivs.length; i++) {
					if (i < signNum) {
						ViewUtils.setImage(ivs[i], R.drawable.check);
					} else if (i < personNum) {
						ViewUtils.setImage(ivs[i], R.drawable.nocheck);
					}
				}
			}
		};
		GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setHasFixedSize(true);
		recyclerView.setAdapter(teeTimeAdapter);
	}

	/**
	 * @desc : 设置球僮/球车列表
	 */
	private void setDataAdapter(RecyclerView mRecyclerView, List<StatisticsInfo> list) {
		if (mRecyclerView == null) {
			return;
		}
		if (Util.listIsNull(list)) {
			mRecyclerView.setAdapter(null);
			return;
		}
		CommonAdapter<StatisticsInfo> secondLastAdapter = new CommonAdapter<StatisticsInfo>(
				context, R.layout.item_rcy_statistics_second, list) {
			@Override
			protected void convert(ViewHolder holder, StatisticsInfo data, int position) {
				if (data == null) {
					return;
				}
				int res = 0;
				String name = "";
				switch (mType) {
					case 4:
						// Example: carNumber "12", usedCount 3 and seatNumber "SEAT_FOUR" give
						// "12号车(3/4)".
						name = TextUtil.Text(data.carNumber) + "号车(" + data.usedCount + "/" + getSeatNum(data.seatNumber) + ")";
						// Work carts choose between on and off icons by carStatus. Sightseeing
						// carts use the on icon only when carStatus is true. Any other cart type
						// always gets the off sightseeing icon.
						res = TextUtil.contains(data.carTypeName, "工作车") ? Util.isEquals(data.carStatus, true) ? R.mipmap.car_work_on : R.mipmap.car_work_off : TextUtil.contains(data.carTypeName, "观光车") && Util.isEquals(data.carStatus, true) ? R.mipmap.car_xunchang_on : R.mipmap.car_xunchang_off;
						break;
					case 2:
						// Usable caddies get the coloured head and their customer count in
						// brackets. Unusable ones get the grey head and their name only.
						res = Util.isEquals(data.usable, true) ? R.mipmap.head_icon_xinjiang : R.mipmap.head_xinjiang_grey;
						String url = data.headPic;
						name = Util.isEquals(data.usable, true) ? data.caddieName + "(" + TextUtil.textNumInt(data.customerCount) + ")" : data.caddieName;
						break;
					default:
						break;
				}
				holder.setImageResource(R.id.iv_item_rcy, res)
						.setText(R.id.tv_item_rcy, name)
						.setOnClickListener(R.id.ll_item_rcy, view -> {
							showDetailsPop(mType, // 类型
									new ParkBean.Builder().setStatisticsInfo(data).build());
						});
			}
		};
		mRecyclerView.setHasFixedSize(true);
		GridLayoutManager layoutManager = new GridLayoutManager(context, mType == 4 ? 4 : 5);
		mRecyclerView.setLayoutManager(layoutManager);
		mRecyclerView.setAdapter(secondLastAdapter);
	}

	/**
	 * Maps the seat-code strings to capacities of 2, 4, 6 or 8. A null or empty name, or any other
	 * code, yields 0, which then shows as the denominator in the cart label.
	 */
	private int getSeatNum(String name) {// SEAT_TWO
		if (Util.isNull(name)) {
			return 0;
		}
		int num = 0;
		switch (name) {
			case "SEAT_TWO":
				num = 2;
				break;
			case "SEAT_FOUR":
				num = 4;
				break;
			case "SEAT_SIX":
				num = 6;
				break;
			case "SEAT_EIGHT":
				num = 8;
				break;
		}
		return num;
	}

	/**
	 * @desc : 显示详细信息
	 */
	private void showDetailsPop(int type, ParkBean parkBean) {
		// The popup is the screen width minus 20 dp. It receives mType so it can render the caddie
		// or cart layout for the chosen item.
		PopManager.getInstance().setWidth(ScreenUtil.getWidth() - DensityUtil
				.dip2px(context, 20)).setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
				.setType(type).setParkBean(parkBean)
				.showParkMapCaddiePlayerWorker(context);
	}

	/**
	 * @desc : 显示进度框
	 */
	@Override
	public void showProgress() {
		// The loading animation is skipped while the refresh layout shows its own pull indicator.
		// Both pull modes are turned off in setViews, so this normally shows it.
		if (!refreshLayout.isRefreshing() && !refreshLayout.isLoading()) {
			AnimaUtil.showLoading(context);
		}
	}

	/**
	 * @desc : 关闭进度框
	 */
	@Override
	public void stopProgress() {
		AnimaUtil.stopLoading();
	}

	@Override
	public void requestFail(String msg, int code) {
		// Types 3 and 1 report errors through the ErrorView overlay on the refresh layout. Other
		// types replace listData with one no-data bean, which the default adapter draws as a
		// full-height error row. That path notifies adapter, which setlistAdapter creates for
		// every type except 3.
		if (mType == 3 || mType == 1) {
			if (errorView != null) {
				errorView.showError(refreshLayout, msg, code, null);
			}
		} else {
			listData.clear();
			listData.add(new StatisticsBean.Builder().setIsNoData(true).setError(
					msg, code).build());
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * @desc : 获取数据返回
	 */
	@Override
	public void requestOver(Events event) {
		// Stopping the loader first means every return below, including early ones, leaves no
		// spinner running.
		stopProgress();
		if (event == null) {
			return;
		}
		switch (event.msgTarget) {
			case DataManager.STATISTICS_CADDIE_IN_PARK:
			case DataManager.STATISTICS_CAR_USING:
				// An empty or null result is routed to requestFail with the event's error message
				// and code, instead of clearing the list here.
				if (Util.listIsNull(event.listStatistics)) {
					requestFail(event.errorMsg, event.errorCode);
					return;
				}
				listData.clear();
				listData.addAll(event.listStatistics);
				adapter.notifyDataSetChanged();
				break;
			case DataManager.STATISTICS_PLAYER_REG_DETAILS:
				if (Util.listIsNull(event.listTeetime)) {
					requestFail(event.errorMsg, event.errorCode);
					return;
				}
				// The overlay is removed before the list is refilled, so a previous error does not
				// cover new data.
				if (errorView != null) {
					errorView.showData(refreshLayout);
				}
				listTeetime.clear();
				listTeetime.addAll(event.listTeetime);
				// Both header totals are summed over every tee time in the new list, before the
				// grid is redrawn.
				ViewUtils.setText(regTv, "已登记" + getRegNum() + "人");
				ViewUtils.setText(noRegTv, "未登记" + getNoRegNum() + "人");
				teeTimeAdapter.notifyDataSetChanged();
				break;
			case DataManager.STATISTICS_PLAYER_IN_PARK_PERSON_LIST:
				showPlayers(event.listPersons);
				break;
			default:
				break;
		}
	}

	/**
	 * Sums recordCount over every tee time. Example: counts 2, 4 and 0 give 6.
	 */
	private int getRegNum() {
		int num = 0;
		for (int i = 0; i < listTeetime.size(); i++) {
			num += TypeUtil.getInt(listTeetime.get(i).recordCount);
		}
		return num;
	}

	/**
	 * Same sum over noRecordCount, giving the unregistered total shown in noRegTv.
	 */
	private int getNoRegNum() {
		int num = 0;
		for (int i = 0; i < listTeetime.size(); i++) {
			num += TypeUtil.getInt(listTeetime.get(i).noRecordCount);
		}
		return num;
	}

	// 球场球员
	@Override
	public void showPlayers(List<PlayerBean> list) {
		// The adapter is rebuilt and installed before the empty check, so even an empty result
		// swaps the recycler over to the player list.
		setListPlayerAdapter();
		if (Util.listIsNull(list)) {
			listPlayers.clear();
			playerAdapter.notifyDataSetChanged();
			// Code 3 is shown as the overlay on the refresh layout, whatever mType is.
			if (errorView != null) {
				errorView.showError(refreshLayout, ErrorUtil.NODATA, ErrorUtil.NODATA_CODE, null);
			}
			return;
		}
		// On success the overlay is cleared before the rows are replaced.
		if (errorView != null) {
			errorView.showData(refreshLayout);
		}
		listPlayers.clear();
		listPlayers.addAll(list);
		playerAdapter.notifyDataSetChanged();
	}
}

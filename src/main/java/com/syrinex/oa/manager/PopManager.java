/*
 * Builds and shows PopupWindows from one shared instance: map popups for a caddie, a staff member
 * or a car's caddies with their players, a simple pick list, and a half-course teetime choice.
 * Callers set size, anchor view, list data, item layout, type, park bean and listener through
 * chained setters, then call a show method that reads those fields, so the setters must come
 * first. Each show method works as a toggle: if the tracked popup is showing, it is dismissed and
 * nothing new is built. Bottom popups dim the screen while open and, on dismiss, restore it and
 * clear the stored inputs through realse.
 */
package com.syrinex.oa.manager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syrinex.oa.R;
import com.syrinex.oa.adapter.MyBaseAdapter;
import com.syrinex.oa.adapter.recycle.CommonAdapter;
import com.syrinex.oa.adapter.recycle.ViewHolder;
import com.syrinex.oa.entity.CaddieBean;
import com.syrinex.oa.entity.CustomBean;
import com.syrinex.oa.entity.ListBean;
import com.syrinex.oa.entity.ParkBean;
import com.syrinex.oa.entity.StatisticsInfo;
import com.syrinex.oa.util.ScreenUtil;
import com.syrinex.oa.util.TextUtil;
import com.syrinex.oa.util.TypeUtil;
import com.syrinex.oa.util.Util;
import com.syrinex.oa.util.ViewUtils;
import com.syrinex.oa.widget.ListViewNew;
import com.syrinex.oa.widget.autolayout.utils.AutoUtil;

import java.util.ArrayList;
import java.util.List;

public class PopManager {
    /**
     * The one popup this manager tracks; every show method checks it first, so calling one while a
     * popup is open only closes that popup.
     */
    private PopupWindow pop;
    /**
     * setPop copies width and height onto the map, car and list popups; they start at 0 and keep
     * their last value between uses because the instance is shared.
     */
    private int height, width, backgroundColor;
    private View asView;
    private IPopManagerListWaiter listWorker;
    private List<ListBean> listData;
    private int itemLayout;
    /**
     * Selects the map popup variant: DataManager.PLAYER shows nothing, 4 opens the car popup, 2
     * and DataManager.CADDIE the caddie view, DataManager.WORKER the staff view.
     */
    private int mType;
    private ParkBean parkBean;
    /**
     * Number dialled by the popup's phone icon; it is reset for every caddie or staff popup so an
     * earlier person's number is not reused.
     */
    private String phone;

    /**
     * Holder class: the shared instance is created when getInstance first touches Inner.
     */
    private static class Inner {
        public static PopManager manager = new PopManager();
    }

    /**
     * Package-private, so classes in this package can still create instances besides the shared
     * one.
     */
    PopManager() {

    }

    public static PopManager getInstance() {
        return Inner.manager;
    }

    public PopManager setWidth(int width) {
        this.width = width;
        return this;
    }

    public PopManager setHeight(int height) {
        this.height = height;
        return this;
    }

    public PopManager setItemlayout(int itemlayout) {
        this.itemLayout = itemlayout;
        return this;
    }

    public PopManager setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public PopManager setAsView(View asView) {
        this.asView = asView;
        return this;
    }

    public PopManager setListWorker(IPopManagerListWaiter worker) {
        this.listWorker = worker;
        return this;
    }

    public PopManager setListData(List<ListBean> listData) {
        this.listData = listData;
        return this;
    }

    public PopManager setType(int type) {
        this.mType = type;
        return this;
    }

    public PopManager setParkBean(ParkBean bean) {
        this.parkBean = bean;
        return this;
    }

    /**
     * Shows the bottom map popup for parkBean according to mType. Returns without showing anything
     * when parkBean is null, when a popup is already open (which it closes), or for players; type
     * 4 is handed to showCarUsingPop. Returns this so it can end a setter chain.
     */
    public PopManager showParkMapCaddiePlayerWorker(Activity activity) {
        if (parkBean == null) {
            return this;
        }
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
            pop = null;
            return this;
        }
        if (mType == DataManager.PLAYER) {
            return this;
        }
        if (mType == 4) {
            return showCarUsingPop(activity);
        }
        pop = new PopupWindow(activity);
        View layout = ViewUtils.inflate(activity, R.layout.pop_map_caddie_worker);
        ButterKnife.findById(layout, R.id.layout);
        ImageView iv_pop_map_caddie_icon = ButterKnife.findById(layout, R.id.iv_pop_map_caddie_icon);
        ImageView iv_pop_map_caddie_tel = ButterKnife.findById(layout, R.id.iv_pop_map_caddie_tel);
        TextView tv_pop_map_caddie_name = ButterKnife.findById(layout, R.id.tv_pop_map_caddie_name);
        TextView tv_pop_map_caddie_level = ButterKnife.findById(layout, R.id.tv_pop_map_caddie_level);
        TextView tv_pop_map_caddie_player_num = ButterKnife.findById(layout, R.id.tv_pop_map_caddie_player_num);
       View ll_pop_map_caddie_player_layout = ButterKnife.findById(layout, R.id.ll_pop_map_caddie_player_layout);
        ListViewNew lv_pop_map_caddie_player = ButterKnife.findById(layout, R.id.lv_pop_map_caddie_player);
        // The player section starts visible for the caddie types and is hidden again below when
        // there are no customers.
        ViewUtils.setVisible(ll_pop_map_caddie_player_layout, mType == 2 || mType == 4 || mType == DataManager.CADDIE);
        phone = null;
        switch (mType) {
            case 2:
            case DataManager.CADDIE:
                // An exception here stops filling the remaining views, but the popup is still
                // built and shown below.
                try {
                    ViewUtils.setImage(iv_pop_map_caddie_icon, R.mipmap.head_icon_xinjiang);
                    // The level label is the level name followed by the caddie suffix, or the
                    // suffix alone when there is no statistics info or the level name is empty.
                    ViewUtils.setText(tv_pop_map_caddie_level, parkBean.statisticsInfo != null && !Util.isNull(parkBean.statisticsInfo.levelName) ? parkBean.statisticsInfo.levelName + "级球僮" : "球僮");
                    // CADDIE shows userName while type 2 shows caddieName; without statistics info
                    // the name is blank.
                    ViewUtils.setText(tv_pop_map_caddie_name, parkBean.statisticsInfo != null ? mType == DataManager.CADDIE ? parkBean.statisticsInfo.userName : parkBean.statisticsInfo.caddieName : "");
                    phone = parkBean.statisticsInfo != null ? parkBean.statisticsInfo.phone : "";
                    // Without customers the count text is cleared and the section hidden;
                    // otherwise customerCount goes through TypeUtil.getInt and
                    // getCaddiePlayerType, so a count of 3 gives the three-player label.
                    if (parkBean.statisticsInfo == null || parkBean.statisticsInfo == null || Util.listIsNull(parkBean.statisticsInfo.customerInfo)) {
                        ViewUtils.setText(tv_pop_map_caddie_player_num, "");
                        ViewUtils.setVisible(ll_pop_map_caddie_player_layout, false);
                    } else {
                        ViewUtils.setText(tv_pop_map_caddie_player_num, getCaddiePlayerType(TypeUtil.getInt(parkBean.statisticsInfo.customerCount)));
                    }
                    // Runs even when the section is hidden; setPlayerAdapter pads the list to at
                    // least four rows.
                    setPlayerAdapter(activity, lv_pop_map_caddie_player, parkBean.statisticsInfo);
                } catch (Exception e) {
                }
                break;
            case DataManager.WORKER:
                ViewUtils.setImage(iv_pop_map_caddie_icon, R.mipmap.head_icon_xinjiang);
                ViewUtils.setText(tv_pop_map_caddie_level, "工作人员");
                ViewUtils.setText(tv_pop_map_caddie_name, parkBean.statisticsInfo != null ? parkBean.statisticsInfo.userName : "");
                phone = parkBean.statisticsInfo != null ? parkBean.statisticsInfo.phone : "";
                try {
                    // For staff the count line shows the department name; with a null
                    // statisticsInfo this throws, the exception is ignored and the line keeps its
                    // inflated text.
                    ViewUtils.setText(tv_pop_map_caddie_player_num, parkBean.statisticsInfo.departmentName);
                } catch (Exception e) {
                }
                break;
        }
        // The lambda reads the phone field when tapped, not when the listener is set.
        ViewUtils.setClick(iv_pop_map_caddie_tel, v -> Util.callPhone(activity, phone));
        pop = new PopupWindow(activity);
        pop.setContentView(layout);
        // Size and touch settings must be applied before showPopBottom displays the window.
        setPop(pop);
        showPopBottom(activity, pop);
        // Set after showPopBottom, this replaces the listener installed there, so dismissal both
        // restores brightness and clears the stored inputs through realse.
        pop.setOnDismissListener(() -> {
            ScreenUtil.LightOn(activity);
            realse();
        });
        return this;
    }

    /**
     * Shows a bottom popup with one row per caddie in parkBean.statisticsInfo.caddieInfo, each
     * listing its own players. The context must be an Activity, because it is cast both for
     * display and for restoring brightness.
     */
    private PopManager showCarUsingPop(Context context) {
        if (parkBean == null) {
            return this;
        }
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
            pop = null;
            return this;
        }
        View layout = ViewUtils.inflate(context, R.layout.include_recyclerview_roundbg);
        ButterKnife.findById(layout, R.id.layout);
        RecyclerView recyclerView = ButterKnife.findById(layout, R.id.recycleView);
        // With no caddies no adapter is set and the popup shows an empty list.
        setCarUsingFirstAdapter(context, recyclerView);
        pop = new PopupWindow(context);
        pop.setContentView(layout);
        setPop(pop);
        showPopBottom((Activity) context, pop);
        pop.setOnDismissListener(() -> {
            ScreenUtil.LightOn((Activity) context);
            realse();
        });
        return this;
    }

    private void setCarUsingFirstAdapter(Context context, RecyclerView rv) {
        if (parkBean == null || parkBean.statisticsInfo == null || Util.listIsNull(parkBean.statisticsInfo.caddieInfo)) {
            return;
        }
        // Each row's call button dials that caddie's own phone, and its type label comes from the
        // size of its customerInfo, e.g. two customers give the two-player label.
        CommonAdapter<CaddieBean> caddieAdapter = new CommonAdapter<CaddieBean>(context, R.layout.item_carusing_pop_first, parkBean.statisticsInfo.caddieInfo) {
            @Override
            protected void convert(ViewHolder holder, CaddieBean bean, int position) {
                if (bean == null) {
                    return;
                }
                holder
                        .setImageResource(R.id.iv_pop_map_caddie_icon, R.mipmap.head_icon_xinjiang)
                        .setText(R.id.tv_pop_map_caddie_name, TextUtil.Text(bean.userName))
                        .setText(R.id.tv_pop_map_caddie_level, !Util.isNull(bean.levelName) ? bean.levelName + "级球僮" : "球僮")
                        .setOnClickListener(R.id.iv_pop_map_caddie_tel, v -> Util.callPhone((Activity) context, bean.phone))
                        .setText(R.id.tv_pop_map_caddie_player_num, !Util.listIsNull(bean.customerInfo) ? getCaddiePlayerType(bean.customerInfo.size()) : "");
                ListViewNew lv_pop_map_caddie_player = holder.getView(R.id.lv_pop_map_caddie_player);
                // Fills the nested player list inside the row; nothing is set when the caddie has
                // no customers.
                setCarPlayerAdapter(context, lv_pop_map_caddie_player, bean.customerInfo);
            }
        };
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.VERTICAL);
        rv.setLayoutManager(manager);
        rv.setHasFixedSize(true);
        rv.setAdapter(caddieAdapter);
    }

    /**
     * Fills the caddie popup's player list from the given statistics' customerInfo, always showing
     * at least four rows.
     */
    private void setPlayerAdapter(Context context, ListViewNew lv_pop_map_caddie_player, StatisticsInfo bean) {
        if (lv_pop_map_caddie_player == null) {
            return;
        }
        List<StatisticsInfo.Customer> customers = bean != null ? bean.customerInfo : null;
        if (customers == null) {
            customers = new ArrayList<>();
        }
        // Pads up to four rows with new Customer objects, e.g. 1 customer gives 3 blank rows; when
        // the statistics list exists the padding is appended to that same list, so the bean's own
        // list grows.
        if (customers.size() < 4) {
            for (int i = customers.size(); i < 4; i++) {
                customers.add(new StatisticsInfo().getCustomer());
            }
        }
        MyBaseAdapter<StatisticsInfo.Customer> adapter = new MyBaseAdapter<StatisticsInfo.Customer>(R.layout.item_player_info, context, customers) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent, StatisticsInfo.Customer o) {
                if (o == null) {
                    return convertView;
                }
                setText(R.id.tv_player, o.name);
                setText(R.id.tv_holenum, o.hole);
                setText(R.id.tv_cardnum, o.customerCardNumber);
                setText(R.id.tv_car, o.courseCar);
                // Rows alternate colours: even positions use bg, odd ones divider_2.
                setBackgroundColor(R.id.layout, ContextCompat.getColor(context, position % 2 == 0 ? R.color.bg : R.color.divider_2));
                return convertView;
            }
        };
        lv_pop_map_caddie_player.setAdapter(adapter);
    }

    /**
     * Same row binding as setPlayerAdapter but for CustomBean, with no padding; nothing is set for
     * a null or empty list.
     */
    private void setCarPlayerAdapter(Context context, ListViewNew lv_pop_map_caddie_player, List<CustomBean> customers) {
        if (lv_pop_map_caddie_player == null || Util.listIsNull(customers)) {
            return;
        }
        MyBaseAdapter<CustomBean> adapter = new MyBaseAdapter<CustomBean>(R.layout.item_player_info, context, customers) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent, CustomBean o) {
                if (o == null) {
                    return convertView;
                }
                setText(R.id.tv_player, o.name);
                setText(R.id.tv_holenum, o.hole);
                setText(R.id.tv_cardnum, o.customerCardNumber);
                setText(R.id.tv_car, o.courseCar);
                setBackgroundColor(R.id.layout, ContextCompat.getColor(context, position % 2 == 0 ? R.color.bg : R.color.divider_2));
                return convertView;
            }
        };
        lv_pop_map_caddie_player.setAdapter(adapter);
    }

    /**
     * Shows listData as a dropdown under asView, with itemLayout for each row. Does nothing when
     * listData is empty. Its dismiss listener only restores brightness and does not call realse,
     * so its settings remain for the next call.
     */
    public void showList(Activity activity) {
        if (Util.listIsNull(listData)) {
            return;
        }
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
            pop = null;
            return;
        }
        View layout = ViewUtils.inflate(activity, R.layout.include_recycleview);
        ViewUtils.setVisible(ButterKnife.findById(layout, R.id.topline), false);
        RecyclerView recyclerView = ButterKnife.findById(layout, R.id.recycleView);
        setRecyviewAdapter(activity, recyclerView);
        pop = new PopupWindow(activity);
        pop.setContentView(layout);
        setPop(pop);
        // Without an anchor view the popup is configured but not displayed.
        if (asView != null) {
            pop.showAsDropDown(asView);
        }
        pop.setOnDismissListener(() -> ScreenUtil.LightOn(activity));
        // The screen is dimmed after showing and brightened again by the dismiss listener above.
        ScreenUtil.LightOff(activity);
    }

    private void setRecyviewAdapter(Context context, RecyclerView recyclerView) {
        if (recyclerView == null || Util.listIsNull(listData)) {
            return;
        }
        // Rows bind nameForShow into tv; tapping a row closes the popup first and then passes the
        // row's idForName, nameForShow and adapter position to listWorker, if one is set.
        CommonAdapter<ListBean> adapter = new CommonAdapter<ListBean>(context, itemLayout, listData) {
            @Override
            protected void convert(ViewHolder holder, ListBean bean, int position) {
                if (bean == null) {
                    return;
                }
                holder
                        .setText(R.id.tv, TextUtil.Text(bean.nameForShow))
                        .setOnClickListener(R.id.layout, v -> {
                            if (pop != null) {
                                pop.dismiss();
                            }
                            if (listWorker != null) {
                                listWorker.choice(bean.idForName, bean.nameForShow, position);
                            }
                        });
            }
        };
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Shows a full-width dropdown under v offering each entry of list except the one equal to
     * period, and reports the choice to worker. It uses its own size and the worker argument, not
     * the width, height or listener set through the setters.
     */
    public void showTeetimeABPop(Context context, List<String> list, String period, View v, IPopManagerListWaiter worker) {
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
            pop = null;
            return;
        }
        if (Util.listIsNull(list)) {
            return;
        }
        pop = new PopupWindow(context);
        View layout = ViewUtils.inflate(context, R.layout.pop_codetype);
        ListViewNew lv = ButterKnife.findById(layout, R.id.listView);
        // Example: list [A, B] with period A leaves only B to choose.
        List<String> arr = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (!Util.isEquals(list.get(i), period)) {
                arr.add(list.get(i));
            }
        }
        // pop_codetype also serves as the row layout; each row hides its nested list and shows
        // only its text view.
        MyBaseAdapter<String> adapter = new MyBaseAdapter<String>(R.layout.pop_codetype, context, arr) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent, String o) {
                if (Util.isNull(o)) {
                    return convertView;
                }
                setVisible(R.id.listView, false);
                setVisible(R.id.tv, true);
                // Only the first character of the entry goes into the label; on tap the full entry
                // and the label are passed to worker, always with position 0.
                setText(R.id.tv, "Teetime-" + o.substring(0, 1) + "半场");
                convertView.findViewById(R.id.tv).setOnClickListener(i -> {
                    pop.dismiss();
                    if (worker != null) {
                        worker.choice(o, "Teetime-" + o.substring(0, 1) + "半场", 0);
                    }
                });
                return convertView;
            }
        };
        lv.setAdapter(adapter);
        // The list is set to screen width before AutoUtil adapts the layout.
        ViewUtils.setLlLayoutParams(lv, ScreenUtil.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        AutoUtil.auto(layout);
        pop.setContentView(layout);
        pop.setWidth(ScreenUtil.getWidth());
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setOutsideTouchable(true);
        pop.setTouchable(true);
        pop.setFocusable(true);
        pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pop.showAsDropDown(v);
    }

    /**
     * Dims the screen and shows pop at the bottom centre of the activity's view with id root,
     * which the activity layout must contain.
     */
    private void showPopBottom(Activity activity, PopupWindow pop) {
        pop.setOnDismissListener(() -> ScreenUtil.LightOn(activity));
        ScreenUtil.LightOff(activity);
        pop.showAtLocation((View) ButterKnife.findById(activity, R.id.root), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        pop.setAnimationStyle(R.style.pop_bottom_enter);
    }

    /**
     * Applies the stored width and height; the transparent background is set together with
     * outside-touchable and focusable so a touch outside closes the popup.
     */
    private void setPop(PopupWindow pop) {
        pop.setWidth(width);
        pop.setHeight(height);
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        pop.setTouchable(true);
        pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Clears the popup reference and the inputs of the map and list popups, keeping width, height,
     * type, item layout and phone. After it parkBean is null, so the map popups show nothing until
     * it is set again.
     */
    public void realse() {
        pop = null;
        asView = null;
        parkBean = null;
        listWorker = null;
        listData = null;
    }

    /**
     * Maps a player count of 1 to 4 to its fixed label; any other count, including 0, gives an
     * empty string.
     */
    private String getCaddiePlayerType(int num) {
        String type = "";
        switch (num) {
            case 1:
                type = "单包";
                break;
            case 2:
                type = "双包";
                break;
            case 3:
                type = "一托三";
                break;
            case 4:
                type = "一托四";
                break;
        }
        return type;
    }

    /**
     * Receives a choice from the list and teetime popups: an id, the shown text and a position.
     */
    public interface IPopManagerListWaiter {
        void choice(String id, String content, int position);
    }
}

/*
 * Shows one order's details: ButterKnife binds the layout's views to fields, and the order data
 * arrives as an Events message through requestOver. The orderType chooses one header layout
 * (teetime, match, hotel, combo or group). A matching show method fills that header. It also calls
 * setContentData for the shared money, contact, code and order-number rows, and puts its own
 * adapter on the one shared listView. Button taps go to the worker, whose results come back
 * through requestOver. listPlayers and isNeedPackage link the teetime and group flows to the
 * bag-number workflow. setTeetimeItemList fills listPlayers, recodePackageNum writes the numbers
 * into it, and worker.addPackageNum receives it.
 */
package com.syrinex.oa.views;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrinex.oa.R;
import com.syrinex.oa.adapter.MyBaseAdapter;
import com.syrinex.oa.base.BaseViewNew;
import com.syrinex.oa.contract.IOrderDetailsContract;
import com.syrinex.oa.entity.Beans;
import com.syrinex.oa.event.Events;
import com.syrinex.oa.manager.DataManager;
import com.syrinex.oa.manager.OrderManager;
import com.syrinex.oa.util.AnimaUtil;
import com.syrinex.oa.util.CollectionUtil;
import com.syrinex.oa.util.DateUtil;
import com.syrinex.oa.util.EnumUtil;
import com.syrinex.oa.util.ImageLoaderUtil;
import com.syrinex.oa.util.TextUtil;
import com.syrinex.oa.util.TypeUtil;
import com.syrinex.oa.util.Util;
import com.syrinex.oa.util.ViewUtils;
import com.syrinex.oa.viewbean.OrderBean;
import com.syrinex.oa.widget.ListViewNew;
import com.syrinex.oa.widget.autolayout.AutoLinearLayout;
import com.syrinex.oa.widget.autolayout.utils.AutoUtil;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.abslistview.CommonAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 订单详情view实现
 */
public class OrderDetailsViewImp extends BaseViewNew implements IOrderDetailsContract.IOrderDetailsView {

    /**
     * Each field annotated with BindView is null until ButterKnife.bind runs in the constructor,
     * so no view field may be used before that call.
     */
    @BindView(R.id.topBack_ll)
    View topBack;

    @BindView(R.id.title_tv)
    TextView titleTv;

    @BindView(R.id.ll_orderdetails_groupheader_layout)
    View headerGroup;

    @BindView(R.id.iv_orderdetails_match)
    ImageView logoMatchIv;

    @BindView(R.id.tv_orderdetails_match_header_parkname)
    TextView nameMatchTv;

    @BindView(R.id.tv_orderdetails_match_header_addrs)
    TextView addrsMatchTv;

    @BindView(R.id.tv_orderdetails_match_header_state)
    TextView stateMatchTv;

    @BindView(R.id.tv_orderdetails_match_header_time)
    TextView timeMatchTv;

    @BindView(R.id.tv_orderdetails_match_header_groupname)
    TextView groupNameMatchTv;

    @BindView(R.id.payWayTv)
    TextView payWayTv;

    @BindView(R.id.realMoneyTv)
    TextView realMoneyTv;

    @BindView(R.id.tv_orderdetails_timedwon)
    TextView timeDownTv;

    @BindView(R.id.vi_orderdetails_timedown_line)
    View timeDownLine;

    @BindView(R.id.ll_orderdetails_hotel_header_layout)
    View headerHotel;

    @BindView(R.id.iv_orderdetails_hotel_header)
    ImageView logoHotelIv;


    @BindView(R.id.tv_orderdetails_hotel_header_name)
    TextView nameHotelTv;

    @BindView(R.id.tv_orderdetails_hotel_header_time)
    TextView timeHotelTv;

    @BindView(R.id.tv_orderdetails_hotel_header_nights)
    TextView nightsHotelTv;


    @BindView(R.id.tv_orderdetails_hotel_header_state)
    TextView stateHotelTv;

    @BindView(R.id.tv_orderdetails_groupheader_parkname)
    TextView parkNameGroupTv;

    @BindView(R.id.tv_orderdetails_groupheader_groupname)
    TextView groupNameGroupTv;

    @BindView(R.id.tv_orderdetails_groupheader_state)
    TextView stateGroupTv;

    @BindView(R.id.tv_orderdetails_groupheader_time)
    TextView timeGroupTv;

    @BindView(R.id.tv_orderdetails_groupheader_hotel_par_terrain)
    TextView holeParTerrainGroupTv;

    @BindView(R.id.ll_orderdetails_combo_header_layout)
    View headerCombo;

    @BindView(R.id.tv_orderdetails_combo_header_name)
    TextView nameComboTv;

    @BindView(R.id.iv_orderdetails_combo_header)
    ImageView logoComboIv;

    @BindView(R.id.tv_orderdetails_combo_header_time)
    TextView timeComboTv;

    @BindView(R.id.ll_orderdetails_combo_header_liveday)
    View nightsComboVi;

    @BindView(R.id.tv_orderdetails_combo_header_playcount)
    TextView playCountTv;

    @BindView(R.id.tv_orderdetails_combo_header_state)
    TextView stateComboTv;

    /**
     * Hidden together with ll_money and allMoneyTv by setContentData when bePresentPay is the
     * string "true".
     */
    @BindView(R.id.ll_yqh)
    LinearLayout ll_yqh;

    @BindView(R.id.ll_money11)
    LinearLayout ll_money;

    /**
     * Bound to the same view id as nightsComboVi, typed as a TextView so showComboData can set its
     * text while nightsComboVi drives visibility.
     */
    @BindView(R.id.tv_orderdetails_combo_header_liveday)
    TextView nightsComboTv;

    /**
     * Shows the sum of cbPrice, coursePrice and couponPrice, computed in setContentData.
     */
    @BindView(R.id.couponTv)
    TextView couponTv;
    /**
     * Shows the summed balance of all value cards, or the textNumFloat(null) form when the order
     * has none.
     */
    @BindView(R.id.valueTv)
    TextView valueTv;

    /**
     * Money section label, set by each show method to a wording for its order type.
     */
    @BindView(R.id.tv_orderdetails_money_name)
    TextView moneyNameTv;

    @BindView(R.id.ll_orderdetails_teetime_header_layout)
    View headerTeetime;

    @BindView(R.id.iv_orderdetails_teetime_header)
    ImageView logoTeetimeIv;

    @BindView(R.id.tv_orderdetails_teetime_header_parkname)
    TextView nameTeetimeTv;

    @BindView(R.id.tv_orderdetails_teetime_header_time)
    TextView timeTeetimeTv;

    @BindView(R.id.tv_orderdetails_teetime_header_personnum)
    TextView personNumTeetimeTv;

    @BindView(R.id.tv_orderdetails_teetime_header_state)
    TextView stateTeetimeTv;

    @BindView(R.id.tv_orderdetails_money_all)
    TextView allMoneyTv;

    /**
     * Visible only when setLinkName finds a non-null contact name or phone.
     */
    @BindView(R.id.linkView)
    View linkView;
    @BindView(R.id.linkNameTv)
    TextView linkNameTv;
    @BindView(R.id.linkPhoneTv)
    TextView linkPhoneTv;

    @BindView(R.id.codeView)
    View codeView;
    @BindView(R.id.codeTv)
    TextView codeTv;

    @BindView(R.id.tv_orderdetails_no)
    TextView noTv;

    /**
     * The text of this button also acts as a mode flag: the click listener submits bag numbers
     * when the text contains "添加球包号" and confirms the order otherwise.
     */
    @BindView(R.id.tv_orderdetails_yes)
    TextView yesTv;

    /**
     * Container for yesTv and noTv; each show method decides whether it is visible.
     */
    @BindView(R.id.ll_orderdetails_bottom_layout)
    View yesOrNoVi;

    /**
     * One list shared by every order type; whichever show method runs last sets its adapter and
     * item layout.
     */
    @BindView(R.id.listView)
    ListViewNew listView;

    @BindView(R.id.orderSnTv)
    TextView orderSnTv;

    @BindView(R.id.orderTimeTv)
    TextView orderTimeTv;


    /**
     * One entry per teetime player, built in the same order as the caddie list so that index i
     * matches list row i; only name is filled, then packageNum by recodePackageNum.
     */
    private List<Beans> listPlayers = new ArrayList<>();

    /**
     * A value of 0 means the type is not yet known and showData resolves it from the bean.
     */
    private int orderType;

    /**
     * Set through isNeedPackage(boolean); it only affects the buttons if it is set before showData
     * runs.
     */
    private boolean isNeedPackage;

    /**
     * ButterKnife.bind(this, act) searches the activity's view tree, so the activity must already
     * have its content view set.
     */
    public OrderDetailsViewImp(Activity act, IOrderDetailsContract.IOrderDetailsWaiter worker, int orderType) {

        // worker and orderType are assigned before init(act) so any setup that init triggers can
        // already read them.
        this.worker = worker;
        this.orderType = orderType;
        ButterKnife.bind(this, act);

        init(act);
    }

    /**
     * Receives every user action and supplies the title; also gets the bag numbers and the confirm
     * or cancel requests.
     */
    private IOrderDetailsContract.IOrderDetailsWaiter worker;

    @Override
    protected void setViews() {
        // Picks the header from the constructor's orderType; 0 or any other unlisted value falls
        // back to the teetime header.
        ViewUtils.setText(titleTv, worker.getActivityTitle());

        switch (orderType) {
            case EnumUtil.BOOK:
                ViewUtils.setVisible(headerTeetime, true);
                break;
            case EnumUtil.MATCH:
                ViewUtils.setVisible(headerMatch, true);
                break;
            case EnumUtil.HOTEL:
                ViewUtils.setVisible(headerHotel, true);
                break;
            case EnumUtil.COMBO:
                ViewUtils.setVisible(headerCombo, true);
                break;
            case EnumUtil.GROUP_BOOK:
                ViewUtils.setVisible(headerGroup, true);
                break;
            default:
                ViewUtils.setVisible(headerTeetime, true);
                break;
        }

    }

    @Override
    protected void setListener() {
        ViewUtils.setClick(topBack, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                worker.back();
            }
        });
        // A single button serves two actions, told apart by its current label.
        ViewUtils.setClick(yesTv, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtil.contains(yesTv.getText().toString(), "添加球包号")) {
                    // With no players built by setTeetimeItemList, adding bag numbers has nothing
                    // to act on, so the tap is ignored.
                    if (Util.listIsNull(listPlayers)) return;
                    worker.addPackageNum(listPlayers);
                } else {
                    worker.doSubmit();
                }
            }
        });
        ViewUtils.setClick(noTv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                worker.doCancel();
            }
        });
    }

    @BindView(R.id.ll_orderdetails_match_header_layout)
    View headerMatch;

    private void showData(OrderBean bean) {
        // Resolves the type only once: after this assignment, later calls use the stored type
        // instead of re-reading bean.orderType.
        if (orderType == 0)
            this.orderType = EnumUtil.getOrderType(bean.orderType);

        Log.e("orderType-------", orderType + "--------");

        // Same branches as setViews, with teetime as the fallback for any unlisted type.
        switch (orderType) {
            // 组队订单显示 组队的布局
            case EnumUtil.GROUP_BOOK:
                showGroupData(bean);
                break;
            case EnumUtil.COMBO:
                showComboData(bean);
                break;
            case EnumUtil.HOTEL:
                showHotelData(bean);
                break;
            case EnumUtil.BOOK:
                showTeetimeData(bean);
                break;
            case EnumUtil.MATCH:
                showMatchData(bean);
                break;
            default:
                showTeetimeData(bean);
                break;
        }

    }

    /**
     * Group orders show a single list row built from the bean itself; once players have confirmed,
     * that row and the bag-number button are skipped.
     */
    private void showGroupData(OrderBean bean) {

        ViewUtils.setVisible(headerGroup, true);
        ViewUtils.setText(parkNameGroupTv, bean.courseName);
        ViewUtils.setText(timeGroupTv, DateUtil.stampToDate(bean.startTime));
        ViewUtils.setText(groupNameGroupTv, bean.groupName);
        ViewUtils.setText(stateGroupTv, bean.orderState);

        // The hole, par and terrain line is never used for group orders.
        ViewUtils.setVisible(holeParTerrainGroupTv, false);
        ViewUtils.setVisible(holeParTerrainGroupTv, false);

        ViewUtils.setText(moneyNameTv, "报名费用");
        if (bean.hasConfirm) {//已经球员确认 隐藏
            showHasConfirmList(new ArrayList<String>(), true);
            setContentData(bean);
        } else {
            //仅有1组  动态创建
            //目前我只有一组需求 所以用Beans类即可
            Beans bs = new Beans();
            // Example row: a groupName of "A" with personNumber "4" shows name "A", "4人", and the
            // unit price wrapped as 订场费:￥…/人.
            bs.name = bean.groupName;
            bs.personNum = TextUtil.textNumInt(bean.personNumber);
            bs.price = "订场费:￥" + TextUtil.textNumFloat(bean.unitPrice) + "/人";

            List<Beans> list = new ArrayList<>();

            list.add(bs);

            showGroupItemList(list);

            setContentData(bean);

            // The button turns into the bag-number action and the reject button is hidden, so only
            // one action remains.
            if (isNeedPackage) {//有填写球包号的权限
                ViewUtils.setVisible(yesTv, true);
                ViewUtils.setText(yesTv, "添加球包号");
                ViewUtils.setVisible(noTv, false);
                ViewUtils.setVisible(yesOrNoVi, true);
            }
        }
    }


    /**
     * Combo header: picture, course name, date only (formatYMD), nights and rounds, then the
     * shared content rows and the product list.
     */
    private void showComboData(OrderBean bean) {

        ViewUtils.setVisible(headerCombo, true);

        ImageLoaderUtil.getImageLoader().displayImage(bean.picSrc, logoComboIv);

        ViewUtils.setText(nameComboTv, bean.courseName);
        ViewUtils.setText(timeComboTv, DateUtil.stampToDate(bean.startTime, DateUtil.formatYMD));

        // The nights and rounds row shows if either liveDay or playCount is non-null; a missing
        // one still renders through textNumInt.
        ViewUtils.setVisible(nightsComboVi, !Util.isNull(bean.liveDay) || !Util.isNull(bean.playCount));

        ViewUtils.setText(nightsComboTv, TextUtil.textNumInt(bean.liveDay) + "夜");
        ViewUtils.setText(playCountTv, TextUtil.textNumInt(bean.playCount) + "场球");
        ViewUtils.setText(stateComboTv, bean.orderState);

        ViewUtils.setText(moneyNameTv, "套餐费用");

        setContentData(bean);

        setComboItemList(bean.orderItems);

        ViewUtils.setText(yesTv, "确认订单");
        ViewUtils.setText(noTv, "拒绝订单");

        // Confirm and reject buttons show only while the state text contains "待确认" or "已支付".
        ViewUtils.setVisible(yesOrNoVi, TextUtil.contains(bean.orderState, "待确认") || TextUtil.contains(bean.orderState, "已支付"));

        // The countdown notice and the separator line use opposite conditions, so exactly one of
        // them is visible.
        ViewUtils.setVisible(timeDownTv, TextUtil.contains(bean.orderState, "待确认") || TextUtil.contains(bean.orderState, "已支付"));
        ViewUtils.setVisible(timeDownLine, !(TextUtil.contains(bean.orderState, "待确认") || TextUtil.contains(bean.orderState, "已支付")));

        // Fixed text in which only the time span is coloured differently; it is not a live
        // countdown.
        ViewUtils.setHtmlText(timeDownTv, "<font color=\"#666666\">" + "该订单球场在" + "</font>"
                + "<font color=\"#F74C31\">" + "30分钟" + "</font>"
                + "<font color=\"#666666\">" + "内确认是否接单" + "</font>");

    }

    private void showHotelData(OrderBean bean) {

        ViewUtils.setVisible(headerHotel, true);

        ImageLoaderUtil.getImageLoader().displayImage(bean.picSrc, logoHotelIv);

        ViewUtils.setText(nameHotelTv, bean.hotelName);

        // Date range as month-day at both ends; an empty string when dayRange is null.
        ViewUtils.setText(timeHotelTv, bean.dayRange != null
                ? DateUtil.stampToDate(bean.dayRange.start, DateUtil.formatMD_Zh) + "-"
                + DateUtil.stampToDate(bean.dayRange.end, DateUtil.formatMD_Zh) : "");

        // Nights equal the difference between end and start stamps divided by
        // DateUtil.getOneDay(), with both stamps parsed by TypeUtil.parseLong.
        ViewUtils.setText(nightsHotelTv, bean.dayRange != null ? "共" + (TypeUtil.parseLong(bean.dayRange.end) - TypeUtil.parseLong(bean.dayRange.start)) / DateUtil.getOneDay() + "晚" : "");

        ViewUtils.setText(moneyNameTv, "房间费用");

        ViewUtils.setText(stateHotelTv, bean.orderState);

        setContentData(bean);

        setHotelItemList(bean.orderItems);

        ViewUtils.setText(yesTv, "确认入住");
        // Same yes and no buttons as combo, relabelled for check-in; the visibility rules repeat
        // showComboData with a different notice span.
        ViewUtils.setText(noTv, "取消入住");

        ViewUtils.setVisible(yesOrNoVi, TextUtil.contains(bean.orderState, "待确认") || TextUtil.contains(bean.orderState, "已支付"));

        ViewUtils.setVisible(timeDownTv, TextUtil.contains(bean.orderState, "待确认") || TextUtil.contains(bean.orderState, "已支付"));
        ViewUtils.setVisible(timeDownLine, !(TextUtil.contains(bean.orderState, "待确认") || TextUtil.contains(bean.orderState, "已支付")));

        ViewUtils.setHtmlText(timeDownTv, "<font color=\"#666666\">" + "该订单酒店会在" + "</font>"
                + "<font color=\"#F74C31\">" + "15分钟" + "</font>"
                + "<font color=\"#666666\">" + "内确认是否接单" + "</font>");
    }


    /**
     * 赛事预定
     *
     * @param bean
     */
    private void showMatchData(OrderBean bean) {
        //显示赛事预定的布局   显示赛事数据
        ViewUtils.setVisible(headerMatch, true);

        // Match orders take their image from logoUrl, unlike the other types, which use picSrc.
        ImageLoaderUtil.getImageLoader().displayImage(bean.logoUrl, logoMatchIv);

        ViewUtils.setText(nameMatchTv, bean.competitionName);

        ViewUtils.setText(addrsMatchTv, bean.courseName);

        ViewUtils.setText(timeMatchTv, bean.openDatetime);


        // Prefers the goods name and falls back to groupName only when goodsInfo is null.
        ViewUtils.setText(groupNameMatchTv, bean.goodsInfo != null ? bean.goodsInfo.goodsName : bean.groupName);

        //显示订单所处的状态
        ViewUtils.setText(stateMatchTv, OrderManager.getOrderState(bean.orderState));

        ViewUtils.setText(moneyNameTv, "报名费用");

        //获取总额
        setContentData(bean);
        //显示球员信息
        setMatchItemList(bean.playCustomerInfoList);

        // These two run after setContentData and overwrite its usedPayType and realityPrice with
        // payType and totalPrice, so this order of calls must stay.
        ViewUtils.setText(payWayTv, bean.payType);
        ViewUtils.setText(realMoneyTv, "￥" + TextUtil.textNumFloat(bean.totalPrice));

    }

    /**
     * 球场预定显示方式
     *
     * @param bean
     */
    private void showTeetimeData(OrderBean bean) {

        // Teetime header: course, start time, head count and state, then a label that depends on
        // bePresentPay.
        ViewUtils.setVisible(headerTeetime, true);

        ImageLoaderUtil.getImageLoader().displayImage(bean.picSrc, logoTeetimeIv);

        ViewUtils.setText(nameTeetimeTv, bean.courseName);
        ViewUtils.setText(timeTeetimeTv, DateUtil.stampToDate(bean.startTime));
        ViewUtils.setText(personNumTeetimeTv, TextUtil.textNumInt(bean.personNumber) + "人");

        ViewUtils.setText(stateTeetimeTv, bean.orderState);
        // If bePresentPay is null, equals throws, and the catch gives the same label as the false
        // case.
        try {
            if(bean.bePresentPay.equals("true")){
                ViewUtils.setText(moneyNameTv,"预定说明");

            }else{
                ViewUtils.setText(moneyNameTv, "预定费用");

            }
        }catch (Exception e){
            ViewUtils.setText(moneyNameTv, "预定费用");

        }


        setContentData(bean);

        // Confirmed orders skip the player list, so listPlayers is not rebuilt and the bag-number
        // button is not offered.
        if (bean.hasConfirm) {//已经球员确认 隐藏
            showHasConfirmList(new ArrayList<String>(), false);
        } else {
            // Also fills listPlayers, which the bag-number button later sends to the worker.
            setTeetimeItemList(bean.caddies, bean.bePresentPay);

            if (isNeedPackage) {//有填写球包号的权限
                ViewUtils.setVisible(yesTv, true);
                ViewUtils.setText(yesTv, "添加球包号");
                ViewUtils.setVisible(noTv, false);
                ViewUtils.setVisible(yesOrNoVi, true);
            }
        }

    }

    /**
     * Shared rows for every order type: totals, discounts, card balance, payment, contact,
     * verification code and order number.
     */
    private void setContentData(OrderBean bean) {
        //总费用
        ViewUtils.setText(allMoneyTv, "￥" + TextUtil.textNumFloat(bean.totalPrice));
        // The views are only ever hidden here, never shown again, so a view that is reused keeps
        // them hidden.
        if("true".equals(bean.bePresentPay)){
            allMoneyTv.setVisibility(View.GONE);
            ll_money.setVisibility(View.GONE);
            ll_yqh.setVisibility(View.GONE);
        }
        //优惠券
        ViewUtils.setText(couponTv, "￥" + TextUtil.textNumFloat(TypeUtil.parseFloat(bean.cbPrice) + TypeUtil.parseFloat(bean.coursePrice) + TypeUtil.parseFloat(bean.couponPrice)));

        if (!Util.listIsNull(bean.orderValueCardDtoList)) {
            setValueCard(bean.orderValueCardDtoList);
        } else {
            ViewUtils.setText(valueTv, "￥" + TextUtil.textNumFloat(null));
        }

        ViewUtils.setText(payWayTv, bean.usedPayType);
        ViewUtils.setText(realMoneyTv, "￥" + TextUtil.textNumFloat(bean.realityPrice));

        setLinkName(bean);

        // The code is hidden for unsubscribed or cancelled orders and whenever the verification
        // code is null.
        ViewUtils.setVisible(codeView, !Util.isEquals("已退订", bean.orderState) && !Util.isEquals("已取消", bean.orderState) && !Util.isNull(bean.verificationCode));

        ViewUtils.setText(codeTv, TextUtil.getBankNumFormat(bean.verificationCode));

        ViewUtils.setText(orderSnTv, bean.orderSn);
        ViewUtils.setText(orderTimeTv, DateUtil.stampToDate(bean.orderTime));
    }

    /**
     * Picks one contact in priority order: the contact map, then the first customerInfoList map,
     * then bean.customer; each later source is used only while name and phone are both still null.
     */
    private void setLinkName(OrderBean bean) {
        String linkName = null;
        String linkPhone = null;

        // Only the first entry from the map's iterator is used, key as name and value as phone;
        // which entry comes first depends on the map's implementation.
        if (!CollectionUtil.mapIsNull(bean.contact)) {
            Iterator<Map.Entry<String, String>> itNum = bean.contact.entrySet().iterator();
            if (itNum.hasNext()) {
                Map.Entry<String, String> eNum = itNum.next();
                linkName = eNum.getKey();
                linkPhone = eNum.getValue();
            }
        }

        if (Util.isNull(linkName) && Util.isNull(linkPhone) && !Util.listIsNull(bean.customerInfoList)) {
            Map<String, String> linkMap = bean.customerInfoList.get(0);
            if (!CollectionUtil.mapIsNull(linkMap)) {
                Iterator<Map.Entry<String, String>> itNum = linkMap.entrySet().iterator();
                if (itNum.hasNext()) {
                    Map.Entry<String, String> eNum = itNum.next();
                    linkName = eNum.getKey();
                    linkPhone = eNum.getValue();
                }
            }
        }

        if (Util.isNull(linkName) && Util.isNull(linkPhone) && bean.customer != null) {
            linkName = bean.customer.name;
            linkPhone = bean.customer.mobileId;
        }

        // The row shows if either value was found, even when the other stays null.
        ViewUtils.setVisible(linkView, !Util.isNull(linkName) || !Util.isNull(linkPhone));
        ViewUtils.setText(linkNameTv, linkName);
        ViewUtils.setText(linkPhoneTv, linkPhone);
    }

    /**
     * Adds each card balance as a float and formats the total to two decimals; for example
     * balances "10.5" and "20" give 30.5 before formatting.
     */
    private void setValueCard(List<OrderBean.Value> orderValueCardDtoList) {
        float balance = 0;
        for (int i = 0; i < orderValueCardDtoList.size(); i++) {
            balance += TypeUtil.parseFloat(orderValueCardDtoList.get(i).balance);
        }
        ViewUtils.setText(valueTv, "￥" + TextUtil.getDoubleFormat(balance, 2));
    }

    /**
     * 显示组队列表   动态创建
     *
     * @param list
     */
    private void showGroupItemList(List<Beans> list) {

        if (Util.listIsNull(list)) return;

        ViewUtils.setVisible(listView, !Util.listIsNull(list));

        CommonAdapter adapter = new CommonAdapter<Beans>(context, R.layout.item_group_money, list) {
            @Override
            public void convert(ViewHolder viewHolder, Beans bs) {

                if (bs == null) return;

                viewHolder.setText(R.id.tv_item_group_name, bs.name)
                        .setText(R.id.tv_item_group_personnum, bs.personNum + "人")
                        .setText(R.id.tv_item_group_price, bs.price);

            }
        };

        listView.setAdapter(adapter);

    }

    /**
     * Combo orders share the hotel row layout and binding.
     */
    private void setComboItemList(List<OrderBean.Item> itemList) {
        setHotelItemList(itemList);
    }

    /**
     * 显示套餐或者精品预定内容  酒店订单显示内容
     *
     * @param list
     */
    private void setHotelItemList(List<OrderBean.Item> list) {

        if (Util.listIsNull(list)) return;

        // Divider height 0 removes the list's own separators for these rows.
        listView.setDividerHeight(0);

        ViewUtils.setVisible(listView, true);

        MyBaseAdapter adapter = new MyBaseAdapter<OrderBean.Item>(R.layout.listitem_orderdetails_hotel,
                context, list) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent, OrderBean.Item item) {

                // A null item returns the recycled view as it is, without new text.
                if (item == null) return convertView;

                setText(R.id.nameTv, item.productName);
                // The view named breakFastTv shows the item's confirmTime as a date.
                setText(R.id.breakFastTv, DateUtil.stampToDate(item.confirmTime, DateUtil.formatYMD));
                // Shows unit price times quantity, for example ￥ plus the price, then "x2" for two
                // units, rather than a multiplied total.
                setText(R.id.priceTv, "￥" + TextUtil.textNumFloat(item.price) + "x" + TextUtil.textNumInt(item.quantity));

                return convertView;
            }
        };

        listView.setAdapter(adapter);
    }

    /**
     * 显示比赛的具体信息
     *
     * @param list
     */
    private void setMatchItemList(List<OrderBean.mem> list) {

        if (Util.listIsNull(list)) return;

        CommonAdapter adapter = new CommonAdapter<OrderBean.mem>(context, R.layout.listitem_ordertails_match, list) {
            @Override
            public void convert(ViewHolder viewHolder, OrderBean.mem bs) {

                if (bs == null) return;

                viewHolder.setText(R.id.item_mem_match_name_tv, TextUtil.Text(bs.name));
                // The phone cell stays empty unless Util.isPhone accepts the number.
                viewHolder.setText(R.id.item_mem_match_phone_tv, Util.isPhone(bs.mobileId) ? bs.mobileId : "");
                viewHolder.setText(R.id.item_mem_match_money_tv, TextUtil.textNumFloat(bs.price));

                // Rescales the row layout after binding so it matches the screen.
                AutoUtil.auto(viewHolder.getConvertView());//布局自适应

            }
        };

        listView.setAdapter(adapter);
        listView.setDividerHeight(0);
        ViewUtils.setVisible(listView, true);
    }

    /**
     * 显示球员信息列表   动态创建
     *
     * @param list
     */
    private void setTeetimeItemList(List<OrderBean.caddie> list, final String isopen) {
        // Cleared before the empty check, so an empty caddie list leaves no stale players from an
        // earlier load.
        listPlayers.clear();

        if (Util.listIsNull(list)) return;

        CommonAdapter adapter = new CommonAdapter<OrderBean.caddie>(context, R.layout.item_mem, list) {
            @Override
            public void convert(ViewHolder viewHolder, OrderBean.caddie bs) {

                if (bs == null) return;

                // If orderCaddie is null the field access throws, and the catch leaves the second
                // caddie label unset.
                try {
                    TextView tv = (TextView) viewHolder.getView(R.id.item_mem_qiutong_tv2);
                    String name;
                    if (Util.isNull(bs.orderCaddie.name)) {
                        name = "默认球僮";
                    } else {
                        if (!Util.isNull(bs.orderCaddie.levelName)) {
                            name = bs.orderCaddie.name + bs.orderCaddie.levelName + "级";
                        } else {
                            name = bs.orderCaddie.name;
                        }
                    }
                    tv.setText(name);

                } catch (Exception e) {

                }
                // Four row sections are switched by isopen: for "true" only aaqt2 is shown,
                // otherwise it is hidden and the other three are shown.
                AutoLinearLayout view1 = (AutoLinearLayout) viewHolder.getView(R.id.aadcf);
                AutoLinearLayout view2 = (AutoLinearLayout) viewHolder.getView(R.id.aaqt2);
                AutoLinearLayout view3 = (AutoLinearLayout) viewHolder.getView(R.id.aaqtf);
                AutoLinearLayout view4 = (AutoLinearLayout) viewHolder.getView(R.id.aaqiutongben);
                try {
                    // A null isopen throws here; the catch leaves the sections as they are,
                    // whether freshly inflated or recycled from another row.
                    if (isopen.equals("true")) {
                        view3.setVisibility(View.GONE);
                        view1.setVisibility(View.GONE);
                        view4.setVisibility(View.GONE);
                        view2.setVisibility(View.VISIBLE);
                    } else {
                        view3.setVisibility(View.VISIBLE);
                        view1.setVisibility(View.VISIBLE);
                        view2.setVisibility(View.GONE);
                        view4.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {

                }
                viewHolder.setText(R.id.item_mem_name_tv, TextUtil.Text(bs.coustomerName));
                viewHolder.setText(R.id.item_mem_dingchang_money_tv, "￥" + TextUtil.textNumFloat(bs.coustomerPrice));

                // Without a caddie the row stops after the customer name and price; the caddie fee
                // and name keep whatever the view already held.
                if (bs.orderCaddie == null) return;

                viewHolder.setText(R.id.item_mem_qiutong_money_tv, "￥" + TextUtil.textNumFloat(bs.orderCaddie.fee));
                String name;
                if (Util.isNull(bs.orderCaddie.name)) {
                    name = "默认球僮";
                } else {
                    if (!Util.isNull(bs.orderCaddie.levelName)) {
                        name = bs.orderCaddie.name + bs.orderCaddie.levelName + "级";
                    } else {
                        name = bs.orderCaddie.name;
                    }
                }
                viewHolder.setText(R.id.item_mem_qiutong_tv, name);

            }
        };


        ViewUtils.setVisible(listView, true);
        listView.setAdapter(adapter);

        // Built after the adapter, one entry per caddie row in the same order, which
        // recodePackageNum depends on.
        for (int i = 0; i < list.size(); i++) {
            Beans bs = new Beans();
            bs.name = list.get(i).coustomerName;
            listPlayers.add(bs);
        }


    }

    /**
     * 显示已责任确认项 动态创建
     *
     * @param list
     * @param isGroup
     */
    private void showHasConfirmList(ArrayList<String> list, final boolean isGroup) {

        if (Util.listIsNull(list)) return;

        CommonAdapter adapter = new CommonAdapter<String>(context, R.layout.item_order_confirm, list) {
            @Override
            public void convert(ViewHolder viewHolder, String s) {

                if (s == null) return;

                viewHolder.setText(R.id.tv_item_username, "")
                        .setText(R.id.tv_item_car, "")
                        .setText(R.id.tv_item_caddie, "")
                        .setText(R.id.tv_item_cardnum, "")
                        .setText(R.id.tv_item_package_num, "")
                        .setText(R.id.tv_item_vipprice, "")
                        .setText(R.id.tv_item_caddie_money, "")
                        .setText(R.id.tv_item_locker_num, "");

            }
        };

        listView.setAdapter(adapter);

    }

    /**
     * Dispatches each reply by msgTarget; the loading indicator stops before any branch, so a
     * message with an unlisted target still ends the progress.
     */
    @Override
    public void requestOver(Events msg) {
        if (msg == null) return;
        stopProgress();
        switch (msg.msgTarget) {
            case DataManager.ORDER_DETAILS:
                // A details reply without a bean is shown as an error instead of being rendered.
                if (msg.orderBean == null) {
                    requestFail(msg.errorMsg, msg.errorCode);
                } else {
                    showData(msg.orderBean);
                }
                break;
            case DataManager.PACKAGE_NUMS_WRITE_OVER://添加球包号的  请求结果
                showWriteResult(msg);
                break;
            // On cancel the numbers typed so far are recorded into listPlayers without being
            // submitted, so they are kept for the next attempt.
            case DataManager.PACKAGE_NUMS_WRITE_CANCEL:
                recodePackageNum(msg);
                break;
            case DataManager.ORDER_DETAILS_CANCEL:

                showCancelOrConfirmResult(false, msg.isCancelSuccess, msg.isHotelOrder, msg.errorMsg);

                break;
            case DataManager.ORDER_DETAILS_CONFIRM:

                showCancelOrConfirmResult(true, msg.isConfirmSuccess, msg.isHotelOrder, msg.errorMsg);

                break;
        }
    }

    /**
     * Copies packageNum by index into listPlayers; when the reply has more entries than
     * listPlayers the get throws, the catch skips that entry, and the others are still copied.
     */
    private void recodePackageNum(Events msg) {
        if (!Util.listIsNull(msg.listData)) {
            for (int i = 0; i < msg.listData.size(); i++) {
                try {
                    this.listPlayers.get(i).packageNum = msg.listData.get(i).packageNum;
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * 显示填写的球包号信息 或者 错误
     *
     * @param msg 数据
     */
    private void showWriteResult(Events msg) {

        if (Util.listIsNull(msg.listData)) {
            Util.show("请填写球包号");
            return;
        }
        for (int i = 0; i < msg.listData.size(); i++) {
            if (Util.isNull(msg.listData.get(i).packageNum)) {
                Util.show("球包号尚未填写完");
                return;
            }
        }
        //把球包号添加到 之前球员的列表里
        recodePackageNum(msg);
        //提交请求
        worker.confirmOrderWithPackageNum(msg.listData);

    }

    /**
     * A failure shows the server's message; a success shows a confirm message, or a cancel message
     * worded "已取消" for hotel orders and "已拒绝" for the rest.
     */
    private void showCancelOrConfirmResult(boolean isConfirm, boolean isSuccess, boolean isHotelOrder, String errorMsg) {
        if (!isSuccess) {
            Util.show(errorMsg);
        } else {
            if (isConfirm) {
                Util.show("订单确认成功");
            } else {
                Util.show("订单" + (isHotelOrder ? "已取消" : "已拒绝"));
            }
        }
    }

    @Override
    public void showProgress() {
        AnimaUtil.showLoading(context);
    }

    @Override
    public void stopProgress() {
        AnimaUtil.stopLoading();
    }

    @Override
    public void requestFail(String errorMsg, int errorCode) {
        Util.show(errorMsg);
    }

    /**
     * Must arrive before the details reply, because showGroupData and showTeetimeData read the
     * flag only while rendering.
     */
    @Override
    public void isNeedPackage(boolean need) {
        isNeedPackage = need;
    }
}

/*
 * Renders a statistics detail screen in a RecyclerView as a short, fixed sequence of sections, one
 * ListBean per row. mType is fixed at construction and picks the holder set in onCreateViewHolder,
 * while getItemViewType returns the row index, so the section drawn at a row depends only on its
 * position. For mType 6, rows 0 to 3 are the booking header, bill, payment and remark; for 5, 8
 * and 9, rows 0 to 4 are the customer header, tee times, bill, payment and remark; for 7, every
 * row is a CaddieListHolder. Each holder's bindData fills its own views and usually builds a
 * nested CommonAdapter list; orderType, set through setData, only changes the booking header's
 * rows.
 */
package com.syrinex.oa.adapter.recycle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrinex.oa.R;
import com.syrinex.oa.entity.GoodsBean;
import com.syrinex.oa.entity.ListBean;
import com.syrinex.oa.manager.OrderManager;
import com.syrinex.oa.util.DateUtil;
import com.syrinex.oa.util.DensityUtil;
import com.syrinex.oa.util.ScreenUtil;
import com.syrinex.oa.util.TextUtil;
import com.syrinex.oa.util.TypeUtil;
import com.syrinex.oa.util.Util;
import com.syrinex.oa.util.ViewUtils;
import com.syrinex.oa.views.ErrorView;
import com.syrinex.oa.widget.RecyclerItemDecoration;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The section holders are inner (non-static) classes, so their bindData can read mType, orderType,
 * context and list straight from this adapter.
 */
public class StatisticsDetailsAdapter extends RecyclerView.Adapter<StatisticsDetailsAdapter.Holder> {

    /**
     * setData stores the caller's own list object, so a later addAll appends into that same
     * object. When Util.listIsNull reports it, getItemCount returns zero and no row is bound.
     */
    private List<ListBean> list;
    private Context context;
    private LayoutInflater mInflater;
    /**
     * Chooses the holder set and, in several holders, which ListBean fields are read; it never
     * changes after construction.
     */
    private int mType;
    /**
     * Null until the two-argument setData runs; only HeaderBookHolder reads it, through
     * OrderManager.isGroupOrder.
     */
    private String orderType;

    public StatisticsDetailsAdapter(Context context, int type) {
        this.context = context;
        this.mType = type;
        // The inflater is created once from context and is used for every section view.
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the rows but keeps the orderType from any earlier call.
     */
    public void setData(List<ListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Creates an empty list when none is set, then appends the input only when it is not reported
     * as empty. notifyDataSetChanged runs in every case, so even an empty call redraws every
     * section.
     */
    public void addAll(List<ListBean> list) {
        if (this.list == null) this.list = new ArrayList<>();
        if (!Util.listIsNull(list)) this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Records orderType before the redraw, so the booking header binds with the new value.
     */
    public void setData(List<ListBean> list, String orderType) {
        this.list = list;
        this.orderType = orderType;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Holder holder = null;
        switch (mType) {
            case 5:
            case 8:
            case 9:
                holder = getStatisticsPlayerDetailsHolder(viewType);
                break;
            case 6:
                holder = getStatisticsBookDetailsHolder(viewType);
                break;
            case 7:
                holder = getStatisticsCaddieDetailsHolder(viewType);
                break;
        }
        return holder;
    }

    private Holder getStatisticsCaddieDetailsHolder(int viewType) {
        // viewType is ignored here. The view is inflated without a parent, so the XML root's
        // layout params are not applied; this holder sets its width only in bindData, on the path
        // that shows data.
        return new CaddieListHolder(mInflater.inflate(R.layout.item_rcy_caddie_details, null));
    }

    /**
     * Maps the row index to a section for mType 6. The header and the payment section share
     * include_recycleview but get different holders, so each one binds its own nested list.
     */
    private Holder getStatisticsBookDetailsHolder(int viewType) {
        Holder holder = null;
        switch (viewType) {
            case 0: //表头信息
                holder = new HeaderBookHolder(mInflater.inflate(R.layout.include_recycleview, null));
                break;
            case 1: //开单明细
                holder = new BillDetailsHolder(mInflater.inflate(R.layout.inclue_play_ball_details, null));
                break;
            case 2: //结账明细
                holder = new PayDetailsHolder(mInflater.inflate(R.layout.include_recycleview, null));
                break;
            case 3: //备注信息
                holder = new RemarkHolder(mInflater.inflate(R.layout.include_remark, null));
                break;
        }
        return holder;
    }

    /**
     * The annotation silences the lint check on passing null as the inflate parent. Every layout
     * here is inflated that way, so each holder constructor sets its own width to the screen
     * width.
     */
    @SuppressLint("InflateParams")
    private Holder getStatisticsPlayerDetailsHolder(int viewType) {
        Holder holder = null;
        switch (viewType) {
            case 0: //表头信息
                holder = new HeaderMsgHolder(mInflater.inflate(R.layout.inclue_public_statistics_listdetails_msg, null));
                break;
            case 1: //tee time详情
                // The tee time and bill rows inflate the same layout. Their holders use the bar,
                // arrow and list in it differently, and only BillDetailsHolder uses the money
                // text.
                holder = new TeetimeDetailsHolder(mInflater.inflate(R.layout.inclue_play_ball_details, null));
                break;
            case 2: //开单明细
                holder = new BillDetailsHolder(mInflater.inflate(R.layout.inclue_play_ball_details, null));
                break;
            case 3: //结账明细
                holder = new PayDetailsHolder(mInflater.inflate(R.layout.include_recycleview, null));
                break;
            case 4: //备注信息
                holder = new RemarkHolder(mInflater.inflate(R.layout.include_remark, null));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Passes the ListBean at the same index as the row. Because the view type equals the
        // position, element k always reaches the holder built for section k. Binding is skipped
        // while the list is reported as empty.
        if (!Util.listIsNull(list))
            holder.bindData(list.get(position));
    }

    @Override
    public int getItemCount() {
        return Util.listIsNull(list) ? 0 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row its own view type, so RecyclerView never reuses a
        // holder of one section at another section's row.
        return position;
    }

    /**
     * Base of every section holder. bindData receives the row's ListBean, which may be null, and
     * each subclass decides whether to hide its layout or to leave it as it was.
     */
    abstract static class Holder extends RecyclerView.ViewHolder {

        public Holder(View itemView) {
            super(itemView);
        }

        protected abstract void bindData(ListBean data);

    }

    /**
     * Booking header section: a nested list with one row for each reservation.
     */
    public class HeaderBookHolder extends Holder {

        @BindView(R.id.layout)
        View layout;
        @BindView(R.id.recycleView)
        RecyclerView recyclerView;

        public HeaderBookHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The width is set to the screen width because the view was inflated with no parent.
            ViewUtils.setLayoutParams(layout, ScreenUtil.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        @Override
        protected void bindData(ListBean data) {
            // With no data or no reservations the whole section is hidden rather than shown empty;
            // the next bind that has data makes it visible again.
            if (data == null || Util.listIsNull(data.reserveInfoDtoList)) {
                ViewUtils.setVisible(layout, false);
                return;
            }
            ViewUtils.setVisible(layout, true);
            // A new nested adapter is built on every bind, over data.reserveInfoDtoList itself.
            CommonAdapter<ListBean.ReserveInfo> adapter = new CommonAdapter<ListBean.ReserveInfo>(context, R.layout.include_statistics_book_header_msg, data.reserveInfoDtoList) {
                @Override
                protected void convert(ViewHolder holder, ListBean.ReserveInfo item, int position) {
                    if (item == null) return;
                    // The state text shows "arrived" when come is true and "not arrived"
                    // otherwise, and it is hidden when come is null. orderType shows either the
                    // non-group block or the group block in each row, but both blocks are always
                    // filled.
                    holder.setText(R.id.tv_date, DateUtil.stampToDate(item.reserveTime))
                            .setText(R.id.tv_state, Util.isEquals(item.come, true) ? "已到场" : "未到场")
                            .setVisible(R.id.tv_state, !Util.isNull(item.come))
                            .setText(R.id.tv_teetime, TextUtil.Text(item.playTime))
                            .setText(R.id.tv_hole, TextUtil.textNumInt(item.openBallCave) + "洞")
                            .setText(R.id.tv_name, TextUtil.Text(item.name))
                            .setText(R.id.tv_id, TextUtil.Text(item.identify))
                            .setText(R.id.tv_worker, TextUtil.Text(item.operator))
                            .setVisible(R.id.ll_layout_nogroup, !OrderManager.isGroupOrder(orderType))
                            .setVisible(R.id.ll_include_group_header_layout, OrderManager.isGroupOrder(orderType))
                            .setText(R.id.tv_group_playtime, TextUtil.Text(item.playTime))
                            .setText(R.id.tv_group_holenum, TextUtil.Text(item.openBallCave))
                            .setText(R.id.tv_group_groupName, TextUtil.Text(item.groupName))
                            .setText(R.id.tv_group_playernum, TextUtil.textNumInt(item.person))
                            .setText(R.id.tv_group_userName, TextUtil.Text(item.name))
                            .setText(R.id.tv_group_id, TextUtil.Text(item.identify))
                            .setText(R.id.tv_group_tel, TextUtil.Text(item.phone));
                }
            };
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            // The layout manager is set only after this check, so it is null just on the first
            // bind. The divider decoration is therefore added once instead of piling up on every
            // rebind.
            if (recyclerView.getLayoutManager() == null) recyclerView.addItemDecoration(new RecyclerItemDecoration(1, 0, 0, 0));
            recyclerView.setLayoutManager(manager);
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Caddie list row: tee time text, the playerNumTv text and the customers in a nested list, or
     * a screen-sized error block when the whole result is empty.
     */
    public class CaddieListHolder extends Holder {
        @BindView(R.id.layout)
        View layout;
        @BindView(R.id.g_error_ll)
        View errorLayout;
        @BindView(R.id.g_error_layout_ll)
        View errorView;
        @BindView(R.id.g_error_tv)
        TextView errorTv;
        @BindView(R.id.g_error_logo_iv)
        ImageView logoIv;
        @BindView(R.id.tv_teetime)
        TextView teeTimeTv;
        @BindView(R.id.tv_playernum)
        TextView playerNumTv;
        @BindView(R.id.recycleView)
        RecyclerView recyclerView;

        public CaddieListHolder(View viewh) {
            super(viewh);
            ButterKnife.bind(this, viewh);
        }

        @Override
        protected void bindData(ListBean data) {
            // A null row leaves the views as they were.
            if (data == null) return;
            ViewUtils.setText(teeTimeTv, data.teeTimeInfo);
            ViewUtils.setText(playerNumTv, data.singleDoubleBag);
            // The error block is used only when the row is flagged isNoData and is the only
            // element in the adapter's list. A flagged row among other rows falls through and is
            // drawn as a normal row.
            if (data.isNoData && list.size() == 1) { //当没有数据时，并且只有一条数据才显示错误布局
                ViewUtils.setVisible(layout, false);
                ViewUtils.setVisible(errorLayout, true);
                ViewUtils.setText(errorTv, data.noDataText);
                ViewUtils.setImage(logoIv, ErrorView.getLogoRes(data.errorCode));
                // The error view takes the full screen width and the screen height less 48dp. For
                // example, with a screen height of 1920 pixels and dip2px returning 144, its
                // height is 1776.
                ViewUtils.setLayoutParams(errorView, ScreenUtil.getWidth(), ScreenUtil.getHeight() - DensityUtil.dip2px(context, 48));
                return;
            }
            // Every view the error branch touches is reset here, because a holder that showed the
            // error block can be bound again as a normal row.
            ViewUtils.setLayoutParams(layout, ScreenUtil.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
            ViewUtils.setVisible(errorLayout, false);
            ViewUtils.setVisible(layout, true);
            // Customers are listed in a nested adapter that is built fresh on each bind.
            CommonAdapter<ListBean.Customer> adapter = new CommonAdapter<ListBean.Customer>(context, R.layout.item_user_card, data.customers) {
                @Override
                protected void convert(ViewHolder holder, ListBean.Customer item, int position) {
                    if (item == null) return;
                    holder.setText(R.id.tv_cardno, TextUtil.Text(item.consumerCar))
                            .setText(R.id.tv_player, TextUtil.Text(item.name))
                            .setText(R.id.tv_id, TextUtil.Text(item.identityName))
                            .setText(R.id.tv_hole, TextUtil.Text(item.openBallCave));
                }
            };
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            // The decoration is added only on the first bind, when no layout manager has been set
            // yet.
            if (recyclerView.getLayoutManager() == null) recyclerView.addItemDecoration(new RecyclerItemDecoration(1, 0, 0, 0));
            recyclerView.setLayoutManager(manager);
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Customer header section for mType 5, 8 and 9. It fills the same text views from different
     * ListBean fields depending on mType.
     */
    public class HeaderMsgHolder extends Holder {
        @BindView(R.id.layout)
        View layout;
        @BindView(R.id.tv_date)
        TextView dateTv;
        @BindView(R.id.tv_cardnum)
        TextView carkNumTv;
        @BindView(R.id.tv_name)
        TextView nameTv;
        @BindView(R.id.tv_id)
        TextView idTv;
        @BindView(R.id.tv_state)
        TextView stateTv;
        @BindView(R.id.tv_locker_num)
        TextView lockerNumTv;
        @BindView(R.id.tv_ballpackage_num)
        TextView ballPackageTv;
        @BindView(R.id.tv_playnum_tag)
        TextView playNumTagTv;
        @BindView(R.id.ll_playnum)
        View playNumView;
        @BindView(R.id.tv_playnum)
        TextView playNumTv;

        public HeaderMsgHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            //宽度
            ViewUtils.setLayoutParams(layout, ScreenUtil.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        @Override
        protected void bindData(ListBean data) {
            if (data == null) return;
            // mType 8 reads the flat fields on ListBean itself and maps status "PAIED" to settled;
            // the other types read the nested customerInfoDto.
            if (mType == 8) {
                //设置日期
                ViewUtils.setText(dateTv, DateUtil.stampToDate(data.recordDate));
                //设置球卡号
                ViewUtils.setText(carkNumTv, data.consumerCardNo);
                //设置姓名
                ViewUtils.setText(nameTv, data.name);
                //设置证件类型+号码
                ViewUtils.setText(idTv, data.identityName);
                //设置更衣柜号
                ViewUtils.setText(lockerNumTv, data.lockerNo);
                //开单状态 已结账：PAIED
                ViewUtils.setText(stateTv, Util.isEquals(data.status, "PAIED") ? "已结帐" : "未结帐");
                //球包要几个
                ViewUtils.setText(ballPackageTv, data.bagNumber);
                //打球洞数
                ViewUtils.setText(playNumTagTv, "击球洞数");
                ViewUtils.setText(playNumTv, data.ballCave);
                // Returns so that the customerInfoDto branch below never runs for mType 8.
                return;
            }
            // Without customerInfoDto the header keeps whatever text it had before.
            if (data.customerInfoDto == null) return;
            //设置日期
            ViewUtils.setText(dateTv, DateUtil.stampToDate(data.customerInfoDto.recordDateTime));
            //设置球卡号
            ViewUtils.setText(carkNumTv, data.customerInfoDto.consumerCard);
            //设置姓名
            ViewUtils.setText(nameTv, data.customerInfoDto.name);
            //设置证件类型+号码
            ViewUtils.setText(idTv, data.customerInfoDto.identifyName);
            //设置更衣柜号
            ViewUtils.setText(lockerNumTv, data.customerInfoDto.lockerno);
            // Only mType 5 and 9 reach this switch. 9 shows whether the customer went out to play
            // (play true), and 5 shows whether the bill is settled (cashStatus true).
            switch (mType) {
                case 9:
                    //是否下场
                    ViewUtils.setText(stateTv, Util.isEquals(data.customerInfoDto.play, true) ? "下场" : "未下场");
                    break;
                case 5:
                    //是否结帐
                    ViewUtils.setText(stateTv, Util.isEquals(data.customerInfoDto.cashStatus, true) ? "已结帐" : "未结帐");
                    break;
            }
            //球包要几个
            ViewUtils.setText(ballPackageTv, TextUtil.Text(data.customerInfoDto.bagnumber, "  －－"));
            //打球洞数
            ViewUtils.setText(playNumTagTv, "击球洞数");
            // The count is formatted by TextUtil.textNumInt and goes to its own view, apart from
            // the fixed label.
            ViewUtils.setText(playNumTv, TextUtil.textNumInt(data.customerInfoDto.openBallCave));
        }
    }

    /**
     * Collapsible tee time section: tapping the bar shows or hides a table of tee time, holes,
     * caddie and cart.
     */
    public class TeetimeDetailsHolder extends Holder {
        @BindView(R.id.layout)
        View layout;
        @BindView(R.id.ll_bar)
        View barView;
        @BindView(R.id.iv_arrow)
        ImageView arrowIv;
        @BindView(R.id.recycleView)
        RecyclerView recyclerView;

        public TeetimeDetailsHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            ViewUtils.setLayoutParams(layout, ScreenUtil.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        @Override
        protected void bindData(ListBean listBean) {
            // With no tee times the section is hidden; the next bind that has tee times shows it
            // again.
            if (listBean == null || Util.listIsNull(listBean.teeTimeDtoList)) {
                ViewUtils.setVisible(layout, false);
                return;
            }
            ViewUtils.setVisible(layout, true);
            // The handler checks the list's current visibility, so each tap flips it: a visible
            // list becomes hidden with the right arrow, and a hidden list becomes visible with the
            // down arrow. The handler is set again on every bind.
            ViewUtils.setClick(barView, v-> {
                if(recyclerView.getVisibility() == View.VISIBLE) {
                    ViewUtils.setVisible(recyclerView, false);
                    ViewUtils.setImage(arrowIv, R.mipmap.arrow_right_grey);
                    return;
                }
                ViewUtils.setVisible(recyclerView, true);
                ViewUtils.setImage(arrowIv, R.mipmap.arrow_down_grey);
            });
            // This local list shadows the adapter's list field. Its first element is a placeholder
            // taken from a fresh ListBean, so that row 0 of the table can show the column titles;
            // the real tee times start at index 1.
            List<ListBean.Teetime> list = new ArrayList<>();
            list.add(new ListBean().getTeetime());
            list.addAll(listBean.teeTimeDtoList);
            CommonAdapter<ListBean.Teetime> adapter = new CommonAdapter<ListBean.Teetime>(context, R.layout.item_statistics_details_teetime, list) {
                @Override
                protected void convert(ViewHolder holder, ListBean.Teetime item, int position) {
                    if (item == null) return;
                    // Position 0 is drawn as the title row in blue, and the content of its item is
                    // never read.
                    if (position == 0) { //第一条为表头数据
                        holder.setText(R.id.tv_teetime, "Teetime")
                                .setText(R.id.tv_hole, "洞数")
                                .setText(R.id.tv_caddie, "球僮")
                                .setText(R.id.tv_car, "球车")
                                .setTextColor(R.id.tv_teetime, ContextCompat.getColor(context, R.color.text_blue2))
                                .setTextColor(R.id.tv_hole, ContextCompat.getColor(context, R.color.text_blue2))
                                .setTextColor(R.id.tv_caddie, ContextCompat.getColor(context, R.color.text_blue2))
                                .setTextColor(R.id.tv_car, ContextCompat.getColor(context, R.color.text_blue2));
                        return;
                    }
                    // Missing values show a dash. The cart column adds the car suffix only when
                    // Util.isNull says coursecarnumber is present, and a dash otherwise.
                    holder.setText(R.id.tv_teetime, TextUtil.Text(item.teeTime, "  －－"))
                            .setText(R.id.tv_hole, TextUtil.Text(item.openBallCave, "  －－"))
                            .setText(R.id.tv_caddie, TextUtil.Text(item.caddie, "  －－"))
                            .setText(R.id.tv_car, TextUtil.Text(item.coursecarnumber) + (Util.isNull(item.coursecarnumber) ? "  －－" : "号车"))
                            .setTextColor(R.id.tv_teetime, ContextCompat.getColor(context, R.color.text_gray))
                            .setTextColor(R.id.tv_hole, ContextCompat.getColor(context, R.color.text_gray))
                            .setTextColor(R.id.tv_caddie, ContextCompat.getColor(context, R.color.text_gray))
                            .setTextColor(R.id.tv_car, ContextCompat.getColor(context, R.color.text_gray));
                }
            };
            // No divider decoration is added to this table, unlike the header, caddie and payment
            // lists.
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(manager);
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Collapsible bill section that lists goods with a total. mType 8 reads consumerItems through
     * showBillDetails, and the other types read customerItemInfoDtoList here.
     */
    public class BillDetailsHolder extends Holder {
        @BindView(R.id.layout)
        View layout;
        @BindView(R.id.ll_bar)
        View barView;
        @BindView(R.id.iv_arrow)
        ImageView arrowIv;
        @BindView(R.id.tv_name)
        TextView nameTv;
        @BindView(R.id.recycleView)
        RecyclerView recyclerView;
        @BindView(R.id.tv_money)
        TextView moneyTv;

        public BillDetailsHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            ViewUtils.setLayoutParams(layout, ScreenUtil.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
            // The title is set once in the constructor, since no bind changes it.
            ViewUtils.setText(nameTv, "开单明细");
        }

        @Override
        protected void bindData(ListBean data) {
            if (data == null) {
                ViewUtils.setVisible(layout, false);
                return;
            }
            ViewUtils.setVisible(layout, true);
            // The toggle hides and shows moneyTv together with the list, so the total disappears
            // when the section is collapsed.
            ViewUtils.setClick(barView, v-> {
                if(recyclerView.getVisibility() == View.VISIBLE) {
                    ViewUtils.setVisible(recyclerView, false);
                    ViewUtils.setVisible(moneyTv, false);
                    ViewUtils.setImage(arrowIv, R.mipmap.arrow_right_grey);
                    return;
                }
                ViewUtils.setVisible(recyclerView, true);
                ViewUtils.setVisible(moneyTv, true);
                ViewUtils.setImage(arrowIv, R.mipmap.arrow_down_grey);
            });
            // mType 8 hides the section when consumerItems is empty; otherwise it hands off to
            // showBillDetails, which fills both the list and the total.
            if (mType == 8) {
                if (Util.listIsNull(data.consumerItems)) {
                    ViewUtils.setVisible(layout, false);
                    return;
                }
                showBillDetails(data, recyclerView, moneyTv);
                return;
            }
            if (Util.listIsNull(data.customerItemInfoDtoList)) {
                ViewUtils.setVisible(layout, false);
                return;
            }
            // Index 0 holds a placeholder from a fresh ListBean, so the table's first row can show
            // the column titles; the items start at index 1.
            List<ListBean.CustomerItemInfo> list = new ArrayList<>();
            list.add(new ListBean().getCustomerItemInfo());
            list.addAll(data.customerItemInfoDtoList);
            CommonAdapter<ListBean.CustomerItemInfo> adapter = new CommonAdapter<ListBean.CustomerItemInfo>(context, R.layout.item_goods_details, list) {
                @Override
                protected void convert(ViewHolder holder, ListBean.CustomerItemInfo item, int position) {
                    if (item == null) return;
                    if (position == 0) { //第一条为表头数据
                        holder.setText(R.id.tv_teetime, "商品名称")
                                .setText(R.id.tv_hole, "开单地点")
                                .setText(R.id.tv_caddie, "数量")
                                .setText(R.id.tv_car, "应付金额")
                                .setTextColor(R.id.tv_teetime, ContextCompat.getColor(context, R.color.text_blue2))
                                .setTextColor(R.id.tv_hole, ContextCompat.getColor(context, R.color.text_blue2))
                                .setTextColor(R.id.tv_caddie, ContextCompat.getColor(context, R.color.text_blue2))
                                .setTextColor(R.id.tv_car, ContextCompat.getColor(context, R.color.text_blue2));
                        return;
                    }
                    holder.setText(R.id.tv_teetime, TextUtil.Text(item.goodName))
                            .setText(R.id.tv_hole, TextUtil.Text(item.orderPlace))
                            .setText(R.id.tv_caddie, TextUtil.textNumInt(item.count))
                            .setText(R.id.tv_car, "￥" + TextUtil.textNumFloat(item.payable))
                            .setTextColor(R.id.tv_teetime, ContextCompat.getColor(context, R.color.text_gray))
                            .setTextColor(R.id.tv_hole, ContextCompat.getColor(context, R.color.text_gray))
                            .setTextColor(R.id.tv_caddie, ContextCompat.getColor(context, R.color.text_gray))
                            .setTextColor(R.id.tv_car, ContextCompat.getColor(context, R.color.text_gray));
                }
            };
            ViewUtils.setVisible(moneyTv, true);
            float totalMon = 0;
            //总金额
            for(int i = 0; i < data.customerItemInfoDtoList.size(); i++){
                // Only the original items are summed, not the placeholder row. Each payable is
                // parsed by TypeUtil.parseFloat, so payables of 12.5 and 7.5 give 20.0, which
                // TextUtil.textNumFloat then formats.
                totalMon += TypeUtil.parseFloat(data.customerItemInfoDtoList.get(i).payable);
            }
            ViewUtils.setText(moneyTv, "总金额 ￥" + TextUtil.textNumFloat(totalMon));
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(manager);
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Payment section with one row per payment. mType 8 uses cashWays through showBillPayInfo, and
     * the other types use payInfoDtoList.
     */
    public class PayDetailsHolder extends Holder {
        @BindView(R.id.layout)
        View layout;
        @BindView(R.id.recycleView)
        RecyclerView recyclerView;
        @BindView(R.id.topline)
        View topLine;

        public PayDetailsHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            ViewUtils.setLayoutParams(layout, ScreenUtil.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
            // This divider line is always shown, while RemarkHolder hides its own for mType 7.
            ViewUtils.setVisible(topLine, true);
        }

        @Override
        protected void bindData(ListBean data) {
            if (data == null) {
                ViewUtils.setVisible(layout, false);
                return;
            }
            if (mType == 8) {
                // Visibility is set from cashWays first, because showBillPayInfo returns without
                // touching the list when cashWays is empty.
                ViewUtils.setVisible(layout, !Util.listIsNull(data.cashWays));
                showBillPayInfo(data, recyclerView);
                return;
            }
            // With no payments the section is hidden instead of showing an empty list.
            if (Util.listIsNull(data.payInfoDtoList)) {
                ViewUtils.setVisible(layout, false);
                return;
            }
            ViewUtils.setVisible(layout, true);
            CommonAdapter<ListBean.PayInfo> adapter = new CommonAdapter<ListBean.PayInfo>(context, R.layout.item_pay_info, data.payInfoDtoList) {
                @Override
                protected void convert(ViewHolder holder, ListBean.PayInfo item, int position) {
                    if (item == null) return;
                    // The card number falls back to a dash; the amount is formatted by
                    // TextUtil.textNumFloat and prefixed with ￥.
                    holder.setText(R.id.tv_date, DateUtil.stampToDate(item.cashTime))
                            .setText(R.id.tv_payway, TextUtil.Text(item.payType))
                            .setText(R.id.tv_cardnum, TextUtil.Text(item.cardNo, "  －－"))
                            .setText(R.id.tv_username, TextUtil.Text(item.cashPerson))
                            .setText(R.id.tv_money, "￥"+TextUtil.textNumFloat(item.amount));
                }
            };
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            // The decoration is added only on the first bind, before any layout manager exists.
            if (recyclerView.getLayoutManager() == null) recyclerView.addItemDecoration(new RecyclerItemDecoration(1, 0, 0, 0));
            recyclerView.setLayoutManager(manager);
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Remark section that shows one text, with a "no remark" text in place of missing data.
     */
    public class RemarkHolder extends Holder {
        @BindView(R.id.layout)
        View layout;
        @BindView(R.id.topline)
        View topLine;
        @BindView(R.id.tv_remark)
        TextView remarkTv;

        public RemarkHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            ViewUtils.setLayoutParams(layout, ScreenUtil.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
            // mType is fixed for the adapter's lifetime, so the divider is decided once here:
            // hidden for mType 7 and shown for every other type.
            ViewUtils.setVisible(topLine, mType != 7);
        }

        @Override
        protected void bindData(ListBean data) {
            if (data == null) {
                // A null row shows the "no remark" text rather than keeping old text.
                ViewUtils.setText(remarkTv, "暂无备注信息");
                return;
            }
            if (mType == 6 || mType == 8) {
                // mType 6 and 8 read remark from ListBean directly, passing the "no remark" text
                // to TextUtil.Text as the fallback.
                ViewUtils.setText(remarkTv, TextUtil.Text(data.remark, "暂无备注信息"));
                return;
            }
            // The other types use customerInfoDto.remark as it is; only a missing customerInfoDto
            // falls back to the "no remark" text.
            ViewUtils.setText(remarkTv, data.customerInfoDto == null ? "暂无备注信息" : data.customerInfoDto.remark);
        }
    }

    /**
     * Fills the bill table and total for mType 8 from listBean.consumerItems; the only caller has
     * already hidden the section when that list is empty.
     */
    private void showBillDetails(ListBean listBean, RecyclerView recycleView, TextView moneyTv) {
        List<GoodsBean> list = new ArrayList<>();
        // A blank GoodsBean at index 0 becomes the column-title row, so the goods sit at indexes 1
        // onward.
        list.add(new GoodsBean());
        list.addAll(listBean.consumerItems);
        CommonAdapter<GoodsBean> adapter = new CommonAdapter<GoodsBean>(context, R.layout.item_goods_details, list) {
            @Override
            protected void convert(ViewHolder holder, GoodsBean item, int position) {
                if (item == null) return;
                if (position == 0) { //第一条为表头数据
                    holder.setText(R.id.tv_teetime, "商品名称")
                            .setText(R.id.tv_hole, "开单地点")
                            .setText(R.id.tv_caddie, "数量")
                            .setText(R.id.tv_car, "应付金额")
                            .setTextColor(R.id.tv_teetime, ContextCompat.getColor(context, R.color.text_blue2))
                            .setTextColor(R.id.tv_hole, ContextCompat.getColor(context, R.color.text_blue2))
                            .setTextColor(R.id.tv_caddie, ContextCompat.getColor(context, R.color.text_blue2))
                            .setTextColor(R.id.tv_car, ContextCompat.getColor(context, R.color.text_blue2));
                    return;
                }
                // Goods rows read goodsName and consumeNumber, where the table in
                // BillDetailsHolder reads goodName and count.
                holder.setText(R.id.tv_teetime, TextUtil.Text(item.goodsName))
                        .setText(R.id.tv_hole, TextUtil.Text(item.orderPlace))
                        .setText(R.id.tv_caddie, TextUtil.textNumInt(item.consumeNumber))
                        .setText(R.id.tv_car, "￥" + TextUtil.textNumFloat(item.payable))
                        .setTextColor(R.id.tv_teetime, ContextCompat.getColor(context, R.color.text_gray))
                        .setTextColor(R.id.tv_hole, ContextCompat.getColor(context, R.color.text_gray))
                        .setTextColor(R.id.tv_caddie, ContextCompat.getColor(context, R.color.text_gray))
                        .setTextColor(R.id.tv_car, ContextCompat.getColor(context, R.color.text_gray));
            }
        };
        ViewUtils.setVisible(moneyTv, true);
        float totalMon = 0;
        //总金额
        for(int i = 0; i < listBean.consumerItems.size(); i++){
            // Only consumerItems is summed, so the blank title row adds nothing to the total.
            totalMon += TypeUtil.parseFloat(listBean.consumerItems.get(i).payable);
        }
        ViewUtils.setText(moneyTv, "总金额 ￥" + TextUtil.textNumFloat(totalMon));
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(manager);
        recycleView.setHasFixedSize(true);
        recycleView.setAdapter(adapter);
    }

    /**
     * Binds the mType 8 payments from bean.cashWays into the payment list. With no cashWays it
     * returns and leaves whatever adapter the list already had.
     */
    private void showBillPayInfo(ListBean bean, RecyclerView recycleView) {
        if (Util.listIsNull(bean.cashWays)) return;
        CommonAdapter<ListBean.CashWay> adapter = new CommonAdapter<ListBean.CashWay>(context, R.layout.item_pay_info, bean.cashWays) {
            @Override
            protected void convert(ViewHolder holder, ListBean.CashWay item, int position) {
                if (item == null) return;
                Log.e("StatisticsDetailsAdapter", "持卡人：" + new Gson().toJson(item));
                // Each row hides its date block and labels the holder column as cardholder; the
                // section's title bar ll_bar is shown only on row 0.
                holder.setVisible(R.id.ll_date, false)
                        .setText(R.id.tv_holder_tag, TextUtil.Text("持卡人"))
                        .setVisible(R.id.ll_bar, position == 0)
                        .setText(R.id.tv_payway, TextUtil.Text(item.cashWay))
                        .setText(R.id.tv_cardnum, TextUtil.Text(item.cardNo))
                        .setText(R.id.tv_username, TextUtil.Text(item.cardholder))
                        .setText(R.id.tv_money, "￥"+TextUtil.textNumFloat(item.cost));
            }
        };
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(manager);
        recycleView.setHasFixedSize(true);
        recycleView.setAdapter(adapter);
    }

}

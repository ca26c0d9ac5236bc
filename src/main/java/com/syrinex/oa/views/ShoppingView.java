/*
 * Drives a shop ordering screen with two linked lists, a consumer-card check, a cart popup and a
 * submit step, and forwards user actions to an IShopPresenter. Quantity changes reach updataNum,
 * which updates the shared running total in bean.allNum, the cart list listShopCar, and the shown
 * money on both the bottom bar and the popup. Submitting needs a confirmed card, which only
 * showCardNumInfo sets, and a non-empty cart. It also passes pointCode, which is set only when a
 * point is picked in ChangePoint. getDataSuccess loads a point's goods and copies cart quantities
 * onto them by goodsId.
 */
package com.syrinex.oa.views;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syrinex.oa.R;
import com.syrinex.oa.adapter.LeftAdapter;
import com.syrinex.oa.adapter.RightAdapter;
import com.syrinex.oa.adapter.RightDetailsAdapter;
import com.syrinex.oa.base.BaseView;
import com.syrinex.oa.entity.PointBean;
import com.syrinex.oa.entity.ShopBean;
import com.syrinex.oa.presenter.IShopPresenter;
import com.syrinex.oa.util.AnimaUtil;
import com.syrinex.oa.util.DataUtil;
import com.syrinex.oa.util.DialogUtil;
import com.syrinex.oa.util.ErrorUtil;
import com.syrinex.oa.util.PopUtil;
import com.syrinex.oa.util.ScreenUtil;
import com.syrinex.oa.util.TextUtil;
import com.syrinex.oa.util.TypeUtil;
import com.syrinex.oa.util.Util;
import com.syrinex.oa.util.ViewUtils;
import com.syrinex.oa.widget.autolayout.utils.AutoUtil;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.abslistview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * The adapters are built with this as their callback, so left-list clicks arrive in click and
 * quantity changes arrive in updataNum.
 */
public class ShoppingView extends BaseView implements RightDetailsAdapter.INumWorker, LeftAdapter.IClickListener {

    /**
     * These annotated fields are filled by ViewUtils.autoInjectAllField in the constructor, before
     * super.init is called.
     */
    @ViewInject(R.id.g_error_ll)
    private View errorView;
    @ViewInject(R.id.g_error_tv)
    private TextView errorTv;
    @ViewInject(R.id.a_shopping_bottom_ll)
    private View bottomView;
    @ViewInject(R.id.a_shopping_left_listview)
    private ListView listViewLeft;
    @ViewInject(R.id.a_shopping_right_listview)
    private ListView listViewRight;

    @ViewInject(R.id.a_shopping_data_ll)
    private View dataView;
    @ViewInject(R.id.title_tv)
    private TextView titleTv;
    @ViewInject(R.id.topRight_iv)
    private ImageView topRight;
    @ViewInject(R.id.topBack_ll)
    private View topBack;
    @ViewInject(R.id.root)
    private LinearLayout rootView;

    @ViewInject(R.id.a_shop_point_change_tv)
    private TextView pointChangeTv;
    private LeftAdapter leftAdapter;
    private RightAdapter rightAdapter;
    @ViewInject(R.id.a_shop_num_sure_tv)
    private TextView numSureTv;
    @ViewInject(R.id.a_shop_cardnum_et)
    private EditText cardNumEt;
    @ViewInject(R.id.a_shop_cardnum_tv)
    private TextView cardNumTv;
    @ViewInject(R.id.a_shop_card_username_tv)
    private TextView cardUsernameTv;
    @ViewInject(R.id.a_shop_card_userid_tv)
    private TextView cardUserIdTv;
    @ViewInject(R.id.a_shop_card_userinfo_ll)
    private View cardUserView;
    @ViewInject(R.id.a_shop_car_rl)
    private View shopCarView;
    @ViewInject(R.id.a_shop_car_iv)
    private ImageView shopCarIv;
    @ViewInject(R.id.a_shop_user_tv)
    private TextView userTv;
    @ViewInject(R.id.a_shop_num_tv)
    private TextView shopNumTv;
    @ViewInject(R.id.a_shop_money_tv)
    private TextView moneyTv;
    @ViewInject(R.id.a_shop_serve_money_tv)
    private TextView serviceMoneyTv;
    @ViewInject(R.id.a_shop_discount_money_tv)
    private TextView disCountTv;
    @ViewInject(R.id.a_shop_prefre_money_tv)
    private TextView youHunTv;
    @ViewInject(R.id.a_shop_submit_tv)
    private TextView subMitTv;
    @ViewInject(R.id.a_shop_point_tv)
    private TextView pointTv;


    /**
     * Only allNum is used here, as the running item count. It stays null until the first quantity
     * change, when updataNumAndMoney creates it.
     */
    private ShopBean bean;
    /**
     * Holds the very goodsDetails objects passed to updataNumAndMoney, so a change to an entry's
     * num is seen by every holder of that object.
     */
    private List<ShopBean.goodsDetails> listShopCar = new ArrayList<>();
    /**
     * Each of these is null until the cart popup is first built. They are kept after the popup
     * closes, so later updates still write to the last popup's views.
     */
    private PopupWindow pop;
    private TextView popNumTv, popMoneyTv, popSubTv;
    /**
     * Stays true until a card lookup succeeds, and doSubmit refuses while it is true; re-opening a
     * card and setSelectCardNumFail set it back.
     */
    private boolean isSelectCardFail = true;
    private IShopPresenter worker;
    private OnPointCodeChangListener onPointCodeChangListener;

    /**
     * Receives the code of each point picked in ChangePoint.
     */
    public interface OnPointCodeChangListener {
        void onChanged(String code);
    }

    /**
     * ChangePoint calls the listener with no null check, so it must not be null.
     */
    public ShoppingView(Activity context, IShopPresenter worker, OnPointCodeChangListener onPointCodeChangListener) {
        this.worker = worker;
        this.onPointCodeChangListener = onPointCodeChangListener;
        ViewUtils.autoInjectAllField(this, context);
        super.init(context);
    }

    /**
     * Uses the left list's position directly as the right list's row index.
     */
    @Override
    public void click(int position) {
        listViewRight.setSelection(position);
    }

    @Override
    protected void setViews() {
        titleTv.setText(TextUtil.Text(DataUtil.getCourseName()));
        topRight.setImageResource(R.mipmap.lishi);
        topRight.setVisibility(View.VISIBLE);
        userTv.setText("开单人:" + DataUtil.getUserName());
        leftAdapter = new LeftAdapter(context, this);
        listViewLeft.setAdapter(leftAdapter);
        rightAdapter = new RightAdapter(context, this);
        listViewRight.setAdapter(rightAdapter);
    }

    @Override
    protected void setListener() {
        topBack.setOnClickListener(v -> worker.back());
        topRight.setOnClickListener(v -> worker.ClickTopRight());
        pointChangeTv.setOnClickListener(v -> worker.ClickChangePoint());
        // The same button confirms a typed card number, or, once its text is the re-open label
        // that showCardNumInfo sets, returns the card area to input mode.
        numSureTv.setOnClickListener(v -> {
            if (!Util.isEquals("重新开单", numSureTv.getText().toString())) {
                String cardNum = cardNumEt.getText().toString().trim();
                // Rejects a blank entry after trimming, before the presenter is asked to look the
                // card up.
                if (Util.isNull(cardNum)) {
                    Util.show("请输入卡号");
                    return;
                }
                worker.ClickNumOk(cardNum);
            } else {
                // Marks the card unconfirmed again, so doSubmit refuses until a new lookup
                // succeeds.
                cardNumEt.setVisibility(View.VISIBLE);
                isSelectCardFail = true;
                cardNumTv.setText("");
                cardUserView.setVisibility(View.GONE);
                cardUsernameTv.setText("姓名:");
                cardUserIdTv.setText("身份:");
                numSureTv.setText("确认");
            }
        });
        listViewRight.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Passes the right list's first visible index straight to the left list as its
                // selection, so the two lists are kept on shared row indices.
                listViewLeft.setSelection(firstVisibleItem);
            }
        });
        shopCarView.setOnClickListener(v -> {
            showShopCarPop();
        });
        subMitTv.setOnClickListener(v -> {
            doSubmit();
        });
    }

    /**
     * Shared by the bottom-bar and popup submit buttons. It checks the card first and the cart
     * second. It then disables both buttons while the dialog shows: the first dialog callback
     * re-enables them, and the second hands the cart and pointCode to the presenter, leaving them
     * disabled.
     */
    private void doSubmit() {
        if (isSelectCardFail) {
            Util.show("请确认消费卡号");
            return;
        }
        if (Util.listIsNull(listShopCar)) {
            Util.show("请选择商品");
            return;
        }
        setSubmitEnable(false);
        DialogUtil.showKandanDialog(context, "开单确认", "您是否确认开单，开单后无法进行修改 和取消。如需操作请联系管理员。", () -> {
            setSubmitEnable(true);
        }, () -> {
            // pointCode is still null here if no point was ever picked through ChangePoint.
            worker.ClickSubMit(listShopCar, pointCode);
        });
    }

    public void setSelectCardNumFail() {
        isSelectCardFail = true;
    }

    /**
     * Sets both the enabled state and the matching colour, on the bottom button and, once the
     * popup has been built, on its button as well.
     */
    public void setSubmitEnable(boolean enable) {
        subMitTv.setEnabled(enable);
        subMitTv.setBackgroundColor(ContextCompat.getColor(context, enable ? R.color.bg_blue_login : R.color.bg_gray_deep));
        if (popSubTv != null) {
            popSubTv.setEnabled(enable);
            popSubTv.setBackgroundColor(ContextCompat.getColor(context, enable ? R.color.bg_blue_login : R.color.bg_gray_deep));
        }
    }

    /**
     * Toggles the cart popup: a call while it shows just closes it and drops it. Otherwise a new
     * popup is built each time, and its count, total and buttons are wired to the current cart.
     */
    private void showShopCarPop() {
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
            pop = null;
            return;
        }
        pop = new PopupWindow();
        View view = LayoutInflater.from(context).inflate(R.layout.pop_shoplist, null);
        View layoutRl = ButterKnife.findById(view, R.id.pop_shoplist_layout_rl);
        ListView listView = ButterKnife.findById(view, R.id.pop_shoplist_listview);
        View delLayout = ButterKnife.findById(view, R.id.pop_shoplist_del_ll);
        popNumTv = ButterKnife.findById(view, R.id.pop_shoplist_num_tv);
        // With no bean yet, the count is blank; it is shown only while allNum is above 0.
        popNumTv.setText(bean == null ? "" : TextUtil.textNumInt(bean.allNum));
        popNumTv.setVisibility(bean != null && bean.allNum > 0 ? View.VISIBLE : View.GONE);
        View shopCarLayout = ButterKnife.findById(view, R.id.pop_shoplist_shopcar_rl);

        popMoneyTv = ButterKnife.findById(view, R.id.pop_list_money_tv);
        // Starts from the bottom bar's displayed total rather than summing the cart again.
        popMoneyTv.setText(TextUtil.textNumFloat(moneyTv.getText().toString()));
        popSubTv = ButterKnife.findById(view, R.id.pop_list_submit_tv);
        popSubTv.setEnabled(bean != null && bean.allNum > 0);
        popSubTv.setBackgroundColor(ContextCompat.getColor(context, bean != null && bean.allNum > 0 ? R.color.bg_blue_login : R.color.bg_gray_deep));

        AutoUtil.auto(view);
        delLayout.setOnClickListener(v -> {
            // The goods' counts and the running total start again from 0, and the pop's list shows no goods.
            for (ShopBean.goodsDetails item : listShopCar) {
                // Counts must be zeroed before the clear below, because after the clear this loop
                // can no longer reach the objects.
                item.num = 0;
            }
            if (bean != null) {
                bean.allNum = 0;
            }
            listShopCar.clear();
            ((CommonAdapter<?>) listView.getAdapter()).notifyDataSetChanged();
            rightAdapter.upDataUI();
            moneyTv.setText("￥0.00");
            popMoneyTv.setText("￥0.00");
            popNumTv.setText("0");
            popNumTv.setVisibility(View.GONE);
            shopNumTv.setText("0");
            shopNumTv.setVisibility(View.GONE);
            popSubTv.setEnabled(false);
            popSubTv.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_gray_deep));
        });
        // Closing the popup runs its dismiss listener, which calls ScreenUtil.LightOn.
        shopCarLayout.setOnClickListener(v -> {
            pop.dismiss();
        });

        // The adapter is backed by listShopCar itself, so entries that updataNumAndMoney removes
        // vanish on the next notifyDataSetChanged.
        listView.setAdapter(new CommonAdapter<ShopBean.goodsDetails>(context, R.layout.item_shopcar_list, listShopCar) {
            @Override
            public void convert(ViewHolder holder, ShopBean.goodsDetails item) {
                if (item == null)
                    return;
                holder.setText(R.id.item_shopcar_name_tv, TextUtil.Text(item.goodName));
                holder.setText(R.id.item_shopcar_price_tv, TextUtil.textNumFloat(TypeUtil.parseFloat(item.parValue)));
                holder.setText(R.id.item_shopcar_num_tv, TextUtil.textNumInt(item.num));
                // Decrements only above zero. For example, num 1 becomes 0, and updataNum(item,
                // -1, null) then drops the item from listShopCar by goodsId; notifyDataSetChanged
                // then redraws the list without that row.
                holder.setOnClickListener(R.id.item_shopcar_reduce_ll, v -> {
                    int num = item.num;
                    if (num > 0) {
                        num -= 1;
                        item.num = num;
                        holder.setText(R.id.item_shopcar_num_tv, TextUtil.textNumInt(item.num));
                        updataNum(item, -1, null);
                    }
                    if (num <= 0) {
                        notifyDataSetChanged();
                    }
                });
                // Passing no location updates the total at once, without the animation; the item
                // is already in the cart, so contains keeps it from being added twice.
                holder.setOnClickListener(R.id.item_shopcar_add_ll, v -> {
                    item.num += 1;
                    holder.setText(R.id.item_shopcar_num_tv, TextUtil.textNumInt(item.num));
                    updataNum(item, 1, null);
                });
            }
        });
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutRl.getLayoutParams();

        pop.setContentView(view);
        pop.setWidth(ScreenUtil.getWidth());
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setOutsideTouchable(true);
        // The background is transparent, since colour 0 has zero alpha.
        pop.setBackgroundDrawable(new ColorDrawable(0));
        pop.setTouchable(true);
        pop.setFocusable(true);
        pop.setOnDismissListener(() -> ScreenUtil.LightOn(context));
        // Dismiss when the touch is released above the list area
        view.setOnTouchListener((v, event) -> {
            // layoutRl.getTop() is the top of the list area within the popup view. The listener
            // returns true, so it consumes every touch that reaches this view.
            int height = layoutRl.getTop();
            int y = (int) event.getY();
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (y < height) {
                    pop.dismiss();
                }
            }
            return true;
        });
        popSubTv.setOnClickListener(v -> {
            doSubmit();
        });
        // The popup is anchored to the bottom of the activity's root view, at full screen width
        // and wrapped height.
        pop.showAtLocation((View) context.findViewById(R.id.root), Gravity.BOTTOM | Gravity.CENTER, 0, 0);
        pop.setAnimationStyle(R.style.pop_bottom_enter);
        ScreenUtil.LightOff(context);
    }

    /**
     * Goods from the last non-empty load; an empty load leaves it unchanged.
     */
    List<ShopBean> listData;

    @Override
    public void updataNum(final ShopBean.goodsDetails item, final int num, int[] location) {
        if (location == null) {
            updataNumAndMoney(item, num);
        } else {
            AnimaUtil.playAnimation(context, location, shopCarIv, new AnimaUtil.IAnimWorker() {
                @Override
                public void onAnimEnd() {
                    updataNumAndMoney(item, num);
                }
            });
        }
    }

    /**
     * num is a change, such as +1 or -1, not a new count, and item.num must already hold the new
     * count. The method updates allNum, the badges and the submit buttons first, then the cart
     * membership, then rebuilds the total.
     */
    public void updataNumAndMoney(final ShopBean.goodsDetails item, final int num) {
        if (bean == null) {
            bean = new ShopBean();
        }
        bean.allNum += num;
        // The displays clamp a total below 1 to 0, keep the badge hidden and keep submit disabled.
        subMitTv.setBackgroundColor(ContextCompat.getColor(context, bean.allNum > 0 ? R.color.bg_blue_login : R.color.bg_gray_deep));
        shopNumTv.setVisibility(bean.allNum > 0 ? View.VISIBLE : View.GONE);
        shopNumTv.setText(TextUtil.textNumInt(bean.allNum > 0 ? bean.allNum : 0));
        subMitTv.setEnabled(bean.allNum > 0);
        if (popSubTv != null) {
            popSubTv.setBackgroundColor(ContextCompat.getColor(context, bean.allNum > 0 ? R.color.bg_blue_login : R.color.bg_gray_deep));
            popSubTv.setEnabled(bean.allNum > 0);
        }
        if (popNumTv != null) {
            popNumTv.setVisibility(bean.allNum > 0 ? View.VISIBLE : View.GONE);
            popNumTv.setText(TextUtil.textNumInt(bean.allNum > 0 ? bean.allNum : 0));
        }
        // A null item updates only the counts; the cart and the money stay as they were.
        if (item == null)
            return;
        // An item leaves the cart only when a decrease brings its own num to 0; the match is by
        // goodsId, and only the first match is removed.
        if (num <= 0) {
            for (int i = 0; i < listShopCar.size(); i++) {
                if (Util.isEquals(listShopCar.get(i).goodsId, item.goodsId) && item.num == 0) {
                    listShopCar.remove(i);
                    break;
                }
            }
        } else {
            // contains uses goodsDetails equality, so repeated increases of one object add it only
            // once.
            if (!listShopCar.contains(item)) {
                listShopCar.add(item);
            }
        }
        rightAdapter.upDataUI();
        // The total is rebuilt from every cart entry. For example, parValue "12.5" with num 2 plus
        // "3" with num 1 gives 25.0 + 3.0 = 28.0.
        float moneyY = 0;
        if (!Util.listIsNull(listShopCar)) {
            for (int i = 0; i < listShopCar.size(); i++) {
                moneyY += TypeUtil.parseFloat(listShopCar.get(i).parValue) * listShopCar.get(i).num;
            }
        }
        moneyTv.setText("￥" + TextUtil.textNumFloat(moneyY));
        if (popMoneyTv != null) {
            popMoneyTv.setText("￥" + TextUtil.textNumFloat(moneyY));
        }
    }

    public void showPoint(String name) {
        pointTv.setText(TextUtil.Text(name));
    }

    /**
     * Besides labelling the point, this swaps the goods area for the error view.
     */
    public void showNoPoint(String str) {
        pointTv.setText(TextUtil.Text(str));
        showError(str);
    }


    /**
     * A blank message falls back to ErrorUtil.NETERROR. The error view's parent is shown as well,
     * because showData hides that parent.
     */
    private void showError(String str) {
        dataView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        errorTv.setText(Util.isNull(str) ? ErrorUtil.NETERROR : str);
        ((View) (errorView.getParent())).setVisibility(View.VISIBLE);
    }

    @Override
    public void getDataSuccess(Object ret) {
        List<ShopBean> list = (List<ShopBean>) ret;
        if (Util.listIsNull(list)) {
            showError("此营业点暂无商品信息");
            return;
        }
        listData = list;
        try {
            // Carry the cart quantities over to the freshly loaded goods
            if (!Util.listIsNull(listShopCar)) {
                // For each group, every cart item whose goodsId matches a loaded goods item has
                // its num copied onto the new object; the cart itself still holds the previous
                // objects.
                for (int i = 0; i < listData.size(); i++) {
                    if (Util.listIsNull(listData.get(i).goods))
                        continue;
                    for (int j = 0; j < listShopCar.size(); j++) {
                        for (int k = 0; k < listData.get(i).goods.size(); k++) {
                            if (Util.isEquals(listShopCar.get(j).goodsId, listData.get(i).goods.get(k).goodsId)) {
                                listData.get(i).goods.get(k).num = listShopCar.get(j).num;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
        // The data area is shown before both adapters receive the new list.
        showData();
        leftAdapter.setList(list);
        rightAdapter.setList(list);
    }

    private void showData() {
        dataView.setVisibility(View.VISIBLE);
        ((View) (errorView.getParent())).setVisibility(View.GONE);
    }

    @Override
    public void getDataFail(String err, int code) {

    }

    /**
     * An empty result only shows a dialog and leaves isSelectCardFail unchanged. Otherwise the
     * first entry fills the card fields, marks the card confirmed and switches the button to its
     * re-open label.
     */
    public void showCardNumInfo(List<ShopBean> list) {
        if (Util.listIsNull(list)) {
            DialogUtil.showMsgDialog(context, "消费卡未登记", "当前消费卡尚未登记，请您重新选择消费卡。", new DialogUtil.onSubmitListener() {
                @Override
                public void doSubmit() {

                }
            });
        } else {
            isSelectCardFail = false;
            cardNumEt.setVisibility(View.GONE);
            cardNumTv.setText(TextUtil.Text(list.get(0).consumerCarNo));
            cardUserView.setVisibility(View.VISIBLE);
            cardUsernameTv.setText("姓名:" + TextUtil.Text(list.get(0).name));
            cardUserIdTv.setText("身份:" + TextUtil.Text(list.get(0).identityName));
            numSureTv.setText("重新开单");
        }
    }

    /**
     * Null until a point is picked in ChangePoint.
     */
    private String pointCode;

    /**
     * Shows the point list anchored at pointTv. A pick updates the label, asks the presenter for
     * that point's goods, stores the code for submission and notifies the listener.
     */
    public void ChangePoint(final List<PointBean> list) {
        PopUtil.showPointFilterList(context, pointTv, list, new PopUtil.ItemClickListener() {
            @Override
            public void click(int position) {
                ShoppingView.this.pointTv.setText(TextUtil.Text(list.get(position).name));
                worker.getGoods(list.get(position).code);
                pointCode = list.get(position).code;
                onPointCodeChangListener.onChanged(pointCode);
            }
        });
    }
}

/*
 * Shows a tabbed list of orders: six order categories, each backed by its own ViewPager of five
 * OrderFragment pages, one page per status tab. setViews sizes the tab underline and fills every
 * pager, and setListener wires the tab clicks, page changes and the category popup. The popup
 * writes orderType and shows only the matching pager. After that, tab clicks, page swipes and
 * refreshes all go to the pager and fragment list chosen by orderType. currentIndex is the status
 * tab last selected and is shared by all six pagers, so switching category keeps the same status
 * tab.
 */
package com.syrinex.oa.views;

import android.app.Activity;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrinex.oa.R;
import com.syrinex.oa.adapter.MyBaseAdapter;
import com.syrinex.oa.adapter.MyPagerAdapter;
import com.syrinex.oa.base.BaseView;
import com.syrinex.oa.contract.IOrderContract;
import com.syrinex.oa.fragment.OrderFragment;
import com.syrinex.oa.util.DensityUtil;
import com.syrinex.oa.util.ScreenUtil;
import com.syrinex.oa.util.Util;
import com.syrinex.oa.util.ViewUtils;
import com.syrinex.oa.widget.autolayout.utils.AutoUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderViewImp extends BaseView implements IOrderContract.IOrderView {
    /**
     * Index (0–4) of the status tab last selected on any pager. It is both the start of the
     * underline animation and the page a newly shown category opens on.
     */
    private          int                    currentIndex = 0;
    /**
     * Width of one status tab in pixels (screen width / 5). initLine computes it, and the page
     * listeners use it to move the underline.
     */
    private          int                    offSet       = 0;
    /**
     * Each list holds five OrderFragment pages for one category, in status-tab order, so a tab
     * index is also an index into the list.
     */
    private          List<Fragment>         listAll      = new ArrayList<>();
    private          List<Fragment>         listMatch    = new ArrayList<>();
    private          List<Fragment>         listBook     = new ArrayList<>();
    private          List<Fragment>         listGroup    = new ArrayList<Fragment>();
    private          List<Fragment>         listHotel    = new ArrayList<Fragment>();
    private          List<Fragment>         listCombo    = new ArrayList<Fragment>();
    /**
     * Labels for the category popup. A label's position becomes orderType, so the order here must
     * match the case values in showOrders, setCurrentPage and refreshOrder.
     */
    private          String[]               orderTypes   = {"全部", "订场", "比赛", "团队", "酒店", "住打"};
    @BindView(R.id.topBack_ll)
    View                                    topBack;
    @BindView(R.id.title_tv)
    TextView                                titleTv;
    @BindView(R.id.ll_topright_filter)
    View                                    topRightVi;
    @BindView(R.id.iv_topright_filter)
    ImageView                               topRightIv;
    @BindView(R.id.tv_topright_filter)
    TextView                                topRightTv;
    @BindView(R.id.a_order_all_ll)
    View                                    allVi;
    @BindView(R.id.a_order_all_tv)
    TextView                                allTv;
    @BindView(R.id.a_order_waitpay_ll)
    View                                    waitConfirmVi;
    @BindView(R.id.a_order_waitpay_tv)
    TextView                                waitConfirmTv;
    @BindView(R.id.a_order_haspay_ll)
    View                                    waitVerifyVi;
    @BindView(R.id.a_order_haspay_tv)
    TextView                                waitVerifyTv;
    @BindView(R.id.a_order_hascancel_ll)
    View                                    overedVi;
    @BindView(R.id.a_order_hascancel_tv)
    TextView                                overedTv;
    @BindView(R.id.a_order_has_tunding_ll)
    View                                    canceledVi;
    @BindView(R.id.a_order_has_tunding_tv)
    TextView                                canceledTv;
    @BindView(R.id.a_order_line_ll)
    View                                    lineView;
    @BindView(R.id.a_order_line_iv)
    ImageView                               lineIv;
    @BindView(R.id.a_order_all_viewpager)
    ViewPager                               viewPagerAll;
    @BindView(R.id.a_order_dingchang_viewpager)
    ViewPager                               viewPagerTeetime;
    @BindView(R.id.a_order_match_viewpager)
    ViewPager                               viewPagerMatch;
    @BindView(R.id.viewpager_order_group)
    ViewPager                               viewPagerGroup;
    @BindView(R.id.viewpager_order_hotel)
    ViewPager                               viewPagerHotel;
    @BindView(R.id.viewpager_order_combo)
    ViewPager                               viewPagerCombo;
    private          IOrderContract.IOrderWaiter worker;
    /**
     * Named ONE..FIVE but holding 0..4. The switches below use them as the first five cases and a
     * literal 5 for the sixth.
     */
    private final    int                    ONE          = 0;
    private final    int                    TWO          = 1;
    private final    int                    THREE        = 2;
    private final    int                    FOUR         = 3;
    private final    int                    FIVE         = 4;
    /**
     * Index into orderTypes of the category on screen. It starts at 0, matching the initial label
     * set in setViews.
     */
    private          int                    orderType;

    /**
     * The worker is stored before init(context) runs, because setViews and setListener both call
     * into it.
     */
    public OrderViewImp(Activity context, IOrderContract.IOrderWaiter worker) {
        // Binds the annotated fields from the activity's views. It must come first, because every
        // later step reads those fields.
        ButterKnife.bind(this, context);
        this.worker = worker;
        init(context);
    }

    @Override
    protected void setViews() {
        ViewUtils.setText(titleTv, worker.getActivityTitle());
        ViewUtils.setVisible(topRightVi, true);
        ViewUtils.setVisible(topRightTv, true);
        // Matches orderType's starting value 0, the first entry of orderTypes.
        ViewUtils.setText(topRightTv, "全部");
        ViewUtils.setImage(topRightIv, R.mipmap.shaixuan);

        // initLine must run before setListener registers the page listeners, because each listener
        // copies offSet when it is created.
        initLine();
        initViewPagers();

    }

    private void initLine() {
        // For example, a 1080 px wide screen gives offSet = 216.
        offSet = ScreenUtil.getWidth() / 5;
        Matrix matrix = new Matrix();
        matrix.postTranslate(offSet, 0);
        lineIv.setImageMatrix(matrix);
        // Mode 0 is MeasureSpec.UNSPECIFIED, so the tab text is measured at its natural width,
        // free of its layout.
        int  w       = View.MeasureSpec.makeMeasureSpec(0, 0);
        int  y       = View.MeasureSpec.makeMeasureSpec(0, 0);
        waitConfirmTv.measure(w, y);
        int  measuredWidth = waitConfirmTv.getMeasuredWidth();
        ViewGroup.LayoutParams params = lineIv.getLayoutParams();
        // The underline is as wide as one tab's text, not as wide as the whole tab.
        params.width = measuredWidth;
        lineIv.setLayoutParams(params);
        // Centres the underline under the first tab. With offSet 216 and text width 96, the
        // padding is (216 - 96) / 2 = 60 on each side.
        int padding = (offSet - measuredWidth) / 2;
        lineView.setPadding(padding, 0, padding, 0);
    }

    /**
     * 初始化所有VIEWPAGER
     */
    private void initViewPagers() {
        // Every pager gets its own fresh fragments, and all of them share the activity's support
        // FragmentManager.
        initAllPager();
        initBookPager();
        initMatchPager();
        initGroupPager();
        initHotelPager();
        initComboPager();
    }

    private void initComboPager() {
        // Clearing first means a repeated call rebuilds the list rather than growing it past five
        // pages.
        listCombo.clear();
        // Each page is built from a status filter (first argument) and an order-type key (second
        // argument). The same five status values are used in the same order in every category.
        listCombo.add(0, OrderFragment.newInstance("", "LIVE_TO_PLAY_ORDER"));
        listCombo.add(1, OrderFragment.newInstance("1", "LIVE_TO_PLAY_ORDER"));//待确认
        listCombo.add(2, OrderFragment.newInstance("12", "LIVE_TO_PLAY_ORDER"));//待消费
        listCombo.add(3, OrderFragment.newInstance("4", "LIVE_TO_PLAY_ORDER"));//已消费
        listCombo.add(4, OrderFragment.newInstance("8", "LIVE_TO_PLAY_ORDER"));//退订

        viewPagerMatch.setOffscreenPageLimit(1);
        // 设置适配器
        MyPagerAdapter adapter = new MyPagerAdapter(((FragmentActivity)context).getSupportFragmentManager(), listCombo);
        // Each pager gets its own adapter over its own list. Swapping the list or the adapter
        // affects only this category.
        viewPagerCombo.setAdapter(adapter);
        viewPagerCombo.setCurrentItem(0);//设置首页
    }

    private void initHotelPager() {
        listHotel.clear();
        listHotel.add(0, OrderFragment.newInstance("", "HOTEL_ORDER"));
        listHotel.add(1, OrderFragment.newInstance("1", "HOTEL_ORDER"));//待确认
        listHotel.add(2, OrderFragment.newInstance("12", "HOTEL_ORDER"));//待消费
        listHotel.add(3, OrderFragment.newInstance("4", "HOTEL_ORDER"));//已消费
        listHotel.add(4, OrderFragment.newInstance("8", "HOTEL_ORDER"));//退订

        viewPagerMatch.setOffscreenPageLimit(1);
        // 设置适配器
        MyPagerAdapter adapter = new MyPagerAdapter(((FragmentActivity)context).getSupportFragmentManager(), listHotel);
        viewPagerHotel.setAdapter(adapter);
        viewPagerHotel.setCurrentItem(0);//设置首页
    }

    private void initGroupPager() {
        listGroup.clear();
        listGroup.add(0, OrderFragment.newInstance("", "GROUP_ORDER"));
        listGroup.add(1, OrderFragment.newInstance("1", "GROUP_ORDER"));//待确认
        listGroup.add(2, OrderFragment.newInstance("12", "GROUP_ORDER"));//待消费
        listGroup.add(3, OrderFragment.newInstance("4", "GROUP_ORDER"));//已消费
        listGroup.add(4, OrderFragment.newInstance("8", "GROUP_ORDER"));//退订

        viewPagerMatch.setOffscreenPageLimit(1);
        // 设置适配器
        MyPagerAdapter adapter = new MyPagerAdapter(((FragmentActivity)context).getSupportFragmentManager(), listGroup);
        viewPagerGroup.setAdapter(adapter);
        viewPagerGroup.setCurrentItem(0);//设置首页
    }

    private void initBookPager() {
        listBook.clear();
        listBook.add(0, OrderFragment.newInstance("", "ORDER"));
        listBook.add(1, OrderFragment.newInstance("1", "ORDER"));//待确认
        listBook.add(2, OrderFragment.newInstance("12", "ORDER"));//待消费
        listBook.add(3, OrderFragment.newInstance("4", "ORDER"));//已消费
        listBook.add(4, OrderFragment.newInstance("8", "ORDER"));//退订

        viewPagerTeetime.setOffscreenPageLimit(1);
        // 设置适配器
        MyPagerAdapter adapter = new MyPagerAdapter(((FragmentActivity) context).getSupportFragmentManager(), listBook);
        viewPagerTeetime.setAdapter(adapter);
        viewPagerTeetime.setCurrentItem(0);//设置首页
    }

    private void initMatchPager() {
        listMatch.clear();
        listMatch.add(0, OrderFragment.newInstance("", "PLAY_ORDER"));
        listMatch.add(1, OrderFragment.newInstance("1", "PLAY_ORDER"));//待确认
        listMatch.add(2, OrderFragment.newInstance("12", "PLAY_ORDER"));//待消费
        listMatch.add(3, OrderFragment.newInstance("4", "PLAY_ORDER"));//已消费
        listMatch.add(4, OrderFragment.newInstance("8", "PLAY_ORDER"));//退订

        viewPagerMatch.setOffscreenPageLimit(1);
        // 设置适配器
        MyPagerAdapter adapter = new MyPagerAdapter(((FragmentActivity) context).getSupportFragmentManager(), listMatch);
        viewPagerMatch.setAdapter(adapter);
        viewPagerMatch.setCurrentItem(0);//设置首页
    }

    private void initAllPager() {
        listAll.clear();
        // Both arguments are empty here, so this category's pages get an empty order-type key.
        listAll.add(0, OrderFragment.newInstance("", ""));//全部
        listAll.add(1, OrderFragment.newInstance("1", ""));//待确认
        listAll.add(2, OrderFragment.newInstance("12", ""));//待消费
        listAll.add(3, OrderFragment.newInstance("4", ""));//已消费
        listAll.add(4, OrderFragment.newInstance("8", ""));//退订

        viewPagerAll.setOffscreenPageLimit(1);
        // 设置适配器
        MyPagerAdapter adapter = new MyPagerAdapter(((FragmentActivity) context).getSupportFragmentManager(), listAll);
        viewPagerAll.setAdapter(adapter);
        viewPagerAll.setCurrentItem(0);//设置首页
    }

    @Override
    protected void setListener() {
        ViewUtils.setClick(topBack, view -> worker.back());
        // The five tabs map to indexes 0–4, the same as the page positions in each fragment list.
        allVi.setOnClickListener(view -> checkPage(0));
        waitConfirmVi.setOnClickListener(view -> checkPage(1));
        waitVerifyVi.setOnClickListener(view -> checkPage(2));
        overedVi.setOnClickListener(view -> checkPage(3));
        canceledVi.setOnClickListener(view -> checkPage(4));

        // Registers listeners on all six pagers, including hidden ones, so a swipe on whichever
        // pager is visible moves the underline.
        setViewPageListener();
        ViewUtils.setClick(topRightVi, view -> showPop());
    }

    private void showPop() {
        // A new popup and adapter are built on every click. No popup state is kept between
        // openings.
        PopupWindow pop = new PopupWindow();
        View pop_view =ViewUtils.inflate(context,R.layout.pop_list_order);
        View layoutView = ButterKnife.findById(pop_view,R.id.layout);
        ListView listView = ButterKnife.findById(pop_view,R.id.listView);
        listView.setAdapter(new MyBaseAdapter<String>(R.layout.item_tv_dp35,context,orderTypes){
            @Override
            public View getView(int position, View convertView, ViewGroup parent, String item) {
                setText(R.id.tv,item);
                setOnClick(R.id.tv,v->{
                    pop.dismiss();
                    ViewUtils.setText(OrderViewImp.this.topRightTv,item);
                    // Saving the position before calling showOrders matters, because later tab
                    // clicks and refreshes pick their pager and list from orderType.
                    OrderViewImp.this.orderType = position;
                    OrderViewImp.this.showOrders(position);
                });
                return convertView;
            }
        });
        // The popup content is a fraction of the screen width. For example, 1080 / 3.5 gives 308
        // px.
        ViewUtils.setLayoutParams(layoutView,(int)(ScreenUtil.getWidth()/3.5),ViewGroup.LayoutParams.WRAP_CONTENT);
        AutoUtil.autoSize(pop_view);
        pop.setContentView(pop_view);
        pop.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setOutsideTouchable(true);//设置点击屏幕其它地方弹出框消失
        pop.setFocusable(true);
        pop.setTouchable(true);
        pop.setBackgroundDrawable(new ColorDrawable(0xffffffff));

        // Restores the screen brightness that LightOff lowers below, however the popup is closed.
        pop.setOnDismissListener(() -> ScreenUtil.LightOn(context));
        // Anchors the popup under the filter button, shifted left by 15 dp converted to pixels.
        pop.showAsDropDown(topRightVi,-DensityUtil.dip2px(context,15f), 0);
        ScreenUtil.LightOff(context);
    }

    private void setViewPageListener() {
        // Every pager shares one anonymous listener body. All of them write the same currentIndex
        // and call the same checkPage.
        ViewPager[] viewPagers = new ViewPager[]{viewPagerTeetime, viewPagerAll, viewPagerMatch, viewPagerGroup, viewPagerHotel, viewPagerCombo};
        for (ViewPager pager : viewPagers) {
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                // Copied when the listener is created, so a later change to offSet does not affect
                // it.
                int width = offSet;

                @Override
                public void onPageSelected(int position) {
                    // The animation runs from the old tab's offset to the new one. Moving from tab
                    // 1 to tab 3 with width 216 translates from 216 to 648 px.
                    Animation animation = new TranslateAnimation(currentIndex * width, position * width, 0, 0);
                    // Updated right after the start point is read, so the next animation begins
                    // where this one ends.
                    currentIndex = position;
                    // Keeps the underline at its end position after the 150 ms animation.
                    animation.setFillAfter(true);
                    animation.setDuration(150);
                    lineIv.startAnimation(animation);
                    // Recolours the tabs. checkPage also sets the current item, but that page is
                    // already selected, so no further selection event follows.
                    checkPage(position);
                    refreshOrder(position);//刷新切换的页面
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageScrollStateChanged(int arg0) {
                }
            });
        }
    }

    /**
     * Shows exactly one pager for i in 0–5 and hides all others. For any other value, every pager
     * is hidden and the switch does nothing.
     */
    private void showOrders(int i) {
        ViewUtils.setVisible(viewPagerAll, i == 0);
        ViewUtils.setVisible(viewPagerMatch, i == 2);
        ViewUtils.setVisible(viewPagerTeetime, i == 1);
        ViewUtils.setVisible(viewPagerHotel, i == 4);
        ViewUtils.setVisible(viewPagerGroup, i == 3);
        ViewUtils.setVisible(viewPagerCombo, i == 5);
        // The newly shown category opens on currentIndex. For example, after tab 2 was chosen,
        // picking the popup entry at position 3 shows viewPagerGroup on page 2.
        switch (i) {
            case ONE:
                viewPagerAll.setCurrentItem(currentIndex, true);
                break;
            case TWO:
                viewPagerTeetime.setCurrentItem(currentIndex, true);
                break;
            case THREE:
                viewPagerMatch.setCurrentItem(currentIndex, true);
                break;
            case FOUR:
                viewPagerGroup.setCurrentItem(currentIndex, true);
                break;
            case FIVE:
                viewPagerHotel.setCurrentItem(currentIndex, true);
                break;
            case 5:
                viewPagerCombo.setCurrentItem(currentIndex, true);
                break;
            default:break;
        }
    }

    /**
     * Called both from tab clicks and from onPageSelected. Any value outside 0–4 leaves all tabs
     * in the hint colour.
     */
    private void checkPage(int i) {
        // Resets all five tabs first, so only the chosen one ends up highlighted.
        resetTextColor();
        switch (i) {
        case ONE:
            allTv.setTextColor(ContextCompat.getColor(context, R.color.bg_blue));
            setCurrentPage(0);
            break;
        case TWO:
            waitConfirmTv.setTextColor(ContextCompat.getColor(context, R.color.bg_blue));
            setCurrentPage(1);
            break;
        case THREE:
            waitVerifyTv.setTextColor(ContextCompat.getColor(context, R.color.bg_blue));
            setCurrentPage(2);
            break;
        case FOUR:
            overedTv.setTextColor(ContextCompat.getColor(context, R.color.bg_blue));
            setCurrentPage(3);
            break;
        case FIVE:
            canceledTv.setTextColor(ContextCompat.getColor(context, R.color.bg_blue));
            setCurrentPage(4);
            break;
        default:break;
        }
    }

    /*** 设置当前页 ****/
    private void setCurrentPage(int i) {
        // Picks the pager from orderType, not from the caller, so a tab click always moves the
        // pager of the category on screen.
        switch (orderType) {
            case ONE:
                viewPagerAll.setCurrentItem(i);
                break;
            case TWO:
                viewPagerTeetime.setCurrentItem(i);
                break;
            case THREE:
                viewPagerMatch.setCurrentItem(i);
                break;
            case FOUR:
                viewPagerGroup.setCurrentItem(i);
                break;
            case FIVE:
                viewPagerHotel.setCurrentItem(i);
                break;
            case 5:
                viewPagerCombo.setCurrentItem(i);
                break;
            default:break;
        }
    }

    private void refreshOrder(int i) {
        // Refreshes the fragment at position i in the list belonging to orderType, matching the
        // pager that setCurrentPage drives.
        switch (orderType) {
            case ONE:
                refreshOrder(listAll, i);
                break;
            case TWO:
                refreshOrder(listBook, i);
                break;
            case THREE:
                refreshOrder(listMatch, i);
                break;
            case FOUR:
                refreshOrder(listGroup, i);
                break;
            case FIVE:
                refreshOrder(listHotel, i);
                break;
            case 5:
                refreshOrder(listCombo, i);
                break;
            default:break;
        }
    }

    private void refreshOrder(List<Fragment> list, int i) {
        // Returns early when Util.listIsNull reports nothing to refresh.
        if (Util.listIsNull(list)) return;
        // An out-of-range index is ignored instead of throwing.
        if (list.size() > i) {
            // Only OrderFragment pages are refreshed. The instanceof test also fails for a null
            // element.
            if (list.get(i) != null && list.get(i) instanceof OrderFragment) ((OrderFragment) list.get(i)).refreshData();
        }
    }

    /**
     * Returns every tab label to the hint colour. checkPage then highlights one of them.
     */
    private void resetTextColor() {
        allTv.setTextColor(ContextCompat.getColor(context, R.color.text_hint));
        waitVerifyTv.setTextColor(ContextCompat.getColor(context, R.color.text_hint));
        waitConfirmTv.setTextColor(ContextCompat.getColor(context, R.color.text_hint));
        overedTv.setTextColor(ContextCompat.getColor(context, R.color.text_hint));
        canceledTv.setTextColor(ContextCompat.getColor(context, R.color.text_hint));

    }


}

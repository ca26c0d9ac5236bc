/*
 * Shows coupons in three ViewPager tabs: all, pushed ("true") and not pushed ("false"). A
 * tab-label row sits above the pager, with an underline image that slides one third of the screen
 * width per tab. setViews sizes the underline and builds the pager. setListener then registers the
 * listener, which reads the offset setViews worked out, so it needs setViews to have run first.
 * The all tab loads at setup, and each other tab refreshes only the first time it is selected.
 */
package com.syrinex.oa.activity.coupon;

import android.graphics.Matrix;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrinex.oa.R;
import com.syrinex.oa.adapter.MyPagerAdapter;
import com.syrinex.oa.base.BaseActivity;
import com.syrinex.oa.fragment.CouponFragment;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CouponActivity extends BaseActivity {
    @ViewInject(R.id.a_coupon_viewpager)
    private ViewPager viewPager;

    @ViewInject(R.id.a_coupon_all_ll)
    private View allView;
    @ViewInject(R.id.a_coupon_allow_ll)
    private View pushedView;
    @ViewInject(R.id.a_coupon_refuse_ll)
    private View outDateView;

    @ViewInject(R.id.a_coupon_all_tv)
    private TextView allTv;
    @ViewInject(R.id.a_coupon_allow_tv)
    private TextView pushedTv;
    @ViewInject(R.id.a_coupon_refuse_tv)
    private TextView outDateTv;


    @ViewInject(R.id.a_coupon_line_iv)
    private ImageView lineIv;
    @ViewInject(R.id.a_coupon_line_ll)
    private View lineView;

    @ViewInject(R.id.a_coupon_create_ll)
    private View createView;

    /**
     * This is the page the underline now sits under, and it is the start point of the next slide
     * animation.
     */
    private int currentIndex = 0;
    /**
     * One third of the screen width in pixels, the distance between two adjacent tab positions.
     */
    private int offSet = 0;// 动画图片偏移量

    @ViewInject(R.id.title_tv)
    private TextView topTitle;

    @ViewInject(R.id.topBack_ll)
    private View topBack;
    @ViewInject(R.id.topRight_iv)
    private ImageView topRightIv;


    /**
     * Each fragment's index here matches the ALL, ALLOW and REFUSH constants, which the tab clicks
     * and checkPage use as page numbers.
     */
    private List<Fragment> listFragment = new ArrayList<>();

    CouponFragment allFragment,pushedFragment,noPushedFragment;

    private final int ALL = 0;
    private final int ALLOW = 1;
    private final int REFUSH = 2;
    /**
     * These flags make each of the two filtered tabs refresh only on its first selection, and
     * later visits reuse the loaded data.
     */
    private boolean allowOnce = true,refuseOnce = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_coupon);

    }


    @Override
    protected void onRestart() {
        super.onRestart();

    }

    @Override
    protected void findViews() {
        x.view().inject(this);

    }

    @Override
    protected void setViews() {
        topTitle.setText("优惠券");

        topRightIv.setVisibility(View.VISIBLE);
        topRightIv.setImageResource(R.drawable.jilu);

        initLine();
        initViewPager();

    }

    private void initLine() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // For example, a screen 1080 pixels wide gives an offset of 360.
        offSet = dm.widthPixels/3;
        Matrix matrix = new Matrix();
        matrix.postTranslate(offSet, 0);
        lineIv.setImageMatrix(matrix);

        // An UNSPECIFIED spec measures the label at its natural width, which works before layout
        // has run.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        outDateTv.measure(w, h);
        int outDateWidth = outDateTv.getMeasuredWidth();
        ViewGroup.LayoutParams param = lineIv.getLayoutParams();
        param.width = outDateWidth;
        lineIv.setLayoutParams(param);

        // For example, with an offset of 360 and a label 120 wide, the padding is 120 on each
        // side, so the 120-wide underline is centred in the first third.
        int lineViewPadding = (offSet - outDateWidth) / 2;
        lineView.setPadding(lineViewPadding,0,lineViewPadding,0);
    }

    private void initViewPager() {
        // The empty string is the all tab's argument, and "true" and "false" select pushed and
        // not-pushed coupons.
        allFragment = CouponFragment.newInstance("");
        pushedFragment = CouponFragment.newInstance(String.valueOf(true));
        noPushedFragment = CouponFragment.newInstance(String.valueOf(false));

        listFragment.add(ALL,allFragment);
        listFragment.add(ALLOW,pushedFragment);
        listFragment.add(REFUSH,noPushedFragment);

        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(), listFragment);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(1);
        viewPager.setCurrentItem(ALL);
        // The all tab is loaded directly because the page listener is not yet registered, so no
        // onPageSelected call will fire for the first page.
        allFragment.onRefresh();
    }

    @Override
    protected void setListener() {
        topBack.setOnClickListener(v -> finish());

        topRightIv.setOnClickListener(v -> mStartActivity(CouponHistoryActivity.class));

        createView.setOnClickListener(v -> {
            mStartActivity(CouponCreateActivity.class);
        });

        allView.setOnClickListener(v -> {
            checkPage(ALL);
        });
        pushedView.setOnClickListener(v -> {
            checkPage(ALLOW);
        });
        outDateView.setOnClickListener(v -> {
            checkPage(REFUSH);
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // This takes offSet once, when setListener builds the listener.
            int two = offSet;

            public void onPageSelected(int arg0) {
                // For example, moving from page 0 to page 2 with an offset of 360 slides the
                // underline from x=0 to x=720.
                Animation animation = new TranslateAnimation(two * currentIndex,
                        two * arg0, 0, 0);
                currentIndex = arg0;
                animation.setFillAfter(true);// True:图片停在动画画结束位置
                animation.setDuration(150);
                lineIv.startAnimation(animation);

                // This keeps the label colours right when the user swipes. A tap goes through
                // checkPage, then setCurrentItem, and reaches here to move the underline.
                checkPage(arg0);

                if (ALLOW == arg0 && pushedFragment != null && allowOnce) {
                    pushedFragment.onRefresh();
                    allowOnce = false;
                } else if (REFUSH == arg0 && noPushedFragment != null && refuseOnce) {
                    noPushedFragment.onRefresh();
                    refuseOnce = false;
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

    }

    /**
     * This greys every label, highlights the one at position in blue and scrolls the pager to it.
     * Unknown positions leave all labels grey.
     */
    private void checkPage(int position) {
        resetTextColor();
        switch (position) {
            case ALL:
                allTv.setTextColor(ContextCompat.getColor(context, R.color.bg_blue));
                break;
            case ALLOW:

                pushedTv.setTextColor(ContextCompat.getColor(context, R.color.bg_blue));
                break;
            case REFUSH:

                outDateTv.setTextColor(ContextCompat.getColor(context, R.color.bg_blue));
                break;
            default:
                break;
        }
        viewPager.setCurrentItem(position, true);
    }

    private void resetTextColor() {
        allTv.setTextColor(ContextCompat.getColor(context, R.color.text_gray));
        pushedTv.setTextColor(ContextCompat.getColor(context, R.color.text_gray));
        outDateTv.setTextColor(ContextCompat.getColor(context, R.color.text_gray));
    }




}

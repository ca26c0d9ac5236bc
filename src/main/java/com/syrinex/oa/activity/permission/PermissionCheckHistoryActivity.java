/*
 * Shows approval history in three swipeable tabs: all, approved and rejected. Each tab is a
 * PermissionHistoryFragment created with an empty, "true" or "false" argument. Tapping a header
 * calls checkPage, which recolors the headers and moves the ViewPager. The page listener then
 * slides the indicator line and calls checkPage again, so headers and pages stay in step. The all
 * tab is refreshed at start, and the other two only the first time they are selected, tracked by
 * allowOnce and refuseOnce.
 */
package com.syrinex.oa.activity.permission;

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
import com.syrinex.oa.fragment.PermissionHistoryFragment;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class PermissionCheckHistoryActivity extends BaseActivity {
    @ViewInject(R.id.topBack_ll)
    private View topBack;
    @ViewInject(R.id.title_tv)
    private TextView topTitle;

    @ViewInject(R.id.permission_history_all_ll)
    private View allView;
    @ViewInject(R.id.permission_history_all_tv)
    private TextView allTv;
    @ViewInject(R.id.permission_history_allow_ll)
    private View allowView;
    @ViewInject(R.id.permission_history_allow_tv)
    private TextView allowTv;
    @ViewInject(R.id.permission_history_refuse_ll)
    private View refuseView;
    @ViewInject(R.id.permission_history_refuse_tv)
    private TextView refuseTv;
    @ViewInject(R.id.permission_history_indicator_ll)
    private View indicatorView;

    @ViewInject(R.id.permission_history_line_ll)
    private View lineView;
    @ViewInject(R.id.permission_history_line_iv)
    private ImageView lineIv;//指示线

    @ViewInject(R.id.permission_history_viewpager)
    private ViewPager viewPager;

    /**
     * Column the indicator currently sits on; it is the start point of the next slide animation.
     */
    private int currentIndex = 0;
    /**
     * One third of the screen width in pixels; it is both the width of a tab column and the
     * indicator's step per tab.
     */
    private int offSet = 0; //每次移动时的最大值 开始时偏移量
    private List<Fragment> listFragment = new ArrayList<>();//viewpager要加载的fragment
    /**
     * These indices double as fragment list positions and pager item numbers.
     */
    private final int ALL = 0, ALLOW = 1, REFUSH = 2; //tab对应item
    PermissionHistoryFragment f_refuse, f_allow, f_all;
    /**
     * Cleared after the first refresh of each tab, so returning to a tab does not reload it.
     */
    private boolean allowOnce = true, refuseOnce = true;//通过、未通过tab只加载一次数据

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_permission_history);
    }


    @Override
    protected void findViews() {
        x.view().inject(this);
    }

    @Override
    protected void setViews() {
        topTitle.setText("审批历史");
        initLine();
        initViewPager();

    }

    /**
     * 初始化指示线
     */
    private void initLine() {
        //获取显示屏信息
        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // A 1080 px wide screen gives offSet = 360.
        offSet = metrics.widthPixels / 3;
        //设置动画起始位置
        Matrix matrix = new Matrix();
        // Shifts the indicator image's drawing by one tab width through its image matrix.
        matrix.postTranslate(offSet, 0);
        lineIv.setImageMatrix(matrix);
        //指示条长度为item长度
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // Measuring with UNSPECIFIED gives the text's natural width before any layout pass.
        allTv.measure(widthSpec, heightSpec);
        int textLength = allTv.getMeasuredWidth();//获取item长度
        ViewGroup.LayoutParams layoutParams = lineIv.getLayoutParams();
        layoutParams.width = textLength;
        lineIv.setLayoutParams(layoutParams);
        // Centers the line under the first header's text: with offSet 360 and text width 120, each
        // side gets (360 - 120) / 2 = 120 px of padding.
        int lineViewPadding = (offSet - textLength) / 2;
        lineView.setPadding(lineViewPadding, 0, lineViewPadding, 0);
    }

    /**
     * 初始化viewpager
     */
    private void initViewPager() {
        f_all = PermissionHistoryFragment.newInstance("");
        f_allow = PermissionHistoryFragment.newInstance(String.valueOf(true));
        f_refuse = PermissionHistoryFragment.newInstance(String.valueOf(false));
        // Insertion order must match ALL, ALLOW and REFUSH so the constants index the right
        // fragment.
        listFragment.add(ALL, f_all);
        listFragment.add(ALLOW, f_allow);
        listFragment.add(REFUSH, f_refuse);
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(), listFragment);
        viewPager.setAdapter(adapter);
        // Keeps one page on each side of the current page alive.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setCurrentItem(0);
        // Only the all tab loads immediately; the others wait for onPageSelected.
        f_all.onRefresh();
    }

    @Override
    protected void setListener() {
        topBack.setOnClickListener(v -> {
            finish();
        });
        allView.setOnClickListener(v -> {
            checkPage(ALL);
        });
        allowView.setOnClickListener(v -> {
            checkPage(ALLOW);
        });
        refuseView.setOnClickListener(v -> {
            checkPage(REFUSH);
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Copied once when the listener is created, so initLine must have set offSet before
            // setListener runs.
            int one = offSet;

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                // Slides from the old column to the new one. Moving from tab 0 to tab 2 with one =
                // 360 animates x from 0 to 720. fillAfter keeps the line at the end position.
                Animation animation = new TranslateAnimation(one * currentIndex, one * position, 0, 0);
                currentIndex = position;
                animation.setFillAfter(true);
                animation.setDuration(150);
                lineIv.startAnimation(animation);
                // Recolors the headers for swipes too; the setCurrentItem inside targets the page
                // that is already selected.
                checkPage(position);
                // The first visit to the approved or rejected tab triggers its refresh and clears
                // its flag.
                if (position == ALLOW && null != f_allow && allowOnce) {
                    f_allow.onRefresh();
                    allowOnce = false;
                } else if (position == REFUSH && null != f_refuse && refuseOnce) {
                    f_refuse.onRefresh();
                    refuseOnce = false;
                }
            }
        });
    }

    /**
     * 点击对应的item 切换tab样式及内容
     *
     * @param index
     */
    private void checkPage(int index) {
        // All headers go gray first, so exactly the chosen one ends up blue.
        resetTextColor();
        switch (index) {
            case ALL:
                allTv.setTextColor(ContextCompat.getColor(context, R.color.bg_blue));
                break;
            case ALLOW:
                allowTv.setTextColor(ContextCompat.getColor(context, R.color.bg_blue));
                break;
            case REFUSH:
                refuseTv.setTextColor(ContextCompat.getColor(context, R.color.bg_blue));
                break;
        }
        // The smooth scroll drives onPageSelected when the page actually changes, which animates
        // the indicator.
        viewPager.setCurrentItem(index, true);
    }

    private void resetTextColor() {
        allTv.setTextColor(ContextCompat.getColor(context, R.color.text_gray));
        allowTv.setTextColor(ContextCompat.getColor(context, R.color.text_gray));
        refuseTv.setTextColor(ContextCompat.getColor(context, R.color.text_gray));
    }


}

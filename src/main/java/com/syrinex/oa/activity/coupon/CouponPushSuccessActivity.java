/*
 * Shows a confirmation after a course coupon is published, filled from Intent extras and the
 * stored course name. With the back arrow hidden, the close button and the back key both open
 * MainActivity on the way out of this screen.
 */
package com.syrinex.oa.activity.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.syrinex.oa.R;
import com.syrinex.oa.activity.publiz.MainActivity;
import com.syrinex.oa.base.BaseActivity;
import com.syrinex.oa.util.DataUtil;
import com.syrinex.oa.util.DateUtil;
import com.syrinex.oa.util.TextUtil;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 *  发布成功
 */
public class CouponPushSuccessActivity extends BaseActivity {
    @ViewInject(R.id.topRight_tv)
    private TextView topRightTv;
    @ViewInject(R.id.topBack_ll)
    private View topBack;
    @ViewInject(R.id.title_tv)
    private TextView topTitle;

    @ViewInject(R.id.coupon_push_success_type_tv)
    private TextView typeTv;
    @ViewInject(R.id.coupon_push_success_parkname_tv)
    private TextView parkNameTv;
    @ViewInject(R.id.coupon_push_success_tip_tv)
    private TextView tipTv;
    @ViewInject(R.id.coupon_push_success_num_tv)
    private TextView numTv;
    @ViewInject(R.id.coupon_push_success_lowest_tv)
    private TextView lowestTv;
    @ViewInject(R.id.coupon_push_success_usetime_tv)
    private TextView useTimeTv;

    /**
     * Timestamps read from extras, with -1 standing for an absent value.
     */
    private long startTime,overTime;
    private String moneyNum,lowestNum,parkName;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_coupon_push_success);
    }

    @Override
    protected void findViews() {
        x.view().inject(this);
    }

    @Override
    protected void setViews() {
        topTitle.setText("发布成功");
        tipTv.setText("发布成功");
        topBack.setVisibility(View.GONE);
        topRightTv.setText("关闭");
        topRightTv.setVisibility(View.VISIBLE);
        Intent intent=getIntent();
        // With -1 as the default, a missing timestamp leaves its half of the validity text empty,
        // e.g. a start but no overTime gives "2.有效期<start>-".
        startTime= DataUtil.getLongExtra(intent,"startTime",-1L);
        overTime=DataUtil.getLongExtra(intent,"overTime",-1L);
        moneyNum=DataUtil.getStringExtra(intent,"moneyNum");
        // The minimum spend arrives under the extra key "moneyLimit" and is formatted through
        // TextUtil.textNumFloat before display.
        lowestNum=DataUtil.getStringExtra(intent,"moneyLimit");

        numTv.setText(moneyNum);
        typeTv.setText("球场券");
        parkName= DataUtil.getCourseName();
        parkNameTv.setText(TextUtil.Text(parkName));

        lowestTv.setText("1.订场满"+ TextUtil.textNumFloat(lowestNum)+"元可使用");

        useTimeTv.setText("2.有效期"
                +(-1L==startTime?"":DateUtil.stampToDateyMd2(String.valueOf(startTime)))
                +"-"
                +(-1L==overTime?"":DateUtil.stampToDateyMd2(String.valueOf(overTime))));
    }

    @Override
    protected void setListener() {
        // Close opens MainActivity first and then finishes this activity.
        topRightTv.setOnClickListener(v -> {
            mStartActivity(MainActivity.class);
            finish();
        });
    }

    @Override
    protected void onKeyBack() {
        // Opens MainActivity before the base class handles the back key.
        mStartActivity(MainActivity.class);
        super.onKeyBack();
    }
}

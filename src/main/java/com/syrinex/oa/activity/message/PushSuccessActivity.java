/*
 * Confirmation screen shown after a push, filled entirely from intent extras: push type and time,
 * gender, user type and message text. The top bar has no back button, and its right-side close
 * action starts MainActivity and finishes this screen.
 */
package com.syrinex.oa.activity.message;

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
import com.syrinex.oa.util.Util;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 推送成功
 */

public class PushSuccessActivity extends BaseActivity {
   @ViewInject(R.id.a_push_success_pushtype_and_time_tv)
   private TextView typeAndTimeTv;
   @ViewInject(R.id.a_push_success_gender_tv)
   private TextView genderTv;
   @ViewInject(R.id.a_push_success_user_type_tv)
   private TextView userTypeTv;
   @ViewInject(R.id.a_push_success_msg_tv)
   private TextView msgTv;

   @ViewInject(R.id.topBack_ll)
   private View topBack;
   @ViewInject(R.id.title_tv)
   private TextView topTitle;
   @ViewInject(R.id.topRight_tv)
   private TextView topRightTv;

   @Override
   protected void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.a_push_success);
   }

   @Override
   protected void findViews() {
      x.view().inject(this);
   }

   @Override
   protected void setViews() {
      topTitle.setText("推送成功");
      // Back is hidden, and the right-hand text becomes the close action set in setListener.
      topBack.setVisibility(View.GONE);
      topRightTv.setVisibility(View.VISIBLE);
      topRightTv.setText("关闭");

      Intent intent=getIntent();
      // Each extra is read by key through DataUtil, so these keys must match the ones the starting
      // activity puts in.
      String pushType= DataUtil.getStringExtra(intent,"pushType");
      String pushTime= DataUtil.getStringExtra(intent,"pushTime");
      String gender= DataUtil.getStringExtra(intent,"gender");
      String userType= DataUtil.getStringExtra(intent,"userType");
      String msg= DataUtil.getStringExtra(intent,"msg");
      // When no push time was passed, the current time is formatted with DateUtil.formatWithbias
      // so the line still shows a time.
      if(Util.isNull(pushTime)){
         pushTime= DateUtil.stampToDate(String.valueOf(System.currentTimeMillis()), DateUtil.formatWithbias);
      }
      // Type and time share one view, separated by two spaces; only the time has a fallback, and
      // the other values go through TextUtil.Text unchanged.
      typeAndTimeTv.setText(TextUtil.Text(pushType)+"  "+pushTime);
      genderTv.setText(TextUtil.Text(gender));
      userTypeTv.setText(TextUtil.Text(userType));
      msgTv.setText(TextUtil.Text(msg));
   }

   @Override
   protected void setListener() {
      topRightTv.setOnClickListener(view -> {
         // Closing opens MainActivity and then finishes this screen, instead of returning to the
         // previous one.
         mStartActivity(MainActivity.class);
         finish();
      });
   }
}

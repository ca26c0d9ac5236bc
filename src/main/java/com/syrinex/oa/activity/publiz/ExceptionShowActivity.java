/*
 * Shows an error screen: the "message" intent extra fills the log view, a heading reports the
 * memory class from ActivityManager, and a button restarts the app by launching its own launch
 * intent and then killing the current process.
 */
package com.syrinex.oa.activity.publiz;

import android.app.Activity;
import android.app.ActivityManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.syrinex.oa.R;

public class ExceptionShowActivity extends Activity {
    TextView tx_msg;
    Button btn_cq;
    TextView tx_nnn;
    
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allexception);
        Log.e("OaDebug", "进来这个了吗");
        tx_msg = (TextView) this.findViewById(R.id.tx_msg);
        btn_cq = (Button) this.findViewById(R.id.btn_cq);
        tx_nnn = (TextView) this.findViewById(R.id.tx_nnn);
        
        String msg = getIntent().getStringExtra("message");
        String lmsg = getIntent().getStringExtra("lmsg");
        
        
        ActivityManager manager = (ActivityManager) getSystemService(Activity.ACTIVITY_SERVICE);
        // getMemoryClass gives the per-app heap limit in megabytes, which is appended to the
        // heading text.
        int memClass = manager.getMemoryClass();
        tx_nnn.setText("序遇到了一些不可知的小问题，请将该问题反馈我们，我们将会及时修复。错误日志如下："+"(系统分配可用最大内存：" + memClass + ")");
        // TextView shows a null message as empty text, so a missing extra leaves the log view
        // blank.
        tx_msg.setText(msg);
        
        btn_cq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The launch intent is started before the process is killed; in the other order
                // the process would end before the restart request is sent.
                startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()));// 重启当前app
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
    }
    
}

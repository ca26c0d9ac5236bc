/*
 * Builds a system push message from the screen's choices of timing, target gender, target
 * identities and text, checks it, and submits it. It is sent either as a new message through a
 * POST after a confirmation dialog, or, when the launching intent carries isEdit, as a PUT to the
 * existing message id. loadData fetches the identity list and keeps the server ids for 会员 and 访客,
 * and the send and edit requests put those ids into the identitys array. While a request is built,
 * the summary fields pushType, gender and listUserType are filled in. The response callback reads
 * them back, hands the summary to PushSuccessActivity and closes this screen.
 */
package com.syrinex.oa.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.syrinex.oa.R;
import com.syrinex.oa.base.BaseActivity;
import com.syrinex.oa.entity.IdNameBean;
import com.syrinex.oa.entity.NetResponse;
import com.syrinex.oa.inteface.INetCallBack;
import com.syrinex.oa.net.NetCallBack;
import com.syrinex.oa.net.Web;
import com.syrinex.oa.net.WebAPI;
import com.syrinex.oa.user.UserData;
import com.syrinex.oa.util.AnimaUtil;
import com.syrinex.oa.util.DataUtil;
import com.syrinex.oa.util.DateUtil;
import com.syrinex.oa.util.DialogUtil;
import com.syrinex.oa.util.TextUtil;
import com.syrinex.oa.util.Util;
import com.syrinex.oa.widget.datechoose.DateChooseWheelViewDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 消息推送
 */
public class MessageActivity extends BaseActivity {
    @ViewInject(R.id.topBack_ll)
    private View topBack;
    @ViewInject(R.id.title_tv)
    private TextView topTitle;
    @ViewInject(R.id.topRight_iv)
    private ImageView topRightIv;
    @ViewInject(R.id.a_message_im_ll)
    private View imView; //即时推送
    @ViewInject(R.id.a_message_im_cb)
    private CheckBox imCb;
    @ViewInject(R.id.a_message_timed_ll)
    private View timedView; //定时推送
    @ViewInject(R.id.a_message_timed_cb)
    private CheckBox timedCb;
    @ViewInject(R.id.a_message_time_tv)
    private TextView timeTv; //时间
    @ViewInject(R.id.a_message_male_ll)
    private View maleView; //男
    @ViewInject(R.id.a_message_male_cb)
    private CheckBox maleCb;
    @ViewInject(R.id.a_message_female_ll)
    private View femaleView; //女
    @ViewInject(R.id.a_message_female_cb)
    private CheckBox femaleCb;

    @ViewInject(R.id.a_message_visitor_ll)
    private View visitorView; //访客
    @ViewInject(R.id.a_message_visitor_cb)
    private CheckBox visitorCb;
    @ViewInject(R.id.a_message_vip_ll)
    private View vipView; //会员
    @ViewInject(R.id.a_message_vip_cb)
    private CheckBox vipCb;
    @ViewInject(R.id.a_message_chuzhi_ll)
    private View storedView; // 储值储次用户
    @ViewInject(R.id.a_message_chuzhi_cb)
    private CheckBox storedCb;

    @ViewInject(R.id.a_message_et)
    private EditText msgEt; //消息内容
    @ViewInject(R.id.a_message_submit_tv)
    private TextView subMitTv;//提交按钮

    /**
     * A value of -1 means no time has been chosen. Immediate push resets it to -1, timed push sets
     * it to the current millis, and the picker sets the parsed stamp. Both request builders
     * replace -1 with the current time before sending.
     */
    private long sendTime = -1;//推送时间
    private String msgId;
    /**
     * Chooses the path in checkInfo: true goes straight to editMsg (PUT to msgId), false goes to
     * the confirmed sendMessage.
     */
    private boolean isEdit;

    /**
     * Filled by loadData from the identity whose name is 会员; vipOk records that it was found so
     * the scan can stop early.
     */
    private String vipId; //会员的身份
    private boolean vipOk;
    /**
     * Filled by loadData from the identity whose name is 访客; sent for the visitor checkbox.
     */
    private String noVipId; //非会员的身份
    private boolean noVipOk;
    /**
     * Starts as "" so the first += in a response callback does not produce "null…".
     */
    private String userType = ""; //用户类型
    /**
     * pushType and gender are set while the request is built and read back in the response
     * callback to fill the success summary.
     */
    private String pushType; //推送类型
    private String gender; //性别

    /**
     * Labels of the checked identities in visitor, member, stored order; three entries means every
     * identity was chosen.
     */
    private List<String> listUserType = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_message);
    }

    @Override
    protected void findViews() {
        x.view().inject(this);
    }

    @Override
    protected void setViews() {
        topTitle.setText("消息推送");
        topRightIv.setVisibility(View.VISIBLE);
        topRightIv.setImageResource(R.drawable.jilu);
        Intent intent = getIntent();
        if (intent != null) {
            String msg = "";
            if (intent.hasExtra("msg")) {
                msg = intent.getStringExtra("msg");
            }
            // True only when the extra exists and its value is true.
            isEdit = intent.hasExtra("isEdit") && intent.getBooleanExtra("isEdit", false);
            // Falls back to "" when no id is passed; it becomes the last path segment of the edit
            // URL.
            msgId = intent.hasExtra("id") ? intent.getStringExtra("id") : "";
            if (!Util.isNull(msg)) {
                msgEt.setText(msg);
            }

        }
    }

    @Override
    protected void setListener() {
        topBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        topRightIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mStartActivity(PushHistoryActivity.class);
            }
        });

        imView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping an already chosen option does nothing, so the immediate/timed pair acts
                // like a radio group and a chosen time is not wiped.
                if (imCb.isChecked()) {
                    return;
                }
                imCb.setChecked(true);
                timedCb.setChecked(false);
                timeTv.setText("");
                sendTime = -1;
            }
        });

        timedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (timedCb.isChecked()) {
                    return;
                }
                timedCb.setChecked(true);
                imCb.setChecked(false);
                // Choosing timed push shows and stores the current moment as the default; tapping
                // timeTv then lets the user pick another time.
                timeTv.setText(DateUtil.stampToDate(System.currentTimeMillis() + "", "yyyy/MM/dd HH:mm:ss"));
                sendTime = System.currentTimeMillis();
            }
        });

        timeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DateChooseWheelViewDialog(context, new DateChooseWheelViewDialog.DateChooseInterface() {
                    @Override
                    public void getDateTime(String time, boolean longTerm) {
                        if (!Util.isNull(time)) {
                            timeTv.setText(time);
                            try {
                                // The picked text is parsed with formatYMDHm into a millisecond
                                // stamp string, then into a long.
                                sendTime = Long.parseLong(DateUtil.dateToStamp(time, DateUtil.formatYMDHm));
                            } catch (Exception e) {
                                // unparsable time keeps the previous send time
                            }
                        }
                    }
                }).showDateChooseDialog();
            }
        });

        // The gender and identity boxes toggle independently; checkInfo later requires at least
        // one box in each group.
        maleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                maleCb.toggle();
            }
        });
        femaleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                femaleCb.toggle();
            }
        });

        visitorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                visitorCb.toggle();
            }
        });

        vipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vipCb.toggle();
            }
        });
        storedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                storedCb.toggle();
            }
        });


        subMitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkInfo();
            }
        });

    }

    private void checkInfo() {
        // Checks run in order: network, gender, identity, then non-empty trimmed text. The first
        // failure shows a toast and nothing is sent.
        if (!Util.isNetWorkConnected()) {
            Util.showNoNet();
            return;
        }
        if (!maleCb.isChecked() && !femaleCb.isChecked()) {
            Util.show("请选择用户性别");
            return;
        }
        if (!visitorCb.isChecked() && !vipCb.isChecked() && !storedCb.isChecked()) {
            Util.show("请选择用户身份");
            return;
        }
        final String msg = msgEt.getText().toString().trim();
        if (Util.isNull(msg)) {
            Util.show("请输入消息内容");
            return;
        }
        // New messages need a confirmation in a dialog; edits are submitted at once.
        if (!isEdit) {
            DialogUtil.showMsgDialog(context, "确认发送", "您是否确认要发布消息？", new DialogUtil.onSubmitListener() {
                @Override
                public void doSubmit() {
                    sendMessage(msg);
                }
            });
        } else {
            editMsg(msg);
        }
    }

    private void editMsg(final String mMessage) {
        // For example, an msgId of "42" gives msg_edit_put + "/42".
        String url = WebAPI.msg_edit_put + "/" + msgId;
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            // With both genders checked, no gender field is sent and the summary shows 全部.
            // Otherwise checkInfo guarantees exactly one is checked, so an unchecked male box
            // means FEMALE.
            if (maleCb.isChecked() && femaleCb.isChecked()) {
                gender = "全部";
            } else {
                String sex = maleCb.isChecked() ? "MALE" : "FEMALE";
                gender = maleCb.isChecked() ? "男" : "女";
                jsonObject.put("gender", sex);
            }
            jsonObject.put("messageContent", mMessage);
            jsonObject.put("messageType", "SYSTEM");
            // Only a checked immediate box gives NOW. Anything else, including neither box
            // checked, is sent as TIMING.
            String timeType = imCb.isChecked() ? "NOW" : "TIMING";
            pushType = imCb.isChecked() ? "即时推送" : "定时推送";
            jsonObject.put("pushTimeType", timeType);
            // With no chosen time the current moment is used, so pushTime in the body is always a
            // millisecond stamp.
            if (-1 == sendTime) {
                sendTime = System.currentTimeMillis();
            }
            jsonObject.put("pushTime", sendTime);

            // Cleared first so a repeated submit does not duplicate labels in the summary.
            listUserType.clear();
            if (visitorCb.isChecked()) {
                listUserType.add("访客");
                jsonArray.put(noVipId);
            }
            if (vipCb.isChecked()) {
                listUserType.add("会员");
                jsonArray.put(vipId);
            }
            if (storedCb.isChecked()) {
                listUserType.add("储值储次用户");
                // The stored-value identity is sent as the literal "1", not as an id loaded by
                // loadData.
                jsonArray.put("1");
            }
            jsonObject.put("identitys", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, Object> map = new HashMap<>();
        // The body is the messageDto object plus a token, which is "" when no user is logged in.
        map.put("messageDto", jsonObject);
        map.put("token", UserData.getUser() == null ? "" : UserData.getUser().getToken());
        AnimaUtil.showLoading(context);
        Web.putjsonOk(url, map, new NetCallBack(new INetCallBack() {
            @Override
            public void onResponse(NetResponse response) {
                AnimaUtil.stopLoading();
                // Any status other than 200 shows a generic network error and leaves the user on
                // this screen to retry.
                if (200 != response.statusCode) {
                    Util.showNetError();
                    return;
                }
                Map<String, String> listParamate = new HashMap<>();
                listParamate.put("pushType", pushType);
                if (-1 != sendTime) {
                    String pushTime = DateUtil.stampToDate(String.valueOf(sendTime),
                            DateUtil.formatWithbias);
                    listParamate.put("pushTime", pushTime);
                }
                listParamate.put("gender", gender);
                // If all three labels are present, the summary says 所有用户; otherwise the labels are
                // joined with 、. For example, [访客, 会员] becomes "访客、会员", and a single label stands
                // alone.
                if (listUserType.size() == 3) {
                    userType = "所有用户";
                } else {
                    if (listUserType.size() > 0) {
                        for (int i = 0; i < listUserType.size(); i++) {
                            if (i < listUserType.size() - 1) {
                                userType += listUserType.get(i) + "、";
                            } else {
                                userType += listUserType.get(i);
                            }
                        }
                    }
                }
                listParamate.put("userType", userType);
                listParamate.put("msg", mMessage);
                mStartActivity(PushSuccessActivity.class, listParamate);
                finish();
            }
        }));

    }

    private void sendMessage(final String mMessage) {
        String url = WebAPI.send_msg_post;
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        // This builds the same body as editMsg, plus identityNames, which lists the identity
        // labels in the same order as the ids in identitys.
        JSONArray typeJsonArray = new JSONArray();
        try {
            if (maleCb.isChecked() && femaleCb.isChecked()) {
                gender = "全部";
            } else {
                String sex = maleCb.isChecked() ? "MALE" : "FEMALE";
                gender = maleCb.isChecked() ? "男" : "女";
                jsonObject.put("gender", sex);
            }
            jsonObject.put("messageContent", mMessage);
            jsonObject.put("messageType", "SYSTEM");
            String timeType = imCb.isChecked() ? "NOW" : "TIMING";
            pushType = imCb.isChecked() ? "即时推送" : "定时推送";
            jsonObject.put("pushTimeType", timeType);
            if (-1 == sendTime) {
                sendTime = System.currentTimeMillis();
            }
            jsonObject.put("pushTime", sendTime);

            listUserType.clear();
            if (visitorCb.isChecked()) {
                listUserType.add("访客");
                typeJsonArray.put("访客");
                // Both ids are passed through TextUtil.Text before being added, unlike the edit
                // path.
                jsonArray.put(TextUtil.Text(noVipId));
            }
            if (vipCb.isChecked()) {
                listUserType.add("会员");
                typeJsonArray.put("会员");
                jsonArray.put(TextUtil.Text(vipId));
            }
            if (storedCb.isChecked()) {
                listUserType.add("储值储次用户");
                typeJsonArray.put("储值储次用户");
                jsonArray.put("1");
            }
            jsonObject.put("identitys", jsonArray);
            jsonObject.put("identityNames", typeJsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("messageDto", jsonObject);
        // The token here comes from DataUtil, while the edit path reads it from UserData.
        map.put("token", DataUtil.getToken());
        AnimaUtil.showLoading(context);
        Web.postJsonOk(url, map, new NetCallBack(new INetCallBack() {
            @Override
            public void onResponse(NetResponse response) {
                AnimaUtil.stopLoading();
                // A 403 status gets its own permission message. Any other status other than 200
                // shows the server's errorMsg instead of a generic error.
                if (403 == response.statusCode) {
                    Util.show("没有推送权限");
                    return;
                }
                if (200 != response.statusCode) {
                    Util.show(response.errorMsg);
                    return;
                }
                Map<String, String> listParamate = new HashMap<>();
                listParamate.put("pushType", pushType);
                if (-1 != sendTime) {
                    String pushTime = DateUtil.stampToDate(String.valueOf(sendTime), DateUtil.formatWithbias);
                    listParamate.put("pushTime", pushTime);
                }
                listParamate.put("gender", gender);
                if (listUserType.size() == 3) {
                    userType = "所有用户";
                } else {
                    if (listUserType.size() > 0) {
                        for (int i = 0; i < listUserType.size(); i++) {
                            // This uses the same joining rule as the edit path: 、 between labels
                            // and nothing after the last.
                            userType += (i < listUserType.size() - 1) ? (listUserType.get(i) + "、") : (listUserType.get(i));
                        }
                    }
                }
                listParamate.put("userType", userType);
                listParamate.put("msg", mMessage);
                mStartActivity(PushSuccessActivity.class, listParamate);
                finish();
            }
        }));

    }

    @Override
    protected void loadData() {
        super.loadData();
        // Requests every identity type for the user's course in one page; the pageSize of 9999999
        // avoids paging.
        String url = WebAPI.user_type_get;
        Map<String, String> map = new HashMap<>();
        String courseId = UserData.getUser() == null ? "" : UserData.getUser().getCourseId();
        String token = UserData.getUser() == null ? "" : UserData.getUser().getToken();
        map.put("courseId", courseId);
        map.put("identityType", "");
        map.put("pageSize", "9999999");
        map.put("currentPage", "0");
        map.put("token", token);
        AnimaUtil.showLoading(context);
        Web.getOK(url, map, new NetCallBack(new INetCallBack() {
            @Override
            public void onResponse(NetResponse response) {
                AnimaUtil.stopLoading();
                // On failure it returns silently, leaving vipId and noVipId unset for any later
                // submit.
                if (200 != response.statusCode || Util.isNull(response.result)) {
                    return;
                }
                List<IdNameBean> listIdNameBean;
                try {
                    // The response's content field holds a JSON array that is parsed into
                    // IdNameBean entries; any parse error ends the load quietly.
                    String content = JSON.parseObject(response.result).getString("content");
                    listIdNameBean = JSON.parseArray(content, IdNameBean.class);
                } catch (Exception e) {
                    return;
                }
                if (listIdNameBean != null && listIdNameBean.size() > 0) {
                    for (int i = 0; i < listIdNameBean.size(); i++) {
                        String name = listIdNameBean.get(i).name;
                        String id = listIdNameBean.get(i).id;
                        if (Util.isNull(name)) {
                            continue;
                        }
                        // Only the names 会员 and 访客 are used; other names and blank names are
                        // skipped.
                        switch (name) {
                            case "会员": {
                                vipId = id;
                                vipOk = true;
                                break;
                            }
                            case "访客": {
                                noVipId = id;
                                noVipOk = true;
                                break;
                            }
                        }
                        // Stops scanning as soon as both ids have been found; a later duplicate
                        // name cannot overwrite them.
                        if (vipOk && noVipOk) {
                            break;
                        }
                    }
                }
            }
        }));
    }
}

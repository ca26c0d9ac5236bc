/*
 * Shows and edits a scorecard for up to four members over eighteen holes, with front-nine,
 * back-nine and total rows. loadData posts the group id and phone list. Each response entry, one
 * per hole or subtotal, is parsed through Util.asynTask into per-hole int fields, dataMap and
 * stateMap, and the subtotals are recomputed after each entry; updateUI then draws the par, score
 * and name cells. Each of the two buttons runs checkModifyAble, which finds the first incomplete
 * hole in stateMap and opens showWriteDialog for that hole or the one before it. Confirming the
 * dialog turns the inputs into Mems rows, setResult sends them in one PUT, and a 200 reply reloads
 * the whole card through getGroupInfo. The parsing flag keeps the dialogs closed while a parse is
 * still writing the shared fields.
 */
package com.syrinex.oa.activity.result;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.syrinex.oa.R;
import com.syrinex.oa.base.BaseActivity;
import com.syrinex.oa.entity.NetResponse;
import com.syrinex.oa.entity.ResultBean;
import com.syrinex.oa.inteface.IAsynTask;
import com.syrinex.oa.inteface.INetCallBack;
import com.syrinex.oa.net.NetCallBack;
import com.syrinex.oa.net.Web;
import com.syrinex.oa.net.WebAPI;
import com.syrinex.oa.user.UserData;
import com.syrinex.oa.util.AnimaUtil;
import com.syrinex.oa.util.Util;
import com.syrinex.oa.widget.autolayout.utils.AutoUtil;

import java.io.Serializable;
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
 * 功能描述：记分卡
 */
public class ScoreWriteActivity extends BaseActivity {

    /**
     * Back area in the title bar; setListener makes a tap finish the activity without saving
     * anything.
     */
    @ViewInject(R.id.topBack_ll)
    private View topBack;
    @ViewInject(R.id.title_tv)
    private TextView topTitle;
    /**
     * Comes from the "groupId" intent extra. If it is still blank when a response arrives, the
     * first member row's competitionGroupId fills it. setResult sends it as competitionGroupId, so
     * a missing id also affects submissions.
     */
    private String groupId;
    /**
     * Filled from the first competitionName seen in a response. setDatas replaces a blank value
     * with an empty string.
     */
    private String groupName;
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Supplies the scorecard layout that every @ViewInject field below refers to by id.
        setContentView(R.layout.a_score_write);
    }

    @Override
    protected void findViews() {
        // Binds every @ViewInject field of this activity to its view in the content layout. Until
        // this runs, those fields are null, so findViews must run before setViews and setListener
        // touch them.
        x.view().inject(this);
    }

    @Override
    protected void setViews() {
        topTitle.setText("记分卡");
        // Both extras are optional. Without groupId, the id is taken from the first response row.
        // Without phones, listPhones stays null and an empty phones array is posted.
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("groupId")) {
                groupId = intent.getStringExtra("groupId");
            }
            if (intent.hasExtra("phones")) {
                listPhones = intent.getStringArrayListExtra("phones");
            }
        }
        //初始化每洞填写状态
        for (int i = 1; i <= 18; i++) {
            // Seeds holes 1 to 18 as not filled, so stateMap.size() is 18 from the start.
            // checkModifyAble scans keys 1 to size() and treats size() + 1 as "all done", and
            // setDataMap only ever overwrites these same eighteen keys, so the size never changes.
            stateMap.put(i, false);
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
        // Each button is wired only if its view was injected. Both buttons go through
        // checkModifyAble, which picks the hole: CURRENT for the first incomplete hole, BEFORE for
        // the hole before it.
        if (modifyBeforeTv != null) {
            modifyBeforeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    checkModifyAble(BEFORE);
                }
            });
        }
        if (writeThisTv != null) {
            writeThisTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    checkModifyAble(CURRENT);
                }
            });
        }
    }

    @ViewInject(R.id.a_match_result_group_IN_mem2_tv)
    private TextView in_mem2Tv; //in at 2
    @ViewInject(R.id.a_match_result_group_IN_mem3_tv)
    private TextView in_mem3Tv; // in at 3
    @ViewInject(R.id.a_match_result_group_IN_mem4_tv)
    private TextView in_mem4Tv;  //in at 4
    @ViewInject(R.id.a_match_result_group_IN_par_tv)
    private TextView in_ParTv; //in par
    @ViewInject(R.id.a_match_result_group_IN_mem1_tv)
    private TextView in_mem1Tv; // in at 1

    /**
     * Grand-total cells for members 1 to 4 and the course par cell. setDatas fills the member
     * cells from allMem1..4, and setParData fills the par cell from outPar + inPar.
     */
    @ViewInject(R.id.a_match_result_group_zonggan_mem1_tv)
    private TextView all_mem1Tv;
    @ViewInject(R.id.a_match_result_group_zonggan_mem2_tv)
    private TextView all_mem2Tv;
    @ViewInject(R.id.a_match_result_group_zonggan_mem3_tv)
    private TextView all_mem3Tv;
    @ViewInject(R.id.a_match_result_group_zonggan_mem4_tv)
    private TextView all_mem4Tv;
    @ViewInject(R.id.a_match_result_group_zonggan_par_tv)
    private TextView all_ParTv;

    /**
     * Dialog modes passed to checkModifyAble, showWriteDialog and setResult. BEFORE (1) edits the
     * hole before the first incomplete one, and CURRENT (2) fills the first incomplete hole.
     * setResult uses the mode only to choose its success toast.
     */
    private final int BEFORE = 1;
    private final int CURRENT = BEFORE + 1;
    /**
     * Per-hole member rows keyed 1 to 18 by setDataMap. showWriteDialog reads a hole's list to
     * prefill its inputs, and the confirm handler reads position and phone from it by list index 0
     * to 3. Rows for OUT, IN and TOTAL are never stored.
     */
    private Map<Integer, List<ResultBean.MemInfo>> dataMap = new HashMap<>(21);
    /**
     * Maps a hole number to true once every listed member with a name or phone has total, on and
     * push scores. false marks the hole as still to be filled. Only keys 1 to 18 exist.
     */
    private Map<Integer, Boolean> stateMap = new HashMap<>(18);
    /**
     * First incomplete hole, 1 to 18, or 19 when all are complete. checkModifyAble recomputes it
     * on every tap, so it always reflects the last parse.
     */
    private int indexCurrent = 0;
    /**
     * Hole edited in BEFORE mode, set to indexCurrent - 1 only after checkModifyAble has rejected
     * hole 1. It stays -1 until the first accepted BEFORE tap.
     */
    private int IndexBefore = -1;

    @Override
    protected void loadData() {
        super.loadData();
        // Every load and every refresh go through getGroupInfo. Nothing is cleared beforehand, so
        // fields keep their old values unless the new response overwrites them.
        getGroupInfo();
    }

    private void getGroupInfo() {
        // When offline, a toast is shown and nothing is requested, so the card keeps whatever it
        // last showed. This also applies to the refresh after a successful PUT.
        if (!Util.isNetWorkConnected()) {
            Util.show("没有网络");
            return;
        }
        String url = WebAPI.groupinfo_post;
        Map<String, Object> params = new HashMap<>();
        // Request body is {groupId, phones:[...]}. The phones array is sent even when it is empty.
        // A null groupId leaves the key out, because org.json's put removes a key that is given
        // null.
        JSONObject json = new JSONObject();
        try {
            json.put("groupId", groupId);
            JSONArray phoneJa = new JSONArray();
            if (listPhones != null && listPhones.size() > 0) {
                for (int i = 0; i < listPhones.size(); i++) {
                    phoneJa.put(listPhones.get(i));
                }
            }
            json.put("phones", phoneJa);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON goes as a string under "data", next to the user's token, or an empty string
        // when no user is logged in.
        params.put("data", json.toString());
        params.put("token", UserData.getUser() == null ? "" : UserData.getUser().getToken());
        // The loading indicator shown here is stopped first thing in the callback, whatever the
        // status code, so every response path clears it.
        AnimaUtil.showLoading(context);
        Web.postJsonOk(url, params, new NetCallBack(new INetCallBack() {
            @Override
            public void onResponse(NetResponse netResponse) {
                AnimaUtil.stopLoading();
                switch (netResponse.statusCode) {
                    case 200:
                        // Here and below, "blank" means Util.isNull returns true for the string. A
                        // 200 with a blank body counts as a network error.
                        if (!Util.isNull(netResponse.result)) {
                            List<ResultBean> list = null;
                            try {
                                // A body that fastjson cannot parse as a ResultBean array shows
                                // the network error and returns before any field is touched.
                                list = JSON.parseArray(netResponse.result, ResultBean.class);
                            } catch (Exception e) {
                                Util.showNetError();
                                return;
                            }
                            // An empty array changes nothing, so the card keeps its current values
                            // and the dialogs stay usable.
                            if (list != null && list.size() > 0) {
                                filteGroupResultInThread(list);
                            }
                        } else {
                            Util.showNetError();
                        }
                        break;
                    default:
                        Util.showNetError();
                }
            }
        }));
    }

    /**
     * Par for holes 1 to 9 (a1..a9) and 10 to 18 (b1..b9). -1 means not yet known. setPars fills
     * each one once, and the display and sum code treat -1 as 0.
     */
    private int a1Par = -1;
    private int a2Par = -1;
    private int a3Par = -1;
    private int a4Par = -1;
    private int a5Par = -1;
    private int a6Par = -1;
    private int a7Par = -1;
    private int a8Par = -1;
    private int a9Par = -1;

    private int b1Par = -1;
    private int b2Par = -1;
    private int b3Par = -1;
    private int b4Par = -1;
    private int b5Par = -1;
    private int b6Par = -1;
    private int b7Par = -1;
    private int b8Par = -1;
    private int b9Par = -1;

    /**
     * outPar and inPar are written by getOutPar and getInPar during setParData, which shows their
     * sum as the course par.
     */
    private int outPar = -1;
    private int inPar = -1;
    private int allPar = -1;

    /**
     * Each member's score per hole: aNMemK holds hole N of the front nine for member K, which is
     * list position K-1 in a response entry. It stays -1 until setMemResult parses a total for it.
     */
    private int a1Mem1 = -1;
    private int a2Mem1 = -1;
    private int a3Mem1 = -1;
    private int a4Mem1 = -1;
    private int a5Mem1 = -1;
    private int a6Mem1 = -1;
    private int a7Mem1 = -1;
    private int a8Mem1 = -1;
    private int a9Mem1 = -1;

    /**
     * Front-nine hole scores for member 2, following the same naming as member 1.
     */
    private int a1Mem2 = -1;
    private int a2Mem2 = -1;
    private int a3Mem2 = -1;
    private int a4Mem2 = -1;
    private int a5Mem2 = -1;
    private int a6Mem2 = -1;
    private int a7Mem2 = -1;
    private int a8Mem2 = -1;
    private int a9Mem2 = -1;

    /**
     * Front-nine hole scores for member 3.
     */
    private int a1Mem3 = -1;
    private int a2Mem3 = -1;
    private int a3Mem3 = -1;
    private int a4Mem3 = -1;
    private int a5Mem3 = -1;
    private int a6Mem3 = -1;
    private int a7Mem3 = -1;
    private int a8Mem3 = -1;
    private int a9Mem3 = -1;

    /**
     * Front-nine hole scores for member 4.
     */
    private int a1Mem4 = -1;
    private int a2Mem4 = -1;
    private int a3Mem4 = -1;
    private int a4Mem4 = -1;
    private int a5Mem4 = -1;
    private int a6Mem4 = -1;
    private int a7Mem4 = -1;
    private int a8Mem4 = -1;
    private int a9Mem4 = -1;


    /**
     * Front-nine sums per member. getSum overwrites them after every response entry, so a server
     * OUT value stored by setMemResult is replaced by the computed sum before display.
     */
    private int outMem1 = -1;
    private int outMem2 = -1;
    private int outMem3 = -1;
    private int outMem4 = -1;


    /**
     * Back-nine hole scores, laid out like the front-nine fields: bNMemK holds hole 9+N for member
     * K, e.g. b3Mem2 is hole 12 for member 2.
     */
    private int b1Mem1 = -1;
    private int b2Mem1 = -1;
    private int b3Mem1 = -1;
    private int b4Mem1 = -1;
    private int b5Mem1 = -1;
    private int b6Mem1 = -1;
    private int b7Mem1 = -1;
    private int b8Mem1 = -1;
    private int b9Mem1 = -1;

    private int b1Mem2 = -1;
    private int b2Mem2 = -1;
    private int b3Mem2 = -1;
    private int b4Mem2 = -1;
    private int b5Mem2 = -1;
    private int b6Mem2 = -1;
    private int b7Mem2 = -1;
    private int b8Mem2 = -1;
    private int b9Mem2 = -1;

    private int b1Mem3 = -1;
    private int b2Mem3 = -1;
    private int b3Mem3 = -1;
    private int b4Mem3 = -1;
    private int b5Mem3 = -1;
    private int b6Mem3 = -1;
    private int b7Mem3 = -1;
    private int b8Mem3 = -1;
    private int b9Mem3 = -1;

    private int b1Mem4 = -1;
    private int b2Mem4 = -1;
    private int b3Mem4 = -1;
    private int b4Mem4 = -1;
    private int b5Mem4 = -1;
    private int b6Mem4 = -1;
    private int b7Mem4 = -1;
    private int b8Mem4 = -1;
    private int b9Mem4 = -1;

    /**
     * Back-nine sums per member, from getInMem1..4. Like the OUT fields, they replace any IN value
     * the server sent.
     */
    private int inMem1 = -1;
    private int inMem2 = -1;
    private int inMem3 = -1;
    private int inMem4 = -1;

    /**
     * Eighteen-hole sums per member from getAllMem1..4, where a hole with no score adds 0. For
     * example, member 1 with 4 on hole 1, 5 on hole 10 and nothing else gets 9.
     */
    private int allMem1 = -1;
    private int allMem2 = -1;
    private int allMem3 = -1;
    private int allMem4 = -1;


    /**
     * Hands the parsed list to Util.asynTask. Run walks the entries in response order and writes
     * names, hole totals, pars, dataMap, stateMap and sums into this activity's fields; updateUI
     * then clears parsing and draws them with setDatas. parsing is raised before the task starts,
     * so a button tap in the meantime is dropped by checkModifyAble instead of reading
     * half-written maps.
     */
    private void filteGroupResultInThread(final List<ResultBean> list) {
        parsing = true;
        Util.asynTask(new IAsynTask() {
            @Override
            public void updateUI(Serializable serializable) {
                parsing = false;
                setDatas();
            }

            @Override
            public Serializable Run() {
                List<String[]> debugArrs = new ArrayList<>();
                // Phone of the logged-in user, compared with each row's phone to find userName. It
                // stays an empty string when no user is logged in, and then no match is attempted.
                String userPhone = "";
                if (UserData.getUser() != null) {
                    userPhone = UserData.getUser().getPhone();
                }
                boolean isOk = true;
                for (int i = 0; i < list.size(); i++) {
                    String hole = list.get(i).hole;
                    List<ResultBean.MemInfo> infos = list.get(i).list;
                    // An entry without a hole name is skipped completely: it fills no score, par
                    // or map entry and does not trigger getSum.
                    if (Util.isNull(hole)) {
                        continue;
                    }
                    if (infos != null && infos.size() > 0) {
                        // The flag is reset to true for each hole that has member rows, and drops
                        // to false as soon as one member row falls short.
                        isOk = true;
                        for (int j = 0; j < infos.size(); j++) {
                            String totalScore = infos.get(j).totalScore;
                            String competitorName = infos.get(j).name;
                            String phone = infos.get(j).phone;
                            String onScore = infos.get(j).onScore;
                            String pushScore = infos.get(j).pushScore;
                            String par = infos.get(j).par;

                            // groupName and groupId are only filled while still blank, so the
                            // first non-blank value in response order wins.
                            if (Util.isNull(groupName)) {
                                groupName = infos.get(j).competitionName;
                            }
                            if (Util.isNull(groupId)) {
                                groupId = infos.get(j).competitionGroupId;
                            }
                            // userName is taken from the first row whose phone equals the
                            // logged-in user's phone; later matches are ignored once it is set.
                            if (Util.isNull(userName) && !Util.isNull(phone) && !Util.isNull(userPhone)) {
                                if (userPhone.equals(phone)) {
                                    userName = competitorName;
                                }
                            }

                            // Member slots come from the first entry only: its list positions 0 to
                            // 3 become members 1 to 4, and any position beyond 3 is ignored.
                            // setMemResult, getMemRes and the confirm handler all rely on this
                            // mapping. The first two index by list position and the third matches
                            // by phone.
                            if (i == 0) {
                                if (j == 0) {
                                    mem1Name = competitorName;
                                    mem1Phone = phone;
                                } else if (j == 1) {
                                    mem2Name = competitorName;
                                    mem2Phone = phone;
                                } else if (j == 2) {
                                    mem3Name = competitorName;
                                    mem3Phone = phone;
                                } else if (j == 3) {
                                    mem4Name = competitorName;
                                    mem4Phone = phone;
                                }
                            }

                            // A total is stored only for a row with a name or phone. It goes to
                            // the field chosen by the hole name and the list position j, so a hole
                            // whose rows come in another order puts scores under the wrong member.
                            if (!Util.isNull(totalScore) && (!Util.isNull(competitorName) || !Util.isNull(phone))) {
                                setMemResult(hole, totalScore, j);
                            }
                            // Any member row may carry the hole's par. setPars keeps only the
                            // first one that parses for each hole.
                            if (!Util.isNull(par)) {
                                setPars(hole, par);
                            }
                            // A row with a name or phone makes the hole incomplete when any of its
                            // total, on or push strings is blank. Rows with neither name nor phone
                            // don't affect the state.
                            if ((!Util.isNull(competitorName) || !Util.isNull(phone)) && (Util.isNull(totalScore) || Util.isNull(onScore) || Util.isNull(pushScore))) {
                                isOk = false;
                            }
                        }
                    }
                    // Stores the hole's list and completion flag, then recomputes every sum. OUT,
                    // IN and TOTAL entries are dropped by setDataMap, but their getSum call still
                    // replaces the subtotal just stored by setMemResult.
                    setDataMap(hole, infos, isOk);
                    //计算合计
                    getSum();
                }
                return "success";
            }
        });
    }

    /**
     * 设置每洞标准杆
     */
    private void setPars(String hole, String score) {
        // Maps a hole name to its par field. The string is parsed as a float and truncated, so "4"
        // and "4.0" both give 4 and "4.9" also gives 4. A value that fails to parse is ignored,
        // and the par stays -1 so a later row for the same hole can still set it. Once set, a par
        // cannot change for the life of this activity, including across refreshes, since nothing
        // resets it to -1.
        switch (hole) {
            case "ONE":
                try {
                    if (a1Par == -1) {
                        a1Par = (int) Float.parseFloat(score);
                    }
                } catch (Exception e) {
                }
                break;
            case "TWO":
                try {
                    if (a2Par == -1) {
                        a2Par = (int) Float.parseFloat(score);
                    }
                } catch (Exception e) {
                }
                break;
            case "THREE":
                try {
                    if (a3Par == -1) {
                        a3Par = (int) Float.parseFloat(score);
                    }
                } catch (Exception e) {
                }
                break;
            case "FOUR":
                try {
                    if (a4Par == -1) {
                        a4Par = (int) Float.parseFloat(score);
                    }
                } catch (Exception e) {
                }
                break;
            case "FIVE":
                try {
                    if (a5Par == -1) {
                        a5Par = (int) Float.parseFloat(score);
                    }
                } catch (Exception e) {
                }
                break;
            case "SIX":
                try {
                    if (a6Par == -1) {
                        a6Par = (int) Float.parseFloat(score);
                    }
                } catch (Exception e) {
                }
                break;
            case "SEVEN":
                try {
                    if (a7Par == -1) {
                        a7Par = (int) Float.parseFloat(score);
                    }
                } catch (Exception e) {
                }
                break;
            case "EIGHT":
                try {
                    if (a8Par == -1) {
                        a8Par = (int) Float.parseFloat(score);
                    }
                } catch (Exception e) {
                }
                break;
            case "NINE":
                try {
                    if (a9Par == -1) {
                        a9Par = (int) Float.parseFloat(score);
                    }
                } catch (Exception e) {
                }
                break;
            case "TEN":
                try {
                    if (b1Par == -1) {
                        b1Par = (int) Float.parseFloat(score);
                    }
                } catch (Exception e) {
                }
                break;
            case "ELEVEN":
                try {
                    if (b2Par == -1) {
                        b2Par = (int) Float.parseFloat(score);
                    }
                } catch (Exception e) {
                }
                break;
            case "TWELVE":
                try {
                    if (b3Par == -1) {
                        b3Par = (int) Float.parseFloat(score);
                    }
                } catch (Exception e) {
                }
                break;
            case "THIRTEEN":
                try {
                    if (b4Par == -1) {
                        b4Par = (int) Float.parseFloat(score);
                    }
                } catch (Exception e) {
                }
                break;
            case "FOURTEEN":
                try {
                    if (b5Par == -1) {
                        b5Par = (int) Float.parseFloat(score);
                    }
                } catch (Exception e) {
                }
                break;
            case "FIFTEEN":
                try {
                    if (b6Par == -1) {
                        b6Par = (int) Float.parseFloat(score);
                    }
                } catch (Exception e) {
                }
                break;
            case "SIXTEEN":
                try {
                    if (b7Par == -1) {
                        b7Par = (int) Float.parseFloat(score);
                    }
                } catch (Exception e) {
                }
                break;
            case "SEVENTEEN":
                try {
                    if (b8Par == -1) {
                        b8Par = (int) Float.parseFloat(score);
                    }
                } catch (Exception e) {
                }
                break;
            case "EIGHTEEN":
                try {
                    if (b9Par == -1) {
                        b9Par = (int) Float.parseFloat(score);
                    }
                } catch (Exception e) {
                }
                break;
            // Subtotal rows carry no per-hole par here; the OUT, IN and course par come from
            // getOutPar and getInPar instead.
            case "OUT":
                break;
            case "IN":
                break;
            case "TOTAL":
                break;
        }
    }

    /**
     * Draws the parsed state onto the scorecard: par cells first, then member names, then score
     * cells.
     */
    private void setDatas() {
        setParData();

        // A blank name is turned into an empty string, so the header cell is cleared rather than
        // given null.
        if (Util.isNull(groupName)) {
            groupName = "";
        }
        if (Util.isNull(mem1Name)) {
            mem1Name = "";
        }
        if (Util.isNull(mem2Name)) {
            mem2Name = "";
        }
        if (Util.isNull(mem3Name)) {
            mem3Name = "";
        }
        if (Util.isNull(mem4Name)) {
            mem4Name = "";
        }
        mem1NameTv.setText(mem1Name);
        mem2NameTv.setText(mem2Name);
        mem3NameTv.setText(mem3Name);
        mem4NameTv.setText(mem4Name);

        // memScores and scoreViews must keep the same order, four members per row: holes 1-9, OUT,
        // holes 10-18, IN, TOTAL, which is 84 entries each. Index i of one then matches index i of
        // the other, and adding a row means updating both arrays.
        int[] memScores = new int[]{a1Mem1, a1Mem2, a1Mem3, a1Mem4, a2Mem1, a2Mem2, a2Mem3, a2Mem4,
                a3Mem1, a3Mem2, a3Mem3, a3Mem4, a4Mem1, a4Mem2, a4Mem3, a4Mem4, a5Mem1, a5Mem2, a5Mem3, a5Mem4,
                a6Mem1, a6Mem2, a6Mem3, a6Mem4, a7Mem1, a7Mem2, a7Mem3, a7Mem4, a8Mem1, a8Mem2, a8Mem3, a8Mem4, a9Mem1, a9Mem2, a9Mem3, a9Mem4,
                outMem1, outMem2, outMem3, outMem4,
                b1Mem1, b1Mem2, b1Mem3, b1Mem4, b2Mem1, b2Mem2, b2Mem3, b2Mem4, b3Mem1, b3Mem2, b3Mem3, b3Mem4, b4Mem1, b4Mem2, b4Mem3, b4Mem4,
                b5Mem1, b5Mem2, b5Mem3, b5Mem4, b6Mem1, b6Mem2, b6Mem3, b6Mem4, b7Mem1, b7Mem2, b7Mem3, b7Mem4, b8Mem1, b8Mem2, b8Mem3, b8Mem4,
                b9Mem1, b9Mem2, b9Mem3, b9Mem4,
                inMem1, inMem2, inMem3, inMem4, allMem1, allMem2, allMem3, allMem4};
        TextView[] scoreViews = new TextView[]{a1_mem1Tv, a1_mem2Tv, a1_mem3Tv, a1_mem4Tv,
                a2_mem1Tv, a2_mem2Tv, a2_mem3Tv, a2_mem4Tv, a3_mem1Tv, a3_mem2Tv, a3_mem3Tv, a3_mem4Tv, a4_mem1Tv, a4_mem2Tv, a4_mem3Tv, a4_mem4Tv,
                a5_mem1Tv, a5_mem2Tv, a5_mem3Tv, a5_mem4Tv, a6_mem1Tv, a6_mem2Tv, a6_mem3Tv, a6_mem4Tv, a7_mem1Tv, a7_mem2Tv, a7_mem3Tv, a7_mem4Tv,
                a8_mem1Tv, a8_mem2Tv, a8_mem3Tv, a8_mem4Tv, a9_mem1Tv, a9_mem2Tv, a9_mem3Tv, a9_mem4Tv,
                out_mem1Tv, out_mem2Tv, out_mem3Tv, out_mem4Tv,
                b1_mem1Tv, b1_mem2Tv, b1_mem3Tv, b1_mem4Tv, b2_mem1Tv, b2_mem2Tv, b2_mem3Tv, b2_mem4Tv,
                b3_mem1Tv, b3_mem2Tv, b3_mem3Tv, b3_mem4Tv, b4_mem1Tv, b4_mem2Tv, b4_mem3Tv, b4_mem4Tv,
                b5_mem1Tv, b5_mem2Tv, b5_mem3Tv, b5_mem4Tv, b6_mem1Tv, b6_mem2Tv, b6_mem3Tv, b6_mem4Tv,
                b7_mem1Tv, b7_mem2Tv, b7_mem3Tv, b7_mem4Tv, b8_mem1Tv, b8_mem2Tv, b8_mem3Tv, b8_mem4Tv,
                b9_mem1Tv, b9_mem2Tv, b9_mem3Tv, b9_mem4Tv, in_mem1Tv, in_mem2Tv, in_mem3Tv, in_mem4Tv,
                all_mem1Tv, all_mem2Tv, all_mem3Tv, all_mem4Tv
        };
        for (int i = 0; i < memScores.length; i++) {
            // A -1 cell is skipped rather than cleared, so it keeps whatever text it showed
            // before, such as its layout default or a score from an earlier load.
            if (memScores[i] == -1) {
                continue;
            }
            scoreViews[i].setText(String.valueOf(memScores[i]));
        }
        // The twelve subtotal cells are written again from the same fields. Once getSum has run,
        // these are never -1, because each sum starts from 0.
        int[] allSmallPars = new int[]{outMem1, outMem2, outMem3, outMem4,
                inMem1, inMem2, inMem3, inMem4, allMem1, allMem2, allMem3, allMem4};
        TextView[] allSmallParViews = new TextView[]{out_mem1Tv, out_mem2Tv, out_mem3Tv, out_mem4Tv,
                in_mem1Tv, in_mem2Tv, in_mem3Tv, in_mem4Tv, all_mem1Tv, all_mem2Tv, all_mem3Tv, all_mem4Tv};
        for (int i = 0; i < allSmallPars.length; i++) {
            if (allSmallPars[i] == -1) {
                continue;
            }
            allSmallParViews[i].setText(String.valueOf(allSmallPars[i]));
        }
    }

    /**
     * Stores a member's hole total in the field picked by hole name and list index 0 to 3; an
     * index above 3 or an unknown hole name changes nothing. The value is parsed as a float and
     * truncated, e.g. "5.0" gives 5. Unlike setPars, each call overwrites the field, so the last
     * row seen for a hole and position wins, and a total that fails to parse leaves the previous
     * value.
     */
    private void setMemResult(String hole, String totalScore, int index) {
        switch (hole) {
            case "ONE":
                try {
                    if (index == 0) {
                        a1Mem1 = (int) Float.parseFloat(totalScore);
                    } else if (index == 1) {
                        a1Mem2 = (int) Float.parseFloat(totalScore);
                    } else if (index == 2) {
                        a1Mem3 = (int) Float.parseFloat(totalScore);
                    } else if (index == 3) {
                        a1Mem4 = (int) Float.parseFloat(totalScore);
                    }
                } catch (Exception e) {
                }
                break;
            case "TWO":
                try {
                    if (index == 0) {
                        a2Mem1 = (int) Float.parseFloat(totalScore);
                    } else if (index == 1) {
                        a2Mem2 = (int) Float.parseFloat(totalScore);
                    } else if (index == 2) {
                        a2Mem3 = (int) Float.parseFloat(totalScore);
                    } else if (index == 3) {
                        a2Mem4 = (int) Float.parseFloat(totalScore);
                    }
                } catch (Exception e) {
                }
                break;
            case "THREE":
                try {
                    if (index == 0) {
                        a3Mem1 = (int) Float.parseFloat(totalScore);
                    } else if (index == 1) {
                        a3Mem2 = (int) Float.parseFloat(totalScore);
                    } else if (index == 2) {
                        a3Mem3 = (int) Float.parseFloat(totalScore);
                    } else if (index == 3) {
                        a3Mem4 = (int) Float.parseFloat(totalScore);
                    }
                } catch (Exception e) {
                }
                break;
            case "FOUR":
                try {
                    if (index == 0) {
                        a4Mem1 = (int) Float.parseFloat(totalScore);
                    } else if (index == 1) {
                        a4Mem2 = (int) Float.parseFloat(totalScore);
                    } else if (index == 2) {
                        a4Mem3 = (int) Float.parseFloat(totalScore);
                    } else if (index == 3) {
                        a4Mem4 = (int) Float.parseFloat(totalScore);
                    }
                } catch (Exception e) {
                }
                break;
            case "FIVE":
                try {
                    if (index == 0) {
                        a5Mem1 = (int) Float.parseFloat(totalScore);
                    } else if (index == 1) {
                        a5Mem2 = (int) Float.parseFloat(totalScore);
                    } else if (index == 2) {
                        a5Mem3 = (int) Float.parseFloat(totalScore);
                    } else if (index == 3) {
                        a5Mem4 = (int) Float.parseFloat(totalScore);
                    }
                } catch (Exception e) {
                }
                break;
            case "SIX":
                try {
                    if (index == 0) {
                        a6Mem1 = (int) Float.parseFloat(totalScore);
                    } else if (index == 1) {
                        a6Mem2 = (int) Float.parseFloat(totalScore);
                    } else if (index == 2) {
                        a6Mem3 = (int) Float.parseFloat(totalScore);
                    } else if (index == 3) {
                        a6Mem4 = (int) Float.parseFloat(totalScore);
                    }
                } catch (Exception e) {
                }
                break;
            case "SEVEN":
                try {
                    if (index == 0) {
                        a7Mem1 = (int) Float.parseFloat(totalScore);
                    } else if (index == 1) {
                        a7Mem2 = (int) Float.parseFloat(totalScore);
                    } else if (index == 2) {
                        a7Mem3 = (int) Float.parseFloat(totalScore);
                    } else if (index == 3) {
                        a7Mem4 = (int) Float.parseFloat(totalScore);
                    }
                } catch (Exception e) {
                }
                break;
            case "EIGHT":
                try {
                    if (index == 0) {
                        a8Mem1 = (int) Float.parseFloat(totalScore);
                    } else if (index == 1) {
                        a8Mem2 = (int) Float.parseFloat(totalScore);
                    } else if (index == 2) {
                        a8Mem3 = (int) Float.parseFloat(totalScore);
                    } else if (index == 3) {
                        a8Mem4 = (int) Float.parseFloat(totalScore);
                    }
                } catch (Exception e) {
                }
                break;
            case "NINE":
                try {
                    if (index == 0) {
                        a9Mem1 = (int) Float.parseFloat(totalScore);
                    } else if (index == 1) {
                        a9Mem2 = (int) Float.parseFloat(totalScore);
                    } else if (index == 2) {
                        a9Mem3 = (int) Float.parseFloat(totalScore);
                    } else if (index == 3) {
                        a9Mem4 = (int) Float.parseFloat(totalScore);
                    }
                } catch (Exception e) {
                }
                break;
            case "TEN":
                try {
                    if (index == 0) {
                        b1Mem1 = (int) Float.parseFloat(totalScore);
                    } else if (index == 1) {
                        b1Mem2 = (int) Float.parseFloat(totalScore);
                    } else if (index == 2) {
                        b1Mem3 = (int) Float.parseFloat(totalScore);
                    } else if (index == 3) {
                        b1Mem4 = (int) Float.parseFloat(totalScore);
                    }
                } catch (Exception e) {
                }
                break;
            case "ELEVEN":
                try {
                    if (index == 0) {
                        b2Mem1 = (int) Float.parseFloat(totalScore);
                    } else if (index == 1) {
                        b2Mem2 = (int) Float.parseFloat(totalScore);
                    } else if (index == 2) {
                        b2Mem3 = (int) Float.parseFloat(totalScore);
                    } else if (index == 3) {
                        b2Mem4 = (int) Float.parseFloat(totalScore);
                    }
                } catch (Exception e) {
                }
                break;
            case "TWELVE":
                try {
                    if (index == 0) {
                        b3Mem1 = (int) Float.parseFloat(totalScore);
                    } else if (index == 1) {
                        b3Mem2 = (int) Float.parseFloat(totalScore);
                    } else if (index == 2) {
                        b3Mem3 = (int) Float.parseFloat(totalScore);
                    } else if (index == 3) {
                        b3Mem4 = (int) Float.parseFloat(totalScore);
                    }
                } catch (Exception e) {
                }
                break;
            case "THIRTEEN":
                try {
                    if (index == 0) {
                        b4Mem1 = (int) Float.parseFloat(totalScore);
                    } else if (index == 1) {
                        b4Mem2 = (int) Float.parseFloat(totalScore);
                    } else if (index == 2) {
                        b4Mem3 = (int) Float.parseFloat(totalScore);
                    } else if (index == 3) {
                        b4Mem4 = (int) Float.parseFloat(totalScore);
                    }
                } catch (Exception e) {
                }
                break;
            case "FOURTEEN":
                try {
                    if (index == 0) {
                        b5Mem1 = (int) Float.parseFloat(totalScore);
                    } else if (index == 1) {
                        b5Mem2 = (int) Float.parseFloat(totalScore);
                    } else if (index == 2) {
                        b5Mem3 = (int) Float.parseFloat(totalScore);
                    } else if (index == 3) {
                        b5Mem4 = (int) Float.parseFloat(totalScore);
                    }
                } catch (Exception e) {
                }
                break;
            case "FIFTEEN":
                try {
                    if (index == 0) {
                        b6Mem1 = (int) Float.parseFloat(totalScore);
                    } else if (index == 1) {
                        b6Mem2 = (int) Float.parseFloat(totalScore);
                    } else if (index == 2) {
                        b6Mem3 = (int) Float.parseFloat(totalScore);
                    } else if (index == 3) {
                        b6Mem4 = (int) Float.parseFloat(totalScore);
                    }
                } catch (Exception e) {
                }
                break;
            case "SIXTEEN":
                try {
                    if (index == 0) {
                        b7Mem1 = (int) Float.parseFloat(totalScore);
                    } else if (index == 1) {
                        b7Mem2 = (int) Float.parseFloat(totalScore);
                    } else if (index == 2) {
                        b7Mem3 = (int) Float.parseFloat(totalScore);
                    } else if (index == 3) {
                        b7Mem4 = (int) Float.parseFloat(totalScore);
                    }
                } catch (Exception e) {
                }
                break;
            case "SEVENTEEN":
                try {
                    if (index == 0) {
                        b8Mem1 = (int) Float.parseFloat(totalScore);
                    } else if (index == 1) {
                        b8Mem2 = (int) Float.parseFloat(totalScore);
                    } else if (index == 2) {
                        b8Mem3 = (int) Float.parseFloat(totalScore);
                    } else if (index == 3) {
                        b8Mem4 = (int) Float.parseFloat(totalScore);
                    }
                } catch (Exception e) {
                }
                break;
            case "EIGHTEEN":
                try {
                    if (index == 0) {
                        b9Mem1 = (int) Float.parseFloat(totalScore);
                    } else if (index == 1) {
                        b9Mem2 = (int) Float.parseFloat(totalScore);
                    } else if (index == 2) {
                        b9Mem3 = (int) Float.parseFloat(totalScore);
                    } else if (index == 3) {
                        b9Mem4 = (int) Float.parseFloat(totalScore);
                    }
                } catch (Exception e) {
                }
                break;
            // Subtotal values stored from here on are overwritten by getSum at the end of the same
            // entry's loop iteration.
            case "OUT":
                try {
                    if (index == 0) {
                        outMem1 = (int) Float.parseFloat(totalScore);
                    } else if (index == 1) {
                        outMem2 = (int) Float.parseFloat(totalScore);
                    } else if (index == 2) {
                        outMem3 = (int) Float.parseFloat(totalScore);
                    } else if (index == 3) {
                        outMem4 = (int) Float.parseFloat(totalScore);
                    }
                } catch (Exception e) {
                }
                break;
            case "IN":
                try {
                    if (index == 0) {
                        inMem1 = (int) Float.parseFloat(totalScore);
                    } else if (index == 1) {
                        inMem2 = (int) Float.parseFloat(totalScore);
                    } else if (index == 2) {
                        inMem3 = (int) Float.parseFloat(totalScore);
                    } else if (index == 3) {
                        inMem4 = (int) Float.parseFloat(totalScore);
                    }
                } catch (Exception e) {
                }
                break;
            case "TOTAL":
                try {
                    if (index == 0) {
                        allMem1 = (int) Float.parseFloat(totalScore);
                    } else if (index == 1) {
                        allMem2 = (int) Float.parseFloat(totalScore);
                    } else if (index == 2) {
                        allMem3 = (int) Float.parseFloat(totalScore);
                    } else if (index == 3) {
                        allMem4 = (int) Float.parseFloat(totalScore);
                    }
                } catch (Exception e) {
                }
                break;
        }
    }

    /**
     * Keys the hole's member list and completion flag by hole number 1 to 18. OUT, IN, TOTAL and
     * unknown names are dropped, so stateMap keeps exactly its eighteen seeded keys.
     */
    private void setDataMap(String hole, List<ResultBean.MemInfo> infos, boolean isOk) {
        switch (hole) {
            case "ONE":
                dataMap.put(1, infos);
                stateMap.put(1, isOk);
                break;
            case "TWO":
                dataMap.put(2, infos);
                stateMap.put(2, isOk);
                break;
            case "THREE":
                dataMap.put(3, infos);
                stateMap.put(3, isOk);
                break;
            case "FOUR":
                dataMap.put(4, infos);
                stateMap.put(4, isOk);
                break;
            case "FIVE":
                dataMap.put(5, infos);
                stateMap.put(5, isOk);
                break;
            case "SIX":
                dataMap.put(6, infos);
                stateMap.put(6, isOk);
                break;
            case "SEVEN":
                dataMap.put(7, infos);
                stateMap.put(7, isOk);
                break;
            case "EIGHT":
                dataMap.put(8, infos);
                stateMap.put(8, isOk);
                break;
            case "NINE":
                dataMap.put(9, infos);
                stateMap.put(9, isOk);
                break;
            case "TEN":
                dataMap.put(10, infos);
                stateMap.put(10, isOk);
                break;
            case "ELEVEN":
                dataMap.put(11, infos);
                stateMap.put(11, isOk);
                break;
            case "TWELVE":
                dataMap.put(12, infos);
                stateMap.put(12, isOk);
                break;
            case "THIRTEEN":
                dataMap.put(13, infos);
                stateMap.put(13, isOk);
                break;
            case "FOURTEEN":
                dataMap.put(14, infos);
                stateMap.put(14, isOk);
                break;
            case "FIFTEEN":
                dataMap.put(15, infos);
                stateMap.put(15, isOk);
                break;
            case "SIXTEEN":
                dataMap.put(16, infos);
                stateMap.put(16, isOk);
                break;
            case "SEVENTEEN":
                dataMap.put(17, infos);
                stateMap.put(17, isOk);
                break;
            case "EIGHTEEN":
                dataMap.put(18, infos);
                stateMap.put(18, isOk);
                break;
        }
    }

    /**
     * Scratch flag for the scan in checkModifyAble. It is reset to false after every scan so the
     * next tap starts clean.
     */
    private boolean hasIndex;
    /**
     * True while a background parse is writing the maps and fields. Set and cleared on the UI
     * thread.
     */
    private boolean parsing;

    /**
     * Picks the hole for the dialog. It scans holes 1 to stateMap.size() for the first one whose
     * flag is false or missing, and that hole becomes indexCurrent; when none is found,
     * indexCurrent becomes size + 1. For example, with holes 1-5 complete and hole 6 not, CURRENT
     * opens hole 6 and BEFORE opens hole 5. With all 18 complete, indexCurrent is 19, so CURRENT
     * is refused and BEFORE opens hole 18.
     */
    private void checkModifyAble(int type) {
        // While a parse is running, the tap is dropped without a message.
        if (parsing) {
            return;
        }
        for (int i = 1; i <= stateMap.size(); i++) {
            if (stateMap.get(i) == null || !stateMap.get(i)) {
                indexCurrent = i;
                hasIndex = true;
                break;
            }
        }
        if (!hasIndex) {
            indexCurrent = stateMap.size() + 1;
        }
        hasIndex = false;
        if (type == CURRENT) {
            // When every hole is complete, a toast tells the user that all scores are filled and
            // to modify the previous hole instead; no dialog opens.
            if (indexCurrent > stateMap.size()) {
                Util.show("成绩已填完，请尝试修改上一洞");
                return;
            }
            showWriteDialog(type);
        } else if (type == BEFORE) {
            // With hole 1 still incomplete there is no earlier hole to edit, so only a toast is
            // shown.
            if (indexCurrent == 1 || indexCurrent - 1 == 0) {
                Util.show("没有上一洞可以修改");
            } else {
                IndexBefore = indexCurrent - 1;
                showWriteDialog(type);
            }
        }
    }

    /**
     * Prefill values for members 1 to 4 on the chosen hole. getMemRes resets them to null and
     * refills them on every dialog open, and only showWriteDialog reads them.
     */
    String mem1WriteOn, mem1WritePush, mem1WriteTotal;
    String mem2WriteOn, mem2WritePush, mem2WriteTotal;
    String mem3WriteOn, mem3WritePush, mem3WriteTotal;
    String mem4WriteOn, mem4WritePush, mem4WriteTotal;
    /**
     * Scratch holder for the phone of the row getMemRes is currently matching.
     */
    String memPhone;
    /**
     * Whether member slot N has a name. showWriteDialog sets these, and the confirm handler reads
     * them through ScoreWriteActivity.this to decide which slots may be submitted. They are only
     * ever assigned true, so a slot enabled by one dialog stays enabled in later ones.
     */
    private boolean mem1Ok;
    private boolean mem2Ok;
    private boolean mem3Ok;
    private boolean mem4Ok;

    /**
     * Builds and shows the entry dialog for hole indexCurrent (CURRENT) or IndexBefore (BEFORE).
     * Inputs are prefilled from that hole's dataMap rows through getMemRes, the totals update live
     * as on and push change, and confirming turns the inputs into Mems rows for setResult.
     * inputType is read later by the listeners, which compiles because it is never reassigned.
     */
    private void showWriteDialog(int inputType) {
        final Dialog dialog = new Dialog(context, R.style.mDialog);
        View view = getLayoutInflater().inflate(R.layout.dialog_match_group_modify, null);
        View layout_ll = view.findViewById(R.id.dialog_match_group_modify_layout_ll);
        TextView title_tv = (TextView) view.findViewById(R.id.dialog_match_group_modify_title_tv);
        TextView mem1_tv = (TextView) view.findViewById(R.id.dialog_match_group_modify_mem1_tv);
        TextView mem2_tv = (TextView) view.findViewById(R.id.dialog_match_group_modify_mem2_tv);
        TextView mem3_tv = (TextView) view.findViewById(R.id.dialog_match_group_modify_mem3_tv);
        TextView mem4_tv = (TextView) view.findViewById(R.id.dialog_match_group_modify_mem4_tv);
        TextView Gmem1_tv = (TextView) view.findViewById(R.id.dialog_match_group_modify_zonggan_mem1_tv);
        TextView Gmem2_tv = (TextView) view.findViewById(R.id.dialog_match_group_modify_zonggan_mem2_tv);
        TextView Gmem3_tv = (TextView) view.findViewById(R.id.dialog_match_group_modify_zonggan_mem3_tv);
        TextView Gmem4_tv = (TextView) view.findViewById(R.id.dialog_match_group_modify_zonggan_mem4_tv);
        final EditText on_mem1_et = (EditText) view.findViewById(R.id.dialog_match_group_modify_on_mem1_et);
        final EditText on_mem2_et = (EditText) view.findViewById(R.id.dialog_match_group_modify_on_mem2_et);
        final EditText on_mem3_et = (EditText) view.findViewById(R.id.dialog_match_group_modify_on_mem3_et);
        final EditText on_mem4_et = (EditText) view.findViewById(R.id.dialog_match_group_modify_on_mem4_et);
        final EditText push_mem1_et = (EditText) view.findViewById(R.id.dialog_match_group_modify_push_mem1_et);
        final EditText push_mem2_et = (EditText) view.findViewById(R.id.dialog_match_group_modify_push_mem2_et);
        final EditText push_mem3_et = (EditText) view.findViewById(R.id.dialog_match_group_modify_push_mem3_et);
        final EditText push_mem4_et = (EditText) view.findViewById(R.id.dialog_match_group_modify_push_mem4_et);
        TextView times_tv = (TextView) view.findViewById(R.id.dialog_match_group_modify_times_tv);
        View times_ll = view.findViewById(R.id.dialog_match_group_modify_times_ll);
        TextView msg_tv = (TextView) view.findViewById(R.id.dialog_match_group_modify_msg_tv);
        TextView cancel_tv = (TextView) view.findViewById(R.id.dialog_match_group_modify_cancel_tv);
        TextView sure_tv = (TextView) view.findViewById(R.id.dialog_match_group_modify_sure_tv);

        //大小适配
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) layout_ll.getLayoutParams();
        // The dialog is four fifths of the display width, e.g. 864 px on a 1080 px display; its
        // height wraps the content.
        lp.width = getWindowManager().getDefaultDisplay().getWidth() * 4 / 5;
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        layout_ll.setLayoutParams(lp);
        AutoUtil.auto(view);
        dialog.setContentView(view);
        List<ResultBean.MemInfo> list = new ArrayList<>();
        List<ResultBean.MemInfo> listNull = new ArrayList<>();
        // The times row is always hidden in this screen.
        times_ll.setVisibility(View.GONE);
        // BEFORE hides msg_tv and CURRENT shows it. A missing dataMap key yields a null list,
        // which getMemRes treats like an empty one, so the inputs open blank.
        if (inputType == BEFORE) { //修改上一洞
            msg_tv.setVisibility(View.GONE);
            try {
                list = dataMap.get(IndexBefore);
            } catch (Exception e) {
                list = listNull;
            }
            getMemRes(list);
        } else if (inputType == CURRENT) {
            msg_tv.setVisibility(View.VISIBLE);
            try {
                list = dataMap.get(indexCurrent);
            } catch (Exception e) {
            }
            getMemRes(list);
        }
        // Prefilled on and push values are shown as truncated integers, e.g. "4.0" becomes "4".
        // Text that does not parse as a number is shown unchanged.
        if (!Util.isNull(mem1WriteOn)) {
            try {
                on_mem1_et.setText((int) Float.parseFloat(mem1WriteOn) + "");
            } catch (Exception e) {
                on_mem1_et.setText(mem1WriteOn);
            }
        }
        if (!Util.isNull(mem2WriteOn)) {
            try {
                on_mem2_et.setText((int) Float.parseFloat(mem2WriteOn) + "");
            } catch (Exception e) {
                on_mem2_et.setText(mem2WriteOn);
            }
        }
        if (!Util.isNull(mem3WriteOn)) {
            try {
                on_mem3_et.setText((int) Float.parseFloat(mem3WriteOn) + "");
            } catch (Exception e) {
                on_mem3_et.setText(mem3WriteOn);
            }
        }
        if (!Util.isNull(mem4WriteOn)) {
            try {
                on_mem4_et.setText((int) Float.parseFloat(mem4WriteOn) + "");
            } catch (Exception e) {
                on_mem4_et.setText(mem4WriteOn);
            }
        }
        if (!Util.isNull(mem1WritePush)) {
            try {
                push_mem1_et.setText((int) Float.parseFloat(mem1WritePush) + "");
            } catch (Exception e) {
                push_mem1_et.setText(mem1WritePush);
            }
        }
        if (!Util.isNull(mem2WritePush)) {
            try {
                push_mem2_et.setText((int) Float.parseFloat(mem2WritePush) + "");
            } catch (Exception e) {
                push_mem2_et.setText(mem2WritePush);
            }
        }
        if (!Util.isNull(mem3WritePush)) {
            try {
                push_mem3_et.setText((int) Float.parseFloat(mem3WritePush) + "");
            } catch (Exception e) {
                push_mem3_et.setText(mem3WritePush);
            }
        }
        if (!Util.isNull(mem4WritePush)) {
            try {
                push_mem4_et.setText((int) Float.parseFloat(mem4WritePush) + "");
            } catch (Exception e) {
                push_mem4_et.setText(mem4WritePush);
            }
        }
        // The server total wins when present. Otherwise, if on and push both exist, their sum is
        // shown, e.g. "3" and "2" give "5"; if that sum fails to parse, the cell is cleared. With
        // neither, the cell keeps its layout text.
        if (!Util.isNull(mem1WriteTotal)) {
            try {
                Gmem1_tv.setText((int) Float.parseFloat(mem1WriteTotal) + "");
            } catch (Exception e) {
                Gmem1_tv.setText(mem1WriteTotal);
            }
        } else if (!Util.isNull(mem1WriteOn) && !Util.isNull(mem1WritePush)) {
            try {
                Gmem1_tv.setText((int) (Float.parseFloat(mem1WriteOn) + Float.parseFloat(mem1WritePush)) + "");
            } catch (Exception e) {
                Gmem1_tv.setText("");
            }
        }
        if (!Util.isNull(mem2WriteTotal)) {
            try {
                Gmem2_tv.setText((int) Float.parseFloat(mem2WriteTotal) + "");
            } catch (Exception e) {
                Gmem2_tv.setText(mem2WriteTotal);
            }
        } else if (!Util.isNull(mem2WriteOn) && !Util.isNull(mem2WritePush)) {
            try {
                Gmem2_tv.setText((int) (Float.parseFloat(mem2WriteOn) + Float.parseFloat(mem2WritePush)) + "");
            } catch (Exception e) {
                Gmem2_tv.setText("");
            }
        }
        if (!Util.isNull(mem3WriteTotal)) {
            try {
                Gmem3_tv.setText((int) Float.parseFloat(mem3WriteTotal) + "");
            } catch (Exception e) {
                Gmem3_tv.setText(mem3WriteTotal);
            }
        } else if (!Util.isNull(mem3WriteOn) && !Util.isNull(mem3WritePush)) {
            try {
                Gmem3_tv.setText((int) (Float.parseFloat(mem3WriteOn) + Float.parseFloat(mem3WritePush)) + "");
            } catch (Exception e) {
                Gmem3_tv.setText("");
            }
        }
        if (!Util.isNull(mem4WriteTotal)) {
            try {
                Gmem4_tv.setText((int) Float.parseFloat(mem4WriteTotal) + "");
            } catch (Exception e) {
                Gmem4_tv.setText(mem4WriteTotal);
            }
        } else if (!Util.isNull(mem4WriteOn) && !Util.isNull(mem4WritePush)) {
            try {
                Gmem4_tv.setText((int) (Float.parseFloat(mem4WriteOn) + Float.parseFloat(mem4WritePush)) + "");
            } catch (Exception e) {
                Gmem4_tv.setText("");
            }
        }

        // Pars indexed by hole number minus one, matching holeNames. A par still at -1 appears in
        // the title as -1.
        int[] pars = new int[]{a1Par, a2Par, a3Par, a4Par, a5Par, a6Par, a7Par, a8Par, a9Par,
                b1Par, b2Par, b3Par, b4Par, b5Par, b6Par, b7Par, b8Par, b9Par};
        String titleMsg = "";
        if (inputType == CURRENT) {
            try {
                // For example, hole 12 with par 4 gives "B3洞成绩填写(Par4)". An out-of-range index
                // leaves the title empty.
                titleMsg = holeNames[indexCurrent - 1] + "洞成绩填写(Par" + pars[indexCurrent - 1] + ")";
            } catch (Exception e) {
            }
        } else if (inputType == BEFORE) {
            try {
                titleMsg = holeNames[IndexBefore - 1] + "洞成绩修改(Par" + pars[IndexBefore - 1] + ")";
            } catch (Exception e) {
            }
        }
        title_tv.setText(titleMsg);
        // A slot with a name shows it and is marked enabled. A slot whose flag is still false has
        // both of its inputs disabled below, so nothing can be typed for an unnamed member.
        if (!Util.isNull(mem1Name)) {
            mem1_tv.setText(mem1Name);
            mem1Ok = true;
        }
        if (!Util.isNull(mem2Name)) {
            mem2_tv.setText(mem2Name);
            mem2Ok = true;
        }
        if (!Util.isNull(mem3Name)) {
            mem3_tv.setText(mem3Name);
            mem3Ok = true;
        }
        if (!Util.isNull(mem4Name)) {
            mem4_tv.setText(mem4Name);
            mem4Ok = true;
        }
        if (!mem1Ok) {
            on_mem1_et.setEnabled(false);
            push_mem1_et.setEnabled(false);
        }
        if (!mem2Ok) {
            on_mem2_et.setEnabled(false);
            push_mem2_et.setEnabled(false);
        }
        if (!mem3Ok) {
            on_mem3_et.setEnabled(false);
            push_mem3_et.setEnabled(false);
        }
        if (!mem4Ok) {
            on_mem4_et.setEnabled(false);
            push_mem4_et.setEnabled(false);
        }
        //输入法改变动态相加
        on_mem1_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each watcher recomputes its member's total from both fields, replacing a blank
                // field with "0" before parsing; e.g. on 4 and push 2 give 6. Input that
                // Integer.parseInt rejects, such as "4.5", leaves the total as it was.
                String str1 = on_mem1_et.getText().toString().trim();
                String str2 = push_mem1_et.getText().toString().trim();
                if (Util.isNull(str1)) {
                    str1 = "0";
                }
                if (Util.isNull(str2)) {
                    str2 = "0";
                }
                if (!Util.isNull(str1) && !Util.isNull(str2)) {
                    try {
                        Gmem1_tv.setText(Integer.parseInt(str1) + Integer.parseInt(str2) + "");
                    } catch (Exception e) {
                    }
                }
            }
        });
        // Same computation as the on-field watcher, so editing either field of member 1 refreshes
        // the total.
        push_mem1_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str1 = on_mem1_et.getText().toString().trim();
                String str2 = push_mem1_et.getText().toString().trim();
                if (Util.isNull(str1)) {
                    str1 = "0";
                }
                if (Util.isNull(str2)) {
                    str2 = "0";
                }
                if (!Util.isNull(str1) && !Util.isNull(str2)) {
                    try {
                        Gmem1_tv.setText(Integer.parseInt(str1) + Integer.parseInt(str2) + "");
                    } catch (Exception e) {
                    }
                }
            }
        });
        // Member 2's pair of watchers, identical to member 1's but writing Gmem2_tv.
        on_mem2_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str1 = on_mem2_et.getText().toString().trim();
                String str2 = push_mem2_et.getText().toString().trim();
                if (Util.isNull(str1)) {
                    str1 = "0";
                }
                if (Util.isNull(str2)) {
                    str2 = "0";
                }
                if (!Util.isNull(str1) && !Util.isNull(str2)) {
                    try {
                        Gmem2_tv.setText(Integer.parseInt(str1) + Integer.parseInt(str2) + "");
                    } catch (Exception e) {
                    }
                }
            }
        });
        push_mem2_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str1 = on_mem2_et.getText().toString().trim();
                String str2 = push_mem2_et.getText().toString().trim();
                if (Util.isNull(str1)) {
                    str1 = "0";
                }
                if (Util.isNull(str2)) {
                    str2 = "0";
                }
                if (!Util.isNull(str1) && !Util.isNull(str2)) {
                    try {
                        Gmem2_tv.setText(Integer.parseInt(str1) + Integer.parseInt(str2) + "");
                    } catch (Exception e) {
                    }
                }
            }
        });

        // Member 3's pair of watchers, writing Gmem3_tv.
        on_mem3_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str1 = on_mem3_et.getText().toString().trim();
                String str2 = push_mem3_et.getText().toString().trim();
                if (Util.isNull(str1)) {
                    str1 = "0";
                }
                if (Util.isNull(str2)) {
                    str2 = "0";
                }
                if (!Util.isNull(str1) && !Util.isNull(str2)) {
                    try {
                        Gmem3_tv.setText(Integer.parseInt(str1) + Integer.parseInt(str2) + "");
                    } catch (Exception e) {
                    }
                }
            }
        });
        push_mem3_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str1 = on_mem3_et.getText().toString().trim();
                String str2 = push_mem3_et.getText().toString().trim();
                if (Util.isNull(str1)) {
                    str1 = "0";
                }
                if (Util.isNull(str2)) {
                    str2 = "0";
                }
                if (!Util.isNull(str1) && !Util.isNull(str2)) {
                    try {
                        Gmem3_tv.setText(Integer.parseInt(str1) + Integer.parseInt(str2) + "");
                    } catch (Exception e) {
                    }
                }
            }
        });
        // Member 4's pair of watchers, writing Gmem4_tv.
        on_mem4_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str1 = on_mem4_et.getText().toString().trim();
                String str2 = push_mem4_et.getText().toString().trim();
                if (Util.isNull(str1)) {
                    str1 = "0";
                }
                if (Util.isNull(str2)) {
                    str2 = "0";
                }
                if (!Util.isNull(str1) && !Util.isNull(str2)) {
                    try {
                        Gmem4_tv.setText(Integer.parseInt(str1) + Integer.parseInt(str2) + "");
                    } catch (Exception e) {
                    }
                }
            }
        });
        push_mem4_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str1 = on_mem4_et.getText().toString().trim();
                String str2 = push_mem4_et.getText().toString().trim();
                if (Util.isNull(str1)) {
                    str1 = "0";
                }
                if (Util.isNull(str2)) {
                    str2 = "0";
                }
                if (!Util.isNull(str1) || !Util.isNull(str2)) {
                    try {
                        Gmem4_tv.setText(Integer.parseInt(str1) + Integer.parseInt(str2) + "");
                    } catch (Exception e) {
                    }
                }
            }
        });

        // Cancel closes the dialog without sending anything, leaving the loaded state unchanged.
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        sure_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads every input when confirm is tapped, so the values come from the fields as
                // they are at that moment, not from the prefill.
                String mem1_on = on_mem1_et.getText().toString().trim();
                String mem2_on = on_mem2_et.getText().toString().trim();
                String mem3_on = on_mem3_et.getText().toString().trim();
                String mem4_on = on_mem4_et.getText().toString().trim();
                String mem1_push = push_mem1_et.getText().toString().trim();
                String mem2_push = push_mem2_et.getText().toString().trim();
                String mem3_push = push_mem3_et.getText().toString().trim();
                String mem4_push = push_mem4_et.getText().toString().trim();

                // Totals are read from the display, which holds the prefilled server total or the
                // live on+push sum.
                String mem1_total = Gmem1_tv.getText().toString().trim();
                String mem2_total = Gmem2_tv.getText().toString().trim();
                String mem3_total = Gmem3_tv.getText().toString().trim();
                String mem4_total = Gmem4_tv.getText().toString().trim();

                List<Mems> datas = new ArrayList<>();
                // Only the on and push inputs decide emptiness. With all eight blank, the dialog
                // just closes and no request is made.
                String[] mems = new String[]{mem1_on, mem2_on, mem3_on, mem4_on,
                        mem1_push, mem2_push, mem3_push, mem4_push};
                boolean empty = true;
                for (String s : mems) {
                    if (!Util.isNull(s)) {
                        empty = false;
                        break;
                    }
                }
                //空自动关闭
                if (empty) {
                    dialog.dismiss();
                    return;
                }
                // These locals hide the fields of the same names. A local is true when that member
                // typed at least one value; the field, read through ScoreWriteActivity.this, says
                // whether the slot has a name.
                boolean mem1Ok = true;
                boolean mem2Ok = true;
                boolean mem3Ok = true;
                boolean mem4Ok = true;
                if (Util.isNull(mem1_on) && Util.isNull(mem1_push)) {
                    mem1Ok = false;
                }
                if (Util.isNull(mem2_on) && Util.isNull(mem2_push)) {
                    mem2Ok = false;
                }
                if (Util.isNull(mem3_on) && Util.isNull(mem3_push)) {
                    mem3Ok = false;
                }
                if (Util.isNull(mem4_on) && Util.isNull(mem4_push)) {
                    mem4Ok = false;
                }
                if (ScoreWriteActivity.this.mem1Ok) {
                    // In BEFORE mode, every named member needs both on and push. A single gap
                    // shows a "scores cannot be empty" toast and returns with the dialog still
                    // open and nothing sent, and rows already built for earlier members are
                    // discarded.
                    if (inputType == BEFORE && (Util.isNull(mem1_on) || Util.isNull(mem1_push))) {
                        Util.show("修改成绩不能为空");
                        return;
                    } else if (mem1Ok) {
                        Mems mems1 = new Mems();
                        mems1.competitorName = mem1Name;
                        if (inputType == CURRENT) {
                            try {
                                // The hole code comes from HoleIndexs, and position and phone come
                                // from list position 0 of the hole's dataMap entry. That entry
                                // belongs to member 1 only while the hole's rows keep the first
                                // entry's order. Any missing piece stays null.
                                mems1.competitionHole = HoleIndexs[indexCurrent - 1];
                            } catch (Exception e) {
                            }
                            try {
                                mems1.position = dataMap.get(indexCurrent).get(0).position;
                            } catch (Exception e) {
                            }
                            try {
                                mems1.phone = dataMap.get(indexCurrent).get(0).phone;
                            } catch (Exception e) {
                            }
                        } else if (inputType == BEFORE) {
                            try {
                                mems1.competitionHole = HoleIndexs[IndexBefore - 1];
                            } catch (Exception e) {
                            }
                            try {
                                mems1.position = dataMap.get(IndexBefore).get(0).position;//前一洞每个人所处状态
                            } catch (Exception e) {
                            }
                            try {
                                mems1.phone = dataMap.get(IndexBefore).get(0).phone;
                            } catch (Exception e) {
                            }
                        }
                        // A blank field becomes an empty string, so a CURRENT row with only on
                        // filled sends pushScore as "".
                        mem1_on = Util.isNull(mem1_on) ? "" : mem1_on;
                        mem1_push = Util.isNull(mem1_push) ? "" : mem1_push;
                        // totalScore is computed only when the total cell is blank and both values
                        // parse as ints, e.g. 3 and 2 give "5". setResult does not send it.
                        if (Util.isNull(mem1_total) && !Util.isNull(mem1_on) && !Util.isNull(mem1_push)) {
                            mem1_total = "";
                            try {
                                int on = Integer.parseInt(mem1_on);
                                int pu = Integer.parseInt(mem1_push);
                                mem1_total = (on + pu) + "";
                            } catch (Exception e) {
                            }
                        }
                        mems1.onScore = mem1_on;
                        mems1.pushScore = mem1_push;
                        mems1.totalScore = mem1_total;
                        datas.add(mems1);
                    }
                }
                // Member 2 follows the same steps as member 1, using list position 1 of the hole's
                // rows.
                if (ScoreWriteActivity.this.mem2Ok) {
                    if (inputType == BEFORE && (Util.isNull(mem2_on) || Util.isNull(mem2_push))) {
                        Util.show("修改成绩不能为空");
                        return;
                    } else if (mem2Ok) {
                        Mems mems2 = new Mems();
                        mems2.competitorName = mem2Name;
                        if (inputType == CURRENT) {
                            try {
                                mems2.competitionHole = HoleIndexs[indexCurrent - 1];
                            } catch (Exception e) {
                            }
                            try {
                                mems2.position = dataMap.get(indexCurrent).get(1).position;
                            } catch (Exception e) {
                            }
                            try {
                                mems2.phone = dataMap.get(indexCurrent).get(1).phone;
                            } catch (Exception e) {
                            }
                        } else if (inputType == BEFORE) {
                            try {
                                mems2.competitionHole = HoleIndexs[IndexBefore - 1];
                            } catch (Exception e) {
                            }
                            try {
                                mems2.position = dataMap.get(IndexBefore).get(1).position;
                            } catch (Exception e) {
                            }
                            try {
                                mems2.phone = dataMap.get(IndexBefore).get(1).phone;
                            } catch (Exception e) {
                            }
                        }
                        mem2_on = Util.isNull(mem2_on) ? "" : mem2_on;
                        mem2_push = Util.isNull(mem2_push) ? "" : mem2_push;
                        if (Util.isNull(mem2_total) && !Util.isNull(mem2_on) && !Util.isNull(mem2_push)) {
                            mem2_total = "";
                            try {
                                int on = Integer.parseInt(mem2_on);
                                int pu = Integer.parseInt(mem2_push);
                                mem2_total = (on + pu) + "";
                            } catch (Exception e) {
                            }
                        }
                        mems2.onScore = mem2_on;
                        mems2.pushScore = mem2_push;
                        mems2.totalScore = mem2_total;
                        datas.add(mems2);
                    }
                }
                // Member 3 follows the same steps, using list position 2.
                if (ScoreWriteActivity.this.mem3Ok) {
                    if (inputType == BEFORE && (Util.isNull(mem3_on) || Util.isNull(mem3_push))) {
                        Util.show("修改成绩不能为空");
                        return;
                    } else if (mem3Ok) {
                        Mems mems3 = new Mems();
                        mems3.competitorName = mem3Name;
                        if (inputType == CURRENT) {
                            try {
                                mems3.competitionHole = HoleIndexs[indexCurrent - 1];
                            } catch (Exception e) {
                            }
                            try {
                                mems3.position = dataMap.get(indexCurrent).get(2).position;
                            } catch (Exception e) {
                            }
                            try {
                                mems3.phone = dataMap.get(indexCurrent).get(2).phone;
                            } catch (Exception e) {
                            }
                        } else if (inputType == BEFORE) {
                            try {
                                mems3.competitionHole = HoleIndexs[IndexBefore - 1];
                            } catch (Exception e) {
                            }
                            try {
                                mems3.position = dataMap.get(IndexBefore).get(2).position;
                            } catch (Exception e) {
                            }
                            try {
                                mems3.phone = dataMap.get(IndexBefore).get(2).phone;
                            } catch (Exception e) {
                            }
                        }
                        mem3_on = Util.isNull(mem3_on) ? "" : mem3_on;
                        mem3_push = Util.isNull(mem3_push) ? "" : mem3_push;
                        if (Util.isNull(mem3_total) && !Util.isNull(mem3_on) && !Util.isNull(mem3_push)) {
                            mem3_total = "";
                            try {
                                int on = Integer.parseInt(mem3_on);
                                int pu = Integer.parseInt(mem3_push);
                                mem3_total = (on + pu) + "";
                            } catch (Exception e) {
                            }
                        }
                        mems3.onScore = mem3_on;
                        mems3.pushScore = mem3_push;
                        mems3.totalScore = mem3_total;
                        datas.add(mems3);
                    }
                }
                // Member 4 follows the same steps, using list position 3.
                if (ScoreWriteActivity.this.mem4Ok) {
                    if (inputType == BEFORE && (Util.isNull(mem4_on) || Util.isNull(mem4_push))) {
                        Util.show("修改成绩不能为空");
                        return;
                    } else if (mem4Ok) {
                        Mems mems4 = new Mems();
                        mems4.competitorName = mem4Name;
                        if (inputType == CURRENT) {
                            try {
                                mems4.competitionHole = HoleIndexs[indexCurrent - 1];
                            } catch (Exception e) {
                            }
                            try {
                                mems4.position = dataMap.get(indexCurrent).get(3).position;
                            } catch (Exception e) {
                            }
                            try {
                                mems4.phone = dataMap.get(indexCurrent).get(3).phone;
                            } catch (Exception e) {
                            }
                        } else if (inputType == BEFORE) {
                            try {
                                mems4.competitionHole = HoleIndexs[IndexBefore - 1];
                            } catch (Exception e) {
                            }
                            try {
                                mems4.position = dataMap.get(IndexBefore).get(3).position;
                            } catch (Exception e) {
                            }
                            try {
                                mems4.phone = dataMap.get(IndexBefore).get(3).phone;
                            } catch (Exception e) {
                            }
                        }
                        mem4_on = Util.isNull(mem4_on) ? "" : mem4_on;
                        mem4_push = Util.isNull(mem4_push) ? "" : mem4_push;
                        if (Util.isNull(mem4_total) && !Util.isNull(mem4_on) && !Util.isNull(mem4_push)) {
                            mem4_total = "";
                            try {
                                int on = Integer.parseInt(mem4_on);
                                int pu = Integer.parseInt(mem4_push);
                                mem4_total = (on + pu) + "";
                            } catch (Exception e) {
                            }
                        }
                        mems4.onScore = mem4_on;
                        mems4.pushScore = mem4_push;
                        mems4.totalScore = mem4_total;
                        datas.add(mems4);
                    }
                }
                // The dialog closes before the request is sent, so a failed request leaves only a
                // toast and the typed values are gone.
                dialog.dismiss();
                //提交成绩，并刷新数据
                setResult(datas, inputType);
            }
        });
        dialog.show();
    }

    /**
     * Display labels indexed by hole number minus one: A1 to A9 for holes 1-9 and B1 to B9 for
     * holes 10-18.
     */
    private String[] holeNames = new String[]{"A1", "A2", "A3", "A4", "A5", "A6", "A7", "A8", "A9",
            "B1", "B2", "B3", "B4", "B5", "B6", "B7", "B8", "B9"};
    /**
     * Hole codes indexed by hole number minus one. They are the same strings that setPars,
     * setMemResult and setDataMap switch on, and the confirm handler sends them as
     * competitionHole.
     */
    private String[] HoleIndexs = new String[]{"ONE", "TWO", "THREE", "FOUR", "FIVE",
            "SIX", "SEVEN", "EIGHT", "NINE", "TEN", "ELEVEN", "TWELVE", "THIRTEEN", "FOURTEEN",
            "FIFTEEN", "SIXTEEN", "SEVENTEEN", "EIGHTEEN",};
    /**
     * All 21 row codes in scorecard order, with OUT after NINE, and IN and TOTAL after EIGHTEEN.
     */
    private String[] HoleAll = new String[]{"ONE", "TWO", "THREE", "FOUR", "FIVE",
            "SIX", "SEVEN", "EIGHT", "NINE", "OUT", "TEN", "ELEVEN", "TWELVE", "THIRTEEN", "FOURTEEN",
            "FIFTEEN", "SIXTEEN", "SEVENTEEN", "EIGHTEEN", "IN", "TOTAL"};

    /**
     * Clears all twelve prefill values, then matches each row's phone against the four member
     * phones from the first response entry and copies that row's on, push and total to the
     * matching member. Rows with a blank phone or no match are skipped, and when two rows match
     * the same member the later one wins. A null or empty list leaves every value null, so the
     * dialog opens blank.
     */
    private void getMemRes(List<ResultBean.MemInfo> list) {
        mem1WriteOn = mem1WritePush = mem1WriteTotal = null;
        mem2WriteOn = mem2WritePush = mem2WriteTotal = null;
        mem3WriteOn = mem3WritePush = mem3WriteTotal = null;
        mem4WriteOn = mem4WritePush = mem4WriteTotal = null;
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                memPhone = list.get(i).phone;
                if (Util.isNull(memPhone)) {
                    continue;
                }
                if (!Util.isNull(mem1Phone) && memPhone.equals(mem1Phone)) {
                    mem1WriteOn = list.get(i).onScore;
                    mem1WritePush = list.get(i).pushScore;
                    mem1WriteTotal = list.get(i).totalScore;
                } else if (!Util.isNull(mem2Phone) && mem2Phone.equals(memPhone)) {
                    mem2WriteOn = list.get(i).onScore;
                    mem2WritePush = list.get(i).pushScore;
                    mem2WriteTotal = list.get(i).totalScore;
                } else if (!Util.isNull(mem3Phone) && mem3Phone.equals(memPhone)) {
                    mem3WriteOn = list.get(i).onScore;
                    mem3WritePush = list.get(i).pushScore;
                    mem3WriteTotal = list.get(i).totalScore;
                } else if (!Util.isNull(mem4Phone) && mem4Phone.equals(memPhone)) {
                    mem4WriteOn = list.get(i).onScore;
                    mem4WritePush = list.get(i).pushScore;
                    mem4WriteTotal = list.get(i).totalScore;
                }
            }
        }
    }

    /**
     * Sends one PUT carrying the token and a scoresDto of {competitionGroupId,
     * updateScoreDtos:[{competitionHole, onScore, pushScore, phone}]}. Position, name and
     * totalScore from Mems are not sent. A null phone or hole code drops that key from its row,
     * and an empty datas list still sends an empty array.
     */
    private void setResult(List<Mems> datas, final int type) {
        String url = WebAPI.group_result_and_or_modify_put;
        Map<String, Object> params = new HashMap<>();
        JSONObject json = new JSONObject();
        JSONArray ArrScore = new JSONArray();
        try {
            json.put("competitionGroupId", groupId);
            if (datas != null && datas.size() > 0) {
                for (int i = 0; i < datas.size(); i++) {
                    JSONObject j = new JSONObject();
                    j.put("competitionHole", datas.get(i).competitionHole);
                    j.put("onScore", datas.get(i).onScore);
                    j.put("pushScore", datas.get(i).pushScore);
                    j.put("phone", datas.get(i).phone);
                    ArrScore.put(j);
                }
            }
            json.put("updateScoreDtos", ArrScore);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("token", UserData.getUser() == null ? "" : UserData.getUser().getToken());
        // Unlike getGroupInfo, which sends a string, this passes the JSONObject itself; how it is
        // encoded is left to Web.putjsonOk.
        params.put("scoresDto", json);
        AnimaUtil.showLoading(context);
        Web.putjsonOk(url, params, new NetCallBack(new INetCallBack() {
            @Override
            public void onResponse(NetResponse netResponse) {
                // The loading indicator is stopped before any branch, matching getGroupInfo.
                AnimaUtil.stopLoading();
                switch (netResponse.statusCode) {
                    case 200:
                        // On 200, a toast names the mode ("添加成功" for CURRENT, "修改成功" for BEFORE),
                        // and the whole group is reloaded, which reruns the parse and redraws the
                        // card.
                        if (type == CURRENT) {
                            Util.show("添加成功");
                        } else {
                            Util.show("修改成功");
                        }
                        refreshData();
                        break;
                    default:
                        // Other statuses show the server's errorMsg when present, or the generic
                        // network error otherwise. Local state is not changed, so the card still
                        // shows the pre-submit values.
                        if (!Util.isNull(netResponse.errorMsg)) {
                            Util.show(netResponse.errorMsg);
                        } else {
                            Util.showNetError();
                        }
                }
            }
        }));
    }

    /**
     * A refresh is a full reload through getGroupInfo, skipped with a toast when offline. Fields
     * are not reset first, so a value missing from the new response keeps its old number.
     */
    private void refreshData() {
        getGroupInfo();
    }

    /**
     * Recomputes all twelve subtotals from the per-hole fields. The call order within doesn't
     * matter, since each sum reads only hole fields.
     */
    private void getSum() {
        getOutMem1();
        getOutMem2();
        getOutMem3();
        getOutMem4();

        getInMem1();
        getInMem2();
        getInMem3();
        getInMem4();

        getAllMem1();
        getAllMem2();
        getAllMem3();
        getAllMem4();
    }

    /**
     * Sums member 4's eighteen hole scores, counting -1 as 0. Only the local array copy is
     * changed, so the hole fields keep their -1 markers for setDatas.
     */
    private void getAllMem4() { //all
        int[] mem4s = new int[]{a1Mem4, a2Mem4, a3Mem4, a4Mem4, a5Mem4, a6Mem4, a7Mem4, a8Mem4, a9Mem4,
                b1Mem4, b2Mem4, b3Mem4, b4Mem4, b5Mem4, b6Mem4, b7Mem4, b8Mem4, b9Mem4};
        int sum = 0;
        for (int i = 0; i < mem4s.length; i++) {
            if (mem4s[i] == -1) {
                mem4s[i] = 0;
            }
            sum += mem4s[i];
        }
        allMem4 = sum;
    }

    /**
     * Member 3's eighteen-hole sum, computed the same way as member 4's.
     */
    private void getAllMem3() { //all
        int[] mem3s = new int[]{a1Mem3, a2Mem3, a3Mem3, a4Mem3, a5Mem3, a6Mem3, a7Mem3, a8Mem3, a9Mem3,
                b1Mem3, b2Mem3, b3Mem3, b4Mem3, b5Mem3, b6Mem3, b7Mem3, b8Mem3, b9Mem3};
        int sum = 0;
        for (int i = 0; i < mem3s.length; i++) {
            if (mem3s[i] == -1) {
                mem3s[i] = 0;
            }
            sum += mem3s[i];
        }
        allMem3 = sum;
    }

    /**
     * Member 2's eighteen-hole sum, computed the same way.
     */
    private void getAllMem2() { //all
        int[] mem2s = new int[]{a1Mem2, a2Mem2, a3Mem2, a4Mem2, a5Mem2, a6Mem2, a7Mem2, a8Mem2, a9Mem2,
                b1Mem2, b2Mem2, b3Mem2, b4Mem2, b5Mem2, b6Mem2, b7Mem2, b8Mem2, b9Mem2};
        int sum = 0;
        for (int i = 0; i < mem2s.length; i++) {
            if (mem2s[i] == -1) {
                mem2s[i] = 0;
            }
            sum += mem2s[i];
        }
        allMem2 = sum;
    }

    /**
     * Member 1's eighteen-hole sum, e.g. 4 on hole 1, 5 on hole 18 and nothing else gives 9.
     */
    private void getAllMem1() { //all
        int[] mem1s = new int[]{a1Mem1, a2Mem1, a3Mem1, a4Mem1, a5Mem1, a6Mem1, a7Mem1, a8Mem1, a9Mem1,
                b1Mem1, b2Mem1, b3Mem1, b4Mem1, b5Mem1, b6Mem1, b7Mem1, b8Mem1, b9Mem1};
        int sum = 0;
        for (int i = 0; i < mem1s.length; i++) {
            if (mem1s[i] == -1) {
                mem1s[i] = 0;
            }
            sum += mem1s[i];
        }
        allMem1 = sum;
    }

    /**
     * Back-nine sum (holes 10-18) for member 1, with -1 counted as 0; e.g. 4, 5 and seven missing
     * holes give 9.
     */
    private void getInMem1() { //in
        int[] mem1s = new int[]{b1Mem1, b2Mem1, b3Mem1, b4Mem1, b5Mem1, b6Mem1, b7Mem1, b8Mem1, b9Mem1};
        int sum = 0;
        for (int i = 0; i < mem1s.length; i++) {
            if (mem1s[i] == -1) {
                mem1s[i] = 0;
            }
            sum += mem1s[i];
        }
        inMem1 = sum;
    }

    /**
     * Back-nine sum for member 2, computed the same way.
     */
    private void getInMem2() {
        int[] mem2s = new int[]{b1Mem2, b2Mem2, b3Mem2, b4Mem2, b5Mem2, b6Mem2, b7Mem2, b8Mem2, b9Mem2};
        int sum = 0;
        for (int i = 0; i < mem2s.length; i++) {
            if (mem2s[i] == -1) {
                mem2s[i] = 0;
            }
            sum += mem2s[i];
        }
        inMem2 = sum;
    }

    /**
     * Back-nine sum for member 3.
     */
    private void getInMem3() {
        int[] mem3s = new int[]{b1Mem3, b2Mem3, b3Mem3, b4Mem3, b5Mem3, b6Mem3, b7Mem3, b8Mem3, b9Mem3};
        int sum = 0;
        for (int i = 0; i < mem3s.length; i++) {
            if (mem3s[i] == -1) {
                mem3s[i] = 0;
            }
            sum += mem3s[i];
        }
        inMem3 = sum;
    }

    /**
     * Back-nine sum for member 4.
     */
    private void getInMem4() {
        int[] mem4s = new int[]{b1Mem4, b2Mem4, b3Mem4, b4Mem4, b5Mem4, b6Mem4, b7Mem4, b8Mem4, b9Mem4};
        int sum = 0;
        for (int i = 0; i < mem4s.length; i++) {
            if (mem4s[i] == -1) {
                mem4s[i] = 0;
            }
            sum += mem4s[i];
        }
        inMem4 = sum;
    }

    /**
     * Front-nine sum (holes 1-9) for member 4, with -1 counted as 0.
     */
    private void getOutMem4() {
        int[] mem4s = new int[]{a1Mem4, a2Mem4, a3Mem4, a4Mem4, a5Mem4, a6Mem4, a7Mem4, a8Mem4, a9Mem4};
        int sum = 0;
        for (int i = 0; i < mem4s.length; i++) {
            if (mem4s[i] == -1) {
                mem4s[i] = 0;
            }
            sum += mem4s[i];
        }
        outMem4 = sum;
    }

    /**
     * Front-nine sum for member 3.
     */
    private void getOutMem3() {
        int[] mem3s = new int[]{a1Mem3, a2Mem3, a3Mem3, a4Mem3, a5Mem3, a6Mem3, a7Mem3, a8Mem3, a9Mem3};
        int sum = 0;
        for (int i = 0; i < mem3s.length; i++) {
            if (mem3s[i] == -1) {
                mem3s[i] = 0;
            }
            sum += mem3s[i];
        }
        outMem3 = sum;
    }

    /**
     * Front-nine sum for member 2.
     */
    private void getOutMem2() {
        int[] mem2s = new int[]{a1Mem2, a2Mem2, a3Mem2, a4Mem2, a5Mem2, a6Mem2, a7Mem2, a8Mem2, a9Mem2};
        int sum = 0;
        for (int i = 0; i < mem2s.length; i++) {
            if (mem2s[i] == -1) {
                mem2s[i] = 0;
            }
            sum += mem2s[i];
        }
        outMem2 = sum;
    }

    /**
     * Front-nine sum for member 1. For example, 5, 4, 3 and six missing holes give 12.
     */
    private void getOutMem1() {
        int[] mem1s = new int[]{a1Mem1, a2Mem1, a3Mem1, a4Mem1, a5Mem1, a6Mem1, a7Mem1, a8Mem1, a9Mem1};
        int sum = 0;
        for (int i = 0; i < mem1s.length; i++) {
            if (mem1s[i] == -1) {
                mem1s[i] = 0;
            }
            sum += mem1s[i];
        }
        outMem1 = sum;
    }

    /**
     * Sums the front-nine pars with -1 counted as 0, stores the result in outPar and returns it as
     * text. For example, pars 4,4,3,5,4,4,3,5,4 give 36, and with only 4 and 5 known the result is
     * 9.
     */
    private String getOutPar() {
        int[] pars = new int[]{a1Par, a2Par, a3Par, a4Par, a5Par, a6Par, a7Par, a8Par, a9Par};
        int pa = 0;
        for (int i = 0; i < pars.length; i++) {
            if (pars[i] == -1) {
                pars[i] = 0;
            }
            pa += pars[i];
        }
        outPar = pa;
        return String.valueOf(pa);
    }

    /**
     * Sums the back-nine pars the same way, storing the result in inPar. For example, nine pars of
     * 4 give 36.
     */
    private String getInPar() {
        int[] pars = new int[]{b1Par, b2Par, b3Par, b4Par, b5Par, b6Par, b7Par, b8Par, b9Par};
        int pa = 0;
        for (int i = 0; i < pars.length; i++) {
            if (pars[i] == -1) {
                pars[i] = 0;
            }
            pa += pars[i];
        }
        inPar = pa;
        return String.valueOf(pa);
    }

    /**
     * Shows every hole's par, with unknown pars shown as 0, then the front and back sums. The
     * course total must be read after getOutPar and getInPar have run, because it adds the outPar
     * and inPar they store; e.g. 36 and 36 show 72.
     */
    private void setParData() {
        int[] pars = new int[]{a1Par, a2Par, a3Par, a4Par, a5Par, a6Par, a7Par, a8Par, a9Par,
                b1Par, b2Par, b3Par, b4Par, b5Par, b6Par, b7Par, b8Par, b9Par};
        TextView parViews[] = new TextView[]{a1_parTv, a2_parTv, a3_parTv, a4_parTv, a5_parTv,
                a6_parTv, a7_parTv, a8_parTv, a9_parTv, b1_parTv, b2_parTv,
                b3_parTv, b4_parTv, b5_parTv, b6_parTv, b7_parTv, b8_parTv, b9_parTv};
        for (int i = 0; i < pars.length; i++) {
            parViews[i].setText(String.valueOf(pars[i] == -1 ? 0 : pars[i]));
        }
        out_parTv.setText(String.valueOf(getOutPar()));
        in_ParTv.setText(String.valueOf(getInPar()));
        all_ParTv.setText(String.valueOf(outPar + inPar));
    }

    /**
     * Header cells for member names, filled by setDatas in the order of the first response entry.
     */
    @ViewInject(R.id.a_match_result_group_mem1_tv)
    private TextView mem1NameTv;

    @ViewInject(R.id.a_match_result_group_mem2_tv)
    private TextView mem2NameTv;

    @ViewInject(R.id.a_match_result_group_mem3_tv)
    private TextView mem3NameTv;

    @ViewInject(R.id.a_match_result_group_mem4_tv)
    private TextView mem4NameTv;

    /**
     * Par and member-score cells for holes 1-9 and the OUT row. setParData fills the par cells,
     * and setDatas fills the score cells through arrays whose order must match the score fields.
     */
    @ViewInject(R.id.a_match_result_group_a1_par_tv)
    private TextView a1_parTv;
    @ViewInject(R.id.a_match_result_group_a1_mem1_tv)
    private TextView a1_mem1Tv;
    @ViewInject(R.id.a_match_result_group_a1_mem2_tv)
    private TextView a1_mem2Tv;
    @ViewInject(R.id.a_match_result_group_a1_mem3_tv)
    private TextView a1_mem3Tv;
    @ViewInject(R.id.a_match_result_group_a1_mem4_tv)
    private TextView a1_mem4Tv;

    @ViewInject(R.id.a_match_result_group_a2_par_tv)
    private TextView a2_parTv;
    @ViewInject(R.id.a_match_result_group_a2_mem1_tv)
    private TextView a2_mem1Tv;
    @ViewInject(R.id.a_match_result_group_a2_mem2_tv)
    private TextView a2_mem2Tv;
    @ViewInject(R.id.a_match_result_group_a2_mem3_tv)
    private TextView a2_mem3Tv;
    @ViewInject(R.id.a_match_result_group_a2_mem4_tv)
    private TextView a2_mem4Tv;

    @ViewInject(R.id.a_match_result_group_a3_par_tv)
    private TextView a3_parTv;
    @ViewInject(R.id.a_match_result_group_a3_mem1_tv)
    private TextView a3_mem1Tv;
    @ViewInject(R.id.a_match_result_group_a3_mem2_tv)
    private TextView a3_mem2Tv;
    @ViewInject(R.id.a_match_result_group_a3_mem3_tv)
    private TextView a3_mem3Tv;
    @ViewInject(R.id.a_match_result_group_a3_mem4_tv)
    private TextView a3_mem4Tv;

    @ViewInject(R.id.a_match_result_group_a4_par_tv)
    private TextView a4_parTv;
    @ViewInject(R.id.a_match_result_group_a4_mem1_tv)
    private TextView a4_mem1Tv;
    @ViewInject(R.id.a_match_result_group_a4_mem2_tv)
    private TextView a4_mem2Tv;
    @ViewInject(R.id.a_match_result_group_a4_mem3_tv)
    private TextView a4_mem3Tv;
    @ViewInject(R.id.a_match_result_group_a4_mem4_tv)
    private TextView a4_mem4Tv;

    @ViewInject(R.id.a_match_result_group_a5_par_tv)
    private TextView a5_parTv;
    @ViewInject(R.id.a_match_result_group_a5_mem1_tv)
    private TextView a5_mem1Tv;
    @ViewInject(R.id.a_match_result_group_a5_mem2_tv)
    private TextView a5_mem2Tv;
    @ViewInject(R.id.a_match_result_group_a5_mem3_tv)
    private TextView a5_mem3Tv;
    @ViewInject(R.id.a_match_result_group_a5_mem4_tv)
    private TextView a5_mem4Tv;

    @ViewInject(R.id.a_match_result_group_a6_par_tv)
    private TextView a6_parTv;
    @ViewInject(R.id.a_match_result_group_a6_mem1_tv)
    private TextView a6_mem1Tv;
    @ViewInject(R.id.a_match_result_group_a6_mem2_tv)
    private TextView a6_mem2Tv;
    @ViewInject(R.id.a_match_result_group_a6_mem3_tv)
    private TextView a6_mem3Tv;
    @ViewInject(R.id.a_match_result_group_a6_mem4_tv)
    private TextView a6_mem4Tv;

    @ViewInject(R.id.a_match_result_group_a7_par_tv)
    private TextView a7_parTv;
    @ViewInject(R.id.a_match_result_group_a7_mem1_tv)
    private TextView a7_mem1Tv;
    @ViewInject(R.id.a_match_result_group_a7_mem2_tv)
    private TextView a7_mem2Tv;
    @ViewInject(R.id.a_match_result_group_a7_mem3_tv)
    private TextView a7_mem3Tv;
    @ViewInject(R.id.a_match_result_group_a7_mem4_tv)
    private TextView a7_mem4Tv;

    @ViewInject(R.id.a_match_result_group_a8_par_tv)
    private TextView a8_parTv;
    @ViewInject(R.id.a_match_result_group_a8_mem1_tv)
    private TextView a8_mem1Tv;
    @ViewInject(R.id.a_match_result_group_a8_mem2_tv)
    private TextView a8_mem2Tv;
    @ViewInject(R.id.a_match_result_group_a8_mem3_tv)
    private TextView a8_mem3Tv;
    @ViewInject(R.id.a_match_result_group_a8_mem4_tv)
    private TextView a8_mem4Tv;

    @ViewInject(R.id.a_match_result_group_a9_par_tv)
    private TextView a9_parTv;
    @ViewInject(R.id.a_match_result_group_a9_mem1_tv)
    private TextView a9_mem1Tv;
    @ViewInject(R.id.a_match_result_group_a9_mem2_tv)
    private TextView a9_mem2Tv;
    @ViewInject(R.id.a_match_result_group_a9_mem3_tv)
    private TextView a9_mem3Tv;
    @ViewInject(R.id.a_match_result_group_a9_mem4_tv)
    private TextView a9_mem4Tv;

    @ViewInject(R.id.a_match_result_group_a_out_par_tv)
    private TextView out_parTv;
    @ViewInject(R.id.a_match_result_group_a_out_mem1_tv)
    private TextView out_mem1Tv;
    @ViewInject(R.id.a_match_result_group_a_out_mem2_tv)
    private TextView out_mem2Tv;
    @ViewInject(R.id.a_match_result_group_a_out_mem3_tv)
    private TextView out_mem3Tv;
    @ViewInject(R.id.a_match_result_group_a_out_mem4_tv)
    private TextView out_mem4Tv;

    /**
     * Par and member-score cells for holes 10-18, laid out like the front-nine cells; b1 is hole
     * 10.
     */
    @ViewInject(R.id.a_match_result_group_b1_par_tv)
    private TextView b1_parTv;
    @ViewInject(R.id.a_match_result_group_b1_mem1_tv)
    private TextView b1_mem1Tv;
    @ViewInject(R.id.a_match_result_group_b1_mem2_tv)
    private TextView b1_mem2Tv;
    @ViewInject(R.id.a_match_result_group_b1_mem3_tv)
    private TextView b1_mem3Tv;
    @ViewInject(R.id.a_match_result_group_b1_mem4_tv)
    private TextView b1_mem4Tv;

    @ViewInject(R.id.a_match_result_group_b2_par_tv)
    private TextView b2_parTv;
    @ViewInject(R.id.a_match_result_group_b2_mem1_tv)
    private TextView b2_mem1Tv;
    @ViewInject(R.id.a_match_result_group_b2_mem2_tv)
    private TextView b2_mem2Tv;
    @ViewInject(R.id.a_match_result_group_b2_mem3_tv)
    private TextView b2_mem3Tv;
    @ViewInject(R.id.a_match_result_group_b2_mem4_tv)
    private TextView b2_mem4Tv;

    @ViewInject(R.id.a_match_result_group_b3_par_tv)
    private TextView b3_parTv;
    @ViewInject(R.id.a_match_result_group_b3_mem1_tv)
    private TextView b3_mem1Tv;
    @ViewInject(R.id.a_match_result_group_b3_mem2_tv)
    private TextView b3_mem2Tv;
    @ViewInject(R.id.a_match_result_group_b3_mem3_tv)
    private TextView b3_mem3Tv;
    @ViewInject(R.id.a_match_result_group_b3_mem4_tv)
    private TextView b3_mem4Tv;

    @ViewInject(R.id.a_match_result_group_b4_par_tv)
    private TextView b4_parTv;
    @ViewInject(R.id.a_match_result_group_b4_mem1_tv)
    private TextView b4_mem1Tv;
    @ViewInject(R.id.a_match_result_group_b4_mem2_tv)
    private TextView b4_mem2Tv;
    @ViewInject(R.id.a_match_result_group_b4_mem3_tv)
    private TextView b4_mem3Tv;
    @ViewInject(R.id.a_match_result_group_b4_mem4_tv)
    private TextView b4_mem4Tv;

    @ViewInject(R.id.a_match_result_group_b5_par_tv)
    private TextView b5_parTv;
    @ViewInject(R.id.a_match_result_group_b5_mem1_tv)
    private TextView b5_mem1Tv;
    @ViewInject(R.id.a_match_result_group_b5_mem2_tv)
    private TextView b5_mem2Tv;
    @ViewInject(R.id.a_match_result_group_b5_mem3_tv)
    private TextView b5_mem3Tv;
    @ViewInject(R.id.a_match_result_group_b5_mem4_tv)
    private TextView b5_mem4Tv;

    @ViewInject(R.id.a_match_result_group_b6_par_tv)
    private TextView b6_parTv;
    @ViewInject(R.id.a_match_result_group_b6_mem1_tv)
    private TextView b6_mem1Tv;
    @ViewInject(R.id.a_match_result_group_b6_mem2_tv)
    private TextView b6_mem2Tv;
    @ViewInject(R.id.a_match_result_group_b6_mem3_tv)
    private TextView b6_mem3Tv;
    @ViewInject(R.id.a_match_result_group_b6_mem4_tv)
    private TextView b6_mem4Tv;

    @ViewInject(R.id.a_match_result_group_b7_par_tv)
    private TextView b7_parTv;
    @ViewInject(R.id.a_match_result_group_b7_mem1_tv)
    private TextView b7_mem1Tv;
    @ViewInject(R.id.a_match_result_group_b7_mem2_tv)
    private TextView b7_mem2Tv;
    @ViewInject(R.id.a_match_result_group_b7_mem3_tv)
    private TextView b7_mem3Tv;
    @ViewInject(R.id.a_match_result_group_b7_mem4_tv)
    private TextView b7_mem4Tv;

    @ViewInject(R.id.a_match_result_group_b8_par_tv)
    private TextView b8_parTv;
    @ViewInject(R.id.a_match_result_group_b8_mem1_tv)
    private TextView b8_mem1Tv;
    @ViewInject(R.id.a_match_result_group_b8_mem2_tv)
    private TextView b8_mem2Tv;
    @ViewInject(R.id.a_match_result_group_b8_mem3_tv)
    private TextView b8_mem3Tv;
    @ViewInject(R.id.a_match_result_group_b8_mem4_tv)
    private TextView b8_mem4Tv;

    @ViewInject(R.id.a_match_result_group_b9_par_tv)
    private TextView b9_parTv;
    @ViewInject(R.id.a_match_result_group_b9_mem1_tv)
    private TextView b9_mem1Tv;
    @ViewInject(R.id.a_match_result_group_b9_mem2_tv)
    private TextView b9_mem2Tv;
    @ViewInject(R.id.a_match_result_group_b9_mem3_tv)
    private TextView b9_mem3Tv;
    @ViewInject(R.id.a_match_result_group_b9_mem4_tv)
    private TextView b9_mem4Tv;

    /**
     * Name and phone for member slots 1 to 4, taken from list positions 0 to 3 of the first
     * response entry. The phones let getMemRes match a hole's rows to slots, and the names are
     * shown in the header and decide which dialog slots are enabled.
     */
    private String mem1Name;
    private String mem1Phone;
    private String mem2Name;
    private String mem2Phone;
    private String mem3Name;
    private String mem3Phone;
    private String mem4Name;
    private String mem4Phone;
    /**
     * Name of the member whose phone equals the logged-in user's phone, found while parsing. Once
     * set, it keeps its value across refreshes.
     */
    private String userName;

    /**
     * One member's row for submission. The confirm handler fills the hole code, scores, phone,
     * position and name, and setResult sends only the hole code, on, push and phone.
     */
    class Mems {
        public String competitionHole;
        public String onScore;
        public String pushScore;
        public String totalScore;
        public String phone;
        public String position;
        public String competitorName;
        public String competitorFrom;
        public String positionStatus;
    }

    /**
     * Button for filling the first incomplete hole; setListener runs checkModifyAble(CURRENT) on
     * tap.
     */
    @ViewInject(R.id.a_match_result_group_this_tv)
    private TextView writeThisTv;

    /**
     * Button for editing the hole before the first incomplete one; setListener runs
     * checkModifyAble(BEFORE) on tap.
     */
    @ViewInject(R.id.a_match_result_group_before_tv)
    private TextView modifyBeforeTv;

    /**
     * Phones from the "phones" intent extra, posted as the phones array on every load. It is null
     * when the extra is absent, and then an empty array is sent.
     */
    private ArrayList<String> listPhones;

}

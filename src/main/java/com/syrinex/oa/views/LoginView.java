/*
 * Drives the login screen: it restores the saved park name and account, and it keeps a park code
 * (startName) matched to the park text the user types or picks. Typing in the park field clears
 * the old suggestions, resets the code and asks the presenter to search. getParkSuccess stores the
 * results and shows them in a drop-down. Picking an entry calls onClick, which records the name
 * and code. On submit, the account, password, park text and code go to the presenter, and the code
 * is looked up in the last results if none was picked.
 */
package com.syrinex.oa.views;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrinex.oa.R;
import com.syrinex.oa.adapter.AutoTextViewAdapter;
import com.syrinex.oa.base.BaseView;
import com.syrinex.oa.entity.ParkBean;
import com.syrinex.oa.presenter.ILoginPresenter;
import com.syrinex.oa.util.DataUtil;
import com.syrinex.oa.util.ScreenUtil;
import com.syrinex.oa.util.TextUtil;
import com.syrinex.oa.util.Util;
import com.syrinex.oa.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录View
 **/
public class LoginView extends BaseView implements AutoTextViewAdapter.IAutoTextViewWorker {

    @BindView(R.id.login_pwd_et)
    EditText pwdEt;
    @BindView(R.id.login_account_et)
    EditText accountEt;
    @BindView(R.id.login_submit_tv)
    TextView subMitTv;
    @BindView(R.id.login_park_atv)
    AutoCompleteTextView parkAtv;

    private AutoTextViewAdapter adapter;
    private ILoginPresenter worker;
    /**
     * Latest park search results; submit and the drop-down read this list, and it is refilled in
     * place on each result.
     */
    private List<ParkBean> listParks = new ArrayList<>();
    /**
     * Park name last picked from the drop-down, compared in afterTextChanged to tell a pick from
     * typing.
     */
    private String checkName;//码场名称
    /**
     * Park code sent with the login; it is empty or null until a pick, a restore or a name match
     * sets it.
     */
    private String startName;//码场编号
    private String account, pwd;//登录账号、密码

    /**
     * ButterKnife binding runs before super.init so the annotated view fields are set before init.
     */
    public LoginView(Activity activity, ILoginPresenter worker) {
        this.worker = worker;
        ButterKnife.bind(this, activity);
        super.init(activity);
    }

    @Override
    protected void setViews() {
        ViewUtils.setText(parkAtv, DataUtil.getLoginPark());
        ViewUtils.setText(accountEt, DataUtil.getLoginAccountChild());
        // The saved code is restored only when a saved park name exists, so the code never
        // outlives its name.
        startName = Util.isNull(DataUtil.getLoginPark()) ? "" : DataUtil.getLoginAccountStart();
    }

    @Override
    protected void setListener() {
        subMitTv.setOnClickListener(v -> {
            account = accountEt.getText().toString().trim();
            pwd = pwdEt.getText().toString().trim();
            String inputCheckName = parkAtv.getText().toString();

            // 未选择下拉项时，按输入的码场名称在搜索结果中匹配码场编号
            if (Util.isNull(startName)) {
                if (!Util.listIsNull(listParks)) {
                    for (int i = 0; i < listParks.size(); i++) {
                        if (Util.isEquals(listParks.get(i).courseName, inputCheckName)) {
                            startName = listParks.get(i).userAccount;
                            break;
                        }
                    }
                }
            }
            worker.subMit(account, pwd, inputCheckName, startName);
        });

        parkAtv.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable es) {
                // Old suggestions are cleared on every edit so a stale list is never shown for new
                // text.
                if (adapter != null) {
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                }
                String checkNames = parkAtv.getText().toString();
                // Empty text has no park, so the code is cleared and no search is made.
                if (Util.isNull(checkNames)) {
                    startName = "";
                    return;
                }
                // onClick sets the text to the picked name, which fires this watcher again;
                // returning here keeps the code from that pick.
                if (Util.isEquals(checkName, checkNames)) {
                    return;
                }
                // Any other text may name a different park, so the code is dropped before the new
                // search.
                startName = "";
                worker.searchPark(checkNames);
            }
        });
        parkAtv.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
                // The bounds check keeps a position past the end of the list from throwing and
                // leaves the field empty.
                parkAtv.setText(Util.listIsNull(listParks) || listParks.size() <= position ? "" : TextUtil.
                        Text(listParks.get(position).courseName));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });
    }

    /**
     * Results are kept even when stale so submit can still match names. The drop-down opens only
     * if the list is non-empty and the field still equals the searched text; for example, results
     * for "ab" arriving after the user typed "abc" set the code to null and show nothing.
     */
    public void getParkSuccess(List<ParkBean> list, String target) {
        listParks.clear();
        listParks.addAll(list);
        String inputName = parkAtv.getText().toString().trim();
        if (Util.listIsNull(list) || !Util.isEquals(inputName, target)) {
            startName = null;
            return;
        }
        setAutoTextView(list, target);
    }

    //设置码场内容
    private void setAutoTextView(List<ParkBean> list, String target) {
        adapter = new AutoTextViewAdapter(context, list, target, this);
        parkAtv.setAdapter(adapter);
        parkAtv.setDropDownWidth(ListPopupWindow.WRAP_CONTENT);
        // Above 8 entries the drop-down is capped at half the screen height; smaller lists wrap
        // their content.
        if (list.size() > 8) {
            parkAtv.setDropDownHeight(ScreenUtil.getHeight() / 2);
            parkAtv.setMaxLines(10);
        } else {
            parkAtv.setDropDownHeight(ListPopupWindow.WRAP_CONTENT);
        }
        parkAtv.showDropDown();
    }

    @Override
    public void onClick(String checkName, String currentStartName) {
        parkAtv.dismissDropDown();
        this.checkName = checkName;
        this.startName = currentStartName;
        parkAtv.setText(TextUtil.Text(checkName));
    }
}

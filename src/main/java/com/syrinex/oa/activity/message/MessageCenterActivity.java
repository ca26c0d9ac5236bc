/*
 * Runs the message center by linking a view implementation and a presenter. The view reports user
 * actions back here (back, read message, refresh, load more), and this activity passes them on to
 * the presenter as request modes or read calls. Presenter results come back through requestOver
 * and are forwarded to the view.
 */
package com.syrinex.oa.activity.message;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.syrinex.oa.R;
import com.syrinex.oa.base.BaseActivity;
import com.syrinex.oa.contract.IMessageCenterContract;
import com.syrinex.oa.event.Events;
import com.syrinex.oa.presenter.MessageCenterPresenterImp;
import com.syrinex.oa.views.MessageCenterViewImp;

/**
 * 消息中心
 */
public class MessageCenterActivity extends BaseActivity implements IMessageCenterContract.IMessageCenterWaiter {

    private IMessageCenterContract.IMessageCenterView view;
    private IMessageCenterContract.IMessageCenterPresenter presenter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_message_center);
    }

    @Override
    protected void findViews() {
        // The view receives this activity twice, and the presenter is built from the view, so the
        // view has to be created first.
        view = new MessageCenterViewImp(this, this);
        presenter = new MessageCenterPresenterImp(view);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void loadData() {
        // 1: first load
        presenter.requestData(1);
    }


    @Override
    public void requestOver(Events event) {
        // Skips the forward if the view has not been created yet.
        if (view != null) {
            view.requestOver(event);
        }
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void readMsg(String msgId) {
        // Marking a message as read is left entirely to the presenter.
        presenter.readMsg(msgId);
    }

    @Override
    public void onLoadmore() {
        // 3: load more
        presenter.requestData(3);
    }

    @Override
    public void onRefresh() {
        // 2: refresh
        presenter.requestData(2);
    }

    @Override
    public String getActivityTitle() {
        return "消息中心";
    }

}

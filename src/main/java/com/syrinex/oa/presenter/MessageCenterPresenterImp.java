/*
 * Forwards paged message requests and read marks from its view to a MessageCenterModelImp created
 * in the constructor.
 */
package com.syrinex.oa.presenter;

import com.syrinex.oa.contract.IMessageCenterContract;
import com.syrinex.oa.model.MessageCenterModelImp;

public class MessageCenterPresenterImp implements IMessageCenterContract.IMessageCenterPresenter {
    private IMessageCenterContract.IMessageCenterModel model;
    private IMessageCenterContract.IMessageCenterView view;
    public MessageCenterPresenterImp(IMessageCenterContract.IMessageCenterView v){
        view = v;
        model = new MessageCenterModelImp();
    }
    @Override
    public void requestData(int page) {
        // Page 1 shows progress; later pages, such as page 2, load without it, and marking a
        // message read never shows it.
        if (page == 1) {
            view.showProgress();
        }
        model.requestData(page);
    }

    @Override
    public void readMsg(String messageId) {
        model.readMsg(messageId);
    }

}

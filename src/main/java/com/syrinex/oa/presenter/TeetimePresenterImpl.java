package com.syrinex.oa.presenter;

import com.syrinex.oa.contract.ITeetimeContract;
import com.syrinex.oa.entity.TeeTimeBean;
import com.syrinex.oa.model.TeetimeModelImpl;

public class TeetimePresenterImpl implements ITeetimeContract.Presenter {

    private ITeetimeContract.IView view;
    private ITeetimeContract.Model model;

    @Override
    public void init(ITeetimeContract.IView view) {
        this.view = view;
        model = new TeetimeModelImpl();
    }

    /**
     * Needs init first. Results come back as Events to the activity. Only the tee-time result
     * (event 40) stops the progress, so only this request shows it; the activity shows it itself
     * before adding or removing a person.
     */
    @Override
    public void requestTeetime(long firstTime, String firWayId) {
        view.showProgress();
        model.requestTeetime(firstTime, firWayId);
    }

    @Override
    public void reducePerson(TeeTimeBean.TeeTimes bean) {
        model.reducePerson(bean);
    }

    @Override
    public void addPerson(TeeTimeBean.TeeTimes bean) {
        model.addPerson(bean);
    }

    @Override
    public void requestAbCode() {
        model.requestAbCode();
    }

    @Override
    public void unInit() {

    }
}

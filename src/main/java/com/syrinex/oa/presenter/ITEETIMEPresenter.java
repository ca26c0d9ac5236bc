/*
 * Extends the list contract with adding and removing a person on a TeeTimes item, loading by date
 * and id, and code-type callbacks. It nests a Model interface declaring the same add and remove
 * pair.
 */
package com.syrinex.oa.presenter;

import com.syrinex.oa.entity.TeeTimeBean;

public interface ITEETIMEPresenter extends IListPresenter {

    void reducePerson(TeeTimeBean.TeeTimes item);

    void addPerson(TeeTimeBean.TeeTimes item);

    void showCloseParkList();

    void getCodeTypeSuccess(Object response);

    void getCodeTypeFail(String msg, int code);

    void getData(String date, String teeId);

    interface Model {
        void reducePerson(TeeTimeBean.TeeTimes item);

        void addPerson(TeeTimeBean.TeeTimes item);
    }
}

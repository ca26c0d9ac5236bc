/*
 * Declares statistics-screen actions: type and filter selection by position, setting point and
 * date, paging with getNext and getLast (which take a status and an int amount), bill and business
 * data loads, and details for one StatisticsBean.
 */
package com.syrinex.oa.presenter;

import com.syrinex.oa.entity.StatisticsBean;

public interface IStatisticsPresenter extends IPresenterImp {

    void getChooseTypeData(int type, int position);

    void getBillData();

    void getPointList();

    void setPoint(String station);

    void getPointSuccess(Object response);

    void getPointFail();

    void reset();

    void ClickShowOrder();

    void getNext(int status, int monthMoney);

    void getLast(int status, int monthMoney);

    void setNextTvLive(boolean active);

    void showDetails(StatisticsBean statisticsBean);

    void setFilterViews(int position);

    void getFilterData(int position, int filterType);

    void setDate(String date);

    void getBussinessData();
}

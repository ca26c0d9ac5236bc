/*
 * Statistics model whose only contract method, getPointList, does nothing.
 */
package com.syrinex.oa.model;

import com.syrinex.oa.base.BaseModel;
import com.syrinex.oa.contract.IStatisticsContract;

public class StatisticsModelImp extends BaseModel implements IStatisticsContract.IStatisticsModel {

    @Override
    public void getPointList() {
    }

}

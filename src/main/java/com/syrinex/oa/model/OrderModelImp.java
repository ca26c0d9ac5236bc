/*
 * Joins BaseModel to the IOrderModel contract without adding members.
 */
package com.syrinex.oa.model;

import com.syrinex.oa.base.BaseModel;
import com.syrinex.oa.contract.IOrderContract;

public class OrderModelImp extends BaseModel implements IOrderContract.IOrderModel {


}

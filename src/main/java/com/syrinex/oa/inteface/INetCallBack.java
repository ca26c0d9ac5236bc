/*
 * Single-method callback that receives each NetResponse passed to it.
 */
package com.syrinex.oa.inteface;

import com.syrinex.oa.entity.NetResponse;

public interface INetCallBack {
    void onResponse(NetResponse response);
}

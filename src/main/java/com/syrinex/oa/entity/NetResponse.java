/*
 * Network reply fields: a token, a numeric statusCode, a result string and errorMsg.
 */
package com.syrinex.oa.entity;

public class NetResponse {
    public String token;
    public int statusCode;
    public String result;
    /**
     * str = {"result":"500","errorMsg":"jwt 过期"}
     */
    public String errorMsg;
}

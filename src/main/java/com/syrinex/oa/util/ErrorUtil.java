package com.syrinex.oa.util;

/**
 * Each code pairs with the message carrying the same trailing comment. The messages are not final,
 * so any reassignment changes them everywhere.
 */
public class ErrorUtil {
	//异常编码
	public static final int NONET_CODE = 1; //断网
	public static final int NETERROR_CODE = 2; //网络或服务器异常
	public static final int NODATA_CODE = 3; //没有数据
	public static final int COUPON_CODE = 4; //优惠券
	public static final int ORDER_CODE = 5; //订单
	public static final int MESSAGE_CODE = 6; //消息

	//异常信息
	public static String NONET = "断网了~T_T~请检查网络"; //断网
	public static String NETERROR = "网络或服务器异常，请稍后再试"; //网络或服务器异常
	public static String NODATA = "暂时没有数据~"; //没有数据
	public static String NOCOUPON = "暂无优惠券~"; //优惠券
	public static String NOORDER = "暂时没有订单记录~"; //订单
	public static String NOMESSAGE = "一条消息都木有~"; //消息
	
}

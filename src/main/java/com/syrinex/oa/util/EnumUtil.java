/*
 * Maps server code strings to display labels and drawables, and holds int constants for load
 * modes, order kinds and close-park screens. Each lookup returns a fixed fallback on null or
 * unrecognized input instead of throwing. The int groups reuse the same values, so 1 means
 * INITDATA, BOOK and CLOSE_PARK_SHOW_DETAILS alike, and only the place a value is used tells which
 * group it belongs to.
 */
package com.syrinex.oa.util;

import com.syrinex.oa.R;

public class EnumUtil {
	public static final int INITDATA = 1;
	public static final int REFRESH = 2;
	public static final int LOADMORE = 3;
	
	/**
	 * Order kinds run from 1 to 15 with no gaps and are matched by getOrderType and the is*
	 * helpers below.
	 */
	public static final int BOOK = 1;
	public static final int MATCH = 2;
	public static final int GROUP_BOOK = 3;
	public static final int GROUP_MATCH = 4;
	public static final int RETUNE_BOOK = 5;
	public static final int RETUNE_MATCH = 6;
	public static final int RETUNE_GROUP_BOOK = 7;
	public static final int RETUNE_GROUP_MATCH = 8;
	public static final int CHANGE_BOOK = 9;
	public static final int CHANGE_GROUP_BOOK = 10;
	public static final int ORDER_DETAILS_BOOK = 11;
	public static final int ORDER_DETAILS_MATCH = 12;
	public static final int HOTEL = 13;
	public static final int RETUNE_HOTEL = 14;
	public static final int COMBO = 15;
	
	public static final int CLOSE_PARK_SHOW_DETAILS = 1;
	public static final int CLOSE_PARK_ADD_NEW = 2;
	
	public static String getParkState(String state) {
		// Unrecognized codes fall through the switch and return this empty string, as does input
		// rejected by Util.isNull.
		String _state = "";
		if (Util.isNull(state)) {
			return _state;
		}
		switch (state) {
		case "UNBLOCKED":
			_state = "正常";
			break;
		case "LEISURE":
			_state = "顺畅";
			break;
		case "CONGESTION":
			_state = "拥堵";
			break;
		}
		return _state;
	}
	
	public static int getParkStateRes(String state) {
		// Yellow is the result for UNBLOCKED as well as for unrecognized or rejected input; only
		// LEISURE and CONGESTION change it.
		int resId = R.drawable.oval_yellow;
		if (Util.isNull(state)) {
			return resId;
		}
		switch (state) {
		case "UNBLOCKED":
			break;
		case "LEISURE":
			resId = R.drawable.oval_blue;
			break;
		case "CONGESTION":
			resId = R.drawable.oval_red_park;
			break;
		}
		return resId;
	}
	
	public static int getOrderType(String title) {
		int res = 1;
		// Checks run in order, so a title holding both the combo and the hotel keyword yields
		// COMBO. Only BOOK, MATCH, GROUP_BOOK, HOTEL and COMBO can be returned; the return, change
		// and detail kinds never come from here.
		if (TextUtil.contains(title, "住打")) {
			res = COMBO;
		} else if (TextUtil.contains(title, "酒店")) {
			res = HOTEL;
		} else if (TextUtil.contains(title, "团队")) {
			res = GROUP_BOOK;
		} else if (TextUtil.contains(title, "比赛")) {
			res = MATCH;
		} else {
			res = BOOK;
		}
		return res;
	}
	
	public static String getSendType(String sendType) {
		String _sendType = "";
		if (Util.isNull(sendType)) {
			return _sendType;
		}
		switch (sendType) {
		case "NOW":
			_sendType = "即时";
			break;
		case "TIMING":
			_sendType = "定时";
			break;
		}
		return _sendType;
	}
	
	public static boolean isMatch(int orderType) {
		// GROUP_MATCH and RETUNE_MATCH are not treated as matches here.
		return orderType == MATCH || orderType == ORDER_DETAILS_MATCH;
	}

	public static boolean isHotel(int orderType) {
		return orderType == HOTEL || orderType == RETUNE_HOTEL;
	}

	public static boolean isCombo(int orderType) {
		return orderType == COMBO;
	}
	
	public static String getCouponType(String couponType) {
		String _couponType = "";
		if (Util.isNull(couponType)) {
			return _couponType;
		}
		switch (couponType) {
		// COURT and TICKET both map to the same label.
		case "COURT":
			_couponType = "专用券";
			break;
		case "CB":
			_couponType = "通用券";
			break;
		case "TICKET":
			_couponType = "专用券";
			break;
		}
		return _couponType;
	}
	
	public static String getTitleOfListStatistics(int module) {
		String title = "";
		switch (module) {
		case 1:
			break;
		}
		return title;
	}
	
	public static String getStatisticsUnit(int module) {
		String title = "";
		switch (module) {
		// Modules 5 to 9 get a unit; any other module returns an empty string.
		case 6:
		case 9:
			title = "人";
			break;
		case 5:
		case 8:
			title = "元";
			break;
		case 7:
			title = "次";
			break;
		}
		return title;
	}
	
	public static String getGender(String gender) {
		// Missing or unrecognized gender yields the combined label listing both genders.
		if (Util.isNull(gender)) {
			return "男、女";
		}
		String _gender = "男、女";
		switch (gender) {
		case "MALE":
			_gender = "男";
			break;
		case "FEMALE":
			_gender = "女";
			break;
		}
		return _gender;
	}
	
	public static boolean isFromOA(String resource) {
		return Util.isEquals(resource, "OA");
	}

	public static boolean isFromApp(String resource) {
		return Util.isEquals(resource, "APP");
	}
	
	public static String getCloseParkCause(String cause) {
		String res = "封场";
		if (Util.isNull(cause)) {
			return res;
		}
		switch (cause) {
		// Every cause except OTHER returns a two-line label split by a newline.
		case "COMPETITION":
			res = "比赛\n封场";
			break;
		case "ACTIVITY":
			res = "活动\n封场";
			break;
		case "MAINTAIN":
			res = "养护\n封场";
			break;
		case "CLOSED":
			res = "闭场\n封场";
			break;
		case "OTHER":
			res = "其他封场";
			break;
		}
		return res;
	}
}

/*
 * Holds one order's data for display as public fields. Amounts, times and counts are kept as text
 * rather than numbers. Nested parts of an order are inner classes reached through list or object
 * fields on the outer bean: stored-value cards, players, goods, caddies, purchased items and the
 * booked day range. None of the nested classes is static, so an instance of one can only be
 * created through an existing outer object, which is what the get methods do.
 */
package com.syrinex.oa.viewbean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class OrderBean {

	public String id;

	public String orderId;

	public String name;

	public String startTime;// 预定开始时间
	public String personNum;// 人数
	public String holeType;
	public String orderTime;// 下单时间
	public String groupName;// 团队
	public String createTime;// 创建时间

	public String msgPhoneNumber;

	public String thirdShouldPay;// 三方应付
	public String thirdActualPay;// 三方实付
	public String balanceShouldPay;// 余额应付
	public String balanceActualPay;// 余额实付
	public String bePresentPay;// 赠送实付

	public String customerId;

	public Customer customer;

	/**
	 * Free-form contact details as string keys mapped to string values.
	 */
	public Map<String, String> contact;

	public String courseId;

	public String courseName;

	public String coursePrice;

	public String userId;

	public String totalPrice;

	public String personNumber;

	public String createdDate;

	/**
	 * The field shares its name with its type, and Java tells them apart by context.
	 */
	public dayRange dayRange;

	public String teeTimeId;

	public String logoUrl;

	public String picSrc;

	public String preference;
	public String realityPrice;

	public String orderType;

	public String memberCardNumber;

	public String orderState;// 订单状态
	public String consumerOrderNo;
	public String orderSn;

	public String payable;// 总金额

	public String consumerCarNo;// 球车号
	public String customerPhone;// 联系方式
	public String consumerItem;
	public String verificationCode;// 验证码
	public String orderStateVal;// 结算，已支付等
	public String errorMessage;

	public String recordDate;

	/**
	 * Each entry is one customer's details as a string-to-string map. The typed player list is
	 * playCustomerInfoList.
	 */
	public List<Map<String, String>> customerInfoList;
	public List<Item> orderItems;
	public List<Value> orderValueCardDtoList;
	public List<caddie> caddies;

	public String info;
	public String orderPlace;// 上球台等

	/**
	 * One stored-value card of the customer. The card balance and the bonus balance are kept in
	 * separate fields.
	 */
	public class Value implements Serializable {
		public String id;

		public String valueCardGrade;

		public String balance;// 余额

		public String giveBalance;// 赠金余额
	}

	public List<mem> playCustomerInfoList;

	public class mem implements Serializable {
		public String name;
		public String mobileId;
		public String price;
	}

	public List<goods> goodsDetailList; // 小商品
	public goodsInfo goodsInfo;

	public class goodsInfo implements Serializable {
		public String id;
		public String goodsName;
		public String price;
		public String dateTime;
		public String detailId;
		public List<String> listLocal;

	}

	public OrderPerson orderPerson;

	public class OrderPerson {

		public String id;

		public String createdDate;

		public String lastUpdate;

		public String userAccount;

		public String info;

		public String name;

		public String phone;

		public String gender;

		/**
		 * Unlike most fields this is a primitive int, so it reads 0 when never set.
		 */
		public int status;

		public String courseId;

		/**
		 * Primitive booleans, so both default to false when never set.
		 */
		public boolean delStatus;

		public List<String> outletIds;

		public boolean isDiscount;
	}

	public class caddie implements Serializable {
		public String coustomerPhone;
		public String coustomerPrice;
		public String coustomerName;

		/**
		 * Being an inner class of caddie, an orderCaddie can only be built from a caddie instance.
		 */
		public orderCaddie orderCaddie;

		/**
		 * Returns a new empty orderCaddie on every call, not the orderCaddie field, which this
		 * method leaves unchanged.
		 */
		public orderCaddie getOrderCaddie() {
			return new orderCaddie();
		}

		public class orderCaddie implements Serializable {
			public String caddieId;
			public String level;
			public String name;
			public String levelName;
			public String caddieNumber;
			public String fee;
		}
	}

	/**
	 * Returns a new empty goods on every call, not an element of goodsDetailList. The outer bean
	 * is its enclosing instance.
	 */
	public goods getGoods() {
		return new goods();
	}

	/**
	 * Returns a new empty OrderPerson on every call; the orderPerson field is neither read nor
	 * set.
	 */
	public OrderPerson getOrderPerson() {
		return new OrderPerson();
	}

	public class goods {
		public String goodsName;
		public String price;
		public String status;
		public String priceType;
		public String payable;// 总金额
		public String goodsId;
		public String consumerItemId;
		public String goodsCode;
		public String consumeNumber;
		public String standard;
	}

	public class Item implements Serializable {

		public String pictureSrc;// 商品图片
		public String productName;
		public String price;// 商品单价
		public String quantity;// 商品数量
		public String productId;// 商品id

		public String confirmTime;

		public boolean reserved;
	}

	public class dayRange implements Serializable {
		public String start;
		public String end;
	}

	public class Customer {

		public String position;
		public String name;
		public String price;
		public String mobileId;
	}

	public String unitPrice;

	public String serviceRate;

	public String discountRate;
	public String couponPrice;
	public String serviceCharge; // 服务费

	public String userAccount;

	// 竞赛参数
	public String hotelName;// 酒店名
	public String competitionName;// 赛事名
	public String openDatetime;// 订场时间
	public String liveDay;// 住宿天数
	public String refundReason;

	public String orderClassification; // 订单分类，比赛，普通订单
	public String cbPrice; // 比赛中的价格
	public String endorsePrice;
	public String instructions;// 竞赛指南
	/**
	 * Defaults to false until set.
	 */
	public boolean hasConfirm;
	public String identityName; // 客户姓名
	public String playCount;// 消费场次
	public String code;
	public String usedPayType;
	public String payType;
	public String discountAmount;
	public String reserveAccount;// 预留账
	public String tradeNo;
	public String totalCost;
	public String lastUpdate;

}

/*
 * Builds the full backend request URLs as public static strings once, when the class is first
 * loaded. The base prefix API is computed from the oa.server system property, or from the host in
 * IP when it is absent. Each endpoint field then joins that prefix to a fixed path. Several fields
 * hold the identical string: four share /api/c/messages and six share /api/c/coupons, so the URL
 * alone does not tell these requests apart and callers decide how each is sent. Fields whose path
 * ends in a slash, such as close_park_cancel_put, give a nested path once a caller appends a
 * segment like an identifier.
 */
package com.syrinex.oa.net;

/**
 * Static fields initialize top to bottom, so IP must stay above API, and API must stay above every
 * endpoint. API reads IP by its simple name, so moving API higher fails to compile. The endpoints
 * read WebAPI.API by qualified name, which Java accepts as a forward reference. An endpoint moved
 * above API would therefore silently start with the text null, for example
 * null/api/c/authenticate. Each path starts with a slash and API ends without one, so joining them
 * gives exactly one slash between backend and api. New endpoints belong below API and should
 * follow the same pattern.
 */
public class WebAPI {
    public static String IP = "course.app.example";//线上
    public static final String TEST_IP = "test.app.example";//测试


    /**
     * Unlike the other fields, this is a bare path with no scheme, host or /backend prefix. It
     * does not pass through API, so the oa.server property has no effect on it, and a caller has
     * to join it to a host and scheme itself. Because every field here is a non-final public
     * static, any code can reassign this or any endpoint at run time, and later readers see the
     * new value.
     */
    public static  String web_socket="/backend/messages/websocket";

    /**
     * The system property oa.server ("scheme://host:port") points the app at another server, e.g. a
     * stand-in on this machine; without it the host above is used.
     */
    public static String API = System.getProperty("oa.server", "https://"+IP)+"/backend";

    /**
     * 检测版本
     */
    public static String version_check_get =WebAPI.API+ "/api/app/version";

    /**
     * RSA公钥
     */
    public static String pwd_rsa_get =WebAPI.API+ "/api/app/permit/encryptions";

    /**
     * 登录 -post
     */
    public static String login_post =WebAPI.API+ "/api/c/authenticate";

    /**
     * 修改密码
     */
    public static String pwd_modify_put =WebAPI.API+ "/api/c/users/modifyPwd";

    /**
     * 获取用户信息
     */
    public static String user_info_get =WebAPI.API+ "/api/c/users/currentUsers";

    /**
     * 门店列表
     */
    public static String outletList_get =WebAPI.API+ "/api/c/outletTotal/outletList";
    /**
     * 获取门店营业数据
     */
    public static String outletTotal_get =WebAPI.API+ "/api/c/outletTotal";
    /**
     * 获取预约数据统计情况
     */
    public static String book_statistics_get =WebAPI.API+ "/api/c/reserveTotal";
    /**
     *  获取球童接单天情况
     */
    public static String caddie_statistics_day_get =WebAPI.API+ "/api/c/caddies/playTimes/day";
    /**
     *  获取球童接单月情况
     */
    public static String caddie_statistics_month_get =WebAPI.API+ "/api/c/caddies/playTimes/month";
    /**
     *  获取球童接单季度情况
     */
    public static String caddie_statistics_quarter_get =WebAPI.API+ "/api/c/caddies/playTimes/quarter";
    /**
     *  获取球童接单周情况
     */
    public static String caddie_statistics_week_get =WebAPI.API+ "/api/c/caddies/playTimes/week";
    /**
     *  获取球童接单年情况
     */
    public static String caddie_statistics_year_get =WebAPI.API+ "/api/c/caddies/playTimes/year";
    /**
     * 获取顾客统计情况
     */
    public static String statistics_player_get =WebAPI.API+ "/api/c/customerTotal";
    /**
     * 获取顾客列表
     */
    public static String statistics_player_list_get =WebAPI.API+ "/api/c/customerTotal/identifyList";

    /**
     * 获取顾客类型列表单个
     */
    public static String statistics_player_info_get =WebAPI.API+ "/api/c/customerTotal/";

    /**
     * 门店统计列表接口
     */
    public static String statistics_payway_list_get =WebAPI.API+ "/api/c/outletTotal/outletTotalList";

    /**
     * 预约统计列表
     */
    public static String statistics_book_list_get =WebAPI.API+ "/api/c/reserveTotal/lineList";
    /**
     * 预约统计列表详情
     */
    public static String statistics_book_details_get =WebAPI.API+ "/api/c/reserveTotal/";

    /**
     * 账单当前用户列表
     */
    public static String statistics_bill_list_get =WebAPI.API+ "/api/c/signing/signingRecords/list";

    /**
     * 统计球童接单 按球童
     */
    public static String statistics_park_worker_caddie_get =WebAPI.API+ "/api/c/customers/caddies";

    /**
     * 统计球童接单 按球会
     */
    public static String statistics_park_caddie_get =WebAPI.API+ "/api/c/customers/caddieInfo";
    /**
     * 统计球童接单 按球车
     */
    public static String statistics_park_car_get =WebAPI.API+ "/api/c/customers/courseCars";

    /**
     * 顾客活跃报表
     */
    public static String statistics_park_player_reg_details_get =WebAPI.API+ "/api/c/customers/live";

    /**
     * 获取球童接单详细列表
     */
    public static String statistics_caddie_details_get =WebAPI.API+ "/api/c/caddies/playTimesDetail/";



    /**
     * 列表---更具固定选中列表 按姓名查找
     */
    public static String userinfo_select_get =WebAPI.API+ "/api/c/customers/caddies/";

    /**
     * 获取当前用户所拥有的权限
     */
    public static String my_permissions_select_get =WebAPI.API+ "/api/c/my/menus";


    /**
     * 权限申请查看
     */
    public static String permission_select_get =WebAPI.API+ "/api/c/approvals";
    /**
     * 权限允许或拒绝
     */
    public static String permission_allow_or_refuse_put =WebAPI.API+ "/api/c/approvals";

    /**
     * 权限申请历史查询
     */
    public static String permission_history_get =WebAPI.API+ "/api/c/approvals/approval";

    /**
     * 新建消息/派发任务-POST
     */
    public static String send_msg_post =WebAPI.API+ "/api/c/messages";

    /**
     * 查看群发
     */
    public static String msg_select_get =WebAPI.API+ "/api/c/messages";

    /**
     * 任意角色 用于群发消息选择发收对象
     */
    public static String user_type_get =WebAPI.API+ "/api/c/identities";

    /**
     * 删除群发消息
     */
    public static String msg_del_delete =WebAPI.API+ "/api/c/messages";

    /**
     * 编辑群发消息
     */
    public static String msg_edit_put =WebAPI.API+ "/api/c/messages";

    /**
     * 优惠券
     * 主要接口
     */
    public static String coupons_select_get =WebAPI.API+ "/api/c/coupons";

    /**
     * 创建优惠券
     */
    public static String coupons_create_post =WebAPI.API+ "/api/c/coupons";

    /**
     * 赠送优惠券
     */
    public static String coupons_push_post =WebAPI.API+ "/api/c/coupons";

    /**
     * 使券失效
     */
    public static String coupons_disable_delete =WebAPI.API+ "/api/c/coupons";

    /**
     * 删除优惠券
     */
    public static String coupons_del_delete =WebAPI.API+ "/api/c/coupons";

    /**
     * 赠券申请 选择持卡人
     */
    public static String coupons_apply_user_select_get =WebAPI.API+ "/api/c/coupons/approve/user";

    /**
     * 赠券申请 提交申请
     */
    public static String coupons_apply_push_post =WebAPI.API+ "/api/c/coupons";

    /**
     * 优惠券历史查询
     */
    public static String coupons_history_get =WebAPI.API+ "/api/c/coupons/history";

    /**
     * 开球数据
     */
    public static String park_details_select_get =WebAPI.API+ "/api/c/teeTimes/courseCondition";

    /**
     * 开球（预约记分）
     * 所有场次列表数据
     */
    public static String teetime_get =WebAPI.API+ "/api/c/teeTimes/oa/simpleInfos";

    /**
     * 开球（预约记分）
     * 下单
     */
    public static String teetime_book_post =WebAPI.API+ "/api/c/teeTimeReserves/simpleForOa/";

    /**
     * 开球（预约记分）
     * 取消预约
     */
    public static String teetime_book_delete =WebAPI.API+ "/api/c/teeTimeReserves/simpleForOa/";

    /**
     * 获取球场各种数据
     */
    public static String park_coures_select_get =WebAPI.API+ "/api/c/teeTimeScore/coursePar";

    /**
     * 获取可以离场的所有票
     */
    public static String teetime_select_get =WebAPI.API+ "/api/c/teeTimeScore/leaveInfoTeeTimes";

    /**
     * 根据票号获取到组详细信息
     */
    public static String teetime_groupinfo_select_get =WebAPI.API+ "/api/c/teeTimeScore/groupInfo";

    /**
     * 获取次组数据
     */
    public static String record_groupinfo_put =WebAPI.API+ "/api/c/teeTimeScore/customerInfos";

    /**
     * 记分（提交数据）
     */
    public static String groupinfo_post =WebAPI.API+ "/api/c/teeTimeScore/teeTimeGrades";

    /**
     * 比赛结果记录及修改
     */
    public static String group_result_and_or_modify_put =WebAPI.API+ "/api/c/teeTimeScore/changeCompetitionGrade";


    /**
     * 记分历史
     */
    public static String score_history_get =WebAPI.API+ "/api/c/teeTimeScore/scoreHistory";


    /**
     * 购物(获取商品列表详情)
     */
    public static String shop_list_get =WebAPI.API+ "/api/c/shopOrders/goods";

    /**
     * 购物 下单(选择卡号 查询可用积分等)
     */
    public static String shop_cardnum_select_get =WebAPI.API+ "/api/c/shopOrders/customer";

    /**
     * 购物 提交
     */
    public static String kandai_post =WebAPI.API+ "/api/c/shopOrders";

    /**
     * 购物 账单展示
     */
    public static String order_details_get =WebAPI.API+ "/api/c/shopOrders/orders";


    /**
     * 扫描用户二维码直接账单下单
     */
    public static String billing_history_post =WebAPI.API+ "/api/c/shopOrders/orders";

    /**
     * 获取消费项目接口
     */
    public static String order_list_get =WebAPI.API+ "/api/c/comsumerItems";

    /**
     * 账单 扫描顾客 获取顾客信息
     */
    public static String account_details_get =WebAPI.API+ "/api/c/casher/customer";

    /**
     * 依据关键字查询账单列表
     */
    public static String billuser_list_get =WebAPI.API+ "/api/c/signing";

    /**
     * 按周获取账单信息
     */
    public static String billdata_select_byweek_get =WebAPI.API+ "/api/c/signing/signingRecords/week";

    /**
     * 按月获取账单信息
     */
    public static String billdata_select_bymonth_get =WebAPI.API+ "/api/c/signing/signingRecords/month";

    /**
     * 按年获取账单信息
     */
    public static String billdata_select_byyear_get =WebAPI.API+ "/api/c/signing/signingRecords/year";


    /**
     * 依据球场关键字查询球场列表
     */
    public static String park_search_get =WebAPI.API+ "/api/c/permit/courseUserAcount/userAcount";


    /**
     * 全部球场顶部列表数据
     */
    public static String order_all_list_get =WebAPI.API+ "/api/c/orders/oa/orders";

    /**
     *  (住宿+打球+套餐)单个订单 详情
     */
    public static String order_details_single_get =WebAPI.API+ "/api/c/orders/oa/order/";

    /**
     *  (拼球)单个订单 详情
     */
    public static String order_details_match_single_get =WebAPI.API+ "/api/c/orders/oa/playOrder/";

    /**
     *  (住宿)预约
     */
    public static String order_hotel_confirm_put =WebAPI.API+ "/api/c/orders/order/hotel/";

    /**
     *  (住宿)退订
     */
    public static String order_hotel_cancel_delete =WebAPI.API+ "/api/c/orders/order/hotel/";

    /**
     *  (套餐)预约
     */
    public static String order_combo_confirm_put =WebAPI.API+ "/api/c/orders/order/liveToPlay/";

    /**
     *  (套餐)退订
     */
    public static String order_combo_cancel_delete =WebAPI.API+ "/api/c/orders/order/liveToPlay/";

    /**
     * 获取消息列表
     */
    public static String message_all_get =WebAPI.API+ "/api/c/message/messages";

    /**
     * 获取消息详情
     */
    public static String message_details_get =WebAPI.API+ "/api/c/message/message/";

    /**
     *获取球场各分区坐标点
     */
    public static String park_map_latlon_get =WebAPI.API+ "/api/c/courses/fairway";

    /**
     *二维码验证码提交
     */
    public static String order_confirm_post =WebAPI.API+ "/api/c/orders/order/all/code";

    /**
     *查询停场列表
     */
    public static String close_park_list_get =WebAPI.API+ "/api/c/closures";

    /**
     *结束停场
     */
    public static String close_park_cancel_put =WebAPI.API+ "/api/c/closures/";

    /**
     *创建停场日志
     */
    public static String close_park_create_post =WebAPI.API+ "/api/c/closures";

    /**
     *修改停场日志
     */
    public static String close_park_edit_put =WebAPI.API+ "/api/c/closures";

    /**
     *获取球场地图图片
     */
    public static String get_park_mappic =WebAPI.API+ "/api/c/courses/";


}

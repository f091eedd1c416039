/*
 * Holds request URLs as public static strings, each made by appending a fixed path to one of three
 * prefixes: ApiConstants.base_host for nearly all of them, base_host_source for the tip list, and
 * comm_host for the rich text, bank and signature entries. The initializers run once, when the
 * class is initialized, so they capture whatever ApiConstants.base_host holds at that moment.
 * changeBaseHost is the only code here that moves them later: it stores the new host in
 * ApiConstants.base_host and then reassigns each endpoint field with the path it was declared
 * with. Reassigning a field does not change a String a caller already copied out of it, so such a
 * copy keeps the old host.
 */
package com.jalvavik.bdsh.api;

/**
 * 定义业务相关的所有请求接口
 */
public class ApiMainCommonConstants {
    /**
     * Prefix for TIP_INFO_LIST only. changeBaseHost reads it but never writes it, so that URL is
     * identical before and after a host switch.
     */
    public static String base_host_source = "https://service.example/o2ox/";
    /**
     * Fixed prefix for GET_RICHTEXT_DETAILS, UPDATE_RICHTEXT_DETAILS, RICH_TEXT_LIST, BANK_INFO
     * and SIGN_GET_V2. No code here assigns it, so changeBaseHost rebuilds those five fields to
     * the values they already had.
     */
    public static String comm_host = "https://service.example/api/";
    /**
     * Like every ApiConstants.base_host entry below, this concatenation is evaluated once during
     * class initialization, using the value ApiConstants.base_host has then. Assigning
     * ApiConstants.base_host directly afterwards leaves these strings untouched, and only
     * changeBaseHost brings them in line. The fields are not final, so code elsewhere can also
     * overwrite a single URL.
     */
    public static String SHOPER_LOGIN_BYPASSWORD = ApiConstants.base_host + "/action/shoper/login/byPassword";
    public static String USER_PASSWORD_GETTELCODE = ApiConstants.base_host + "/action/user/password/getTelCode";
    public static String USER_PAY_PASSWORD_GETTELCODE = ApiConstants.base_host + "/action/user/pay/password/getTelCode";
    /**
     * The path ends in /pay/modify/byTelCode, not getTelCode. It is rebuilt under this same name
     * near the end of changeBaseHost, not beside the other code requests.
     */
    public static String USER_PAY_MODIFY_GETTELCODE = ApiConstants.base_host + "/action/user/pay/modify/byTelCode";
    public static String USER_REGISTER_GETTELCODE = ApiConstants.base_host + "/action/shop/register/getTelCode";
    public static String SHOP_REGISTER_BYTELCODE = ApiConstants.base_host + "/action/shop/register/byTelCode";
    public static String USER_PASSWORD_MODIFY = ApiConstants.base_host + "/action/user/password/modify";
    public static String TIP_INFO_LIST = base_host_source + "/action/tip/info/list";
    public static String HOME_USER_ACCOUNT_CANCEL = ApiConstants.base_host + "/action/shop/account/cancel";//注销账号
    public static String HOME_USER_CANCEL_GETTELCODE = ApiConstants.base_host + "/action/shop/account/cancel/getTelCode";//注销账号获取验证码



    // 首页
    public static String SHOP_ORDER_NEW_LIST = ApiConstants.base_host + "/action/shop/order/new/list";   // 首页推送、关闭正在配送公共方法
    public static String SHOP_GROUP_ORDER_NEW_LIST = ApiConstants.base_host + "/action/group/shop/order/ing/list";   // 首页获取拼团订单公共方法
    public static String ORDER_INFO = ApiConstants.base_host + "/action/order/info";
    public static String ORDER_SHOP_VERIFY = ApiConstants.base_host + "/action/order/shop/verify";
    /**
     * The group order calls live under /action/group/, so ORDER_GROUP_VERIFY and
     * ORDER_GROUP_VERIFY_HISTORY are not just ORDER_SHOP_VERIFY and ORDER_VERIFY_HISTORY with a
     * suffix. Each pair has its own path and is edited separately.
     */
    public static String ORDER_GROUP_VERIFY = ApiConstants.base_host + "/action/group/order/shop/verify";
    public static String ORDER_SHOP_SURE = ApiConstants.base_host + "/action/order/shop/sure";
    public static String ORDER_SHOP_REFUSE = ApiConstants.base_host + "/action/order/shop/refuse";
    public static String ORDER_VERIFY_HISTORY = ApiConstants.base_host + "/action/order/shop/verify/history";
    public static String ORDER_GROUP_VERIFY_HISTORY = ApiConstants.base_host + "/action/group/shop/order/finish/list";   // 拼团订单完成列表
    public static String ORDER_SHOP_PUSH = ApiConstants.base_host + "/action/order/shop/push";
    public static String ORDER_SADD_EXTRA = ApiConstants.base_host + "/action/order/add/extra";
    public static String ORDER_CANCEL_REFUSE = ApiConstants.base_host + "/action/order/cancel/refuse";
    public static String ORDER_CANCEL_PASS = ApiConstants.base_host + "/action/order/cancel/pass";
    /**
     * ORDER_SHOP_READY, ORDER_SADD_EXTRA and SHOP_CANCEL_ORDER_PASS are declared in this group but
     * are rebuilt only near the end of changeBaseHost, so that method cannot be searched by
     * position for them.
     */
    public static String ORDER_SHOP_READY = ApiConstants.base_host + "/action/order/shop/ready";
    public static String SHOP_CANCEL_ORDER_PASS = ApiConstants.base_host+"/action/shop/active/cancel/order";//主动取消订单
    /*  有关统计的几个方法 */
    // 商家接单
    public static String SHOP_ORDER_LIST = ApiConstants.base_host + "/action/shop/order/list";
    public static String SHOP_ING_LIST = ApiConstants.base_host + "/action/shop/order/ing/list";
    public static String ORDER_REFUND_LIST = ApiConstants.base_host + "/action/shop/order/refund/list";
    /**
     * The path ends in /all/type/sure/list, which is a different resource from ORDER_SHOP_SURE and
     * its /action/order/shop/sure path.
     */
    public static String ORDER_SURE_LIST = ApiConstants.base_host + "/action/shop/order/all/type/sure/list";
    // 历史查询
    public static String SHOP_ORDER_FINISH_LIST = ApiConstants.base_host + "/action/shop/order/finish/list";
    // 派送员确认送达
    public static String POSTMAN_ORDER_FINISH = ApiConstants.base_host + "/action/postman/order/finish";
    /**
     * POSTMAN_ORDER_FINISH, this field and ZIQU_SHOP_FINISH further down point at three different
     * paths for finishing an order. They are independent fields, so changing one path leaves the
     * other two as they were.
     */
    public static String ORDER_SHOP_FINISH = ApiConstants.base_host + "/action/order/shop/finish";
    /* 店铺信息相关 */
    public static String SHOP_INFO = ApiConstants.base_host + "/action/shop/info";
    public static String SHOP_MODIFY = ApiConstants.base_host + "/action/shop/modify";
    public static String SHOP_STATISTICS = ApiConstants.base_host + "/action/shop/statistics";

    /* 商品相关 */
    public static String SHOP_GOODS_LIST = ApiConstants.base_host + "/action/shop/goods/list";
    public static String GOODS_CATEGORY_LIST = ApiConstants.base_host + "/action/goods/category/list";
    public static String GOODS_CATEGORY_ADD = ApiConstants.base_host + "/action/goods/category/add";
    public static String GOODS_CATEGORY_MODIFY = ApiConstants.base_host + "/action/goods/category/modify";
    public static String GOODS_CATEGORY_DELETE = ApiConstants.base_host + "/action/goods/category/delete";

    public static String GOODS_LIST = ApiConstants.base_host + "/action/goods/list";
    /**
     * Uses /action/shop/group/goods/, whereas the group order entries above use /action/group/...;
     * the segment order differs between these two families.
     */
    public static String GROUP_GOODS_LIST = ApiConstants.base_host + "/action/shop/group/goods/list";
    public static String SETCLOUDGOODS = ApiConstants.base_host + "/action/shop/goods/cloud/type/update";
    public static String BECOMECLOUDSHOP = ApiConstants.base_host + "/action/shop/cloud-shop/apply";
    /**
     * Under /action/square/shop/sign/, while the three sign entries below are under
     * /action/shop/square/sign/. The two segments are swapped, so none of these paths can be
     * derived from another.
     */
    public static String SIGN_JIEYUE = ApiConstants.base_host + "/action/square/shop/sign/cancel";   //商家注销签约
//     签约动态传值
    public static String SIGNINBUSSNESSCIRCLE_LIST = ApiConstants.base_host + "/action/shop/square/sign/list";
    public static String SIGNINBUSSNESSCIRCLE_INFO = ApiConstants.base_host + "/action/shop/square/sign/info";
    public static String OPERA_SIGN = ApiConstants.base_host + "/action/shop/square/sign/state";
    public static String GOODS_DETAIL = ApiConstants.base_host + "/action/goods/detail";
    public static String SHOP_SPECS_LIST = ApiConstants.base_host + "/action/shop/specs/list";
    /**
     * Targets a /v2 path, while GOODS_MODIFY and GOODS_DELETE have no version suffix.
     */
    public static String GOODS_ADD = ApiConstants.base_host + "/action/goods/add/v2";
    public static String SHOP_SPECS_ADD = ApiConstants.base_host + "/action/shop/specs/add";
    public static String GOODS_MODIFY = ApiConstants.base_host + "/action/goods/modify";
    public static String SHOP_SPECS_MODIFY = ApiConstants.base_host + "/action/shop/specs/modify";
    public static String GOODS_DELETE = ApiConstants.base_host + "/action/goods/delete";
    public static String GOODS_IMAGE_ADD = ApiConstants.base_host + "/action/goods/image/add";
    /**
     * Rich text info and update live on comm_host under /img/admin/, together with RICH_TEXT_LIST,
     * and so they stay put when the base host changes.
     */
    public static String GET_RICHTEXT_DETAILS = comm_host + "/img/admin/rich/text/info";   // 获取富文本详情
    public static String UPDATE_RICHTEXT_DETAILS = comm_host + "/img/admin/rich/text/update"; //编辑富文本信息
    /**
     * The list path has an extra /get segment that the add, modify and delete banner paths lack.
     */
    public static String SHOP_BANNER_LIST = ApiConstants.base_host + "/action/shop/banner/get/list";
    public static String SHOP_BANNER_ADD = ApiConstants.base_host + "/action/shop/banner/add";
    public static String SHOP_BANNER_MODIFY = ApiConstants.base_host + "/action/shop/banner/modify";
    public static String SHOP_BANNER_DELETE = ApiConstants.base_host + "/action/shop/banner/delete";

    public static String GOODS_IMAGE_DELETE = ApiConstants.base_host + "/action/goods/image/delete";
    public static String SHOP_SPECS_IMAGE_DELETE = ApiConstants.base_host + "/action/shop/specs/image/delete";
    public static String SHOP_SPECS_DELETE = ApiConstants.base_host + "/action/shop/specs/delete";

    /**
     * GOODS_SPECS_* work under /action/goods/specs/ and SHOP_SPECS_* work under
     * /action/shop/specs/. The two sets are separate endpoints with parallel names.
     */
    public static String GOODS_SPECS_ADD = ApiConstants.base_host + "/action/goods/specs/add";
    public static String GOODS_SPECS_MODIFY = ApiConstants.base_host + "/action/goods/specs/modify";
    public static String GOODS_SPECS_DELETE = ApiConstants.base_host + "/action/goods/specs/delete";

    public static String SHOP_STATUS_MODIFY = ApiConstants.base_host + "/action/shop/status/modify";

    public static String SHOP_GAME_LIST = ApiConstants.base_host + "/action/shop/game/list";
    public static String SHOP_GAME_RULE_ADD = ApiConstants.base_host + "/action/shop/game/rule/add";
    public static String SHOP_GAME_RULE_MODIFY = ApiConstants.base_host + "/action/shop/game/rule/modify";
    public static String SHOP_GAME_RULE_DEL = ApiConstants.base_host + "/action/shop/game/rule/delete";
    public static String SHOP_GAME_ADD = ApiConstants.base_host + "/action/shop/game/add";
    public static String SHOP_GAME_DEL = ApiConstants.base_host + "/action/shop/game/delete";
    public static String SHOP_GAME_MODIFY = ApiConstants.base_host + "/action/shop/game/modify";
    public static String ACTION_GAME_INFO = ApiConstants.base_host + "/action/game/info"; // 游戏详细信息
    public static String SHOP_GAME_GOODS_LIST = ApiConstants.base_host + "/action/shop/game/goods/list";
    public static String GAME_GOODS_MODIFY = ApiConstants.base_host + "/action/shop/game/goods/modify";
    public static String GAME_GOODS_ADD = ApiConstants.base_host + "/action/shop/game/goods/add";
    /**
     * Same path as GOODS_DELETE, /action/goods/delete, rather than a /shop/game/goods/ path like
     * its neighbors, so both constants reach one endpoint. They are still separate fields, and
     * changing one does not change the other.
     */
    public static String GAME_GOODS_DEL = ApiConstants.base_host + "/action/goods/delete";

    public static String USER_INFO_GET = ApiConstants.base_host + "/action/user/info/get";
    public static String USER_INFO_MODIFY = ApiConstants.base_host + "/action/user/info/modify";

    public static String SHOP_IMAGE_ADD = ApiConstants.base_host + "/action/shop/image/add";
    public static String SHOP_IMAGE_MODIFY = ApiConstants.base_host + "/action/shop/image/modify";
    public static String SHOP_IMAGE_DELETE = ApiConstants.base_host + "/action/shop/image/delete";
    public static String IMAGE_TYPE_DELETE = ApiConstants.base_host + "/action/shop/image/type/delete";

    /**
     * getNewVersion and Feedback keep their mixed-case names, and any reference to them has to use
     * that exact spelling.
     */
    public static String getNewVersion = ApiConstants.base_host + "/action/version/get";
    public static String Feedback = ApiConstants.base_host + "/action/suggest/add";

    public static String ACTION_SHOP_WALLET = ApiConstants.base_host + "/action/shop/wallet";
    public static String SHOP_WALLET_BIND = ApiConstants.base_host + "/action/shop/wallet/bind";
    public static String SHOP_WALLET_POP = ApiConstants.base_host + "/action/shop/wallet/pop";
    public static String ACTION_SHOP_SETTINGS = ApiConstants.base_host + "/action/shop/settings";
    public static String ACTION_SHOP_IMAGE_UPLOAD = ApiConstants.base_host+"/action/shop/image/upload"; // 更新商家LOGO或者首页图片
    public static String ACTION_SHOP_CATEGORY_APPLY = ApiConstants.base_host+"/action/shop/shop_category/apply"; // 申请模板分组

    public static String GET_SHOP_PRINT = ApiConstants.base_host + "/action/shop/print/get";
    public static String SHOP_PRINT_SETTING = ApiConstants.base_host + "/action/shop/print/modify";
    /**
     * ORDER_PAY_SIGN, ORDER_PAY_CALLBACK and PAY_CONFIG_GET all follow the switchable host, so a
     * host switch moves all three together.
     */
    public static String ORDER_PAY_SIGN = ApiConstants.base_host + "/action/order/pay/sign";
    public static String ORDER_PAY_CALLBACK = ApiConstants.base_host + "/action/order/pay/callback";
    public static String PAY_CONFIG_GET = ApiConstants.base_host + "/action/pay/config/get";
    /**
     * Holds the same path as DEPOSIT_POP below. The two are separate fields, and changeBaseHost
     * rebuilds each one with its own line.
     */
    public static String WALLET_DEPOSIT_POP = ApiConstants.base_host + "/action/user/wallet/deposit/pop";

    public static String GOODS_STOCK_RESET = ApiConstants.base_host + "/action/shop/goods/stock/reset";
    public static String AGENT_GOODS_SEARCH = ApiConstants.base_host + "/action/home/agent/goods/search";

    /**
     * The four address entries do not share one prefix: the list is under
     * /action/user/agent/address/, and add, modify and delete are under /action/agent/address/.
     */
    public static String GET_CORRIDOR_LIST = ApiConstants.base_host+"/action/user/agent/address/list";
    public static String ADD_CORRIDOR = ApiConstants.base_host+"/action/agent/address/add";
    public static String MODIFY_CORRIDOR = ApiConstants.base_host+"/action/agent/address/modify";
    public static String DELETE_CORRIDOR = ApiConstants.base_host+"/action/agent/address/delete";

    public static String FIND_HXUSER_LIST = ApiConstants.base_host + "/action/user/hx/list";
    public static String ABOUT_US_GET = ApiConstants.base_host + "/action/about/us/get";

    public static String CONFIG_JPUSH_GET = ApiConstants.base_host + "/action/sys/config/jpush/get"; // 获取极光推送配置
    public static String ACTION_SYS_SETTINGS = ApiConstants.base_host + "/action/sys/settings"; // 获取自由配置
    public static String MOBILE_SETTINGS_LIST = ApiConstants.base_host + "/action/user/sys/mobile/settings/list";  // 配置项
    /**
     * Printer calls come in two families, /action/system/print/ and /action/print/fe/. Bind,
     * unbind and list each have one constant per family.
     */
    public static String ACTION_PRINT_BIND = ApiConstants.base_host + "/action/system/print/bind"; // 绑定打印机[数通SUN网络打印机]
    public static String ACTION_PRINT_FE_BIND = ApiConstants.base_host + "/action/print/fe/bind"; // 绑定打印机[飞鹅WIFI打印机]
    public static String ACTION_PRINT_UNBIND = ApiConstants.base_host + "/action/system/print/unbind"; // 解绑打印机
    public static String ACTION_PRINT_FE_UNBIND = ApiConstants.base_host + "/action/print/fe/unbind"; // 解绑打印机[飞鹅WIFI打印机]
    public static String ACTION_SET_WIFI_PRINTCOUNT =  ApiConstants.base_host + "/action/print/fe/feTime/modify";//设置wifi单次打印的张数
    public static String ACTION_PRINT_LIST = ApiConstants.base_host + "/action/system/print/list"; // 查询打印机设备加网络状态
    public static String ACTION_PRINT_FE_LIST = ApiConstants.base_host + "/action/print/fe/list";
    /**
     * Sits under /action/print/fe/ despite its SYSTEM prefix, as does PEINT_FE_OPEN below.
     */
    public static String SYSTEM_PRINT_MESSAGE = ApiConstants.base_host + "/action/print/fe/message";

    public static String PEINT_FE_OPEN=ApiConstants.base_host+"/action/print/fe/open";

    public static String GOODS_ATTR_ADD = ApiConstants.base_host + "/action/goods/attr/add"; // 添加商品 属性

    public static String GOODS_ATTR_MODIFY = ApiConstants.base_host + "/action/goods/attr/modify"; // 修改商品 属性

    /**
     * Ends in /del, not /delete like the other delete paths.
     */
    public static String GOODS_ATTR_DELETE = ApiConstants.base_host + "/action/goods/attr/del"; // 删除商品 属性

    public static String SHOP_YUNFEI_MODIFY = ApiConstants.base_host + "/action/shop/yunfei/modify"; // 修改预计到达时间和运费

    public static String DEPOSIT_GET = ApiConstants.base_host + "/action/user/wallet/deposit/get"; // 充值
    public static String DEPOSIT_SUBMIT = ApiConstants.base_host + "/action/user/wallet/in/submit"; // 我要充值
    public static String DEPOSIT_POP = ApiConstants.base_host + "/action/user/wallet/deposit/pop"; // 我要提现
    public static String DEPOSIT_HISTORY = ApiConstants.base_host + "/action/user/wallet/deposit/history"; // 充值记录
    public static String DEPOSIT_POP_HISTORY = ApiConstants.base_host + "/action/user/wallet/deposit/pop/history"; // 提现记录
    /**
     * A shop wallet path, unlike the user wallet history entries above it. GET_WITHDRAWHISTORY
     * further down is this same path with /v2 appended.
     */
    public static String POP_HISTORY = ApiConstants.base_host + "/action/shop/wallet/pop/history"; // 账号提现记录
    public static String USER_WALLET = ApiConstants.base_host + "/action/user/wallet"; // 钱包
    /**
     * Another comm_host entry; it shares /img/admin/rich/text/ with the info and update URLs.
     */
    public static String RICH_TEXT_LIST = comm_host + "/img/admin/rich/text/list";
    public static String NOTICE_LIST = ApiConstants.base_host + "/action/notice/list";
    public static String ZIQU_SHOP_FINISH = ApiConstants.base_host + "/action/order/ziqu/shop/finish"; // 自取完成订单
    /**
     * The info and list entries for partial cancellation are under /action/part/cancel/order/,
     * while pass and refuse are under /action/order/part/cancel/, so the segment order differs
     * between the two pairs.
     */
    public static String CANCEL_ORDER_INFO = ApiConstants.base_host + "/action/part/cancel/order/info"; // 部分取消订单详情
    public static String CANCEL_ORDER_INFO_List = ApiConstants.base_host + "/action/part/cancel/order/list"; // 部分取消订单列表详情
    public static String PART_CANCEL_PASS = ApiConstants.base_host + "/action/order/part/cancel/pass"; // 部分订单取消并同意退款
    public static String PART_CANCEL_REFUSE = ApiConstants.base_host + "/action/order/part/cancel/refuse"; // 部分取消订单拒绝取消
    /**
     * Lives on comm_host under /records/, apart from the wallet paths above, and does not follow a
     * host switch.
     */
    public static String BANK_INFO = comm_host + "/records/bank/info"; // 获取提现银行和卡类型
    public static String GET_SHOP_QR_CODE = ApiConstants.base_host + "/action/wx/xcx/qrCode/get";
    public static String GOODS_ALL_SELLING = ApiConstants.base_host + "/action/shop/goods/selling";
    public static String GOODS_FREE = ApiConstants.base_host + "/action/shop/goods/free/set";
    public static String SHOP_LICENSEE_UPLOAD = ApiConstants.base_host + "/action/shop/license/upload";
    public static String SHOP_EXTRA_UPLOAD = ApiConstants.base_host + "/action/shop/extra/img/upload";
    public static String SHOP_LICENSEE_GET = ApiConstants.base_host + "/action/shop/license/get";
    public static String ACTION_SYS_API_VERSION = ApiConstants.base_host + "/action/sys/api/version";
    public static String HOME_BANNER_LIST = ApiConstants.base_host + "/action/user/banner/list";  // 首页tab
    public static String SIGN_GET_V2 = comm_host + "/notice/im/tencent/sign/get/v2";  // 腾讯IM获取签名
    public  static  String SET_GOODS_TYPE=ApiConstants.base_host+"/action/shop/good/type/set";//商品上线，下线，免费转换接口
    public  static  String GET_ICON = ApiConstants.base_host + "/action/shop/icon/list";//获取商品类型的图标
    public  static  String GET_WITHDRAWHISTORY = ApiConstants.base_host + "/action/shop/wallet/pop/history/v2";//获取提现记录

    public static void changeBaseHost(String base_host) {
        // Runs first, but the fields below are built from the parameter rather than from
        // ApiConstants.base_host, so this line only keeps ApiConstants.base_host in agreement with
        // them. Without it, the two would hold different hosts after the call.
        ApiConstants.base_host = base_host;
        // Each endpoint field declared above is reassigned somewhere in this body with the same
        // path as its declaration, but in an order that does not follow the declarations. A new
        // URL constant also needs a matching line here; otherwise it keeps the host it was
        // initialized with.
        SHOPER_LOGIN_BYPASSWORD = base_host + "/action/shoper/login/byPassword";
        USER_PASSWORD_GETTELCODE = base_host + "/action/user/password/getTelCode";
        USER_REGISTER_GETTELCODE = base_host + "/action/shop/register/getTelCode";
        SHOP_REGISTER_BYTELCODE = base_host + "/action/shop/register/byTelCode";
        USER_PASSWORD_MODIFY = base_host + "/action/user/password/modify";
        // Uses base_host_source, not the argument, so this reproduces the value TIP_INFO_LIST
        // already had.
        TIP_INFO_LIST = base_host_source + "/action/tip/info/list";
        SHOP_ORDER_NEW_LIST = base_host + "/action/shop/order/new/list";
        SHOP_GROUP_ORDER_NEW_LIST=base_host + "/action/group/shop/order/ing/list";
        ORDER_INFO = base_host + "/action/order/info";
        ORDER_SHOP_VERIFY = base_host + "/action/order/shop/verify";
        ORDER_GROUP_VERIFY = base_host + "/action/group/order/shop/verify";
        ORDER_SHOP_SURE = base_host + "/action/order/shop/sure";
        ORDER_SHOP_REFUSE = base_host + "/action/order/shop/refuse";
        ORDER_VERIFY_HISTORY = base_host + "/action/order/shop/verify/history";
        ORDER_GROUP_VERIFY_HISTORY = base_host + "/action/group/shop/order/finish/list";
        ORDER_SHOP_PUSH = base_host + "/action/order/shop/push";
        ORDER_CANCEL_REFUSE = base_host + "/action/order/cancel/refuse";
        ORDER_CANCEL_PASS = base_host + "/action/order/cancel/pass";
        SHOP_ORDER_LIST = base_host + "/action/shop/order/list";
        SHOP_ING_LIST = base_host + "/action/shop/order/ing/list";
        SHOP_ORDER_FINISH_LIST = base_host + "/action/shop/order/finish/list";
        POSTMAN_ORDER_FINISH = base_host + "/action/postman/order/finish";
        ORDER_SHOP_FINISH = base_host + "/action/order/shop/finish";
        SHOP_INFO = base_host + "/action/shop/info";
        SHOP_MODIFY = base_host + "/action/shop/modify";
        SHOP_STATISTICS = base_host + "/action/shop/statistics";
        SHOP_GOODS_LIST = base_host + "/action/shop/goods/list";
        GOODS_CATEGORY_LIST = base_host + "/action/goods/category/list";
        GOODS_CATEGORY_ADD = base_host + "/action/goods/category/add";
        GOODS_CATEGORY_MODIFY = base_host + "/action/goods/category/modify";
        GOODS_CATEGORY_DELETE = base_host + "/action/goods/category/delete";
        GOODS_LIST = base_host + "/action/goods/list";
        GOODS_DETAIL = base_host + "/action/goods/detail";
        SHOP_SPECS_LIST = base_host + "/action/shop/specs/list";
        GOODS_ADD = base_host + "/action/goods/add/v2";
        SHOP_SPECS_ADD = base_host + "/action/shop/specs/add";
        GOODS_MODIFY = base_host + "/action/goods/modify";
        SHOP_SPECS_MODIFY = base_host + "/action/shop/specs/modify";
        GOODS_DELETE = base_host + "/action/goods/delete";
        GOODS_IMAGE_ADD = base_host + "/action/goods/image/add";
        SHOP_BANNER_LIST = base_host + "/action/shop/banner/get/list";
        SHOP_BANNER_ADD = base_host + "/action/shop/banner/add";
        SHOP_BANNER_MODIFY = base_host + "/action/shop/banner/modify";
        SHOP_BANNER_DELETE = base_host + "/action/shop/banner/delete";

        GOODS_IMAGE_DELETE = base_host + "/action/goods/image/delete";
        SHOP_SPECS_IMAGE_DELETE = base_host + "/action/shop/specs/image/delete";
        SHOP_SPECS_DELETE = base_host + "/action/shop/specs/delete";

        GOODS_SPECS_ADD = base_host + "/action/goods/specs/add";
        GOODS_SPECS_MODIFY = base_host + "/action/goods/specs/modify";
        GOODS_SPECS_DELETE = base_host + "/action/goods/specs/delete";

        SHOP_STATUS_MODIFY = base_host + "/action/shop/status/modify";

        SHOP_GAME_LIST = base_host + "/action/shop/game/list";
        SHOP_GAME_RULE_ADD = base_host + "/action/shop/game/rule/add";
        SHOP_GAME_RULE_MODIFY = base_host + "/action/shop/game/rule/modify";
        SHOP_GAME_RULE_DEL = base_host + "/action/shop/game/rule/delete";
        SHOP_GAME_ADD = base_host + "/action/shop/game/add";
        SHOP_GAME_DEL = base_host + "/action/shop/game/delete";
        SHOP_GAME_MODIFY = base_host + "/action/shop/game/modify";
        ACTION_GAME_INFO = base_host + "/action/game/info"; // 游戏详细信息
        SHOP_GAME_GOODS_LIST = base_host + "/action/shop/game/goods/list";
        GAME_GOODS_MODIFY = base_host + "/action/shop/game/goods/modify";
        GAME_GOODS_ADD = base_host + "/action/shop/game/goods/add";
        // Same path as GOODS_DELETE, assigned by its own line. Moving that endpoint means editing
        // both lines.
        GAME_GOODS_DEL = base_host + "/action/goods/delete";

        USER_INFO_GET = base_host + "/action/user/info/get";
        USER_INFO_MODIFY = base_host + "/action/user/info/modify";

        SHOP_IMAGE_ADD = base_host + "/action/shop/image/add";
        SHOP_IMAGE_MODIFY = base_host + "/action/shop/image/modify";
        SHOP_IMAGE_DELETE = base_host + "/action/shop/image/delete";
        IMAGE_TYPE_DELETE = base_host + "/action/shop/image/type/delete";

        getNewVersion = base_host + "/action/version/get";
        Feedback = base_host + "/action/suggest/add";

        ACTION_SHOP_WALLET = base_host + "/action/shop/wallet";
        SHOP_WALLET_BIND = base_host + "/action/shop/wallet/bind";
        SHOP_WALLET_POP = base_host + "/action/shop/wallet/pop";
        ACTION_SHOP_SETTINGS = base_host + "/action/shop/settings";
        ACTION_SHOP_IMAGE_UPLOAD = base_host + "/action/shop/image/upload";

        ACTION_SHOP_CATEGORY_APPLY = base_host + "/action/shop/shop_category/apply";

        GET_SHOP_PRINT = base_host + "/action/shop/print/get";
        SHOP_PRINT_SETTING = base_host + "/action/shop/print/modify";
        ORDER_PAY_SIGN = base_host + "/action/order/pay/sign";
        ORDER_PAY_CALLBACK = base_host + "/action/order/pay/callback";
        PAY_CONFIG_GET = base_host + "/action/pay/config/get";
        // Same string as DEPOSIT_POP, which is set a few groups below. Each field is written by
        // its own line, so both must be kept in step.
        WALLET_DEPOSIT_POP = base_host + "/action/user/wallet/deposit/pop";

        GOODS_STOCK_RESET = base_host + "/action/shop/goods/stock/reset"; // 重置商品库存
        AGENT_GOODS_SEARCH = base_host + "/action/home/agent/goods/search";

        FIND_HXUSER_LIST = base_host + "/action/user/hx/list"; //环信用户头像昵称同步
        ABOUT_US_GET = base_host + "/action/about/us/get";

        CONFIG_JPUSH_GET = base_host + "/action/sys/config/jpush/get";
        ACTION_SYS_SETTINGS = base_host + "/action/sys/settings";
        ACTION_PRINT_BIND = base_host + "/action/system/print/bind"; // 绑定打印机
        ACTION_PRINT_LIST = base_host + "/action/system/print/list"; // 查询打印机设备加网络状态
        SYSTEM_PRINT_MESSAGE = base_host + "/action/print/fe/message"; //查看打印机状态和添加序列号
        ACTION_PRINT_UNBIND = base_host + "/action/system/print/unbind"; // 解绑打印机
        GOODS_ATTR_ADD = base_host + "/action/goods/attr/add";
        GOODS_ATTR_MODIFY = base_host + "/action/goods/attr/modify";
        GOODS_ATTR_DELETE = base_host + "/action/goods/attr/del";

        DEPOSIT_GET = base_host + "/action/user/wallet/deposit/get"; // 充值
        DEPOSIT_SUBMIT = base_host + "/action/user/wallet/in/submit"; // 我要充值
        DEPOSIT_POP = base_host + "/action/user/wallet/deposit/pop"; // 我要提现
        DEPOSIT_HISTORY = base_host + "/action/user/wallet/deposit/history"; // 充值记录
        DEPOSIT_POP_HISTORY = base_host + "/action/user/wallet/deposit/pop/history"; // 提现记录
        POP_HISTORY = base_host + "/action/shop/wallet/pop/history"; // 账号提现记录
        USER_WALLET = base_host + "/action/user/wallet"; // 钱包

        ACTION_PRINT_FE_BIND = base_host + "/action/print/fe/bind"; // 绑定飞鹅打印机 添加
        ACTION_PRINT_FE_LIST = base_host + "/action/print/fe/list"; // 查询飞鹅打印机列表 添加
        ACTION_PRINT_FE_UNBIND = base_host + "/action/print/fe/unbind"; // 解绑飞鹅打印机

        // The refund list and the partial cancellation entries are rebuilt here, apart from the
        // order group at the top of the method.
        ORDER_REFUND_LIST = base_host + "/action/shop/order/refund/list"; // 退款申请
        NOTICE_LIST = base_host + "/action/notice/list";
        ZIQU_SHOP_FINISH = base_host + "/action/order/ziqu/shop/finish"; // 自取完成订单
        CANCEL_ORDER_INFO = base_host + "/action/part/cancel/order/info"; // 部分取消订单详情
        PART_CANCEL_PASS = base_host + "/action/order/part/cancel/pass"; // 部分订单取消并同意退款
        PART_CANCEL_REFUSE = base_host + "/action/order/part/cancel/refuse"; // 部分取消订单拒绝

        // Rebuilt from comm_host, which this method never changes, as are RICH_TEXT_LIST,
        // SIGN_GET_V2 and the two rich text details at the end, so all of these keep their values.
        BANK_INFO = comm_host + "/records/bank/info"; //提现银行和卡信息
        RICH_TEXT_LIST = comm_host + "/img/admin/rich/text/list";
        GOODS_ALL_SELLING = base_host + "/action/shop/goods/selling";
        SHOP_LICENSEE_UPLOAD = base_host + "/action/shop/license/upload";
        SHOP_EXTRA_UPLOAD = base_host + "/action/shop/extra/img/upload";
        SHOP_LICENSEE_GET = base_host + "/action/shop/license/get";
        MOBILE_SETTINGS_LIST = base_host + "/action/user/sys/mobile/settings/list";
        CANCEL_ORDER_INFO_List = base_host + "/action/part/cancel/order/list";
        PEINT_FE_OPEN = base_host + "/action/print/fe/open";
        HOME_BANNER_LIST = base_host + "/action/user/banner/list";
        // From here on, the assignments cover fields declared across the whole class in no
        // particular grouping. They include the pay password codes, the account cancellation pair,
        // and the sign, cloud and address entries.
        ORDER_SHOP_READY = base_host + "/action/order/shop/ready";
        USER_PAY_PASSWORD_GETTELCODE = base_host + "/action/user/pay/password/getTelCode";
        USER_PAY_MODIFY_GETTELCODE = base_host + "/action/user/pay/modify/byTelCode";
        SHOP_YUNFEI_MODIFY = base_host + "/action/shop/yunfei/modify";

        HOME_USER_ACCOUNT_CANCEL = base_host + "/action/shop/account/cancel";//注销账号
        HOME_USER_CANCEL_GETTELCODE = base_host + "/action/shop/account/cancel/getTelCode";//注销账号获取验证码
        ACTION_SYS_API_VERSION = base_host + "/action/sys/api/version";
        ACTION_SET_WIFI_PRINTCOUNT = base_host + "/action/print/fe/feTime/modify";
        SIGN_JIEYUE = base_host + "/action/square/shop/sign/cancel";
        SIGN_GET_V2 = comm_host + "/notice/im/tencent/sign/get/v2";
        SET_GOODS_TYPE=base_host+"/action/shop/good/type/set";
        GET_ICON = base_host + "/action/shop/icon/list";
        // POP_HISTORY's path plus /v2. The two are separate fields, and both are rebuilt.
        GET_WITHDRAWHISTORY = base_host + "/action/shop/wallet/pop/history/v2";
        ORDER_SADD_EXTRA = base_host + "/action/order/add/extra";
        SHOP_CANCEL_ORDER_PASS = base_host + "/action/shop/active/cancel/order";
        ORDER_SURE_LIST = base_host + "/action/shop/order/all/type/sure/list";
        GROUP_GOODS_LIST = base_host + "/action/shop/group/goods/list";
        SETCLOUDGOODS = base_host + "/action/shop/goods/cloud/type/update";
        BECOMECLOUDSHOP = base_host + "/action/shop/cloud-shop/apply";
        SIGNINBUSSNESSCIRCLE_LIST = base_host + "/action/shop/square/sign/list";
        SIGNINBUSSNESSCIRCLE_INFO = base_host + "/action/shop/square/sign/info";
        OPERA_SIGN = base_host + "/action/shop/square/sign/state";
        GET_CORRIDOR_LIST = base_host + "/action/user/agent/address/list";
        ADD_CORRIDOR = base_host + "/action/agent/address/add";
        MODIFY_CORRIDOR = base_host + "/action/agent/address/modify";
        DELETE_CORRIDOR = base_host + "/action/agent/address/delete";
        GET_SHOP_QR_CODE = base_host + "/action/wx/xcx/qrCode/get";
        GOODS_FREE = base_host + "/action/shop/goods/free/set";
        // Closing comm_host pair; once these run, every endpoint field has been reassigned exactly
        // once in this call.
        GET_RICHTEXT_DETAILS = comm_host + "/img/admin/rich/text/info";
        UPDATE_RICHTEXT_DETAILS = comm_host + "/img/admin/rich/text/update";
    }
}

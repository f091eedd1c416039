/*
 * Holds the full request URL for every server action the shop client calls, each built by putting
 * a fixed path after ApiConstants.base_host. The fields are public, non-final statics, so their
 * host prefix is fixed when the class is first initialised. changeBaseHost recomputes all of them
 * from whatever base_host holds at that moment. Any code that reassigns base_host must call
 * changeBaseHost afterwards, or callers keep receiving URLs on the old host. Every field therefore
 * appears twice, once as a declaration and once inside changeBaseHost.
 */
package com.jalvavik.bdsh.api;

/**
 * No instance carries state; everything lives in static fields that any caller can read or
 * overwrite directly, so a reassignment anywhere affects every later request that reads the field.
 */
public class ApiCommonConstants {
    public static String SHOPER_LOGIN_BYPASSWORD = ApiConstants.base_host + "/action/shoper/login/byPassword";
    /**
     * The password-reset and registration code requests use separate paths, so the two flows
     * cannot share one constant.
     */
    public static String USER_PASSWORD_GETTELCODE = ApiConstants.base_host + "/action/user/password/getTelCode";
    public static String USER_REGISTER_GETTELCODE = ApiConstants.base_host + "/action/user/register/getTelCode";
    /**
     * Registration is completed against a shop path, not the user path used to request its code
     * just above.
     */
    public static String SHOP_REGISTER_BYTELCODE = ApiConstants.base_host + "/action/shop/register/byTelCode";
    public static String USER_PASSWORD_MODIFY = ApiConstants.base_host + "/action/user/password/modify";
    /**
     * The shop order lists are split by stage under /action/shop/order: new here, then list,
     * ing/list and finish/list further down, each with its own constant.
     */
    public static String SHOP_ORDER_NEW_LIST = ApiConstants.base_host + "/action/shop/order/new/list";
    public static String ORDER_INFO = ApiConstants.base_host + "/action/order/info";
    /**
     * Verify, sure, refuse, push and finish sit under /action/order/shop, while the verify history
     * path extends the verify path with one more segment.
     */
    public static String ORDER_SHOP_VERIFY = ApiConstants.base_host +"/action/order/shop/verify";
    public static String ORDER_SHOP_SURE = ApiConstants.base_host + "/action/order/shop/sure";
    public static String ORDER_SHOP_REFUSE = ApiConstants.base_host + "/action/order/shop/refuse";
    public static String ORDER_VERIFY_HISTORY = ApiConstants.base_host + "/action/order/shop/verify/history";
    public static String ORDER_SHOP_PUSH = ApiConstants.base_host + "/action/order/shop/push";
    /**
     * Cancellation has its own refuse and pass pair under /action/order/cancel, distinct from
     * ORDER_SHOP_REFUSE under the shop segment.
     */
    public static String ORDER_CANCEL_REFUSE = ApiConstants.base_host +"/action/order/cancel/refuse";
    public static String ORDER_SHOP_FINISH = ApiConstants.base_host +"/action/order/shop/finish";
    public static String SHOP_ORDER_LIST = ApiConstants.base_host +"/action/shop/order/list";
    public static String SHOP_ING_LIST = ApiConstants.base_host +"/action/shop/order/ing/list";
    public static String SHOP_ORDER_FINISH_LIST = ApiConstants.base_host +"/action/shop/order/finish/list";
    /**
     * Sits under the postman segment rather than the shop segment, unlike ORDER_SHOP_FINISH.
     */
    public static String POSTMAN_ORDER_FINISH = ApiConstants.base_host +"/action/postman/order/finish";
    public static String ORDER_CANCEL_PASS = ApiConstants.base_host + "/action/order/cancel/pass";
    public static String SHOP_GROUPBUY_SURE = ApiConstants.base_host + "/action/order/shop/groupBuy/sure";//店员确认拼团订单

    /**
     * Shop profile endpoints: read with SHOP_INFO, write with SHOP_MODIFY.
     */
    public static String SHOP_INFO = ApiConstants.base_host + "/action/shop/info";
    public static String SHOP_MODIFY = ApiConstants.base_host + "/action/shop/modify";
    public static String SHOP_STATISTICS = ApiConstants.base_host + "/action/shop/statistics";
    public static String SHOP_GOODS_LIST = ApiConstants.base_host + "/action/shop/goods/list";
    /**
     * The category add, modify and delete paths share the /action/goods/category prefix with this
     * list path.
     */
    public static String GOODS_CATEGORY_LIST = ApiConstants.base_host + "/action/goods/category/list";
    public static String GOODS_CATEGORY_ADD = ApiConstants.base_host + "/action/goods/category/add";
    public static String GOODS_CATEGORY_MODIFY = ApiConstants.base_host + "/action/goods/category/modify";
    public static String GOODS_CATEGORY_DELETE = ApiConstants.base_host + "/action/goods/category/delete";
    public static String GOODS_LIST = ApiConstants.base_host + "/action/goods/list";
    /**
     * Carries a v2 segment, as does GOODS_ADD; changeBaseHost repeats the same suffix, so a
     * version change must be made in both places.
     */
    public static String GOODS_DETAIL = ApiConstants.base_host + "/action/goods/detail/v2";
    /**
     * Shop-level specs live under /action/shop/specs, while the GOODS_SPECS_* constants further
     * down use /action/goods/specs; the two are separate path families.
     */
    public static String SHOP_SPECS_LIST = ApiConstants.base_host + "/action/shop/specs/list";
    public static String GOODS_ADD = ApiConstants.base_host + "/action/goods/add/v2";
    public static String SHOP_SPECS_ADD = ApiConstants.base_host + "/action/shop/specs/add";
    public static String GOODS_MODIFY = ApiConstants.base_host + "/action/goods/modify";
    public static String SHOP_SPECS_MODIFY = ApiConstants.base_host + "/action/shop/specs/modify";
    public static String GOODS_DELETE =  ApiConstants.base_host+"/action/goods/delete";
    public static String GOODS_IMAGE_ADD = ApiConstants.base_host + "/action/goods/image/add";
    public static String GOODS_IMAGE_DELETE = ApiConstants.base_host + "/action/goods/image/delete";
    public static String SHOP_SPECS_IMAGE_DELETE = ApiConstants.base_host + "/action/shop/specs/image/delete";
    public static String SHOP_SPECS_DELETE = ApiConstants.base_host + "/action/shop/specs/delete";
    public static String GOODS_SPECS_ADD = ApiConstants.base_host + "/action/goods/specs/add";
    public static String GOODS_SPECS_MODIFY = ApiConstants.base_host + "/action/goods/specs/modify";
    public static String GOODS_SPECS_DELETE = ApiConstants.base_host + "/action/goods/specs/delete";
    public static String SHOP_STATUS_MODIFY = ApiConstants.base_host + "/action/shop/status/modify";
    /**
     * Game endpoints: list, add, modify and delete the game itself, plus a rule sub-path with its
     * own add, modify and delete.
     */
    public static String SHOP_GAME_LIST = ApiConstants.base_host + "/action/shop/game/list";
    public static String SHOP_GAME_RULE_ADD = ApiConstants.base_host + "/action/shop/game/rule/add";
    public static String SHOP_GAME_RULE_MODIFY = ApiConstants.base_host + "/action/shop/game/rule/modify";
    public static String SHOP_GAME_RULE_DEL = ApiConstants.base_host + "/action/shop/game/rule/delete";
    public static String SHOP_GAME_ADD = ApiConstants.base_host + "/action/shop/game/add";
    public static String SHOP_GAME_DEL = ApiConstants.base_host + "/action/shop/game/delete";
    public static String SHOP_GAME_MODIFY = ApiConstants.base_host + "/action/shop/game/modify";
    public static String ACTION_GAME_INFO = ApiConstants.base_host + "/action/game/info";
    public static String SHOP_GAME_GOODS_LIST = ApiConstants.base_host + "/action/shop/game/goods/list";
    public static String GAME_GOODS_MODIFY = ApiConstants.base_host + "/action/shop/game/goods/modify";
    public static String GAME_GOODS_ADD = ApiConstants.base_host + "/action/shop/game/goods/add";
    /**
     * Resolves to the same path as GOODS_DELETE, so both names reach one endpoint.
     */
    public static String GAME_GOODS_DEL = ApiConstants.base_host +"/action/goods/delete";
    public static String GOODS_ALL_SELLING = ApiConstants.base_host + "/action/shop/goods/selling";
    /**
     * The path segment is license, though the constant name reads LICENSEE; the upload and get
     * pair share that segment.
     */
    public static String SHOP_LICENSEE_UPLOAD = ApiConstants.base_host +"/action/shop/license/upload";
    public static String SHOP_LICENSEE_GET = ApiConstants.base_host +"/action/shop/license/get";
    public static String USER_INFO_GET = ApiConstants.base_host +"/action/user/info/get";
    public static String USER_INFO_MODIFY = ApiConstants.base_host +"/action/user/info/modify";
    public static String SHOP_IMAGE_ADD = ApiConstants.base_host +"/action/shop/image/add";
    public static String SHOP_IMAGE_MODIFY = ApiConstants.base_host +"/action/shop/image/modify";
    public static String SHOP_IMAGE_DELETE = ApiConstants.base_host +"/action/shop/image/delete";
    /**
     * Adds a type segment after the shop image path that SHOP_IMAGE_DELETE uses.
     */
    public static String IMAGE_TYPE_DELETE = ApiConstants.base_host +"/action/shop/image/type/delete";
    /**
     * This field and Feedback keep mixed-case names, so a search for upper-case constant names
     * misses them.
     */
    public static String getNewVersion=ApiConstants.base_host +"/action/version/get";
    public static String Feedback=ApiConstants.base_host+"/action/suggest/add";

    /**
     * 商家钱包首页
     */
    public static String ACTION_SHOP_WALLET = ApiConstants.base_host + "/action/shop/wallet";

    /**
     * Bind and pop each extend the wallet path declared just above with one more segment.
     */
    public static String SHOP_WALLET_BIND = ApiConstants.base_host + "/action/shop/wallet/bind";

    public static String SHOP_WALLET_POP = ApiConstants.base_host + "/action/shop/wallet/pop";

    public static String ACTION_SHOP_SETTINGS = ApiConstants.base_host + "/action/shop/settings";

            /**
             * Uses upload under the same /action/shop/image prefix where SHOP_IMAGE_ADD uses add;
             * the two names are separate endpoints.
             */
            public static String ACTION_SHOP_IMAGE_UPLOAD = ApiConstants.base_host + "/action/shop/image/upload";

    /**
     * 打印机信息获取
     */
    public static String GET_SHOP_PRINT = ApiConstants.base_host + "/action/shop/print/get";

    /**
     * Writes printer settings through the modify path; pairs with GET_SHOP_PRINT for reading.
     */
    public static String SHOP_PRINT_SETTING = ApiConstants.base_host + "/action/shop/print/modify";

    /**
     * 公告
     */
    public static String NOTICE_LIST = ApiConstants.base_host + "/action/notice/list";

    public static void changeBaseHost() {
        // Assignments follow the order of the declarations above, which makes it easier to check
        // that each constant has its counterpart here.
        SHOPER_LOGIN_BYPASSWORD = ApiConstants.base_host + "/action/shoper/login/byPassword";
        USER_PASSWORD_GETTELCODE = ApiConstants.base_host + "/action/user/password/getTelCode";
        USER_REGISTER_GETTELCODE = ApiConstants.base_host + "/action/user/register/getTelCode";
        SHOP_REGISTER_BYTELCODE = ApiConstants.base_host + "/action/shop/register/byTelCode";
        USER_PASSWORD_MODIFY = ApiConstants.base_host + "/action/user/password/modify";
        SHOP_ORDER_NEW_LIST = ApiConstants.base_host + "/action/shop/order/new/list";
        ORDER_INFO = ApiConstants.base_host + "/action/order/info";
        ORDER_SHOP_VERIFY = ApiConstants.base_host +"/action/order/shop/verify";
        ORDER_SHOP_SURE = ApiConstants.base_host + "/action/order/shop/sure";
        ORDER_SHOP_REFUSE = ApiConstants.base_host + "/action/order/shop/refuse";
        ORDER_VERIFY_HISTORY = ApiConstants.base_host + "/action/order/shop/verify/history";
        ORDER_SHOP_PUSH = ApiConstants.base_host + "/action/order/shop/push";
        ORDER_CANCEL_REFUSE = ApiConstants.base_host +"/action/order/cancel/refuse";
        ORDER_SHOP_FINISH = ApiConstants.base_host +"/action/order/shop/finish";
        SHOP_ORDER_LIST = ApiConstants.base_host +"/action/shop/order/list";
        SHOP_ING_LIST = ApiConstants.base_host +"/action/shop/order/ing/list";
        SHOP_ORDER_FINISH_LIST = ApiConstants.base_host +"/action/shop/order/finish/list";
        POSTMAN_ORDER_FINISH = ApiConstants.base_host +"/action/postman/order/finish";
        ORDER_CANCEL_PASS = ApiConstants.base_host + "/action/order/cancel/pass";
        SHOP_GROUPBUY_SURE = ApiConstants.base_host + "/action/order/shop/groupBuy/sure";//店员确认拼团订单

        SHOP_INFO = ApiConstants.base_host + "/action/shop/info";
        SHOP_MODIFY = ApiConstants.base_host + "/action/shop/modify";
        SHOP_STATISTICS = ApiConstants.base_host + "/action/shop/statistics";
        SHOP_GOODS_LIST = ApiConstants.base_host + "/action/shop/goods/list";
        GOODS_CATEGORY_LIST = ApiConstants.base_host + "/action/goods/category/list";
        GOODS_CATEGORY_ADD = ApiConstants.base_host + "/action/goods/category/add";
        GOODS_CATEGORY_MODIFY = ApiConstants.base_host + "/action/goods/category/modify";
        GOODS_CATEGORY_DELETE = ApiConstants.base_host + "/action/goods/category/delete";
        GOODS_LIST = ApiConstants.base_host + "/action/goods/list";
        GOODS_DETAIL = ApiConstants.base_host + "/action/goods/detail/v2";
        SHOP_SPECS_LIST = ApiConstants.base_host + "/action/shop/specs/list";
        GOODS_ADD = ApiConstants.base_host + "/action/goods/add/v2";
        SHOP_SPECS_ADD = ApiConstants.base_host + "/action/shop/specs/add";
        GOODS_MODIFY = ApiConstants.base_host + "/action/goods/modify";
        SHOP_SPECS_MODIFY = ApiConstants.base_host + "/action/shop/specs/modify";
        GOODS_DELETE =  ApiConstants.base_host+"/action/goods/delete";
        GOODS_IMAGE_ADD = ApiConstants.base_host + "/action/goods/image/add";
        GOODS_IMAGE_DELETE = ApiConstants.base_host + "/action/goods/image/delete";
        SHOP_SPECS_IMAGE_DELETE = ApiConstants.base_host + "/action/shop/specs/image/delete";
        SHOP_SPECS_DELETE = ApiConstants.base_host + "/action/shop/specs/delete";
        GOODS_SPECS_ADD = ApiConstants.base_host + "/action/goods/specs/add";
        GOODS_SPECS_MODIFY = ApiConstants.base_host + "/action/goods/specs/modify";
        GOODS_SPECS_DELETE = ApiConstants.base_host + "/action/goods/specs/delete";
        SHOP_STATUS_MODIFY = ApiConstants.base_host + "/action/shop/status/modify";
        SHOP_GAME_LIST = ApiConstants.base_host + "/action/shop/game/list";
        SHOP_GAME_RULE_ADD = ApiConstants.base_host + "/action/shop/game/rule/add";
        SHOP_GAME_RULE_MODIFY = ApiConstants.base_host + "/action/shop/game/rule/modify";
        SHOP_GAME_RULE_DEL = ApiConstants.base_host + "/action/shop/game/rule/delete";
        SHOP_GAME_ADD = ApiConstants.base_host + "/action/shop/game/add";
        SHOP_GAME_DEL = ApiConstants.base_host + "/action/shop/game/delete";
        SHOP_GAME_MODIFY = ApiConstants.base_host + "/action/shop/game/modify";
        ACTION_GAME_INFO = ApiConstants.base_host + "/action/game/info";
        SHOP_GAME_GOODS_LIST = ApiConstants.base_host + "/action/shop/game/goods/list";
        GAME_GOODS_MODIFY = ApiConstants.base_host + "/action/shop/game/goods/modify";
        GAME_GOODS_ADD = ApiConstants.base_host + "/action/shop/game/goods/add";
        // Rebuilt with the goods delete path, matching its declaration, so it stays equal to
        // GOODS_DELETE after a host change.
        GAME_GOODS_DEL = ApiConstants.base_host +"/action/goods/delete";
        GOODS_ALL_SELLING = ApiConstants.base_host + "/action/shop/goods/selling";

        SHOP_LICENSEE_UPLOAD = ApiConstants.base_host +"/action/shop/license/upload";
        SHOP_LICENSEE_GET = ApiConstants.base_host +"/action/shop/license/get";
        USER_INFO_GET = ApiConstants.base_host +"/action/user/info/get";
        USER_INFO_MODIFY = ApiConstants.base_host +"/action/user/info/modify";
        SHOP_IMAGE_ADD = ApiConstants.base_host +"/action/shop/image/add";
        SHOP_IMAGE_MODIFY = ApiConstants.base_host +"/action/shop/image/modify";
        SHOP_IMAGE_DELETE = ApiConstants.base_host +"/action/shop/image/delete";
        IMAGE_TYPE_DELETE = ApiConstants.base_host +"/action/shop/image/type/delete";

        // Mixed-case names are reassigned here exactly as declared.
        getNewVersion=ApiConstants.base_host +"/action/version/get";

        Feedback=ApiConstants.base_host+"/action/suggest/add";

        ACTION_SHOP_WALLET = ApiConstants.base_host + "/action/shop/wallet";

        SHOP_WALLET_BIND = ApiConstants.base_host + "/action/shop/wallet/bind";

        SHOP_WALLET_POP = ApiConstants.base_host + "/action/shop/wallet/pop";

        ACTION_SHOP_SETTINGS = ApiConstants.base_host + "/action/shop/settings";

                ACTION_SHOP_IMAGE_UPLOAD = ApiConstants.base_host + "/action/shop/image/upload";

        GET_SHOP_PRINT = ApiConstants.base_host + "/action/shop/print/get";

        SHOP_PRINT_SETTING = ApiConstants.base_host + "/action/shop/print/modify";

        // Last field rebuilt; a constant added after NOTICE_LIST needs its reassignment after this
        // line as well.
        NOTICE_LIST = ApiConstants.base_host + "/action/notice/list";
    }

}

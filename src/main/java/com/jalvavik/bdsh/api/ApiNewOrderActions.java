/*
 * Wraps each server call for handling orders (new-order lists, code verification, delivery,
 * self-pickup, refunds and refusals) in a static method that posts form fields. Every method takes
 * the shared HttpUtils from MyApplication, starts from a fresh BaseRequestParams parameter set,
 * adds the call's own fields and sends a POST to an address from ApiMainCommonConstants, with the
 * reply going to the caller's RequestCallBack. Several methods build the same fields and differ
 * only in the endpoint, so choosing the method is what picks the server action. No state is kept
 * between calls.
 */
package com.jalvavik.bdsh.api;

import com.jalvavik.bdsh.appConfig.MyApplication;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * 关于新订单状态的网络请求
 *
 */
public class ApiNewOrderActions {


    /**
     * 新单中的的商城订单列表
     *
     * @param callback void
     */
    public static void getShopOrderNewList(int isLoadMore, String createTime, String size,
                                           RequestCallBack<String> callback) {
        // isLoadMore is sent as its decimal text, e.g. 1 becomes "1"; createTime and size are
        // passed through as the caller's strings.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();

        params.addBodyParameter("isLoadMore", isLoadMore+"");
        params.addBodyParameter("createTime", createTime);// 创建时间
        params.addBodyParameter("size", size);// 条数
        httpUtils.send(HttpRequest.HttpMethod.POST,
                ApiMainCommonConstants.SHOP_ORDER_NEW_LIST, params, callback);
    }
    /**
     * 新单中的的拼团订单列表
     *
     *
     */
    public static void getGroupOrderNewList(int isLoadMore,String createTime, String size,
                                           RequestCallBack<String> callback) {
        // Builds the same three fields as getShopOrderNewList; only the endpoint,
        // SHOP_GROUP_ORDER_NEW_LIST, differs.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();

        params.addBodyParameter("isLoadMore", isLoadMore+"");
        params.addBodyParameter("createTime", createTime);// 创建时间
        params.addBodyParameter("size", size);// 条数
        httpUtils.send(HttpRequest.HttpMethod.POST,
                ApiMainCommonConstants.SHOP_GROUP_ORDER_NEW_LIST, params, callback);
    }

    /**
     * 根据订单号获取订单信息
     *
     * @param
     * @param
     * @param callback
     *            void
     */
    public static void getOrderInfo(String orderNo,
                              RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // Looks up a single order by its order number; no other field is added.
        params.addBodyParameter("orderNo", orderNo);
        httpUtils.send(HttpRequest.HttpMethod.POST,
                ApiMainCommonConstants.ORDER_INFO, params, callback);
    }

    /**
     * 根据验证码获取订单信息
     *
     * @param
     * @param
     * @param callback
     *            void
     */
    public static void getOrderShopVerify(String verifyCode,
                                    RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // The code is sent as entered, with no trimming or format check here.
        params.addBodyParameter("verifyCode", verifyCode);
        httpUtils.send(HttpRequest.HttpMethod.POST,
                ApiMainCommonConstants.ORDER_SHOP_VERIFY, params, callback);
    }

    /**
     * 核销历史
     *
     * @param callback
     *            void
     */
    public static void getOrderVerifyHistory(String createTime, String size,
                                             RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // Only createTime and size are sent; the group history below adds a time range and a group
        // flag.
        params.addBodyParameter("createTime", createTime);// 创建时间
        params.addBodyParameter("size", size);// 条数
        httpUtils.send(HttpRequest.HttpMethod.POST,
                ApiMainCommonConstants.ORDER_VERIFY_HISTORY, params, callback);
    }
    /**
     * 拼团核销历史
     * @param callback
     *            void
     */
    public static void getGroupOrderHistory(String createTime, String size,String startTime,String endTime,
                                          RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // startTime and endTime are passed through as text and are not checked here for order or
        // format.
        params.addBodyParameter("createTime", createTime);// 创建时间
        params.addBodyParameter("size", size);// 条数
        params.addBodyParameter("startTime", startTime);// 开始时间
        params.addBodyParameter("endTime", endTime);// 结束时间
        // groupOrder is always "1" here, so this call only ever asks for group orders.
        params.addBodyParameter("groupOrder", "1");// 团订单
        httpUtils.send(HttpRequest.HttpMethod.POST,
                ApiMainCommonConstants.ORDER_GROUP_VERIFY_HISTORY, params, callback);
    }

    /**
     * 核销商城订单
     *
     * @param callback
     *            void
     */
    public static void getOrderShopSure(String orderNo,
                                        RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // Same fields as getGroupOrderSure; this one posts to ORDER_SHOP_SURE, so shop orders and
        // group orders must use their own method.
        params.addBodyParameter("orderNo", orderNo);

        httpUtils.send(HttpRequest.HttpMethod.POST,
                ApiMainCommonConstants.ORDER_SHOP_SURE, params, callback);
    }
    /**
     * 核销拼团订单
     *
     * @param callback
     *            void
     */
    public static void getGroupOrderSure(String orderNo,
                                        RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // Same fields as getOrderShopSure but sent to ORDER_GROUP_VERIFY.
        params.addBodyParameter("orderNo", orderNo);

        httpUtils.send(HttpRequest.HttpMethod.POST,
                ApiMainCommonConstants.ORDER_GROUP_VERIFY, params, callback);
    }
    /**
     * 推单到达
     *
     * @param callback
     * void
     */
    public static void shipped(String orderNo,
                              RequestCallBack<String> callback)
    {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // Only the order number is sent to ORDER_SHOP_PUSH.
        params.addBodyParameter("orderNo", orderNo);

        httpUtils.send(HttpRequest.HttpMethod.POST,
                ApiMainCommonConstants.ORDER_SHOP_PUSH, params, callback);

    }


    /**
     * 商城已发货，填写物流单号
     *
     * @param callback
     *            void
     */
    public static void addExtra(String expressNo, String orderNo,
                                RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // The arguments come as expressNo then orderNo, so callers must pass the tracking number
        // first even though the order number is added first.
        params.addBodyParameter("orderNo", orderNo);
        params.addBodyParameter("expressNo", expressNo);

        httpUtils.send(HttpRequest.HttpMethod.POST,
                ApiMainCommonConstants.ORDER_SADD_EXTRA, params, callback);
    }


    /**
     * 完成自提订单
     *
     * @param
     * @param callback
     *            void
     */
    public static void finishOrder(String orderNo,
                                   RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // Only the order number is sent; it posts to ZIQU_SHOP_FINISH.
        params.addBodyParameter("orderNo", orderNo);

        httpUtils.send(HttpRequest.HttpMethod.POST,
                ApiMainCommonConstants.ZIQU_SHOP_FINISH, params, callback);
    }

    /**
     * 跑腿订单到达目的地
     *
     * @param
     * @param
     * @param callback
     *            void
     */
    public static void orderFinish(String orderNo, String lat, String lng,
                                   String province, String city, String county,
                                   String address, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // The position and address fields are all strings passed through as given; lat and lng are
        // not parsed or range-checked here.
        params.addBodyParameter("orderNo", orderNo);
        params.addBodyParameter("lat", lat);
        params.addBodyParameter("lng", lng);
        params.addBodyParameter("province", province);
        params.addBodyParameter("city", city);
        params.addBodyParameter("county", county);
        params.addBodyParameter("address", address);

        httpUtils.send(HttpRequest.HttpMethod.POST,
                ApiMainCommonConstants.POSTMAN_ORDER_FINISH, params, callback);
    }

    /**
     * 众派自配订单到达目的地
     *
     * @param
     * @param
     * @param callback
     *            void
     */
    public static void orderFinishz_ZiPei(String orderNo, String lat, String lng,
                                   String province, String city, String county,
                                   String address, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // Builds exactly the same fields as orderFinish but posts to ORDER_SHOP_FINISH instead of
        // POSTMAN_ORDER_FINISH.
        params.addBodyParameter("orderNo", orderNo);
        params.addBodyParameter("lat", lat);
        params.addBodyParameter("lng", lng);
        params.addBodyParameter("province", province);
        params.addBodyParameter("city", city);
        params.addBodyParameter("county", county);
        params.addBodyParameter("address", address);

        httpUtils.send(HttpRequest.HttpMethod.POST,
                ApiMainCommonConstants.ORDER_SHOP_FINISH, params, callback);
    }
    /**
     * 商家拒单
     * @param callback
     * void
     */

    public static void getOrderShopRefuse(String orderNo, String cancelReason,
                                    RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // The refusal reason is sent under cancelReason alongside the order number.
        params.addBodyParameter("orderNo", orderNo);
        params.addBodyParameter("cancelReason", cancelReason);
        httpUtils.send(HttpRequest.HttpMethod.POST,
                ApiMainCommonConstants.ORDER_SHOP_REFUSE, params, callback);
    }

    /**
     * 退款订单拒绝
     * @param callback
     * void
     */

    public static void refundRefuse(String orderNo,
                                    RequestCallBack<String> callback) {
        // This overload sends no reason; the overload below posts to the same ORDER_CANCEL_REFUSE
        // address and adds one.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("orderNo", orderNo);
        httpUtils.send(HttpRequest.HttpMethod.POST,
                ApiMainCommonConstants.ORDER_CANCEL_REFUSE, params, callback);
    }

    /**
     * 退款订单拒绝
     * @param callback
     * void
     */

    public static void refundRefuse(String orderNo, String reason,
                                    RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("orderNo", orderNo);
        // The reason goes under the key reBackReason, not the cancelReason key used by
        // getOrderShopRefuse.
        params.addBodyParameter("reBackReason", reason);
        httpUtils.send(HttpRequest.HttpMethod.POST,
                ApiMainCommonConstants.ORDER_CANCEL_REFUSE, params, callback);
    }

    /**
     * 退款订单同意
     * @param callback
     * void
     */

    public static void refundAgree(String orderNo,
                                   RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // Only the order number is sent to ORDER_CANCEL_PASS.
        params.addBodyParameter("orderNo", orderNo);
        httpUtils.send(HttpRequest.HttpMethod.POST,
                ApiMainCommonConstants.ORDER_CANCEL_PASS, params, callback);
    }

    /**
     * 商家配餐
     * @param callback
     * void
     */

    public static void MealPreparation(String orderNo,
                                       RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // Only the order number is sent to ORDER_SHOP_READY.
        params.addBodyParameter("orderNo", orderNo);
        httpUtils.send(HttpRequest.HttpMethod.POST,
                ApiMainCommonConstants.ORDER_SHOP_READY, params, callback);
    }
    // 用于订单的 已完成订单退款
    public static void cancelCompletedOrder(String orderNo,String sysAppKey,String reason,
                                       RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("orderNo", orderNo);
        // sysAppKey comes from the caller here rather than being read from resources, so the
        // caller must supply the right value.
        params.addBodyParameter("sysAppKey", sysAppKey);
        params.addBodyParameter("reason", reason);
        httpUtils.send(HttpRequest.HttpMethod.POST,
                ApiMainCommonConstants.SHOP_CANCEL_ORDER_PASS, params, callback);
    }

}

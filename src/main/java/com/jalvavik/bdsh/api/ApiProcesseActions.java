/*
 * Static helpers that start asynchronous POST requests for the shop's order lists. Each one builds
 * a fresh parameter set through BaseRequestParams, which already carries the device JSON, token
 * and language. It then adds its own paging and filter fields and hands everything, with the
 * caller's callback, to the application-wide HttpUtils instance. Nothing is returned; results
 * reach the caller only through the RequestCallBack, and the class holds no state of its own.
 */
package com.jalvavik.bdsh.api;

import com.common.utils.ValidateUtil;
import com.jalvavik.bdsh.appConfig.MyApplication;
import com.jalvavik.bdsh.utils.SysUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

/**
 * 获取商家订单信息
 */
public class ApiProcesseActions {
    /**
     * 获取商家订单列表
     */
    public static void getShopOrderList(String createTime, String size, RequestCallBack<String> res) {
        HttpUtils http = MyApplication.getHttpUtilsInstance();
        // A new BaseRequestParams is built on every call, so the access token stored at that
        // moment is the one sent.
        RequestParams rp = new BaseRequestParams().getParams();
        rp.addBodyParameter("createTime", createTime);
        rp.addBodyParameter("size", size);
        http.send(HttpMethod.POST, ApiMainCommonConstants.SHOP_ORDER_LIST, rp, res);
    }

    /**
     * 查询订单正进行列表
     */
    public static void ShopIngList(String createTime, String size, Integer isLoadMore, Integer orderType, RequestCallBack<String> res) {
        HttpUtils http = MyApplication.getHttpUtilsInstance();
        RequestParams rp = new BaseRequestParams().getParams();
        rp.addBodyParameter("createTime", createTime);
        rp.addBodyParameter("size", size);
        // groupOrder is added only when SysUtils.isHasGroup() is true and orderType is 1, so the
        // only value it can carry is "1". When the group check passes, orderType must not be null,
        // or unboxing throws NullPointerException.
        if(SysUtils.isHasGroup() && 1==orderType){
            rp.addBodyParameter("groupOrder", orderType + "");
        }
        // isLoadMore is optional; null leaves the field out rather than sending empty text.
        if(isLoadMore!=null){
            rp.addBodyParameter("isLoadMore", isLoadMore + "");
        }
        http.send(HttpMethod.POST, ApiMainCommonConstants.SHOP_ING_LIST, rp, res);
    }

    /**
     * 查询订单正进行列表(分页版)
     */
    public static void ShopIngList(String createTime, int size, Integer page, String sortType, Integer orderType, Long agentAddressId,RequestCallBack<String> res) {
        HttpUtils http = MyApplication.getHttpUtilsInstance();
        RequestParams rp = new BaseRequestParams().getParams();
        rp.addBodyParameter("createTime", createTime);
        // Unlike the other overload, size arrives as an int and is turned into text here, e.g. 20
        // becomes "20".
        rp.addBodyParameter("size", size + "");
        if(SysUtils.isHasGroup() && 1==orderType){
            rp.addBodyParameter("groupOrder", orderType + "");
        }
        // page is sent only when it is positive, so null, 0 or -1 all omit the field.
        if(null!=page && 0<page){
            rp.addBodyParameter("page", page + "");
        }
        // sortType is added only when ValidateUtil.isNotNull accepts it; otherwise the field is
        // absent.
        if(ValidateUtil.isNotNull(sortType)){
            rp.addBodyParameter("sortType", sortType);
        }
        if(null!=agentAddressId){
            // The Long is sent as its decimal text, e.g. 42L becomes "42"; null omits the field.
            rp.addBodyParameter("agentAddressId", agentAddressId + "");
        }
        http.send(HttpMethod.POST, ApiMainCommonConstants.SHOP_ING_LIST, rp, res);
    }

    /**
     * 查询订单已完成列表
     */
    public static void getShopFinishList(String createTime, String size, Integer orderType,  RequestCallBack<String> res) {
        HttpUtils http = MyApplication.getHttpUtilsInstance();
        RequestParams rp = new BaseRequestParams().getParams();
        rp.addBodyParameter("createTime", createTime);
        rp.addBodyParameter("size", size);
        // This uses the same groupOrder rule as the ongoing list, sent only with the group check
        // and orderType 1.
        if(SysUtils.isHasGroup() && 1==orderType){
            rp.addBodyParameter("groupOrder", orderType + "");
        }
        http.send(HttpMethod.POST, ApiMainCommonConstants.SHOP_ORDER_FINISH_LIST, rp, res);
    }

    /**
     * 查询退款订单列表
     */
    public static void getShopRefundList(String createTime, String size, Integer orderType,  RequestCallBack<String> res){
        HttpUtils http = MyApplication.getHttpUtilsInstance();
        RequestParams rp = new BaseRequestParams().getParams();
        rp.addBodyParameter("createTime", createTime);
        rp.addBodyParameter("size", size);
        if(SysUtils.isHasGroup() && 1==orderType){
            rp.addBodyParameter("groupOrder", orderType + "");
        }
        http.send(HttpMethod.POST, ApiMainCommonConstants.ORDER_REFUND_LIST, rp, res);
    }

    /**
     * 查询备餐订单列表
     */
    public static void getMealPreparationList(String createTime, String size, Integer orderType, Integer isLoadMore,  RequestCallBack<String> res) {
        HttpUtils http = MyApplication.getHttpUtilsInstance();
        RequestParams rp = new BaseRequestParams().getParams();
        rp.addBodyParameter("createTime", createTime);
        rp.addBodyParameter("size", size);
        // orderType is always sent here, with no group check; a null orderType becomes the text
        // "null" through string concatenation.
        rp.addBodyParameter("orderType", orderType + "");
        if(isLoadMore!=null){
            rp.addBodyParameter("isLoadMore", isLoadMore + "");
        }
        http.send(HttpMethod.POST, ApiMainCommonConstants.ORDER_SURE_LIST, rp, res);
    }
}

/*
 * Wraps each personal-center and shop-account server call in a static method that builds form
 * fields and posts them. Every method follows one path: take the shared HttpUtils from
 * MyApplication, start from the parameter set made by BaseRequestParams (getDepositPop instead
 * takes a set the caller has already built), add the call's own body fields, and send a POST to an
 * address from ApiMainCommonConstants, or to an inline address in one branch of getNewVersion.
 * Nothing is returned; the server's reply reaches the RequestCallBack the caller passes in, so any
 * ordering between calls is up to the callers. The class keeps no state of its own.
 */
package com.jalvavik.bdsh.api;

import com.blankj.utilcode.util.AppUtils;
import com.common.utils.ValidateUtil;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.appConfig.MyApplication;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;

/**
 * 关于个人中心的网络请求
 *
 */
public class ApiMineActions {

    /**
     * 获取环信用户信息
     * @param hxUsernames
     * @param callback
     */
    public static void getHxUser(String access_token,String hxUsernames,RequestCallBack<String> callback) {

        // All methods here use the same application-wide HttpUtils instance rather than creating
        // their own, so they share whatever setup MyApplication gave it.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // The token and the user names are put in the body as given; nothing here checks them for
        // null or empty values or splits the name list.
        params.addBodyParameter("token", access_token);
        params.addBodyParameter("username", hxUsernames);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.FIND_HXUSER_LIST, params, callback);
    }

    /**
     * 系统消息
     *
     */
    public static void getNoticeList(long timestamped,RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();

        // The long timestamp becomes its decimal text by string concatenation, since body fields
        // are strings; for example 42 is sent as "42".
        params.addBodyParameter("timestamped", timestamped+"");
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.NOTICE_LIST, params, callback);
    }

    /**
     * 获取用户信息
     *
     */
    public static void getUserInfoGet(RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();

        // Only the base parameters are posted; no field naming the user is added here, so the
        // request relies on what BaseRequestParams supplies.
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.USER_INFO_GET, params, callback);
    }

    /**
     * 修改用户信息
     *
     */
    public static void ModifyUserInfo(String name,String address,String county,String city,String sex,String telPhone,String phone,String signature,String province,
                                      RequestCallBack<String> callBack) {
        // This overload sends nine text fields and no image; the other overload, with an image
        // path, posts to the same USER_INFO_MODIFY address.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams requestParams = new BaseRequestParams().getParams();

        requestParams.addBodyParameter("name", name);
        requestParams.addBodyParameter("address", address);
        requestParams.addBodyParameter("county", county);
        requestParams.addBodyParameter("sex", sex);
        requestParams.addBodyParameter("city", city);
        requestParams.addBodyParameter("telPhone", telPhone);
        // The phone argument travels under the key phone2, the same key the other overload fills
        // from its phone2 argument.
        requestParams.addBodyParameter("phone2", phone);
        requestParams.addBodyParameter("signature", signature);
        requestParams.addBodyParameter("province", province);

        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.USER_INFO_MODIFY, requestParams, callBack);

    }

    /**
     * The arguments come in a different order from the text-only overload even though most are
     * Strings, so a caller switching between the two overloads can compile while putting values
     * under the wrong keys; match the order to the names here.
     */
    public static void ModifyUserInfo(String name,String image,String signature,String telPhone,String phone2,String sex,String province,String city,String county,String address,
                                      RequestCallBack<String> callBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams requestParams = new BaseRequestParams().getParams();

        requestParams.addBodyParameter("name", name);
        // A null path leaves the image out, so only text fields are sent; a non-null path is
        // wrapped in a File and sent as JPEG without checking here that the file exists.
        if(image!=null){
            requestParams.addBodyParameter("image", new File(image),"image/jpeg");
        }
        requestParams.addBodyParameter("signature", signature);
        requestParams.addBodyParameter("telPhone", telPhone);
        requestParams.addBodyParameter("phone2", phone2);
        requestParams.addBodyParameter("sex", sex);
        requestParams.addBodyParameter("province", province);
        requestParams.addBodyParameter("city", city);
        requestParams.addBodyParameter("county", county);
        requestParams.addBodyParameter("address", address);
        // An exception thrown by send is printed and not rethrown, so the caller gets no exception
        // and learns the outcome only through the callback, if at all.
        try {
            httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.USER_INFO_MODIFY, requestParams, callBack);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * 获取最新的APP版本号
     *
     */
    public static void getNewVersion( RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // typeId is read from a string resource, so the value is set through the app's resources
        // rather than in code.
        params.addBodyParameter("typeId", MyApplication.getInstance().getResources().getString(R.string.check_typeId));
        // When the running app's package name matches one fixed value, the check goes to an inline
        // address; every other package uses ApiMainCommonConstants.getNewVersion. Both branches
        // send the same typeId parameter.
        if (AppUtils.getAppPackageName().equals("com.eltalin.supershop")) {
            String UPDATEURL= "http://versions.example/o2o/action/version/get";
            httpUtils.send(HttpRequest.HttpMethod.POST, UPDATEURL, params,  callback);
        }else{
            httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.getNewVersion, params,  callback);
        }
    }
    /**
     * 获取店铺小程序码
     *
     */
    public static void getShopQRCode(String shopId,
                                     RequestCallBack<String> callBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // The page path is a fixed literal and the shop id is sent as its params value, so the
        // requested code is for that one page with this shop's id.
        params.addBodyParameter("path", "pages/shopGoodsList/shopGoodsList");
        params.addBodyParameter("params", shopId);
        httpUtils.send(HttpRequest.HttpMethod.POST,
                ApiMainCommonConstants.GET_SHOP_QR_CODE, params, callBack);

    }
    /**
     * 意见反馈
     *
     */
    public static void FeedBack(String name,String phone,String content,
                                RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // Name, phone and content are sent as given; no length or format check happens here.
        params.addBodyParameter("name", name);
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("content", content);
        httpUtils.send(HttpRequest.HttpMethod.POST,
                ApiMainCommonConstants.Feedback, params, callback);

    }
    /**
     * 更换商家头像
     *
     * @param callback
     * void
     *
     */
    public static void ShopImageUpload(String file, String fileType,
                                       RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();

        // A null path means no image field is sent at all, and fileType is added only when
        // ValidateUtil.isNotNull accepts it, so the request may carry neither field.
        if (file != null)
            params.addBodyParameter("image", new File(file), "image/jpeg");
        if (ValidateUtil.isNotNull(fileType))
            params.addBodyParameter("fileType", fileType);

        httpUtils.send(HttpRequest.HttpMethod.POST,
                ApiMainCommonConstants.ACTION_SHOP_IMAGE_UPLOAD, params, callback);
    }

    /**
     * 申请入驻商盟
     *
     *
     * @param callback
     * void
     *
     */
    public static void applyGroupShop(String sysCustomer,
                                      RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // The argument named sysCustomer is sent under the key sysAppKey.
        params.addBodyParameter("sysAppKey", sysCustomer);
        httpUtils.send(HttpRequest.HttpMethod.POST,
                ApiMainCommonConstants.ACTION_SHOP_CATEGORY_APPLY, params, callback);
    }

    /**
     * 获取店铺的打印设置
     *
     */
    public static void getPrintSetting(String shopId,
                                       RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("shopId", shopId);
        httpUtils.send(HttpRequest.HttpMethod.POST,
                ApiMainCommonConstants.GET_SHOP_PRINT, params, callback);

    }
    /**
     * 保存店铺的打印设置
     *
     */
    public static void printSetting(String shopId,String printNote,String isAutoPrint,String printCount,
                                    RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // All four settings are strings passed through as given; isAutoPrint and printCount are
        // not parsed or range-checked here, so callers must format them in the form the server
        // accepts.
        params.addBodyParameter("shopId", shopId);
        params.addBodyParameter("printNote", printNote);
        params.addBodyParameter("isAutoPrint", isAutoPrint);
        params.addBodyParameter("printCount", printCount);
        httpUtils.send(HttpRequest.HttpMethod.POST,
                ApiMainCommonConstants.SHOP_PRINT_SETTING, params, callback);

    }
    /*** 获取关于我们
     * <p/>
     * void
     *
     */
    public static void getAboutUs(RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // No fields beyond the base parameters are added.
        httpUtils.send(HttpRequest.HttpMethod.POST,
                ApiMainCommonConstants.ABOUT_US_GET, params, callback);

    }
    /*** 添加规格
     * <p/>
     * void
     *
     */
    public static void addAttr(String goodsIds,String attrJson,
                               RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // Both values go through unchanged; attrJson is expected to be JSON text already built by
        // the caller.
        params.addBodyParameter("goodsIds", goodsIds);
        params.addBodyParameter("attrJson", attrJson);
        httpUtils.send(HttpRequest.HttpMethod.POST,
                ApiMainCommonConstants.GOODS_ATTR_ADD, params, callback);

    }
    /*** 修改规格
     * <p/>
     * void
     *
     */
    public static void modifyAttr(String goodsIds,String attrJson,String isMuLang,
                               RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // The goodsIds argument is sent under the singular key goodsId here, while addAttr sends
        // its value under goodsIds.
        params.addBodyParameter("goodsId", goodsIds);
        params.addBodyParameter("attrJson", attrJson);
        params.addBodyParameter("isMuLang", isMuLang);//复选框是否选中
        httpUtils.send(HttpRequest.HttpMethod.POST,
                ApiMainCommonConstants.GOODS_ATTR_MODIFY, params, callback);

    }
    /*** 删除规格
     * <p/>
     * void
     *
     */
    public static void GoodsAttrDelete(String goodsId, String goodsAttrId,
                                       RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // Both the goods id and the attribute id are needed to name the attribute to delete.
        params.addBodyParameter("goodsId", goodsId);
        params.addBodyParameter("goodsAttrId", goodsAttrId);
        httpUtils.send(HttpRequest.HttpMethod.POST,
                ApiMainCommonConstants.GOODS_ATTR_DELETE, params, callback);

    }

    /**
     * Sends only userType on top of the base parameters to DEPOSIT_GET.
     */
    public static void getDeposit(String userType,
                                  RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("userType", userType);
        httpUtils.send(HttpRequest.HttpMethod.POST,
                ApiMainCommonConstants.DEPOSIT_GET, params, callback);
    }

    /**
     * money and type go as the caller's text; no amount formatting or validation happens here.
     */
    public static void payDeposit(String money, String type,
                                  RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("money", money);
        params.addBodyParameter("type", type);
        httpUtils.send(HttpRequest.HttpMethod.POST,
                ApiMainCommonConstants.DEPOSIT_SUBMIT, params, callback);
    }

    /**
     * 支付保证金
     *
     * @param callback
     * void
     *
     */
    public static void getDepositPop(RequestParams params,
                                     RequestCallBack<String> callback) {
        // Unlike the other methods, this one does not start from BaseRequestParams, so any base
        // fields must already be in the params the caller passes.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        httpUtils.send(HttpRequest.HttpMethod.POST,
                ApiMainCommonConstants.DEPOSIT_POP, params, callback);
    }

    /**
     * page and size are passed as text; depositPopHistory below builds the same two fields and
     * differs only in its endpoint.
     */
    public static void walletDepositHistory(String page, String size,
                                            RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("page", page);
        params.addBodyParameter("size", size);
        httpUtils.send(HttpRequest.HttpMethod.POST,
                ApiMainCommonConstants.DEPOSIT_HISTORY, params, callback);
    }

    public static void depositPopHistory(String page, String size,
                                         RequestCallBack<String> callback) {
        // Same paging fields as walletDepositHistory, sent to DEPOSIT_POP_HISTORY.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("page", page);
        params.addBodyParameter("size", size);
        httpUtils.send(HttpRequest.HttpMethod.POST,
                ApiMainCommonConstants.DEPOSIT_POP_HISTORY, params, callback);
    }

    /**
     * 获取余额
     *
     *
     * @param callback
     * void
     *
     */
    public static void getBlance(RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // Posts only the base parameters to USER_WALLET.
        httpUtils.send(HttpRequest.HttpMethod.POST,
                ApiMainCommonConstants.USER_WALLET, params, callback);
    }
    /**
     * 首页的Banner
     *
     *
     * @param callback
     * void
     *
     */
    public static void getBanner( RequestCallBack<String> callback) {

        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // The banner type, province and city are fixed literals, so every call asks for the same
        // banner set whatever the user's location.
        params.addBodyParameter("type", "102");
        params.addBodyParameter("province", "山东");
        params.addBodyParameter("city", "济南");
        httpUtils.send(HttpRequest.HttpMethod.POST,
                ApiMainCommonConstants.HOME_BANNER_LIST, params, callback);
    }
    /*** 获取富文本
     * <p/>
     * void
     *
     */
    public static void getRichText(String type,String sysCustomer,
                                   RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // Both values are passed through as given to RICH_TEXT_LIST.
        params.addBodyParameter("sysCustomer", sysCustomer);
        params.addBodyParameter("type", type);
        httpUtils.send(HttpRequest.HttpMethod.POST,
                ApiMainCommonConstants.RICH_TEXT_LIST, params, callback);

    }

    /**
     * 腾讯云签名获取
     *
     *
     */
    public static void getTencentSign(String username,RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // The user name has the sysCustomer resource appended after replacing "o2o-" with "_"; for
        // example user "u1" with a resource of "o2o-abc" is sent as "u1_abc".
        params.addBodyParameter("username", username+ MyApplication.getInstance().getResources().getString(R.string.sysCustomer).replace("o2o-","_"));
        // sysCustomer here is a fixed literal, not the resource value used to build the user name
        // above.
        params.addBodyParameter("sysCustomer", "o2o-fandoucn");
        httpUtils.send(HttpRequest.HttpMethod.POST,
                ApiMainCommonConstants.SIGN_GET_V2, params, callback);
    }

    /**
     * 最近一次提现信息
     *
     *
     */
    public static void getWithdrawHistory(RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // Asking for page 1 with size 1 requests only the first entry of the withdrawal history.
        params.addBodyParameter("page", "1");
        params.addBodyParameter("size", "1");
        // sysAppKey is the sysCustomer resource sent unchanged, unlike getTencentSign, which
        // rewrites its prefix.
        params.addBodyParameter("sysAppKey", MyApplication.getInstance().getResources().getString(R.string.sysCustomer));
        httpUtils.send(HttpRequest.HttpMethod.POST,
                ApiMainCommonConstants.GET_WITHDRAWHISTORY, params, callback);
    }

}

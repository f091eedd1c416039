/*
 * Static wrappers for login, registration, password and pay-password changes, account
 * cancellation, verification-code requests, tips, settings, version lookup and sound download.
 * Every method except downloadSound builds fresh base parameters with BaseRequestParams, adds its
 * own fields and POSTs to an endpoint constant through the shared HttpUtils. The raw response
 * string goes to the caller's callback. The methods that take a telCode only forward it with the
 * username, so the caller must already hold the code.
 */
package com.jalvavik.bdsh.api;

import com.common.utils.ValidateUtil;
import com.jalvavik.bdsh.appConfig.MyApplication;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.File;

/**
 * 注册，登录，修改密码action封装
 */
public class ApiStartActions {
    //登录
    public static void getLogin(String userName, String password, RequestCallBack<String> res) {
        HttpUtils http = MyApplication.getHttpUtilsInstance();
        RequestParams rp = new BaseRequestParams().getParams();
        // The base parameters already include a token entry, which is an empty string when no
        // access_token has been stored yet.
        rp.addBodyParameter("username", userName);
        rp.addBodyParameter("password", password);
        String url = ApiMainCommonConstants.SHOPER_LOGIN_BYPASSWORD;
        http.send(HttpMethod.POST, url, rp, res);
    }

    //修改密码-获取验证码
    public static void getUserPasswordGetTelcode(String userName,String areaCode, RequestCallBack<String> res) {
        HttpUtils http = MyApplication.getHttpUtilsInstance();
        RequestParams rp = new BaseRequestParams().getParams();
        rp.addBodyParameter("username", userName);
        // When ValidateUtil.isNull reports the area code missing, "86" is sent in its place, so
        // the field is never left blank.
        rp.addBodyParameter("areaCode", ValidateUtil.isNull(areaCode) ? "86" : areaCode);
        http.send(HttpMethod.POST, ApiMainCommonConstants.USER_PASSWORD_GETTELCODE, rp, res);
    }


    //修改支付密码-获取验证码
    public static void getPayPasswordGetTelcode(String userName,String areaCode, RequestCallBack<String> res) {
        HttpUtils http = MyApplication.getHttpUtilsInstance();
        RequestParams rp = new BaseRequestParams().getParams();
        rp.addBodyParameter("username", userName);
        // This applies the same "86" default as the login-password code request.
        rp.addBodyParameter("areaCode", ValidateUtil.isNull(areaCode) ? "86" : areaCode);
        http.send(HttpMethod.POST, ApiMainCommonConstants.USER_PAY_PASSWORD_GETTELCODE, rp, res);
    }
    //注册-获取验证码
    public static void getUserRegisterGetTelcode(String userName, String areaCode, RequestCallBack<String> res) {
        HttpUtils http = MyApplication.getHttpUtilsInstance();
        RequestParams rp = new BaseRequestParams().getParams();
        rp.addBodyParameter("username", userName);
        // Registration codes use the same area-code default; only the endpoint constant differs
        // from the password-code requests.
        rp.addBodyParameter("areaCode", ValidateUtil.isNull(areaCode) ? "86" : areaCode);
        http.send(HttpMethod.POST, ApiMainCommonConstants.USER_REGISTER_GETTELCODE, rp, res);
    }

    //注册
    public static void RegisterGetTelcode(String userName, String telCode, String pwd, RequestCallBack<String> res) {
        HttpUtils http = MyApplication.getHttpUtilsInstance();
        RequestParams rp = new BaseRequestParams().getParams();
        rp.addBodyParameter("username", userName);
        rp.addBodyParameter("telCode", telCode);
        // The password travels as a plain body field next to the telCode.
        rp.addBodyParameter("password", pwd);
        http.send(HttpMethod.POST, ApiMainCommonConstants.SHOP_REGISTER_BYTELCODE, rp, res);
    }

    //修改密码操作
    public static void getUserRegisterByTelCode(String userName, String telCode, String pwd, RequestCallBack<String> res) {

        HttpUtils http = MyApplication.getHttpUtilsInstance();
        RequestParams rp = new BaseRequestParams().getParams();
        rp.addBodyParameter("username", userName);
        rp.addBodyParameter("telCode", telCode);
        rp.addBodyParameter("password", pwd);
        // These are the same three fields as RegisterGetTelcode; only the endpoint constant
        // separates the two requests.
        http.send(HttpMethod.POST, ApiMainCommonConstants.USER_PASSWORD_MODIFY, rp, res);
    }

    //修改支付密码操作
    public static void getPayPasswordByTelCode(String userName, String telCode, String pwd, RequestCallBack<String> res){
        HttpUtils http = MyApplication.getHttpUtilsInstance();
        RequestParams rp = new BaseRequestParams().getParams();
        rp.addBodyParameter("username", userName);
        rp.addBodyParameter("telCode", telCode);
        // The new value goes under payPassword rather than password, the only field that differs
        // from the login-password change.
        rp.addBodyParameter("payPassword", pwd);
        http.send(HttpMethod.POST, ApiMainCommonConstants.USER_PAY_MODIFY_GETTELCODE, rp, res);
    }

    //注销账号
    public static void Logout(String userName, String telCode, RequestCallBack<String> res) {

        HttpUtils http = MyApplication.getHttpUtilsInstance();
        RequestParams rp = new BaseRequestParams().getParams();
        // Every "+" in the username is stripped, so "+8612" becomes "8612". A null userName throws
        // NullPointerException here, before any request is sent.
        rp.addBodyParameter("username", userName.replace("+", ""));
        rp.addBodyParameter("telCode", telCode);
        http.send(HttpMethod.POST, ApiMainCommonConstants.HOME_USER_ACCOUNT_CANCEL, rp, res);
    }

    //注销获取验证码
    public static void getLogoutGetTelCode(String userName, String areaCode, RequestCallBack<String> res) {
        HttpUtils http = MyApplication.getHttpUtilsInstance();
        RequestParams rp = new BaseRequestParams().getParams();
        // The username is stripped of "+" the same way as in Logout, unlike the other code
        // requests, which send it untouched.
        rp.addBodyParameter("username", userName.replace("+", ""));
        rp.addBodyParameter("areaCode", ValidateUtil.isNull(areaCode) ? "86" : areaCode);
        http.send(HttpMethod.POST, ApiMainCommonConstants.HOME_USER_CANCEL_GETTELCODE, rp, res);
    }

    //获取貼士数据
    public static void getTipList(String tipType, RequestCallBack<String> res) {
        HttpUtils http = MyApplication.getHttpUtilsInstance();
        RequestParams rp = new BaseRequestParams().getParams();
        // tipType is passed through as given, with no default or check.
        rp.addBodyParameter("tipType", tipType);
        http.send(HttpMethod.POST, ApiMainCommonConstants.TIP_INFO_LIST, rp, res);
    }

    //获取app的铃声key
    public static void getAppMusic(RequestCallBack<String> res) {
        HttpUtils http = MyApplication.getHttpUtilsInstance();
        RequestParams rp = new BaseRequestParams().getParams();
        // The code is fixed at "1"; callers cannot select another value.
        rp.addBodyParameter("code", "1");
        http.send(HttpMethod.POST, ApiMainCommonConstants.CONFIG_JPUSH_GET, rp, res);
    }

    //下载音频
    public static void downloadSound(String url, String target, RequestCallBack<File> res) {
        HttpUtils http = MyApplication.getHttpUtilsInstance();
        // Downloads skip BaseRequestParams entirely, so no token, device JSON or language is sent.
        // The url is fetched as given, the file is written to the target path, and the result
        // reaches a File callback.
        http.download(url, target, res);
    }

    //系统参数
    public static void getSettings(RequestCallBack<String> res) {
        HttpUtils http = MyApplication.getHttpUtilsInstance();
        RequestParams rp = new BaseRequestParams().getParams();
        // Only the base parameters are sent; the endpoint alone selects what comes back.
        http.send(HttpMethod.POST, ApiMainCommonConstants.ACTION_SYS_SETTINGS, rp, res);
    }

    //移动系统参数列表
    public static void getMobileSettings(RequestCallBack<String> res){
        HttpUtils http = MyApplication.getHttpUtilsInstance();
        RequestParams rp = new BaseRequestParams().getParams();
        // This carries the same base-only parameters as getSettings but targets the mobile
        // settings list endpoint.
        http.send(HttpMethod.POST, ApiMainCommonConstants.MOBILE_SETTINGS_LIST, rp, res);
    }

    //获取app最新版本号
    public static void getSysApiVersion(RequestCallBack<String> res) {
        HttpUtils http = MyApplication.getHttpUtilsInstance();
        RequestParams rp = new BaseRequestParams().getParams();
        // No version or package field is sent; the request holds just the base parameters.
        http.send(HttpMethod.POST, ApiMainCommonConstants.ACTION_SYS_API_VERSION, rp, res);
    }
}

/*
 * Builds the xUtils RequestParams that every API call starts from, filling in a device
 * description, the stored access token, the language and a fixed request_source. The device
 * description is serialized to JSON once, saved in shared preferences under "devJson" and reused
 * by later constructions. Its network and OS fields therefore reflect the device as it was when
 * first stored.
 */
package com.jalvavik.bdsh.api;

import android.text.TextUtils;

import com.common.sys.NetUtils;
import com.common.sys.ROM;
import com.common.sys.SystemUtils;
import com.google.gson.Gson;
import com.jalvavik.bdsh.appConfig.MyApplication;
import com.jalvavik.bdsh.bean.DevInfoBean;
import com.jalvavik.bdsh.utils.SharePreferenceUtils;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;
import com.lidroid.xutils.http.RequestParams;

/**
 * 
 * 添加基础参数
 * 
 */
public class BaseRequestParams {
    /**
     * Owned by this instance; callers obtain it through getParams and add their own fields to the
     * same object.
     */
    private RequestParams params;

    public RequestParams getParams() {
        return params;
    }
    public BaseRequestParams() {
        this.params = new RequestParams();
        SharePreferenceUtils sp = new SharePreferenceUtils(MyApplication.getInstance());
        String devJson = sp.getString("devJson", "");
        // A stored value skips device probing. On a miss the JSON is built and saved before being
        // added, so the next construction finds it.
        if(!TextUtils.isEmpty(devJson)){
            params.addBodyParameter("devJson", devJson);
        }else{
            devJson = getDevInfoJson();
            sp.putString("devJson", devJson);
            params.addBodyParameter("devJson", devJson);
        }
        // An absent token sends an empty string rather than omitting the field.
        params.addBodyParameter("token", sp.getString("access_token", ""));
        params.addBodyParameter("lang", SharePreferenceMethodUtils.getSysSameLanguage());
        params.addBodyParameter("request_source", "manage_shop");
    }

    private String getDevInfoJson(){
        int devNet;
        // A getNetworkState result above 1 maps to devNet 1; anything else, including 0, 1 or a
        // negative value, maps to 2.
        if(NetUtils.getNetworkState(MyApplication.getInstance()) > 1){
            devNet = 1;
        }else{
            devNet = 2;
        }
        SystemUtils.getDeviceBrand();
        String devType = SystemUtils.getSystemModel();  //手机型号
        String devVersion = SystemUtils.getSystemVersion();  //手机系统版本号
        String osName = ROM.getName();
        String osVersion= ROM.getVersion();
        DevInfoBean devInfoBean = new DevInfoBean();
        devInfoBean.setDevType(devType);
        devInfoBean.setDevNet(devNet);
        // The system version gets the literal prefix "android", e.g. "11" becomes "android11".
        devInfoBean.setDevVersion("android" + devVersion);
        devInfoBean.setDevPageStatus(-1);
        devInfoBean.setDevExtra("");
        // If the version text contains "unknown", only the name is kept. Otherwise name and
        // version are joined with no separator, e.g. name "X" and version "9" give "X9".
        if(osVersion.contains("unknown")){
            devInfoBean.setDevOsVersion(osName);
        }else{
            devInfoBean.setDevOsVersion(osName + osVersion);
        }

        Gson gson = new Gson();
        // Gson serializes every bean field set above, including devPageStatus -1 and the empty
        // devExtra.
        String devInfoJson = gson.toJson(devInfoBean);
        return devInfoJson;
    }
}

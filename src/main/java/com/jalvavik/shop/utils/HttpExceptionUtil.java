/*
 * Reacts to failed HTTP requests by posting an EventBus event that asks for a switch to the backup
 * API host, and performs that switch. check posts only while a backup host is set and not yet in
 * use. changeBaseUrl then makes the backup host current, so later failures post nothing more.
 */
package com.jalvavik.shop.utils;

import com.common.utils.ValidateUtil;
import com.jalvavik.bdsh.api.ApiCommonConstants;
import com.jalvavik.bdsh.api.ApiConstants;
import com.jalvavik.bdsh.api.ApiMainCommonConstants;
import com.jalvavik.bdsh.appConfig.MyApplication;
import com.jalvavik.bdsh.utils.ChangeBaseUrlEvent;
import com.jalvavik.bdsh.utils.SysSettingUtils;
import com.lidroid.xutils.exception.HttpException;

import de.greenrobot.event.EventBus;

public class HttpExceptionUtil {


    public static synchronized void check(HttpException error,String msg){
        // Codes 0 and 400 or above qualify. For example, 404 or 0 can trigger a switch, while 302
        // cannot. base_host must be non-null, because equals is called on it.
        if (error.getExceptionCode() >= 400 || error.getExceptionCode() ==0) {
            // 有备用地址且当前未使用备用地址时，通知切换
            if (ValidateUtil.isNotNull(ApiConstants.base_host_backup) && !ApiConstants.base_host.equals(ApiConstants.base_host_backup)) {
                EventBus.getDefault().post(new ChangeBaseUrlEvent(121));
            }
        }
    }

    public static void changeBaseUrl(){
        // The host is set before the other constant holders are refreshed and the settings
        // re-fetched, so those requests already go to the backup host.
        ApiConstants.base_host = ApiConstants.base_host_backup;
        ApiCommonConstants.changeBaseHost();
        ApiMainCommonConstants.changeBaseHost(ApiConstants.base_host);
        // 重新获取相关信息数据.
        SysSettingUtils.getSysApiVersion(MyApplication.getInstance());
        SysSettingUtils.getSettingMobile(MyApplication.getInstance());
        SysSettingUtils.getSetting(MyApplication.getInstance());
    }
}

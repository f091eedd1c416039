/*
 * Starts or stops automatic refreshing of the new-order list. Each call goes to the static methods
 * of NewOrderFragmentV2 when SysMetaDataUtils reports system version 2, and to
 * NewOrderBaseFragment for any other version.
 */
package com.jalvavik.shop.utils;

import android.content.Context;

import com.common.sys.SysMetaDataUtils;
import com.jalvavik.bdsh.fragment.NewOrderBaseFragment;
import com.jalvavik.shop.fragment.NewOrderFragmentV2;

public class NewOrderServiceUtils {
    public static void autoRefresh(Context context){
        int sysVersion = SysMetaDataUtils.getSysVersion(context);
        switch (sysVersion){
            case 2:
                NewOrderFragmentV2.autoRefresh();
                break;
            default:
                NewOrderBaseFragment.autoRefresh();
                break;
        }
    }
    public static void stopAuto(Context context){
        int sysVersion = SysMetaDataUtils.getSysVersion(context);
        // Uses the same version switch as autoRefresh, so while the version is unchanged the stop
        // goes to the same fragment class that was started.
        switch (sysVersion){
            case 2:
                NewOrderFragmentV2.stopAuto();
                break;
            default:
                NewOrderBaseFragment.stopAuto();
                break;
        }
    }
}

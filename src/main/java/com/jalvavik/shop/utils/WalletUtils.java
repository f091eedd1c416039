/*
 * Opens WalletPopActivityV2 with extras for the account number, the name, two money amounts, the
 * monthly count string and an open id. Each extra is stored under a key equal to its parameter
 * name.
 */
package com.jalvavik.shop.utils;

import android.content.Context;
import android.content.Intent;

import com.common.sys.SysMetaDataUtils;
import com.jalvavik.shop.activity.WalletPopActivityV2;

public class WalletUtils {
    public static void gotoPop(Context context, String number, String name, Double money, Double fcMoney,
                               String monthPopTimes, String tenpayopenId){

        int sysVersion = SysMetaDataUtils.getSysVersion(context);
        // The version-2 branch and the default branch build the same intent, so the activity and
        // the extras are identical for every system version.
        switch (sysVersion) {
            case 2:
                Intent intent = new Intent(context, WalletPopActivityV2.class);
                intent.putExtra("number", number);
                intent.putExtra("name", name);
                // money and fcMoney are passed as Double objects under the keys "money" and
                // "fcMoney", and a null value is passed on as given.
                intent.putExtra("money", money);
                intent.putExtra("fcMoney", fcMoney);
                intent.putExtra("monthPopTimes", monthPopTimes);
                intent.putExtra("tenpayopenId", tenpayopenId);
                context.startActivity(intent);
                break;
            default:
                Intent intent1 = new Intent(context, WalletPopActivityV2.class);
                intent1.putExtra("number", number);
                intent1.putExtra("name", name);
                intent1.putExtra("money", money);
                intent1.putExtra("fcMoney", fcMoney);
                intent1.putExtra("monthPopTimes", monthPopTimes);
                intent1.putExtra("tenpayopenId", tenpayopenId);
                context.startActivity(intent1);
                break;
        }
    }
}

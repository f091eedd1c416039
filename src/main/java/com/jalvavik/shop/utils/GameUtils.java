/*
 * Opens activity-rule editing and activity management, each in one of two versions. The rule
 * editor is chosen by a version number read from app metadata, and the management screen by a flag
 * read through SharePreferenceMethodUtils.
 */
package com.jalvavik.shop.utils;

import android.content.Context;
import android.content.Intent;

import com.common.sys.SysMetaDataUtils;
import com.jalvavik.bdsh.activity.management.HuoDongRuleModifyActivity;
import com.jalvavik.shop.activity.huodong.EventManagementActivity;
import com.jalvavik.shop.activity.huodong.HuoDongManagerActivityV2;
import com.jalvavik.shop.activity.huodong.HuoDongRuleModifyActivityV2;

import java.io.Serializable;

/**
 * 游戏统一工具类
 */
public class GameUtils {

    /**
     * 根据入口类型-进入相应规则编辑界面
     * @param context
     * @param type
     * @param ruleListBean
     * @param pId
     * @param gameType
     */
    public static void gotoRule(Context context,String type, Serializable ruleListBean,String pId,String gameType) {
        // 获取系统内部的版本号
        int sysVersion = SysMetaDataUtils.getSysVersion(context);
        int kszb_version = 2;
        // Only a system version exactly equal to 2 picks the V2 editor. Example: sysVersion 2
        // gives result 0 and opens the V2 editor; 1 or 3 gives a nonzero result and opens the
        // older editor.
        int result = kszb_version - sysVersion;
        Intent intent;
        if (result == 0) {
            intent = new Intent(context, HuoDongRuleModifyActivityV2.class);
        } else {
            intent = new Intent(context, HuoDongRuleModifyActivity.class);
        }
        // Both editors receive the same four extras, and ruleListBean travels as a Serializable.
        intent.putExtra("type", type);
        intent.putExtra("ruleListBean", ruleListBean);
        intent.putExtra("pId", pId);
        intent.putExtra("gameType", gameType);
        context.startActivity(intent);
    }

    /**
     * 根据入口类型-进入管理界面
     * @param context
     */
    public static void gotoManagement(Context context) {
        String showNewActivityManageMent = SharePreferenceMethodUtils.getShowNewActivityManageMent();
        Intent intent;
        // Only the exact string "1" opens EventManagementActivity. Calling equals on the literal
        // means a null flag simply falls to HuoDongManagerActivityV2 without an exception.
        if ("1".equals(showNewActivityManageMent)) {
            intent = new Intent(context, EventManagementActivity.class);
        } else {
            intent = new Intent(context, HuoDongManagerActivityV2.class);
        }
        context.startActivity(intent);
    }
}

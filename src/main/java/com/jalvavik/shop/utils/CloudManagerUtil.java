/*
 * Static helpers for the corridor and business-circle screens. They open screens through explicit
 * intents and build the list fragments with their single string argument in a Bundle. Callers and
 * target screens must agree on the extra and argument keys used here: "position", "id", "status",
 * "type" and "signStates".
 */
package com.jalvavik.shop.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jalvavik.shop.activity.manager.BusinessCircleDetailsActivity;
import com.jalvavik.shop.activity.manager.BussnessCircleActivity;
import com.jalvavik.shop.activity.manager.CloudManagerActivity;
import com.jalvavik.shop.activity.manager.CorridorManagerActivity;
import com.jalvavik.shop.fragment.BussnessCircleFragment;
import com.jalvavik.shop.fragment.GroupPackageFragment;

public class CloudManagerUtil {
    /**
     * 跳转-设置走廊
     * @param context
     * @param position 位置
     */
    public static void gotoSignBussinessCircleActivity(Context context,int position) {
        // The context must be able to start activities. A non-activity context needs
        // FLAG_ACTIVITY_NEW_TASK, which this helper does not add.
        Intent intent = new Intent(context, BussnessCircleActivity.class);
        // The int is passed through unchanged, and the target screen must read it under the same
        // "position" key.
        intent.putExtra("position",position);
        context.startActivity(intent);
    }

    /**
     * 走廊设置--签约商圈列表
     * signStates:商圈状态
     * @return
     */
    public static   BussnessCircleFragment getSigninBussinessCircleFragment(String signStates) {
         BussnessCircleFragment customMarketingFragment = new  BussnessCircleFragment();
        Bundle bundle = new Bundle();
        // Passing the state through setArguments rather than a constructor lets it survive when
        // the system recreates the fragment.
        bundle.putString("signStates",signStates);
        customMarketingFragment.setArguments(bundle);
        return customMarketingFragment;
    }

    /**
     * 平台-组团大包列表
     * type:列表类型
     * @return
     */
    public static GroupPackageFragment getGroupPackageFragment(String type) {
        GroupPackageFragment customMarketingFragment = new GroupPackageFragment();
        Bundle bundle = new Bundle();
        // Same pattern as the business-circle fragment. A null type is stored as a null argument.
        bundle.putString("type", type);
        customMarketingFragment.setArguments(bundle);
        return customMarketingFragment;
    }

    /**
     * 跳转-商圈详情
     * @param context
     * @param id
     * @param signStatus
     */
    public static void gotoCircleDetailsActivity(Context context, String id, String signStatus) {
        Intent intent = new Intent(context, BusinessCircleDetailsActivity.class);
        intent.putExtra("id", id);
        // The status is stored under "status", not "signStatus", so readers must use that key.
        intent.putExtra("status", signStatus);
        context.startActivity(intent);
    }

    /**
     * 跳转-云点赞
     * @param context
     * @param type
     */
    public static void gotoCloudManager(Context context, int type) {
        Intent intentCloudManager = new Intent(context, CloudManagerActivity.class);
        // Here "type" is an int extra, unlike the String "type" argument of the group-package
        // fragment, so the reader must use getIntExtra.
        intentCloudManager.putExtra("type", type);
        context.startActivity(intentCloudManager);
    }

    /**
     * 打开走廊管理界面
     * @param context
     */
    public static void gotoCorridorManager(Context context) {
        Intent intentCloudManager = new Intent(context, CorridorManagerActivity.class);
        context.startActivity(intentCloudManager);
    }
}

/*
 * Opens printer setup, map, goods image, login and registration screens from a given Context, each
 * with a new explicit Intent. Most helpers only start the screen. The printer-add helpers,
 * gotoGoodsImages and restartRegisterActivity pass extras, gotoDeviceListActivity expects a
 * result, and the two restart helpers replace the whole task.
 */
package com.jalvavik.shop.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.common.BTPrint.print.DeviceListActivity;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.activity.MapMarkerActivity;
import com.jalvavik.bdsh.activity.mine.AddFeiGePrinterActivity;
import com.jalvavik.bdsh.activity.mine.EditPrintInfoActivity;
import com.jalvavik.bdsh.activity.mine.NewSysSettingPrintActivity;
import com.jalvavik.bdsh.activity.mine.PrintFormatActivity;
import com.jalvavik.bdsh.activity.mine.PrintNumActivity;
import com.jalvavik.bdsh.activity.start.RegisterActivity;
import com.jalvavik.shop.activity.LoginActivityV2;
import com.jalvavik.shop.activity.good.GroupGoodsImagesActivity;

/**
 * 说明: 打开新的activity
 */
public class JumpActivityUtil {

    public static void gotoSysSettingPrintActivity(Context mContext) {
            Intent intent = new Intent(mContext, NewSysSettingPrintActivity.class);
            mContext.startActivity(intent);
    }

    public static void gotoEditPrintInfoActivity(Context mContext) {
        Intent intent = new Intent(mContext, EditPrintInfoActivity.class);
        mContext.startActivity(intent);
    }

    public static void gotoPrintFormatActivity(Context mContext) {
        Intent intent = new Intent(mContext, PrintFormatActivity.class);
        mContext.startActivity(intent);
    }

    public static void gotoPrintNumActivity(Context mContext) {
        Intent intent = new Intent(mContext, PrintNumActivity.class);
        mContext.startActivity(intent);
    }

    public static void gotoDeviceListActivity(Context mContext) {
        // The Context must be an Activity, or the cast throws ClassCastException. Request code 1
        // is what the caller's onActivityResult receives back for this screen.
        Intent intent = new Intent(mContext, DeviceListActivity.class);
        ((Activity) mContext).startActivityForResult(intent, 1);
    }

    /**
     * Both printer-add helpers open AddFeiGePrinterActivity. They differ only in type (1 here, 2
     * in gotoFEPrinterActivity) and in the localized title read from string resources.
     */
    public static void gotoYLYPrinterActivity(Context mContext) {
        Intent intent = new Intent(mContext, AddFeiGePrinterActivity.class);
        intent.putExtra("type", "1");
        intent.putExtra("title", mContext.getResources().getString(R.string.Add_Yilian_Printer));
        mContext.startActivity(intent);
    }

    public static void gotoFEPrinterActivity(Context mContext) {
        Intent intent = new Intent(mContext, AddFeiGePrinterActivity.class);
        intent.putExtra("type", "2");
        intent.putExtra("title", mContext.getResources().getString(R.string.Add_Flying_Printer));
        mContext.startActivity(intent);
    }

    public static void gotoMapAddress(Context mContext){
        Intent intent = new Intent(mContext, MapMarkerActivity.class);
        mContext.startActivity(intent);
    }

    public static void gotoGoodsImages(Context mContext, int type, String categoryId, String goodsId){
        Intent intent = new Intent(mContext, GroupGoodsImagesActivity.class);
        // Keys come from GroupGoodsImagesActivity.Extras, and type is put as an int.
        intent.putExtra(GroupGoodsImagesActivity.Extras.TYPE, type);
        intent.putExtra(GroupGoodsImagesActivity.Extras.CATEGORY_ID, categoryId);
        intent.putExtra(GroupGoodsImagesActivity.Extras.GOODSID, goodsId);
        mContext.startActivity(intent);
    }

    public static void restartLoginActivityV2(Context context){
        Intent _Intent = new Intent(context, LoginActivityV2.class);
        // CLEAR_TASK takes effect only together with NEW_TASK. Together they finish every activity
        // in the task, so login becomes the only screen and Back cannot return to earlier ones.
        // NEW_TASK also allows calling this from a non-Activity Context.
        _Intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(_Intent);
    }

    /**
     * 打开注册页面
     */
    public static void restartRegisterActivity(Context context) {
        Intent _Intent = new Intent(context, RegisterActivity.class);
        _Intent.putExtra("type","register");
        // Uses the same task reset as restartLoginActivityV2, with the extra type set to register.
        _Intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(_Intent);
    }

}

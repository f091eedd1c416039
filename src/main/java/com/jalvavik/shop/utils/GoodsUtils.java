/*
 * Static helpers that open goods, category, group-package, specification and attribute screens.
 * Each builds an explicit Intent, fills it with extras and starts it from the given Context.
 * Several helpers first read SysMetaDataUtils.getSysVersion: version 2 routes to the V2 screens,
 * and any other value either opens the older screens or, for specs and attributes, starts nothing.
 * No state is kept between calls, and each extra key must match the key the target screen reads.
 */
package com.jalvavik.shop.utils;

import android.content.Context;
import android.content.Intent;

import com.common.sys.SysMetaDataUtils;
import com.jalvavik.bdsh.activity.ReleaseGoodsActivity;
import com.jalvavik.bdsh.activity.management.ChooseReleaseActivity;
import com.jalvavik.bdsh.activity.management.EditInfoGoodsActivity;
import com.jalvavik.bdsh.activity.management.EditInfoGoodsNameActivity;
import com.jalvavik.bdsh.activity.management.GoodsActivity;
import com.jalvavik.shop.bean.BannerBean;
import com.jalvavik.bdsh.bean.ChooseReleaseBean;
import com.jalvavik.shop.activity.good.GoodsAddEditActivityV2;
import com.jalvavik.shop.activity.good.GoodsAttrAddEditActivityV2;
import com.jalvavik.shop.activity.good.GoodsAttrListActivityV2;
import com.jalvavik.shop.activity.good.GoodsBannerActivity;
import com.jalvavik.shop.activity.good.GoodsSpecsAddEditActivityV2;
import com.jalvavik.shop.activity.good.GoodsSpecsListActivityV2;
import com.jalvavik.shop.activity.group.GroupAddEditActivity;
import com.jalvavik.shop.activity.group.GroupItemActivity;
import com.jalvavik.shop.activity.group.GroupPackageActivity;
import com.jalvavik.shop.activity.manager.GoodsActivityV2;

import java.io.Serializable;
import java.util.List;

/**
 * 商品相关
 */
public class GoodsUtils {

    /**
     * Passes the banner type, the category id and the selected banner entry under the key
     * constants that GoodsBannerActivity declares, so both sides stay in step. sData goes through
     * the Serializable or Parcelable overload of putExtra.
     */
    public static void gotoGoodsBanner(Context mContext, String type, String categoryId, BannerBean.DataBean sData) {
        Intent intent = new Intent(mContext, GoodsBannerActivity.class);
        intent.putExtra(GoodsBannerActivity.EXTRA_CODE.S_TYPE, type);
        intent.putExtra(GoodsBannerActivity.EXTRA_CODE.S_CATEGORY_ID, categoryId);
        intent.putExtra(GoodsBannerActivity.EXTRA_CODE.S_DATA, sData);
        mContext.startActivity(intent);
    }

    /**
     * The category list is cast to Serializable. The cast throws ClassCastException if the caller
     * passes a List implementation that is not Serializable (ArrayList is). orderType and level
     * are boxed Integers, so they also go through the Serializable overload and may be null.
     */
    public static void gotoGoodsType(Context mContext, String type, Integer orderType, Integer level, String categoryId, List<ChooseReleaseBean.DataBean.GoodsCategoryVOListBean>sData) {
        Intent intent = new Intent(mContext, ChooseReleaseActivity.class);
        intent.putExtra(ChooseReleaseActivity.EXTRA_CODE.S_TYPE, type);
        intent.putExtra(ChooseReleaseActivity.EXTRA_CODE.I_ORDER_TYPE, orderType);
        intent.putExtra(ChooseReleaseActivity.EXTRA_CODE.I_LEVEL, level);
        intent.putExtra(ChooseReleaseActivity.EXTRA_CODE.S_CATEGORY_ID, categoryId);
        intent.putExtra(ChooseReleaseActivity.EXTRA_CODE.O_DATA, (Serializable) sData);
        mContext.startActivity(intent);
    }

    public static void gotoGoodsManage(Context mContext, Integer orderType) {
        Intent intent;
        int sysVersion = SysMetaDataUtils.getSysVersion(mContext);
        // 2 - sysVersion != 0 is simply sysVersion != 2. For example, version 2 opens
        // GoodsActivityV2, while 1 or 3 opens the older GoodsActivity.
        if(2 - sysVersion!=0){
            intent = new Intent(mContext, GoodsActivity.class);
        }else {
            intent = new Intent(mContext, GoodsActivityV2.class);
        }
        // The order-type key comes from GoodsActivityV2.EXTRA_CODE in both branches.
        intent.putExtra(GoodsActivityV2.EXTRA_CODE.I_ORDER_TYPE, orderType);
        mContext.startActivity(intent);
    }

    public static void gotoGroupPackageManage(Context mContext) {
        Intent intent = new Intent(mContext, GroupPackageActivity.class);
        mContext.startActivity(intent);
    }

    public static void gotoGroupItem(Context mContext) {
        Intent intent = new Intent(mContext, GroupItemActivity.class);
        mContext.startActivity(intent);
    }


    /**
     * Uses the literal keys type, kind, goodsId and categoryId, which GroupAddEditActivity must
     * read with the same spelling.
     */
    public static void gotoGroupAddEdit(Context mContext, String type, String kind, String goodsId, String categoryId) {
        Intent intent = new Intent(mContext, GroupAddEditActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("kind", kind);
        intent.putExtra("goodsId", goodsId);
        intent.putExtra("categoryId", categoryId);
        mContext.startActivity(intent);
    }

    public static void gotoEditInfo(Context context, String type, String value) {
        Intent intent = new Intent(context, EditInfoGoodsActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("value", value);
        context.startActivity(intent);
    }

    public static void gotoAddEditGoods(Context context, String from_activity, String type,
                                        String shopId, String categoryId, String categoryName, String goodsId, Integer orderType) {
        // Forwards with empty strings for secondCategoryName and baseCategoryId, so the target
        // still receives those two keys, only empty.
        gotoAddEditGoods(context,from_activity,type,shopId,categoryId,categoryName,goodsId, orderType,"","");
    }

    public static void gotoAddEditGoods(Context context, String from_activity, String type,
                                        String shopId, String categoryId, String categoryName, String goodsId, Integer orderType,
                                        String secondCategoryName, String baseCategoryId) {
        Intent intent;
        int sysVersion = SysMetaDataUtils.getSysVersion(context);
        // Uses the same version split as gotoGoodsManage: version 2 opens GoodsAddEditActivityV2
        // and any other value opens ReleaseGoodsActivity. Both receive the same nine extras, with
        // from_activity stored under the key activity.
        if(2 - sysVersion!=0){
            intent = new Intent(context, ReleaseGoodsActivity.class);
        }else {
            intent = new Intent(context, GoodsAddEditActivityV2.class);
        }
        intent.putExtra("activity", from_activity);
        intent.putExtra("type", type);
        intent.putExtra("shopId", shopId);
        intent.putExtra("categoryId", categoryId);
        intent.putExtra("categoryName", categoryName);
        intent.putExtra("secondCategoryName", secondCategoryName);
        intent.putExtra("goodsId", goodsId);
        intent.putExtra("orderType", orderType);
        intent.putExtra("baseCategoryId", baseCategoryId);
        context.startActivity(intent);
    }

    public static void gotoSpecsList(Context mContext, String type, String goodsId, String stock) {
        int sysVersion = SysMetaDataUtils.getSysVersion(mContext);
        // Only version 2 has a specs list screen here. For any other version the call returns
        // without starting anything and without telling the caller.
        if(2 - sysVersion==0){
            Intent intent = new Intent(mContext, GoodsSpecsListActivityV2.class);
            intent.putExtra("type", type);
            intent.putExtra("goodsId", goodsId);
            intent.putExtra("stock", stock);
            mContext.startActivity(intent);
        }
    }

    /**
     * position and stock are put as String extras, so they are not found by getIntExtra on the
     * receiving side.
     */
    public static void gotoSpecsAddEdit(Context mContext,String type, String goodsId, String position, String stock) {
        int sysVersion = SysMetaDataUtils.getSysVersion(mContext);
        if(2 - sysVersion==0){
            Intent intent = new Intent(mContext, GoodsSpecsAddEditActivityV2.class);
            intent.putExtra("type", type);
            intent.putExtra("goodsId", goodsId);
            intent.putExtra("position", position);
            intent.putExtra("stock", stock);
            mContext.startActivity(intent);
        }
    }

    /**
     * Like the specs helpers, this opens the attribute list only on version 2 and otherwise does
     * nothing.
     */
    public static void gotoAttrList(Context mContext, String type, String goodsId) {
        int sysVersion = SysMetaDataUtils.getSysVersion(mContext);
        if(2 - sysVersion==0){
            Intent intent = new Intent(mContext, GoodsAttrListActivityV2.class);
            intent.putExtra("type", type);
            intent.putExtra("goodsId", goodsId);
            mContext.startActivity(intent);
        }

    }

    /**
     * goodsAttrId (Long) and position (Integer) are boxed, so they go through the Serializable
     * overload of putExtra and may be null.
     */
    public static void gotoAttrAddEdit(Context mContext, String type, String goodsId, Long goodsAttrId, Integer position) {
        int sysVersion = SysMetaDataUtils.getSysVersion(mContext);
        if(2 - sysVersion==0){
            Intent intent = new Intent(mContext, GoodsAttrAddEditActivityV2.class);
            intent.putExtra("type", type);
            intent.putExtra("goodsId", goodsId);
            intent.putExtra("position", position);
            intent.putExtra("goodsAttrId", goodsAttrId);
            mContext.startActivity(intent);
        }
    }

    // 输入多语言名字
    public static void gotoMultiLanguageName(Context mContext, String type, String nameLang, Integer position) {
        // The multi-language value nameLang is stored under the key name, not nameLang.
        Intent intent = new Intent(mContext, EditInfoGoodsNameActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("name", nameLang);
        intent.putExtra("position", position);
        mContext.startActivity(intent);
    }
}

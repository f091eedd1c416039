/*
 * Starts GoodsModifyOrDelActivity to modify or delete an entry, and ShopBannerActivity for shop
 * banners. The two gotoGoodsModifyOrDel overloads pass the same text fields, and the longer one
 * adds a level, the current image and an optional required flag.
 */
package com.jalvavik.shop.utils;

import android.content.Context;
import android.content.Intent;

import com.jalvavik.bdsh.activity.management.GoodsModifyOrDelActivity;
import com.jalvavik.shop.activity.manager.ShopBannerActivity;

public class ManagementUtils {

    public static void gotoGoodsModifyOrDel(Context mContext, String name, String nameLang, String descs, String descsLang, String shopId, String orderNo, String catrgoryId) {
        Intent intent = new Intent(mContext, GoodsModifyOrDelActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("nameLang", nameLang);
        intent.putExtra("descs", descs);
        intent.putExtra("descsLang", descsLang);
        intent.putExtra("shopId", shopId);
        intent.putExtra("orderNo", orderNo);
        // The catrgoryId parameter is stored under the key categoryId.
        intent.putExtra("categoryId", catrgoryId);
        mContext.startActivity(intent);
    }

    public static void gotoGoodsModifyOrDel(Context mContext, int level,String imgUrl, String name, String nameLang, String descs, String descsLang, String shopId, String orderNo, String catrgoryId,Integer isRequired) {
        Intent intent = new Intent(mContext, GoodsModifyOrDelActivity.class);
        intent.putExtra("level", level);
        // imgUrl is stored under the key currentImg, and level is always put as an int.
        intent.putExtra("currentImg", imgUrl);
        intent.putExtra("name", name);
        intent.putExtra("nameLang", nameLang);
        intent.putExtra("descs", descs);
        intent.putExtra("descsLang", descsLang);
        intent.putExtra("shopId", shopId);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("categoryId", catrgoryId);
        // isRequired is put only when non-null, so the receiver can use hasExtra to tell an unset
        // flag from a given value.
        if(isRequired!=null)intent.putExtra("isRequired",isRequired);
        mContext.startActivity(intent);
    }

    public static void gotoShopBanner(Context mContext) {
        Intent intent = new Intent(mContext, ShopBannerActivity.class);
        mContext.startActivity(intent);
    }
}

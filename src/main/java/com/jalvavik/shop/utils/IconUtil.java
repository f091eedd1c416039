/*
 * Loads configurable icons from the server, applies them to views, and picks localized
 * order-status drawables. getIconList requests icons of one type and reports the outcome through
 * IconCallBack. The caller then passes each IconBean.DataBean to setUpIcon, which sets the label
 * from getNameText and loads the image with Glide. The drawable pickers map a language code to a
 * resource id, with a fallback for empty or unknown codes.
 */
package com.jalvavik.shop.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.common.sys.sysCommon;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.api.ApiManagementActions;
import com.jalvavik.bdsh.utils.LanguageUtils;
import com.jalvavik.bdsh.utils.SysSettingUtils;
import com.jalvavik.shop.bean.IconBean;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

/**
 * 说明: 图标工具类
 */
public class IconUtil {

    public static void getIconList(final Context context, int type,@NonNull final IconCallBack iconCallBack) {
        // 接口版本不够或未开启图标管理时不获取
        if (!(SysSettingUtils.isOverVersion(context, "4.7.85") && sysCommon.hasIconManager())) {
            iconCallBack.onFiled(false);
            return;
        }

        String ICON_TYPE = null;
        // A negative type such as ICONTYPE.ALL (-1) leaves the type null. For example,
        // ICONTYPE.MAIN_TAB becomes the string 6.
        if (type >= 0) {
            ICON_TYPE = type + "";
        }

        ApiManagementActions.getIcon(context, ICON_TYPE,new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("\u83b7\u53d6\u56fe\u6807",responseInfo.result);
                try {
                    IconBean bean = new Gson().fromJson(responseInfo.result, IconBean.class);
                    // Success needs a status of exactly 1 and a data list that
                    // ValidateUtil.isAbsList accepts. A null status, any other status or a
                    // rejected list ends in onFiled(true).
                    if (bean != null && bean.getStatus() != null && bean.getStatus() == 1 && ValidateUtil.isAbsList(bean.getData())) {
                        iconCallBack.onSuccess(bean.getData());
                    } else {
                        iconCallBack.onFiled(true);
                    }
                } catch (Exception e) {
                    iconCallBack.onFiled(true);
                }
            }
            @Override
            public void onFailure(HttpException error, String msg) {
                iconCallBack.onFiled(true);
                LogUtils.eTag("\u83b7\u53d6\u56fe\u6807\u5931\u8d25",msg);
            }
        });
    }

    /**
     * Returns null for null data. An unset language or cn uses name. Otherwise nameLang is decoded
     * with LanguageUtils.getGsonString, falling back to name when that yields nothing. For
     * example, with language en and a nameLang that decodes to no text, name is still shown.
     */
    public static String getNameText(IconBean.DataBean data) {
        if (data == null) return null;

        String text = null;
        String language = SharePreferenceMethodUtils.getSysSameLanguage();
        // App当前语言如果不是中文，且其多语言字段不为空，则用其多语言字段显示。
        if (ValidateUtil.isNotNull(language) && !language.equals("cn") && ValidateUtil.isNotNull(data.getNameLang())) {
            text = LanguageUtils.getGsonString(data.getNameLang());
            if (!ValidateUtil.isNotNull(text)) {
                text = data.getName();
            }
        } else {
            text = data.getName();
        }
        return text;
    }

    /**
     * Label and image are each applied only when both the view and the value are present, so a
     * missing name leaves the view's current text unchanged. The image loads asynchronously and is
     * sized to imgWidth by imgHeight before it is set.
     */
    public static void setUpIcon(final Context context, IconBean.DataBean data, final TextView targetName, final ImageView targetView, final int imgWidth, final int imgHeight) {
        if(data==null)return;
        // 名称
        if (targetName != null && ValidateUtil.isNotNull(getNameText(data))) {
            targetName.setText(getNameText(data));
        }
        // 图标
        if (targetView != null && ValidateUtil.isNotNull(data.getImageUrl())) {
            Glide.with(context).load(data.getImageUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    resource.setBounds(0, 0, imgWidth, imgHeight);
                    targetView.setImageDrawable(resource);
                }
            });
        }
    }

    /**
     * Single-TextView variant that sets the icon as the left compound drawable.
     * setCompoundDrawables uses the drawable's existing bounds, so the setBounds call is what
     * gives the icon a visible size.
     */
    public static void setUpIcon(final Context context, IconBean.DataBean data,final TextView target, final int imgWidth, final int imgHeight) {
        if(data==null||target==null)return;
        // 名称
        if (ValidateUtil.isNotNull(getNameText(data))) {
            target.setText(getNameText(data));
        }
        // 图标
        if (ValidateUtil.isNotNull(data.getImageUrl())) {
            Glide.with(context).load(data.getImageUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    resource.setBounds(0, 0, imgWidth, imgHeight);
                    target.setCompoundDrawables(resource, null, null, null);
                }
            });
        }
    }

    /**
     * Null, empty and unlisted codes, including cn, give icon_tuikuan. en, ms, it and ja each have
     * their own drawable; for example, ja returns icon_tuikuan_ja.
     */
    public static int getDrawbackOrderIcon(String language){
        int drawableId =R.drawable.icon_tuikuan;
        if (ValidateUtil.isNotNull(language)) {
            switch (language) {
                case "en":
                    drawableId = R.drawable.icon_tuikuan_en;
                    break;
                case "ms":
                    drawableId = R.drawable.icon_tuikuan_ms;
                    break;
                case "it":
                    drawableId = R.drawable.icon_tuikuan_it;
                    break;
                case "ja":
                    drawableId = R.drawable.icon_tuikuan_ja;
                    break;
                default:
                    drawableId = R.drawable.icon_tuikuan;
                    break;
            }
        }
        return drawableId;
    }

    public static int getCancelOrderIcon(String language){
        int drawableId = com.amap.api.navi.R.drawable.status_bar_gps_weak_cutout_night;
        if (ValidateUtil.isNotNull(language)) {
            switch (language) {
                case "en":
                    drawableId = com.amap.api.navi.R.drawable.status_bar_gps_weak_day;
                    break;
                case "ms":
                    drawableId = com.amap.api.navi.R.drawable.status_bar_volume_cutout_night;
                    break;
                case "it":
                    drawableId = com.amap.api.navi.R.drawable.status_bar_volume_cutout_day;
                    break;
                default:
                    drawableId = com.amap.api.navi.R.drawable.status_bar_gps_weak_cutout_night;
                    break;
            }
        }
        return drawableId;
    }

    /**
     * Uses the same mapping as getDrawbackOrderIcon for the reservation icon: en, ms, it and ja
     * get localized drawables, and anything else gets icon_yuding.
     */
    public static int getReserveOrderIcon(String language){
        int drawableId = R.drawable.icon_yuding;
        if (ValidateUtil.isNotNull(language)) {
            switch (language) {
                case "en":
                    drawableId = R.drawable.icon_yuding_en;
                    break;
                case "ms":
                    drawableId = R.drawable.icon_yuding_ms;
                    break;
                case "it":
                    drawableId = R.drawable.icon_yuding_it;
                    break;
                case "ja":
                    drawableId = R.drawable.icon_yuding_ja;
                    break;
                default:
                    drawableId = R.drawable.icon_yuding;
                    break;
            }
        }
        return drawableId;
    }

    /**
     * onFiled(false) means the load was skipped by the version or feature check. onFiled(true)
     * means the request ran but failed, was rejected or returned no usable list.
     */
    public interface IconCallBack {
        void onSuccess(List<IconBean.DataBean> list);

        void onFiled(boolean status);
    }
    /**
     * Type codes for getIconList. ALL is negative, so it is sent as a null type, while the other
     * values are sent as their decimal string.
     */
    public static class ICONTYPE {
        public static final int ALL = -1;
        public static final int MAIN_TAB = 6;
        public static final int MANAGEMENT = 8;
        public static final int GROUP_ORDER = 12;
        public static final int NEW_ORDER = 13;
    }
}

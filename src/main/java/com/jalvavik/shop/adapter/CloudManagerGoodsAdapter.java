/*
 * Binds GoodsListBean.DataBean items to the cloud-goods management list through BaseQuickAdapter,
 * which calls convert for each item it binds. Each row shows the image, a sold-out marker, monthly
 * sales with stock, and the price with the stored currency unit. It also shows a button labelled
 * to turn the product into a cloud good or back into a normal one, and taps on it reach the owner
 * through the base adapter's child-click mechanism. The product name comes from the multilingual
 * field when the app language is English.
 */
package com.jalvavik.shop.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.bean.GoodsListBean;
import com.jalvavik.bdsh.utils.LanguageUtils;
import com.jalvavik.bdsh.utils.SharePreferenceUtils;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;

import java.util.List;

public class CloudManagerGoodsAdapter extends BaseQuickAdapter<GoodsListBean.DataBean, BaseViewHolder> {
    /**
     * Created lazily on the first bind from the base adapter's mContext and kept for later binds.
     */
    private SharePreferenceUtils sharePreferenceUtils;

    public CloudManagerGoodsAdapter(@Nullable List<GoodsListBean.DataBean> data) {
        super(R.layout.item_cloudmanagergoods, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsListBean.DataBean item) {
        ImageView iv_image = (ImageView) helper.getView(R.id.iv_image);
        ImageView iv_souwan = (ImageView) helper.getView(R.id.iv_souwan);
        TextView tv_shop_name = (TextView) helper.getView(R.id.tv_shop_name);
        TextView tv_sellCount = (TextView) helper.getView(R.id.tv_sellCount);
        TextView tv_price = (TextView) helper.getView(R.id.tv_price);
        TextView tv_setcloudshop = (TextView) helper.getView(R.id.tv_setcloudshop);

        // Registers the button as a child click target, so the owner handles it through the base
        // adapter's child-click listener rather than a listener set here.
        helper.addOnClickListener(R.id.tv_setcloudshop);


        if (sharePreferenceUtils == null) {
            sharePreferenceUtils = new SharePreferenceUtils(mContext);
        }
        String name = "";
        String language = SharePreferenceMethodUtils.getSysSameLanguage();
        // Only the exact code "en" selects the multilingual name. Empty or other language codes
        // fall back to getName().
        if (!TextUtils.isEmpty(language) && language.equals("en")) {
            name = LanguageUtils.getGsonString(item.getNameLang());
        } else {
            name = item.getName();
        }
        Glide.with(mContext).load(item.getImageUrl()).override(100, 100).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.status_bar_battery_cutout_charging_bg_night).error(R.layout.ae_navigation_footer_portrait).into(iv_image);


        // isSelling 1 hides the sold-out image, and any other value shows it.
        if (item.getIsSelling() == 1) {
            iv_souwan.setVisibility(View.GONE);
        } else {
            iv_souwan.setVisibility(View.VISIBLE);
        }
        // Sales and stock share one TextView, separated by a single space.
        tv_sellCount.setText(mContext.getResources().getString(R.string.monthly_sales) + item.getSellCount() + " " + mContext.getResources().getString(R.string.inventory) + item.getStock());

        tv_price.setText(SharePreferenceMethodUtils.getCurrencyUnit() + item.getPrice());

        // cloudGoodType 2 or 3 means the item is already a cloud good, so the button offers to set
        // it back to normal. Null or any other value offers to make it a cloud good.
        if (item.getCloudGoodType() != null && (item.getCloudGoodType() - 2 == 0 || item.getCloudGoodType() - 3 == 0)) {
            tv_setcloudshop.setText(mContext.getResources().getString(R.string.Set_as_normal_product));
        } else {
            tv_setcloudshop.setText(mContext.getResources().getString(R.string.Set_CloudGoods));
        }

        // Items of type "2" get a voucher suffix appended to the name.
        if(!TextUtils.isEmpty(item.getType()) && item.getType().equals("2")){
            tv_shop_name.setText(name+"【代金券】");
        }else {
            tv_shop_name.setText(name);
        }

    }



}

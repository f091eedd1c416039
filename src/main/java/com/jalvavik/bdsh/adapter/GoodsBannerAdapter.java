/*
 * Shows banner images in a BaseQuickAdapter list, loading each item's image URL into the row's
 * img_banner with Glide.
 */
package com.jalvavik.bdsh.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalin.kujiangshop.R;
import com.jalvavik.shop.bean.BannerBean;

/**
 * 类描述  轮播图
 */
public class GoodsBannerAdapter extends BaseQuickAdapter<BannerBean.DataBean, BaseViewHolder> {



    private Context context;


    public GoodsBannerAdapter(Context context) {
        // The adapter starts with no data (null), so items must be supplied later through
        // BaseQuickAdapter's data methods.
        super(R.layout.item_goods_banner, null);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final BannerBean.DataBean item) {

        ImageView img_banner = helper.getView(R.id.img_banner);

        Glide.with(context).load(item.getImageUrl()).into(img_banner);
    }
}

/*
 * Shows a product's images as banner items through BaseQuickAdapter, starting with no data until
 * the caller supplies a list. Each item loads its URL into the image view with Glide and hides the
 * edit label. The edit and delete views are both registered as child click targets for the owner
 * to handle.
 */
package com.jalvavik.shop.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.bean.GoodsBean;

public class GoodsBannerAdapter extends BaseQuickAdapter<GoodsBean.InfoBean.GoodsImagesListBean, BaseViewHolder> {

    private Context context;


    public GoodsBannerAdapter(Context context) {
        // Passing null as the data lets the base adapter start with an empty list.
        super(R.layout.item_banner_view, null);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsBean.InfoBean.GoodsImagesListBean item) {
        ImageView img_Banner = (ImageView) helper.getView(R.id.img_banner);
        TextView tv_edit = helper.getView(R.id.tv_edit);
        // The edit label is hidden on every bind, so a recycled row never shows it, yet it is
        // still registered as a click target below.
        tv_edit.setVisibility(View.GONE);
        Glide.with(context).load(item.getUrl()).into(img_Banner);
        helper.addOnClickListener(R.id.tv_edit);
        helper.addOnClickListener(R.id.tv_delete);

    }
}

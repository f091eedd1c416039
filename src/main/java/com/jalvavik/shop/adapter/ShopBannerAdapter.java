/*
 * Binds banner rows that show an image, edit, delete and link buttons and, for banners linked to a
 * good, a preview of that good fetched from the server. Each convert call hides the preview first.
 * For link type 5 it then requests the goods detail asynchronously and fills in the name and icon
 * only if the row still shows the same banner. Button taps are reported through BaseQuickAdapter's
 * child-click mechanism rather than handled here.
 */
package com.jalvavik.shop.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.api.ApiManagementActions;
import com.jalvavik.shop.bean.BannerBean;
import com.jalvavik.bdsh.bean.GoodsBean;
import com.jalvavik.bdsh.utils.LanguageUtils;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

public class ShopBannerAdapter extends BaseQuickAdapter<BannerBean.DataBean, BaseViewHolder> {

    private Context context;

    /**
     * Controls only whether the link button is visible on the rows.
     */
    private boolean showLink = false;

    private String shopId;

    public ShopBannerAdapter(Context context, boolean showLink) {
        super(R.layout.item_banner_view, null);
        this.context = context;
        this.showLink = showLink;
    }

    /**
     * Shop id sent with each goods-detail request; it stays null until set, so set it before rows
     * are bound.
     */
    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    @Override
    protected void convert(BaseViewHolder helper, BannerBean.DataBean item) {
        ImageView imgBanner = helper.getView(R.id.img_banner);

        final View linkedGoodsLayout = helper.getView(R.id.linked_goods_layout);
        // Hidden first because holders are recycled: otherwise a preview left visible from an
        // earlier banner would show on a banner without one.
        linkedGoodsLayout.setVisibility(View.GONE);
        // The tag records which banner this view belongs to now; the async callback compares
        // against it.
        linkedGoodsLayout.setTag(item);

        final ImageView goodsIcon = helper.getView(R.id.iv_goods_icon);
        final TextView goodsNameText = helper.getView(R.id.tv_goods_name);

        final TextView link = helper.getView(R.id.tv_link);
        link.setVisibility(showLink ? View.VISIBLE : View.GONE);
        // Only banners with isLink 1, linkType 5 and a non-empty link fetch a preview; the link
        // string is passed to the goods-detail request.
        if (item.getIsLink() != null && 1 == item.getIsLink() && item.getLinkType() != null && item.getLinkType() == 5 && ValidateUtil.isNotNull(item.getLink())) {
            ApiManagementActions.getGoodsDetail(shopId, "", item.getLink(), new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    LogUtils.eTag("商品信息", responseInfo.result);
                    // If the view was rebound to another banner before the reply arrived, the tag
                    // no longer matches and the stale result is dropped.
                    if (linkedGoodsLayout.getTag() != item) {
                        return;
                    }

                    GoodsBean bean = null;
                    try {
                        // Malformed JSON leaves bean null, so the preview stays hidden.
                        bean = new Gson().fromJson(responseInfo.result, GoodsBean.class);
                    } catch (JsonSyntaxException e) {
                    }

                    if (bean != null && 1 == bean.getStatus() && bean.getInfo() != null) {
                        linkedGoodsLayout.setVisibility(View.VISIBLE);
                        GoodsBean.InfoBean goodsInfoBean = bean.getInfo();
                        String language = SharePreferenceMethodUtils.getSysSameLanguage();
                        String goodsName = "";
                        // Any saved language other than "cn" takes the name from nameLang through
                        // LanguageUtils; "cn" or no saved language uses the plain name.
                        if (ValidateUtil.isNotNull(language) && !language.equals("cn")) {
                            goodsName = LanguageUtils.getGsonString(goodsInfoBean.getNameLang());
                        } else {
                            goodsName = goodsInfoBean.getName();
                        }
                        goodsNameText.setText(goodsName);
                        // Without an image URL the icon keeps whatever it showed before.
                        if(ValidateUtil.isNotNull(goodsInfoBean.getImageUrl())){
                            Glide.with(context)
                                    .load(goodsInfoBean.getImageUrl())
                                    .error(R.drawable.landfront_gg)
                                    .into(goodsIcon);
                        }
                    }
                }

                // On failure the preview simply stays hidden.
                @Override
                public void onFailure(HttpException e, String s) {

                }
            });
        }


        Glide.with(context)
                .load(item.getImageUrl())
                .into(imgBanner);

        // Registers the buttons so their taps reach the adapter's item-child click listener, where
        // the owner tells edit, delete and link apart by view id.
        helper.addOnClickListener(R.id.tv_edit);
        helper.addOnClickListener(R.id.tv_delete);
        helper.addOnClickListener(R.id.tv_link);
    }

}

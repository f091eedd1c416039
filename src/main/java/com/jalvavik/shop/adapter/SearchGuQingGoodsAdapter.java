/*
 * Shows searched goods as rows with image, name, price and stock, and lets the user change a
 * good's stock or its limit flag from the row. Each bind fills a CategoryGoodsHolder from the
 * DataBean at that position in mData. The holder's toggle and the stock row's popup each build a
 * GoodsStockBean and hand it to the CategoryGoodsListener, which does the saving. Multi-spec goods
 * hide the stock controls and open DuoGuiGeActivity when tapped. The popup is anchored to the
 * title view given to the constructor, and a Handler opens the keyboard once the popup is showing.
 */
package com.jalvavik.shop.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.bean.GoodsListBean;
import com.jalvavik.bdsh.bean.SearchGoodsListBean;
import com.jalvavik.shop.activity.manager.DuoGuiGeActivity;
import com.jalvavik.shop.bean.GoodsStockBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchGuQingGoodsAdapter extends RecyclerView.Adapter<SearchGuQingGoodsAdapter.CategoryGoodsHolder> implements Serializable {
    /*商品列表*/
    private List<SearchGoodsListBean.DataBean> mData;
    private CategoryGoodsListener mListener;
    private Activity mContext;
    private RecyclerView mRecyclerView;
    /**
     * Anchor for the stock popup; showAtLocation uses only its window token, so any view attached
     * to the activity's window will do.
     */
    private View popViewParent;
    /**
     * Created on the constructing thread, normally the main thread, so the posted keyboard request
     * runs on the UI looper.
     */
    private Handler handler = new Handler();
    /**
     * Optional; when set, onBindViewHolder replaces each row's own click handler with one that
     * calls it.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public SearchGuQingGoodsAdapter(Activity context, View tv_main_title, List<SearchGoodsListBean.DataBean> data, CategoryGoodsListener listener) {
        mContext = context;
        mListener = listener;
        mData  =  data;
        popViewParent =  tv_main_title;
    }

    /**
     * Replaces the list and redraws every row; null becomes an empty list, so getItemCount still
     * has a list to size.
     */
    public void setData(List<SearchGoodsListBean.DataBean> data) {

        if (data != null) {
            mData = data;
        } else {
            mData = new ArrayList<>();
        }
        notifyDataSetChanged();
    }
    /**
     * Same replacement without notifyDataSetChanged; the caller must notify the adapter itself, or
     * rows keep showing old items while positions index the new list.
     */
    public void setData2(List<SearchGoodsListBean.DataBean> data) {
        if (data != null) {
            mData = data;
        } else {
            mData = new ArrayList<>();
        }

    }

    /**
     * Both callbacks receive the good id and a GoodsStockBean: onSelected after the limit toggle,
     * with the new checkStock and the current stock; edGuQing after the popup submit, with only
     * the id and stock set.
     */
    public interface CategoryGoodsListener {
        void onSelected(Long goodsId, GoodsStockBean goodsStockBean);
        void edGuQing(Long goodsId, GoodsStockBean goodsStockBean);
    }

    @Override
    public CategoryGoodsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_guqing, parent, false);
        CategoryGoodsHolder viewHolder = new CategoryGoodsHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final CategoryGoodsHolder holder, final int position) {

        final SearchGoodsListBean.DataBean item =  mData.get(position);
        holder.tv_shop_name.setText(item.getName());
        holder.tv_stock.setText(mContext.getResources().getString(R.string.inventory)+item.getStock());
        // The toggle later parses this text back with Integer.parseInt, so it must stay a plain
        // integer string.
        holder.et_guqing.setText(item.getStock()+"");
        holder.tv_price.setText(mContext.getResources().getString(R.string.currency)+item.getPrice());
        Glide.with(mContext).load(item.getImageUrl()).override(100, 100)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.status_bar_battery_cutout_charging_bg_night)
                .error(R.layout.ae_navigation_footer_portrait).into(holder.iv_image);
        holder.itemView.setTag(mData.get(position));
        // checkStock 0 shows the Unlimited label and any other value shows the limit label; the
        // holder's toggle reads this label back to pick the next state.
        if(item.getCheckStock()==0){
            holder.tv_jiancha.setText(mContext.getResources().getString(R.string.Unlimited));
        }else{
            holder.tv_jiancha.setText(mContext.getResources().getString(R.string.limit));
        }
        // isMultiSpecs 1 hides the single stock editor and the toggle and shows tv_guige; tapping
        // such a row opens DuoGuiGeActivity instead.
        if(item.getIsMultiSpecs()==1){
            holder.ll_guqing.setVisibility(View.GONE);
            holder.tv_jiancha.setVisibility(View.GONE);
            holder.tv_guige.setVisibility(View.VISIBLE);
        }else{
            holder.ll_guqing.setVisibility(View.VISIBLE);
            holder.tv_jiancha.setVisibility(View.VISIBLE);
            holder.tv_guige.setVisibility(View.GONE);
        }
        if (mOnItemClickListener != null) {
            // setOnClickListener replaces the handler set in the holder's constructor, so with a
            // listener registered, the multi-spec navigation no longer runs for bound rows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(holder.itemView, (GoodsListBean.DataBean) v.getTag(), position);
                }
            });

        }
        holder.ll_guqing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the popup filled with the bound stock; the id passes through its string
                // form to become a Long.
                showClassPopupWindow(view,item.getStock()+"",Long.parseLong(item.getId()+""));
            }
        });

    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, GoodsListBean.DataBean data, int position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Listeners are attached once per holder and look up the item with getLayoutPosition at click
     * time, so they follow whichever item the recycled view shows now.
     */
    public class CategoryGoodsHolder extends RecyclerView.ViewHolder {
        ImageView iv_image;
        TextView tv_shop_name, tv_stock, tv_price, tv_edit, tv_delete, tv_jiancha,tv_guige;
        TextView et_guqing;
        LinearLayout ll_guqing,ll_shop;

        public CategoryGoodsHolder(View convertView) {
            super(convertView);
            iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
            tv_shop_name = (TextView) convertView.findViewById(R.id.tv_shop_name);
            tv_stock = (TextView) convertView.findViewById(R.id.tv_stock);
            tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            tv_edit = (TextView) convertView.findViewById(R.id.tv_edit);
            tv_delete = (TextView) convertView.findViewById(R.id.tv_delete);
            tv_jiancha = (TextView) convertView.findViewById(R.id.tv_jiancha);
            tv_guige = (TextView) convertView.findViewById(R.id.tv_guige);
            ll_guqing = (LinearLayout) convertView.findViewById(R.id.ll_guqing);
            et_guqing = (TextView) convertView.findViewById(R.id.et_guqing);
            ll_shop = (LinearLayout) convertView.findViewById(R.id.ll_shop);
            tv_jiancha.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        GoodsStockBean goodsStockBean = new GoodsStockBean();
                        goodsStockBean.setId(mData.get(getLayoutPosition()).getId());
                        // Toggles by comparing the shown label: Unlimited becomes limit with
                        // checkStock 1, anything else becomes Unlimited with checkStock 0; the
                        // label changes at once, before the listener saves anything.
                        if(tv_jiancha.getText().toString().equals(mContext.getResources().getString(R.string.Unlimited))){
                            tv_jiancha.setText(mContext.getResources().getString(R.string.limit));
                            goodsStockBean.setCheckStock(1);
                        }else{
                            tv_jiancha.setText(mContext.getResources().getString(R.string.Unlimited));
                            goodsStockBean.setCheckStock(0);
                        }
                        // parseInt throws NumberFormatException on non-integer text, so this
                        // relies on et_guqing still holding the integer set at bind.
                        goodsStockBean.setStock(Integer.parseInt(et_guqing.getText().toString()));
                        mListener.onSelected(mData.get(getLayoutPosition()).getId(), goodsStockBean);
                    }
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Only multi-spec goods navigate; the ids go as strings by joining them to an
                    // empty string, e.g. shopId 12 becomes "12".
                    if(mData.get(getLayoutPosition()).getIsMultiSpecs()==1){
                        /** 跳转到多规格界面 */
                        Intent intent = new Intent(mContext, DuoGuiGeActivity.class);
                        intent.putExtra("shopId", ""+ mData.get(getLayoutPosition()).getShopId());
                        intent.putExtra("categoryId", ""+ mData.get(getLayoutPosition()).getCategoryId());
                        intent.putExtra("goodsId", ""+ mData.get(getLayoutPosition()).getId());
                        mContext.startActivity(intent);
                    }
                }
            });


        }
    }
    private void showClassPopupWindow(View view, String stock, Long goodId) {

        View contentView = LayoutInflater.from(mContext).inflate(R.layout.item_dialog_upload_abnormal, null);

        // Full-screen and focusable, so the EditText can take keyboard input and the dim
        // background covers the whole window.
        final PopupWindow sortPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);

        sortPopupWindow.setTouchable(true);
        sortPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置点击窗口外边窗口消失
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
            }

        });
        sortPopupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }

        });
        // Replaces the empty BitmapDrawable set above and dims the screen behind the dialog.
        sortPopupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.color.black_50));
        final EditText et_descs = (EditText) contentView.findViewById(R.id.et_descs);
        TextView tv_submit = (TextView) contentView.findViewById(R.id.tv_submit);
        et_descs.setText(stock);
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String num = et_descs.getText().toString();
                et_descs.setText(num);
                GoodsStockBean goodsStockBean = new GoodsStockBean();
                goodsStockBean.setId(goodId);
                // Empty input saves stock 0; e.g. clearing "15" and submitting sends 0. Any other
                // text must parse as an int, or parseInt throws.
                if (!TextUtils.isEmpty(num)) {
                    goodsStockBean.setStock(Integer.parseInt(num));
                }else{
                    goodsStockBean.setStock(0);
                }
                // The row itself is not changed here; the listener must refresh the data before
                // the new stock appears.
                mListener.edGuQing(goodId, goodsStockBean);
                sortPopupWindow.dismiss();

            }
        });


        // Gravity.TOP with zero offsets puts the full-screen popup at the top of the anchor's
        // window.
        sortPopupWindow.showAtLocation(popViewParent, Gravity.TOP, 0, 0);
        popupInputMethodWindow(et_descs);

    }

    private void popupInputMethodWindow(final EditText pinglun) {
        // Posting with zero delay defers the keyboard request until after the current message, so
        // the popup is already showing when it runs.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) pinglun.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // This toggles rather than forces the keyboard: it opens only if it is hidden at
                // that moment.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }

        }, 0);
    }
}

/*
 * Lists goods with name, stock, price, image and a limit/unlimited stock-check toggle, and lets
 * the user enter a new stock value in a full-screen popup. Single-spec rows show the stock entry
 * and the toggle. Multi-spec rows hide both, show tv_guige, and open DuoGuiGeActivity when tapped.
 * Changes leave through CategoryGoodsListener as GoodsStockBean objects: onSelected carries toggle
 * changes and edGuQing carries popup entries, each keyed by goods id. The popup is anchored to the
 * view given to the constructor, and a Handler opens the soft keyboard after the popup is shown.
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
import com.jalvavik.shop.activity.manager.DuoGuiGeActivity;
import com.jalvavik.shop.bean.GoodsStockBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GuQingGoodsAdapter extends RecyclerView.Adapter<GuQingGoodsAdapter.CategoryGoodsHolder> implements Serializable {
    private RecyclerView mRecyclerView;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    private Activity mContext;
    /**
     * Receives stock-check toggles from the holder and stock entries from the popup.
     */
    private CategoryGoodsListener mListener;
    private List<GoodsListBean.DataBean> mData;


    /**
     * tv_main_title becomes the popup anchor, so it must be attached to a window whenever a popup
     * opens.
     */
    public GuQingGoodsAdapter(Activity context, View tv_main_title, CategoryGoodsListener listener) {
        mContext =context;
        mListener =listener;
        mData=new ArrayList<>();
        this.popViewParent = tv_main_title;
    }


    /**
     * A null argument clears the list; the call always notifies, so every row is redrawn.
     */
    public  void setData(List<GoodsListBean.DataBean> data) {
        if (data!=null) {
            mData=data;
        } else {
            mData=new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    /**
     * Swaps the list without notifying. The caller must call a notify method before RecyclerView
     * next lays out, or counts and positions will not match the new list.
     */
    public  void setData2(List<GoodsListBean.DataBean> data) {
        if (data!=null) {
            mData=data;
        } else {
            mData=new ArrayList<>();
        }
    }

    @Override
    public CategoryGoodsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_guqing, parent, false);
        CategoryGoodsHolder viewHolder = new CategoryGoodsHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final  CategoryGoodsHolder holder, final int position) {
        final GoodsListBean.DataBean  item = mData.get(position);
        holder.tv_shop_name.setText(item.getName());
        holder.tv_stock.setText(mContext.getResources().getString(R.string.inventory)+item.getStock());
        // The toggle handler later parses this text back with Integer.parseInt, so the text must
        // remain a plain integer.
        holder.et_guqing.setText( item.getStock() +"");
        holder.tv_price.setText(mContext.getResources().getString(R.string.currency) + item.getPrice());

        Glide.with(mContext).load(item.getImageUrl()).override(100,100)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(com.amap.api.navi.R.drawable.status_bar_battery_cutout_charging_bg_night)
                        .error(com.amap.api.navi.R.layout.ae_navigation_footer_portrait)
                        .into(holder.iv_image);
        holder.itemView.setTag(mData.get(position));


        // A checkStock of 0 shows Unlimited and any other value shows limit. The toggle decides
        // the next state by comparing against this label text.
        if (item.getCheckStock() == 0) {
            holder.tv_jiancha.setText(mContext.getResources().getString(R.string.Unlimited));

        } else {
            holder.tv_jiancha.setText(mContext.getResources().getString(R.string.limit));

        }

        // Multi-spec rows hide the stock entry and the toggle. Both branches set all three views
        // so that recycled holders do not keep the previous row's state.
        if (item.getIsMultiSpecs() == 1) { // 否是多规格商品 0否1是
            holder.ll_guqing.setVisibility(View.GONE);
            holder.tv_jiancha.setVisibility(View.GONE);
            holder.tv_guige.setVisibility(View.VISIBLE);
        } else {
            holder.ll_guqing.setVisibility(View.VISIBLE);
            holder.tv_jiancha.setVisibility(View.VISIBLE);
            holder.tv_guige.setVisibility(View.GONE);
        }

        if (mOnItemClickListener != null) {
            // Replaces the holder's own row listener, because a view holds only one; while
            // mOnItemClickListener is set, tapping a multi-spec row does not open
            // DuoGuiGeActivity.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(holder.itemView, (GoodsListBean.DataBean) v.getTag(),position);
                }
            });
        }

        holder.ll_guqing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the bound stock as text, the id converted to Long through its decimal
                // text, and the bound checkStock, which the popup sends back unchanged.
                showClassPopupWindow(view,""+item.getStock(),Long.parseLong(""+item.getId()), item.getCheckStock());
            }
        });

    }




    /**
     * The first argument of both callbacks is the goods id, and it is also set inside the
     * GoodsStockBean.
     */
    public interface CategoryGoodsListener {
        void onSelected(Long type, GoodsStockBean item);
        void edGuQing(Long type, GoodsStockBean goodsStockBean);
    }

    public class CategoryGoodsHolder extends RecyclerView.ViewHolder {
        ImageView iv_image;
        TextView tv_shop_name, tv_stock, tv_price, tv_edit, tv_delete; 
        TextView tv_jiancha,tv_guige;
        LinearLayout ll_guqing;
        TextView et_guqing;
        LinearLayout ll_shop;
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
            // The new state comes from the current label, not from the bean: Unlimited becomes
            // limit and sends checkStock 1, and anything else becomes Unlimited and sends 0. The
            // bean is not updated, so the next bind shows the stored value again.
            tv_jiancha.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener !=null) {
                        GoodsStockBean goodsStockBean=new GoodsStockBean();
                        goodsStockBean.setId( mData.get(getLayoutPosition()).getId());
                        if (tv_jiancha.getText().toString().equals(mContext.getResources().getString(R.string.Unlimited))) {
                            tv_jiancha.setText(mContext.getResources().getString(R.string.limit));
                            goodsStockBean.setCheckStock(1);  // 否检查库存 0否1是
                        }else {
                            tv_jiancha.setText(mContext.getResources().getString(R.string.Unlimited));
                            goodsStockBean.setCheckStock(0);
                        }
                        // The stock comes from the displayed text, so text that is not a plain int
                        // throws NumberFormatException.
                        goodsStockBean.setStock(Integer.parseInt(et_guqing.getText().toString() ));
                        mListener.onSelected(mData.get(getLayoutPosition()).getId(),goodsStockBean );
                    }
                }
            });


            // Acts only for multi-spec items, passing the shop, category and goods ids as strings
            // built by concatenation.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mData.get(getLayoutPosition()).getIsMultiSpecs() == 1) { // 否是多规格商品 0否1是
                        Intent intent =new Intent(mContext, DuoGuiGeActivity.class);
                        intent.putExtra("shopId", "" + mData.get(getLayoutPosition()).getShopId());
                        intent.putExtra("categoryId", ""+ mData.get(getLayoutPosition()).getCategoryId());
                        intent.putExtra("goodsId", "" + mData.get(getLayoutPosition()).getId());
                        mContext.startActivity(intent);
                    }
                }
            });
        }
    }


    /**
     * 设置回调监听
     *
     * @param listener
     */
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
     * The window token for showAtLocation comes from this view; the view passed to
     * showClassPopupWindow is not used for placement.
     */
    private View popViewParent;
    private void showClassPopupWindow(View view, String stock, final Long goodId, final int checkStock) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.item_dialog_upload_guqingl, null);
        // The last argument makes the popup focusable, so the EditText can take input and the
        // keyboard can be shown.
        final PopupWindow sortPopupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        sortPopupWindow.setTouchable(true);
        sortPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Taps on the dimmed root dismiss the popup; returning false from the interceptor lets
        // touches reach the content views.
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
            }
        });
        // This black_50 background replaces the one set a few lines earlier and dims the screen
        // behind the content.
        sortPopupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.color.black_50));
        final EditText et_descs = (EditText) contentView.findViewById(R.id.et_descs);
        final TextView tv_submit = (TextView) contentView.findViewById(R.id.tv_submit);

        et_descs.setText(stock);

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text sends 0, and "25" sends 25. Text outside the int range or containing
                // non-digits makes Integer.parseInt throw before the listener is called.
                String num=et_descs.getText().toString();
                et_descs.setText(num );
                GoodsStockBean goodsStockBean=new GoodsStockBean();
                goodsStockBean.setId( goodId);
                goodsStockBean.setCheckStock(checkStock);
                if (!TextUtils.isEmpty( num )) {
                    goodsStockBean.setStock( Integer.parseInt( num));
                } else{
                    goodsStockBean.setStock(0);
                }
                mListener.edGuQing(goodId,goodsStockBean);
                sortPopupWindow.dismiss();
            }
        });
        // Placed at the top with zero offsets; the popup fills the screen at MATCH_PARENT size.
        sortPopupWindow.showAtLocation(popViewParent, Gravity.TOP, 0, 0);
        popupInputMethodWindow(et_descs);
    }
    /**
     * Created during adapter construction and bound to the looper of the constructing thread,
     * which must have one.
     */
    private Handler handler = new Handler();

    private void popupInputMethodWindow(final EditText pinglun) {
        // Posting with zero delay runs the toggle after the current click handling returns, once
        // the popup is showing. toggleSoftInput shows the keyboard if it is hidden and hides it if
        // it is shown.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) pinglun.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 0);
    }

}

/*
 * Shows goods rows in a RecyclerView whose rows can slide sideways to reveal actions, and passes
 * clicks back through two listener interfaces. setData swaps the backing list and redraws it.
 * onBindViewHolder fills each row with its name, sales, stock, price, image and shelf toggle. The
 * holder sends edit, delete and row clicks to CategoryGoodsListener, but a row click goes to
 * OnRecyclerViewItemClickListener instead once one is set before binding. onAttachedToRecyclerView
 * must run before the slide callbacks, because getChildViewHolder and findTargetView use the
 * RecyclerView it stores.
 */
package com.jalvavik.bdsh.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.bean.GoodsListBean;
import com.jalvavik.bdsh.helper.ItemSlideHelper;
import com.jalvavik.bdsh.utils.LanguageUtils;
import com.jalvavik.bdsh.utils.SharePreferenceUtils;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CategoryGoodsAdapter extends RecyclerView.Adapter<CategoryGoodsAdapter.CategoryGoodsHolder> implements ItemSlideHelper.Callback, Serializable {

    /**
     * Never null, because both the constructor and setData fall back to an empty list, so
     * getItemCount can always call size.
     */
    private List<GoodsListBean.DataBean> mData;
    private Activity mContext;
    private CategoryGoodsListener mListener;
    /**
     * Stays null until setOnItemClickListener is called, and binding checks it, so rows bound
     * before that call keep the holder's own row click.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    private RecyclerView mRecyclerView;
    private SharePreferenceUtils sharePreferenceUtils;

    public CategoryGoodsAdapter(Activity context, CategoryGoodsListener listener) {
        this.mContext = context;
        this.mListener = listener;
        mData = new ArrayList<>();
    }

    /**
     * setData keeps a reference to the caller's list, not a copy, and null becomes an empty list.
     */
    public void setData(List<GoodsListBean.DataBean> data) {
        if (data != null) {
            mData = data;
        } else {
            mData = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public CategoryGoodsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_list, parent, false);
        CategoryGoodsHolder viewHolder = new CategoryGoodsHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final CategoryGoodsHolder holder, final int position) {
        // The item is captured as final so the shelf click handler below sees the value bound
        // here, even after the click happens later.
        final GoodsListBean.DataBean item = mData.get(position);
        sharePreferenceUtils = new SharePreferenceUtils(mContext);
        String sysSameLanguage = SharePreferenceMethodUtils.getSysSameLanguage();
        // Only the exact language code "en" uses the localized nameLang text, and any other value
        // or an empty one shows the plain name.
        if (!TextUtils.isEmpty(sysSameLanguage) && sysSameLanguage.equals("en")) {
            holder.tv_shop_name.setText(LanguageUtils.getGsonString(item.getNameLang()));
        } else {
            holder.tv_shop_name.setText(item.getName());
        }
        //月销量
        holder.tv_sellCount.setText(mContext.getResources().getString(R.string.monthly_sales) + item.getSellCount());
        //库存
        holder.tv_stock.setText(mContext.getResources().getString(R.string.inventory) + item.getStock());
        //价格
        holder.tv_price.setText(SharePreferenceMethodUtils.getCurrencyUnit() + item.getPrice());
        //上下架
        if (item.getIsSelling() == 1) {
            // An isSelling value of 1 means the goods are on sale, so the button offers to take
            // them off in gray and hides iv_souwan. Any other value shows the green button and
            // makes iv_souwan visible.
            holder.tv_shelf.setBackground(mContext.getResources().getDrawable(R.drawable.shape_order_text_gray3));
            holder.tv_shelf.setText(mContext.getResources().getString(R.string.undercarriage));
            holder.iv_souwan.setVisibility(View.GONE);
        } else {
            holder.tv_shelf.setBackground(mContext.getResources().getDrawable(R.drawable.shape_order_text_green));
            holder.tv_shelf.setText(mContext.getResources().getString(R.string.grounding));
            holder.iv_souwan.setVisibility(View.VISIBLE);
        }
        //图片
        Glide.with(mContext)
                .load(item.getImageUrl())//图片路径
                .override(100, 100)//组件大小
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)//设置缓存
                .placeholder(R.drawable.status_bar_battery_cutout_charging_bg_night)//默认占位图
                .error(R.layout.ae_navigation_footer_portrait)//失败显示图片
                .into(holder.iv_image);
        // The click handler below reads the item back from this tag rather than from mData.
        holder.itemView.setTag(mData.get(position));
        if (mOnItemClickListener != null) {
            // This replaces the itemView listener set in the holder's constructor, so once the
            // listener is set, row clicks reach onItemClick and no longer reach onSelected. The
            // position it passes is the one from bind time.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(holder.itemView, (GoodsListBean.DataBean) v.getTag(), position);
                }
            });
        }
        //点击上下架
        holder.ll_shelf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the button's text and background change here, and item.getIsSelling() keeps
                // its bound value until the row is bound again. Flag 0 is sent when the item was
                // on sale (1), and flag 1 is sent otherwise.
                if (item.getIsSelling() == 1) {
                    //立即上架
                    holder.tv_shelf.setText(mContext.getResources().getString(R.string.grounding));
                    holder.tv_shelf.setBackground(mContext.getResources().getDrawable(R.drawable.shape_order_text_green));
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onShelfClick(0, position,mData.get(position).getId());
                    }
                }else {
                    //立即下架
                    holder.tv_shelf.setText(mContext.getResources().getString(R.string.undercarriage));
                    holder.tv_shelf.setBackground(mContext.getResources().getDrawable(R.drawable.shape_order_text_gray3));
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onShelfClick(1, position,mData.get(position).getId());
                    }
                }
            }
        });
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Each attach adds a new ItemSlideHelper, which uses this adapter as its callback for
        // slide range and hit testing.
        this.mRecyclerView = recyclerView;
        this.mRecyclerView.addOnItemTouchListener(new ItemSlideHelper(mContext, this));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getHorizontalRange(RecyclerView.ViewHolder holder) {
        // A row can slide only if its root is a LinearLayout with exactly three children, and the
        // range is the sum of the fixed layout widths of the second and third children. For
        // example, widths of 80 and 80 px give 160 px. Any other shape returns 0, so the row does
        // not slide.
        if (holder.itemView instanceof LinearLayout) {
            ViewGroup viewGroup = (ViewGroup) holder.itemView;
            if (viewGroup.getChildCount() == 3) {
                return viewGroup.getChildAt(1).getLayoutParams().width + viewGroup.getChildAt(2).getLayoutParams().width;
            }
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder getChildViewHolder(View childView) {
        return mRecyclerView.getChildViewHolder(childView);
    }

    @Override
    public View findTargetView(float x, float y) {
        return mRecyclerView.findChildViewUnder(x, y);
    }

    /**
     * Receives the position and item for a row click, the edit button and the delete button.
     */
    public interface CategoryGoodsListener {
        void onSelected(int position, GoodsListBean.DataBean item);

        void edit(int position, GoodsListBean.DataBean item);

        void delete(int position, GoodsListBean.DataBean item);
    }

    /**
     * Click listeners are attached once per holder and read the position at click time through
     * getLayoutPosition, so they stay correct when the holder is reused.
     */
    public class CategoryGoodsHolder extends RecyclerView.ViewHolder {
        ImageView iv_image, iv_souwan;
        TextView tv_shop_name, tv_sellCount, tv_stock, tv_price, tv_edit, tv_delete,tv_shelf;
        LinearLayout ll_shop,ll_shelf;

        public CategoryGoodsHolder(final View convertView) {
            super(convertView);
            iv_image = convertView.findViewById(R.id.iv_image);
            iv_souwan = convertView.findViewById(R.id.iv_souwan);
            tv_shop_name = convertView.findViewById(R.id.tv_shop_name);
            tv_sellCount = convertView.findViewById(R.id.tv_sellCount);
            tv_stock = convertView.findViewById(R.id.tv_stock);
            tv_price = convertView.findViewById(R.id.tv_price);
            tv_edit = convertView.findViewById(R.id.tv_edit);
            tv_delete = convertView.findViewById(R.id.tv_delete);
            tv_shelf = convertView.findViewById(R.id.tv_shelf);
            ll_shop = convertView.findViewById(R.id.ll_shop);
            ll_shelf = convertView.findViewById(R.id.ll_shelf);
            tv_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getLayoutPosition();
                    // NO_POSITION appears when layout is pending or the row was removed, and the
                    // size check covers a list swapped by setData since the last layout.
                    if (position == RecyclerView.NO_POSITION || position >= mData.size()) {
                        return;
                    }
                    if (mListener != null) {
                        mListener.edit(position, mData.get(position));
                    }
                }
            });
            tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getLayoutPosition();
                    if (position == RecyclerView.NO_POSITION || position >= mData.size()) {
                        return;
                    }
                    if (mListener != null) {
                        mListener.delete(position, mData.get(position));
                    }
                }
            });
            //点击Item
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getLayoutPosition();
                    if (position == RecyclerView.NO_POSITION || position >= mData.size()) {
                        return;
                    }
                    // This is the default row click, which onBindViewHolder overrides when an
                    // OnRecyclerViewItemClickListener is set.
                    mListener.onSelected(position, mData.get(position));
                }
            });
        }
    }

    /**
     * shelfFlag is 0 or 1 as sent by the shelf toggle, and id is taken from the item at the bound
     * position.
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, GoodsListBean.DataBean item, int position);

        void onShelfClick(int shelfFlag , int position ,Long id);
    }
}

/*
 * Binds a list of goods beans to RecyclerView rows, showing each item's name (in the chosen
 * language), monthly sales, stock, price, image and shelf state, and its review state when the
 * shop setting requires review. Row taps and shelf toggles go out through the
 * OnRecyclerViewItemClickListener set with setOnItemClickListener. Edit, delete and select taps go
 * out through the GroupPackageGoodsListener passed to the constructor. The adapter also serves as
 * the ItemSlideHelper callback: it installs the helper when attached, and it sizes a row's slide
 * from the widths of the row's trailing children. Positions passed to either listener index the
 * list last given to setData.
 */
package com.jalvavik.shop.adapter;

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
import com.common.utils.ValidateUtil;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.bean.GoodsListBean;
import com.jalvavik.bdsh.helper.ItemSlideHelper;
import com.jalvavik.bdsh.utils.LanguageUtils;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GroupPackageAdapter extends RecyclerView.Adapter<GroupPackageAdapter.GroupPackageHolder> implements ItemSlideHelper.Callback, Serializable {
    /**
     * Assigned only in onAttachedToRecyclerView, so getChildViewHolder and findTargetView work
     * only after the adapter is attached.
     */
    private RecyclerView mRecyclerView;
    /**
     * Optional; onBindViewHolder checks it before wiring row clicks, so rows bound before it is
     * set keep the holder's own row listener until they are rebound.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    private Activity mContext;
    private GroupPackageGoodsListener mListener;
    /**
     * Never null, because the constructor and setData substitute an empty list; setData keeps the
     * caller's list itself rather than a copy.
     */
    private List<GoodsListBean.DataBean> mData;

    /**
     * 状态：0 待审核  1 申请成功  -1 申请失败
     */
    private final String groupGoodsNeedVerify;  // 社区团购商品管理是否需要审核 1 是 0 否

    public GroupPackageAdapter(Activity context, GroupPackageGoodsListener listener) {
        mContext =context;
        groupGoodsNeedVerify = SharePreferenceMethodUtils.getGroupGoodsNeedVerify();
        mListener =listener;
        mData=new ArrayList<>();
    }


    /**
     * A null argument clears the list. Every call redraws all rows, because notifyDataSetChanged
     * is always invoked.
     */
    public  void setData(List<GoodsListBean.DataBean> data) {
        if (data!=null) {
            mData=data;
        } else {
            mData=new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public GroupPackageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the row gets the parent's layout
        // params and RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_list_v2, parent, false);
        GroupPackageHolder viewHolder = new GroupPackageHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final  GroupPackageHolder holder, final int position) {
        final GoodsListBean.DataBean  item = mData.get(position);

        // Only the exact value "en" shows the name decoded from getNameLang; an empty, null or
        // other language value falls back to getName.
        String language = SharePreferenceMethodUtils.getSysSameLanguage();
        if (!TextUtils.isEmpty(language) && language.equals("en")){
            holder.tv_shop_name.setText(LanguageUtils.getGsonString(item.getNameLang()));
        } else {
            holder.tv_shop_name.setText(item.getName());
        }

        holder.tv_sellCount.setText(mContext.getResources().getString(R.string.monthly_sales) + item.getSellCount());
        holder.tv_stock.setText(mContext.getResources().getString(R.string.inventory) +item.getStock());

        holder.tv_price.setText(SharePreferenceMethodUtils.getCurrencyUnit() + item.getPrice());

        // Both branches set the background, the text and the iv_souwan visibility, so a recycled
        // holder never keeps the previous row's shelf look; any value other than 1 takes the green
        // branch.
        if (item.getIsSelling() ==1) {// 上下架状态 0：下架 1：上架
            holder.tv_shelf.setBackground(mContext.getResources().getDrawable(R.drawable.shape_order_text_gray3));
            holder.tv_shelf.setText(mContext.getResources().getString(R.string.undercarriage));
            holder.iv_souwan.setVisibility(View.GONE);
        } else {
            holder.tv_shelf.setBackground(mContext.getResources().getDrawable(R.drawable.shape_order_text_green));
            holder.tv_shelf.setText(mContext.getResources().getString(R.string.grounding));
            holder.iv_souwan.setVisibility(View.VISIBLE);
        }

        // Scaled to 100x100 with source data cached on disk; the placeholder shows while loading
        // and the error resource shows if the load fails.
        Glide.with(mContext).load(item.getImageUrl()).override(100,100)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(com.amap.api.navi.R.drawable.status_bar_battery_cutout_charging_bg_night)
                        .error(com.amap.api.navi.R.layout.ae_navigation_footer_portrait)
                        .into(holder.iv_image);
        // The click handler below reads the bean back from this tag rather than from the list.
        holder.itemView.setTag(mData.get(position));
        if (mOnItemClickListener != null) {
            // Replaces the click listener set in the holder constructor, because a view holds only
            // one; while this listener is set, onSelected is not reached from row taps. The
            // position passed here is the one from bind time.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(holder.itemView, (GoodsListBean.DataBean) v.getTag(), position);
                }
            });
        }

        // Flips the label and colour at once and reports the target state: an item with isSelling
        // 1 sends type 0, and any other item sends type 1, together with the item id. The bean
        // itself is left unchanged, so the next bind restores the old look unless the caller
        // updates the data.
        holder.ll_shelf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getIsSelling() ==1) {
                    holder.tv_shelf.setText(mContext.getResources().getString(R.string.grounding));
                    holder.tv_shelf.setBackground(mContext.getResources().getDrawable(R.drawable.shape_order_text_green));

                    mOnItemClickListener.onShelfClick(0, position, mData.get(position).getId());
                } else {
                    holder.tv_shelf.setText(mContext.getResources().getString(R.string.undercarriage));
                    holder.tv_shelf.setBackground(mContext.getResources().getDrawable(R.drawable.shape_order_text_gray3));

                    mOnItemClickListener.onShelfClick(1, position, mData.get(position).getId());
                }
            }
        });


        // Review UI appears only when the setting is exactly "1". verifyState 1 shows success, and
        // -1 shows failure with an optional reason. A null verifyState or any other value shows
        // the under-review text.
        if (ValidateUtil.isNotNull(groupGoodsNeedVerify) && groupGoodsNeedVerify.equals("1")) {
            //商品审核状态
            Integer verifyState = item.getVerifyState();
            // Hidden first, so a recycled row that showed a failure reason loses it unless this
            // item is also a failure with a reason.
            holder.tvReason.setVisibility( View.GONE);
            holder.tvStatus.setVisibility(View.VISIBLE);

            if (verifyState !=null && verifyState == 1) {
                holder.tvStatus.setText(mContext.getResources().getString(R.string.GroupGoodsSuccessfulReview));
                holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.colorGroupGoodsSuccessfulReview));
            }else if (verifyState !=null && verifyState == -1) {
                holder.tvStatus.setText(mContext.getResources().getString(R.string.GroupGoodsAuditFailure));
                holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.colorGroupGoodsAuditFailure));
                if (ValidateUtil.isNotNull(item.getVerifyFailReason())) {
                    holder.tvReason.setText(mContext.getResources().getString(R.string.Unexplained_Reason)+ ":" + item.getVerifyFailReason());
                    holder.tvReason.setVisibility( View.VISIBLE);
                }
            }else {
                holder.tvStatus.setText(mContext.getResources().getString(R.string.GroupGoodsUnderReview));
                holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.colorGroupGoodsUnderReview));
            }
        } else {
            holder.tvStatus.setVisibility( View.GONE);
        }
    }




    /**
     * onSelected receives the row's layout position as its first argument. edit and delete receive
     * the position and the bean at that position.
     */
    public interface GroupPackageGoodsListener {
        void onSelected(int type, GoodsListBean.DataBean item);
        void edit(int position, GoodsListBean.DataBean dataBean);
        void delete(int position, GoodsListBean.DataBean dataBean);
    }

    /**
     * Listeners are attached once here and read getLayoutPosition at click time, so they follow
     * the row's current position rather than the one it was bound at.
     */
    public class GroupPackageHolder extends RecyclerView.ViewHolder {
        ImageView iv_image,  iv_souwan;
        TextView tv_shop_name, tv_sellCount, tv_stock, tv_price, tv_edit, tv_delete, tv_shelf;
        LinearLayout ll_shop, ll_shelf;
        TextView tvStatus;         // 审核状态
        TextView tvReason;         // 失败原因

        public GroupPackageHolder(View convertView) {
            super(convertView);
            iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
            iv_souwan = (ImageView) convertView.findViewById(R.id.iv_souwan);
            tv_shop_name = (TextView) convertView.findViewById(R.id.tv_shop_name);
            tv_sellCount = (TextView) convertView.findViewById(R.id.tv_sellCount);
            tv_stock = (TextView) convertView.findViewById(R.id.tv_stock);
            tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            tv_edit = (TextView) convertView.findViewById(R.id.tv_edit);
            tv_delete = (TextView) convertView.findViewById(R.id.tv_delete);
            tv_shelf = (TextView) convertView.findViewById(R.id.tv_shelf);
            ll_shop = (LinearLayout) convertView.findViewById(R.id.ll_shop);
            ll_shelf = (LinearLayout) convertView.findViewById(R.id.ll_shelf);
            tvStatus = (TextView) convertView.findViewById(R.id.tv_status);
            tvReason = (TextView) convertView.findViewById(R.id.tv_reason);
            tv_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener !=null) {
                        mListener.edit(getLayoutPosition(), mData.get(getLayoutPosition()));
                    }
                }
            });

            tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener !=null) {
                        mListener.delete(getLayoutPosition(), mData.get(getLayoutPosition()));
                    }
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onSelected(getLayoutPosition(), mData.get(getLayoutPosition()));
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

    /**
     * onShelfClick receives type 0 or 1 as chosen in onBindViewHolder, the row position, and the
     * item id.
     */
    public interface OnRecyclerViewItemClickListener {

        void onItemClick(View view, GoodsListBean.DataBean data, int position);
        void onShelfClick(int type, int position, Long id);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
        // A new ItemSlideHelper is added on each attach; it calls back into this adapter for
        // ranges and target views.
        mRecyclerView.addOnItemTouchListener(new ItemSlideHelper(mContext, this));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getHorizontalRange(RecyclerView.ViewHolder holder) {
        // A slide is possible only when the row root is a LinearLayout with exactly three
        // children. The range is the sum of the declared widths of the second and third children;
        // for example, 120 and 120 give 240. Any other layout gives 0 and no slide. The children
        // need fixed widths, because match_parent or wrap_content would add negative constants.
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
        // Returns null when no row lies under the point.
        return mRecyclerView.findChildViewUnder(x, y);
    }
}

/*
 * Binds a list of goods records to swipeable rows. Each row shows name, monthly sales, stock and
 * price, an on/off-shelf tag, and an optional pop-up menu for the new-user free and
 * enterprise-zone flags. Records arrive through setData and are read by position in
 * onBindViewHolder, which picks labels and visibility from each record and from flags stored in
 * shared preferences. User actions leave through two callback interfaces: the constructor's
 * listener gets edit, delete and select from handlers wired once per holder, while the listener
 * from setOnItemClickListener gets row, shelf, company and free clicks wired on every bind. When
 * attached, the adapter registers an ItemSlideHelper with itself as the callback, and it answers
 * slide-range and hit-test queries through the stored RecyclerView.
 */
package com.jalvavik.shop.adapter.goods;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.jalvavik.bdsh.utils.SharePreferenceUtils;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CategoryGoodsAdapterV2 extends RecyclerView.Adapter<CategoryGoodsAdapterV2.CategoryGoodsHolder> implements ItemSlideHelper.Callback, Serializable {
    /**
     * Used for resources, for Glide loads and for building the slide helper.
     */
    private Activity mContext;
    /**
     * Never null, because the constructor and setData both put an empty list in place of null, so
     * getItemCount and the holders' bounds checks read it directly.
     */
    private List<GoodsListBean.DataBean> mData;
    /**
     * Set only in onAttachedToRecyclerView; getChildViewHolder and findTargetView dereference it,
     * so they depend on the adapter having been attached.
     */
    private RecyclerView mRecyclerView;
    /**
     * Read only while binding, so changing it affects rows bound afterwards.
     */
    private boolean mHideShelfTag = false;

    /**
     * Receives edit, delete and select events from the holder-level handlers.
     */
    private CategoryGoodsListener mListener;

    /**
     * Null until setOnItemClickListener is called; the row click handler in onBindViewHolder is
     * installed only when this is non-null.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    /**
     * Shared by all rows: it holds the menu frame that was opened most recently, and opening a
     * menu in another row hides this one first.
     */
    private View oldMenu;

    /**
     * Returns null if no row's menu has been opened yet.
     */
    public View getOldMenu() {
        return oldMenu;
    }

    public CategoryGoodsAdapterV2(Activity context,CategoryGoodsListener listener) {
        mContext = context;
        mListener = listener;
        mData = new ArrayList<GoodsListBean.DataBean>();
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later edits to that list appear at the
     * next refresh; null becomes an empty list, and every row is redrawn.
     */
    public void setData(List<GoodsListBean.DataBean> data) {
        if (data != null) {
            this.mData = data;
        } else {
            this.mData = new ArrayList<GoodsListBean.DataBean>();
        }
        notifyDataSetChanged();
    }

    /**
     * Does not notify the RecyclerView, so rows already on screen keep their current tag until
     * they are rebound or refreshed.
     */
    public void hideShelfTag() {
        mHideShelfTag = true;
    }

    public void showShelfTag() {
        mHideShelfTag = false;
    }

    @Override
    public CategoryGoodsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_list_v2, parent, false);
        CategoryGoodsHolder viewHolder = new CategoryGoodsHolder(view);
        return viewHolder;
    }

    private SharePreferenceUtils sharePreferenceUtils;

    @Override
    public void onBindViewHolder(final CategoryGoodsHolder holder, final int position) {
        // The position is below mData.size() as reported by getItemCount at layout time.
        final GoodsListBean.DataBean item = mData.get(position);

        sharePreferenceUtils = new SharePreferenceUtils(mContext);
        // Any non-empty language code other than "cn" takes the name from getNameLang; an empty or
        // null code falls back to getName.
        String sysLanguage = SharePreferenceMethodUtils.getSysSameLanguage();
        if (!TextUtils.isEmpty(sysLanguage) && !sysLanguage.equals("cn")) {
            holder.tv_shop_name.setText(LanguageUtils.getGsonString(item.getNameLang()));
        } else {
            holder.tv_shop_name.setText(item.getName());
        }
        holder.tv_sellCount.setText(mContext.getResources().getString(R.string.monthly_sales)+item.getSellCount());
        holder.tv_stock.setText(mContext.getResources().getString(R.string.inventory)+item.getStock());
        holder.tv_price.setText(SharePreferenceMethodUtils.getCurrencyUnit()+item.getPrice());
        // When shown, isSelling 1 gives the gray tag with the undercarriage text and hides
        // iv_souwan, and any other value gives the green tag and shows iv_souwan; both branches
        // set every view because holders are recycled.
        if (mHideShelfTag) {
            holder.ll_shelf.setVisibility(View.GONE);
        } else {
            holder.ll_shelf.setVisibility(View.VISIBLE);
            if (item.getIsSelling()==1){
                holder.tv_shelf.setBackground(mContext.getResources().getDrawable(R.drawable.shape_order_text_gray3));
                holder.tv_shelf.setText(mContext.getResources().getString(R.string.undercarriage));
                holder.iv_souwan.setVisibility(View.GONE);
            } else {
                holder.tv_shelf.setBackground(mContext.getResources().getDrawable(R.drawable.shape_order_text_green));
                holder.tv_shelf.setText(mContext.getResources().getString(R.string.grounding));
                holder.iv_souwan.setVisibility(View.VISIBLE);
            }
        }

        /**是否可以设置新人免单*/
        String isCanSet = SharePreferenceMethodUtils.getHasFreeGood();
        // Each of these three preference flags shows its control only when the stored string is
        // exactly "1"; any other value, or none, hides it, and the else branches matter because a
        // recycled row may still show the control from its last bind.
        if (ValidateUtil.isNotNull(isCanSet)&&isCanSet.equals("1")){
            holder.ll_new_user.setVisibility(View.VISIBLE);
        } else {
            holder.ll_new_user.setVisibility(View.GONE);
        }
        String isHave = SharePreferenceMethodUtils.getIsCanSetCompanyGoods();
        if (ValidateUtil.isNotNull(isHave)&&isHave.equals("1")){
            holder.ll_company_goods.setVisibility(View.VISIBLE);
        } else {
            holder.ll_company_goods.setVisibility(View.GONE);
        }

        String isHaveMoreOpera = SharePreferenceMethodUtils.getIsHaveMoreOpera();
        if (ValidateUtil.isNotNull(isHaveMoreOpera)&&isHaveMoreOpera.equals("1")){
            holder.img_more_opera.setVisibility(View.VISIBLE);
        } else {
            holder.img_more_opera.setVisibility(View.GONE);
        }

        // intValue()-1 == 0 means isFreeGood is 1, which gives the cancel label and its icon; 0,
        // any other number or null all give the offer label.
        if (item.getIsFreeGood()!=null){
            if (item.getIsFreeGood().intValue()-1==0){
                holder.tv_miandan.setText(mContext.getResources().getString(R.string.Cancle_Free_for_new_users));
                holder.img_miandan.setImageResource(com.amap.api.navi.R.drawable.navi_icon_zoomin_night_pressed);
            } else {
                holder.tv_miandan.setText(mContext.getResources().getString(R.string.Free_for_new_users));
                holder.img_miandan.setImageResource(com.amap.api.navi.R.drawable.navi_icon_zoomin_night_disabled);
            }
        } else {
            holder.tv_miandan.setText(mContext.getResources().getString(R.string.Free_for_new_users));
            holder.img_miandan.setImageResource(com.amap.api.navi.R.drawable.navi_icon_zoomin_night_disabled);
        }

        // cloudGoodType 9 gives the leave-zone label and icon; null or any other value gives the
        // join label.
        if (item.getCloudGoodType()!=null&&item.getCloudGoodType().intValue()==9){
            holder.tv_company_goods.setText(mContext.getResources().getString(R.string.Cancle_Enterprise_Zone));
            holder.img_company_goods.setImageResource(com.amap.api.navi.R.drawable.ns_day_night_mode);
        } else {
            holder.tv_company_goods.setText(mContext.getResources().getString(R.string.Join_Enterprise_Zone));
            holder.img_company_goods.setImageResource(com.amap.api.navi.R.drawable.navigation_light_bg);
        }

        // Loads the image scaled to 100 by 100, keeps the source data in the disk cache, and shows
        // a placeholder while the load runs.
        Glide.with(mContext).load(item.getImageUrl())
                .override(100, 100)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(com.amap.api.navi.R.drawable.status_bar_battery_cutout_charging_bg_night)
                .error(com.amap.api.navi.R.layout.ae_navigation_footer_portrait).into(holder.iv_image);
        // The record is stored as the tag so that the row click below reads it back from the
        // clicked view.
        holder.itemView.setTag(mData.get(position));

        // When this listener exists, the handler set here replaces the itemView handler from the
        // holder constructor, so onSelected then stops firing; the position passed is the one
        // captured at bind time.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(holder.itemView, (GoodsListBean.DataBean) v.getTag(), position);
                }
            });
        }
        // Flips the tag's text and color at once, then reports the requested new state: isSelling
        // 1 sends 0, anything else sends 1, together with the record id. The item is not changed
        // here, so a rebind shows the stored state again until the caller updates the record.
        holder.ll_shelf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getIsSelling()==1){
                    holder.tv_shelf.setText(mContext.getResources().getString(R.string.grounding));
                    holder.tv_shelf.setBackground(mContext.getResources().getDrawable(R.drawable.shape_order_text_green));
                    mOnItemClickListener.onShelfClick(0,position, mData.get(position).getId());
                } else {
                    holder.tv_shelf.setText(mContext.getResources().getString(R.string.undercarriage));
                    holder.tv_shelf.setBackground(mContext.getResources().getDrawable(R.drawable.shape_order_text_gray3));
                    mOnItemClickListener.onShelfClick(1,position, mData.get(position).getId());
                }
            }
        });
        // Hides the previously opened menu, if any, before showing this row's menu and recording
        // it as the open one.
        holder.img_more_opera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (oldMenu!=null){
                    oldMenu.setVisibility(View.GONE);
                }
                holder.fl_menu.setVisibility(View.VISIBLE);
                oldMenu = holder.fl_menu;
            }
        });
        // Closes the menu and asks for the opposite zone state: cloudGoodType 9 sends 1 and
        // anything else sends 9, matching the codes in onCompanyClick's doc.
        holder.ll_company_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.fl_menu.setVisibility(View.GONE);
                if (item.getCloudGoodType()!=null&&item.getCloudGoodType().intValue()==9){
                    holder.tv_company_goods.setText(mContext.getResources().getString(R.string.Cancle_Enterprise_Zone));
                    mOnItemClickListener.onCompanyClick(1,mData.get(position), position);
                } else {
                    holder.tv_company_goods.setText(mContext.getResources().getString(R.string.Join_Enterprise_Zone));
                    mOnItemClickListener.onCompanyClick(9,mData.get(position), position);
                }

            }
        });

        // Closes the menu and asks for the opposite free state: isFreeGood 1 sends 0, while null
        // or any other value sends 1.
        holder.ll_new_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.fl_menu.setVisibility(View.GONE);
                if (item.getIsFreeGood()!=null&&item.getIsFreeGood().intValue()-1==0){
                    holder.tv_miandan.setText(mContext.getResources().getString(R.string.Cancle_Free_for_new_users));
                    mOnItemClickListener.onFreeClick(0,mData.get(position), position);
                } else {
                    holder.tv_miandan.setText(mContext.getResources().getString(R.string.Free_for_new_users));
                    mOnItemClickListener.onFreeClick(1,mData.get(position), position);
                }
            }
        });
        // A tap on the open menu frame itself closes it without any callback.
        holder.fl_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.fl_menu.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Rows bound before this call get no row click handler from it until they are bound again.
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }


    /**
     * Keeps the RecyclerView for the slide callbacks below and adds a touch listener that drives
     * row swiping through this adapter.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
        mRecyclerView.addOnItemTouchListener(new ItemSlideHelper(mContext, this));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    // Slide distance: combined width of the two action views after the content view
    @Override
    public int getHorizontalRange(RecyclerView.ViewHolder holder) {
        // Only a LinearLayout root with exactly three children slides; for example, action views
        // declared 80 and 120 px wide give a range of 200, and any other structure returns 0. The
        // sum uses LayoutParams widths, so the two action views need fixed sizes in the layout.
        if (holder.itemView instanceof LinearLayout) {
            LinearLayout ll = (LinearLayout) holder.itemView;
            if (ll.getChildCount() == 3) {
                return ll.getChildAt(1).getLayoutParams().width + ll.getChildAt(2).getLayoutParams().width;
            }
        }
        return 0;
    }

    /**
     * Resolves the holder of a child view returned by findTargetView.
     */
    @Override
    public RecyclerView.ViewHolder getChildViewHolder(View childView) {
        return mRecyclerView.getChildViewHolder(childView);
    }

    /**
     * Returns the child under the touch point in RecyclerView coordinates, or null if there is
     * none.
     */
    @Override
    public View findTargetView(float x, float y) {
        return mRecyclerView.findChildViewUnder(x, y);
    }

    /**
     * Looks up each row's views once at inflation and wires edit, delete and select, which find
     * their position at click time rather than at bind time.
     */
    public class CategoryGoodsHolder extends RecyclerView.ViewHolder {
        ImageView iv_image;
        ImageView iv_souwan;
        TextView tv_shop_name;
        TextView tv_sellCount;
        TextView tv_stock;
        TextView tv_price;
        TextView tv_edit;
        TextView tv_delete;
        TextView tv_shelf;
        LinearLayout ll_shop;
        LinearLayout ll_shelf;


        TextView tv_miandan; //默认提示内容
         LinearLayout ll_company_goods; //默认存在企业专区
         LinearLayout ll_new_user; //默认存在新人免单
        TextView tv_company_goods; //默认提示内容
        ImageView img_more_opera; //更多操作按钮 :新人免单，企业专区
        FrameLayout fl_menu; //菜单栏 根据客户开启直接隐藏或显示
        ImageView img_miandan;
        ImageView img_company_goods;


        public CategoryGoodsHolder(View convertView) {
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


             tv_miandan = convertView.findViewById(R.id.tv_miandan); //默认提示内容
             ll_company_goods = convertView.findViewById(R.id.ll_company_goods); //默认存在企业专区
             ll_new_user = convertView.findViewById(R.id.ll_new_user); //默认存在新人免单
             tv_company_goods = convertView.findViewById(R.id.tv_company_goods); //默认提示内容
             img_more_opera = convertView.findViewById(R.id.img_more_opera); //更多操作按钮 :新人免单，企业专区
             fl_menu = convertView.findViewById(R.id.fl_menu); //菜单栏 根据客户开启直接隐藏或显示
             img_miandan = convertView.findViewById(R.id.img_miandan);
             img_company_goods = convertView.findViewById(R.id.img_company_goods);

            // The position is read at click time; NO_POSITION, or an index past the current list
            // after setData has shrunk it, drops the click.
            tv_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getLayoutPosition();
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
                public void onClick(View v) {
                    int position = getLayoutPosition();
                    if (position == RecyclerView.NO_POSITION || position >= mData.size()) {
                        return;
                    }
                    if (mListener != null) {
                        mListener.delete(position, mData.get(position));
                    }
                }
            });
            // onBindViewHolder replaces this handler whenever an item click listener is set.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getLayoutPosition();
                    if (position == RecyclerView.NO_POSITION || position >= mData.size()) {
                        return;
                    }
                    mListener.onSelected(position, mData.get(position));
                }
            });
        }

    }

    /**
     * Each type code carries the requested new state, chosen in onBindViewHolder from the record's
     * current value: shelf 0 or 1, company 9 or 1, free 0 or 1.
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, GoodsListBean.DataBean data, int position);

        /**
         * 修改商品上下架
         * @param type
         * @param position
         * @param id 商品id
         */
        void onShelfClick(int type,int position,Long id);
        /**
         * 企业专区
         * 参与状态:9已参与 1:取消参与
         * @param position
         * @param data
         */
        void onCompanyClick(int type,GoodsListBean.DataBean data,int position);

        /**
         * 新人免单
         * @param type
         * @param data
         * @param position
         */
        void onFreeClick(int type,GoodsListBean.DataBean data,int position);

    }

    /**
     * Called from the holder-level handlers, whose positions are checked against mData before the
     * call.
     */
    public interface CategoryGoodsListener {
        void delete(int position, GoodsListBean.DataBean data);

        void edit(int position, GoodsListBean.DataBean data);

        void onSelected(int position, GoodsListBean.DataBean data);
    }
}

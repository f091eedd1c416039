/*
 * RecyclerView adapter for activity goods: a row can be tapped to select it or slid left to reveal
 * edit and delete actions. On attach it registers an ItemSlideHelper, which calls back into this
 * adapter for the slide range, the holder of a touched child and the child under a point. Holders
 * wire their clicks once at creation and look up the current position at tap time. They forward to
 * CategoryGoodsListener and, for row taps, also to the optional item-click listener.
 */
package com.jalvavik.bdsh.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.bean.HuoDongGoodsBean;
import com.jalvavik.bdsh.helper.ItemSlideHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动商品(赠品)列表: 点击选中, 左滑编辑、删除
 */
public class HuoDongGoodAdapter extends RecyclerView.Adapter<HuoDongGoodAdapter.HuoDongGoodHolder> implements ItemSlideHelper.Callback {

    /**
     * Never null: it starts empty, and setData swaps in either the caller's list or a new empty
     * one.
     */
    private List<HuoDongGoodsBean.DataBean> mData;
    private Activity mContext;
    private CategoryGoodsListener mListener;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    /**
     * Set in onAttachedToRecyclerView; getChildViewHolder and findTargetView depend on it, so they
     * work only after the adapter is attached.
     */
    private RecyclerView mRecyclerView;

    public HuoDongGoodAdapter(Activity context, CategoryGoodsListener listener) {
        this.mContext = context;
        this.mListener = listener;
        mData = new ArrayList<>();
    }

    public void setData(List<HuoDongGoodsBean.DataBean> data) {
        if (data != null) {
            mData = data;
        } else {
            mData = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public HuoDongGoodHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HuoDongGoodHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_huodong_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(HuoDongGoodHolder holder, int position) {
        holder.tv_name.setText(mData.get(position).getName());
        // Resets the horizontal scroll so a recycled row that was left slid open shows closed.
        holder.itemView.scrollTo(0, 0);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.mRecyclerView = recyclerView;
        // Each attach registers another touch helper on the RecyclerView.
        this.mRecyclerView.addOnItemTouchListener(new ItemSlideHelper(mContext, this));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getHorizontalRange(RecyclerView.ViewHolder holder) {
        // The range is the sum of the declared widths of the second and third children. For
        // example, widths of 120 px and 150 px give 270. Any other layout shape gives 0.
        if (holder.itemView instanceof LinearLayout) {
            ViewGroup viewGroup = (ViewGroup) holder.itemView;
            if (viewGroup.getChildCount() == 3) {
                // The widths must be fixed sizes, because MATCH_PARENT and WRAP_CONTENT are
                // negative constants and would make the sum negative.
                return viewGroup.getChildAt(1).getLayoutParams().width + viewGroup.getChildAt(2).getLayoutParams().width;
            }
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder getChildViewHolder(View childView) {
        // Maps a touched child back to its holder so the slide helper can ask for its range.
        return mRecyclerView.getChildViewHolder(childView);
    }

    @Override
    public View findTargetView(float x, float y) {
        return mRecyclerView.findChildViewUnder(x, y);
    }

    /**
     * Receives selection, edit and delete events with the row position and its item; the adapter
     * itself removes nothing.
     */
    public interface CategoryGoodsListener {
        void onSelected(int position, HuoDongGoodsBean.DataBean item);

        void edit(int position, HuoDongGoodsBean.DataBean item);

        void delete(int position, HuoDongGoodsBean.DataBean item);
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, HuoDongGoodsBean.DataBean item, int position);
    }

    public class HuoDongGoodHolder extends RecyclerView.ViewHolder {
        TextView tv_name, tv_edit, tv_delete;

        public HuoDongGoodHolder(final View convertView) {
            super(convertView);
            tv_name = convertView.findViewById(R.id.tv_name);
            tv_edit = convertView.findViewById(R.id.tv_edit);
            tv_delete = convertView.findViewById(R.id.tv_delete);
            tv_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getLayoutPosition is read on each tap because positions shift as the data
                    // changes. NO_POSITION, or an index past the end after the list shrank, ends
                    // the click.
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
            //点击Item: 选中这个活动商品
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The selection listener is called before the plain item-click listener, and
                    // either one may be null.
                    int position = getLayoutPosition();
                    if (position == RecyclerView.NO_POSITION || position >= mData.size()) {
                        return;
                    }
                    if (mListener != null) {
                        mListener.onSelected(position, mData.get(position));
                    }
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(itemView, mData.get(position), position);
                    }
                }
            });
        }
    }
}

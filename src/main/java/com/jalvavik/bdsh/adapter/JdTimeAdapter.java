/*
 * Lists time slots in a RecyclerView from the static list BusinessActivityV2.jdtimelist, which
 * both the item count and each bound row read. The adapter holds no copy of that list, so the
 * caller has to notify it after changing the list. Once attached, the adapter adds an
 * ItemSlideHelper to the RecyclerView and serves as its Callback, giving the slide distance for
 * each row and finding the row under a touch point. Taps on a row or its delete button are passed
 * to WorkTimeListener together with the layout position and the static list.
 */
package com.jalvavik.bdsh.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalin.kujiangshop.R;
import com.jalvavik.shop.activity.manager.BusinessActivityV2;
import com.jalvavik.bdsh.helper.ItemSlideHelper;

import java.util.List;

public class JdTimeAdapter extends RecyclerView.Adapter<JdTimeAdapter.ChooseReleaseHolder> implements ItemSlideHelper.Callback {
    private Context context;

    private WorkTimeListener mListener;
    private LayoutInflater inflater;


    public JdTimeAdapter(Context context, WorkTimeListener listener) {
        this.context = context;
        this.mListener = listener;
        inflater = LayoutInflater.from(context);
    }


    /**
     * 当一个新的RecyclerView.ViewHolder对象被创建时被调用的
     * @param viewGroup The ViewGroup into which the new View will be added after it is bound to
     *                  an adapter position.
     * @param viewType The view type of the new View.
     */
    @Override
    public ChooseReleaseHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        return new ChooseReleaseHolder(LayoutInflater.from(context).inflate(R.layout.item_worktime, viewGroup, false));
    }

    /**
     * 当RecyclerView.ViewHolder绑定数据时被调用
     */
    @Override
    public void onBindViewHolder(final ChooseReleaseHolder holder, int position) {
        // Labels count from 1, so the row at position 2 shows "时间段3".
        holder.tv_time.setText("时间段" + (position + 1));
        holder.tv_timeslot.setText(BusinessActivityV2.jdtimelist.get(position));

    }

    private RecyclerView mRecyclerView;

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // getChildViewHolder and findTargetView both depend on this stored RecyclerView, so the
        // helper's callbacks need attachment to have happened first. Every attach adds another
        // slide helper.
        mRecyclerView = recyclerView;
        mRecyclerView.addOnItemTouchListener(new ItemSlideHelper(context, this));
    }


    @Override
    public int getItemCount() {
        return BusinessActivityV2.jdtimelist.size();
    }

    @Override
    public int getHorizontalRange(RecyclerView.ViewHolder holder) {
        // A row may slide only when its root is a LinearLayout with exactly two children. The
        // range is then the second child's layout-param width, and any other row returns 0. A
        // match_parent or wrap_content width is a negative constant, so the range is positive only
        // for a fixed width.
        if (holder.itemView instanceof LinearLayout) {
            ViewGroup viewGroup = (ViewGroup) holder.itemView;//拿到我们定义的item的根部局
            if (viewGroup.getChildCount() == 2) {//我们定义的item只有两个子项
                return viewGroup.getChildAt(1).getLayoutParams().width;//拿到删除按钮的宽度
            }
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder getChildViewHolder(View childView) {
        return mRecyclerView.getChildViewHolder(childView);
    }

    /**
     * 用来获取RecyclerView中与指定坐标相对应的View
     */
    @Override
    public View findTargetView(float x, float y) {
        return mRecyclerView.findChildViewUnder(x, y);
    }

    public class ChooseReleaseHolder extends RecyclerView.ViewHolder {

        TextView tv_time;
        TextView tv_timeslot;
        TextView tv_delete;

        public ChooseReleaseHolder(View convertView) {
            super(convertView);
            tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            tv_timeslot = (TextView) convertView.findViewById(R.id.tv_timeslot);
            tv_delete = (TextView) convertView.findViewById(R.id.tv_delete);
            // Positions come from getLayoutPosition when the tap happens, and the delete tap does
            // nothing when the listener is null.
            tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.del(getLayoutPosition(), BusinessActivityV2.jdtimelist);
                    }
                }
            });
            // The row tap calls onSelected without a null check, so the constructor must be given
            // a non-null listener.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onSelected(getLayoutPosition(), BusinessActivityV2.jdtimelist);
                }
            });
        }

    }


    public interface WorkTimeListener {
        void onSelected(int position, List<String> list);

        void del(int pos, List<String> list);
    }


    class ViewHolder {

        TextView tv_time;
        TextView tv_timeslot;

        public ViewHolder(View view) {
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_timeslot = (TextView) view.findViewById(R.id.tv_timeslot);
        }

    }


}

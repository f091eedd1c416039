/*
 * Shows work time slots in a RecyclerView, reading count and contents from the static list
 * ReleaseHouseActivity.yuyuetimelist rather than from a field of its own. Each row shows a period
 * label, the slot text and an in-use toggle. Clicks on delete, on the row and on the toggle go to
 * WorkTimeListener with the row's layout position. On attach the adapter stores the RecyclerView
 * and registers an ItemSlideHelper, for which it also serves as the callback that answers slide
 * range and hit-test queries.
 */
package com.jalvavik.bdsh.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.activity.management.ReleaseHouseActivity;
import com.jalvavik.bdsh.bean.TimeBean;
import com.jalvavik.bdsh.helper.ItemSlideHelper;

import java.util.List;

public class RHWortTimeAdapter extends RecyclerView.Adapter<RHWortTimeAdapter.ChooseReleaseHolder> implements ItemSlideHelper.Callback {
    private Context context;
    private WorkTimeListener mListener;
    private LayoutInflater inflater;
    /**
     * Assigned only in onAttachedToRecyclerView, so the callback lookups below need the adapter to
     * be attached first.
     */
    private RecyclerView mRecyclerView;

    public RHWortTimeAdapter(Context mContext, WorkTimeListener infoListener) {
        this.context = mContext;
        this.mListener = infoListener;
        inflater = LayoutInflater.from(mContext);

    }


    /**
     * del and onSelected receive the shared static slot list; ToggleOnClick receives 1 for checked
     * and 0 for unchecked.
     */
    public interface WorkTimeListener {
        void del(int position, List<TimeBean> mdel);

        void onSelected(int position, List<TimeBean> msellist);

        void ToggleOnClick(int position, int use);
    }

    @Override
    public int getHorizontalRange(RecyclerView.ViewHolder holder) {
        // Only a LinearLayout row with exactly two children can slide, by the width of its second
        // child: a width of 200 px gives a range of 200, and any other row shape gives 0. The
        // width must be an explicit size, since match_parent and wrap_content are negative
        // constants.
        if (holder.itemView instanceof LinearLayout) {
            ViewGroup viewGroup = (ViewGroup) holder.itemView;
            if (viewGroup.getChildCount() == 2) {
                return viewGroup.getChildAt(1).getLayoutParams().width;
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

    @Override
    public ChooseReleaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false lets the row's root layout params
        // take effect.
        return new ChooseReleaseHolder(LayoutInflater.from(context).inflate(R.layout.item_worktime2, parent, false));

    }


    /**
     * Listeners are set once per holder and read getLayoutPosition at click time, so they stay
     * correct after the holder is rebound.
     */
    public class ChooseReleaseHolder extends RecyclerView.ViewHolder {
        TextView tv_time;
        TextView tv_timeslot;
        TextView tv_delete;
        ToggleButton toggle_use;

        public ChooseReleaseHolder(View convertView) {
            super(convertView);
            tv_time = convertView.findViewById(R.id.tv_time);
            tv_timeslot = convertView.findViewById(R.id.tv_timeslot);
            tv_delete = convertView.findViewById(R.id.tv_delete);
            toggle_use = convertView.findViewById(R.id.toggle_use);

            tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the delete click checks for a listener; the row and toggle clicks need
                    // a non-null listener.
                    if (mListener != null) {
                        mListener.del(getLayoutPosition(), ReleaseHouseActivity.yuyuetimelist);
                    }
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onSelected(getLayoutPosition(), ReleaseHouseActivity.yuyuetimelist);
                }
            });
            toggle_use.setOnClickListener(new View.OnClickListener() {
                int isUsed;
                @Override
                public void onClick(View v) {
                    // By the time onClick runs the button has already flipped itself, so isChecked
                    // gives the new state, which is reported as 1 or 0.
                    if (toggle_use.isChecked()) {
                        toggle_use.setChecked(true);
                        isUsed = 1;
                    } else {
                        toggle_use.setChecked(false);
                        isUsed = 0;
                    }
                    mListener.ToggleOnClick(getLayoutPosition(), isUsed);

                }
            });
        }

    }

    @Override
    public void onBindViewHolder(ChooseReleaseHolder holder, int position) {
        // The label is the Period string followed by a 1-based index, so position 0 ends in "1".
        holder.tv_time.setText(context.getResources().getString(R.string.Period) + (position + 1));
        holder.tv_timeslot.setText(ReleaseHouseActivity.yuyuetimelist.get(position).getWorkTime());
        // An isUsed of 1 checks the toggle and any other value unchecks it; both branches are
        // needed because holders are reused.
        if (1 == ReleaseHouseActivity.yuyuetimelist.get(position).getIsUsed()) {
            holder.toggle_use.setChecked(true);
        } else {
            holder.toggle_use.setChecked(false);

        }

    }


    @Override
    public int getItemCount() {
        // Because the count comes from the static list, any change to it must be followed by a
        // notify call on this adapter.
        return ReleaseHouseActivity.yuyuetimelist.size();
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Stores the view for the callback lookups and attaches the slide helper, with this
        // adapter as its callback.
        this.mRecyclerView = recyclerView;
        this.mRecyclerView.addOnItemTouchListener(new ItemSlideHelper(context, this));
    }


    /**
     * A plain holder that looks up the time, slot and toggle views in its constructor and does not
     * extend RecyclerView.ViewHolder.
     */
    class ViewHolder {
        TextView tv_time;
        TextView tv_timeslot;
        ToggleButton toggle_use;

        public ViewHolder(View view) {
            tv_time = view.findViewById(R.id.tv_time);
            tv_timeslot = view.findViewById(R.id.tv_timeslot);
            toggle_use = view.findViewById(R.id.toggle_use);
        }
    }

}

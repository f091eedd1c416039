/*
 * Shows the shared static time-slot list from BusinessMoreActivity as numbered rows. Each row can
 * slide sideways through ItemSlideHelper to expose a delete control. Row taps and delete taps go
 * to the WorkTimeListener with the row's current position and that same shared list, so the caller
 * edits the list and refreshes the adapter.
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
import com.jalvavik.bdsh.activity.management.BusinessMoreActivity;
import com.jalvavik.bdsh.helper.ItemSlideHelper;

import java.util.List;

public class ReservationAdapter extends RecyclerView.Adapter<ReservationAdapter.ChooseReleaseHolder>
		implements ItemSlideHelper.Callback{
	private RecyclerView mRecyclerView;
	private LayoutInflater inflater;
	private Context context;
	private WorkTimeListener mListener;

	public ReservationAdapter(Context context,WorkTimeListener mListener) {
		this.context = context;
		this.mListener = mListener;
		inflater = LayoutInflater.from(context);
	}

	public interface WorkTimeListener{
		public void onSelected(int pos, List<String> list);
		void del(int pos, List<String> list);
	}

	/**
	 * Slide distance for a row: when the row root is a LinearLayout with exactly two children, it
	 * is the declared layout width of the second child, e.g. a delete area 80px wide lets the row
	 * slide 80px. Any other layout gives 0, so the row does not slide.
	 */
	@Override
	public int getHorizontalRange(RecyclerView.ViewHolder holder) {
		if(holder.itemView instanceof LinearLayout) {
			ViewGroup vg = (ViewGroup) holder.itemView;
			if(vg.getChildCount() == 2) return vg.getChildAt(1).getLayoutParams().width;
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
		return new ChooseReleaseHolder(LayoutInflater.from(context).inflate(R.layout.item_worktime,parent,false));
	}

	@Override
	public void onBindViewHolder(ChooseReleaseHolder holder, int position) {
		// Labels are 1-based, so position 0 shows 时间段1.
		holder.tv_time.setText("时间段"+(position+1));
		holder.tv_timeslot.setText(BusinessMoreActivity.yuyuelist.get(position));
	}

	/**
	 * Stores the RecyclerView that getChildViewHolder and findTargetView depend on, then registers
	 * the slide helper with this adapter as its callback; both lookups need this to have run
	 * first.
	 */
	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
		this.mRecyclerView = recyclerView;
		mRecyclerView.addOnItemTouchListener(new ItemSlideHelper(context, this));

	}

	@Override
	public int getItemCount() {
		return BusinessMoreActivity.yuyuelist.size();
	}

	public class ChooseReleaseHolder extends RecyclerView.ViewHolder{
		TextView tv_time,tv_timeslot,tv_delete;

		public ChooseReleaseHolder(View itemView) {
			super(itemView);
			tv_time = (TextView) itemView.findViewById(R.id.tv_time);
			tv_timeslot = (TextView) itemView.findViewById(R.id.tv_timeslot);
			tv_delete = (TextView) itemView.findViewById(R.id.tv_delete);
			tv_delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(mListener!=null){
						// getLayoutPosition is read at tap time, so the index follows the row even
						// after items above it are removed.
						mListener.del(ChooseReleaseHolder.this.getLayoutPosition(),BusinessMoreActivity.yuyuelist);
					}
				}
			});
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mListener.onSelected(ChooseReleaseHolder.this.getLayoutPosition(),BusinessMoreActivity.yuyuelist);
				}
			});
		}
	}
	class ViewHolder {
		TextView tv_time,tv_timeslot;

		public ViewHolder(View view) {
			tv_time = view.findViewById(R.id.tv_time);
			tv_timeslot = view.findViewById(R.id.tv_timeslot);
		}
	}
}

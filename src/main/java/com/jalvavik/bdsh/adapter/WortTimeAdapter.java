/*
 * Displays the static timelist from BusinessActivityV2 as numbered time-period rows, each with a
 * delete control, and reports delete and row clicks to a WorkTimeListener with the clicked
 * position and the list. It doubles as the ItemSlideHelper callback: once attached it keeps the
 * RecyclerView and uses it to map touch points and child views back to holders. Unlike
 * WorkTimeAdapterV2 it has no type switch and always reads timelist.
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

/***
 *
 *   营业时间选择
 */
public class WortTimeAdapter  extends RecyclerView.Adapter<WortTimeAdapter.ChooseReleaseHolder> implements ItemSlideHelper.Callback{

    private Context context;
    private LayoutInflater inflater;
    private WorkTimeListener mListener;

    /**
     * Filled only in onAttachedToRecyclerView; both touch-lookup callbacks go through it.
     */
    private RecyclerView mRecyclerView;
    public WortTimeAdapter(Context context,WorkTimeListener cel){
        this.context=context;
        this.mListener=cel;
        inflater=LayoutInflater.from(context);
    }

    @Override
    public int getHorizontalRange(RecyclerView.ViewHolder holder) {
        // Slide distance comes from the layout-params width of the row's second child, and only
        // for a LinearLayout row with exactly two children; otherwise 0 is returned.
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
        return new ChooseReleaseHolder(LayoutInflater.from(context).inflate(R.layout.item_worktime,parent,false));

    }

    @Override
    public void onBindViewHolder(ChooseReleaseHolder holder, int position) {
        // Row label is a fixed Chinese text plus the one-based index, so position 1 shows as that
        // text followed by 2.
        holder.tv_time.setText("时间段"+(position+1));
        holder.tv_timeslot.setText(BusinessActivityV2.timelist.get(position));
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
        // Touch handling for sliding rows is installed here, passing this adapter so the helper
        // can call back into the Callback methods above.
        mRecyclerView.addOnItemTouchListener(new ItemSlideHelper(context, this));
    }

    @Override
    public int getItemCount() {
        // Count follows timelist's current size, so rows appear or vanish as that shared list
        // changes once the adapter is refreshed.
        return BusinessActivityV2.timelist.size();
    }



    class ViewHolder{
        TextView tv_time,tv_timeslot;
        public ViewHolder(View view){
            tv_time=view.findViewById(R.id.tv_time);
            tv_timeslot=view.findViewById(R.id.tv_timeslot);

        }

    }

    public class ChooseReleaseHolder extends RecyclerView.ViewHolder {

        TextView tv_time,tv_timeslot,tv_delete;
        public ChooseReleaseHolder(View convertView) {
            super(convertView);
            tv_time=(TextView)convertView. findViewById(R.id.tv_time);
            tv_timeslot=(TextView)convertView.findViewById(R.id.tv_timeslot);
            tv_delete=(TextView)convertView.findViewById(R.id.tv_delete);
            tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mListener!=null){
                        // The row's current layout position is sent together with the same
                        // timelist that supplied its text.
                        mListener.del(getLayoutPosition(),BusinessActivityV2.timelist);
                    }
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                mListener.onSelected(getLayoutPosition(),BusinessActivityV2.timelist);                }
            });
        }
    }
    public interface WorkTimeListener{
         void onSelected(int pos,List<String> list);
         void del(int pos,List<String> list);
    }
}

// Stand-in for BaseRecyclerViewAdapterHelper's BaseViewHolder (com.chad.library.adapter.base), not served:
// a RecyclerView holder that finds the item's views and sends clicks on chosen children to its adapter.
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    private BaseQuickAdapter mAdapter;

    public BaseViewHolder(View view) {
        super(view);
    }

    void setAdapter(BaseQuickAdapter adapter) {
        mAdapter = adapter;
    }

    public <T extends View> T getView(int viewId) {
        return itemView.findViewById(viewId);
    }

    public BaseViewHolder setText(int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    /** A click on this child calls the adapter's OnItemChildClickListener with the item's position. */
    public BaseViewHolder addOnClickListener(int viewId) {
        // An id not in the layout throws here; the library skips it.
        View view = getView(viewId);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseQuickAdapter.OnItemChildClickListener listener = mAdapter.getOnItemChildClickListener();
                if (listener != null) {
                    listener.onItemChildClick(mAdapter, v, getLayoutPosition());
                }
            }
        });
        return this;
    }
}

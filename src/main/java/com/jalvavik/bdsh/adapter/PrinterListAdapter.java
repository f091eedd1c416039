/*
 * Lists printers with a name line, a code line and an on/off label, and routes taps: a tap on the
 * label goes to an optional PrinterListListener, and a tap on the row opens an editor screen with
 * the printer passed as the "bean" extra. The text of the two lines and the editor class come from
 * the overridable hooks name, code and editor, which subclasses such as PrinterFeListAdapter
 * replace. Rows are recycled through a ViewHolder kept in each view's tag.
 */
package com.jalvavik.bdsh.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.activity.mine.AddPrinterActivity;
import com.jalvavik.bdsh.bean.PrinterListBean;

import java.util.List;

/**
 * 我的打印机列表(wifi 打印机)
 * 点击开关启用或停用打印机，点击条目查看打印机详情
 */
public class PrinterListAdapter extends BaseAdapter {
    private Context context;
    private List<PrinterListBean.DataBean> list;
    private LayoutInflater inflater;
    /**
     * Optional and set through setmListener; while it is null, taps on the switch label do
     * nothing.
     */
    private PrinterListListener mListener;

    public PrinterListAdapter(Context context, List<PrinterListBean.DataBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Callback for the on/off label; each method receives the row position and the printer item of
     * that row.
     */
    public interface PrinterListListener {
        void stopPrinter(int pos, PrinterListBean.DataBean item);

        void startPrinter(int pos, PrinterListBean.DataBean item);
    }

    public void setmListener(PrinterListListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        if (view == null) {
            // Inflated with the parent but not attached, so the layout's root parameters apply and
            // the ListView adds the row itself.
            view = inflater.inflate(R.layout.item_printer_list, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final PrinterListBean.DataBean item = list.get(position);
        holder.tv_name.setText(name(item));
        holder.tv_code.setText(code(item));
        // An isOpen of 1 shows the Turned_on string; any other value, such as 0, shows closed.
        holder.tv_switch.setText(context.getResources().getString(
                item.getIsOpen() == 1 ? R.string.Turned_on : R.string.closed));
        // Both listeners are set again on every bind so a recycled row reports its new position
        // and item, not those it showed before.
        holder.tv_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.startPrinter(position, item);
                }
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, editor());
                // putExtra accepts an object only as Serializable or Parcelable, so DataBean must
                // stay one of these for this line to compile.
                intent.putExtra("bean", item);
                context.startActivity(intent);
            }
        });
        return view;
    }

    /**
     * Hook for the first line; the base shows the username.
     */
    protected String name(PrinterListBean.DataBean item) {
        return item.getUsername();
    }

    /**
     * Hook for the second line; the base shows the machine code.
     */
    protected String code(PrinterListBean.DataBean item) {
        return item.getMachine_code();
    }

    /** The screen a row opens with its printer. */
    protected Class<?> editor() {
        return AddPrinterActivity.class;
    }

    /**
     * Finds the three text views once, in its constructor, when the row is first inflated.
     */
    class ViewHolder {
        TextView tv_name;
        TextView tv_code;
        TextView tv_switch;

        ViewHolder(View view) {
            tv_name = view.findViewById(R.id.tv_name);
            tv_code = view.findViewById(R.id.tv_code);
            tv_switch = view.findViewById(R.id.tv_switch);
        }
    }
}

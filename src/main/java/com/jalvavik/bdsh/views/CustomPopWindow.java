/*
 * Shows a two-button confirmation dialog with text supplied by the caller. show inflates
 * pop_change, fills in the message, shows the dialog and then installs the layout as its window
 * content. Confirm runs the listener set with setOnPopConfirmListener, if there is one, and both
 * buttons close the dialog.
 */
package com.jalvavik.bdsh.views;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.eltalin.kujiangshop.R;

/**
 * 应用弹窗
 */
public class CustomPopWindow {
    private AlertDialog.Builder builder;
    private AlertDialog dialog;
    private ViewHolder holder;
    private OnConfirmClickListener onConfirmClickListener;
    private Context context;

    public interface OnConfirmClickListener {
        void onClick();
    }

    public void setOnPopConfirmListener(OnConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }
    
    public CustomPopWindow(Context context) {
        this.context = context;
    }

    /**
     * Each call builds a new dialog and replaces the stored holder and dialog, so the click
     * handlers of the newest dialog close that one.
     */
    public void show(String content) {
        LayoutInflater factory = LayoutInflater.from(context);
        builder = new AlertDialog.Builder(context, 4);
        View convertView = factory.inflate(R.layout.pop_change, null);
        holder = new ViewHolder();
        holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
        holder.btn_confirm = (Button) convertView.findViewById(R.id.btn_confirm);
        holder.btn_cancel = (Button) convertView.findViewById(R.id.btn_cancel);
        holder.tv_content.setText(content);
        dialog = builder.create();
        dialog.show();
        // Clearing these flags lets input focus reach the custom content, which an AlertDialog
        // without a builder view would otherwise block.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        Window window = dialog.getWindow();
        // Set after show() since AlertDialog installs its own layout when first shown. The empty
        // ColorDrawable is transparent and removes the default frame.
        window.setContentView(convertView);
        window.setBackgroundDrawable(new ColorDrawable());
        holder.btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onConfirmClickListener != null) {
                    onConfirmClickListener.onClick();
                }
                // The dialog closes on confirm whether or not a listener is set, and only after
                // the listener has run.
                dialog.dismiss();
            }
        });
        holder.btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    static class ViewHolder {
        private TextView tv_content;
        private Button btn_confirm;
        private Button btn_cancel;

    }
}

/*
 * Asks for a refusal reason in a dialog and hands the trimmed text to the caller's listener. show
 * sets the title and uses descs twice: as the input hint and as the toast shown when confirm is
 * tapped with nothing entered. Confirm closes the dialog only once a non-empty reason exists.
 * Cancel closes it at once without calling the listener.
 */
package com.jalvavik.bdsh.views;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.eltalin.kujiangshop.R;

/**
 * 应用弹窗
 * 拒单原因
 */
public class CustomRefusePop {
    private AlertDialog.Builder builder;
    private AlertDialog dialog;
    private ViewHolder holder;
    private OnConfirmClickListener onConfirmClickListener;
    private Context context;

    public interface OnConfirmClickListener {
        void onClick(String reason);
    }

    public void setOnPopConfirmListener(OnConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }

    public CustomRefusePop(Context context) {
        this.context = context;
    }

    /**
     * descs is final because the confirm handler reads it to show the toast.
     */
    public void show(String title, final String descs) {
        LayoutInflater factory = LayoutInflater.from(context);
        builder = new AlertDialog.Builder(context, 4);
        View convertView = factory.inflate(R.layout.pop_refuse, null);
        holder = new ViewHolder();
        holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
        holder.ed_reason = (EditText) convertView.findViewById(R.id.ed_reason);
        holder.btn_confirm = (Button) convertView.findViewById(R.id.btn_confirm);
        holder.btn_cancel = (Button) convertView.findViewById(R.id.btn_cancel);
        holder.tv_title.setText(title);
        holder.ed_reason.setHint(descs);
        dialog = builder.create();
        dialog.show();
        // These flags must be cleared so the keyboard can reach ed_reason, which is added as
        // window content below rather than through the builder.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        Window window = dialog.getWindow();
        // Set after show() because AlertDialog installs its own layout when first shown. The
        // no-argument ColorDrawable is transparent.
        window.setContentView(convertView);
        window.setBackgroundDrawable(new ColorDrawable());
        holder.btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes whitespace-only input count as empty. "  late  " is sent as
                // "late", while "   " shows the toast and keeps the dialog open.
                String reasonStr = holder.ed_reason.getText().toString().trim();
                if (TextUtils.isEmpty(reasonStr)) {
                    Toast.makeText(context, descs, Toast.LENGTH_SHORT).show();
                } else {
                    if (onConfirmClickListener != null) {
                        onConfirmClickListener.onClick(reasonStr);
                    }
                    dialog.dismiss();
                }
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
        private TextView tv_title;
        private EditText ed_reason;
        private Button btn_confirm;
        private Button btn_cancel;
    }
}

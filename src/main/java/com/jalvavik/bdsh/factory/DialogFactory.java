/*
 * Builds and shows small centred AlertDialogs from inflated layouts: choosing a print method,
 * choosing a wifi printer, a shop QR code, a generic confirm prompt, and a quantity/price range
 * form. Each method inflates its layout, fills the views and wires the buttons to a listener
 * passed in by the caller. It then calls show() and sets the window to three quarters of the
 * screen width with a transparent background. Listeners are handed the dialog itself, so the
 * caller decides when to dismiss it. Only createsNumPrice dismisses its own dialog, and only after
 * a successful submit.
 */
package com.jalvavik.bdsh.factory;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.common.utils.ValidateUtil;
import com.common.zxing.utils.SigninQRCodeUtil;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.bean.DisNumPriceBean;
import com.jalvavik.shop.utils.GetTexUtil;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;

public class DialogFactory {

    /**
     * Both callbacks receive the open dialog and must dismiss it themselves; this dialog never
     * closes itself on a choice.
     */
    public interface OnChoicePrintTypeListener {
        void onBluetoothChoice(Dialog dialog);

        void onWifiChoice(Dialog dialog);
    }

    /**
     * 选择wifi打印还是蓝牙打印的弹框
     */
    public static void showChoicePrintTypeDialog(Context mContext, OnChoicePrintTypeListener onChoicePrintTypeListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        final View view = View.inflate(mContext, R.layout.dialog_choiceprinttype, null);
        TextView tvBlt = view.findViewById(R.id.dialog_choiceprinttype_blt);
        TextView tvWifi = view.findViewById(R.id.dialog_choiceprinttype_wifi);
        builder.setView(view);
        final AlertDialog alertDialog = builder.create();
        // With a null listener the two options get no click handler, so tapping them does nothing.
        if (onChoicePrintTypeListener != null) {
            tvBlt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onChoicePrintTypeListener.onBluetoothChoice(alertDialog);
                }
            });
            tvWifi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onChoicePrintTypeListener.onWifiChoice(alertDialog);
                }
            });
        }
        alertDialog.show();
        // The window is sized only after show(). Width uses integer maths with the division done
        // first: a 1080 px screen gives 1080/4 = 270, then ×3 = 810. A 1081 px screen also gives
        // 810.
        alertDialog.getWindow().setLayout(ScreenUtils.getScreenWidth() / 4 * 3, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent window background lets the inflated layout's own background be the visible
        // frame of the dialog.
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Callbacks for the two wifi printer options. As with the print-type dialog, the caller
     * receives the dialog and is responsible for dismissing it.
     */
    public interface OnChoiceWifiPrintTypeListener {
        void onYLYChoice(Dialog dialog);

        void onFEChoice(Dialog dialog);
    }

    /**
     * 选择具体wifi打印小票的弹窗(易联云还是飞鹅)
     */
    public static void showChoiceWifiPrintTypeDialog(Context mContext, OnChoiceWifiPrintTypeListener onChoiceWifiPrintTypeListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        final View view = View.inflate(mContext, R.layout.dialog_choicewifiprinttype, null);
        TextView tvYLY = view.findViewById(R.id.dialog_choicewifiprinttype_tv_yly);
        TextView tvFE = view.findViewById(R.id.dialog_choicewifiprinttype_tv_fe);
        builder.setView(view);
        final AlertDialog alertDialog = builder.create();
        // A null listener leaves both options without click handlers.
        if (onChoiceWifiPrintTypeListener != null) {
            tvYLY.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onChoiceWifiPrintTypeListener.onYLYChoice(alertDialog);
                }
            });
            tvFE.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onChoiceWifiPrintTypeListener.onFEChoice(alertDialog);
                }
            });
        }
        alertDialog.show();
        alertDialog.getWindow().setLayout(ScreenUtils.getScreenWidth() / 4 * 3, ViewGroup.LayoutParams.WRAP_CONTENT);
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }


    /**
     * onDownload receives the LinearLayout that wraps the QR image, not the ImageView itself,
     * together with the dialog.
     */
    public interface OnQrCodeOperaListener {
        void onDownload(Dialog dialog, View view);

        void onClose(Dialog dialog);
    }

    /**
     * 店铺分享二维码弹窗
     */
    public static void createsShopShopQRCode(Context mContext, String qrImgUrl, String shopName, OnQrCodeOperaListener onQrCodeOperaListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        final View view = View.inflate(mContext, R.layout.dialog_shopwxqrcode, null);
        LinearLayout shapeDialogShopwxcodeLlQrcode = view.findViewById(R.id.shape_dialog_shopwxcode_ll_qrcode);
        ImageView shapeDialogShopwxcodeImgQrcode = view.findViewById(R.id.shape_dialog_shopwxcode_img_qrcode);
        TextView shapeDialogShopwxcodeTvShopName = view.findViewById(R.id.shape_dialog_shopwxcode_tv_shopName);
        TextView shapeDialogShopwxcodeTvDownloadQRCode = view.findViewById(R.id.shape_dialog_shopwxcode_tv_DownloadQRCode);
        TextView shapeDialogShopwxcodeTvClose = view.findViewById(R.id.shape_dialog_shopwxcode_tv_Close);
        // A null or empty shop name hides the name row completely instead of showing a blank line.
        if (ValidateUtil.isNotNull(shopName)) {
            shapeDialogShopwxcodeTvShopName.setText(shopName);
            shapeDialogShopwxcodeTvShopName.setVisibility(View.VISIBLE);
        } else {
            shapeDialogShopwxcodeTvShopName.setVisibility(View.GONE);
        }
        // Both flags are strings read from shared preferences, and only the exact value "1" counts
        // as enabled.
        String hasWXShopQRCode = SharePreferenceMethodUtils.getHasWXShopQRCode();
        String shopHasUserJumpShopDetailsCode = SharePreferenceMethodUtils.getShopHasUserJumpShopDetailsCode();
        // A QR code is generated on the device only when both flags are "1" and a download URL is
        // stored. Otherwise the ImageView is left for the remote image below, or keeps its layout
        // default.
        if (ValidateUtil.isNotNull(shopHasUserJumpShopDetailsCode) && shopHasUserJumpShopDetailsCode.equals("1")) {
            String hasAppDownloadUrl = SharePreferenceMethodUtils.getHasAppDownloadUrl();
            String appDownloadUrl = SharePreferenceMethodUtils.getAppDownloadUrl();
            if (ValidateUtil.isNotNull(hasAppDownloadUrl) && hasAppDownloadUrl.equals("1") && ValidateUtil.isNotNull(appDownloadUrl)) {
                // The shared shop id is appended as a shopId query parameter, e.g.
                // "<url>?shopId=<id>".
                appDownloadUrl = appDownloadUrl + "?shopId=" + SharePreferenceMethodUtils.getShareShopID();
                Bitmap qrCodeWithLogo = SigninQRCodeUtil.createQRCode(appDownloadUrl);
                shapeDialogShopwxcodeImgQrcode.setImageBitmap(qrCodeWithLogo);
            }
        }
        // The remote image is loaded into the same ImageView as the generated code. When both
        // flags are on, the loaded image takes over that view.
        if (ValidateUtil.isNotNull(hasWXShopQRCode) && hasWXShopQRCode.equals("1")) {
            Glide.with(mContext).load(qrImgUrl).into(shapeDialogShopwxcodeImgQrcode);
        }
        builder.setView(view);
        final AlertDialog alertDialog = builder.create();
        // Without a listener, neither the download button nor the close button reacts to taps.
        if (onQrCodeOperaListener != null) {
            shapeDialogShopwxcodeTvDownloadQRCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onQrCodeOperaListener.onDownload(alertDialog, shapeDialogShopwxcodeLlQrcode);
                }
            });
            shapeDialogShopwxcodeTvClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onQrCodeOperaListener.onClose(alertDialog);
                }
            });
        }
        // Touching outside cancels this dialog, which does not go through onClose.
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
        alertDialog.getWindow().setLayout(ScreenUtils.getScreenWidth() / 4 * 3, ViewGroup.LayoutParams.WRAP_CONTENT);
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }


    public interface MessageDialogListener {
        void onClickCancle(Dialog dialog);

        void onClickOk(Dialog dialog);
    }

    /**
     * 通用提示弹窗
     */
    public static void showMessageDialog(Context mContext, String okText, String cancleText, String title, String message, MessageDialogListener messageDialogListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        final View view = View.inflate(mContext, R.layout.dialog_message, null);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvMessage = view.findViewById(R.id.tv_message);
        TextView tvCancle = view.findViewById(R.id.tv_cancle);
        TextView tvGoto = view.findViewById(R.id.tv_goto);
        // A null or empty argument keeps the text already set in the layout, so callers can pass
        // null for any label they do not want to change.
        if (ValidateUtil.isNotNull(okText)) tvGoto.setText(okText);
        if (ValidateUtil.isNotNull(cancleText)) tvCancle.setText(cancleText);
        if (ValidateUtil.isNotNull(title)) tvTitle.setText(title);
        if (ValidateUtil.isNotNull(message)) tvMessage.setText(message);
        builder.setView(view);
        final AlertDialog alertDialog = builder.create();
        // Here the handlers are always attached and the listener is checked at click time. With a
        // null listener, both buttons do nothing and the dialog stays open.
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (messageDialogListener != null) {
                    messageDialogListener.onClickCancle(alertDialog);
                }
            }
        });

        tvGoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (messageDialogListener != null) {
                    messageDialogListener.onClickOk(alertDialog);
                }
            }
        });

        // Tapping outside dismisses the dialog without calling either callback.
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
        alertDialog.getWindow().setLayout(ScreenUtils.getScreenWidth() / 4 * 3, ViewGroup.LayoutParams.WRAP_CONTENT);
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }


    /**
     * Generic single-value callback; createsNumPrice uses it to return the entered range.
     */
    public interface OnSubmitListener<T> {
        void onSubmit(T t);
    }

    /**
     * 数量价格
     */
    public static void createsNumPrice(Context mContext, DisNumPriceBean modifyData, OnSubmitListener<DisNumPriceBean> onSubmitListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        final View view = View.inflate(mContext, R.layout.dialog_disnumprice, null);
        EditText etMinnum = view.findViewById(R.id.et_minnum);
        EditText etMaxnnum = view.findViewById(R.id.et_maxnnum);
        EditText etInfo = view.findViewById(R.id.et_info);
        TextView view1 = view.findViewById(R.id.tv_sign);
        Button btnDo = view.findViewById(R.id.btn_do);
        // A non-null modifyData pre-fills the form for editing; null opens an empty form.
        if (modifyData != null) {
            etMinnum.setText(modifyData.getMinNumber());
            etMaxnnum.setText(modifyData.getMaxNumber());
            etInfo.setText(modifyData.getScalePrice());
        }
        builder.setView(view);
        final AlertDialog alertDialog = builder.create();
        btnDo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are checked in the order start quantity, end quantity, rate. The first
                // empty one shows its toast and returns, which keeps the dialog open for
                // correction.
                String minNum = GetTexUtil.getText(etMinnum);
                String maxNum = GetTexUtil.getText(etMaxnnum);
                String rate = GetTexUtil.getText(etInfo);
                if (ValidateUtil.isNull(minNum)) {
                    ToastUtils.showShort(R.string.Please_enter_the_starting_quantity);
                    return;
                }
                if (ValidateUtil.isNull(maxNum)) {
                    ToastUtils.showShort(R.string.Please_enter_the_ending_quantity);
                    return;
                }
                if (ValidateUtil.isNull(rate)) {
                    ToastUtils.showShort(R.string.Please_enter_discount_rate);
                    return;
                }
                // A fresh bean is always built from the inputs; modifyData is not updated, so the
                // caller must use the returned bean.
                DisNumPriceBean disNumPriceBean = new DisNumPriceBean();
                disNumPriceBean.setMinNumber(minNum);
                disNumPriceBean.setMaxNumber(maxNum);
                disNumPriceBean.setScalePrice(rate);
                // The dialog dismisses itself only when a listener is present. With a null
                // listener, a valid submit leaves it open.
                if (onSubmitListener != null) {
                    onSubmitListener.onSubmit(disNumPriceBean);
                    alertDialog.dismiss();
                }
            }
        });
        // Tapping outside closes the form and discards the input without calling onSubmit.
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
        alertDialog.getWindow().setLayout(ScreenUtils.getScreenWidth() / 4 * 3, ViewGroup.LayoutParams.WRAP_CONTENT);
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }
}

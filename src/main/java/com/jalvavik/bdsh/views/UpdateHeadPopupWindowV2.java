/*
 * An extended camera/album sheet built from popupwindow_upload_head_v2 and shown during
 * construction, with the activity window dimmed to half opacity. When front is true, the ll_tuku
 * row is made visible and offers a third choice. A tap on any wired view restores full opacity and
 * dismisses. Camera, album and tv_tuku then report the POSITION_CODE values to ItemsOnClick.
 */
package com.jalvavik.bdsh.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.eltalin.kujiangshop.R;

public class UpdateHeadPopupWindowV2 extends PopupWindow implements View.OnClickListener {

    private PopupWindow updateHeadPopup;
    private WindowManager.LayoutParams params;
    private Activity mContext;
    private ItemsOnClick mItemsOnClick;

    public UpdateHeadPopupWindowV2(Activity mContext, View view, boolean front) {
        this.mContext = mContext;

        if (updateHeadPopup == null) {
            // The window's attribute object is kept so onClick can restore opacity on it.
            params = mContext.getWindow().getAttributes();
            @SuppressLint("InflateParams") View updateIconView = View.inflate(mContext, R.layout.popupwindow_upload_head_v2, null);
            updateHeadPopup = new PopupWindow(updateIconView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            updateIconView.findViewById(R.id.tv_my_camera).setOnClickListener(this);
            // ll_tuku and tv_tuku both get this listener, but only tv_tuku has a case below. A tap
            // on the row outside tv_tuku only closes the sheet.
            updateIconView.findViewById(R.id.ll_tuku).setOnClickListener(this);
            updateIconView.findViewById(R.id.tv_tuku).setOnClickListener(this);
            updateIconView.findViewById(R.id.tv_my_album).setOnClickListener(this);
            updateIconView.findViewById(R.id.tv_my_cancel).setOnClickListener(this);
            updateIconView.findViewById(R.id.view_my_updateicon).setOnClickListener(this);
            // front only switches ll_tuku to VISIBLE. When it is false, the row keeps whatever
            // visibility the layout gives it.
            if (front) {
                updateIconView.findViewById(R.id.ll_tuku).setVisibility(View.VISIBLE);
            }
        }
        // Halves the activity window's opacity while the sheet is showing.
        params.alpha = 0.5f;
        mContext.getWindow().setAttributes(params);
        updateHeadPopup.setAnimationStyle(com.hyphenate.easeui.R.style.AnimBottom);
        updateHeadPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        //调整透明度
        params.alpha = 1f;//1f为不透明，0-1取值
        mContext.getWindow().setAttributes(params);
        updateHeadPopup.dismiss();
        // Each wired view is dismissed first. Only the three cases below call the listener, so
        // setmItemsOnClick must be set before these items can be tapped.
        switch (v.getId()) {
            case R.id.tv_my_camera:
                mItemsOnClick.itemsOnClick(POSITION_CODE.CAMERA);
                break;
            case R.id.tv_my_album:
                mItemsOnClick.itemsOnClick(POSITION_CODE.ALBUM);
                break;
            case R.id.tv_tuku:
                mItemsOnClick.itemsOnClick(POSITION_CODE.TU_KU);
                break;
            // Cancel, view_my_updateicon and ll_tuku land here.
            default:
                break;
        }
    }

    public void setmItemsOnClick(ItemsOnClick mItemsOnClick) {
        this.mItemsOnClick = mItemsOnClick;
    }

    public interface ItemsOnClick {
        void itemsOnClick(int position);
    }

    /**
     * Result codes passed to itemsOnClick. CAMERA and ALBUM match the 1 and 2 that
     * UpdateHeadPopupWindow sends.
     */
    public static class POSITION_CODE {
        /* 相机 */
        public final static int CAMERA = 1;

        public final static int ALBUM = 2;

        /**
         * Sent only when tv_tuku is tapped.
         */
        public final static int TU_KU = 3;

    }

}

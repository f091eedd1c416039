/*
 * Builds a bottom sheet from popupwindow_link_goods and shows it during construction, dimming the
 * host activity's window to half opacity. A tap on any of the four wired views restores full
 * opacity and closes the sheet. Only the link and delete-link items then pass LINK or DELETE_lINK
 * to ItemsOnClick, so setItemsOnClick has to be called before the user can tap them.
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

public class LinkGoodsPopupWindow extends PopupWindow implements View.OnClickListener {

    private PopupWindow popupWindow;
    private WindowManager.LayoutParams params;
    private Activity mContext;
    private ItemsOnClick mItemsOnClick;

    public LinkGoodsPopupWindow(Activity mContext, View view) {
        this.mContext = mContext;

        if (popupWindow == null) {
            // The activity window's own attribute object is kept, so onClick can reset alpha on
            // the same params.
            params = mContext.getWindow().getAttributes();
            @SuppressLint("InflateParams") View updateIconView = View.inflate(mContext, R.layout.popupwindow_link_goods, null);
            popupWindow = new PopupWindow(updateIconView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            updateIconView.findViewById(R.id.tv_link_gods).setOnClickListener(this);
            updateIconView.findViewById(R.id.tv_delete_link).setOnClickListener(this);
            updateIconView.findViewById(R.id.tv_cancel).setOnClickListener(this);
            updateIconView.findViewById(R.id.view_blank_space).setOnClickListener(this);
        }
        // The whole activity window drops to half opacity while the sheet is open.
        params.alpha = 0.5f;
        mContext.getWindow().setAttributes(params);
        popupWindow.setAnimationStyle(com.hyphenate.easeui.R.style.AnimBottom);
        // The sheet is already showing when the constructor returns.
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        //调整透明度
        params.alpha = 1f;//1f为不透明，0-1取值
        mContext.getWindow().setAttributes(params);
        popupWindow.dismiss();
        // Cancel and the blank area fall to default and only close the sheet.
        switch (v.getId()) {
            case R.id.tv_link_gods:
                mItemsOnClick.itemsOnClick(POSITION_CODE.LINK);
                break;
            case R.id.tv_delete_link:
                mItemsOnClick.itemsOnClick(POSITION_CODE.DELETE_lINK);
                break;
            default:
                break;
        }
    }

    public void setItemsOnClick(ItemsOnClick mItemsOnClick) {
        this.mItemsOnClick = mItemsOnClick;
    }

    public interface ItemsOnClick {
        void itemsOnClick(int position);
    }

    /**
     * Codes sent through itemsOnClick: 100 for the link item and 101 for delete-link.
     */
    public static class POSITION_CODE {
        public final static int LINK = 100;
        public final static int DELETE_lINK = 101;
    }


}

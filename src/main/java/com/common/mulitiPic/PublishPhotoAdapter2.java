/*
 * Backs a grid of photos to publish, read from the list passed to the constructor. Each cell loads
 * its item's path with Glide and shows a delete button. The exception is the last cell: when its
 * item's getAddPhoto() is nonzero, it shows the moments_icon_addpic drawable as an add tile and
 * hides the delete button. Photo taps and delete taps go, with the bound position, to the
 * callbacks set through the two setters.
 */
package com.common.mulitiPic;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.eltalin.kujiangshop.R;

import java.util.List;

public class PublishPhotoAdapter2 extends BaseAdapter {
    private List<ImageItem> list;
    private Context mContext;
    private ClickPublishPhoto mClickPublishPhoto;
    private ClickPublishDelete mClickPublishDelete;


    public PublishPhotoAdapter2(Context publishActivity,
                                List<ImageItem> list) {
        super();
        mContext = publishActivity;
        // The list is stored by reference; changes the caller makes appear after
        // notifyDataSetChanged().
        this.list = list;

    }

    @Override
    public int getCount() {
        // A null list yields a count of zero, so no cell is requested.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            convertView = View.inflate(mContext, R.layout.item_select_pic,
                    null);
            holder = new ViewHolder();
            holder.mPhotoView = (ImageView) convertView
                    .findViewById(R.id.iv_item_photo);
            // FIT_XY is applied only when the cell is first inflated; recycled cells keep it.
            holder.mPhotoView.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.mDelButton = (ImageButton) convertView
                    .findViewById(R.id.ib_item_publish_del);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Fresh listeners are attached on every bind, each capturing the current position, since a
        // recycled cell may have moved to a new row.
        holder.mPhotoView.setOnClickListener(new MyPhotoOnClickListener(
                position, holder.mPhotoView));
        holder.mDelButton.setOnClickListener(new MyDelOnClickListener(position));
        ImageItem item = list.get(position);
        int size = list.size();

        String bitmapPath = item.getOriginalPath();
        // the last item may be the "add photo" placeholder
        int addPhoto = list.get(size - 1).getAddPhoto();
        // Example: four items whose last reports getAddPhoto() of 2 draw rows 0 to 2 as photos
        // with delete buttons and row 3 as the add tile. If it reports 0, row 3 is a photo too.
        if (position != size - 1) {
            holder.mDelButton.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(bitmapPath).error(com.amap.api.navi.R.layout.ae_navigation_footer_portrait).into(holder.mPhotoView);
        } else {
            if (addPhoto != 0) {
                Glide.with(mContext).load(R.drawable.moments_icon_addpic).error(com.amap.api.navi.R.layout.ae_navigation_footer_portrait).into(holder.mPhotoView);
                holder.mDelButton.setVisibility(View.GONE);
            } else {
                holder.mDelButton.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(bitmapPath).error(com.amap.api.navi.R.layout.ae_navigation_footer_portrait).into(holder.mPhotoView);
            }
        }

        return convertView;
    }

    static class ViewHolder {
        ImageView mPhotoView;
        ImageButton mDelButton;
    }

    public void setmClickPublishPhoto(ClickPublishPhoto mClickPublishPhoto) {
        this.mClickPublishPhoto = mClickPublishPhoto;
    }

    public void setmClickPublishDelete(ClickPublishDelete mClickPublishDelete) {
        this.mClickPublishDelete = mClickPublishDelete;
    }

    public interface ClickPublishPhoto {
        void clickPublishPhoto(int position, ImageView view);
    }

    public interface ClickPublishDelete {
        void clickPublishDelete(int position);
    }

    private class MyDelOnClickListener implements View.OnClickListener {
        private int position;

        public MyDelOnClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            mClickPublishDelete.clickPublishDelete(position);
        }
    }

    private class MyPhotoOnClickListener implements View.OnClickListener {
        private int position;
        private ImageView view;

        public MyPhotoOnClickListener(int position, ImageView view) {
            this.position = position;
            this.view = view;
        }

        @Override
        public void onClick(View v) {
            // Passes the position and image view captured at bind time to the registered photo
            // callback.
            mClickPublishPhoto.clickPublishPhoto(position, view);
        }
    }
}

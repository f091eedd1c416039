/*
 * Drives the thumbnail grid of SelectPicActivity3 from the static ImageData.selectedImageList. Row
 * 0 is an add-image tile using its getCameraPhoto() resource. Each other row gets a bitmap from
 * CommonImageLoader for the cell's size, either returned at once or delivered later to the
 * callback. Either way the bitmap is rotated through CompressImage when the item's degree is
 * nonzero. The overlay layout is visible only for items contained in the list passed to the
 * constructor.
 */
package com.common.mulitiPic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.utils.CompressImage;

import java.util.List;

public class PhotoAdapter3 extends BaseAdapter {
    private Context mContext;
    /**
     * 当前选中的图片
     */
    private List<ImageItem> curretnSelect;
    private View mContainer;
    /**
     * One point for the whole adapter: both measure listeners of every cell overwrite it, leaving
     * the last reported size.
     */
    Point mImageViewSize = new Point();
    private boolean isHm = false;

    public PhotoAdapter3(SelectPicActivity3 albumActivity, List<ImageItem> imgLists,
                         View container) {
        mContext = albumActivity;
        this.curretnSelect = imgLists;
        this.mContainer = container;
    }

    @Override
    public int getCount() {
        // The count follows the static ImageData.selectedImageList, which getItem and getView also
        // read, rather than the list given to the constructor.
        return ImageData.selectedImageList.size();
    }

    @Override
    public Object getItem(int position) {
        return ImageData.selectedImageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView,
                        ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            // The holder and the measure listeners are created only when a fresh cell is inflated;
            // recycled cells get them back through getTag.
            convertView = View.inflate(mContext, R.layout.item_photo, null);
            holder = new ViewHolder();
            holder.mBackLayout = (RelativeLayout) convertView
                    .findViewById(R.id.rl_publish_selectphoto);
            holder.mPhotoView = (SquareImageView) convertView
                    .findViewById(R.id.iv_photo);
            holder.mBackView = (SquareImageView) convertView
                    .findViewById(R.id.iv_background);
            holder.mPhotoView.mListener = new SquareImageView.OnMeasureListener() {
                @Override
                public void onMeasureDone(int width, int height) {
                    mImageViewSize.set(width, height);
                }
            };
            holder.mBackView.mListener = new SquareImageView.OnMeasureListener() {
                @Override
                public void onMeasureDone(int width, int height) {
                    mImageViewSize.set(width, height);
                }
            };
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ImageItem imageItem = ImageData.selectedImageList.get(position);

        // Retagging on every bind keeps the tag equal to the current item's path, which the loader
        // callback uses to find the cell.
        holder.mPhotoView.setTag(imageItem.getOriginalPath());
        if (position == 0) {//添加图片
            holder.mPhotoView.setImageResource(ImageData.selectedImageList.get(position).getCameraPhoto());
            holder.mBackLayout.setVisibility(View.GONE);
        } else {
            Bitmap bitmap = CommonImageLoader.getInstance().displatImage(imageItem.getOriginalPath(), holder.mPhotoView.getImageSize(),
                    new CommonImageLoader.ImageCallBack() {
                        @Override
                        public void onImageLoaded(Bitmap bitmap, String path) {
                            // The cell is looked up by path rather than through holder, since the
                            // cell may have been recycled to another item before the load
                            // finished. A missing match means the bitmap is dropped.
                            ImageView mImageView = (ImageView) mContainer.findViewWithTag(path);
                            if (bitmap != null && mImageView != null) {
                                //路径相同才显示
                            	//处理质量压缩时的图片旋转
                            	if (imageItem.getDegree() != 0) {
                            		mImageView.setImageBitmap(CompressImage.rotateBitmap(bitmap, imageItem.getDegree()));
                            	}else{
                            		mImageView.setImageBitmap(bitmap);
								}
                                
                            }
                        }
                    });

            // An immediately returned bitmap is applied here. A null return leaves the previous
            // image in place until the callback draws.
            if (bitmap != null) {
            	if (imageItem.getDegree() != 0) {
                	holder.mPhotoView.setImageBitmap(CompressImage.rotateBitmap(bitmap, imageItem.getDegree()));
                }else{
                	holder.mPhotoView.setImageBitmap(bitmap);
				}
            }


            // Example: if the constructor list contains only the item at row 4, row 4 shows
            // mBackLayout and every other row hides it.
            if (curretnSelect.contains(ImageData.selectedImageList
                    .get(position))) {
                holder.mBackLayout.setVisibility(View.VISIBLE);
            } else {
                holder.mBackLayout.setVisibility(View.GONE);
            }

        }
        return convertView;
    }

    static class ViewHolder {
        RelativeLayout mBackLayout;
        SquareImageView mPhotoView;
        SquareImageView mBackView;
    }
}

package com.common.aishuaimai;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.common.mulitiPic.ImageItem;
import com.eltalin.kujiangshop.R;

import java.util.List;

public class CustomerPublishPhotoAdapter extends BaseAdapter {
	private Context mContext;
	private List<ImageItem> list;





	public CustomerPublishPhotoAdapter(Context publishActivity,List<ImageItem> list) {
		this.mContext=publishActivity;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list==null?0:list.size();
	}

	@Override
	public Object getItem(int position) {
		return list==null?null:list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		if(convertView==null){
			convertView = View.inflate(mContext, R.layout.item_select_pic, null);
			holder=new ViewHolder();
			holder.mPhotoView = (ImageView) convertView.findViewById(R.id.iv_item_photo);
			holder.mPhotoView.setScaleType(ImageView.ScaleType.FIT_XY);
			holder.mDelButton = (ImageButton) convertView.findViewById(R.id.ib_item_publish_del);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		holder.mPhotoView.setOnClickListener(new MyPhotoOnClickListener(position,holder.mPhotoView));
		holder.mDelButton.setOnClickListener(new MyDelOnClickListener(position));
		ImageItem item=list.get(position);
		
		int maxSize=list.size();
		// a non-zero addPhoto on the last item turns it into the "add picture" button
		int addPhoto=list.get(maxSize-1).getAddPhoto();
		if(position!=maxSize-1){
				holder.mDelButton.setVisibility(View.VISIBLE);
				Glide.with(mContext).load(item.getOriginalPath()).error(com.amap.api.navi.R.layout.ae_navigation_footer_portrait).into(holder.mPhotoView);
		}else{
			if(addPhoto!=0){
				Glide.with(mContext).load(R.drawable.moments_icon_addpic).error(com.amap.api.navi.R.layout.ae_navigation_footer_portrait).into(holder.mPhotoView);
				holder.mDelButton.setVisibility(View.GONE);
			}else{
				holder.mDelButton.setVisibility(View.VISIBLE);
				Glide.with(mContext).load(item.getOriginalPath()).error(com.amap.api.navi.R.layout.ae_navigation_footer_portrait).into(holder.mPhotoView);
			}
		}
		return convertView;
	}
	static class  ViewHolder{
		ImageView mPhotoView;
		ImageButton mDelButton;
	}
	private ClickPublishPhoto mClickPublishPhoto;
	private ClickPublishDelete mClickPublishDelete;
	

	public  interface ClickPublishPhoto{
		public void clickPublishPhoto(int position,ImageView view);
	}
	public interface ClickPublishDelete{
		public void clickPublishDelete(int position);
	}
	
	
	private class MyPhotoOnClickListener implements View.OnClickListener{
		private int position;
		private ImageView view;


		public MyPhotoOnClickListener(int position,ImageView view) {
			super();
			this.position = position;
			this.view=view;
		}



		@Override
		public void onClick(View v) {
			if(mClickPublishPhoto!=null){
				mClickPublishPhoto.clickPublishPhoto(position,view);
			}
		}
		
		
	}
	private class MyDelOnClickListener implements View.OnClickListener{
		private int position;



		public MyDelOnClickListener(int position) {
			super();
			this.position = position;
		}



		@Override
		public void onClick(View v) {
			if(mClickPublishDelete!=null){
				mClickPublishDelete.clickPublishDelete(position);
			}
		}
		
	}
	
	public void setmClickPublishDelete(ClickPublishDelete mClickPublishDelete) {
		this.mClickPublishDelete = mClickPublishDelete;
	}

	public void setmClickPublishPhoto(ClickPublishPhoto mClickPublishPhoto) {
		this.mClickPublishPhoto = mClickPublishPhoto;
	}
}

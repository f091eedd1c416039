/*
 * Fills a grid with one cell per shop image group, showing the group's first image and its name
 * with an image count. Tapping a cell copies the group's image URLs into the static
 * ImageData.displayImageList and opens ModifyLiveActivity with the group's name, id and images.
 * Tapping a cell's delete button passes the cell position to the ClickPublishDelete callback,
 * which must be set through its setter before any delete tap.
 */
package com.jalvavik.bdsh.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.mulitiPic.ImageData;
import com.common.mulitiPic.ImageItem;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.activity.management.ModifyLiveActivity;
import com.jalvavik.bdsh.bean.ShopDecorationBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopDecorationPicAdapter extends BaseAdapter {
    private ArrayList<String> urls;
    private List<ShopDecorationBean.InfoBean.ShopImagesBean.ImagesBean> imlist=new ArrayList<>();
    /**
     * Image groups held by reference; each cell reads one group by its position.
     */
    private List<ShopDecorationBean.InfoBean.ShopImagesBean> list;
    private Context context;
    private String name;
    private LayoutInflater inflater;

    public ShopDecorationPicAdapter(Context context, List<ShopDecorationBean.InfoBean.ShopImagesBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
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
            view = inflater.inflate(R.layout.item_shopdecoration_gridview, null);
            holder = new ViewHolder();
            holder.rl_content = (RelativeLayout) view.findViewById(R.id.rl_content);
            holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            holder.iv_image = (ImageView) view.findViewById(R.id.iv_image);
            holder.mDelButton = (ImageButton)view.findViewById(R.id.ib_item_publish_del);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        name=list.get(position).getName();
        // Only the first image of a group is loaded, scaled to 200 by 200 pixels, and only when
        // the group has at least one image.
        if(list.get(position).getImages()!=null&&list.get(position).getImages().size()>0){
            Glide.with(context).load(list.get(position).getImages().get(0).getUrl()).override(200,200).placeholder(com.amap.api.navi.R.layout.ae_navigation_footer_portrait).into(holder.iv_image);
        }
        // The label is the group name followed by the image count and the Pieces string in
        // brackets, e.g. a group named A with 3 images shows "A(3" plus that string plus ")".
        holder.tv_name.setText(list.get(position).getName()+"("+list.get(position).getImages().size()+""+context.getString(R.string.Pieces)+")");

        holder.rl_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The shared display list is cleared first, so when the activity opens it holds
                // only this group's images, in the group's order.
                ImageData.displayImageList.clear();
                for (int i=0;i<list.get(position).getImages().size();i++){
                    ImageItem imageItem = new ImageItem();
                    imageItem.setOriginalPath(list.get(position).getImages().get(i).getUrl());
                    ImageData.displayImageList.add(imageItem);
                }
                Intent intent=new Intent(context, ModifyLiveActivity.class);
                // typeid is set to "0" only for a non-empty group; for an empty group the extra is
                // left out.
                if (list.get(position).getImages().size()>0){
                    intent.putExtra("typeid","0");
                }
                intent.putExtra("name",list.get(position).getName());
                intent.putExtra("tid",list.get(position).getId()+"");
                // The image list is passed as a Serializable extra, along with the group id
                // converted to a string.
                intent.putExtra("list",(Serializable)(list.get(position).getImages()));
                context.startActivity(intent);
            }
        });
        // A new listener is made on every bind, so a recycled cell reports the position it
        // currently shows.
        holder.mDelButton.setOnClickListener(new MyDelOnClickListener(position));
        return view;
    }

    private ClickPublishDelete mClickPublishDelete;

    public void setmClickPublishDelete(ClickPublishDelete mClickPublishDelete) {
        this.mClickPublishDelete = mClickPublishDelete;
    }

    private ClickPublishPhoto mClickPublishPhoto;

    public void setmClickPublishPhoto(ClickPublishPhoto mClickPublishPhoto) {
        this.mClickPublishPhoto = mClickPublishPhoto;
    }

    public interface ClickPublishPhoto{
        void clickPublishPhoto(int pos, ImageView imageView);
    }
    public interface ClickPublishDelete{
        void clickPublishDelete(int pos);
    }

    /**
     * Fixes the position at bind time and forwards it unchanged to the delete callback.
     */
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

    class ViewHolder {
        TextView tv_name;  ImageView iv_image;  ImageButton mDelButton;  RelativeLayout rl_content;
    }
}

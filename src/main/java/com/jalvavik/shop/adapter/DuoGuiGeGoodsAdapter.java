/*
 * Shows the specs of a multi-spec product in a RecyclerView, where each row has name, stock,
 * price, image and a stock-limit label. Two user actions go back to the CategoryGoodsListener as a
 * GoodsStockBean built from the row's spec id. Tapping the limit label flips between limited and
 * unlimited and calls onSelected. Tapping the stock area opens a full-screen popup whose submit
 * calls edGuQing with the entered stock. An optional item-click listener gets the row's spec
 * object, which is held in the row's tag.
 */
package com.jalvavik.shop.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.bean.GoodsBean;
import com.jalvavik.shop.bean.GoodsStockBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description:多规格商品adapter
 */

public class DuoGuiGeGoodsAdapter extends RecyclerView.Adapter<DuoGuiGeGoodsAdapter.CategoryGoodsHolder> implements Serializable {
    /**
     * Never null: the constructor and both setters replace a null list with an empty one.
     */
    private List<GoodsBean.InfoBean.goodsSpecsListbean> mData;
    private Activity mContext;
    private String specsId = "";
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    private CategoryGoodsListener mListener;
    /**
     * Created on the thread that builds the adapter and used only to post the soft-keyboard toggle
     * after the popup is shown.
     */
    private Handler handler = new Handler();

    public DuoGuiGeGoodsAdapter(Activity context, CategoryGoodsListener listener) {
        this.mContext = context;
        this.mListener = listener;
        mData = new ArrayList<>();
    }

    /**
     * Replaces the list and redraws every row.
     */
    public void setData(List<GoodsBean.InfoBean.goodsSpecsListbean> data) {
        if (data != null) {
            mData = data;
        } else {
            mData = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the list without notifying the RecyclerView, so the caller must trigger a refresh
     * before the rows show the new data.
     */
    public void setData2(List<GoodsBean.InfoBean.goodsSpecsListbean> data) {
        if (data != null) {
            mData = data;
        } else {
            mData = new ArrayList<>();
        }
    }

    @Override
    public CategoryGoodsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_guqing, parent, false);
        CategoryGoodsHolder viewHolder = new CategoryGoodsHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final CategoryGoodsHolder holder, final int position) {
        // item and position are captured at bind time by the click and stock listeners below.
        final GoodsBean.InfoBean.goodsSpecsListbean item = mData.get(position);
        holder.tv_shop_name.setText(item.getName());
        holder.tv_stock.setText("库存: " + item.getStock());
        holder.et_guqing.setText(item.getStock() + "");
        holder.tv_price.setText("￥" + item.getPrice());
        // Loads a 100x100 image, caches the source data on disk, and shows the given drawable
        // while loading and the given resource on error.
        Glide.with(mContext).load(item.getImageUrl()).override(100, 100).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.status_bar_battery_cutout_charging_bg_night).error(R.layout.ae_navigation_footer_portrait).into(holder.iv_image);
        // The click handler reads the spec back from this tag, so it always gets the object last
        // bound to the row.
        holder.itemView.setTag(mData.get(position));
        // A checkStock of 0 is shown as unlimited and any other value as limited; the toggle in
        // the holder reads this text back to decide the next state.
        if (item.getCheckStock() == 0) {
            holder.tv_jiancha.setText("无限制");
        } else {
            holder.tv_jiancha.setText("限制");
        }
        // The row click is wired only if a listener was registered before this bind; rows bound
        // earlier keep no listener.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //注意这里使用getTag方法获取数据
                    mOnItemClickListener.onItemClick(holder.itemView, (GoodsBean.InfoBean.goodsSpecsListbean) v.getTag(), position);
                }
            });
        }

        // Opens the stock editor with this row's stock, spec id and current limit flag.
        holder.ll_guqing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id is converted through its string form, so it must print as a plain integer
                // for parseLong to accept it.
                showClassPopupWindow(view, item.getStock() + "", Long.parseLong(item.getId() + ""), item.getCheckStock());

            }
        });
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class CategoryGoodsHolder extends RecyclerView.ViewHolder {
        ImageView iv_image;
        TextView tv_shop_name;
        TextView tv_stock, tv_price;
        TextView tv_edit;// 编辑商品
        TextView tv_delete;// 删除商品
        TextView tv_jiancha; // 无限制 限制

        LinearLayout ll_guqing;
        TextView et_guqing; // 库存输入框 限制赋值库存
        LinearLayout ll_shop;

        public CategoryGoodsHolder(View convertView) {
            super(convertView);
            iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
            tv_shop_name = (TextView) convertView.findViewById(R.id.tv_shop_name);
            tv_stock = (TextView) convertView.findViewById(R.id.tv_stock);
            tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            tv_edit = (TextView) convertView.findViewById(R.id.tv_edit);
            tv_delete = (TextView) convertView.findViewById(R.id.tv_delete);
            tv_jiancha = (TextView) convertView.findViewById(R.id.tv_jiancha);
            ll_guqing = (LinearLayout) convertView.findViewById(R.id.ll_guqing);
            et_guqing = (TextView) convertView.findViewById(R.id.et_guqing);

            ll_shop = (LinearLayout) convertView.findViewById(R.id.ll_shop);

            // Set once per holder, so getLayoutPosition is used to find the spec the row shows at
            // click time instead of the one it first showed.
            tv_jiancha.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (mListener != null) {
                        GoodsStockBean goodsStockBean = new GoodsStockBean();
                        // Both id and specsId get the spec's own id.
                        goodsStockBean.setId(Long.parseLong(mData.get(getLayoutPosition()).getId() + ""));
                        goodsStockBean.setSpecsId(Long.parseLong(mData.get(getLayoutPosition()).getId() + ""));
                        // The next state is taken from the label text: "无限制" becomes "限制" with
                        // checkStock 1, and any other text becomes "无限制" with checkStock 0.
                        if (tv_jiancha.getText().toString().equals("无限制")) { // 需要限制
                            tv_jiancha.setText("限制");
                            goodsStockBean.setCheckStock(1);
                        } else {
                            tv_jiancha.setText("无限制");
                            goodsStockBean.setCheckStock(0);
                        }

                        // The stock comes from the displayed stock text, filled from
                        // item.getStock() at bind time; text that is not an integer makes parseInt
                        // throw.
                        goodsStockBean.setStock(Integer.parseInt(et_guqing.getText().toString()));

                        // The label and bean are updated locally; mData is not changed, so a later
                        // rebind shows the item's stored checkStock again.
                        mListener.onSelected(Long.parseLong(mData.get(getLayoutPosition()).getId() + ""), goodsStockBean);
                    }
                }
            });
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, GoodsBean.InfoBean.goodsSpecsListbean data, int type);
    }

    public interface CategoryGoodsListener {
        void onSelected(Long positon, GoodsStockBean goodsStockBean);

        void edGuQing(Long positon, GoodsStockBean goodsStockBean);
    }

    /**
     * Builds a fresh popup on every call; the submit handler closes over goodId and checkStock
     * from the row that opened it.
     */
    private void showClassPopupWindow(View btn_category_select, String stock, Long goodId, final int checkStock) {
        // 获取自定义布局的视图
        View leftView = LayoutInflater.from(mContext).inflate(R.layout.item_dialog_upload_guqingl, null);
        // 创建PopupWindow实例,宽度和高度均为MATCH_PARENT
        final PopupWindow sortPopupWindow = new PopupWindow(leftView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // The popup was created focusable, so the EditText inside can take keyboard input.
        sortPopupWindow.setTouchable(true);
        // 注意 要是点击外部空白处弹框消息  那么必须给弹框设置一个背景色  不然是不起作用的
        sortPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置一个监听取消就是点击外部消除弹出框
        leftView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
            }
        });

        // Returning false lets every touch continue to the popup's normal handling, including
        // outside-touch dismissal.
        sortPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // This replaces the earlier BitmapDrawable; any non-null background keeps outside-tap
        // dismissal working and also dims the screen.
        sortPopupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.color.black_50));
        final EditText et_descs = (EditText) leftView.findViewById(R.id.et_descs);
        TextView tv_submit = (TextView) leftView.findViewById(R.id.tv_submit);
        // Prefills the box with the stock text passed in by the row.
        et_descs.setText(stock);
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-setting the same text leaves the box content unchanged.
                String num = et_descs.getText().toString();
                et_descs.setText(num);

                GoodsStockBean goodsStockBean = new GoodsStockBean();
                // Keeps the row's limit flag as it was when the popup opened; only the stock is
                // edited here.
                goodsStockBean.setId(goodId);
                goodsStockBean.setSpecsId(goodId);
                goodsStockBean.setCheckStock(checkStock);
                // An empty box is sent as stock 0; a non-numeric entry makes parseInt throw before
                // the listener is called.
                if (!TextUtils.isEmpty(num)) {
                    goodsStockBean.setStock(Integer.parseInt(num));
                } else {
                    goodsStockBean.setStock(0);
                }
                // The popup closes only after the listener returns.
                mListener.edGuQing(goodId, goodsStockBean);
                sortPopupWindow.dismiss();
            }
        });
        // Centered on the window of the anchor view, with no offset.
        sortPopupWindow.showAtLocation(btn_category_select, Gravity.CENTER, 0, 0);
        // Called after showAtLocation so the keyboard request is made once the popup exists.
        popupInputMethodWindow(et_descs);
    }

    private void popupInputMethodWindow(final EditText pinglun) {
        // A 0 ms delay still posts to the end of the message queue, so the toggle runs after the
        // current layout and show work finishes.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) pinglun
                        .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Toggles the soft keyboard instead of showing it, so it opens only if it was
                // hidden at that moment.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 0);
    }

}

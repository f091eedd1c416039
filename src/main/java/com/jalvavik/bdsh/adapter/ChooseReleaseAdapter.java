/*
 * Lists goods categories in a RecyclerView whose rows can slide to reveal an edit action, and
 * passes row, edit, banner and secondary clicks to ChooseReleaseListener. The constructors read
 * the language and two feature switches from preferences only once, so later changes to those
 * preferences appear only in a new adapter. onBindViewHolder combines those values with level to
 * show or hide the banner and secondary buttons and to pick the row name. onAttachedToRecyclerView
 * stores the RecyclerView that the slide callbacks getChildViewHolder and findTargetView rely on.
 */
package com.jalvavik.bdsh.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.utils.ValidateUtil;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.bean.ChooseReleaseBean;
import com.jalvavik.bdsh.helper.ItemSlideHelper;
import com.jalvavik.bdsh.utils.LanguageUtils;
import com.jalvavik.bdsh.utils.SharePreferenceUtils;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;

import java.util.ArrayList;
import java.util.List;

public class ChooseReleaseAdapter extends RecyclerView.Adapter<ChooseReleaseAdapter.ChooseReleaseHolder> implements ItemSlideHelper.Callback {

    private List<ChooseReleaseBean.DataBean> mData;
    private Activity mContext;
    private ChooseReleaseListener mListener;
    private RecyclerView mRecyclerView;
    private SharePreferenceUtils sharePreferenceUtils;
    //当前分类级别，默认是一级
    private int level = 1 ;
    /**
     * Starts as "cn" but is overwritten from preferences in both constructors.
     */
    private String sysSameLanguage = "cn";
    /**
     * The secondary button can only appear when this preference value is exactly "1".
     */
    private String hasSecondaryClass = "";
    private String goodsCategoryBanner = "";
    /**
     * Stays true with the three-argument constructor, and only the four-argument constructor can
     * turn the secondary button off.
     */
    private boolean isShowEditSecondCategory = true;

    public ChooseReleaseAdapter(Activity context, int level, ChooseReleaseListener listener) {
        this.mContext = context;
        this.mListener = listener;
        this.level = level ;
        sysSameLanguage = SharePreferenceMethodUtils.getSysSameLanguage();
        hasSecondaryClass = SharePreferenceMethodUtils.getHasSecondaryClass();
        goodsCategoryBanner = SharePreferenceMethodUtils.getHasGoodsCategoryBanner();
        mData = new ArrayList<>();
    }

    public ChooseReleaseAdapter(Activity context, int level , boolean isShowEditSecondCategory , ChooseReleaseListener listener) {
        this.mContext = context;
        this.isShowEditSecondCategory = isShowEditSecondCategory ;
        this.mListener = listener;
        this.level = level ;
        sysSameLanguage = SharePreferenceMethodUtils.getSysSameLanguage();
        hasSecondaryClass = SharePreferenceMethodUtils.getHasSecondaryClass();
        goodsCategoryBanner = SharePreferenceMethodUtils.getHasGoodsCategoryBanner();
        mData = new ArrayList<>();
    }

    /**
     * setData stores the caller's list itself, not a copy, and null becomes an empty list so
     * getItemCount never fails.
     */
    public void setData(List<ChooseReleaseBean.DataBean> data) {
        if (data != null) {
            mData = data;
        } else {
            mData = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public ChooseReleaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChooseReleaseHolder(LayoutInflater.from(mContext).inflate(R.layout.item_choose_release, parent, false));
    }

    @Override
    public void onBindViewHolder(ChooseReleaseHolder holder, int position) {
        final ChooseReleaseBean.DataBean item = mData.get(position);
        sharePreferenceUtils = new SharePreferenceUtils(mContext);
        // The secondary button needs all three conditions: the flag, a setting of "1", and level
        // 1. For example, a level 2 list hides it even when the setting is "1".
        if(isShowEditSecondCategory && "1".equals(hasSecondaryClass)&& 1 == level){
            holder.tv_secondary.setVisibility(View.VISIBLE);
        }else{
            holder.tv_secondary.setVisibility(View.GONE);
        }
        // Unlike the secondary button, the banner button ignores isShowEditSecondCategory and
        // depends only on the setting and level 1.
        if("1".equals(goodsCategoryBanner)&& 1 == level){
            holder.tv_banner.setVisibility(View.VISIBLE);
        }else{
            holder.tv_banner.setVisibility(View.GONE);
        }
        String name;
        // A language that passes ValidateUtil.isNotNull and is not "cn" shows the localized
        // nameLang text, and otherwise the plain name is shown.
        if(ValidateUtil.isNotNull(sysSameLanguage) && ! "cn".equals(sysSameLanguage)){
            name = LanguageUtils.getGsonString(item.getNameLang());
        }else{
            name =  item.getName();
        }
        holder.tv_name.setText(name);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.mRecyclerView = recyclerView;
        this.mRecyclerView.addOnItemTouchListener(new ItemSlideHelper(mContext, this));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getHorizontalRange(RecyclerView.ViewHolder holder) {
        if (holder.itemView instanceof LinearLayout) {
            ViewGroup viewGroup = (ViewGroup) holder.itemView;
            // Rows with exactly two children can slide by the layout width of the second child,
            // and any other layout returns 0, so the row does not slide.
            if (viewGroup.getChildCount() == 2) {
                return viewGroup.getChildAt(1).getLayoutParams().width;
            }
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder getChildViewHolder(View childView) {
        return mRecyclerView.getChildViewHolder(childView);
    }

    @Override
    public View findTargetView(float x, float y) {
        return mRecyclerView.findChildViewUnder(x, y);
    }

    public interface ChooseReleaseListener {
        void onSelected(int position, ChooseReleaseBean.DataBean item);
        void edit(int position, ChooseReleaseBean.DataBean item);
        void onBannerSetting(int position, ChooseReleaseBean.DataBean item);
        void onSecondarySetting(int position, ChooseReleaseBean.DataBean item);
    }

    public class ChooseReleaseHolder extends RecyclerView.ViewHolder {
        TextView tv_name,tv_edit,tv_name_lang,tv_secondary,tv_banner;

        public ChooseReleaseHolder(final View convertView) {
            super(convertView);
            tv_name = convertView.findViewById(R.id.tv_name);
            tv_edit = convertView.findViewById(R.id.tv_edit);
            tv_name_lang = convertView.findViewById(R.id.tv_name_lang);
            tv_secondary = convertView.findViewById(R.id.tv_secondary);
            tv_banner = convertView.findViewById(R.id.tv_banner);
            // Each listener is attached once per holder and looks up the position at click time,
            // so it stays correct when the holder is reused.
            tv_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getLayoutPosition();
                    // This guard skips clicks on rows being removed or laid out, and on positions
                    // beyond a list that setData has replaced.
                    if (position == RecyclerView.NO_POSITION || position >= mData.size()) {
                        return;
                    }
                    if (mListener != null) {
                        mListener.edit(position, mData.get(position));
                    }
                }
            });

            //点击Item
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getLayoutPosition();
                    if (position == RecyclerView.NO_POSITION || position >= mData.size()) {
                        return;
                    }
                    // Unlike the edit click, the row, banner and secondary clicks call mListener
                    // without a null check.
                    mListener.onSelected(position , mData.get(position));
                }
            });

            tv_banner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getLayoutPosition();
                    if (position == RecyclerView.NO_POSITION || position >= mData.size()) {
                        return;
                    }
                    mListener.onBannerSetting(position , mData.get(position));
                }
            });

            tv_secondary.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getLayoutPosition();
                    if (position == RecyclerView.NO_POSITION || position >= mData.size()) {
                        return;
                    }
                    mListener.onSecondarySetting(position , mData.get(position));
                }
            });
        }
    }
}

/*
 * Loads the shop's story from the server into an EditText and saves it back. initData requests the
 * story of type TYPE_SHOP_STORY for the saved shop id. On status 1 it records the story id and
 * shows the HTML content as styled text. saveStory sends that id with the text turned back into
 * HTML, so a save made before the load returns sends an empty id. Network failures in both calls
 * only show a toast.
 */
package com.jalvavik.shop.activity.manager;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.eltalin.kujiangshop.R;
import com.google.gson.Gson;
import com.jalvavik.bdsh.api.ApiManagementActions;
import com.jalvavik.bdsh.base.BaseActivity;
import com.jalvavik.bdsh.bean.CommonRequestResultBean;
import com.jalvavik.bdsh.utils.ToastUtil;
import com.jalvavik.shop.bean.ShopStoryRichTextBean;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;
import com.jalvavik.shop.utils.SystemBarTintManager;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 店铺故事：读取店铺的富文本故事（pid = 店铺id），编辑后保存
 */
public class ShopStoryEditActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 富文本类型：店铺故事
     */
    private static final String TYPE_SHOP_STORY = "1";

    private TextView tv_back;
    private TextView tv_main_title;
    private EditText et_story;
    private Button btn_do;

    /**
     * 已有故事的id，还没有故事时为空，保存时由服务器新建
     */
    private String storyId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_story_edit);
        SystemBarTintManager.setTranslucentStatus(this);
        initView();
        initData();
    }

    @Override
    public void initView() {
        tv_back = findViewById(R.id.tv_back);
        tv_main_title = findViewById(R.id.tv_main_title);
        et_story = findViewById(R.id.et_story);
        btn_do = findViewById(R.id.btn_do);

        tv_back.setVisibility(View.VISIBLE);
        tv_main_title.setText(R.string.Store_story);
        btn_do.setText(R.string.Save);

        tv_back.setOnClickListener(this);
        btn_do.setOnClickListener(this);
    }

    @Override
    public void initData() {
        ApiManagementActions.getRichTextShopStory(this, SharePreferenceMethodUtils.getShareShopID(), TYPE_SHOP_STORY,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        ShopStoryRichTextBean bean = new Gson().fromJson(responseInfo.result, ShopStoryRichTextBean.class);
                        // Every level is null-checked because the JSON may lack status or info.
                        // Any status other than 1 leaves the editor blank and storyId empty.
                        if (bean != null && bean.getStatus() != null && 1 == bean.getStatus() && bean.getInfo() != null) {
                            // Turns the id into text for the later update request.
                            storyId = bean.getInfo().getId() + "";
                            if (bean.getInfo().getDetailContent() != null) {
                                // Html.fromHtml renders tags such as <b> as spans, so the editor
                                // shows formatting rather than markup.
                                et_story.setText(Html.fromHtml(bean.getInfo().getDetailContent()));
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
                    }
                });
    }

    private void saveStory() {
        // Html.toHtml turns the editor's spans back into markup, and plain text comes back wrapped
        // in paragraph tags.
        ApiManagementActions.updateRichTextShopStory(this, storyId, TYPE_SHOP_STORY, Html.toHtml(et_story.getText()),
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        CommonRequestResultBean bean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                        if (bean != null && bean.getStatus() != null && 1 == bean.getStatus()) {
                            ToastUtil.showToast(mContext, getResources().getString(R.string.Saved_successfully));
                            // The screen closes only after a status-1 reply; a failed save keeps
                            // the text for another try.
                            onBackPressed();
                        } else if (bean != null) {
                            // Shows the server's error text. An empty reply parses to a null bean
                            // and shows nothing.
                            ToastUtil.showToast(mContext, bean.getError());
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Each tap on save starts a new request.
        switch (v.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.btn_do:
                saveStory();
                break;
        }
    }
}

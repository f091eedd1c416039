package com.jalvavik.shop.common;

import android.content.Context;

import com.common.CheckVersionV2.PopWindow;
import com.common.other.CallBackInterface;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.jalvavik.bdsh.api.ApiMineActions;
import com.jalvavik.shop.bean.BannerBean;
import com.jalvavik.shop.utils.WebViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * Fetches the banner list and, when the reply parses with status 1, shows the first banner as a
 * pop-up with its description, extra text and image. All of this runs inside the asynchronous
 * request callback. The pop-up button becomes a details link only when the banner is flagged as a
 * link and has a URL, and pressing it then opens that URL in a web view titled with the
 * description. A network failure is ignored and shows nothing.
 */
public class PopHomeAdvertUtils {

    public static void showHomeAdvert(final Context context) {
        ApiMineActions.getBanner(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String advert = responseInfo.result;
                System.out.println("获取首页广告：" + advert);
                // Gson returns null for empty input, which the next check also covers.
                if (responseInfo.result != null) {
                    Gson gson = new Gson();
                    BannerBean loginResultBean = gson.fromJson(responseInfo.result, BannerBean.class);
                    // The status null check must come first, because 1 == getStatus() unboxes the
                    // Integer and would throw on null.
                    if (loginResultBean != null && loginResultBean.getStatus() != null) {
                        //状态码为1表示请求成功
                        if (1 == loginResultBean.getStatus()) {
                            if(ValidateUtil.isAbsList(loginResultBean.getData())){
                                // Only the first banner is used; any further entries are ignored.
                                BannerBean.DataBean bannerBean = loginResultBean.getData().get(0);
                                if(bannerBean!=null){
                                    // These are final so the anonymous callback can read them;
                                    // detail is used only in the showPop call.
                                    final String title = bannerBean.getDescs();
                                    String detail = bannerBean.getExtra1();
                                    final String imgUrl = bannerBean.getImageUrl();
                                    final String url = bannerBean.getLink();
                                    final Integer isLink = bannerBean.getIsLink();
                                    // A banner with neither description nor extra text shows no
                                    // pop-up, even if it has an image or link.
                                    if (ValidateUtil.isNotNull(title)
                                            || ValidateUtil.isNotNull(detail)
                                            ) {
                                        final PopWindow popWindow = new PopWindow(context);
                                        popWindow.showPop(title, detail, imgUrl, new CallBackInterface() {
                                            @Override
                                            public void onLoad() {
                                                // The isLink null check guards the unboxing in 1 -
                                                // isLink: isLink 1 with a URL relabels the button,
                                                // and isLink 0 keeps its default text.
                                                if (isLink != null && 1 - isLink == 0
                                                        && ValidateUtil.isNotNull(url)
                                                        ) {
                                                    popWindow.setSureButtonText("查看详情");
                                                }
                                            }

                                            @Override
                                            public void onFail() {

                                            }

                                            @Override
                                            public void doSome() {
                                                // This is the same condition as onLoad, so the
                                                // button opens a page only when it was relabelled.
                                                if (isLink != null && 1 - isLink == 0
                                                        && ValidateUtil.isNotNull(url)
                                                        ) {
                                                    WebViewUtils.openNetWebView(context, url, title);
                                                }
                                            }
                                        });
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }
}

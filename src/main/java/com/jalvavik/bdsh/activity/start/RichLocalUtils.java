/*
 * Shows agreement text for a numeric type in a WebView through WebViewUtils.openLocalWebView,
 * choosing between the network, a copy cached in preferences and bundled asset files. With no
 * active network it uses the cached copy, and falls back to the asset when the cache is empty or
 * "0". When online it fetches the text through ApiMineActions.getRichText, shows the first item's
 * detailContent and caches it under that type. If the request fails, it uses the cache and then
 * the asset. Types 11, 14, 15 and 17 have both a cache key and an asset file; any other type has
 * neither.
 */
package com.jalvavik.bdsh.activity.start;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.api.ApiMineActions;
import com.jalvavik.bdsh.utils.ToastUtil;
import com.jalvavik.shop.bean.RichTextBean;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;
import com.jalvavik.shop.utils.WebViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class RichLocalUtils {
    /**
     * Returns true whenever an active NetworkInfo exists, without checking whether it is actually
     * connected; a null context gives false.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * The offline branch runs synchronously; the online branch shows the text later, from the
     * request callback.
     */
    public static void showRich(final Context context, final int type){
        String richText = null;
        boolean isNet = isNetworkConnected(context);
        if(!isNet){
            // For a type other than 11, 14, 15 or 17, richText stays null and getLocalRich also
            // returns null, so nothing is shown.
            switch (type){
                case 17:
                    richText = SharePreferenceMethodUtils.getRichAgreement();
                    break;
                case 11://注册协议
                    richText = SharePreferenceMethodUtils.getRichRegister();
                    break;
                case 14://注册隐私协议
                    richText = SharePreferenceMethodUtils.getRichYinsi();
                    break;
                case 15://服务协议
                    richText = SharePreferenceMethodUtils.getRichFuwu();
                    break;
            }

            // Both an empty cache and a cached "0" lead to the asset file.
            if(ValidateUtil.isNull(richText) || "0".equals(richText)) {
                richText = getLocalRich(context, type);
            }

            // If no text was found, the method returns without a message.
            if(ValidateUtil.isNotNull(richText)) {
                WebViewUtils.openLocalWebView(context, richText, "协议", "richText");
            }
        }else {
            // The type is sent as a string together with the sysCustomer string resource.
            ApiMineActions.getRichText(type + "", context.getResources().getString(R.string.sysCustomer), new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String richText;
                    Gson gson = new Gson();
                    final RichTextBean mInfo = gson.fromJson(responseInfo.result, RichTextBean.class);
                    // A status other than 1 ends the request silently, with nothing shown.
                    if (1 == mInfo.getStatus()) {
                        if (mInfo.getData() != null && mInfo.getData().size() > 0) {
                            richText = mInfo.getData().get(0).getDetailContent();
                            // The text is shown first and then cached under its type, so a later
                            // offline call can reuse it.
                            WebViewUtils.openLocalWebView(context, richText, "协议", "richText");
                            switch (type){
                                case 11:
                                    SharePreferenceMethodUtils.setRichRegister(richText);
                                    break;
                                case 14:
                                    SharePreferenceMethodUtils.setRichYinsi(richText);
                                    break;
                                case 15:
                                    SharePreferenceMethodUtils.setRichFuwu(richText);
                                    break;
                                case 17:
                                    SharePreferenceMethodUtils.setRichAgreement(richText);
                                    break;
                            }
                        } else {
                            // Status 1 with an empty data list only shows the toast "暂无协议!" ("no
                            // agreement yet").
                            ToastUtil.showToast(context, "暂无协议!");
                        }
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    String richText = null;
                    switch (type){
                        case 17:
                            richText = SharePreferenceMethodUtils.getRichAgreement();
                            break;
                        case 11://注册协议
                            richText = SharePreferenceMethodUtils.getRichRegister();
                            break;
                        case 14://注册隐私协议
                            richText = SharePreferenceMethodUtils.getRichYinsi();
                            break;
                        case 15://服务协议
                            richText = SharePreferenceMethodUtils.getRichFuwu();
                            break;
                    }

                    // Only the ValidateUtil.isNull check applies here, without the "0" case used
                    // in the offline branch.
                    if(ValidateUtil.isNull(richText)) {
                        richText = getLocalRich(context, type);
                    }

                    if(ValidateUtil.isNotNull(richText)) {
                        WebViewUtils.openLocalWebView(context, richText, "协议", "richText");
                    }
                }
            });
        }
    }

    /**
     * Maps a type to its asset file name; for example, 14 reads yinsi.json. Any other type returns
     * null.
     */
    public static String getLocalRich(Context context, int type){
        String richText = null;
        switch (type) {
            case 17:
                richText = getJson(context, "ageement.json");
                break;
            case 11://注册协议
                richText = getJson(context, "reg.json");
                break;
            case 14://隐私协议
                richText = getJson(context, "yinsi.json");
                break;
            case 15://注册服务协议
                richText = getJson(context, "fuwu.json");
                break;
        }

        return richText;
    }

    /**
     * Lines are joined without separators, so line breaks in the asset are dropped. On an
     * IOException it returns whatever was read so far, which is an empty string if the file could
     * not be opened.
     */
    public static String getJson(Context context, String fileName) {

        StringBuilder stringBuilder = new StringBuilder();
        try {
            InputStream is = context.getAssets().open(fileName);
            BufferedReader bf = new BufferedReader(new InputStreamReader(is));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
}

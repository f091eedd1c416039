/*
 * Parses the map returned by the authorization call. resultStatus is taken directly, and the
 * result string is split into name=value pairs to pick out result_code and auth_code. Every field
 * stays null when the map is null or the matching parts are missing.
 */
package com.jalvavik.bdsh.zhifubao;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝授权结果：AuthTask.authV2 返回的 map（resultStatus、result），
 * result 为 "success=true&result_code=200&auth_code=xxx&..." 形式
 */
public class AuthResult {
    private String resultStatus;
    private String resultCode;
    private String authCode;

    /**
     * @param removeBrackets 是否去掉 result 里各个值两边的引号
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        String result = null;
        // Keys are matched in any order, and unknown keys are ignored.
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            }
        }
        // Without a result string, only resultStatus can be set.
        if (TextUtils.isEmpty(result)) {
            return;
        }
        for (String pair : result.split("&")) {
            // Pairs without '=' are skipped. Only the first '=' splits a pair, so a value may
            // itself contain '='.
            int index = pair.indexOf('=');
            if (index < 0) {
                continue;
            }
            String name = pair.substring(0, index);
            String value = pair.substring(index + 1);
            // Strips one pair of surrounding double quotes, e.g. "\"200\"" becomes "200". The
            // length check leaves a lone quote as it is.
            if (removeBrackets && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            if (name.equals("result_code")) {
                resultCode = value;
            } else if (name.equals("auth_code")) {
                authCode = value;
            }
        }
    }

    /**
     * 9000 为请求处理成功
     */
    public String getResultStatus() {
        return resultStatus;
    }

    /**
     * 200 为授权成功
     */
    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}

/*
 * Reads and writes multilingual text fields stored as JSON objects keyed by language. The app's
 * current language setting goes through getLangKey to pick a JSON key. getValue parses the JSON
 * and extracts that key, giving "" when anything is missing. getLangVal and setLanguage convert
 * between the stored JSON and the plain text shown in edit boxes. getResourceImg uses the same key
 * to pick localized drawables.
 */
package com.jalvavik.bdsh.utils;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.jalvavik.shop.data.LANGUAGE_TYPE;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;

/**
 * 多语言字段（nameLang、descsLang 等）的读写。
 * 字段是 JSON 对象，键为语言：han 中文、en 英语、km 柬埔寨语、lao 老挝语、ja 日语、ms 马来语、it 意大利语、de 德语、ug 维吾尔语
 * （见 MultilingualBean）。当前语言取 SharePreferenceMethodUtils.getSysSameLanguage()。
 */
public class LanguageUtils {

    private static final String KEY_HAN = "han";
    private static final String KEY_EN = "en";
    private static final String KEY_KM = "km";
    private static final String KEY_LAO = "lao";
    private static final String KEY_JA = "ja";
    private static final String KEY_MS = "ms";
    private static final String KEY_IT = "it";
    private static final String KEY_DE = "de";
    private static final String KEY_UG = "ug";

    /**
     * 应用语言（cn、en、km、lo/lao、ja、ms、it、de、wwl/ug）对应的 JSON 键
     */
    private static String getLangKey(String language) {
        // The constants are the receivers of equals, so a null language matches nothing. Any value
        // not matched here falls back to the han key.
        if (LANGUAGE_TYPE.LANGUAGE_EN.equals(language)) {
            return KEY_EN;
        } else if (LANGUAGE_TYPE.LANGUAGE_KM.equals(language)) {
            return KEY_KM;
        } else if (LANGUAGE_TYPE.LANGUAGE_LO.equals(language) || LANGUAGE_TYPE.LANGUAGE_LAO.equals(language)) {
            return KEY_LAO;
        } else if (LANGUAGE_TYPE.LANGUAGE_JA.equals(language)) {
            return KEY_JA;
        } else if (LANGUAGE_TYPE.LANGUAGE_MS.equals(language)) {
            return KEY_MS;
        } else if (LANGUAGE_TYPE.LANGUAGE_IT.equals(language)) {
            return KEY_IT;
        } else if (LANGUAGE_TYPE.LANGUAGE_DE.equals(language)) {
            return KEY_DE;
        } else if (LANGUAGE_TYPE.LANGUAGE_WWL.equals(language) || LANGUAGE_TYPE.LANGUAGE_UG.equals(language)) {
            return KEY_UG;
        }
        return KEY_HAN;
    }

    private static String getCurrentLangKey() {
        return getLangKey(SharePreferenceMethodUtils.getSysSameLanguage());
    }

    /**
     * 解析多语言 JSON，不是 JSON 对象时返回 null
     */
    private static JsonObject parse(String json) {
        if (json == null || json.trim().length() == 0) {
            return null;
        }
        try {
            // Plain text that is not a JSON object, such as a bare word parsed as a primitive,
            // also yields null through the isJsonObject check.
            JsonElement element = JsonParser.parseString(json);
            return element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (JsonParseException e) {
            return null;
        }
    }

    /**
     * 取多语言 JSON 中某语言的文字，没有返回 ""
     */
    private static String getValue(String json, String key) {
        JsonObject object = parse(json);
        if (object == null) {
            return "";
        }
        JsonElement value = object.get(key);
        // A missing key and an explicit JSON null both produce "".
        if (value == null || value.isJsonNull()) {
            return "";
        }
        return value.getAsString();
    }

    /**
     * 当前语言的文字
     */
    public static String getGsonString(String json) {
        // Example: with the current language en, {"han":"x","en":"apple"} returns "apple", while
        // {"han":"x"} returns "".
        return getValue(json, getCurrentLangKey());
    }

    public static String getCnGsonString(String json) {
        return getValue(json, KEY_HAN);
    }

    public static String getEnGsonString(String json) {
        return getValue(json, KEY_EN);
    }

    public static String getKmGsonString(String json) {
        return getValue(json, KEY_KM);
    }

    public static String getLoGsonString(String json) {
        return getValue(json, KEY_LAO);
    }

    public static String getJaGsonString(String json) {
        return getValue(json, KEY_JA);
    }

    public static String getMsGsonString(String json) {
        return getValue(json, KEY_MS);
    }

    /**
     * 编辑框显示用：多语言 JSON 取当前语言的文字；已是普通文字时原样返回
     */
    public static String getLangVal(String json) {
        if (json == null) {
            return "";
        }
        // Text that is not a JSON object is treated as already plain and is shown unchanged.
        if (parse(json) == null) {
            return json;
        }
        return getGsonString(json);
    }

    /**
     * 提交用：把编辑框里当前语言的文字组成多语言 JSON；已是多语言 JSON 时原样返回
     */
    public static String setLanguage(String text) {
        // Example: "apple" typed under language en becomes {"en":"apple"}. The new object holds
        // only the current language's key, while input that is already a JSON object is
        // re-serialized as is.
        JsonObject object = parse(text);
        if (object != null) {
            return object.toString();
        }
        object = new JsonObject();
        object.addProperty(getCurrentLangKey(), text);
        return object.toString();
    }

    /**
     * 当前语言的图片资源（名为 name_语言 的 drawable），没有则取 name，都没有返回 0
     */
    public static int getResourceImg(Context context, String name) {
        String packageName = context.getPackageName();
        // Example: for name "banner" under language en, this looks for drawable banner_en, then
        // banner. getIdentifier returns 0 when neither exists.
        int id = context.getResources().getIdentifier(name + "_" + getCurrentLangKey(), "drawable", packageName);
        if (id == 0) {
            id = context.getResources().getIdentifier(name, "drawable", packageName);
        }
        return id;
    }
}

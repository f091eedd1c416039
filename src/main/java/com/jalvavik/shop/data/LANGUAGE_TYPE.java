/*
 * String codes and numeric selection indices for languages. Each _TYPE constant equals its plain
 * twin: LANGUAGE_CN_TYPE and LANGUAGE_CN are both "cn", so values from either set compare equal.
 */
package com.jalvavik.shop.data;

public class LANGUAGE_TYPE {

    public static final String LANGUAGE_CN_TYPE = "cn";
    public static final String LANGUAGE_EN_TYPE = "en";
    public static final String LANGUAGE_KM_TYPE = "km";
    /**
     * LO ("lo") and LAO ("lao") are different strings, so a check against one does not match the
     * other.
     */
    public static final String LANGUAGE_LO_TYPE = "lo";
    public static final String LANGUAGE_LAO_TYPE = "lao";
    public static final String LANGUAGE_UG_TYPE = "ug";
    public static final String LANGUAGE_JA_TYPE = "ja";
    public static final String LANGUAGE_MS_TYPE = "ms";
    public static final String LANGUAGE_IT_TYPE = "it";
    public static final String LANGUAGE_DE_TYPE = "de";

    public static final String LANGUAGE_CN = "cn";
    public static final String LANGUAGE_EN = "en";
    public static final String LANGUAGE_KM = "km";
    public static final String LANGUAGE_LO = "lo";
    public static final String LANGUAGE_LAO = "lao";
    public static final String LANGUAGE_UG = "ug";
    public static final String LANGUAGE_JA = "ja";
    public static final String LANGUAGE_MS = "ms";
    public static final String LANGUAGE_IT = "it";
    public static final String LANGUAGE_DE = "de";
    /**
     * wwl has string codes but no selection index.
     */
    public static final String LANGUAGE_WWL = "wwl";
    public static final String LANGUAGE_WWL_TYPE = "wwl";

    /**
     * Indices run 0 to 9 with no gaps, and XT takes 0; lao and wwl have no index of their own.
     */
    public static final int LANGUAGE_SELECT_XT = 0;
    public static final int LANGUAGE_SELECT_CN = 1;
    public static final int LANGUAGE_SELECT_EN = 2;
    public static final int LANGUAGE_SELECT_KM = 3;
    public static final int LANGUAGE_SELECT_LO = 4;
    public static final int LANGUAGE_SELECT_UG = 5;
    public static final int LANGUAGE_SELECT_JA = 6;
    public static final int LANGUAGE_SELECT_MS = 7;
    public static final int LANGUAGE_SELECT_IT = 8;
    public static final int LANGUAGE_SELECT_DE = 9;

}

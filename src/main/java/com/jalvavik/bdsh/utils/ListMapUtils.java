/*
 * Null-safe emptiness checks for lists and maps: each isNotNull overload is true only for a
 * non-null collection with at least one element, and each isNull simply negates it.
 */
package com.jalvavik.bdsh.utils;

import java.util.List;
import java.util.Map;

public class ListMapUtils {

    public static boolean isNotNull(List<?> mList) {
        return mList != null && mList.size() > 0;
    }

    public static boolean isNull(List<?> mList) {
        return !ListMapUtils.isNotNull(mList);
    }

    public static boolean isNotNull(Map<?, ?> mMap) {
        return mMap != null && mMap.size() > 0;
    }

    public static boolean isNull(Map<?, ?> mMap) {
        return !ListMapUtils.isNotNull(mMap);
    }

}

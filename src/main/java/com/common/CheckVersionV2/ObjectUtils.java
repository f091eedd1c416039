/*
 * Copies bean properties by reflection: each public, parameterless getXxx or isXxx of the source,
 * inherited ones included and getClass excluded, is paired with a public setXxx on the target, and
 * the value is passed straight across.
 */
package com.common.CheckVersionV2;

import java.lang.reflect.Method;

/**
 * 对象字段复制
 */
public class ObjectUtils {

    /**
     * 把 from 的属性（getXxx/isXxx）复制到 to 中同名、同类型的属性（setXxx）上，to 中没有的属性跳过
     */
    public static void copyPropertiesExclude(Object from, Object to) throws Exception {
        Method[] fromMethods = from.getClass().getMethods();
        for (Method getter : fromMethods) {
            String name = getter.getName();
            String property;
            if (name.startsWith("get") && name.length() > 3 && !"getClass".equals(name)) {
                property = name.substring(3);
            } else if (name.startsWith("is") && name.length() > 2) {
                property = name.substring(2);
            } else {
                continue;
            }
            if (getter.getParameterTypes().length != 0) {
                continue;
            }
            Method setter;
            try {
                // getMethod needs an exact parameter type, so an int getter does not find an
                // Integer setter and is skipped; exceptions from the invoked methods go to the
                // caller.
                setter = to.getClass().getMethod("set" + property, getter.getReturnType());
            } catch (NoSuchMethodException e) {
                continue;
            }
            setter.invoke(to, getter.invoke(from));
        }
    }
}

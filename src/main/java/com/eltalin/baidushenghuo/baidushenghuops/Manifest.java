/*
 * Holds the custom permission string used for JPush messages.
 */
package com.eltalin.baidushenghuo.baidushenghuops;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.eltalin.kujiangshop.permission.JPUSH_MESSAGE";
  }
}

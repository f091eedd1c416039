package com.common.zxing;

/**
 * The source of the Intent that started this Activity is encoded in part by this enum. It is
 * used to determine what sort of processing needs to be done after a barcode is scanned,
 * since multiple applications can send the same Intents to this Activity.
 */
public enum IntentSource {
  NATIVE_APP_INTENT,
  PRODUCT_SEARCH_LINK,
  ZXING_LINK,
  /**
   * The trailing comma is legal Java, so constants can be added after NONE.
   */
  NONE,
}

/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.jalvavik.bdsh.bean;

public class ShopGuiGeBean {
}

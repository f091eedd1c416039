/*
 * Declares a concrete activity that inherits all behaviour from GoodsBaseActivity, adding none.
 */
package com.jalvavik.bdsh.activity.management;

public class GoodsActivity extends GoodsBaseActivity {
}

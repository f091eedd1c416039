/*
 * Finds the five views that GoodsSpecsListActivityV2 marks with @BindView, checks each one's type
 * and assigns it to the activity's field, then clears those fields on unbind.
 * findRequiredViewAsType reports a required view that is missing as an error, so the layout must
 * contain all five ids.
 */
package com.jalvavik.shop.activity.good;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalin.kujiangshop.R;

public class GoodsSpecsListActivityV2_ViewBinding implements Unbinder {
  private GoodsSpecsListActivityV2 target;

  @UiThread
  public GoodsSpecsListActivityV2_ViewBinding(GoodsSpecsListActivityV2 target) {
    // When no source view is given, the ids are looked up in the decor view of the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsSpecsListActivityV2_ViewBinding(GoodsSpecsListActivityV2 target, View source) {
    this.target = target;

    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    target.tvMainRight = Utils.findRequiredViewAsType(source, R.id.tv_main_right, "field 'tvMainRight'", TextView.class);
    target.lvGuige = Utils.findRequiredViewAsType(source, R.id.lv_guige, "field 'lvGuige'", ListView.class);
    target.btnDo = Utils.findRequiredViewAsType(source, R.id.btn_do, "field 'btnDo'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsSpecsListActivityV2 target = this.target;
    // unbind may run only once per binding; target is set to null first, so a second call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null means the activity holds no references to these views after
    // unbinding.
    target.tvBack = null;
    target.tvMainTitle = null;
    target.tvMainRight = null;
    target.lvGuige = null;
    target.btnDo = null;
  }
}

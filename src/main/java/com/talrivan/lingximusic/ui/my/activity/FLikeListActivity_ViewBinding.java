/*
 * Fills a FLikeListActivity's view fields from its window and sends back-row clicks to the
 * activity's no-argument onViewClicked; unbind clears those fields and the listener, once.
 */
package com.talrivan.lingximusic.ui.my.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivan.lingximusic.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FLikeListActivity_ViewBinding implements Unbinder {
  private FLikeListActivity target;

  /**
   * Only the back row gets a listener, so only that view is kept for unbind to detach.
   */
  private View rlBackView;

  @UiThread
  public FLikeListActivity_ViewBinding(FLikeListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FLikeListActivity_ViewBinding(final FLikeListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped because the target method takes no argument.
        target.onViewClicked();
      }
    });
    target.tTitle = Utils.findRequiredViewAsType(source, R.id.t_title, "field 'tTitle'", TextView.class);
    target.rlBank = Utils.findRequiredViewAsType(source, R.id.rl_bank, "field 'rlBank'", RelativeLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // hold all five views.
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FLikeListActivity target = this.target;
    // target is cleared before the fields, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tTitle = null;
    target.rlBank = null;
    target.rv = null;
    target.refresh = null;

    rlBackView.setOnClickListener(null);
    rlBackView = null;
  }
}

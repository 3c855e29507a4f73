/*
 * Fills TikTokActivity's annotated view fields from views found under the given root, which
 * defaults to the window's decor view. It also sends back-button clicks to onViewClicked through a
 * debouncing listener. unbind clears those fields and the click listener, and it may run only
 * once.
 */
package com.talrivan.lingximusic.video;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivan.lingximusic.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TikTokActivity_ViewBinding implements Unbinder {
  private TikTokActivity target;

  private View rlBackView;

  @UiThread
  public TikTokActivity_ViewBinding(TikTokActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TikTokActivity_ViewBinding(final TikTokActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.rlBlank = Utils.findRequiredViewAsType(source, R.id.rl_blank, "field 'rlBlank'", RelativeLayout.class);
    // The back view is kept in rlBackView so that unbind can remove its click listener later.
    View view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TikTokActivity target = this.target;
    // A second unbind throws here because target was already cleared to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.refresh = null;
    target.rlBlank = null;
    target.rlBack = null;

    rlBackView.setOnClickListener(null);
    rlBackView = null;
  }
}

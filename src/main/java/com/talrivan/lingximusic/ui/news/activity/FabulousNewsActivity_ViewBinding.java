/*
 * Connects FabulousNewsActivity to its layout: the constructor finds each bound view under the
 * given root, stores it in the matching activity field and sends clicks on the back view to
 * onViewClicked. unbind undoes this by clearing those fields and the click listener, and it can
 * run only once per binding.
 */
package com.talrivan.lingximusic.ui.news.activity;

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

public class FabulousNewsActivity_ViewBinding implements Unbinder {
  private FabulousNewsActivity target;

  private View rlBackView;

  @UiThread
  public FabulousNewsActivity_ViewBinding(FabulousNewsActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FabulousNewsActivity_ViewBinding(final FabulousNewsActivity target, View source) {
    this.target = target;

    View view;
    // Throws when the id is missing, and the description names the field and method in that error;
    // the view is kept so unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tTitle = Utils.findRequiredViewAsType(source, R.id.t_title, "field 'tTitle'", TextView.class);
    target.rlBlank = Utils.findRequiredViewAsType(source, R.id.rl_blank, "field 'rlBlank'", RelativeLayout.class);
    target.rvView = Utils.findRequiredViewAsType(source, R.id.rv_view, "field 'rvView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FabulousNewsActivity target = this.target;
    // Clearing target on the first call makes a second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tTitle = null;
    target.rlBlank = null;
    target.rvView = null;
    target.refresh = null;

    // Removes the listener from the kept view so that view no longer holds the binding and,
    // through it, the activity.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
  }
}

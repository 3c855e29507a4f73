/*
 * Binds the fans activity's views by id, wires the back button to onViewClicked, and clears it all
 * again in unbind. The one-argument constructor uses the window's decor view as the root for every
 * lookup.
 */
package com.talrivan.lingximusic.ui.news.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivan.lingximusic.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FansNewsListActivity_ViewBinding implements Unbinder {
  private FansNewsListActivity target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View rlBackView;

  public FansNewsListActivity_ViewBinding(FansNewsListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FansNewsListActivity_ViewBinding(final FansNewsListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id; the description string names the field
    // and method for that error message.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    // Clicks go through the debounced listener to the activity's onViewClicked, which finishes the
    // screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tTitle = Utils.findRequiredViewAsType(source, R.id.t_title, "field 'tTitle'", TextView.class);
    target.rlBlank = Utils.findRequiredViewAsType(source, R.id.rl_blank, "field 'rlBlank'", RelativeLayout.class);
    target.rvNews = Utils.findRequiredViewAsType(source, R.id.rv_news, "field 'rvNews'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FansNewsListActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tTitle = null;
    target.rlBlank = null;
    target.rvNews = null;
    target.refresh = null;

    rlBackView.setOnClickListener(null);
    rlBackView = null;
  }
}

/*
 * Looks up the RecyclerView, the SmartRefreshLayout and the blank-state image in the given root
 * view, and stores them in FindListFragment's fields. unbind sets those fields back to null. A
 * second unbind throws IllegalStateException, because the first one clears target.
 */
package com.talrivan.lingximusic.ui.find.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrivan.lingximusic.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FindListFragment_ViewBinding implements Unbinder {
  private FindListFragment target;

  public FindListFragment_ViewBinding(FindListFragment target, View source) {
    this.target = target;

    // Binding fails at once if a view id is missing from the layout.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.ivBank = Utils.findRequiredViewAsType(source, R.id.iv_bank, "field 'ivBank'", ImageView.class);
  }

  @Override
  public void unbind() {
    FindListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.refresh = null;
    target.ivBank = null;
  }
}

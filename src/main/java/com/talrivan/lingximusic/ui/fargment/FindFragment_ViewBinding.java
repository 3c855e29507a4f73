/*
 * Binds FindFragment's tab strip, pager and search icon by id, checking each view's type, and
 * clears those three fields again on unbind.
 */
package com.talrivan.lingximusic.ui.fargment;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.talrivan.lingximusic.R;

/**
 * ButterKnife binding for FindFragment.
 */
public class FindFragment_ViewBinding implements Unbinder {
  private FindFragment target;

  public FindFragment_ViewBinding(FindFragment target, View source) {
    this.target = target;

    // Throws if the id is not in the inflated layout or the view has another type; the quoted
    // field name goes into that message.
    target.tabFind = Utils.findRequiredViewAsType(source, R.id.tab_find, "field 'tabFind'", XTabLayout.class);
    target.vpFind = Utils.findRequiredViewAsType(source, R.id.vp_find, "field 'vpFind'", ViewPager.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
  }

  @Override
  public void unbind() {
    FindFragment target = this.target;
    // target is cleared on the first call, so a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabFind = null;
    target.vpFind = null;
    target.ivSearch = null;
  }
}

/*
 * Looks up each bound view of an AccountNumberActivity by id, stores it in the activity's fields,
 * and hooks the back, phone and password rows to the activity's onViewClicked. Every lookup is
 * required and throws when a view is missing or has another type, so the activity's layout must
 * hold all of them before the constructor runs. unbind reverses this once: it clears the
 * activity's fields and detaches the three click listeners kept in this object.
 */
package com.talrivan.lingximusic.ui.my.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivan.lingximusic.R;

public class AccountNumberActivity_ViewBinding implements Unbinder {
  private AccountNumberActivity target;

  /**
   * The three clickable views are held here, apart from the activity fields, so unbind can still
   * detach their listeners after those fields are nulled.
   */
  private View rlBackView;

  private View rlPhoneView;

  private View rlPasswordView;

  @UiThread
  public AccountNumberActivity_ViewBinding(AccountNumberActivity target) {
    // Searches the whole window from its decor view, so the activity's content must already be
    // attached.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountNumberActivity_ViewBinding(final AccountNumberActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    // The debouncing listener filters a rapid repeat tap, and it passes the view itself on so the
    // switch on its id in onViewClicked picks the branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tTitle = Utils.findRequiredViewAsType(source, R.id.t_title, "field 'tTitle'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_phone, "field 'rlPhone' and method 'onViewClicked'");
    target.rlPhone = Utils.castView(view, R.id.rl_phone, "field 'rlPhone'", RelativeLayout.class);
    rlPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_password, "field 'rlPassword' and method 'onViewClicked'");
    target.rlPassword = Utils.castView(view, R.id.rl_password, "field 'rlPassword'", RelativeLayout.class);
    rlPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views are bound by type only and get no listener.
    target.rlBinding = Utils.findRequiredViewAsType(source, R.id.rl_binding, "field 'rlBinding'", RelativeLayout.class);
    target.swWeixin = Utils.findRequiredViewAsType(source, R.id.sw_weixin, "field 'swWeixin'", Switch.class);
    target.rlWeixin = Utils.findRequiredViewAsType(source, R.id.rl_weixin, "field 'rlWeixin'", RelativeLayout.class);
    target.swQq = Utils.findRequiredViewAsType(source, R.id.sw_qq, "field 'swQq'", Switch.class);
    target.rlQq = Utils.findRequiredViewAsType(source, R.id.rl_qq, "field 'rlQq'", RelativeLayout.class);
    target.swMicroblog = Utils.findRequiredViewAsType(source, R.id.sw_microblog, "field 'swMicroblog'", Switch.class);
    target.rlMicroblog = Utils.findRequiredViewAsType(source, R.id.rl_microblog, "field 'rlMicroblog'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountNumberActivity target = this.target;
    // Nulling target first marks the binding as spent, so a second unbind throws here instead of
    // reaching the already-cleared view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tTitle = null;
    target.tvPhone = null;
    target.iv1 = null;
    target.rlPhone = null;
    target.rlPassword = null;
    target.rlBinding = null;
    target.swWeixin = null;
    target.rlWeixin = null;
    target.swQq = null;
    target.rlQq = null;
    target.swMicroblog = null;
    target.rlMicroblog = null;

    // Removing the listeners drops the views' hold on the anonymous listeners, which reference the
    // activity.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    rlPhoneView.setOnClickListener(null);
    rlPhoneView = null;
    rlPasswordView.setOnClickListener(null);
    rlPasswordView = null;
  }
}

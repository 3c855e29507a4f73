/*
 * Connects LoginActivity's annotated fields and its onViewClicked handler to views found by id,
 * and undoes that on unbind. The constructor looks up each id in the source view, casts it to the
 * field's type and stores it in the target. The six clickable views also get a
 * DebouncingOnClickListener that passes the clicked view to onViewClicked, whose switch tells them
 * apart by id. A reference to each clickable view is kept so that unbind can detach its listener
 * after the target's fields are cleared.
 */
package com.talrivan.lingximusic.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivan.lingximusic.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private LoginActivity target;

  /**
   * Kept separately because unbind nulls the target's fields before it removes these listeners.
   */
  private View tvAgreementClick;
  private View ivLoginClick;
  private View rbQqClick;
  private View rbWeixinClick;
  private View tvSmsClick;
  private View tvYinsiClick;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Binds against the window's decor view, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.etLoginid = Utils.findRequiredViewAsType(source, R.id.et_loginid, "field 'etLoginid'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    // One lookup serves both the field and the click method, with castView doing the type check.
    view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'tvAgreement' and method 'onViewClicked'");
    target.tvAgreement = Utils.castView(view, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    tvAgreementClick = view;
    // ButterKnife's debouncing listener ignores clicks that come too close together across all
    // such listeners, and forwards the others with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_login, "field 'ivLogin' and method 'onViewClicked'");
    target.ivLogin = Utils.castView(view, R.id.iv_login, "field 'ivLogin'", ImageView.class);
    ivLoginClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_qq, "field 'rbQq' and method 'onViewClicked'");
    target.rbQq = Utils.castView(view, R.id.rb_qq, "field 'rbQq'", RadioButton.class);
    rbQqClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_weixin, "field 'rbWeixin' and method 'onViewClicked'");
    target.rbWeixin = Utils.castView(view, R.id.rb_weixin, "field 'rbWeixin'", RadioButton.class);
    rbWeixinClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sms, "field 'tvSms' and method 'onViewClicked'");
    target.tvSms = Utils.castView(view, R.id.tv_sms, "field 'tvSms'", TextView.class);
    tvSmsClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yinsi, "field 'tvYinsi' and method 'onViewClicked'");
    target.tvYinsi = Utils.castView(view, R.id.tv_yinsi, "field 'tvYinsi'", TextView.class);
    tvYinsiClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a field only, with no listener; LoginActivity reads isChecked() when the SMS view
    // is tapped.
    target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind call throws here instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etLoginid = null;
    target.etPassword = null;
    target.tvAgreement = null;
    target.ivLogin = null;
    target.rbQq = null;
    target.rbWeixin = null;
    target.tvSms = null;
    target.tvYinsi = null;
    target.cb = null;

    // Detaching listeners through the kept references stops clicks from reaching an unbound
    // target.
    tvAgreementClick.setOnClickListener(null);
    tvAgreementClick = null;
    ivLoginClick.setOnClickListener(null);
    ivLoginClick = null;
    rbQqClick.setOnClickListener(null);
    rbQqClick = null;
    rbWeixinClick.setOnClickListener(null);
    rbWeixinClick = null;
    tvSmsClick.setOnClickListener(null);
    tvSmsClick = null;
    tvYinsiClick.setOnClickListener(null);
    tvYinsiClick = null;
  }
}

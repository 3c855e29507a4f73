/*
 * Wires the personal information screen for PersonalInformationActivity. Eleven views are looked
 * up by id and stored in the activity's fields, and six of them also get a click listener that
 * hands the tapped view to onViewClicked. unbind clears the target, then the fields, then the
 * listeners, and a second call throws.
 */
package com.talrivan.lingximusic.ui.my.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivan.lingximusic.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Binds the personal information screen's views onto the activity's fields and routes the back
 * and row clicks to onViewClicked. unbind undoes both, and may run only once.
 */
public class PersonalInformationActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so null marks the binding as spent.
   */
  private PersonalInformationActivity target;

  /**
   * Raw references to the six clickable views, held so unbind can detach their listeners after the
   * activity's fields are cleared.
   */
  private View rlBackView;

  private View rlAutographView;

  private View rlSexView;

  private View rlSchoolView;

  private View rlNameView;

  private View rlPersonalView;

  @UiThread
  public PersonalInformationActivity_ViewBinding(PersonalInformationActivity target) {
    // Searches the decor view, which covers the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalInformationActivity_ViewBinding(final PersonalInformationActivity target, View source) {
    this.target = target;

    View view;
    // A plain lookup first, then a typed cast, so the uncast view remains for the listener. Either
    // step throws with the quoted names if the layout lacks the id or the type differs.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    // The debouncing listener drops a repeat tap until the first one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views, looked up and type-checked with no click handler.
    target.tTitle = Utils.findRequiredViewAsType(source, R.id.t_title, "field 'tTitle'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvAutograph = Utils.findRequiredViewAsType(source, R.id.tv_autograph, "field 'tvAutograph'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_personal, "field 'rlPersonal' and method 'onViewClicked'");
    target.rlPersonal = Utils.castView(view, R.id.rl_personal, "field 'rlPersonal'", RelativeLayout.class);
    rlPersonalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Each of the six clickable views forwards here with itself as the argument, so one
        // handler serves them all.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_name, "field 'rlName' and method 'onViewClicked'");
    target.rlName = Utils.castView(view, R.id.rl_name, "field 'rlName'", RelativeLayout.class);
    rlNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sex, "field 'rlSex' and method 'onViewClicked'");
    target.rlSex = Utils.castView(view, R.id.rl_sex, "field 'rlSex'", RelativeLayout.class);
    rlSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_school, "field 'rlSchool' and method 'onViewClicked'");
    target.rlSchool = Utils.castView(view, R.id.rl_school, "field 'rlSchool'", RelativeLayout.class);
    rlSchoolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_autograph, "field 'rlAutograph' and method 'onViewClicked'");
    target.rlAutograph = Utils.castView(view, R.id.rl_autograph, "field 'rlAutograph'", RelativeLayout.class);
    rlAutographView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalInformationActivity target = this.target;
    // A second call throws here because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these are cleared the activity holds no views, and reading one afterwards yields null.
    target.rlBack = null;
    target.tTitle = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvSex = null;
    target.tvAutograph = null;
    target.rlPersonal = null;
    target.rlName = null;
    target.rlSex = null;
    target.rlSchool = null;
    target.rlAutograph = null;

    // Each listener captures target, so removing it breaks the link from the view back to the
    // activity. The order of the six clears does not matter.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    rlAutographView.setOnClickListener(null);
    rlAutographView = null;
    rlSexView.setOnClickListener(null);
    rlSexView = null;
    rlSchoolView.setOnClickListener(null);
    rlSchoolView = null;
    rlNameView.setOnClickListener(null);
    rlNameView = null;
    rlPersonalView.setOnClickListener(null);
    rlPersonalView = null;
  }
}

/*
 * Wires the user home page for PersonalHomePageActivity. The constructor looks up twenty-five
 * views by id and stores them in the activity's fields. For six of them it also keeps the raw view
 * and sets a click listener that forwards to the activity. unbind clears the target first, then
 * every field, then each listener and kept view.
 */
package com.talrivan.lingximusic.ui.home.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.talrivan.lingximusic.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the user home page's views onto the activity's fields and routes the close, follow, tab
 * and follow-box clicks to onViewClicked. unbind undoes both, and may run only once.
 */
public class PersonalHomePageActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, and that null is what makes a repeat call throw.
   */
  private PersonalHomePageActivity target;

  /**
   * The six clickable views are kept apart from the activity's fields so unbind can still reach
   * them after those fields are nulled.
   */
  private View ivCloseView;

  private View tvFollowView;

  private View tvForwardView;

  private View llWorksView;

  private View llLikeView;

  private View cbFabulousView;

  @UiThread
  public PersonalHomePageActivity_ViewBinding(PersonalHomePageActivity target) {
    // Uses the window's decor view, so every id is searched across the whole screen, not just the
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalHomePageActivity_ViewBinding(final PersonalHomePageActivity target, View source) {
    this.target = target;

    // Reused for each clickable view, holding it between lookup, cast and listener setup.
    View view;
    // Throws if the id is missing from the layout or names a view of another class; the quoted
    // text names the field in that message.
    target.rlBlank = Utils.findRequiredViewAsType(source, R.id.rl_blank, "field 'rlBlank'", RelativeLayout.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.tvSchool = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'tvSchool'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.tvAutograph = Utils.findRequiredViewAsType(source, R.id.tv_autograph, "field 'tvAutograph'", TextView.class);
    target.tvNumberFollow = Utils.findRequiredViewAsType(source, R.id.tv_number_follow, "field 'tvNumberFollow'", TextView.class);
    target.tvNumberFans = Utils.findRequiredViewAsType(source, R.id.tv_number_fans, "field 'tvNumberFans'", TextView.class);
    target.tvNumberFabulous = Utils.findRequiredViewAsType(source, R.id.tv_number_fabulous, "field 'tvNumberFabulous'", TextView.class);
    // Clickable views take two steps, a plain lookup and then a cast, so the uncast view is at
    // hand for the listener. The message also names onViewClicked.
    view = Utils.findRequiredView(source, R.id.cb_fabulous, "field 'cbFabulous' and method 'onViewClicked'");
    // castView checks the class and throws with the field name if it differs.
    target.cbFabulous = Utils.castView(view, R.id.cb_fabulous, "field 'cbFabulous'", CheckBox.class);
    // Kept so unbind can remove this listener.
    cbFabulousView = view;
    // The debouncing listener drops a repeat tap until the first one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same method with the tapped view, so telling close, follow,
        // forward, works, like and the box apart happens there.
        target.onViewClicked(p0);
      }
    });
    target.tvWorks = Utils.findRequiredViewAsType(source, R.id.tv_works, "field 'tvWorks'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_works, "field 'llWorks' and method 'onViewClicked'");
    target.llWorks = Utils.castView(view, R.id.ll_works, "field 'llWorks'", LinearLayout.class);
    llWorksView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_like, "field 'llLike' and method 'onViewClicked'");
    target.llLike = Utils.castView(view, R.id.ll_like, "field 'llLike'", LinearLayout.class);
    llLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llTab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'llTab'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_forward, "field 'tvForward' and method 'onViewClicked'");
    target.tvForward = Utils.castView(view, R.id.tv_forward, "field 'tvForward'", TextView.class);
    tvForwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'tvFollow' and method 'onViewClicked'");
    target.tvFollow = Utils.castView(view, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    tvFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These four, like the first twelve, get no click handler and are bound by type only.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", CoordinatorLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Cleared before anything else, so a second call fails at once instead of nulling the fields
    // of an activity already released.
    PersonalHomePageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these are nulled the activity holds no views, and code that reads a field after unbind
    // gets null.
    target.rlBlank = null;
    target.collapsingToolbarLayout = null;
    target.ivImage = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvId = null;
    target.tvSchool = null;
    target.tvCity = null;
    target.tvAutograph = null;
    target.tvNumberFollow = null;
    target.tvNumberFans = null;
    target.tvNumberFabulous = null;
    target.cbFabulous = null;
    target.tvWorks = null;
    target.llWorks = null;
    target.tvLike = null;
    target.llLike = null;
    target.llTab = null;
    target.tvForward = null;
    target.tvFollow = null;
    target.ivClose = null;
    target.appBarLayout = null;
    target.rootLayout = null;
    target.rv = null;
    target.refresh = null;

    // Every listener holds target, so removing it breaks the link from the view back to the
    // activity; the kept view is dropped afterwards.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    tvFollowView.setOnClickListener(null);
    tvFollowView = null;
    tvForwardView.setOnClickListener(null);
    tvForwardView = null;
    llWorksView.setOnClickListener(null);
    llWorksView = null;
    llLikeView.setOnClickListener(null);
    llLikeView = null;
    cbFabulousView.setOnClickListener(null);
    cbFabulousView = null;
  }
}

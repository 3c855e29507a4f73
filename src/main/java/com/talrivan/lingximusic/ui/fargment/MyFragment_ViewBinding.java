/*
 * Connects MyFragment's view fields to the views of an inflated layout and sends clicks on six of
 * them to onViewClicked(). The constructor looks up each id in the source view, checks its type
 * and stores it in the matching field. For the six clickable views it also keeps its own reference
 * and installs a click listener. unbind() then clears every field and removes those listeners, and
 * it can succeed only once per instance.
 */
package com.talrivan.lingximusic.ui.fargment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
 * Holds the target until unbind(). It also keeps the clickable views so their listeners can be
 * removed after the target's fields are cleared.
 */
public class MyFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind(); null marks the bindings as already cleared.
     */
    private MyFragment target;

    /**
     * Kept apart from the target's fields because unbind() nulls those before it detaches the
     * listeners.
     */
    private View viewLlWorks;
    private View viewLlLike;
    private View viewIvHead;
    private View viewLlFollow;
    private View viewLlFlike;
    private View viewLlFans;

    public MyFragment_ViewBinding(MyFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws, naming the quoted field, when the id is missing or the
        // view has another type, so a layout mismatch shows up at construction instead of as a
        // null field later.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
        target.tvAutograph = Utils.findRequiredViewAsType(source, R.id.tv_autograph, "field 'tvAutograph'", TextView.class);
        target.tvSchool = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'tvSchool'", TextView.class);
        target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
        target.tvNumberFollow = Utils.findRequiredViewAsType(source, R.id.tv_number_follow, "field 'tvNumberFollow'", TextView.class);
        target.tvNumberFans = Utils.findRequiredViewAsType(source, R.id.tv_number_fans, "field 'tvNumberFans'", TextView.class);
        target.tvNumberFabulous = Utils.findRequiredViewAsType(source, R.id.tv_number_fabulous, "field 'tvNumberFabulous'", TextView.class);
        target.tvWorks = Utils.findRequiredViewAsType(source, R.id.tv_works, "field 'tvWorks'", TextView.class);
        // Clickable views are looked up untyped first, so the same View can be cast into the field
        // and also given the listener.
        view = Utils.findRequiredView(source, R.id.ll_works, "field 'llWorks' and method 'onViewClicked'");
        target.llWorks = Utils.castView(view, R.id.ll_works, "field 'llWorks'", LinearLayout.class);
        viewLlWorks = view;
        // The debouncing listener suppresses rapid repeated clicks, so a double tap does not start
        // two activities or two reloads.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_like, "field 'llLike' and method 'onViewClicked'");
        target.llLike = Utils.castView(view, R.id.ll_like, "field 'llLike'", LinearLayout.class);
        viewLlLike = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onViewClicked'");
        target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", RoundedImageView.class);
        viewIvHead = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
        target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
        target.rlBlank = Utils.findRequiredViewAsType(source, R.id.rl_blank, "field 'rlBlank'", RelativeLayout.class);
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", CoordinatorLayout.class);
        target.llTab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'llTab'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_follow, "field 'llFollow' and method 'onViewClicked'");
        target.llFollow = Utils.castView(view, R.id.ll_follow, "field 'llFollow'", LinearLayout.class);
        viewLlFollow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_flike, "field 'llFlike' and method 'onViewClicked'");
        target.llFlike = Utils.castView(view, R.id.ll_flike, "field 'llFlike'", LinearLayout.class);
        viewLlFlike = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_fans, "field 'll_fans' and method 'onViewClicked'");
        target.ll_fans = Utils.castView(view, R.id.ll_fans, "field 'll_fans'", LinearLayout.class);
        viewLlFans = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MyFragment target = this.target;
        // A second unbind() on the same instance throws, because the first one already cleared
        // target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // From here on the fragment's view fields are null, so fragment code running after
        // unbind() must not use them.
        target.tvName = null;
        target.tvId = null;
        target.tvAutograph = null;
        target.tvSchool = null;
        target.tvCity = null;
        target.tvNumberFollow = null;
        target.tvNumberFans = null;
        target.tvNumberFabulous = null;
        target.tvWorks = null;
        target.llWorks = null;
        target.tvLike = null;
        target.llLike = null;
        target.ivHead = null;
        target.ivImage = null;
        target.collapsingToolbarLayout = null;
        target.appBarLayout = null;
        target.rlBlank = null;
        target.rootLayout = null;
        target.llTab = null;
        target.llFollow = null;
        target.llFlike = null;
        target.ll_fans = null;
        target.refresh = null;
        target.rv = null;

        // Listeners are removed through the views kept here, since the target's matching fields
        // were just set to null.
        viewLlWorks.setOnClickListener(null);
        viewLlWorks = null;
        viewLlLike.setOnClickListener(null);
        viewLlLike = null;
        viewIvHead.setOnClickListener(null);
        viewIvHead = null;
        viewLlFollow.setOnClickListener(null);
        viewLlFollow = null;
        viewLlFlike.setOnClickListener(null);
        viewLlFlike = null;
        viewLlFans.setOnClickListener(null);
        viewLlFans = null;
    }
}

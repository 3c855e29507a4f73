package com.talrivan.lingximusic.ui.fargment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivan.lingximusic.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NewsFragment_ViewBinding implements Unbinder {
  private NewsFragment target;

  private View viewRlFabulous;

  private View viewRlComment;

  private View viewRlFans;

  private View viewRlAit;

  public NewsFragment_ViewBinding(final NewsFragment target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.tvNumberFabulous = Utils.findRequiredViewAsType(source, R.id.tv_number_fabulous, "field 'tvNumberFabulous'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_fabulous, "field 'rlFabulous' and method 'onViewClicked'");
    target.rlFabulous = Utils.castView(view, R.id.rl_fabulous, "field 'rlFabulous'", RelativeLayout.class);
    viewRlFabulous = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
    target.tvNumberComment = Utils.findRequiredViewAsType(source, R.id.tv_number_comment, "field 'tvNumberComment'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_comment, "field 'rlComment' and method 'onViewClicked'");
    target.rlComment = Utils.castView(view, R.id.rl_comment, "field 'rlComment'", RelativeLayout.class);
    viewRlComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv3, "field 'iv3'", ImageView.class);
    target.tvNumberFans = Utils.findRequiredViewAsType(source, R.id.tv_number_fans, "field 'tvNumberFans'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_fans, "field 'rlFans' and method 'onViewClicked'");
    target.rlFans = Utils.castView(view, R.id.rl_fans, "field 'rlFans'", RelativeLayout.class);
    viewRlFans = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.iv4 = Utils.findRequiredViewAsType(source, R.id.iv4, "field 'iv4'", ImageView.class);
    target.tvNumberAit = Utils.findRequiredViewAsType(source, R.id.tv_number_ait, "field 'tvNumberAit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_ait, "field 'rlAit' and method 'onViewClicked'");
    target.rlAit = Utils.castView(view, R.id.rl_ait, "field 'rlAit'", RelativeLayout.class);
    viewRlAit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.rvNews = Utils.findRequiredViewAsType(source, R.id.rv_news, "field 'rvNews'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.rlBlank = Utils.findRequiredViewAsType(source, R.id.rl_blank, "field 'rlBlank'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    NewsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTotal = null;
    target.iv1 = null;
    target.tvNumberFabulous = null;
    target.rlFabulous = null;
    target.iv2 = null;
    target.tvNumberComment = null;
    target.rlComment = null;
    target.iv3 = null;
    target.tvNumberFans = null;
    target.rlFans = null;
    target.iv4 = null;
    target.tvNumberAit = null;
    target.rlAit = null;
    target.rvNews = null;
    target.refresh = null;
    target.rlBlank = null;

    viewRlFabulous.setOnClickListener(null);
    viewRlFabulous = null;
    viewRlComment.setOnClickListener(null);
    viewRlComment = null;
    viewRlFans.setOnClickListener(null);
    viewRlFans = null;
    viewRlAit.setOnClickListener(null);
    viewRlAit = null;
  }
}

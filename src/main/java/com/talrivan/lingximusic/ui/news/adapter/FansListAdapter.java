/*
 * Renders fan rows with an avatar, name, formatted time and a follow-button image chosen by the
 * item's status. The fans activity appends pages through addList, reads rows through getItem, and
 * writes a follow toggle's result back with setStatus. All three work on the list given to the
 * constructor. ll_layout and iv_fans are child-click targets, and the activity's switch handles
 * them by id.
 */
package com.talrivan.lingximusic.ui.news.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivan.lingximusic.R;
import com.talrivan.lingximusic.ui.news.bean.FansListBean;
import com.talrivan.lingximusic.util.TimeUtil;

import java.util.List;

public class FansListAdapter extends BaseQuickAdapter<FansListBean.DataBean,
        BaseViewHolder> {
    List<FansListBean.DataBean> data;

    public FansListAdapter(int layoutResId, @Nullable List<FansListBean.DataBean> data) {
        super(layoutResId, data);
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, FansListBean.DataBean item) {
        Glide.with(mContext).load
                (item.getHeadimg()).placeholder(R.mipmap.ic_ad_champion)
                .error(R.mipmap.ic_ad_champion).into((ImageView) helper
                .getView(R.id.iv_head));

        helper.setText(R.id.tv_name, item.getUsername());
        helper.setText(R.id.tv_time, TimeUtil.getTimeFormatText(item.getUptime()));
        // Status 0 shows the pressed drawable, and any other value shows the focused one; so 1,
        // written by setStatus(true), shows focused.
        if (item.getStatus() == 0) {
            Glide.with(mContext).load
                    (R.mipmap.btn_concern_fans_pressed)
                    .into((ImageView) helper.getView(R.id.iv_fans));
        } else {
            Glide.with(mContext).load
                    (R.mipmap.btn_concern_fans_foucsed)
                    .into((ImageView) helper.getView(R.id.iv_fans));
        }
        helper.addOnClickListener(R.id.ll_layout);
        // iv_fans taps trigger the follow toggle in the activity; ll_layout taps open the profile.
        helper.addOnClickListener(R.id.iv_fans);
    }

    @Override
    public FansListBean.DataBean getItem(int position) {
        // An out-of-range position throws IndexOutOfBoundsException from List.get.
        return data.get(position);
    }

    public void addList(List<FansListBean.DataBean> data) {
        // Does not notify; FansNewsListActivity calls notifyDataSetChanged right after.
        this.data.addAll(data);

    }

    /**
     * Maps the boolean onto the 0/1 status that convert checks, e.g. false gives 0 and the pressed
     * image. Every row is redrawn, not only the one at position.
     */
    public void setStatus( int position,boolean status) {
        if (status) {
            data.get(position).setStatus(1);
        } else {
            data.get(position).setStatus(0);
        }
        notifyDataSetChanged();

    }
}

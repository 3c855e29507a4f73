/*
 * Renders rows with an avatar, an image, a name and a relative time, all loaded from the bound
 * item. The public type field changes the row: type 1 hides tv_comment and adds a suffix to the
 * name. Avatar, image and row are all child-click targets. New pages are appended with addList,
 * and getItem reads from that same list.
 */
package com.talrivan.lingximusic.ui.news.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivan.lingximusic.R;
import com.talrivan.lingximusic.ui.news.bean.FabulousNewsBean;
import com.talrivan.lingximusic.util.TimeUtil;

import java.util.List;

public class FabulousNewAdapter extends BaseQuickAdapter<FabulousNewsBean.DataBean,
        BaseViewHolder> {
    List<FabulousNewsBean.DataBean> data;
    /**
     * Read at each bind, so it must be set before rows bind, or the list must be redrawn after a
     * change.
     */
    public int type;

    public FabulousNewAdapter(int layoutResId, @Nullable List<FabulousNewsBean.DataBean> data) {
        super(layoutResId, data);
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, FabulousNewsBean.DataBean item) {
        Glide.with(mContext).load
                (item.getHeadimg()).placeholder(R.mipmap.ic_ad_champion)
                .error(R.mipmap.ic_ad_champion).into((ImageView) helper
                .getView(R.id.iv_head));
        Glide.with(mContext).load
                (item.getImage()).placeholder(R.mipmap.ic_ad_champion)
                .error(R.mipmap.ic_ad_champion).into((ImageView) helper
                .getView(R.id.iv_image));
        if (type == 1) {
            // setGone with false hides tv_comment; other types leave its visibility as the layout
            // gives it.
            helper.setGone(R.id.tv_comment, false);
            helper.setText(R.id.tv_name, item.getUsername() + "@了你");
        } else {
            helper.setText(R.id.tv_name, item.getUsername());
        }
        // uptime is turned into display text by TimeUtil.getTimeFormatText.
        helper.setText(R.id.tv_time, TimeUtil.getTimeFormatText(item.getUptime()));
        helper.addOnClickListener(R.id.iv_head);
        helper.addOnClickListener(R.id.iv_image);
        helper.addOnClickListener(R.id.ll_layout);
    }

    /**
     * Appends to the constructor's list without notifying; the caller must redraw.
     */
    public void addList(List<FabulousNewsBean.DataBean> data) {
        this.data.addAll(data);

    }

    @Override
    public FabulousNewsBean.DataBean getItem(int position) {
        // Reads the constructor's list directly; an out-of-range position throws
        // IndexOutOfBoundsException.
        return data.get(position);
    }
}

/*
 * Renders message rows with an avatar, name, content text and formatted time, and registers
 * rl_layout as the row's child-click target. addList appends pages and getItem reads rows, both
 * through the list given to the constructor, so the caller redraws after appending.
 */
package com.talrivan.lingximusic.ui.news.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivan.lingximusic.R;
import com.talrivan.lingximusic.ui.news.MessageListBean;
import com.talrivan.lingximusic.util.TimeUtil;

import java.util.List;

public class MessageListAdapter extends BaseQuickAdapter<MessageListBean.DataBean,
        BaseViewHolder> {
    List<MessageListBean.DataBean> data;

    public MessageListAdapter(int layoutResId, @Nullable List<MessageListBean.DataBean> data) {
        super(layoutResId, data);
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageListBean.DataBean item) {
        Glide.with(mContext).load
                (item.getHeadimg()).placeholder(R.mipmap.ic_ad_champion)
                .error(R.mipmap.ic_ad_champion).into((ImageView) helper
                .getView(R.id.iv_head));

        helper.setText(R.id.tv_name, item.getUsername());
        helper.setText(R.id.tv_content, item.getContent());
        // uptime is formatted by TimeUtil.getTimeFormatText.
        helper.setText(R.id.tv_time, TimeUtil.getTimeFormatText(item.getUptime()));

        // Tap target is rl_layout here, unlike the ll_layout used by the other row adapters.
        helper.addOnClickListener(R.id.rl_layout);
    }

    /**
     * Appends without notifying; the caller must call notifyDataSetChanged.
     */
    public void addList(List<MessageListBean.DataBean> data) {
        this.data.addAll(data);

    }

    @Override
    public MessageListBean.DataBean getItem(int position) {
        // An out-of-range position throws IndexOutOfBoundsException from List.get.
        return data.get(position);
    }
}

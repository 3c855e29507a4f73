/*
 * Grid adapter for a user's videos. Each cell gets its cover loaded by Glide and its like count.
 * Taps and long presses on the cover go to the adapter's child-view listeners, and more items are
 * appended through addList on the kept list.
 */
package com.talrivan.lingximusic.ui.home.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivan.lingximusic.R;
import com.talrivan.lingximusic.ui.home.bean.VideoListBean;

import java.util.List;

/**
 * 作品/喜欢的宫格：封面和点赞数。点击与长按都登记在封面上。
 */
public class VideoUserAdapter extends BaseQuickAdapter<VideoListBean.DataBean, BaseViewHolder> {
    /**
     * Same list object handed to the base adapter, so addList grows what it displays.
     */
    List<VideoListBean.DataBean> data;

    public VideoUserAdapter(int layoutResId, @Nullable List<VideoListBean.DataBean> data) {
        super(layoutResId, data);
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoListBean.DataBean item) {
        // The same image shows while loading and on failure, so a missing or bad cover address
        // still shows the default picture.
        Glide.with(mContext).load(item.getImage()).placeholder(R.mipmap.ic_video_zhanwei_bg)
                .error(R.mipmap.ic_video_zhanwei_bg).centerCrop().into((ImageView) helper.getView(R.id.iv_cover));
        // Appending an empty string makes a CharSequence. An int would pick the overload that
        // reads a string resource id, so a count of 12 would be looked up as resource 12.
        helper.setText(R.id.tv_like_count, item.getLike_cnt() + "");
        helper.addOnClickListener(R.id.iv_cover);
        helper.addOnLongClickListener(R.id.iv_cover);
    }

    /**
     * Appends without notifying; callers call notifyDataSetChanged.
     */
    public void addList(List<VideoListBean.DataBean> list) {
        this.data.addAll(list);
    }
}

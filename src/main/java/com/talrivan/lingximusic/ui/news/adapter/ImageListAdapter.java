/*
 * Shows each string in the list as an image loaded by Glide into iv_head, with the same fallback
 * drawable while loading or on error, and registers no click targets.
 */
package com.talrivan.lingximusic.ui.news.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivan.lingximusic.R;

import java.util.List;

public class ImageListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public ImageListAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The string itself is the load source.
        Glide.with(mContext).load
                (item).placeholder(R.mipmap.ic_ad_champion)
                .error(R.mipmap.ic_ad_champion).into((ImageView) helper
                .getView(R.id.iv_head));
    }
}

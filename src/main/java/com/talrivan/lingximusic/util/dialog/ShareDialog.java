/*
 * Shares a video as plain text. The constructor builds an ACTION_SEND intent with the title as
 * subject and the title, a newline and the URL as body, then opens the system chooser at once.
 * There is no window of its own.
 */
package com.talrivan.lingximusic.util.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.talrivan.lingximusic.ui.home.bean.VideoListBean;

/**
 * 分享视频：标题和地址交给系统的分享面板，创建即打开。
 */
public class ShareDialog {

    public ShareDialog(Context context, VideoListBean.DataBean video) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, video.getTitle());
        send.putExtra(Intent.EXTRA_TEXT, video.getTitle() + "\n" + video.getUrl());
        Intent chooser = Intent.createChooser(send, "分享到");
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK; without it Android throws.
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}

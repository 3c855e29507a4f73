/*
 * Changes only the intent that the record flow starts, replacing the camera with the content
 * chooser for video types.
 */
package com.talrivan.lingximusic.video;

import android.content.Intent;

/**
 * 从相册选一个视频，其余与录制相同：复制、截封面、打开发布页；取消即关闭。
 * 多段拼接要用视频引擎，这里不做。
 */
public class TCVideoJoinChooseActivity extends TCVideoRecordActivity {

    @Override
    protected Intent videoIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("video/*");
        // Openable items are ones that openInputStream in copyVideo can read.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        return intent;
    }
}

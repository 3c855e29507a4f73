/*
 * onCreate starts the intent from videoIntent() once. When it returns, onActivityResult copies the
 * video into the app's files/video folder, saves a first-frame JPEG beside it, and opens
 * TCVideoPublisherActivity with both paths as extras. The activity finishes after any result for
 * its request, so it never shows a screen of its own. Subclasses change only the intent, and the
 * copy, cover and publish steps stay the same.
 */
package com.talrivan.lingximusic.video;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 录制视频：交给设备的相机应用录制，取回的视频复制成文件并截一帧做封面，然后打开发布页。取消即关闭。
 */
public class TCVideoRecordActivity extends Activity {

    private static final int REQUEST_VIDEO = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a recreation the earlier request is still pending and its result comes to the new
        // instance, so the intent must not be launched again.
        if (savedInstanceState == null) {
            try {
                startActivityForResult(videoIntent(), REQUEST_VIDEO);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "没有可用的应用", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    /**
     * The intent that brings back a video; the album picker overrides it.
     */
    protected Intent videoIntent() {
        return new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_VIDEO) {
            return;
        }
        // A cancelled result, or one without a Uri, skips straight to finish().
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            String videoPath = copyVideo(data.getData());
            if (videoPath == null) {
                Toast.makeText(this, "读取视频失败", Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(this, TCVideoPublisherActivity.class);
                intent.putExtra("key_video_editer_path", videoPath);
                // The cover path may be null when no frame could be taken; the extra is then null
                // too.
                intent.putExtra("coverpath", grabCover(videoPath));
                startActivity(intent);
            }
        }
        // Reached for every result code and for failed copies as well.
        finish();
    }

    private File videoDir() {
        File dir = new File(getFilesDir(), "video");
        dir.mkdirs();
        return dir;
    }

    /**
     * Copies the returned video into the app's own folder; null if it cannot be read.
     */
    private String copyVideo(Uri uri) {
        // The name comes from the current time in milliseconds, so each capture gets its own file
        // in files/video.
        File file = new File(videoDir(), "video_" + System.currentTimeMillis() + ".mp4");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buf = new byte[8192];
            int n;
            // read() returns -1 at the end of the stream, which ends the loop; with a non-empty
            // buffer it never returns 0.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            // A partly written copy is removed on any read or write error.
            file.delete();
            return null;
        }
    }

    /**
     * Saves the first frame as a JPEG next to the video; null when no frame can be had.
     */
    private String grabCover(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            // Asks for the frame at time 0; with the default option the retriever returns the
            // nearest sync frame.
            Bitmap frame = retriever.getFrameAtTime(0);
            if (frame == null) {
                return null;
            }
            // The cover sits next to the video with only the extension changed, for example
            // video_123.mp4 becomes video_123.jpg.
            File cover = new File(videoPath.replace(".mp4", ".jpg"));
            try (OutputStream out = new FileOutputStream(cover)) {
                frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            return cover.getAbsolutePath();
        } catch (Exception e) {
            return null;
        } finally {
            // release() is wrapped because on newer platform levels it is declared to throw
            // IOException.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}

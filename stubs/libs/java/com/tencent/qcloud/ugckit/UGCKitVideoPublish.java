// Stand-in for the short-video kit's UGCKitVideoPublish view. The video cloud cannot be had here:
// "publish" checks the upload signature, copies the video and its cover into the app's local
// "vod" folder and reports their file:// URLs through onPublishComplete.
package com.tencent.qcloud.ugckit;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.talrivan.lingximusic.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UGCKitVideoPublish extends FrameLayout {

    public interface OnPublishListener {
        /** fileId: the stored video's URL; coverUrl: the stored cover's URL ("" without a cover). */
        void onPublishComplete(String fileId, String coverUrl);

        void onPublishCancel();
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final TextView tvStatus;
    private final ProgressBar progress;
    private final ImageView ivCover;
    private String videoPath, coverPath, signature;
    private boolean cacheEnable, publishing;
    private volatile boolean released;
    private OnPublishListener listener;

    public UGCKitVideoPublish(Context context) {
        this(context, null);
    }

    public UGCKitVideoPublish(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.stub_video_publish, this, true);
        tvStatus = findViewById(R.id.stub_publish_status);
        progress = findViewById(R.id.stub_publish_progress);
        ivCover = findViewById(R.id.stub_publish_cover);
        findViewById(R.id.stub_publish_ok).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                publish();
            }
        });
        findViewById(R.id.stub_publish_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                released = true;
                if (listener != null) listener.onPublishCancel();
            }
        });
    }

    public void setPublishPath(String videoPath, String coverPath, String signature) {
        this.videoPath = videoPath;
        this.coverPath = coverPath;
        this.signature = signature;
        if (coverPath != null && new File(coverPath).isFile()) {
            ivCover.setImageBitmap(BitmapFactory.decodeFile(coverPath));
        }
    }

    /** With the cache on, a file stored before under the same name and size is not copied again. */
    public void setCacheEnable(boolean enable) {
        cacheEnable = enable;
    }

    public void setOnPublishListener(OnPublishListener listener) {
        this.listener = listener;
    }

    /** Stops reporting: a copy still running is dropped. */
    public void release() {
        released = true;
        listener = null;
        main.removeCallbacksAndMessages(null);
    }

    private void publish() {
        if (publishing) return;
        // Only the presence of the signature is checked; its contents are never verified, so any
        // non-empty string lets the publish go ahead.
        if (signature == null || signature.isEmpty()) {
            fail("发布失败：没有上传签名，请重新登录");
            return;
        }
        if (videoPath == null || !new File(videoPath).isFile()) {
            fail("发布失败：视频文件不存在");
            return;
        }
        publishing = true;
        released = false;
        tvStatus.setText("正在发布...");
        progress.setProgress(0);
        Context context = getContext();
        File base = context.getExternalFilesDir(null);
        final File dir = new File(base != null ? base : context.getFilesDir(), "vod");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    dir.mkdirs();
                    // Progress jumps to 90 after the video copy and to 100 after the cover copy,
                    // rather than following the bytes copied.
                    final String video = "file://" + store(videoPath, dir, 90).getAbsolutePath();
                    final String cover = coverPath != null && new File(coverPath).isFile()
                            ? "file://" + store(coverPath, dir, 100).getAbsolutePath() : "";
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            publishing = false;
                            if (released) return;
                            progress.setProgress(100);
                            tvStatus.setText("发布成功");
                            if (listener != null) listener.onPublishComplete(video, cover);
                        }
                    });
                } catch (final IOException e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            publishing = false;
                            if (!released) fail("发布失败：" + e.getMessage());
                        }
                    });
                }
            }
        }).start();
    }

    private File store(String srcPath, File dir, final int doneProgress) throws IOException {
        File src = new File(srcPath);
        File dst = new File(dir, cacheEnable ? src.getName() : System.currentTimeMillis() + "_" + src.getName());
        // The cache test compares only name and length, never contents, so a different file with
        // the same name and size counts as already stored.
        if (!(cacheEnable && dst.length() == src.length())) {
            byte[] buf = new byte[64 * 1024];
            try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
                for (int n; (n = in.read(buf)) > 0; ) {
                    if (released) throw new IOException("已取消");
                    out.write(buf, 0, n);
                }
            }
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                progress.setProgress(doneProgress);
            }
        });
        return dst;
    }

    private void fail(String message) {
        tvStatus.setText(message);
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }
}

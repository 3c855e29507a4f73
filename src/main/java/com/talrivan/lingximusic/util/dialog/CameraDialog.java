/*
 * A bottom sheet with two choices and a cancel button. Each constructor builds the dialog and
 * shows it immediately. Tapping either choice dismisses the dialog and then calls the matching
 * OnListener method. toBottom is package-visible and CommenDialog reuses it to pin its own window
 * to the bottom of the screen at full width.
 */
package com.talrivan.lingximusic.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.talrivan.lingximusic.R;

/**
 * 底部两项选择框：默认「拍摄 / 相册」，也可传入两个词（如 男 / 女）。创建即显示。
 */
public class CameraDialog extends Dialog implements View.OnClickListener {

    private final OnListener onListener;

    public CameraDialog(Context context, OnListener onListener) {
        // The default labels. The first label always leads to onCamera and the second to onAlbum,
        // whatever text they show.
        this(context, "拍摄", "相册", onListener);
    }

    public CameraDialog(Context context, String first, String second, OnListener onListener) {
        super(context);
        this.onListener = onListener;
        // Must come before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_camera);
        toBottom(this);
        TextView tvCamera = findViewById(R.id.tv_camera);
        TextView tvAlbum = findViewById(R.id.tv_album);
        tvCamera.setText(first);
        tvAlbum.setText(second);
        tvCamera.setOnClickListener(this);
        tvAlbum.setOnClickListener(this);
        // Cancel has no listener method; it only dismisses through onClick.
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        show();
    }

    /**
     * Full width at the bottom of the screen.
     */
    static void toBottom(Dialog dialog) {
        Window window = dialog.getWindow();
        // When there is no window, the dialog keeps its default centered look.
        if (window != null) {
            // A transparent window background lets the layout's own drawable show instead of the
            // default dialog frame.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onClick(View v) {
        // Every button dismisses first, so cancel needs no branch of its own and the callbacks run
        // after the sheet is gone.
        dismiss();
        if (v.getId() == R.id.tv_camera) {
            onListener.onCamera();
        } else if (v.getId() == R.id.tv_album) {
            onListener.onAlbum();
        }
    }

    public interface OnListener {
        void onCamera();

        void onAlbum();
    }
}

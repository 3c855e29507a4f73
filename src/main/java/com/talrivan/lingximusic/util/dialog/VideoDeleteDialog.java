/*
 * A delete confirmation that reuses the modify-information layout with the input hidden. It asks
 * for confirmation in the title and relabels confirm as 删除. Either button dismisses it, and only
 * confirm calls onDelete.
 */
package com.talrivan.lingximusic.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.talrivan.lingximusic.R;

/**
 * 删除作品确认框：确定调用 onDelete。创建即显示。
 */
public class VideoDeleteDialog extends Dialog implements View.OnClickListener {

    private final OnListener onListener;

    public VideoDeleteDialog(Context context, OnListener onListener) {
        super(context);
        this.onListener = onListener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_modify_information);
        ((TextView) findViewById(R.id.tv_dialog_title)).setText("确定删除这个作品吗？");
        // The input is hidden rather than removed because the layout is shared with
        // ModifyInformationDialog.
        findViewById(R.id.et_content).setVisibility(View.GONE);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        TextView tvConfirm = findViewById(R.id.tv_confirm);
        tvConfirm.setText("删除");
        tvConfirm.setOnClickListener(this);
        show();
    }

    @Override
    public void onClick(View v) {
        // Dismisses on both buttons before checking which one was tapped, so onDelete runs with
        // the dialog already closed.
        dismiss();
        if (v.getId() == R.id.tv_confirm) {
            onListener.onDelete();
        }
    }

    public interface OnListener {
        void onDelete();
    }
}

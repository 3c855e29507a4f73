/*
 * A single-field input dialog whose title the caller supplies. It is shown as soon as it is built.
 * Confirm checks the trimmed text, dismisses the dialog and hands the text to
 * OnListener.onConfirm; cancel just dismisses it.
 */
package com.talrivan.lingximusic.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.talrivan.lingximusic.R;

/**
 * 修改资料输入框：标题由调用方给出，确定时把输入交给 onConfirm，空内容不接受。创建即显示。
 */
public class ModifyInformationDialog extends Dialog implements View.OnClickListener {

    private final OnListener onListener;
    private final EditText etContent;

    public ModifyInformationDialog(Context context, String title, OnListener onListener) {
        super(context);
        this.onListener = onListener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_modify_information);
        ((TextView) findViewById(R.id.tv_dialog_title)).setText(title);
        // VideoDeleteDialog shares this layout and hides this field.
        etContent = findViewById(R.id.et_content);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm) {
            // Trimmed, so "  ab " is passed as "ab" and input made only of spaces is rejected with
            // a toast while the dialog stays open.
            String text = etContent.getText().toString().trim();
            if (text.isEmpty()) {
                Toast.makeText(getContext(), "请输入内容", Toast.LENGTH_SHORT).show();
                return;
            }
            // Closed before onConfirm runs, so the callback works with the dialog already gone.
            dismiss();
            onListener.onConfirm(text);
        } else {
            // Only cancel, the other registered button, reaches this branch.
            dismiss();
        }
    }

    public interface OnListener {
        void onConfirm(String cont);
    }
}

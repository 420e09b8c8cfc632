/*
 * Builds and immediately shows a dialog containing only the dialog_loading layout, with msg placed
 * in its tvMsg text.
 */
package com.dalvavel.song.tools;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dalvavel.song.R;

public class DialogUtil {
    /**
     * 显示一个加载中的对话框，调用者负责关闭
     */
    public static Dialog createLoadingDialog(Context context, String msg) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        ((TextView) view.findViewById(R.id.tvMsg)).setText(msg);
        Dialog dialog = new Dialog(context);
        // The back key and outside taps cannot close it, so the caller's dismiss on the returned
        // dialog is the only way to close it.
        dialog.setCancelable(false);
        dialog.setContentView(view);
        dialog.show();
        return dialog;
    }
}

/*
 * Loading dialog whose layout, style and view ids are looked up by name at runtime in the calling
 * app's package. Each createDialog call makes a new instance, stores it in the static field, and
 * wires up that instance's message text view and progress bar. When window focus changes, the
 * progress bar's background frame animation is started. setMessage writes into the text view.
 */
package com.torvedor.android.framework.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 *
 * @Description　公共的等待框
 *
 */
public class ProgressLoading extends Dialog {

    public ProgressLoading(Context context) {
        super(context);
    }

    public ProgressLoading(Context context, int theme) {
        super(context, theme);
    }

    /**
     * The static points at the most recently created dialog. The views are this instance's own,
     * so onWindowFocusChanged and setMessage act on this dialog.
     */
    private static ProgressLoading customProgressDialog = null;
    private TextView tvMsg = null;
    private ProgressBar loading = null;

    public static ProgressLoading createDialog(Context context,boolean isCancelable) {

        Resources resource = context.getResources();
        String pkgName = context.getPackageName();

        //1.获取CustomProgressDialog显示布局
        int viewId = resource.getIdentifier("fr_progress_loading", "layout", pkgName);
        //2.获取CustomProgressDialog显示风格
        int styleId = resource.getIdentifier("CustomProgressDialog", "style", pkgName);
        customProgressDialog = new ProgressLoading(context, styleId);
        //3.设置显示布局
        customProgressDialog.setContentView(viewId);
        customProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        customProgressDialog.setCancelable(isCancelable);
        //4.设置对话框控件
        int loadingMsgId = resource.getIdentifier("id_tv_loadingmsg", "id", pkgName);
        customProgressDialog.tvMsg = (TextView) customProgressDialog.findViewById(loadingMsgId);
        int loadingId = resource.getIdentifier("loading", "id", pkgName);
        customProgressDialog.loading = (ProgressBar) customProgressDialog.findViewById(loadingId);

        return customProgressDialog;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        // Both checks pass only after createDialog has run at least once and has found the loading
        // view in this dialog.
        if (customProgressDialog == null || loading == null) {
            return;
        }

        AnimationDrawable animationDrawable = (AnimationDrawable) loading.getBackground();

        if (animationDrawable == null) {
            return;
        }

        // Because it starts at a focus change, the window is already attached, which a frame
        // animation needs before it runs.
        animationDrawable.start();

    }

    /**
     * @param strTitle
     */
    public void setTitile(String strTitle) {
    }

    /**
     *
     * @param strMessage
     */
    public void setMessage(String strMessage) {

        // A dialog built with a plain constructor never gets tvMsg, so this call does nothing for
        // it.
        if (customProgressDialog == null) {
            return;
        }

        if (tvMsg != null) {
            tvMsg.setText(strMessage);
        }

    }
}

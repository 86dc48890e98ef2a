/*
 * Shows short messages through one shared text Toast and image messages through a second shared
 * Toast, each created lazily and then reused. The showMessage variants hand their work to the main
 * looper's handler, so they can be called from any thread, and each goes through getToast under
 * the synObj lock. showImageToast inflates a fresh layout per call, places it in the shared image
 * toast and shows it on the calling thread. makeText only prepares the shared text toast and
 * leaves showing it to the caller.
 */
package com.torvedor.other.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dravatec.activity.R;

public class ToastUtil {
    private static int len;
    private static String message;
    /**
     * Bound to the main looper, so posted runnables run on the UI thread no matter which thread
     * posted them.
     */
    static Handler handler = new Handler(Looper.getMainLooper());
    private static Toast toast = null;
    private static Toast imageToast = null;
    static Object synObj = new Object();

    /**
     * Returns the shared toast with its text and duration updated but does not show it, so the
     * caller must call show.
     */
    public static Toast makeText(Context context, String str, int len) {
        return getToast(context, str, len);
    }

    public static Toast makeText(Context context, int strId, int len) {
        return makeText(context, context.getString(strId), len);
    }

    public static void showMessage(Context act, String msg) {
        showMessage(act, msg, Toast.LENGTH_SHORT);
    }

    public static void showMessageLong(Context act, String msg) {
        showMessage(act, msg, Toast.LENGTH_LONG);
    }

    public static void showToastNetWorkInvalibe(Context ctx) {
        showMessage(ctx, "没有可用的网络");
    }

    public static void toastMsgNull(Context ctx) {
        showMessage(ctx, "不能为空");
    }

    /**
     * The spawned thread only posts to handler, so the toast is created and shown on the main
     * thread. Calls in quick succession reuse the same toast instead of creating new ones.
     */
    public static void showMessage(final Context act, final String msg, final int len) {
        new Thread(new Runnable() {
            public void run() {
                handler.post(new Runnable() {
                    public void run() {
                        // Holding synObj keeps the null check and creation in getToast, the text
                        // and duration updates, and show from interleaving with other code that
                        // holds synObj.
                        synchronized (synObj) {
                            getToast(act, msg, len).show();
                        }
                    }
                });
            }
        }).start();

    }

    /**
     * msg is a string resource id, resolved on the main thread just before showing.
     */
    public static void showMessage(final Context act, final int msg, final int len) {
        new Thread(new Runnable() {
            public void run() {
                handler.post(new Runnable() {
                    public void run() {
                        synchronized (synObj) {
                            getToast(act, act.getString(msg), len).show();
                        }
                    }
                });
            }
        }).start();

    }

    /**
     * Like the variant above, but with the short duration fixed.
     */
    public static void showMessage(final Context act, final int msg) {
        new Thread(new Runnable() {
            public void run() {
                handler.post(new Runnable() {
                    public void run() {
                        synchronized (synObj) {
                            getToast(act, act.getString(msg), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }).start();
    }

    @SuppressLint("ShowToast")
    static Toast getToast(Context ctx, String msg, int len) {
        // The toast is created once, with the application context of the first caller, so no
        // activity is kept. Later calls keep that same instance.
        if (toast == null) {
            toast = Toast.makeText(ctx.getApplicationContext(), msg, len);
        }
        toast.setText(msg);
        toast.setDuration(len);
        return toast;
    }

    /**
     * Creates the shared image toast on first use with the application context, and locks on the
     * class so that concurrent first calls create only one instance.
     */
    private synchronized static Toast getImageToast(Context context) {
        if (imageToast == null) {
            imageToast = new Toast(context.getApplicationContext());
        }
        return imageToast;
    }

    /**
     * 在屏幕中央显示带图片的提示，时长由len指定
     */
    public static void showImageToast(Context ctx, String msg, int imageId, int len) {
        // The layout is inflated anew with the caller's context and only the Toast object is
        // reused; unlike showMessage this runs on the calling thread, so it should be called from
        // the main thread.
        View toastRoot = LayoutInflater.from(ctx).inflate(R.layout.fr_toast_image, null);
        ImageView image = (ImageView) toastRoot.findViewById(R.id.Ivtoast_success_image);
        TextView message = (TextView) toastRoot.findViewById(R.id.Tvtoast_message);
        image.setImageResource(imageId);
        message.setText(msg);
        imageToast = getImageToast(ctx);
        imageToast.setGravity(Gravity.CENTER, 0, 0);
        imageToast.setDuration(len);
        // setView replaces whatever content the shared instance held from an earlier call before
        // it is shown.
        imageToast.setView(toastRoot);
        imageToast.show();
    }

    /**
     * 在屏幕中央短时显示带图片的提示
     */
    public static void showImageToast(Context ctx, String msg, int imageId) {
        View toastRoot = LayoutInflater.from(ctx).inflate(R.layout.fr_toast_image, null);
        ImageView image = (ImageView) toastRoot.findViewById(R.id.Ivtoast_success_image);
        TextView message = (TextView) toastRoot.findViewById(R.id.Tvtoast_message);
        image.setImageResource(imageId);
        message.setText(msg);
        imageToast = getImageToast(ctx);
        imageToast.setGravity(Gravity.CENTER, 0, 0);
        imageToast.setDuration(Toast.LENGTH_SHORT);
        imageToast.setView(toastRoot);
        imageToast.show();
    }

    /**
     * 显示一个错误提示框
     * @param ctx 上下文
     * @param msg 错误提示信息
     */
    public static void showErrorToast(Context ctx,String msg){
        // A null message shows nothing, while an empty one still shows the error image.
        if(msg!=null){
            ToastUtil.showImageToast(ctx, msg, R.drawable.prompt_error,Toast.LENGTH_SHORT);
        }
    }

}

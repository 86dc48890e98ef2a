/*
 * Settings screen whose only action is clearing caches after a confirm dialog. Confirming empties
 * the app's internal cache through DataCleanUtil and the image loader's memory and disk caches. It
 * then shows a completion toast one second later through the activity's Handler. Cancelling only
 * closes the dialog.
 */
package com.torvedor.me.ui;

import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.dravatec.activity.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvedor.main.base.BaseTopActivity;
import com.torvedor.other.util.DataCleanUtil;

/**
 * 设置
 */
public class SettingActivity extends BaseTopActivity {

    private LinearLayout ll_clear_cache;
    /**
     * Bound to the looper of the thread that constructs the activity, and the delayed toast is
     * posted to that thread.
     */
    Handler handler = new Handler();

    @Override
    protected void findView() {
        topbarView.setTitle("设置");
        topbarView.setLeftImage(R.drawable.button_back);
    }

    @Override
    protected void loadLayout() {
        setContentView(R.layout.activity_setting);
        ll_clear_cache = (LinearLayout) findViewById(R.id.ll_clear_cache);
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
        case R.id.topbar_left:
            finish();
            break;
        case R.id.ll_clear_cache:
            showConfirmPrompt("温馨提示", "您确定要清除缓存吗？", "取消", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }, "确定", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    DataCleanUtil.cleanInternalCache(mContext);
                    clear();
                    // The toast is timed rather than tied to any work: it appears 1000 ms after
                    // the clearing calls above return.
                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            showShortToast("清理缓存完成");
                        }
                    }, 1000);
                    dialog.dismiss();
                }
            });
            break;
        default:
            break;
        }
    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void setListener() {
        topbarView.setLeftClickListener(this);
        ll_clear_cache.setOnClickListener(this);
    }

    private void clear() {
        // Any exception from either clear is swallowed, so the toast still follows. If the memory
        // clear throws, the disk clear is skipped.
        try {
            ImageLoader.getInstance().clearMemoryCache();
            ImageLoader.getInstance().clearDiskCache();
        } catch (Exception e) {
        }
    }
}

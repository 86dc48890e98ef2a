/*
 * Lets the user pick one of two sex values and returns it as the "sex" extra, "0" for the man row
 * and "1" for the woman row. processLogic checks the row that matches the incoming "sex" extra.
 * The shared click handler swaps the check marks, sets the result, and posts finishTask so the
 * screen closes after a delay.
 */
package com.torvedor.me.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dravatec.activity.R;
import com.torvedor.main.base.BaseTopActivity;

/**
 * 性别选择界面
 *
 */
public class SexActivity extends BaseTopActivity {

    private LinearLayout ll_sex_man;
    private LinearLayout ll_sex_woman;

    private ImageView iv_select_sex_man;
    private ImageView iv_select_sex_woman;

    @Override
    protected void findView() {
        topbarView.setTitle("性别");
        topbarView.setLeftImage(R.drawable.button_back);
    }

    @Override
    protected void loadLayout() {
        setContentView(R.layout.activity_sex);
        ll_sex_man = (LinearLayout) findViewById(R.id.ll_sex_man);
        ll_sex_woman = (LinearLayout) findViewById(R.id.ll_sex_woman);

        iv_select_sex_man = (ImageView) findViewById(R.id.iv_select_sex_man);
        iv_select_sex_woman = (ImageView) findViewById(R.id.iv_select_sex_woman);
    }

    /**
     * A sex row shows its check mark and closes the screen a second later; the back arrow closes
     * it at once. Back never calls setResult, so the caller gets RESULT_CANCELED.
     */
    @Override
    protected void onClickEvent(View v) {
        // Built before the switch so both row cases can fill it. The back path never uses it.
        Intent intent = new Intent();
        switch (v.getId()) {
        case R.id.ll_sex_man:
            iv_select_sex_man.setVisibility(View.VISIBLE);
            iv_select_sex_woman.setVisibility(View.INVISIBLE);
            intent.putExtra("sex", "0");
            setResult(RESULT_OK, intent);
            // Posting on the clicked row delays finish by 1000 ms, so the newly shown check mark
            // stays visible for that second.
            v.postDelayed(finishTask, 1000);
            return;
        case R.id.ll_sex_woman:
            iv_select_sex_man.setVisibility(View.INVISIBLE);
            iv_select_sex_woman.setVisibility(View.VISIBLE);
            intent.putExtra("sex", "1");
            setResult(RESULT_OK, intent);
            v.postDelayed(finishTask, 1000);
            return;
        default:
            break;
        }
        finish();
    }

    /**
     * Shared by both rows. View.postDelayed runs it on the UI thread, so finish() is called there.
     */
    private Runnable finishTask = new Runnable() {

        @Override
        public void run() {
            finish();
        }
    };

    @Override
    protected void processLogic() {

        Intent intent = getIntent();
        String sex = intent.getStringExtra("sex");

        // Any value other than "1", including a missing extra (null), preselects the man row.
        // Calling equals on the literal keeps a null extra from throwing.
        if ("1".equals(sex)) {
            iv_select_sex_man.setVisibility(View.INVISIBLE);
            iv_select_sex_woman.setVisibility(View.VISIBLE);
        } else {
            iv_select_sex_man.setVisibility(View.VISIBLE);
            iv_select_sex_woman.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    protected void setListener() {
        ll_sex_man.setOnClickListener(this);
        ll_sex_woman.setOnClickListener(this);

        topbarView.setLeftClickListener(this);

    }

}

/*
 * Lets the user edit a nickname passed in through the "nickname" intent extra and returns the
 * trimmed text as the activity result. loadLayout binds the text field and clear icon, and
 * processLogic fills the field and opens the keyboard after a delay, so it relies on those views
 * already being bound. The shared click handler routes cancel, save and clear. Save refuses blank
 * input with a prompt, so a caller receives RESULT_OK only with a non-empty "nickname" extra,
 * while cancel finishes without setting a result.
 */
package com.torvedor.me.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.dravatec.activity.R;
import com.torvedor.main.base.BaseTopActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 昵称编辑界面
 *
 */
public class NickNameActivity extends BaseTopActivity {

    private EditText et_nickname;
    private ImageView iv_del_nickname;
    /**
     * Holds the incoming nickname at first, then the trimmed text captured at save time.
     */
    private String nickname;

    @Override
    protected void findView() {
        topbarView.setTitle("昵称");
        topbarView.setLeftTV("取消");
        topbarView.setRightTV("保存");
    }

    @Override
    protected void loadLayout() {
        setContentView(R.layout.activity_nickname);
        et_nickname = (EditText) findViewById(R.id.et_nickname);
        iv_del_nickname = (ImageView) findViewById(R.id.iv_del_nickname);
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
        case R.id.topbar_left:
            finish();
            break;
        case R.id.topbar_right:
            // Trimming turns input made only of spaces, such as "   ", into "", which is then
            // rejected below rather than saved.
            nickname = et_nickname.getText().toString().trim();
            if (TextUtils.isEmpty(nickname)) {

                showConfirmPrompt("提示", "昵称不能为空", null, null, null, null);
            } else {
                Intent intent = new Intent();
                intent.putExtra("nickname", nickname);
                setResult(RESULT_OK, intent);
                finish();
            }
            break;
        case R.id.iv_del_nickname:
            et_nickname.setText("");
            break;
        default:
            break;
        }

    }

    @Override
    protected void processLogic() {
        Intent intent = getIntent();
        nickname = intent.getStringExtra("nickname");
        et_nickname.setText(nickname);
        // Puts the caret after the last character, for example at index 4 for a four-letter name,
        // so typing appends to the name.
        et_nickname.setSelection(nickname.length());

        // 延时弹出软键盘
        final Timer timer = new Timer();
        // The task runs once after 500 ms and cancels its own timer, which lets the timer's thread
        // end.
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) et_nickname.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(et_nickname, 0);
                timer.cancel();
            }
        }, 500);

    }

    @Override
    protected void setListener() {
        topbarView.setLeftClickListener(this);
        topbarView.setRightClickListener(this);
        iv_del_nickname.setOnClickListener(this);

    }


}

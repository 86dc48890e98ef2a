package com.torvedor.me.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import com.dajia.android.base.exception.AppException;
import com.dajia.android.base.util.StringUtil;
import com.dravatec.activity.R;
import com.torvedor.android.framework.handler.Callback;
import com.torvedor.android.tools.sdcard.SDCardUtil;
import com.torvedor.main.base.BaseTopActivity;
import com.torvedor.main.model.BaseResponse;
import com.torvedor.main.service.SF;
import com.torvedor.me.adapter.FeedbackImageAdapter;
import com.torvedor.other.common.ui.ImageActivity;
import com.torvedor.other.common.widget.HorizontalListView;
import com.torvedor.other.util.Constants;
import com.torvedor.other.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Description：意见反馈页面
 */
public class FeedbackActivity extends BaseTopActivity {

    /**
     * Request code for the image viewer, whose result carries the image list back under
     * "attachList".
     */
    private static final int VIEW_IMAGE = 1;

    private EditText et_feedback;                   // 意见反馈内容
    private EditText et_fb_phone;
    private HorizontalListView hlv_pic_feedback;    // 反馈图片
    private Button btn_feed_commit;                 // 提交
    private ArrayList<String> picPathList;
    private FeedbackImageAdapter mAdapter;

    /**
     * Set to false while a submission is in flight so commit ignores further taps; both callbacks
     * set it back to true.
     */
    private boolean is_clickable = true;
    @Override
    protected void findView() {
        topbarView.setTitle("意见与反馈");
        topbarView.setLeftImage(R.drawable.button_back);
    }

    @Override
    protected void loadLayout() {
        setContentView(R.layout.activity_feedback);
        et_feedback = (EditText) findViewById(R.id.et_feedback);
        hlv_pic_feedback = (HorizontalListView) findViewById(R.id.hlv_pic_feedback);
        et_fb_phone = (EditText) findViewById(R.id.et_fb_phone);
        btn_feed_commit = (Button) findViewById(R.id.btn_feed_commit);
    }

    @Override
    protected void onClickEvent(View v) {
          switch (v.getId()) {
              case R.id.btn_feed_commit:
                  commit();
                  break;
              case R.id.topbar_left:
                  finish();
                  break;
          }
    }

    @Override
    protected void processLogic() {

        picPathList = new ArrayList<String>();
        mAdapter = new FeedbackImageAdapter(mContext, picPathList);
        hlv_pic_feedback.setAdapter(mAdapter);

        et_feedback.setFocusable(true);
        et_feedback.setFocusableInTouchMode(true);
        et_feedback.requestFocus();
        // showSoftInput runs once on the timer's background thread 500 ms later, and the task
        // cancels the timer after that single run.
        final Timer timer = new Timer();

        timer.schedule(new TimerTask()
        {
            public void run()
            {
                InputMethodManager  inputManager=(InputMethodManager) et_feedback.getContext().getSystemService(INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(et_feedback,0);
                timer.cancel();
            }
        }, 500);
    }

    @Override
    protected void setListener() {
        topbarView.setLeftClickListener(this);
        btn_feed_commit.setOnClickListener(this);
        hlv_pic_feedback.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position equal to the list size is the slot after the last image; with two
                // pictures, position 2 picks a new one.
                if (position == picPathList.size()) {
                        openGallery();
                } else { //查看图片
                    Intent intent = new Intent(mContext, ImageActivity.class);
                    intent.putExtra("position", position);
                    // The whole list is passed along with the tapped index, and the list returned
                    // under the same key replaces this one.
                    intent.putStringArrayListExtra("attachList", picPathList);
                    startActivityForResult(intent, VIEW_IMAGE);
                }
            }
        });
    }
    
    /**
     * 在本地设备中打开图库选择图片上传
     */
    private void openGallery() {
        // Picking is refused with a toast when the SD card check fails, so no gallery intent is
        // started.
        if (!SDCardUtil.checkSDCardState()) {
            ToastUtil.showMessage(mContext, "SD卡不可用");
            return;
        }
        // 创建Intent，用于打开手机本地图库选择图片
        Intent intent = new Intent(Intent.ACTION_PICK, (Uri) null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, Constants.REQUEST_GALLERY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with null data are ignored completely, including the call to super.
        if (data != null) {
            if (requestCode == VIEW_IMAGE) {// 浏览大图
                picPathList.clear();
                // Clearing first means the list returned by the viewer replaces the current images
                // instead of being appended to them.
                picPathList.addAll(data.getStringArrayListExtra("attachList"));
                mAdapter.notifyDataSetChanged();
            } else if (requestCode == Constants.REQUEST_GALLERY) {// 选择本地相册的图片
                // 1.选择图片后，返回成功调用此方法
                Uri uri = data.getData();
                if (uri != null) {
                    Cursor c = null;
                    try {
                        String[] filePathColumns = { MediaStore.Images.Media.DATA };
                        // All columns are queried and the DATA column is read from the first row;
                        // when the resolver returns no cursor, the uri's own path is used instead.
                        c = getContentResolver().query(uri, null, null, null, null);
                        String imagePath = null;
                        if (c == null) {// 如果返回为空则从uri里面获取地址
                            imagePath = uri.getPath();
                        } else {
                            c.moveToFirst();
                            int columnIndex = c.getColumnIndex(filePathColumns[0]);
                            imagePath = c.getString(columnIndex);
                        }
                        // 2.打开获取到的图片
                        onCapture(imagePath);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showMessage(mContext, "选择文件失败");
                        return;
                    } finally {
                        if (c != null) {
                            c.close();
                        }
                    }
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 提交
     */
    private void commit(){
        if(true == is_clickable){
            String content = et_feedback.getText().toString().trim();
            String phone = et_fb_phone.getText().toString().trim();
            // Only the content is required; the phone is sent as typed, even when empty.
            if (StringUtil.isEmpty(content)) {
                showConfirmPrompt("提示",
                        "请填写意见再提交，谢谢！", null, null, "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                return;
            }

            commitInfo(content, phone);
        }

    }


    /**
     * 提交信息
     * @param content   反馈的意见
     * @param phone     手机号
     *
     */
    private void commitInfo(String content,String phone){
        List<File> fileList = null;
        // With no pictures fileList stays null rather than an empty list.
        if (picPathList != null && picPathList.size() > 0) {
            fileList = new ArrayList<File>();
            for (String filePath : picPathList) {
                fileList.add(new File(filePath.substring(7)));
            }
        }
        // Locked before the request starts; each callback hides the progress dialog, unlocks and
        // restores the button text.
        is_clickable = false;
        btn_feed_commit.setText("正在提交...");
        progressShow("正在提交...", false);
        SF.login().feedbackAdd(phone, content, fileList, new Callback<Void, Void, BaseResponse<Object>>() {

            @Override
            public void onSuccess(BaseResponse<Object> baseResponse) {
                super.onSuccess(baseResponse);
                progressHide();
                is_clickable = true;
                btn_feed_commit.setText("提交");
                showConfirmPrompt("提示", "感谢您的意见，我们会认真处理！", null, null, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The activity only closes once the user dismisses the thank-you prompt.
                        finish();
                    }
                });
            }

            @Override
            public void onError(AppException e) {
                super.onError(e);
                progressHide();
                ToastUtil.showMessage(mContext, "网络超时，请检查您的网络");
                is_clickable = true;
                btn_feed_commit.setText("提交");
            }
        });
    }

    /**
     * 拍照或选择图片后，打开显示
     */
    public void onCapture(String imagePath) {
        // The prefix here is what commitInfo later removes with substring(7); the new image is
        // appended, so the add slot moves one position right.
        picPathList.add("file://" + imagePath);
        mAdapter.notifyDataSetChanged();
    }
}

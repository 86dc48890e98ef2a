/*
 * Shows the cached user's avatar, nickname, sex and city, and lets the user change each one.
 * Nickname, sex and city open child screens with startActivityForResult. onActivityResult copies
 * the returned value into the shared user field and calls modifyUserInfo. A new avatar from the
 * image picker goes through modifyUserHeadInfo instead. On success, both requests replace user
 * with the server's copy, save it with CacheUserData and redraw the rows. Logout clears the cached
 * user, removes the push alias when a device token is stored, and closes the screen.
 */
package com.torvedor.me.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dajia.android.base.exception.AppException;
import com.dajia.android.base.util.StringUtil;
import com.dravatec.activity.R;
import com.umeng.message.PushAgent;
import com.umeng.message.proguard.k;
import com.torvedor.android.framework.handler.Callback;
import com.torvedor.loacal.model.City;
import com.torvedor.loacal.ui.SelectLocalActivity;
import com.torvedor.login.model.User;
import com.torvedor.main.base.BaseTopActivity;
import com.torvedor.main.base.CacheUserData;
import com.torvedor.main.model.BaseResponse;
import com.torvedor.main.service.SF;
import com.torvedor.other.common.widget.CircleImageView;
import com.torvedor.other.component.imagepicker.ImagePickerUtil;
import com.torvedor.other.util.NumberParser;
import com.torvedor.other.util.ToastUtil;

import java.io.File;

import org.json.JSONException;

/**
 * 个人信息
 *
 */
public class UserInfoActivity extends BaseTopActivity {
    /**
     * Request codes that tie each returned result to the row that started it. onActivityResult
     * hands any other code to the image picker.
     */
    private int FLAG_NICKNAME = 1;
    private int FLAG_SEX = 2;
    private int FLAG_LOCAL = 3;

    private LinearLayout ll_user_head;
    private LinearLayout ll_nick_name;
    private LinearLayout ll_gender;
    private LinearLayout ll_area;
    private TextView tv_nick_name;
    private TextView tv_gender;
    private TextView tv_area;
    private CircleImageView riv_user_head;
    private Button btn_logout;//退出登录

    /**
     * Loaded in processLogic and changed by the result handlers. After each successful edit it is
     * replaced by the server's response.
     */
    private User user;

    private ImagePickerUtil.OnCapturePrepare mOncapturePrepare = new ImagePickerUtil.OnCapturePrepare() {

        @Override
        public void onCapture(String imagePath) {
            user.setAvatar(imagePath);
            modifyUserHeadInfo();

            riv_user_head.setImageResource(R.drawable.user_head_logined);
            imageLoader.displayImage("file://" + imagePath, riv_user_head, defaultOptions);
        }
    };
    private ImagePickerUtil imagePickerUtil;

    @Override
    protected void findView() {
        topbarView.setTitle("个人信息");
        topbarView.setLeftImage(R.drawable.button_back);
    }

    @Override
    protected void loadLayout() {
        setContentView(R.layout.activity_user_info);
        ll_user_head = (LinearLayout) findViewById(R.id.ll_user_head);
        ll_nick_name = (LinearLayout) findViewById(R.id.ll_nick_name);
        ll_gender = (LinearLayout) findViewById(R.id.ll_gender);
        ll_area = (LinearLayout) findViewById(R.id.ll_area);

        riv_user_head = (CircleImageView) findViewById(R.id.riv_user_head);
        tv_area = (TextView) findViewById(R.id.tv_area);
        tv_nick_name = (TextView) findViewById(R.id.tv_nick_name);
        tv_gender = (TextView) findViewById(R.id.tv_gender);
        btn_logout = (Button) findViewById(R.id.btn_logout);
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
        case R.id.topbar_left:
            finish();
            break;
        case R.id.ll_user_head:
            // A new picker is created on each tap, and onActivityResult forwards to the one
            // created last.
            imagePickerUtil = new ImagePickerUtil(UserInfoActivity.this, mOncapturePrepare);
            imagePickerUtil.open();
            break;
        case R.id.ll_nick_name:
            Intent intent = new Intent(mContext, NickNameActivity.class);
            // Passes the text shown on screen rather than user's field, so the editor starts from
            // what the user sees.
            intent.putExtra("nickname", tv_nick_name.getText().toString().trim());
            startActivityForResult(intent, FLAG_NICKNAME);
            break;
        case R.id.ll_gender:
            Intent intent2 = new Intent(UserInfoActivity.this, SexActivity.class);
            intent2.putExtra("sex", user.getSex());
            startActivityForResult(intent2, FLAG_SEX);
            break;
        case R.id.ll_area:
            Intent intent3 = new Intent(UserInfoActivity.this, SelectLocalActivity.class);
            intent3.putExtra("cityname", user.getCityname());
            intent3.putExtra("cityid", user.getCityid());
            startActivityForResult(intent3, FLAG_LOCAL);
            break;
        case R.id.btn_logout:
            CacheUserData.clear(mContext);
            // The cached user is cleared regardless of the token. The alias is removed only when a
            // device token was stored.
            String device_token = cacheApp.read("device_token");
            if (device_token != null) {
                PushAgent mPushAgent = PushAgent.getInstance(mContext);
                try {
                    // Every exception here is logged and ignored, so the screen still finishes
                    // afterwards.
                    mPushAgent.removeAlias(device_token, "iucars");
                } catch (k.e e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            finish();
            break;
        default:
            break;
        }
    }

    @Override
    protected void processLogic() {
        user = CacheUserData.readUser();
        riv_user_head.setImageResource(R.drawable.user_head_logined);
        // The placeholder is set first so the view shows something until the loader fills it.
        imageLoader.displayImage(user.getAvatar(), riv_user_head, defaultOptions);
        tv_nick_name.setText(user.getNickname());
        tv_area.setText(user.getCityname());
        showSex();

    }

    @Override
    protected void setListener() {
        topbarView.setLeftClickListener(this);
        ll_area.setOnClickListener(this);
        ll_gender.setOnClickListener(this);
        ll_nick_name.setOnClickListener(this);
        ll_user_head.setOnClickListener(this);
        btn_logout.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored entirely, including the super call. Examples
        // are cancel in NickNameActivity and the back arrow in SexActivity.
        if (resultCode == RESULT_OK) {
            if (user != null) {
                if (requestCode == FLAG_NICKNAME) {
                    String nicknameString = data.getStringExtra("nickname");
                    user.setNickname(nicknameString);
                    modifyUserInfo();
                } else if (requestCode == FLAG_SEX) {
                    // Picking the current sex again, such as "0" when user already has "0", sends
                    // no request.
                    if (data.getStringExtra("sex").equals(user.getSex())) {
                        return;
                    }
                    user.setSex(data.getStringExtra("sex"));
                    modifyUserInfo();
                } else if (requestCode == FLAG_LOCAL) {
                    City city = (City) data.getSerializableExtra("city");

                    // The stored city id is a string but is compared as an int. With cityid "12"
                    // and a returned City id of 12, nothing is sent. An empty stored id always
                    // counts as a change.
                    if (StringUtil.isNotEmpty(user.getCityid()) && city.getId() == Integer.parseInt(user.getCityid())) {
                        return;
                    }
                    // Concatenating with "" turns the int id back into the string form that user
                    // holds.
                    user.setCityid("" + city.getId());
                    user.setCityname(city.getName());
                    modifyUserInfo();

                } else {
                    imagePickerUtil.onActivityResult(requestCode, resultCode, data);
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    // --------------------------------------请求区------------------->
    private void modifyUserInfo() {

        // Sends the phone, no avatar file, the sex parsed to an int with 0 as the fallback, the
        // nickname and the city id.
        SF.login().memberEditInfoDoEdit(user.getPhone(), null, NumberParser.parseInteger(user.getSex(), 0),
                user.getNickname(), user.getCityid(),
                new Callback<Void, Void, BaseResponse<User>>() {

                    @Override
                    public void onSuccess(BaseResponse<User> result) {
                        super.onSuccess(result);
                        // The server's user, the cache and the rows are refreshed only when
                        // handleResult returns false.
                        if (!handleResult(result)) {
                            showShortToast("修改成功");// 成功需要刷新页面
                            // The server's copy replaces the locally edited user, so the screen
                            // shows what was actually saved.
                            user = result.getData();
                            //保存用户信息
                            CacheUserData.keepUser(mContext, user);

                            riv_user_head.setImageResource(R.drawable.user_head_logined);
                            imageLoader.displayImage(user.getAvatar(), riv_user_head, defaultOptions);
                            tv_nick_name.setText(user.getNickname());
                            showSex();
                            tv_area.setText(user.getCityname());
                        }
                    }

                    @Override
                    public void onError(AppException e) {
                        super.onError(e);
                        progressHide();
                        ToastUtil.showMessage(mContext, "网络超时，请检查您的网络");
                    }
                });
    }

    private void modifyUserHeadInfo() {
        // Uploads only the avatar file, built from the local path that mOncapturePrepare stored.
        // The sex, nickname and city arguments are null.
        SF.login().memberEditInfoDoEdit(CacheUserData.readUserID(), new File(user.getAvatar()), null,
                null, null,
                new Callback<Void, Void, BaseResponse<User>>() {

                    @Override
                    public void onSuccess(BaseResponse<User> result) {
                        super.onSuccess(result);
                        if (!handleResult(result)) {
                            // The avatar view is not reloaded here, so it keeps the local preview
                            // set by mOncapturePrepare.
                            user = result.getData();
                            //保存用户信息
                            CacheUserData.keepUser(mContext, user);

                            tv_nick_name.setText(user.getNickname());
                            showSex();
                            tv_area.setText(user.getCityname());

                        } else {
                            // When handleResult reports a problem, the preview is replaced with
                            // the placeholder image.
                            riv_user_head.setImageResource(R.drawable.user_head_logined);
                        }

                    }

                    @Override
                    public void onError(AppException e) {
                        super.onError(e);
                        progressHide();
                        ToastUtil.showMessage(mContext, "网络超时，请检查您的网络");
                    }
                });
    }

    // --------------------------------------处理区------------------->
    private void showSex() {
        // Uses the same encoding as SexActivity: "1" shows 女, and anything else, including null,
        // shows 男.
        if ("1".equals(user.getSex())) {
            tv_gender.setText("女");

        } else {
            tv_gender.setText("男");

        }
        tv_gender.setTextColor(getResources().getColor(R.color.color_1e1c1d));
    }
}

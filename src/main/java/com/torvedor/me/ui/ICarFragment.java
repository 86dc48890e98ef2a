/*
 * Shows the iCar home page: a user header, a horizontal strip of up to five saved car models
 * followed by an "add" cell, and rows for messages, favorites, settings, feedback and about. Each
 * onStart rereads the cached user. A logged-in user's car list is fetched from the server, sorted
 * so the default car sits first, and its first entry and ids are cached. A logged-out user sees at
 * most the one car model cached locally. The adapter, the item click listener and the server
 * callbacks all share mList, and each change to it is followed by notifyDataSetChanged so the
 * strip redraws.
 */
package com.torvedor.me.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dajia.android.base.exception.AppException;
import com.dravatec.activity.R;
import com.torvedor.android.framework.handler.Callback;
import com.torvedor.other.util.ToastUtil;
import com.torvedor.car.model.CarStyle2Model;
import com.torvedor.car.ui.CarTypeActivity;
import com.torvedor.login.model.User;
import com.torvedor.login.ui.LoginActivity;
import com.torvedor.main.adapter.MBaseAdapter;
import com.torvedor.main.base.BaseFragment;
import com.torvedor.main.base.CacheUserData;
import com.torvedor.main.model.BaseResponse;
import com.torvedor.main.service.SF;
import com.torvedor.main.view.TopbarView;
import com.torvedor.other.common.widget.CircleImageView;
import com.torvedor.other.common.widget.HorizontalListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * icar主页
 */
public class ICarFragment extends BaseFragment {

    /**
     * Edit-mode flag. While true, the adapter shows a delete icon on every car cell. Only the edit
     * row flips it, and only for a logged-in user.
     */
    private boolean is_delete = false;

    /************** 基本控件 ******************/
    private TopbarView topbarView;

    /**
     * Shared car list that the adapter reads directly. getMyCars replaces it wholesale, while
     * switching and deleting change it in place, so the adapter must be notified after each
     * change.
     */
    private List<CarStyle2Model> mList;
    private HorizontalListView mHlv;
    private MyCarsAdapter mCarportAdapter;
    private RelativeLayout mRlUserInfo;
    private CircleImageView mRivUserIcon;// 用户头像
    private TextView mTvUsername, mTvCarType;
    private TextView mTvCarNum;// 我的车型数量


    private LinearLayout mLlMessaage, mLlCollection, mLlSetting, mLlFeedback, mLlAboutUs;
    private LinearLayout ll_editor_done;
    private TextView mTvEditorCar;

    /**
     * A null user means nobody is logged in. mobile is sent as the account key on every car
     * service call.
     */
    private User user;
    private String mobile;

    @Override
    protected int getContentView() {
        return R.layout.fragment_icar;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        user = CacheUserData.readUser();
        mobile = CacheUserData.readUserID();
    }

    @Override
    protected void findView() {

        topbarView = (TopbarView) findViewById(R.id.topbarView);
        topbarView.setTitle("iCar");

        mRlUserInfo = (RelativeLayout) findViewById(R.id.rl_user_info);
        mRivUserIcon = (CircleImageView) findViewById(R.id.riv_user_icon);
        mTvUsername = (TextView) findViewById(R.id.tv_user_name);
        mTvCarType = (TextView) findViewById(R.id.tv_car_type);
        mTvCarNum = (TextView) findViewById(R.id.tv_my_car_num);
        mTvEditorCar = (TextView) findViewById(R.id.tv_editor_done);
        mHlv = (HorizontalListView) findViewById(R.id.hlv_my_cars);

        mLlMessaage = (LinearLayout) findViewById(R.id.ll_my_message);
        mLlCollection = (LinearLayout) findViewById(R.id.ll_my_collection);
        mLlSetting = (LinearLayout) findViewById(R.id.ll_setting);
        mLlFeedback = (LinearLayout) findViewById(R.id.ll_feed_back);
        mLlAboutUs = (LinearLayout) findViewById(R.id.ll_about_us);

        ll_editor_done = (LinearLayout) findViewById(R.id.ll_editor_done);
    }

    @Override
    protected void setListener() {
        // The rows register the fragment itself, and their clicks arrive in onClickEvent, where
        // they are told apart by view id.
        mRlUserInfo.setOnClickListener(this);
        ll_editor_done.setOnClickListener(this);
        mLlMessaage.setOnClickListener(this);
        mLlCollection.setOnClickListener(this);
        mLlSetting.setOnClickListener(this);
        mLlFeedback.setOnClickListener(this);
        mLlAboutUs.setOnClickListener(this);

        // Car cells use a separate item listener, because the strip is an AdapterView whose
        // positions include the trailing add cell.
        mHlv.setOnItemClickListener(mHlvClickListener);
    }

    /**
     * UI点击事件监听方法
     *
     * @param v
     */
    @Override
    public void onClickEvent(View v) {

        switch (v.getId()) {
            case R.id.rl_user_info:// 用户信息
                Intent uIntent;
                if (user != null) {
                    // 有登陆进入用户信息界面
                    uIntent = new Intent(mContext, UserInfoActivity.class);
                } else {
                    // 跳到登录界面
                    uIntent = new Intent(mContext, LoginActivity.class);
                }
                startActivity(uIntent);
                break;
            case R.id.ll_editor_done:// 编辑
                if (user != null) {// 是否登录
                    // Toggles the label before flipping the flag. For example, with is_delete
                    // false the label becomes a red "完成", the flag becomes true, and the redraw
                    // shows the delete icons.
                    if (is_delete) {
                        // 如果发现列表item删除按钮正在显示中，则隐藏并将文字改为“编辑”
                        mTvEditorCar.setText("编辑");
                        mTvEditorCar.setTextColor(getResources().getColor(R.color.color_666666));
                    } else {
                        mTvEditorCar.setText("完成");
                        mTvEditorCar.setTextColor(getResources().getColor(R.color.color_ee0000));
                    }
                    is_delete = !is_delete;
                    // Redraws every cell so that getView reads the new is_delete value.
                    mCarportAdapter.notifyDataSetChanged();
                } else {
                    // 提示登录
                    mActivity.showConfirmPrompt("提示", "登录之后才能编辑哦~", "登录", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            startActivity(new Intent(mContext, LoginActivity.class));
                        }
                    }, "取消", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                        }
                    });
                }
                break;
            case R.id.ll_my_message:// 我的消息
                if (user != null) {
                    Intent mIntent = new Intent(mContext, MyMessageActivity.class);
                    startActivity(mIntent);
                } else {
                    promptLogin();
                }
                break;
            case R.id.ll_my_collection:// 我的收藏
                if (user != null) {
                    Intent cIntent = new Intent(mContext, MyCollectionActivity.class);
                    startActivity(cIntent);
                } else {
                    promptLogin();
                }
                break;
            // Settings, feedback and about open without any login check, unlike messages and
            // favorites.
            case R.id.ll_setting:// 设置
                startActivity(new Intent(mContext, SettingActivity.class));
                break;
            case R.id.ll_feed_back:// 意见反馈
                startActivity(new Intent(mContext, FeedbackActivity.class));
                break;
            case R.id.ll_about_us:// 关于我们
                startActivity(new Intent(mContext, AboutActivity.class));
                break;
        }
    }

    @Override
    protected void processLogic() {

        // The list and adapter are created here. onStart and the click handlers dereference both,
        // so they must exist before those run.
        mList = new ArrayList<CarStyle2Model>();
        mCarportAdapter = new MyCarsAdapter(mContext);
        mHlv.setAdapter(mCarportAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Reread on every onStart, so a login or logout done in another screen shows up when the
        // user returns to this page.
        user = CacheUserData.readUser();
        mobile = CacheUserData.readUserID();
        if (user != null) {// 用户已经登陆

            mTvUsername.setText(user.getNickname());

            mRivUserIcon.setImageResource(R.drawable.user_head_logined);
            imageLoader.displayImage(user.getAvatar(), mRivUserIcon, defaultOptions);

            // The request is asynchronous, so the count and type labels are filled only in its
            // callback.
            getMyCars();

        } else {// 用户未登录
            mTvUsername.setText("");

            // Clears any server list left from a logged-in session, so a logged-out user never
            // sees another account's cars.
            mList.clear();

            mRivUserIcon.setImageResource(R.drawable.user_icon_default);
            // 从缓存中获取车型
            CarStyle2Model model = CacheUserData.readCarModel();
            if (model == null) {
                mTvCarNum.setText("");
                mTvCarType.setText("");
            } else {
                // Offline the list holds at most the one cached model, so the count can only be
                // "(1/5)" or empty.
                mTvCarNum.setText("(1/5)");
                mTvCarType.setText(model.getSeriesname());

                mList.clear();
                mList.add(model);
            }
            mCarportAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 提示登陆
     */
    private void promptLogin() {
        // 提示登录
        if (mActivity != null) {
            mActivity.showConfirmPrompt("提示", "登录之后才能查看哦~", "登录", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
            }, "取消", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                }
            });
        }
    }

    /**
     * 切换我的默认车型
     * @param modelId
     */
    private void switchMyCar(final int modelId) {
        // Asks the server to make modelId the default. On success, that model gets status "1" and
        // the rest get "0", and the sort moves it to index 0. For example, [A(1), B(0), C(0)] with
        // C chosen becomes [C, A, B], because the stable sort keeps A before B.
        SF.carModel().switchMyCar(mobile, modelId, new Callback<Void, Void, BaseResponse<Object>>() {
            @Override
            public void onSuccess(BaseResponse<Object> result) {
                super.onSuccess(result);
                // The code is compared as the string "200". Any other code shows the server's
                // error message and leaves the list untouched.
                if (result.getCode().equals("200")) {
                    for (CarStyle2Model carStyle2Model : mList) {
                        if (carStyle2Model.getModelid().equals(modelId+"")) {
                            carStyle2Model.setStatus("1");
                        } else {
                            carStyle2Model.setStatus("0");
                        }
                    }
                    Collections.sort(mList, mComparator);
                    // The shown type and the cached car both follow index 0, which after the sort
                    // is the new default.
                    mTvCarType.setText(mList.get(0).getSeriesname());
                    mCarportAdapter.notifyDataSetChanged();
                    CacheUserData.keepCarModel(mContext, mList.get(0));
                } else {
                    ToastUtil.showMessage(mContext, result.getErrormsg());
                }
            }

            @Override
            public void onError(AppException e) {
                super.onError(e);
                // Every failure is reported with the same network-timeout message.
                ToastUtil.showMessage(mContext, "网络超时，请检查您的网络");
            }
        });
    }

    /**
     * 查看我的车型列表
     */
    private void getMyCars() {
        if (user != null) {
            SF.carModel().viewMyCar(mobile,
                    new Callback<Void, Void, BaseResponse<List<CarStyle2Model>>>() {
                        @Override
                        public void onSuccess(BaseResponse<List<CarStyle2Model>> result) {
                            super.onSuccess(result);
                            if (result.getCode().equals("200")) {
                                // The server's list replaces the local one, and sorting by status
                                // puts the default car at index 0.
                                mList = result.getData();
                                Collections.sort(mList, mComparator);
                                if (mList.size() > 0) {
                                    // For example, three cars give "(3/5)". Five is the same cap
                                    // that getCount and addCar use.
                                    mTvCarNum.setText("(" + mList.size() + "/5)");
                                    mTvCarType.setText(mList.get(0).getSeriesname());
                                    CacheUserData.keepCarModel(mContext, mList.get(0));
                                    // The comma-joined ids are cached only when the list is
                                    // non-empty.
                                    keepModelIds();
                                } else {
                                    mTvCarNum.setText("");
                                    mTvCarType.setText("");
                                }
                                mCarportAdapter.notifyDataSetChanged();
                            } else {
                                ToastUtil.showMessage(mContext, result.getErrormsg());
                            }
                        }

                        @Override
                        public void onError(AppException e) {
                            super.onError(e);
                            ToastUtil.showMessage(mContext, "网络超时，请检查您的网络");
                        }
                    });
        }
    }

    AdapterView.OnItemClickListener mHlvClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // A position equal to the list size is the add cell, which exists only below five
            // cars. For example, with two cars, positions 0 and 1 are cars and position 2 is the
            // add cell.
            if (position == mList.size()) {
                addCar();
            } else {
                // Position 0 is already the default after sorting, so clicking it sends nothing.
                if (position != 0) {
                    // Model ids are stored as strings and must parse as integers for the service
                    // call.
                    switchMyCar(Integer.parseInt(mList.get(position).getModelid()));
                }
            }

        }
    };

    /**
     * 添加车型
     */
    private void addCar() {

        /*
         * 有登录用户时判断车型列表数量：不足5个则转到选择车型页面，否则提示“最多只能添加5款车型”；
         * 没有登录用户时，车型列表为空则转到选择车型页面，否则提示登录
		 */
        if (user != null) {
            // The limit of five matches the cap in getCount and the "/5" shown in the count label.
            if (mList.size() < 5) {
                Intent intent = new Intent(mContext, CarTypeActivity.class);
                mContext.startActivity(intent);
            } else {
                showConfirmPrompt("提示", "最多只能添加5款车型", null, null, "确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                });
            }
        } else {
            // A logged-out user may add only into an empty list. Once one car is cached, adding
            // more asks for a login instead.
            if (user == null && mList.size() == 0) {
                Intent intent = new Intent(mContext, CarTypeActivity.class);
                mContext.startActivity(intent);
            } else {
                promptLogin();
            }
        }
    }

    Comparator<CarStyle2Model> mComparator = new Comparator<CarStyle2Model>() {

        @Override
        public int compare(CarStyle2Model lhs, CarStyle2Model rhs) {
            // Sorts in descending numeric status, so "1" (the default) comes before "0". Equal
            // statuses return 0, and Collections.sort is stable, so the server's order is kept
            // among them.
            if (Integer.parseInt(lhs.getStatus()) > Integer.parseInt(rhs.getStatus())) {
                return -1;
            } else if (Integer.parseInt(lhs.getStatus()) < Integer.parseInt(rhs.getStatus())) {
                return 1;
            }
            return 0;
        }
    };

    /**
     * Caches the garage's model ids comma-joined, for the model picker's already-added check.
     * For ids 3 and 7 the loop gives ",3,7" and "3,7" is stored; no cars store "".
     */
    private void keepModelIds() {
        String modelIds = "";
        for (CarStyle2Model model : mList) {
            modelIds += "," + model.getModelid();
        }
        CacheUserData.keep(mContext, "modelIds", modelIds.replaceFirst(",", ""));
    }

    /**
     * 删除我的车型
     *
     * @param model
     */
    private void delMyCar(final CarStyle2Model model) {
        // model is captured as final so that the success callback removes exactly the object that
        // was clicked.
        SF.carModel().delMyCar(mobile, Integer.parseInt(model.getModelid()), new Callback<Void, Void, BaseResponse<Object>>() {
            @Override
            public void onSuccess(BaseResponse<Object> result) {
                super.onSuccess(result);
                if (result.getCode().equals("200")) {
                    // The car is removed by object, so the entry that was shown is the one
                    // dropped. The new index 0 becomes the shown type and the cached id and car.
                    mList.remove(model);
                    keepModelIds();
                    if (mList != null && mList.size() != 0) {
                        mTvCarNum.setText("(" + mList.size() + "/5)");
                        mTvCarType.setText(mList.get(0).getSeriesname());
                        mCarportAdapter.notifyDataSetChanged();
                        CacheUserData.keepModelId(mList.get(0).getModelid());
                        CacheUserData.keepCarModel(mContext, mList.get(0));
                    } else {
                        mTvCarNum.setText("");
                        mTvCarType.setText("");
                        mCarportAdapter.notifyDataSetChanged();
                        // Passing null clears the cached default id and car when the last car is
                        // deleted.
                        CacheUserData.keepModelId(null);
                        CacheUserData.keepCarModel(mContext, null);
                    }
                } else {
                    ToastUtil.showMessage(mContext, result.getErrormsg());
                }
            }

            @Override
            public void onError(AppException e) {
                super.onError(e);
                ToastUtil.showMessage(mContext, "网络超时，请检查您的网络");
            }
        });
    }

    /**
     * 车型
     *
     */
    public class MyCarsAdapter extends MBaseAdapter {

        private LayoutInflater inflater;

        public MyCarsAdapter(Context context) {
            super(context);
            this.inflater = LayoutInflater.from(context);
            // Makes sure getCount always has a list to read, even if the adapter is built before
            // mList is assigned.
            if (mList == null) {
                mList = new ArrayList<CarStyle2Model>();
            }
        }

        @Override
        public int getCount() {
            // Adds one extra cell for "add" while there are fewer than five cars. For example,
            // three cars give four cells, and five cars give five cells with no add cell.
            return mList.size() < 5 ? mList.size() + 1 : mList.size();
        }

        @Override
        public Object getItem(int position) {
            // The add cell has no backing model, so it returns null.
            return position < mList.size() ? mList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // A fresh view is inflated on every call and convertView is not reused. Each cell
            // therefore gets its own listeners bound to the current position.
            View view = inflater.inflate(R.layout.adapter_carport, null);
            ImageView mIvDelete, mIvCarLogo;
            TextView mTvTypeName;

            mIvDelete = (ImageView) view.findViewById(R.id.iv_delete);
            mIvCarLogo = (ImageView) view.findViewById(R.id.iv_car_logo);
            mTvTypeName = (TextView) view.findViewById(R.id.tv_car_type_name);
            // Draws the plus icon and "添加车型" label for the trailing cell. Its delete icon is left
            // as the layout defines it.
            if (position == mList.size() && mList.size() < 5) {
                mIvCarLogo.setImageResource(R.drawable.icon_plus);
                mTvTypeName.setText("添加车型");
            } else {
                // Marks index 0 as selected, because after sorting that index holds the default
                // car.
                if (position == 0) {
                    view.setSelected(true);
                } else {
                    view.setSelected(false);
                }
                imageLoader.displayImage(mList.get(position).getLogoicon(), mIvCarLogo, defaultOptions);
                mTvTypeName.setText(mList.get(position).getSeriesname());

                if (is_delete) {
                    mIvDelete.setVisibility(View.VISIBLE);
                } else {
                    mIvDelete.setVisibility(View.GONE);
                }
            }

            // The click reads mList at the captured position when tapped, so it deletes whichever
            // car sits there at that moment.
            mIvDelete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    delMyCar(mList.get(position));
                }
            });

            return view;
        }

    }
}

/*
 * Builds the driving-assistant tab: a top bar titled 行车助手 and eight tappable rows, all routed
 * through one click handler. getContentView supplies the layout and findView binds the bar and
 * rows. setListener then registers this fragment on every row, so onClickEvent can dispatch on the
 * tapped view's id. Rows that need a signed-in user or a chosen car model check CacheUserData
 * first and show a toast instead of navigating. The satisfaction row goes through initGradeInfo,
 * which asks the help service for grade info and picks a screen from the response code.
 */
package com.torvedor.help.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.dravatec.activity.R;
import com.torvedor.android.framework.handler.Callback;
import com.torvedor.other.util.ToastUtil;
import com.torvedor.help.model.UserGradeResult;
import com.torvedor.main.base.BaseFragment;
import com.torvedor.main.base.CacheAppData;
import com.torvedor.main.base.CacheUserData;
import com.torvedor.main.model.BaseResponse;
import com.torvedor.main.service.SF;
import com.torvedor.main.view.TopbarView;
import com.torvedor.other.common.webview.ui.WebActivity;
import com.torvedor.other.util.DialogUtil;

/**
 * 行车助手
 */
public class HelpFragment extends BaseFragment {
    /**
     * Clickable rows bound in findView; each id is matched by one case in onClickEvent.
     */
    private RelativeLayout rl_help_acciden_trecord,rl_help_oli_used,rl_help_satisfaction,rl_help_accendent_judgement,
            rl_help_accendent_resonse,rl_help_claim,rl_help_phone,rl_help_custome_service;
    private TopbarView topbarView;
    @Override
    protected int getContentView() {
        return R.layout.fragment_help;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void findView() {
        topbarView = (TopbarView)findViewById(R.id.topbarView);
        topbarView.setTitle("行车助手");
        rl_help_acciden_trecord=(RelativeLayout)findViewById(R.id.rl_help_acciden_trecord);
        rl_help_oli_used=(RelativeLayout)findViewById(R.id.rl_help_oli_used);
        rl_help_satisfaction=(RelativeLayout)findViewById(R.id.rl_help_satisfaction);
        rl_help_accendent_judgement=(RelativeLayout)findViewById(R.id.rl_help_accendent_judgement);
        rl_help_accendent_resonse=(RelativeLayout)findViewById(R.id.rl_help_accendent_resonse);
        rl_help_claim=(RelativeLayout)findViewById(R.id.rl_help_claim);
        rl_help_phone=(RelativeLayout)findViewById(R.id.rl_help_phone);
        rl_help_custome_service=(RelativeLayout)findViewById(R.id.rl_help_custome_service);
    }

    @Override
    protected void setListener() {
        // These calls dereference the fields assigned in findView, so findView has to run first or
        // each line throws a NullPointerException.
        rl_help_acciden_trecord.setOnClickListener(this);
        rl_help_oli_used.setOnClickListener(this);
        rl_help_satisfaction.setOnClickListener(this);
        rl_help_accendent_judgement.setOnClickListener(this);
        rl_help_accendent_resonse.setOnClickListener(this);
        rl_help_claim.setOnClickListener(this);
        rl_help_phone.setOnClickListener(this);
        rl_help_custome_service.setOnClickListener(this);

    }

    @Override
    protected void processLogic() {
    }

    @Override
    public void onClickEvent(View v) {
        // Ids not listed in a case fall through with no action.
        switch (v.getId()) {
            case R.id.rl_help_acciden_trecord:
                // Accident records need a signed-in user: a null user id only shows a login toast,
                // otherwise AccidentRecordActivity opens with extra type set to 0.
                if (CacheUserData.readUserID()==null){ ToastUtil.showMessage(mContext," 请先登录");} else {
                    Intent accidentrecordIntent = new Intent(mContext, AccidentRecordActivity.class);
                    accidentrecordIntent.putExtra("type",0);
                    startActivity(accidentrecordIntent);
                }
                break;
            case R.id.rl_help_oli_used:
                if (CacheUserData.readUserID()==null){ ToastUtil.showMessage(mContext," 请先登录");} else {
                Intent OliUsendProgressIntent = new Intent(mContext, OliUsedProgressShowActivity.class);
                startActivity(OliUsendProgressIntent);
                }
                break;
            case R.id.rl_help_satisfaction:
                // Satisfaction needs a server round trip before the target screen is known, so it
                // is handed to initGradeInfo.
                initGradeInfo();
                break;
            case R.id.rl_help_accendent_judgement:
                // Accident judgement history and the two web pages below open without any login or
                // model check.
                Intent accendentjudgementIntent = new Intent(mContext, AccidentJudgmentHistoryListActivity.class);
                startActivity(accendentjudgementIntent);
                break;
            case R.id.rl_help_accendent_resonse:
                // WebActivity reads the page address from web_url and the bar title from title;
                // the claims row below uses the same two keys.
                Intent webviewIntent = new Intent(mContext, WebActivity.class);
                webviewIntent.putExtra("web_url", "http://api.appserver.example/data/App/accident.html");
                webviewIntent.putExtra("title", "事故处理流程");
                startActivity(webviewIntent);
                break;
            case R.id.rl_help_claim:
                Intent intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("web_url", "http://api.appserver.example/data/App/safe.html");
                intent.putExtra("title", "保险理赔");
                startActivity(intent);
                break;
            case R.id.rl_help_phone:
             // The rescue phone list is gated on a chosen car model, not on login.
             if (CacheUserData.readModelId()==null){ ToastUtil.showMessage(mContext," 请选择车型");} else {
                 Intent HelpphoneIntent = new Intent(mContext, HelpPhoneListActivity.class);
                 startActivity(HelpphoneIntent);
            }
                break;
            case R.id.rl_help_custome_service:
                // help_phone falls back to null when absent, so a missing key and an empty stored
                // value both end at the 电话暂无 toast.
                final String help_phone=CacheAppData.read(mContext, "help_phone", null);
                if (CacheUserData.readModelId()==null){
                    ToastUtil.showMessage(mContext," 请选择车型");
                }else if (null == help_phone||help_phone.equals("")) {
                    ToastUtil.showMessage(mContext," 电话暂无");
                } else {
                    // Only the call button dials: it starts ACTION_CALL with a tel: URI built from
                    // the number, which on Android needs the CALL_PHONE permission.
                    DialogUtil.showAlert(mContext, help_phone, "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, "呼叫", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent CallIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + help_phone));
                            startActivity(CallIntent);
                            dialog.dismiss();
                        }
                    }, true);
                }
                break;
        }
    }

    /**
     * Checks the model before the login, so a user missing both sees only the model toast. With
     * both present, it requests grade info for that user and model and branches on the response
     * code: 100 opens SatisfactionProgressSetActivity with the returned vehicle, 200 opens
     * SatisfactionProgressShowActivity with the cached model id, and any other code shows the
     * server's error message.
     */
    private void initGradeInfo() {
        if(CacheUserData.readModelId()==null){ToastUtil.showMessage(mContext,"请先选择车型");}
        else if (CacheUserData.readUserID()==null) {
            ToastUtil.showMessage(mContext, "请先登录");}else{
        SF.help().userGradeInfo(CacheUserData.readUserID(), CacheUserData.readModelId(), new Callback<Void, Void, BaseResponse<UserGradeResult>>(){

            @Override
            public void onSuccess(BaseResponse<UserGradeResult> resultObject) {
                if (resultObject.getCode().equals("100")) {
                    Intent SatisfactionProgressIntent = new Intent(mContext, SatisfactionProgressSetActivity.class);
                    SatisfactionProgressIntent.putExtra("vehicle", resultObject.getData().getVehicle());
                    startActivity(SatisfactionProgressIntent);
                } else if (resultObject.getCode().equals("200")) {
                    Intent intent = new Intent(mContext, SatisfactionProgressShowActivity.class);
                    intent.putExtra("modelId", CacheUserData.readModelId());
                    startActivity(intent);
                } else {
                    ToastUtil.showMessage(mContext,resultObject.getErrormsg());
                }
                // Base callback handling runs last, after the activity has been started or the
                // toast shown.
                super.onSuccess(resultObject);
            }

        });
    }
    }
}

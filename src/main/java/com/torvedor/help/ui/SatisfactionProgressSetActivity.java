/*
 * Lets a logged-in user rate the current car model on eight seek bars and submit the scores. Each
 * bar reports to onProgressChanged, which shows the bar's progress plus one beside it. The save
 * button opens a confirmation dialog, and only its confirm button calls submintResult. That method
 * sends the eight scores with the cached user and model IDs and, on success, moves to the
 * satisfaction display screen.
 */
package com.torvedor.help.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dravatec.activity.R;
import com.torvedor.android.framework.handler.Callback;
import com.torvedor.other.util.ToastUtil;
import com.torvedor.help.model.UserGradeResult;
import com.torvedor.main.base.BaseTopActivity;
import com.torvedor.main.base.CacheUserData;
import com.torvedor.main.model.BaseResponse;
import com.torvedor.main.service.SF;
import com.torvedor.other.util.DialogUtil;

public class SatisfactionProgressSetActivity extends BaseTopActivity implements SeekBar.OnSeekBarChangeListener{
	/**
	 * One seek bar per rated item; the text view with the matching name in the next field shows
	 * that bar's score.
	 */
	private SeekBar sb_oil_level,sb_air_level,sb_parking_level,sb_condition_level,sb_space_level,sb_safe_level,sb_repair_level,sb_chezhen_level;
	private TextView tv_oil_level_value,tv_air_level_value,tv_parking_level_value,tv_condition_level_value,tv_space_level_value,tv_safe_level_value,tv_repair_level_value,tv_chezhen_level_value;
	private Button btn_save_commit;
	@Override
	protected void findView() {
        topbarView.setVisibility(View.VISIBLE);
        topbarView.setTitle("车辆满意度设置");
        topbarView.setLeftImage(R.drawable.button_back);
        topbarView.setLeftClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		sb_oil_level = (SeekBar) findViewById(R.id.sb_oil_level);
		tv_oil_level_value = (TextView) findViewById(R.id.tv_oil_level_value);
		sb_air_level = (SeekBar) findViewById(R.id.sb_air_level);
		tv_air_level_value = (TextView) findViewById(R.id.tv_air_level_value);
		sb_parking_level = (SeekBar) findViewById(R.id.sb_parking_level);
		tv_parking_level_value = (TextView) findViewById(R.id.tv_parking_level_value);
		sb_condition_level = (SeekBar) findViewById(R.id.sb_condition_level);
		tv_condition_level_value = (TextView) findViewById(R.id.tv_condition_level_value);
		sb_space_level = (SeekBar) findViewById(R.id.sb_space_level);
		tv_space_level_value = (TextView) findViewById(R.id.tv_space_level_value);
		sb_safe_level = (SeekBar) findViewById(R.id.sb_safe_level);
		tv_safe_level_value = (TextView) findViewById(R.id.tv_safe_level_value);
		sb_repair_level = (SeekBar) findViewById(R.id.sb_repair_level);
		tv_repair_level_value = (TextView) findViewById(R.id.tv_repair_level_value);
		sb_chezhen_level = (SeekBar) findViewById(R.id.sb_chezhen_level);
		tv_chezhen_level_value = (TextView) findViewById(R.id.tv_chezhen_level_value);
		btn_save_commit = (Button) findViewById(R.id.btn_save_commit);
		// All listeners for this screen are attached here; setListener and onClickEvent add none,
		// and the save button has its own click listener.
		sb_oil_level.setOnSeekBarChangeListener(this);
		sb_air_level.setOnSeekBarChangeListener(this);
		sb_parking_level.setOnSeekBarChangeListener(this);
		sb_condition_level.setOnSeekBarChangeListener(this);
		sb_space_level.setOnSeekBarChangeListener(this);
		sb_safe_level.setOnSeekBarChangeListener(this);
		sb_repair_level.setOnSeekBarChangeListener(this);
		sb_chezhen_level.setOnSeekBarChangeListener(this);
		btn_save_commit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showTipDialog();
			}
		});
	}
	
	protected void showTipDialog() {
		
		// The dialog's cancel button only dismisses it; only the confirm button goes on to submit.
		DialogUtil.showAlert(mContext
				, "只能提交一次分数,是否确认提交此次分数",
				"取消"
				, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		},"确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				submintResult();
			}
		},true,true);
	}

	protected void submintResult() {
		// Without a cached user ID nothing is sent and only a login prompt is shown.
		if (CacheUserData.readUserID()==null) {
			ToastUtil.showMessage(mContext,"请先登录");
		}else {
			// Scores are sent as strings in a fixed order that must match userGradeAdd's
			// parameters. Each score is progress plus one, so a bar at progress 0 submits 1 and a
			// bar at 4 submits 5, the same number shown beside it.
			SF.help().userGradeAdd(
					CacheUserData.readUserID(),
					CacheUserData.readModelId(),
					(sb_oil_level.getProgress()+1)+"",
					(sb_air_level.getProgress()+1)+"",
					(sb_parking_level.getProgress()+1)+"",
					(sb_condition_level.getProgress()+1)+"",
					(sb_space_level.getProgress()+1)+"",
					(sb_safe_level.getProgress()+1)+"",
					(sb_repair_level.getProgress()+1)+"",
					(sb_chezhen_level.getProgress()+1)+"",
					new Callback<Void, Void, BaseResponse<UserGradeResult>>() {
						@Override
						public void onSuccess(BaseResponse<UserGradeResult> result) {
							// On code 200 the display screen opens for the same cached model ID
							// and this screen finishes, so Back does not return to the form; any
							// other code keeps the form open and shows the server's error.
							if (result.getCode().equals("200")) {
								Intent intent= new Intent(mContext,SatisfactionProgressShowActivity.class);
								intent.putExtra("modelId",CacheUserData.readModelId());
								startActivity(intent);
								finish();
							}else {
								ToastUtil.showMessage(mContext,result.getErrormsg());
							}

							super.onSuccess(result);
						}
			});
		}
	
	}

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_satisfaction_progress_set);
	}

	@Override
	protected void onClickEvent(View view) {
		switch (view.getId()) {
		
		default:
			break;
		}
		
	}

	@Override
	protected void processLogic() {
		
	}

	@Override
	protected void setListener() {
		
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Every bar is handled through its view ID. The value is shown as progress plus one
		// whether the change came from the user or from code, since fromUser is not checked, and
		// an unknown ID changes nothing.
		switch (seekBar.getId()) {
		case R.id.sb_oil_level:
			tv_oil_level_value.setText((progress+1)+"");
			break;
		case R.id.sb_air_level:
			tv_air_level_value.setText((progress+1)+"");
			break;
		case R.id.sb_parking_level:
			tv_parking_level_value.setText((progress+1)+"");
			break;
		case R.id.sb_condition_level:
			tv_condition_level_value.setText((progress+1)+"");
			break;
		case R.id.sb_space_level:
			tv_space_level_value.setText((progress+1)+"");
			break;
		case R.id.sb_safe_level:
			tv_safe_level_value.setText((progress+1)+"");
			break;
		case R.id.sb_repair_level:
			tv_repair_level_value.setText((progress+1)+"");
			break;
		case R.id.sb_chezhen_level:
			tv_chezhen_level_value.setText((progress+1)+"");
			break;
		default:
			break;
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}

}

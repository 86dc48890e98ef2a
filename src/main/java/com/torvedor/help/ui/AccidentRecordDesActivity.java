/*
 * Lets the user view and extend a list of accident description entries, each either typed text or
 * a recorded voice clip, and returns the edited list as the activity result. The list arrives in
 * the intent extras, is sorted by its numeric order and shown through an adapter built on that
 * same list. Voice input is press-and-hold: ACTION_DOWN starts a recorder and a polling thread
 * whose handler updates the level image and enforces the time limit, and ACTION_UP or the limit
 * stops it and appends the clip. Tapping an audio row plays or stops it through one shared
 * MediaPlayer.
 */
package com.torvedor.help.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dravatec.activity.R;
import com.torvedor.help.adapter.AccidentRecordDesAdapter;
import com.torvedor.help.model.AccidentRecordModel;
import com.torvedor.main.base.BaseTopActivity;
import com.torvedor.main.util.AudioRecorder;
import com.torvedor.other.common.widget.MListView;
import com.torvedor.other.util.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 事故描述
 */

public class AccidentRecordDesActivity extends BaseTopActivity implements AdapterView.OnItemClickListener, View.OnTouchListener
{
	private Button bt_message_change;
	
	private EditText et_message_content;//内容
	
	/**
	 * dialog_img belongs to the recording dialog and is looked up again each time that dialog is
	 * built.
	 */
	private ImageView img1,sc_img1,volume,dialog_img;
	private LinearLayout del_re;
	private LinearLayout voice_rcd_hint_rcding, voice_rcd_hint_loading, voice_rcd_hint_tooshort;
	private Dialog dialog;
	
	/**
	 * riv_audio_content is the text view of the row whose clip is playing, taken from the tapped
	 * row in onItemClick.
	 */
	private TextView text_audio_btn,riv_audio_content;//音频
	
	private MListView mlist_listview;
	private AccidentRecordDesAdapter accidentRecordDesAdapter;
	
	/**
	 * The adapter is built on this same list object, so appending and then calling
	 * notifyDataSetChanged shows new rows without a new adapter.
	 */
	private List<AccidentRecordModel> accModelList = new ArrayList<>();
	private View rcChat_popup;

	/**
	 * True while the text box is showing; flipped on each press of the mode button.
	 */
	private boolean is_txt_content = true;
	
	private Handler mHandler = new Handler();


	/**
	 * The polling thread compares recodeTime with this value, and at 30 s the recording is stopped
	 * from the main thread.
	 */
	private static int MAX_TIME = 30;////最长录制时间，单位秒，0为无时间限制
	private static int MIX_TIME = 1;//最短录制时间，单位秒，0为无时间限制，建议设为1

	private static int RECORD_NO = 0;////不在录音
	private static int RECORD_ING = 1;////正在录音
	private static int RECODE_ED = 2;////完成录音

	/**
	 * These fields are static, so the recording state, time and level are shared by every instance
	 * of this activity and keep their values after it is destroyed.
	 */
	private static int RECODE_STATE = 0;////录音的状态
	/**
	 * Counts up in 0.2 s steps on the polling thread and is read on the main thread when recording
	 * ends.
	 */
	private static float recodeTime = 0.0f;////录音的时间
	private static double voiceValue = 0.0;////麦克风获取的音量值
	
	private Thread recordThread;////录音的线程
	private AudioRecorder mr;////录音类

	/**
	 * True from a successful start until completion or a stop tap; while true, a tap on any audio
	 * row stops playback instead of starting a clip.
	 */
	private boolean playState = false;////播放状态
	private AnimationDrawable animationDrawable;
	@Override
	protected void findView() {
		// The extras must be present and hold a list of AccidentRecordModel under this key; the
		// cast is unchecked.
		Bundle bundle = getIntent().getExtras();
		accModelList = (List<AccidentRecordModel>) bundle.getSerializable("AccidentRecordModel");
		// Sorts in place before the adapter is built. Orders are compared as numbers, so "2"
		// sorts before "10".
		sortInfo();
		accidentRecordDesAdapter = new AccidentRecordDesAdapter(mContext, accModelList);
		topbarView.setVisibility(View.VISIBLE);
		topbarView.setTitle("事故描述");
		topbarView.setLeftImage(R.drawable.button_back);
		topbarView.setLeftClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AccidentRecordDesActivity.this.finish();
			}
		});
		
		bt_message_change = (Button) findViewById(R.id.bt_message_change);
		
		et_message_content = (EditText) findViewById(R.id.et_message_content);
		
		text_audio_btn = (TextView) findViewById(R.id.text_audio_btn);
		
		mlist_listview = (MListView) findViewById(R.id.mlist_listview);
		
		volume = (ImageView) findViewById(R.id.volume);
		rcChat_popup = findViewById(R.id.rcChat_popup);
		img1 = (ImageView) findViewById(R.id.img1);
		sc_img1 = (ImageView) findViewById(R.id.sc_img1);
		del_re = (LinearLayout) findViewById(R.id.del_re);
		voice_rcd_hint_rcding = (LinearLayout) findViewById(R.id.voice_rcd_hint_rcding);
		voice_rcd_hint_loading = (LinearLayout) findViewById(R.id.voice_rcd_hint_loading);
		voice_rcd_hint_tooshort = (LinearLayout) findViewById(R.id.voice_rcd_hint_tooshort);

		mlist_listview.setAdapter(accidentRecordDesAdapter);
		mlist_listview.setOnItemClickListener(this);
		// This listener, like onKeyDown, puts the edited list into the result before finishing.
		topbarView.setLeftClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				setResultData();
				AccidentRecordDesActivity.this.finish();
			}
		});
		mlist_listview.setPullLoadEnable(false);
		mlist_listview.setPullRefreshEnable(false);
		//事故文字描述
		et_message_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;  
				// Fires on the keyboard's send action or a hardware Enter key; any other action
				// returns false so the editor handles it.
				if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {  
					// Whitespace-only input counts as empty and gets a toast instead of an entry.
					if(!et_message_content.getText().toString().trim().equals("")){
						
						AccidentRecordModel accidentRecordModel = new AccidentRecordModel();
						accidentRecordModel.setType("text");
						// The order is the list size before the add, so with entries ordered 0, 1
						// and 2 the new text gets "3".
						accidentRecordModel.setOrder(accModelList.size()+"");
						accidentRecordModel.setContent(et_message_content.getText().toString().trim());
						accModelList.add(accidentRecordModel);
						et_message_content.setText("");
						hideComment();
						accidentRecordDesAdapter.notifyDataSetChanged();
						
					}else{
						ToastUtil.showMessage(mContext, "清先输入内容");
					}
	                // True whether or not an entry was added, so the send action never falls
	                // through to the editor's default handling.
	                handled = true;  
	            }  
	            return handled; 
				
			}
		});
	}

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_accident_record_des_list);
	}

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.bt_message_change://切换语音和文字描述
			
			// In text mode the press hides the text box, shows the hold-to-talk button and makes
			// this activity its touch listener; the other branch restores the text box.
			if(is_txt_content){
				bt_message_change.setBackgroundResource(R.drawable.chatting_setmode_msg_btn_normal);
				et_message_content.setVisibility(View.GONE);
				text_audio_btn.setVisibility(View.VISIBLE);
				text_audio_btn.setClickable(true);
				text_audio_btn.setOnTouchListener(this);
				
			}else{
				bt_message_change.setBackgroundResource(R.drawable.chatting_setmode_voice_btn_normal);
				et_message_content.setVisibility(View.VISIBLE);
				text_audio_btn.setVisibility(View.GONE);
			}
			is_txt_content = !is_txt_content;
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
		bt_message_change.setOnClickListener(this);
		text_audio_btn.setOnClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position runs one ahead of the list index, so position 1 reads index 0; rows that
		// are not audio are ignored.
		AccidentRecordModel accidentRecordModel = accModelList.get((position - 1));
		
		if(accidentRecordModel.getType().equals("audio")){
			// While a row plays, a tap stops it, so its row view and drawable are kept until then.
			if(!playState){
				riv_audio_content = (TextView) view.findViewById(R.id.riv_audio_content);
				riv_audio_content.setBackgroundResource(R.anim.animation2);
				animationDrawable = (AnimationDrawable)riv_audio_content.getBackground();
			}
			
			playAudio(accidentRecordModel.getAudio());
		}
		
	}
	
	//隐藏键盘
	private void hideComment() {
		((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		et_message_content.clearFocus();
	}
	
	/**
	 * One player for the whole screen; it is replaced for each new clip and released in onDestroy.
	 */
	private MediaPlayer mediaPlayer;
	public void playAudio(String url){
		if(!playState){
			// The previous player, done or stopped, is released before a new one is made.
			if(mediaPlayer!=null){
				mediaPlayer.release();
			}
			mediaPlayer=new MediaPlayer();
			if(!url.startsWith("http") && !url.startsWith("file")){
				url = "file://"+url;
			}
			System.out.println("playurl:"+url);
			try {
				mediaPlayer.setDataSource(url);
				// prepare() blocks until the source is ready, and this runs on the main thread.
				mediaPlayer.prepare();
				mediaPlayer.start();//开始播放
				animationDrawable.start();
				// Set only after the calls above succeed; if any of them throws, playState stays
				// false and the next tap tries again.
				playState = true;
				mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						// The check keeps completion from redoing a reset that a stop tap already
						// did.
						if(playState){
							playState = false;
							animationDrawable.stop();
							riv_audio_content.setBackgroundResource(R.drawable.accident_record_des_4);
						}
					}
				});
			} catch (IllegalArgumentException e) {
				ToastUtil.showMessage(mContext, "播放失败");
				e.printStackTrace();
			} catch (IllegalStateException e) {
				ToastUtil.showMessage(mContext, "播放失败");
				e.printStackTrace();
			} catch (IOException e) {
				ToastUtil.showMessage(mContext, "播放失败");
				e.printStackTrace();
			}
		}else{
			// Both branches reset the state and row image; stop() is called only while the player
			// is still playing.
			if(mediaPlayer.isPlaying()){
				mediaPlayer.stop();
				playState = false;
				animationDrawable.stop();
				riv_audio_content.setBackgroundResource(R.drawable.accident_record_des_4);
			}else{
				playState = false;
				animationDrawable.stop();
				riv_audio_content.setBackgroundResource(R.drawable.accident_record_des_4);
			}
		}
	}

    /**
     * Levels 0 and 1 share the first image, and 4 and every other value, negatives included, fall
     * to the last.
     */
    private void updateVolumeImage(int level) {
    	
        switch (level) {
            case 0:
            case 1:
            	volume.setImageResource(R.drawable.accident_record_des_1);
                break;
            case 2:
            	volume.setImageResource(R.drawable.accident_record_des_2);
                
                break;
            case 3:
            	volume.setImageResource(R.drawable.accident_record_des_3);
                
                break;
            case 4:
            default:
            	volume.setImageResource(R.drawable.accident_record_des_4);
                
                break;
        }
    }

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {		
		case MotionEvent.ACTION_DOWN://手指触摸		

			// An ACTION_DOWN during a recording is ignored, so only one recorder runs at a time.
			if (RECODE_STATE != RECORD_ING){
				
				mr = new AudioRecorder();
				RECODE_STATE = RECORD_ING;				
				showVoiceDialog();
				try{
					// The clip is named by the list size, e.g. "3.amr" with three entries, the
					// same number addAudio later uses for the order and path.
					scanOldFile(accModelList.size()+".amr");
					mr.start(accModelList.size()+".amr");//录音类的开始方法
				} catch (IOException e){
					e.printStackTrace();
					// Nothing is recorded, so the timer ends at once and ACTION_UP adds no entry.
					mr.stop();
					RECODE_STATE = RECORD_NO;
					dialog.dismiss();
					ToastUtil.showMessage(mContext, "录音失败");
				}
				// Runs even after a failed start.
				mythread();
			}
			break;
		case MotionEvent.ACTION_CANCEL:// A cancelled gesture ends the recording as a lift does.
		case MotionEvent.ACTION_UP:////手指抬起
			
			if (RECODE_STATE == RECORD_ING){
				// Set before stopping so the polling thread leaves its loop on its next check.
				RECODE_STATE = RECODE_ED;
								
				// The time-limit handler may already have closed the dialog.
				if (dialog.isShowing()){
					dialog.dismiss();
				}
				try{
					mr.stop();
					voiceValue = 0.0;
				} catch (Exception e){
					e.printStackTrace();
				}
				// A hold of 0.6 s gives three polls and a recodeTime of about 0.6, which is below
				// MIX_TIME, so the warning shows and no entry is added.
				if(recodeTime < MIX_TIME){
					showWarnToast();
					text_audio_btn.setText("按住说话");
					RECODE_STATE = RECORD_NO;
				}else{
					text_audio_btn.setText("按住说话");
					addAudio();
				}
			}
			break;
		}
		return false;
	}
    /**
     * Each band is about twice as wide as the one before: below 200 gives amp1, 1000 falls in 800
     * to 1600 and gives amp4, and 5000 or more gives amp7.
     */
    void setDialogImage(){
    	if(voiceValue < 200.0){
			dialog_img.setImageResource(R.drawable.amp1);
		}else if (voiceValue >= 200.0 && voiceValue < 400) {
			dialog_img.setImageResource(R.drawable.amp2);
		}else if (voiceValue >= 400.0 && voiceValue < 800) {
			dialog_img.setImageResource(R.drawable.amp3);
		}else if (voiceValue >= 800.0 && voiceValue < 1600) {
			dialog_img.setImageResource(R.drawable.amp4);
		}else if (voiceValue >= 1600.0 && voiceValue < 3200) {
			dialog_img.setImageResource(R.drawable.amp5);
		}else if (voiceValue >= 3200.0 && voiceValue < 5000) {
			dialog_img.setImageResource(R.drawable.amp6);
		}else {
			dialog_img.setImageResource(R.drawable.amp7);
		}
    }

	/**
	 * Every 200 ms the loop adds 0.2 s to recodeTime, reads the recorder's amplitude and posts
	 * message 1 for the level image. Once recodeTime reaches MAX_TIME, it posts message 0 on every
	 * pass without sleeping until the main thread changes the state.
	 */
	private Runnable ImgThread = new Runnable(){

		@Override
		public void run() {
			// Reset at the start of each recording so the time counts only the current hold.
			recodeTime = 0.0f;
			while (RECODE_STATE == RECORD_ING){
				if (recodeTime >= MAX_TIME && MAX_TIME != 0){
					imgHandle.sendEmptyMessage(0);
				}else{
					try {
						Thread.sleep(200);
						recodeTime += 0.2;
						// Rechecked after the sleep because ACTION_UP may have stopped the
						// recorder in the meantime.
						if (RECODE_STATE == RECORD_ING){
		    				voiceValue = mr.getAmplitude();
							imgHandle.sendEmptyMessage(1);
						}
					}
					catch (InterruptedException e){
						e.printStackTrace();
					}
				}
			}
		}
		// Created with the Runnable while the activity is constructed, so it is bound to the main
		// thread's Looper and handles messages on the UI thread.
		Handler imgHandle = new Handler() {	
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					if(RECODE_STATE == RECORD_ING){
						RECODE_STATE = RECODE_ED;
						if (dialog.isShowing()){
							dialog.dismiss();
						}
						mr.stop();
						voiceValue = 0.0;
						if(recodeTime < 1.0){
							showWarnToast();
							text_audio_btn.setText("按住说话");
							RECODE_STATE = RECORD_NO;
						}else{
							text_audio_btn.setText("按住说话");
							// The clip is added here as ACTION_UP adds it, because the later
							// ACTION_UP finds RECODE_ED and adds nothing.
							addAudio();
						}
					}
					break;
				case 1:
					setDialogImage();
					break;
				}	
			}	
		};	
	};
	/**
	 * Removes a leftover file of the given name under "my/" on external storage before a new
	 * recording reuses that name.
	 */
	void scanOldFile(String name){
		File file = new File(Environment.getExternalStorageDirectory(),"my/" + name);
		if(file.exists()){
			file.delete();
		}
	}
	void showVoiceDialog(){
		// A new dialog is built for each recording and replaces the field, so dialog and
		// dialog_img refer to the latest one.
		dialog = new Dialog(this, R.style.DialogStyle);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialog.setContentView(R.layout.my_dialog);
		dialog_img = (ImageView) dialog.findViewById(R.id.dialog_img);
		dialog.show();
	}
	void showWarnToast(){
		Toast toast = new Toast(this);
		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setPadding(20, 20, 20, 20);
		
		ImageView imageView = new ImageView(this);
		imageView.setImageResource(R.drawable.voice_to_short);
		
		TextView mTv = new TextView(this);
		mTv.setText("时间太短   录音失败");
		mTv.setTextSize(14);
		mTv.setTextColor(Color.WHITE);
		 
		
		linearLayout.addView(imageView);
		linearLayout.addView(mTv); 
		linearLayout.setGravity(Gravity.CENTER);
		linearLayout.setBackgroundResource(R.drawable.record_bg);
		
		toast.setView(linearLayout);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	/**
	 * Builds "<external storage>/icar/<name>.amr", e.g. name "3" gives ".../icar/3.amr"; the path
	 * is not checked for existence.
	 */
	private String getAmrPath(String name){
		File file = new File(Environment.getExternalStorageDirectory(),"icar" + "/" + name +".amr");
		return file.getAbsolutePath();
	}

    
	void mythread(){
		// A new thread for each recording, which ends once RECODE_STATE leaves RECORD_ING.
		recordThread = new Thread(ImgThread);
		recordThread.start();
	}
	private void setResultData() {
		Intent intent = new Intent();
		// Returns the whole list, with new entries at the end, under the same key it arrived with.
		intent.putExtra("AccidentRecordModel", (Serializable)accModelList);
		setResult(RESULT_OK, intent);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 lets a held key act only once, and returning true keeps the default
		// back handling from running.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			setResultData();
			finish();
	        return true;
	    }
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onDestroy() {
		if(mediaPlayer!=null){
			mediaPlayer.release();
		}
		super.onDestroy();
	}
	/** Adds the clip just recorded as the last entry, named by its place in the list. */
	private void addAudio() {
		AccidentRecordModel accidentRecordModel = new AccidentRecordModel();
		accidentRecordModel.setType("audio");
		accidentRecordModel.setOrder(accModelList.size()+"");
		accidentRecordModel.setAudio(getAmrPath(accModelList.size()+""));
		accidentRecordModel.setAudioname(accModelList.size()+".amr");
		// Truncated to whole seconds, so 2.8 s is stored as "2".
		accidentRecordModel.setAudiotime((int) recodeTime+"");
		accModelList.add(accidentRecordModel);
		accidentRecordDesAdapter.notifyDataSetChanged();
	}
	//按顺序排序
	private void sortInfo() {  
		Comparator<AccidentRecordModel> itemComparator = new Comparator<AccidentRecordModel>(){  
            @Override  
            public int compare(AccidentRecordModel info1, AccidentRecordModel info2) {  
            // Every order must parse as an int; a null or non-numeric order throws
            // NumberFormatException.
            return Integer.valueOf(info1.getOrder()).compareTo(Integer.valueOf(info2.getOrder()));  
            }  
        };  
        Collections.sort(accModelList, itemComparator);  
	}  
	
}

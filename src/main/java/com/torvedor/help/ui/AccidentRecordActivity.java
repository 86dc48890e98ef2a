/*
 * Screen for creating (type 0) or editing (type 1) an accident record. It collects a date, an
 * address (typed, or filled from an AMap location fix), up to three parties' names and phones,
 * text and audio records edited in AccidentRecordDesActivity, up to nine pictures and up to three
 * videos. processLogic reads the bundle that findView stores, so findView must run first. Pictures
 * and the record list come back through onActivityResult, and captures through the picker
 * callbacks; each change redraws the affected thumbnail strip. Save validates the form and then
 * posts to SF.help(). Video paths are not sent; they are cached locally under the record id.
 */
package com.torvedor.help.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.dajia.android.base.exception.AppException;
import com.dajia.android.base.util.JSONUtil;
import com.google.gson.reflect.TypeToken;
import com.dravatec.activity.R;
import com.torvedor.android.framework.handler.Callback;
import com.torvedor.android.tools.log.Logger;
import com.torvedor.help.model.AccidentModel;
import com.torvedor.help.model.AccidentPicModel;
import com.torvedor.help.model.AccidentRecordAudioModel;
import com.torvedor.help.model.AccidentRecordModel;
import com.torvedor.main.base.BaseTopActivity;
import com.torvedor.main.base.CacheUserData;
import com.torvedor.main.model.BaseResponse;
import com.torvedor.main.service.SF;
import com.torvedor.other.component.imagepicker.ImagePickerUtil;
import com.torvedor.other.component.videopicker.VideoPickerUtil;
import com.torvedor.other.util.DateUtil;
import com.torvedor.other.util.DialogUtil;
import com.torvedor.other.util.TimePickerDialogUtil;
import com.torvedor.other.util.ToastUtil;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Implements both picker callbacks, so each captured image or video comes back through onCapture
 * or onVideo, which append it to the matching list and rebuild that strip.
 */
public class AccidentRecordActivity extends BaseTopActivity implements ImagePickerUtil.OnCapturePrepare, VideoPickerUtil.OnVideoPrepare {
	/**
	 * Read from the intent extra "type", defaulting to 0. It chooses the title bar's right button,
	 * the processLogic branch and which service call submintData makes.
	 */
	private int type = 0;
	/**
	 * In edit mode it is replaced by the bundle's model; in add mode it stays this empty instance,
	 * and submintData reads its aid only in the edit branch.
	 */
	private AccidentModel accidentModel = new AccidentModel();

	private TextView tv_accident_date;
	private EditText tv_accident_address;
	private ImageView iv_accident_address_select;

	private EditText et_accident_person1_name;
	private EditText et_accident_person1_phone;

	private EditText et_accident_person2_name;
	private EditText et_accident_person2_phone;

	private EditText et_accident_person3_name;
	private EditText et_accident_person3_phone;

	private RelativeLayout rl_accident_hurt;
	private TextView tv_accident_hurt;

	private LinearLayout ll_add_pic_layout;
	private TextView tv_accident_pic_text;
	
	private LinearLayout ll_add_video_layout;
	private TextView tv_accident_video_text;

	private Button bt_save;
	private ImagePickerUtil imagePickerUtil;
	private VideoPickerUtil videoPickerUtil;
	/**
	 * 定位服务提供者
	 */
	private LocationManagerProxy mLocationManagerProxy;
	private MyLocationListener mMyLocationListener;

	private Bundle bundle;
	
	private TextView tv_accident_edit_text;
	private ImageView iv_edit_btn;

	private int locateProcess = 0;// 0未定位 2定位成功 3定位失败

	/**
	 * onActivityResult handles only these two codes itself; every result also goes to both picker
	 * utilities first.
	 */
	private int recordRequestCode = 0;
	private int imageRequestCode = 1;
	private int requestCode2 = 2;
	private int requestCode3 = 3;
	private int requestCode4 = 4;

	private List<AccidentPicModel> picPathList = new ArrayList<AccidentPicModel>();
	/**
	 * Local file paths only. They are persisted through CacheUserData under aid and restored in
	 * processLogic rather than sent to the server.
	 */
	private List<String> videoPathList = new ArrayList<String>();
	/**
	 * Text and audio entries, exchanged with AccidentRecordDesActivity as a Serializable extra;
	 * the returned list replaces this one.
	 */
	private List<AccidentRecordModel> accidentRecordList = new ArrayList<AccidentRecordModel>();

	
	/**
	 * Record id, taken from the edit model or from the add response's data; it is the cache key
	 * for videoPathList.
	 */
	private String aid;
	/**
	 * When true, initVideo shows a delete icon on each video thumbnail.
	 */
	private Boolean videoIsEdit = false;
	/**
	 * Filled from AccidentImageActivity's result and sent as an array only by the edit request.
	 */
	private ArrayList<String> delPicList =new ArrayList<String>();

	// 加载布局
	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_accident_record);
		// Both pickers get this activity as context and as callback, and they must exist before
		// onActivityResult forwards results to them.
		imagePickerUtil = new ImagePickerUtil(this, this);
		videoPickerUtil = new VideoPickerUtil(this, this);
		
	}

	@Override
	protected void findView() {
		// 获取bundle以获得跳转过来传递的数据
		bundle = getIntent().getExtras();
		type = bundle.getInt("type", 0);

		topbarView.setVisibility(View.VISIBLE);
		topbarView.setTitle("事故记录");
		topbarView.setLeftImage(R.drawable.button_back);
		topbarView.setLeftClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The history link is offered only when adding a record.
		if (type == 0) {
			topbarView.setRightTV("历史记录");
			topbarView.setRightClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,
							AccidentRecordHistoryListActivity.class);
					startActivity(intent);
				}
			});
		}

		tv_accident_date = (TextView) findViewById(R.id.tv_accident_date);
		tv_accident_address = (EditText) findViewById(R.id.tv_accident_address);
		iv_accident_address_select = (ImageView) findViewById(R.id.iv_accident_address_select);
		et_accident_person1_name = (EditText) findViewById(R.id.et_accident_person1_name);
		et_accident_person1_phone = (EditText) findViewById(R.id.et_accident_person1_phone);
		et_accident_person2_name = (EditText) findViewById(R.id.et_accident_person2_name);
		et_accident_person2_phone = (EditText) findViewById(R.id.et_accident_person2_phone);
		et_accident_person3_name = (EditText) findViewById(R.id.et_accident_person3_name);
		et_accident_person3_phone = (EditText) findViewById(R.id.et_accident_person3_phone);
		rl_accident_hurt = (RelativeLayout) findViewById(R.id.rl_accident_hurt);
		tv_accident_hurt = (TextView) findViewById(R.id.tv_accident_hurt);

		tv_accident_edit_text = (TextView) findViewById(R.id.tv_accident_edit_text);
		iv_edit_btn = (ImageView) findViewById(R.id.iv_edit_btn);
		ll_add_pic_layout = (LinearLayout) findViewById(R.id.ll_add_pic_layout);
		tv_accident_pic_text = (TextView) findViewById(R.id.tv_accident_pic_text);
		tv_accident_video_text=(TextView)findViewById(R.id.tv_accident_video_text);
		ll_add_video_layout = (LinearLayout) findViewById(R.id.ll_add_video_layout);
		bt_save = (Button) findViewById(R.id.bt_save);
	}

	/**
	 * 启动定位
	 */
	private void startLocation() {
		// Each tap creates a new listener and proxy. Updates keep arriving (every 60 s or 10 m)
		// until a fix with a city calls stopLocation, or until onDestroy.
		mMyLocationListener = new MyLocationListener();
		mLocationManagerProxy = LocationManagerProxy.getInstance(this);
		// 每隔60s发起一次定位请求，最小位移10米
		mLocationManagerProxy.requestLocationData(
				"lbs", 60 * 1000, 10, mMyLocationListener);
		mLocationManagerProxy.setGpsEnable(true);
	}

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.tv_accident_date:
			// Parses the field's current text with PATTERN3; if parsing fails, the calendar stays
			// at now. Calendar.MONTH is zero-based and is passed on unchanged.
			Date date = DateUtil.parseDateFormat(tv_accident_date.getText()
					.toString(), DateUtil.PATTERN3);
			Calendar c = Calendar.getInstance();
			if (date != null) {
				c.setTime(date);
			}

			TimePickerDialogUtil.showAlert(mContext, c.get(Calendar.YEAR),
					c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH),
					tv_accident_date, c.get(Calendar.HOUR_OF_DAY),
					c.get(Calendar.MINUTE), true);
			break;
		case R.id.iv_accident_address_select:
			startLocation();
			ToastUtil.showMessage(mContext, "正在定位中,请稍候");
			break;
		case R.id.rl_accident_hurt:
			Intent intent = new Intent(mContext,
					AccidentRecordDesActivity.class);
			// Hands over the current list; the edited list returns under recordRequestCode.
			intent.putExtra("AccidentRecordModel",
					(Serializable) accidentRecordList);
			startActivityForResult(intent, recordRequestCode);
			break;
		case R.id.tv_accident_edit_text:
			// The text label and the icon both flip videoIsEdit and recolor the label ("完成" means
			// deletion mode). The strip is then rebuilt so delete icons appear or hide.
			if(videoIsEdit){
				tv_accident_edit_text.setTextColor(getResources().getColor(R.color.color_293294));
				tv_accident_edit_text.setText("编辑");
			}else{
				tv_accident_edit_text.setTextColor(getResources().getColor(R.color.color_ee0000));
				tv_accident_edit_text.setText("完成");
			}
			videoIsEdit = !videoIsEdit ? true:false;
			initVideo(ll_add_video_layout, tv_accident_video_text);
			break;
		case R.id.iv_edit_btn:
			videoIsEdit = videoIsEdit ? false:true;
			tv_accident_edit_text.setTextColor(getResources().getColor(videoIsEdit ? R.color.color_ee0000 : R.color.color_293294));
			tv_accident_edit_text.setText(videoIsEdit ? "完成" : "编辑");
			initVideo(ll_add_video_layout, tv_accident_video_text);
			break;
		case R.id.bt_save:
			// Nothing is submitted unless the login and address checks pass.
			if (inviladataData()) {
				submintData(accidentModel, type);
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results go to both pickers before this activity's own codes are checked.
		imagePickerUtil.onActivityResult(requestCode, resultCode, data);
		videoPickerUtil.onActivityResult(requestCode, resultCode, data);
		if (requestCode == recordRequestCode
				&& resultCode == Activity.RESULT_OK) {
			// The label only says whether at least one record exists.
			if (data.getExtras() != null
					&& data.getExtras().getSerializable("AccidentRecordModel") != null) {
				accidentRecordList = (List<AccidentRecordModel>) data
						.getExtras().getSerializable("AccidentRecordModel");
				if (accidentRecordList == null
						|| accidentRecordList.size() == 0) {
					tv_accident_hurt.setText("添加事故记录");
				} else {
					tv_accident_hurt.setText("已添加事故记录/车损");
				}
			}
		} else if (imageRequestCode == requestCode
				&& Activity.RESULT_OK == resultCode) {
			// The image screen returns the full updated picture list plus the accumulated deleted
			// URLs, and both replace the current fields.
			if (data.getExtras() != null && data.getExtras().getSerializable("attachList") != null) {
				picPathList = (List<AccidentPicModel>) data.getExtras()
						.getSerializable("attachList");
				delPicList = (ArrayList<String>) data.getExtras()
						.getSerializable("delPicList");
				initPic(ll_add_pic_layout, tv_accident_pic_text);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 编辑时初始化数据
	 * 
	 * @param mAccidentModel
	 */
	private void initEditData(AccidentModel mAccidentModel) {
		// The date is stored as milliseconds divided by 100, so multiplying by 100 restores
		// milliseconds; for example "16000000000" becomes 1600000000000 ms. A parse failure shows
		// the current time, and an empty value leaves the field untouched.
		if (mAccidentModel.getAccidentdate() != null
				&& !mAccidentModel.getAccidentdate().equals("")) {
			Date date = new Date();
			try {
				date.setTime(Long.parseLong(mAccidentModel.getAccidentdate()) * 100);
				tv_accident_date.setText(DateUtil.getDateYMD(date) + " "
						+ DateUtil.getDateHS(date));
			} catch (Exception e) {
				e.printStackTrace();
				tv_accident_date.setText(DateUtil.getDateYMD(new Date()) + " "
						+ DateUtil.getDateHS(new Date()));
			}
		}
		tv_accident_address.setText(mAccidentModel.getAddress());
		et_accident_person1_name.setText(mAccidentModel.getLitigant1());
		et_accident_person1_phone.setText(mAccidentModel.getLitimobile1());
		et_accident_person2_name.setText(mAccidentModel.getLitigant2());
		et_accident_person2_phone.setText(mAccidentModel.getLitimobile2());
		et_accident_person3_name.setText(mAccidentModel.getLitigant3());
		et_accident_person3_phone.setText(mAccidentModel.getLitimobile3());
		if (mAccidentModel == null || mAccidentModel.getRecord() == null
				|| mAccidentModel.getRecord().size() == 0) {
			tv_accident_hurt.setText("添加事故记录");
		} else {
			tv_accident_hurt.setText("已添加事故记录/车损");
		}
	}
	
	private void initVideo(LinearLayout ll_add_video_layout,TextView tv_accident_video_text) {
		// Shows the count out of 3. A null list is replaced with an empty one so later adds work.
		if (videoPathList != null && videoPathList.size() != 0) {
			tv_accident_video_text.setText("(" + videoPathList.size() + "/3)");
		}else{
			tv_accident_video_text.setText("(0/3)");
			videoPathList = new ArrayList<String>();
		}
		// The strip is rebuilt from scratch on every call, so indices captured below always match
		// the current list.
		ll_add_video_layout.removeAllViews();
		final int size = videoPathList.size();
		for (int i = 0; i < videoPathList.size(); i++) {
			String path = videoPathList.get(i);
			if (!path.startsWith("file://")) {
				path = "file://" + path;
			}
			final String url = path;
			System.out.println("url:" + url);
			final int position = i;
			View view = View.inflate(mContext, R.layout.item_video_view, null);
			ImageView iv_accident_video_view = (ImageView) view
					.findViewById(R.id.iv_accident_video_view);
			ImageView iv_del = (ImageView) view.findViewById(R.id.iv_del);
			if(videoIsEdit){
				iv_del.setVisibility(View.VISIBLE);
			}else{
				iv_del.setVisibility(View.INVISIBLE);
			}
			iv_del.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					DialogUtil.showAlert(mContext, "确定要删除吗", "取消", null, "确定", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Removes by the captured index, re-caches the shortened list under
							// aid, and redraws so the remaining positions are renumbered.
							videoPathList.remove(position);
							//删除时缓存数据
							CacheUserData.keep(mContext, aid, JSONUtil.toJSON(videoPathList));
							dialog.dismiss();
							initVideo(ll_add_video_layout, tv_accident_video_text);
						}
					}, true);
				}
			});
			iv_accident_video_view.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					Uri uri = Uri.parse(url);
					intent.setDataAndType(uri, "video/*");
					startActivity(intent);
				}
			});
			// Each rebuild decodes a frame on the calling thread; if no frame can be read, the
			// placeholder pic_thumb is shown.
			Bitmap bitmap = getVideoThumbnail(videoPathList.get(i));
			if (bitmap == null) {
				iv_accident_video_view.setImageResource(R.drawable.pic_thumb);
			} else {
				iv_accident_video_view.setImageBitmap(bitmap);
			}
			ll_add_video_layout.addView(view);
		}
		// The add tile appears whenever the count is not three. For example, 2 videos give two
		// thumbnails plus the tile, and 3 give no tile.
		if (size != 3) {
			View view = View.inflate(mContext, R.layout.item_pic_add, null);
			view.findViewById(R.id.iv_accident_pic_view).setOnClickListener(
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							if(size<=3){   
								videoPickerUtil.open();
								}else{
								ToastUtil.showMessage(mContext, "最多只能选3个");
								}
						}
					});
			ll_add_video_layout.addView(view);
		}
	}

	private void initPic(LinearLayout ll_add_pic_layout, TextView tv_text) {
		// Same layout rules as initVideo, but with a limit of nine and no delete icons; deletion
		// happens in AccidentImageActivity.
		if (picPathList != null && picPathList.size() != 0) {
			tv_text.setText("(" + picPathList.size() + "/9)");
		}else{
			tv_text.setText("(0/9)");
		}
		ll_add_pic_layout.removeAllViews();
		final int size = picPathList.size();
		for (int i = 0; i < picPathList.size(); i++) {
			AccidentPicModel accidentPicModel = picPathList.get(i);
			final int position = i;
			View view = View.inflate(mContext, R.layout.item_pic_view, null);
			ImageView iv_accident_pic_view = (ImageView) view
					.findViewById(R.id.iv_accident_pic_view);
			imageLoader.displayImage(accidentPicModel.getImgurl(),
					iv_accident_pic_view, defaultOptions);
			iv_accident_pic_view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Opens the viewer with the full list, the deletions so far and the tapped
					// index; its result is handled under imageRequestCode.
					Intent intent = new Intent(mContext,
							AccidentImageActivity.class);
					intent.putExtra("attachList", 
							(Serializable) picPathList);
					intent.putExtra("delPicList", 
							(Serializable) delPicList);
					intent.putExtra("position", position);
					startActivityForResult(intent, imageRequestCode);
				}
			});
			ll_add_pic_layout.addView(view);
		}
		// The add tile is shown whenever the picture count is not nine.
		if (picPathList.size() != 9) {
			View view = View.inflate(mContext, R.layout.item_pic_add, null);
			view.findViewById(R.id.iv_accident_pic_view).setOnClickListener(
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							if(size<=9){
							imagePickerUtil.open();
							}else{
							ToastUtil.showMessage(mContext, "最多只能选9张");
							}
						}
					});
			ll_add_pic_layout.addView(view);
		}
	}

	/**
	 * The date is read back from the field with PATTERN3 and sent as milliseconds divided by 100;
	 * for example 1600000000000 ms becomes "16000000000". This needs the field text to parse,
	 * because date is dereferenced.
	 */
	private void submintData(AccidentModel mAccidentModel, int type) {// type0添加
		final String dateStr = tv_accident_date.getText().toString();
		Date date = DateUtil.parseDateFormat(dateStr, DateUtil.PATTERN3);
		switch (type) {
		case 0:// 添加
			this.progressShow("提交中", true);
			// The add branch builds the audio and text model once and sends only new pictures.
			// Deleted images are not part of this call.
			AccidentRecordAudioModel audioModel = initAudioData();
			SF.help().postAccidentLog(
							CacheUserData.readUserID(),
							(date.getTime() / 100) + "",
							tv_accident_address.getText().toString().trim(),
							et_accident_person1_name.getText().toString()
									.trim(),
							et_accident_person2_name.getText().toString()
							.trim(),
							et_accident_person3_name.getText().toString()
							.trim(),
							et_accident_person1_phone.getText().toString()
							.trim(),
							et_accident_person2_phone.getText().toString()
							.trim(),
							et_accident_person3_phone.getText().toString()
							.trim(), audioModel.getAudio(),
							audioModel.getAudiokey(),
							audioModel.getAudiotime(),
							audioModel.getAudioname(), audioModel.getText(),
							audioModel.getTextkey(), initPicUrlData(),
							new Callback<Void, Void, BaseResponse<Object>>() {

								@Override
								public void onSuccess(
										BaseResponse<Object> result) {
									AccidentRecordActivity.this.progressHide();
									// Code "200" means success. The returned data becomes aid so
									// the videos can be cached under it, and the screen closes
									// without setting a result.
									if (result.getCode().equals("200")) {
										ToastUtil.showMessage(mContext, "添加成功");
										if (result.getData() != null
												&& !"".equals(result.getData())) {
											aid = result.getData().toString();
											CacheUserData.keep(mContext, aid, JSONUtil.toJSON(videoPathList));
										}
										finish();
									} else {
										ToastUtil.showMessage(mContext,
												result.getErrormsg());
									}
									super.onSuccess(result);
								}

								@Override
								public void onError(AppException e) {
									AccidentRecordActivity.this.progressHide();
									super.onError(e);
								}
							});
			break;
		case 1:// 修改
			this.progressShow("提交中", true);
			// Edit also sends the record's aid and the deleted image URLs. initAudioData is called
			// six times, and each call rebuilds an equivalent model from the same list.
			SF
					.help()
					.editAccident(
							mAccidentModel.getAid(),
							CacheUserData.readUserID(),
							(date.getTime() / 100) + "",
							tv_accident_address.getText().toString().trim(),
							et_accident_person1_name.getText().toString()
									.trim(),
							et_accident_person2_name.getText().toString()
							.trim(),
							et_accident_person3_name.getText().toString()
							.trim(),
							et_accident_person1_phone.getText().toString()
							.trim(),
							et_accident_person2_phone.getText().toString()
							.trim(),
							et_accident_person3_phone.getText().toString()
							.trim(),initAudioData().getAudio(),initAudioData().getAudiokey(),initAudioData().getAudiotime(),initAudioData().getAudioname(),initAudioData().getText(),initAudioData().getTextkey(), initPicUrlData(),initPicDelData(),
							new Callback<Void, Void, BaseResponse<Object>>() {

								@Override
								public void onSuccess(
										BaseResponse<Object> result) {
									AccidentRecordActivity.this.progressHide();
									if (result.getCode().equals("200")) {
										ToastUtil.showMessage(mContext, "修改成功");
										// Caches videos under the aid loaded in processLogic, then
										// returns RESULT_OK so the caller can refresh.
										CacheUserData.keep(mContext, aid, JSONUtil.toJSON(videoPathList));
										finishThis();
									} else {
										ToastUtil.showMessage(mContext,
												result.getErrormsg());
									}
									super.onSuccess(result);
								}

								@Override
								public void onError(AppException e) {
									AccidentRecordActivity.this.progressHide();
									super.onError(e);
								}
							});
			break;
		default:
			break;
		}
	}

	/**
	 * The first failing check shows its toast. Only login and a non-blank address are required;
	 * the date, parties and media are optional.
	 */
	private boolean inviladataData() {
		Boolean state = false;
		if (CacheUserData.readUserID() == null) {
			ToastUtil.showMessage(mContext, "请先登录");
			state = false;
		} else if (tv_accident_address.getText().toString().trim().equals("")) {
			ToastUtil.showMessage(mContext, "请填写地址");
			state = false;
		} else {
			state = true;
		}
		return state;
	}

	@Override
	protected void processLogic() {
		// Edit mode fills the form from the passed model and takes its record and image lists as
		// the working lists.
		if (type == 1) {
			accidentModel = (AccidentModel) bundle
					.getSerializable("AccidentModel");
			initEditData(accidentModel);
			accidentRecordList = accidentModel.getRecord();
			picPathList = accidentModel.getImages();
			if(accidentModel.getAid()!=null&&!"".equals(accidentModel.getAid())){
				aid = accidentModel.getAid();
				try {
					//从缓存中拿出视频数据
					String data = cacheUser.read(aid, null);
					Type typeToken =new TypeToken<List<String>>(){}.getType();
					videoPathList = JSONUtil.parseJSON(data,typeToken);
					// Drops paths whose file no longer exists; i-- rechecks the element shifted
					// into the removed slot. For example, [a, gone, b] removes index 1, then index
					// 1 is checked again and holds b.
					for(int i = 0;i<videoPathList.size();i++){
						String path = videoPathList.get(i);
						File file = new File(path);
						if(file==null||!file.isFile()){
							videoPathList.remove(i);
							i--;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			tv_accident_date.setText(DateUtil.getDateYMD(new Date()) + " "
					+ DateUtil.getDateHS(new Date()));
		}
		
		// Both strips are drawn last so they show the lists loaded above.
		initPic(ll_add_pic_layout, tv_accident_pic_text);
		initVideo(ll_add_video_layout, tv_accident_video_text);
	}

	@Override
	protected void setListener() {
		tv_accident_date.setOnClickListener(this);
		iv_accident_address_select.setOnClickListener(this);
		rl_accident_hurt.setOnClickListener(this);
		bt_save.setOnClickListener(this);
		tv_accident_edit_text.setOnClickListener(this);
		iv_edit_btn.setOnClickListener(this);
	}

	/**
	 * 停止定位
	 */
	public void stopLocation() {
		// The null check makes repeat calls harmless; it runs after a successful fix and again in
		// onDestroy.
		if (mLocationManagerProxy != null) {
			mLocationManagerProxy.removeUpdates(mMyLocationListener);
			mLocationManagerProxy.destroy();
			mLocationManagerProxy = null;
		}
	}

	@Override
	public void onCapture(String imagePath) {
		AccidentPicModel m = new AccidentPicModel();
		m.setImgurl("file://"+imagePath);
		picPathList.add(m);
		initPic(ll_add_pic_layout, tv_accident_pic_text);
	}

	@Override
	public void onVideo(String videoPath) {
		videoPathList.add(videoPath);
		System.out.println("video:"+videoPath);
		initVideo(ll_add_video_layout, tv_accident_video_text);
	}
	
	public class MyLocationListener implements AMapLocationListener {

		@Override
		public void onLocationChanged(Location location) {
			// The plain Location callback only logs; the address is filled by the AMapLocation
			// overload.
			Logger.E("location.getLatitude():" + location.getLatitude() + ":"
					+ location.getLongitude());
		}

		@Override
		public void onLocationChanged(AMapLocation aMapLocation) {
			Log.e("info", "city = " + aMapLocation.getCity());
			// A fix without a city counts as a failure; updates keep running, so a later callback
			// can still succeed.
			if (aMapLocation.getCity() == null) {
				locateProcess = 3;
				ToastUtil.showMessage(mContext, "定位失败");
			} else {
				locateProcess = 2;
				// The first fix with a city overwrites the address field and ends location
				// updates.
				tv_accident_address.setText(aMapLocation.getAddress());
				stopLocation();
			}
		}

		@Override
		public void onProviderDisabled(String provider) {

		}

		@Override
		public void onProviderEnabled(String provider) {

		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {

		}
	}
	/**
	 * 本地图片地址转化成集合
	 * @return
	 */
	private List<String> initPicUrlData(){
		List<String> list = new ArrayList<String>();
		for(int i = 0;i<picPathList.size();i++){
			String url = picPathList.get(i).getImgurl();
			if(url.startsWith("file://")){
				list.add(url.substring(7, url.length()));
			}
		}
		return list;
	}
	private String[] initPicDelData(){
		// Copies delPicList in order into an array for editAccident.
		String[] delUrl = new String[delPicList.size()];
		for(int i = 0;i<delPicList.size();i++){
			String url = delPicList.get(i);
			delUrl[i] = url;
		}
		return delUrl;
	}
	/**
	 * 初始化要提交的摄音和文本内容
	 * @return
	 */
	private AccidentRecordAudioModel initAudioData(){
		// The first pass counts the new entries (those with a null aid) of each type so the arrays
		// can be sized. Entries that already have an aid are skipped in both passes.
		int length = accidentRecordList.size();
		int sizeaudio = 0;
		int sizetext = 0;
		for(int i = 0;i< accidentRecordList.size();i++){
			AccidentRecordModel accidentRecordModelIterm = accidentRecordList.get(i);
			if(accidentRecordModelIterm.getType().equals("audio") && accidentRecordModelIterm.getAid()==null){//录音记录
				sizeaudio++;
			}else if(accidentRecordModelIterm.getType().equals("text") && accidentRecordModelIterm.getAid()==null){//文本记录
				sizetext++;
			}
		}
		String[] text = new String[sizetext];//文字内容
		int[] textkey = new int[sizetext];//文字序号
		String[] audioname = new String[sizeaudio];//音频名称
		String[] audiotime = new String[sizeaudio];//音频时长
		String[] audio = new String[sizeaudio];//音频本地地址
		int[] audiokey = new int[sizeaudio];//音频序号
		int s = 0;
		int t = 0;
		AccidentRecordAudioModel accidentRecordAudioModel = new AccidentRecordAudioModel();
		List<String> audiolist = new ArrayList<String>();
		// Separate counters fill the text and audio arrays. For example, [text order 1, audio
		// order 2, text order 3] gives textkey [1, 3] and audiokey [2]. getOrder must hold an
		// integer, or parseInt throws.
		for(int i = 0;i< accidentRecordList.size();i++){
			AccidentRecordModel accidentRecordModelIterm = accidentRecordList.get(i);
			if(accidentRecordModelIterm.getType().equals("text") && accidentRecordModelIterm.getAid()==null){//文本记录
				text[t] = accidentRecordModelIterm.getContent();
				textkey[t] = Integer.parseInt(accidentRecordModelIterm.getOrder());
				t++;
			}else if(accidentRecordModelIterm.getType().equals("audio") && accidentRecordModelIterm.getAid()==null){//录音记录
				audiolist.add(accidentRecordModelIterm.getAudio());
				
				audioname[s] = accidentRecordModelIterm.getAudioname();
				audiotime[s] = accidentRecordModelIterm.getAudiotime();
				audio[s] = "file://"+accidentRecordModelIterm.getAudio();
				audiokey[s] = Integer.parseInt(accidentRecordModelIterm.getOrder());
				s++;
			}
		}
		// Audio paths are passed as the raw paths collected in audiolist.
		accidentRecordAudioModel.setAudio(audiolist);
		accidentRecordAudioModel.setAudiokey(audiokey);
		accidentRecordAudioModel.setAudioname(audioname);
		accidentRecordAudioModel.setAudiotime(audiotime);
		accidentRecordAudioModel.setText(text);
		accidentRecordAudioModel.setTextkey(textkey);
		return accidentRecordAudioModel;
	}

	/**
	 * 获取视频文件截图
	 * 
	 * @param path
	 *            视频文件的路径
	 * @return 截取的帧的图片
	 */
	public Bitmap getVideoThumbnail(String path) {
		Bitmap b = null;
		// Any failure to open the file or grab a frame is printed and leaves the result null;
		// release runs in finally whether or not a frame was read.
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			try {
				retriever.setDataSource(path);
				b = retriever.getFrameAtTime();
			} catch (IllegalArgumentException ex) {
				ex.printStackTrace();
			} catch (RuntimeException ex) {
				ex.printStackTrace();
			}
		} finally {
			try {
				retriever.release();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return b;
	}

	@Override
	protected void onDestroy() {
		// Location updates must be removed before destruction, because the listener writes into
		// this activity's views.
		stopLocation();
		super.onDestroy();
	}
	private void finishThis(){
		// An empty intent with RESULT_OK tells the caller the edit succeeded.
		Intent intent = new Intent();
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	
}

/*
 * Lets the user get a video path either by recording one with the camera or by choosing an
 * existing one. It follows the same steps as the image picker, but with video request codes and
 * the onVideo callback. open offers the two choices, and each starts an activity for result. The
 * host activity must forward results to onActivityResult. The recording's target path is the only
 * state carried between launch and result.
 */
package com.torvedor.other.component.videopicker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.dajia.android.base.util.StringUtil;
import com.torvedor.android.tools.file.FileUtil;
import com.torvedor.android.tools.sdcard.SDCardUtil;
import com.torvedor.other.util.Constants;
import com.torvedor.other.util.DialogUtil;
import com.torvedor.other.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoPickerUtil {

	/**
	 * Assigned only in openCapture; onActivityResult treats an empty value as a failed recording.
	 */
	private String videoPath;
	private Activity mActivity;
	private OnVideoPrepare onCapturePrepare;
	public VideoPickerUtil(Activity activity,OnVideoPrepare onCapturePrepare) {
		this.mActivity = activity;
		this.onCapturePrepare = onCapturePrepare;
	}

	public void open() {
		List<String> items = new ArrayList<String>();
		items.add("录制");
		items.add("选取");
		DialogUtil.showAlert(mActivity, "操作", items, "取消",
				new DialogUtil.OnDialogItemClickListener() {
					@Override
					public void onDialogItemClick(int item) {
						switch (item) {
						case 0:
							openCapture();
							break;
						case 1:
							openGallery();
							break;
						default:
							break;
						}

					}
				}, null);
	}

	private void openGallery(){
		if (!SDCardUtil.checkSDCardState()) {
			ToastUtil.showMessage(mActivity, "SD卡不可用");
		}else {
			Intent i = new Intent(Intent.ACTION_PICK, null);
			i.setDataAndType(
					MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
					"video/*");
			mActivity.startActivityForResult(i, Constants.REQUEST_VIDEO_LOCAL);	
		}
	}
	
	
	private void openCapture(){
		if (!SDCardUtil.checkSDCardState()) {
			ToastUtil.showMessage(mActivity, "SD卡不可用");
		}else {
			Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
			String pictureName = FileUtil.createPictureName();
			// Swaps the last three characters of the generated picture name for mp4, so a name
			// ending in jpg becomes one ending in mp4 before the file is located with the same
			// helper used for photos.
			pictureName = pictureName.substring(0, pictureName.length()-3)+"mp4";
			File picture = FileUtil.findUploadPicture(pictureName);
			videoPath = picture.getAbsolutePath();
			Uri uri = Uri.fromFile(picture);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			mActivity.startActivityForResult(intent, Constants.REQUEST_VIDEO_CAMARA);
		}
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		switch (requestCode) {
		case Constants.REQUEST_VIDEO_CAMARA:
			if (StringUtil.isEmpty(videoPath)) {
				ToastUtil.showMessage(mActivity, "添加失败");
			}else {
				File file = new File(videoPath);
				// The callback runs only if the recorder wrote the file, so a recording that
				// produced no file ends silently.
				if (file.exists() && onCapturePrepare != null) {
					onCapturePrepare.onVideo(videoPath);
				}
			}
			break;
		case Constants.REQUEST_VIDEO_LOCAL:
			if (data != null) {
				Uri selectedImage = data.getData();
				if (selectedImage != null) {
					try {
						Cursor cursor = mActivity.getContentResolver().query(
								selectedImage, null, null, null, null);
						String picturePath;
						// With no cursor the Uri's own path is used; otherwise the path comes from
						// the DATA column of the first row.
						if (cursor == null) {
							picturePath = selectedImage.getPath();
						} else {
							cursor.moveToFirst();
							int idx = cursor
									.getColumnIndex(MediaStore.Video.VideoColumns.DATA);
							try {
								picturePath = cursor.getString(idx);
							} finally {
								cursor.close();
							}
						}
						if (onCapturePrepare != null) {
							onCapturePrepare.onVideo(picturePath);
						}
					} catch (Exception e) {
						// Failures are reported only by a message; unlike the image picker,
						// nothing is logged.
						ToastUtil.showMessage(mActivity, "选择文件失败");

					}
				}
			}
			break;
		}
	}
	
	public interface OnVideoPrepare {
		void onVideo(String path);
	}
	
}

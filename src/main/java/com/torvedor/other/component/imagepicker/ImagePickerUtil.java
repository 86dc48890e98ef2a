/*
 * Lets the user get an image path either by taking a photo or by choosing one from the gallery.
 * open shows a dialog whose choice starts the camera or gallery activity with a request code from
 * Constants. The host activity must pass its results to onActivityResult, which recovers a path
 * and hands it to the OnCapturePrepare callback. Only the camera's target path is kept between the
 * two steps.
 */
package com.torvedor.other.component.imagepicker;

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

public class ImagePickerUtil {

	/**
	 * Set only when the camera is launched, so it stays null if this instance never started a
	 * capture.
	 */
	private String imagePath;
	private Activity mActivity;
	private OnCapturePrepare onCapturePrepare;
	public ImagePickerUtil(Activity activity,OnCapturePrepare onCapturePrepare) {
		this.mActivity = activity;
		this.onCapturePrepare = onCapturePrepare;
	}

	public void open() {
		List<String> items = new ArrayList<String>();
		items.add("拍照");
		items.add("相册");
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
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					"image/*");
			// The gallery request code must not clash with other request codes used by the same
			// activity.
			mActivity.startActivityForResult(i, Constants.REQUEST_GALLERY);	
		}
	}
	
	
	private void openCapture(){
		if (!SDCardUtil.checkSDCardState()) {
			ToastUtil.showMessage(mActivity, "SD卡不可用");
		}else {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera writes its photo to this file because its Uri is sent as EXTRA_OUTPUT;
			// the absolute path is kept for the result step.
			File picture = FileUtil.findUploadPicture(FileUtil.createPictureName());
			imagePath = picture.getAbsolutePath();
			Uri uri = Uri.fromFile(picture);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			mActivity.startActivityForResult(intent, Constants.REQUEST_CAPTURE);
		}
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		switch (requestCode) {
		case Constants.REQUEST_CAPTURE:
			if (StringUtil.isEmpty(imagePath)) {
				ToastUtil.showMessage(mActivity, "添加失败");
			}else {
				File file = new File(imagePath);
				// The callback fires only when the camera actually wrote the file; if no file
				// exists, nothing is shown or reported.
				if (file.exists() && onCapturePrepare != null) {
					onCapturePrepare.onCapture(imagePath);
				}
			}
			break;

		case Constants.REQUEST_GALLERY:
			if (data != null) {
				Uri selectedImage = data.getData();
				if (selectedImage != null) {
					try {
						Cursor cursor = mActivity.getContentResolver().query(
								selectedImage, null, null, null, null);
						String picturePath;
						// A null cursor leaves the Uri's own path as the answer; otherwise the
						// path is read from the DATA column of the first row.
						if (cursor == null) {
							picturePath = selectedImage.getPath();
						} else {
							cursor.moveToFirst();
							int idx = cursor
									.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
							try {
								picturePath = cursor.getString(idx);
							} finally {
								// Closed in finally so the cursor is released even if reading the
								// column throws.
								cursor.close();
							}
						}
						if (onCapturePrepare != null) {
							onCapturePrepare.onCapture(picturePath);
						}
					} catch (Exception e) {
						// Any failure while resolving the path shows a message and skips the
						// callback.
						e.printStackTrace();
						ToastUtil.showMessage(mActivity, "选择文件失败");

					}
				}
			}
			break;
		}
	}
	
	public interface OnCapturePrepare {
		void onCapture(String path);
	}
	
}

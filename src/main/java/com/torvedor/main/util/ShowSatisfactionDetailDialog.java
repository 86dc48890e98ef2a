/*
 * Shows a centered, fixed-width modal listing one row per string from dataList. showAlert inflates
 * the dialog layout and hands its content container to initLayoutContent to fill. It then wires
 * the close icon to dismiss, sizes the window and shows the dialog. It returns the Dialog so the
 * caller can dismiss it later. The static view fields are overwritten on each call, so they refer
 * to the last dialog shown.
 */
package com.torvedor.main.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravatec.activity.R;
import com.torvedor.other.util.PhoneUtil;

import java.util.ArrayList;

/**
 * 展示Dialog
 * 
 */
public class ShowSatisfactionDetailDialog {

	public static final Integer CANCEL_VALUE = 0;
	public static final int OPTION_1 = 1;
	public static final int OPTION_2 = 2;
	public static final int OPTION_3 = 3;
	/**
	 * 关闭按钮
	 */
	private static ImageView iv_close;

	private static ImageView iv_image;

	private static TextView tv_title;

	private static TextView tv_des;

	private static TextView tv_solution;

	public static EditText et_add_name;

	public static EditText et_add_phone;

	/**
	 * show Alert
	 * 
	 * @param context
	 * @param dataList
	 * @param isCancel
	 * @return
	 */
	public static Dialog showAlert(Context context, ArrayList<String> dataList, boolean isCancel) {
		final Dialog dlg = new Dialog(context, R.style.Dialog);

		// 设置布局
		RelativeLayout layout = (RelativeLayout) ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_satisfation_detail, null);

		iv_close = (ImageView) layout.findViewById(R.id.iv_close);

		LinearLayout ll_content_layout = (LinearLayout) layout.findViewById(R.id.ll_content_layout);

		initLayoutContent(context, ll_content_layout, dataList);

		iv_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}

		});

		dlg.setContentView(layout);

		// 调整dialog背景大小
		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.gravity = Gravity.CENTER;

		// The width is PhoneUtil.dip2px(context, 267) and the height wraps the content, so a
		// longer list makes the dialog taller, not wider.
		lp.width = PhoneUtil.dip2px(context, 267);
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

		dlg.onWindowAttributesChanged(lp);

		// With isCancel false the back key does not dismiss the dialog; the close icon or a call
		// on the returned Dialog still can.
		dlg.setCancelable(isCancel);
		dlg.show();

		return dlg;
	}

	private static void initLayoutContent(final Context context, LinearLayout ll_content_layout, final ArrayList<String> dataList) {

		// Clearing first keeps the container to exactly the rows for this list; an empty list
		// leaves it with no rows.
		ll_content_layout.removeAllViews();
		for (int i = 0; i < dataList.size(); i++) {

			View view = View.inflate(context, R.layout.adapter_satisfation_detail, null);

			TextView message = (TextView) view.findViewById(R.id.dialog_message);
			TextView messageCount = (TextView) view.findViewById(R.id.dialog_message_count);
			message.setText(dataList.get(i));

			ll_content_layout.addView(view);
		}
	}

	public interface OnDialogItemClickListener {
		public void onDialogItemClick(int position);
	}
}

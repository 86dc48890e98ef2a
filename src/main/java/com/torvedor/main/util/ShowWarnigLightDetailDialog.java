/*
 * Shows a centered, fixed-width modal describing one item with an image resource, a title, a
 * description and a solution text. showAlert inflates the layout and binds the five views into
 * static fields. It fills them from the arguments, wires the close icon to dismiss, sizes the
 * window and shows the dialog.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravatec.activity.R;
import com.torvedor.other.util.PhoneUtil;

/**
 * 展示Dialog
 * 
 */
public class ShowWarnigLightDetailDialog {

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
	 * @param pic
	 * @param title
	 * @param description
	 * @param solution
	 * @param isCancel
	 * @return
	 */
	public static Dialog showAlert(Context context, int pic,String title,String description,String solution, boolean isCancel) {
		final Dialog dlg = new Dialog(context, R.style.Dialog);

		// 设置布局
		RelativeLayout layout = (RelativeLayout) ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_show_detail, null);

		// These static fields are reassigned on every call, so once a second dialog opens they
		// point at its views, not at the first one's.
		iv_close = (ImageView) layout.findViewById(R.id.iv_close);
		iv_image = (ImageView) layout.findViewById(R.id.iv_image);
		tv_title = (TextView) layout.findViewById(R.id.tv_title);
		tv_des = (TextView) layout.findViewById(R.id.tv_des);
		tv_solution = (TextView) layout.findViewById(R.id.tv_solution);

		iv_image.setImageResource(pic);
		tv_title.setText(title);
		tv_des.setText(description);
		tv_solution.setText(solution);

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

		// The width comes from PhoneUtil.dip2px(context, 267) and the height wraps the texts, so a
		// longer description or solution only makes the dialog taller.
		lp.width = PhoneUtil.dip2px(context, 267);
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

		dlg.onWindowAttributesChanged(lp);

		// isCancel decides whether the back key may dismiss the dialog; it is shown before
		// returning, so callers get a Dialog that is already visible.
		dlg.setCancelable(isCancel);
		dlg.show();

		return dlg;
	}

	public interface OnDialogItemClickListener {
		public void onDialogItemClick(int position);
	}
}

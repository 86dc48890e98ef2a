package com.torvedor.help.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dravatec.activity.R;
import com.torvedor.other.util.PhoneUtil;

/**
 * Dialog asking for a name and a phone number. The static fields hold the fields of the dialog
 * shown last, so the confirm listener can read them.
 */
public class AddPhoneNumberDialog {

	public static EditText et_add_name;

	public static EditText et_add_phone;

	/**
	 * Each button hands the dialog to its listener, which closes it (a null listener just closes
	 * it). Confirm does not close the dialog by itself, so a refused input leaves it open.
	 */
	public static Dialog showAlert(Context context, String negText,
			final DialogInterface.OnClickListener neg, String posText,
			final DialogInterface.OnClickListener pos, boolean isCancel) {
		final Dialog dlg = new Dialog(context, R.style.Dialog);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.dialog_add_phone, null);
		et_add_name = (EditText) layout.findViewById(R.id.et_add_name);
		et_add_phone = (EditText) layout.findViewById(R.id.et_add_phone);
		Button button_neg = (Button) layout.findViewById(R.id.button_neg);
		Button button_pos = (Button) layout.findViewById(R.id.button_pos);
		button_neg.setText(negText);
		button_neg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (neg == null) {
					dlg.dismiss();
				} else {
					neg.onClick(dlg, DialogInterface.BUTTON_NEGATIVE);
				}
			}
		});
		button_pos.setText(posText);
		button_pos.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (pos == null) {
					dlg.dismiss();
				} else {
					pos.onClick(dlg, DialogInterface.BUTTON_POSITIVE);
				}
			}
		});

		dlg.setContentView(layout);
		// 控制dialog的宽度
		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.gravity = Gravity.CENTER;
		lp.width = PhoneUtil.dip2px(context, 267);
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dlg.onWindowAttributesChanged(lp);
		dlg.setCancelable(isCancel);
		dlg.show();
		return dlg;
	}
}

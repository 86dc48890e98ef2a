/*
 * Builds and shows a modal date-picker dialog that writes the chosen date into a TextView.
 * showAlert inflates the layout and seeds the picker. It then wires both buttons to dismiss the
 * dialog, sizes the window, shows it and returns it. The option codes and the position callback
 * are declared for callers.
 */
package com.torvedor.other.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dajia.android.base.util.StringUtil;
import com.dravatec.activity.R;

public class DatePickerDialogUtil {

	public static final Integer CANCEL_VALUE = 0;

	public static final int OPTION_1 = 1;

	public static final int OPTION_2 = 2;
	
	public static final int OPTION_3 = 3;

	public interface OnDialogItemClickListener {
		public void onDialogItemClick(int position);
	}

	public static Dialog showAlert(Context context,
			int year, int month, int dayOfMonth, final TextView tv_accident_date, boolean isCancel) {
		final Dialog dlg = new Dialog(context, R.style.Dialog);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(
				R.layout.dialog_date_picker, null);

		final DatePicker dialog_date_picker = (DatePicker) layout
				.findViewById(R.id.dialog_date_picker);
		final Button button_pos = (Button) layout
				.findViewById(R.id.button_pos);
		final Button button_neg = (Button) layout
				.findViewById(R.id.button_neg);

		// String.valueOf of an int always has at least one digit (0 gives "0"), so this check
		// tests the text rather than whether year is a real date; month is zero-based, as
		// DatePicker expects.
		if ((!StringUtil.isEmpty(String.valueOf(year)))) {
			dialog_date_picker.updateDate(year, month, dayOfMonth);
		}
		button_neg.setText("取消");
		button_neg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
		button_pos.setText("确定");
		button_pos.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The output is year-month-day without zero padding; getMonth() is zero-based, so
				// month index 0 and day 5 end as ...-1-5.
				tv_accident_date.setText(dialog_date_picker.getYear() + "-"
						+ (dialog_date_picker.getMonth() + 1) + "-"
						+ dialog_date_picker.getDayOfMonth());
				dlg.dismiss();
			}
		});

		dlg.setContentView(layout);
		// 控制dialog的宽度
		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.gravity = Gravity.CENTER;
		// A fixed width of 267 dp is converted to pixels and the height wraps the content;
		// onWindowAttributesChanged applies these values to the window.
		lp.width = PhoneUtil.dip2px(context, 267);
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dlg.onWindowAttributesChanged(lp);
		// isCancel decides whether the back key can cancel the dialog.
		dlg.setCancelable(isCancel);
		dlg.show();

		return dlg;
	}
	
}

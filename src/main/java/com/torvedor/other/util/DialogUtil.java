package com.torvedor.other.util;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravatec.activity.R;

import java.util.List;

/**
 * Builds and shows the app's centred confirm dialog and its item-list dialog.
 */
public class DialogUtil {

	public interface OnDialogItemClickListener {
		public void onDialogItemClick(int item);
	}

	/**
	 * A button whose text is null is hidden. A button whose listener is null just closes the dialog;
	 * otherwise the listener gets the dialog and closes it itself. A dialog with neither button
	 * closes on BACK.
	 */
	public static Dialog showAlert(Context context, String message, String negText,
			DialogInterface.OnClickListener neg, String posText,
			DialogInterface.OnClickListener pos, boolean isCancel) {
		return showAlert(context, message, negText, neg, posText, pos, isCancel, false);
	}

	/**
	 * As above; with dismissAfterClick each button also closes the dialog after its listener ran.
	 */
	public static Dialog showAlert(Context context, String message, String negText,
			DialogInterface.OnClickListener neg, String posText,
			DialogInterface.OnClickListener pos, boolean isCancel, boolean dismissAfterClick) {
		final Dialog dlg = new Dialog(context, R.style.Dialog);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.dialog_alert, null);
		TextView tv_message = (TextView) layout.findViewById(R.id.tv_dialog_message);
		tv_message.setText(message);
		initButton(dlg, (Button) layout.findViewById(R.id.button_neg), negText, neg,
				DialogInterface.BUTTON_NEGATIVE, dismissAfterClick);
		initButton(dlg, (Button) layout.findViewById(R.id.button_pos), posText, pos,
				DialogInterface.BUTTON_POSITIVE, dismissAfterClick);
		return show(context, dlg, layout, isCancel || negText == null && posText == null);
	}

	/**
	 * One row per item; a tap closes the dialog and reports the item's 0-based index in the list.
	 * The cancel button only cancels the dialog (cancelListener may be null).
	 */
	public static Dialog showAlert(Context context, String title, List<String> items,
			String cancelText, final OnDialogItemClickListener listener,
			DialogInterface.OnCancelListener cancelListener) {
		final Dialog dlg = new Dialog(context, R.style.Dialog);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.dialog_alert_list, null);
		TextView tv_title = (TextView) layout.findViewById(R.id.tv_dialog_title);
		if (title == null) {
			tv_title.setVisibility(View.GONE);
		} else {
			tv_title.setText(title);
		}
		LinearLayout ll_items = (LinearLayout) layout.findViewById(R.id.ll_dialog_items);
		int padding = PhoneUtil.dip2px(context, 12);
		for (int i = 0; i < items.size(); i++) {
			final int item = i;
			TextView tv_item = new TextView(context);
			tv_item.setText(items.get(i));
			tv_item.setTextSize(16);
			tv_item.setTextColor(context.getResources().getColor(R.color.color_1e1c1d));
			tv_item.setGravity(Gravity.CENTER);
			tv_item.setPadding(padding, padding, padding, padding);
			tv_item.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dlg.dismiss();
					if (listener != null) {
						listener.onDialogItemClick(item);
					}
				}
			});
			ll_items.addView(tv_item);
		}
		Button button_cancel = (Button) layout.findViewById(R.id.button_cancel);
		button_cancel.setText(cancelText);
		button_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.cancel();
			}
		});
		dlg.setOnCancelListener(cancelListener);
		return show(context, dlg, layout, true);
	}

	public static void initButton(final Dialog dlg, Button button, String text,
			final DialogInterface.OnClickListener listener, final int which,
			final boolean dismissAfterClick) {
		if (text == null) {
			button.setVisibility(View.GONE);
			return;
		}
		button.setText(text);
		button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener == null) {
					dlg.dismiss();
					return;
				}
				listener.onClick(dlg, which);
				if (dismissAfterClick) {
					dlg.dismiss();
				}
			}
		});
	}

	/**
	 * Shows the dialog centred, 267 dp wide, with the given content.
	 */
	public static Dialog show(Context context, Dialog dlg, View layout, boolean isCancel) {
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

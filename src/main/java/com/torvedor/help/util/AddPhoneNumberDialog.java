package com.torvedor.help.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dravatec.activity.R;
import com.torvedor.other.util.DialogUtil;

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
		DialogUtil.initButton(dlg, (Button) layout.findViewById(R.id.button_neg), negText, neg,
				DialogInterface.BUTTON_NEGATIVE, false);
		DialogUtil.initButton(dlg, (Button) layout.findViewById(R.id.button_pos), posText, pos,
				DialogInterface.BUTTON_POSITIVE, false);
		return DialogUtil.show(context, dlg, layout, isCancel);
	}
}

/*
 * Shows a centred modal dialog that lists eight float scores, one per text row, with a close icon
 * as its only control. showAlert inflates the layout, fills the rows, wires the close icon to
 * dismiss, sizes the window and shows it, all in one call, and returns the dialog. The close icon
 * view is kept in a static field, so it is shared by every call.
 */
package com.torvedor.help.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravatec.activity.R;
import com.torvedor.other.util.PhoneUtil;

public class ShowScoreDetailDialog {
	
	/**
	 * Reassigned on every showAlert call, so it always refers to the most recently created
	 * dialog's close icon.
	 */
	private static ImageView iv_close;
	
	private static ImageView iv_image;
	
	public static final int OPTION_1 =1;
	
	public static final int OPTION_2 =2;
	
	public static final int OPTION_3 =3;
	
	public static final Integer CANCEL_VALUE =0;

	public static EditText et_add_phone;

	public static EditText et_add_name;

	private static TextView tv_title;

	private static TextView tv_solution;

	private static TextView tv_des;
	
	public interface OnDialogItemClickListener{
		
		 public  void onDialogItemClick(int iterm);
	}

	/**
	 * Values map to rows in order, value1 to tv_iterm1 through value8 to tv_iterm8; flag becomes
	 * the dialog's cancelable setting.
	 */
	public static Dialog showAlert(final Context context,Float value1,Float value2,Float value3,Float value4,Float value5,Float value6,Float value7,Float value8,boolean flag){

		final Dialog dlg = new Dialog(context,R.style.Dialog);
		final  LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.dialog_show_iterm, null);
		iv_close = (ImageView)layout.findViewById(R.id.iv_close);
		TextView tv_iterm1 = (TextView) layout.findViewById(R.id.tv_iterm1);
		TextView tv_iterm2 = (TextView) layout.findViewById(R.id.tv_iterm2);
		TextView tv_iterm3 = (TextView) layout.findViewById(R.id.tv_iterm3);
		TextView tv_iterm4 = (TextView) layout.findViewById(R.id.tv_iterm4);
		TextView tv_iterm5 = (TextView) layout.findViewById(R.id.tv_iterm5);
		TextView tv_iterm6 = (TextView) layout.findViewById(R.id.tv_iterm6);
		TextView tv_iterm7 = (TextView) layout.findViewById(R.id.tv_iterm7);
		TextView tv_iterm8 = (TextView) layout.findViewById(R.id.tv_iterm8);
		
		// Float.toString is used, so 4.5f shows as "4.5" and 3f as "3.0"; a null value throws
		// NullPointerException.
		tv_iterm1.setText(value1.toString());
		tv_iterm2.setText(value2.toString());
		tv_iterm3.setText(value3.toString());
		tv_iterm4.setText(value4.toString());
		tv_iterm5.setText(value5.toString());
		tv_iterm6.setText(value6.toString());
		tv_iterm7.setText(value7.toString());
		tv_iterm8.setText(value8.toString());
		
		// Dismisses only this call's dialog, which the listener captures through the final local
		// dlg.
		iv_close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.dismiss();

			}
		});
        
		
		dlg.setContentView(layout);
		
		// The window parameters are read from the dialog after setContentView and changed in
		// place.
		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.gravity = Gravity.CENTER;
		
	    // The width is fixed at 267dp converted to pixels while the height wraps, so the eight
	    // rows decide the dialog's height.
	    lp.width=PhoneUtil.dip2px(context, 267);
	    lp.height=WindowManager.LayoutParams.WRAP_CONTENT;
	    // Pushes the changed parameters (centre gravity, width, height) to the dialog's window
	    // before it is shown.
	    dlg.onWindowAttributesChanged(lp);
		// When flag is false, the back key does not close the dialog, so the close icon is the
		// only way out.
		dlg.setCancelable(flag);
		dlg.show();
		// The dialog is returned already showing, so a caller can dismiss it from code.
		return dlg;

	}
	
}

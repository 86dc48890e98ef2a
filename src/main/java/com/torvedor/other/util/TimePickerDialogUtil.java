/*
 * Builds and shows a centered dialog with a DatePicker and a 24-hour TimePicker, both preset from
 * the given values. The confirm button writes the picked date and time as text into the given
 * TextView and closes the dialog. The cancel button only closes it. The dialog is returned already
 * shown, so the caller can keep it and dismiss it later.
 */
package com.torvedor.other.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.dajia.android.base.util.StringUtil;
import com.dravatec.activity.R;

/**
 * Time Picker Dialog to choose date and time (year, month, day, hour and minute)
 *
 */
public class TimePickerDialogUtil {

    public static final int OPTION_1 = 1;
    public static final int OPTION_2 = 2;
    public static final int OPTION_3 = 3;
    public static final Integer CANCEL_VALUE = 0;

    /**
     * month is the zero-based index that DatePicker uses, hour runs 0 to 23 and min 0 to 59;
     * cancelable only governs the back key and outside touches, since both buttons close the
     * dialog either way.
     */
    public static Dialog showAlert(Context cxt, int year, int month, int date, final TextView tv_accident_date, int hour, int min, boolean cancelable) {
        final Dialog dlg = new Dialog(cxt, R.style.Dialog);
        //使用LayoutInflater得到布局
        LinearLayout rootView = (LinearLayout) ((LayoutInflater) cxt.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_time_picker, null);
        final DatePicker dialog_date_picker = (DatePicker)rootView.findViewById(R.id.dialog_date_picker);
        final TimePicker dialog_time_picker = (TimePicker)rootView.findViewById(R.id.dialog_time_picker);
        Button button_pos = (Button)rootView.findViewById(R.id.button_pos);
        Button button_neg = (Button)rootView.findViewById(R.id.button_neg);
        //set date and time
        if(!StringUtil.isEmpty(year+"")){
            //更新DatePicker上的值
            dialog_date_picker.updateDate(year, month, date);
            //设置为24小时制
            dialog_time_picker.setIs24HourView(true);
            // The 24-hour mode set just above lets hour go in unchanged, so 15 shows as 15 rather
            // than 3 PM.
            dialog_time_picker.setCurrentHour(hour);
            dialog_time_picker.setCurrentMinute(min);
        }
        //设置取消按钮
        button_neg.setText("取消");
        button_neg.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }});
        //设置确定按钮
        button_pos.setText("确定");
        button_pos.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // getMonth is zero-based, hence the +1, and no zero padding is added, so month
                // index 0, day 5, hour 9 and minute 5 are written as year-1-5 9:5.
                tv_accident_date.setText(dialog_date_picker.getYear()+"-"+(dialog_date_picker.getMonth()+1)+"-"+dialog_date_picker.getDayOfMonth()
                        +" "+dialog_time_picker.getCurrentHour()+":"+dialog_time_picker.getCurrentMinute());
                dlg.dismiss();
            }});

        //定义Dialog布局和参数
        dlg.setContentView(rootView);
        // The attributes are edited in place and passed back through onWindowAttributesChanged
        // before show, so the dialog opens centered at this width.
        Window dlgWindow = dlg.getWindow();
        WindowManager.LayoutParams lp = dlgWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        // The width is fixed at what PhoneUtil.dip2px returns for 267, while the height follows
        // the content.
        lp.width = PhoneUtil.dip2px(cxt, 267.0F);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        //将属性设置给窗体
        dlg.onWindowAttributesChanged(lp);
        dlg.setCancelable(cancelable);
        dlg.show();
        return dlg;
    }

    /**
     * Callback that receives the index of a clicked dialog item.
     */
    public interface OnDialogItemClickListener {

        /**
         *
         * @param index - the index of the item has been clicked
         */
        void onDialogItemClick(int index);
    }
}

/*
 * Drives a countdown on a TextView used as a button: each tick disables it, shows the remaining
 * whole seconds and applies the timing color and background, and finish restores the normal ones,
 * sets the end text and re-enables it. Text colors change only when a Context was passed in, so
 * the first constructor leaves the text color untouched throughout.
 */
package com.torvedor.login.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.dravatec.activity.R;

public class MyCountTimer extends CountDownTimer {
	/**
	 * With the 1000 ms interval passed below, this gives about 61 ticks before onFinish.
	 */
	public final static int TIME_COUNT = 61000;// --预设的总时长
	private TextView btn;
	private int normalColor = R.color.color_ffffff;
	private int timingColor = R.color.color_ffffff;
	private int normalColorbg = R.drawable.text_2a3397_border1;
	private int timingColorbg = R.drawable.text_2a3397_border1;
	private int endStrRid;
	private Context context;

	
	public MyCountTimer(long millisInFuture, long countDownInterval,
			TextView btn, int endStrRid) {
		super(millisInFuture, countDownInterval);
		this.btn = btn;
		this.endStrRid = endStrRid;

	}
	public MyCountTimer( Context context, TextView btn)
	{
		super(TIME_COUNT, 1000);// 第一个参数为总时长,以毫秒为单位；第二个为更新时间间隔；
		// Applied at once, before any tick, so the button shows the normal color from the start.
		btn.setTextColor(context.getResources().getColor(normalColor));
		this.btn = btn;
		this.context=context;
		this.endStrRid = R.string.get_replay;//重新点击发送后修改开始的发送按钮字体

	}
	
	
	public MyCountTimer( Context context, TextView btn, int endStrRid)
	{
		super(TIME_COUNT, 1000);// 第一个参数为总时长,以毫秒为单位；第二个为更新时间间隔；
		this.btn = btn;
		this.endStrRid = endStrRid;//重新点击发送后修改开始的发送按钮字体
        this.context=context;
	}
	
	public MyCountTimer( Context context, TextView tv_varify, int normalColor, int timingColor, int normalColorbg, int timingColorbg)
	{
		// Delegating applies the default normalColor to the text straight away; the custom colors
		// stored after it take effect only from the first tick or the finish.
		this(context, tv_varify);
		this.context=context;
		this.normalColor = normalColor;                     //设置正常时的字体颜色
		this.timingColor = timingColor;            //设置计时时的字体颜色
		this.normalColorbg = normalColorbg;
		this.timingColorbg = timingColorbg;

	}
	// 计时完毕时出发
	@Override
	public void onFinish() {
		// A zero color id or a null context skips recoloring, leaving whatever color the text
		// already has.
		if (normalColor>0 && context != null) {
			btn.setTextColor(context.getResources().getColor(normalColor));
		}
		btn.setText(endStrRid);
		btn.setBackgroundResource(normalColorbg);
		btn.setEnabled(true);
	}

	// 计时过程显示
	@Override
	public void onTick(long millisUntilFinished) {
		if (timingColor>0 && context != null) {
			btn.setTextColor(context.getResources().getColor(timingColor));
		}
		btn.setEnabled(false);
		btn.setBackgroundResource(timingColorbg);
		// Integer division truncates, so 60998 ms remaining shows "60s".
		btn.setText(millisUntilFinished / 1000 + "s");
	}
}

/*
 * Applies theme colors to views in one place. Each setter resolves a color resource through the
 * held Context and sets it as a text or background color. One shared instance is created on the
 * first getInstance call and keeps that call's Context.
 */
package com.torvedor.other.common.skin;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dravatec.activity.R;
import com.torvedor.main.view.TopbarView;

/**
 * 皮肤管理器：如果改变皮肤，必须使用它
 */
public class SkinManager {

	/**
	 * Created lazily by getInstance and then reused for every later call.
	 */
	private static SkinManager skinManager;
	private Context context;

	private SkinManager(Context context) {
		this.context = context;
	}

	/**
	 * 单例模式
	 */
	public static SkinManager getInstance(Context context) {
		// After the first call, the Context argument is ignored and the instance keeps the first
		// one.
		if (skinManager == null) {
			skinManager = new SkinManager(context);
		}
		return skinManager;
	}

	/**
	 * 设置菜单：统一入口
	 * 
	 * @param textView
	 * @param isSelected
	 */
	public void setMenu(TextView textView, boolean isSelected) {
		// Selected menus get white text, and the rest get the 666666 gray.
		if (isSelected)
			textView.setTextColor(getColorValue(R.color.color_white));
		else
			textView.setTextColor(getColorValue(R.color.color_666666));
	}

	/**
	 * 设置社区图标
	 * 
	 * @param view
	 * @param textView
	 * @param isSelected
	 */
	@Deprecated
	public void setCommunity(View view, TextView textView, boolean isSelected) {
		// Selected gives a main-theme background with white text. Unselected gives a transparent
		// background with gray text.
		if (isSelected) {
			view.setBackgroundColor(getColorValue(R.color.main_theme));
			textView.setTextColor(getColorValue(R.color.color_white));
		}
		else {
			view.setBackgroundColor(getColorValue(R.color.color_transparent));
			textView.setTextColor(getColorValue(R.color.color_666666));
		}
	}

	// 设置顶部导航背景颜色
	public void setTopbarView(TopbarView topbarView) {
		topbarView.setBackgroundColor(getColorValue(R.color.main_theme));
	}

	// 设置顶部导航背景颜色
	public void setTopbarView(View topView) {
		topView.setBackgroundColor(getColorValue(R.color.main_theme));
	}

	/**
	 * 根据color获取颜色值
	 * 
	 * @param colorRes
	 *            颜色
	 */
	public int getColorValue(int colorRes) {
		// Every setter in this class resolves its color here, through the stored Context's
		// Resources.
		return context.getResources().getColor(colorRes);
	}

	/**
	 * 设置名称颜色
	 * 
	 * @param user_name
	 */
	public void setName(TextView user_name) {
		user_name.setTextColor(getColorValue(R.color.main_theme));
	}

	/**
	 * 设置我的选项图标
	 * 
	 * @param view
	 * @param textView
	 * @param isSelected
	 */
	public void setOption(View view, TextView textView, boolean isSelected) {
		// Uses the same selected and unselected color pairs as setCommunity.
		if (isSelected) {
			view.setBackgroundColor(getColorValue(R.color.main_theme));
			textView.setTextColor(getColorValue(R.color.color_white));
		}
		else {
			view.setBackgroundColor(getColorValue(R.color.color_transparent));
			textView.setTextColor(getColorValue(R.color.color_666666));
		}
	}
}

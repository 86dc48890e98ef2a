package com.torvedor.other.common.widget.emoji.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.torvedor.other.common.widget.emoji.EmojiParser;
import com.torvedor.other.util.PhoneUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Converts between message text, where a face is its "[name]" token, and displayed text, where
 * the token is covered by the face's image.
 */
public class ParseEmojiMsgUtil {

	private static final Pattern FACE_PATTERN = Pattern.compile("\\[([^\\[\\]]+)\\]");

	/**
	 * The text with each known token shown as its image (20dp). Unknown tokens stay text; null
	 * gives empty text.
	 */
	public static SpannableString getExpressionString(Context context, String str) {
		SpannableString spannable = new SpannableString(str == null ? "" : str);
		int size = PhoneUtil.dip2px(context, 20);
		Matcher matcher = FACE_PATTERN.matcher(spannable);
		while (matcher.find()) {
			int resId = EmojiParser.getFaceRes(matcher.group(1));
			if (resId != 0) {
				Drawable drawable = context.getResources().getDrawable(resId);
				drawable.setBounds(0, 0, size, size);
				spannable.setSpan(new ImageSpan(drawable, matcher.group(), ImageSpan.ALIGN_BOTTOM),
						matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return spannable;
	}

	/**
	 * The message to send for the input's text. A face's image covers its own token, so the plain
	 * text already holds the tokens.
	 */
	public static String convertToMsg(CharSequence cs, Context context) {
		if (cs == null) {
			return "";
		}
		return cs.toString();
	}
}

package com.torvedor.other.common.widget.emoji;

import android.content.Context;

import com.dravatec.activity.R;

/**
 * The app's faces and their forms: the "[name]" token kept in messages, the image that shows it,
 * and the unicode emoji that other input methods send for it. parseEmoji turns those emoji into
 * tokens.
 */
public class EmojiParser {

	public static final String[] FACE_NAMES = { "smile", "laugh", "wink", "love", "cool",
			"surprise", "cry", "angry" };

	public static final int[] FACE_RES = { R.drawable.emoji_smile, R.drawable.emoji_laugh,
			R.drawable.emoji_wink, R.drawable.emoji_love, R.drawable.emoji_cool,
			R.drawable.emoji_surprise, R.drawable.emoji_cry, R.drawable.emoji_angry };

	private static final int[] FACE_UNICODES = { 0x1F60A, 0x1F604, 0x1F609, 0x1F60D, 0x1F60E,
			0x1F62E, 0x1F622, 0x1F620 };

	private static EmojiParser instance;

	private EmojiParser() {
	}

	public static synchronized EmojiParser getInstance(Context context) {
		if (instance == null) {
			instance = new EmojiParser();
		}
		return instance;
	}

	/** The token of a face, e.g. "[smile]". */
	public static String getToken(int index) {
		return "[" + FACE_NAMES[index] + "]";
	}

	/** The image of the face with this name, or 0 for an unknown name. */
	public static int getFaceRes(String name) {
		for (int i = 0; i < FACE_NAMES.length; i++) {
			if (FACE_NAMES[i].equals(name)) {
				return FACE_RES[i];
			}
		}
		return 0;
	}

	/**
	 * Replaces each known unicode emoji in the text with its token; other text is kept. Null stays
	 * null.
	 */
	public String parseEmoji(String content) {
		if (content == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(content.length());
		int i = 0;
		while (i < content.length()) {
			int codePoint = content.codePointAt(i);
			int face = -1;
			for (int j = 0; j < FACE_UNICODES.length; j++) {
				if (FACE_UNICODES[j] == codePoint) {
					face = j;
				}
			}
			if (face >= 0) {
				sb.append(getToken(face));
			} else {
				sb.appendCodePoint(codePoint);
			}
			i += Character.charCount(codePoint);
		}
		return sb.toString();
	}
}

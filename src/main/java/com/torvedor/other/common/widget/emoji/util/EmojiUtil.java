/*
 * Turns raw text into a displayable span in two steps: EmojiParser rewrites the content, then
 * ParseEmojiMsgUtil builds the SpannableString from that rewritten text.
 */
package com.torvedor.other.common.widget.emoji.util;

import android.content.Context;
import android.text.SpannableString;

import com.torvedor.other.common.widget.emoji.EmojiParser;

public class EmojiUtil {

    /**
     * 将内容中的表情解析为可显示的内容
     * @param context 上下文
     * @param content 原始内容
     * @return 表情内容
     */
    public static SpannableString showEmoji(Context context, String content) {
        //先转换为unicode编码，再解析为表情
        String _content = EmojiParser.getInstance(context).parseEmoji(content);
        SpannableString spanableInfo = ParseEmojiMsgUtil.getExpressionString(context, _content);

        return spanableInfo;
    }

}

/*
 * Prefixes a TextView's current text with an inline icon by placing a VerticalImageSpan over an
 * added leading character. A null view or zero resource id leaves the text unchanged, and calling
 * it twice adds a second icon.
 */
package com.cynoto.gee.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.widget.TextView;

import com.cynoto.gee.mvp.view.widget.VerticalImageSpan;

/**
 * Description: 混合文本工具类<br/>
 *     前缀图标是为了处理有些文本前面需要加一个小图标的需求
 */
public class MulticTextUtil {

    /**
     * 在TextView的开头加一个图标<br/>
     * 图标加在TextView的开头的第一个字符上
     * @param context Context
     * @param textView 需要处理的文本控件
     * @param hintImgResId 图标的资源id
     */
    public static void addIcon2TextHeader(
            Context context, TextView textView, int hintImgResId) {
        if(textView != null && hintImgResId != 0) {
            VerticalImageSpan span = new VerticalImageSpan(context, hintImgResId);
            // Two spaces are prepended: the span covers the first (index 0 to 1) and the second
            // separates the icon from the text. Spans on the old text are dropped because getText
            // is concatenated into a plain String.
            SpannableString oldString = new SpannableString("  " + textView.getText());
            oldString.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(oldString);
        }
    }
}

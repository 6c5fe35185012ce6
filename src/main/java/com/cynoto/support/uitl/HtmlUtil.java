package com.cynoto.support.uitl;

import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

/**
 * 文本样式工具
 */
public class HtmlUtil {

    /**
     * Sets text on the view, underlined over its whole length.
     */
    public static void setTextUnderline(TextView textView, String text) {
        if (textView == null || text == null) {
            return;
        }
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new UnderlineSpan(), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
    }

    /**
     * HTML text (e.g. a change log with &lt;br&gt;) as styled text; null or empty gives "".
     */
    public static Spanned exchangeString2Html(String source) {
        if (TextUtils.isEmpty(source)) {
            return new SpannableString("");
        }
        return Html.fromHtml(source);
    }
}

package com.cynoto.support.uitl;

import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.TextView;

/**
 * 文本排版工具
 */
public class TextHelper {

    /**
     * Re-wraps the view's text at any character, so a long url fills each line instead of
     * breaking at word boundaries. Uses the view's width without padding; gives "" before the view
     * has a width or when it has no text.
     */
    public static String autoSplitText(TextView textView) {
        String rawText = textView.getText().toString();
        Paint paint = textView.getPaint();
        float width = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        if (TextUtils.isEmpty(rawText) || width <= 0) {
            return "";
        }
        String[] rawLines = rawText.replaceAll("\r", "").split("\n");
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < rawLines.length; i++) {
            String line = rawLines[i];
            if (paint.measureText(line) <= width) {
                result.append(line);
            } else {
                float lineWidth = 0;
                for (int j = 0; j < line.length(); j++) {
                    char c = line.charAt(j);
                    float charWidth = paint.measureText(String.valueOf(c));
                    // A line always takes its first character, even one wider than the view.
                    if (lineWidth == 0 || lineWidth + charWidth <= width) {
                        result.append(c);
                        lineWidth += charWidth;
                    } else {
                        result.append('\n');
                        lineWidth = 0;
                        j--;
                    }
                }
            }
            if (i < rawLines.length - 1) {
                result.append('\n');
            }
        }
        return result.toString();
    }
}

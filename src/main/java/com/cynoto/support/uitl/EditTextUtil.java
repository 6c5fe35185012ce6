/*
 * Puts the cursor after the last character of the text; a null view is ignored.
 */
package com.cynoto.support.uitl;

import android.widget.EditText;

/**
 * 输入框工具
 */
public class EditTextUtil {

    /**
     * 光标移到文字末尾
     */
    public static void setCursor2Last(EditText editText) {
        if (editText != null) {
            editText.setSelection(editText.getText().length());
        }
    }
}

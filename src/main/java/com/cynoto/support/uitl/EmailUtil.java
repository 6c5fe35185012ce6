/*
 * Suggests complete email addresses from a partly typed one, using a string-array resource of
 * postfixes that is loaded once and cached in a static field.
 */
package com.cynoto.support.uitl;

import android.content.Context;

import com.cynoto.support.R;

import java.util.ArrayList;
import java.util.List;

public class EmailUtil {

    private static String[] mEmailPostfixArray;

    /**
     * 邮箱自动补全
     *
     * @param context
     * @param inputText 输入的邮箱
     * @return
     */
    public static List<String> getEmailPostfixList(Context context, String inputText) {
        // Loaded on first use and cached for the life of the process; later calls do not read the
        // resource again.
        if (mEmailPostfixArray == null || mEmailPostfixArray.length == 0) {
            mEmailPostfixArray = context.getResources().getStringArray(R.array.email_postfix_array);
        }
        List<String> emailPostfixList = new ArrayList<String>();
        if (inputText != null && inputText.length() > 0 && inputText.contains("@")) {
            for (String emailPostfix : mEmailPostfixArray) {
                String filter = inputText.substring(inputText.indexOf("@") + 1, inputText.length());
                if (emailPostfix != null && emailPostfix.contains(filter)) {
                    String autoEmail = inputText.substring(0, inputText.indexOf("@")) + emailPostfix;
                    emailPostfixList.add(autoEmail);
                }
            }
        }
        return emailPostfixList;
    }

}

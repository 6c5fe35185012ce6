/*
 * Checks passwords by throwing ValidateException that carries a string resource id for the first
 * failed rule; returning normally means the input passed.
 */
package com.cynoto.validator;

import android.text.TextUtils;

import com.cynoto.R;
import com.cynoto.support.uitl.RegUtil;

/**
 * 用户信息验证器
 *
 */

public class UserInfoValidator {

    public static void validatePassword(String password) {

        // TextUtils.isEmpty treats null as empty, so null fails here before any regex check.
        if (TextUtils.isEmpty(password)) {
            throw new ValidateException(R.string.password_is_invalid);
        }

        if (RegUtil.isContainsChinese(password)) {
            throw new ValidateException(R.string.muser_pwd_not_support_chinese);
        }

        if (!RegUtil.isUserPasswordValid(password)) {
            throw new ValidateException(R.string.new_pwd_invalid);
        }
    }

    public static void validatePassword(String password, String passwordConfirm) {
        validatePassword(password);
        // The password is non-null here, since the check above throws on null; a null confirmation
        // counts as a mismatch.
        if (!password.equals(passwordConfirm)) {
            throw new ValidateException(R.string.pwd_not_eq_confirm);
        }
    }
}

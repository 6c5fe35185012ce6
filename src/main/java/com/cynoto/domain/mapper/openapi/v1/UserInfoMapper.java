/*
 * Converts a user-profile API response into a User, reading profile fields from trans_data.profile
 * and the rename permission from trans_data.modifiable.username. When a nested object is missing,
 * an empty JSONObject takes its place, so each field falls back to its default. The method returns
 * null only for a null response. Any other input yields a User, which stays unfilled when
 * trans_data is absent.
 */
package com.cynoto.domain.mapper.openapi.v1;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.user.User;

import org.json.JSONObject;

/**
 *
 * <h3> description 功能说明:用户信息mapper、格式转化
 */
public class UserInfoMapper implements ApiMapper<User> {

    @Override
    public User transform(JSONObject response) {

        User user = null;
        if (response != null) {

            user = new User();

            try {
                JSONObject data = response.optJSONObject("trans_data");
                if (data != null) {

                    JSONObject profile = data.optJSONObject("profile");
                    if (profile == null) {
                        profile = new JSONObject();
                    }
                    JSONObject avatars = profile.optJSONObject("avatars");
                    // Only the "b" entry of avatars is used, and with no avatars object the URL is
                    // the empty string.
                    String avatarUrl = avatars != null ? avatars.optString("b") : "";
                    String username = profile.optString("username", "N/A");
                    String uid = profile.optString("uid");
                    String email = profile.optString("email", "");
                    String mobile = profile.optString("mobile", "");
                    String cc = profile.optString("cc", "");
                    // A missing sex field gives 1, and has_mobile counts as bound only when it
                    // equals 1.
                    int gender = profile.optInt("sex", 1);
                    boolean isMobileBinded = profile.optInt("has_mobile") == 1;

                    user.setAvatarUrl(avatarUrl);

                    user.setUid(uid);
                    user.setUserName(username);
                    user.setEmail(email);
                    user.setMobile(mobile);
                    user.setCc(cc);
                    user.setGender(gender);
                    user.setMobielBinded(isMobileBinded);

                    JSONObject modifiable = data.optJSONObject("modifiable");
                    JSONObject rename = modifiable != null
                            ? modifiable.optJSONObject("username") : null;
                    if (rename == null) {
                        rename = new JSONObject();
                    }

                    // A missing is_rename_code gives -1, so username reset is allowed only when
                    // the server sends exactly 0.
                    int renameCode = rename.optInt("is_rename_code", -1);
                    String renameMsg = rename.optString("is_rename_msg");

                    user.setCanResetUsername(renameCode == 0);
                    user.setRenameMsg(renameMsg);
                }

            } catch (Exception e) {
                // On any exception the partly filled User is still returned.
                e.printStackTrace();
            }

        }

        return user;

    }

}

/*
 * Extracts the md5 and file reference of a profile, but only when the response reports success.
 * Any other case returns null: a null response, a nonzero code or trans_code, or an empty or
 * missing "trans_data" object.
 */
package com.cynoto.domain.mapper.app.v1;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.funcfilter.ProfileFileInfo;

import org.json.JSONObject;

public class CheckProfileMapper implements ApiMapper<ProfileFileInfo> {

    @Override
    public ProfileFileInfo transform(JSONObject response) {
        ProfileFileInfo profileFileInfo = null;

        if (response != null) {
            String code = response.optString("code");
            String tranc_code = response.optString("trans_code");
            // optString turns the number 0 into "0", so both string and numeric zero codes count
            // as success.
            if ("0".equals(code) && "0".equals(tranc_code)) {
                JSONObject tranc_data = response.optJSONObject("trans_data");
                // An empty "trans_data" object is treated like a missing one and yields null.
                if (tranc_data != null && tranc_data.length() > 0) {
                    profileFileInfo = new ProfileFileInfo();
                    profileFileInfo.setMd5(tranc_data.optString("md5"));
                    profileFileInfo.setFile(tranc_data.optString("file"));
                }
            }
        }

        return profileFileInfo;
    }

}

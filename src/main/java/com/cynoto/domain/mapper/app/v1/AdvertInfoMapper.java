/*
 * Turns the response's "trans_data" object into an AdvertInfo holding the display window,
 * duration, redirect target and share texts. A missing or non-object "trans_data", or a null
 * response, raises an exception. The catch block prints it, and the method returns null.
 */
package com.cynoto.domain.mapper.app.v1;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.AdvertInfo;

import org.json.JSONObject;

public class AdvertInfoMapper implements ApiMapper<AdvertInfo> {

    @Override
    public AdvertInfo transform(JSONObject response) {
        AdvertInfo data = null;
        try {
            // getJSONObject throws instead of returning null when the key is absent, so control
            // jumps to the catch and data stays null.
            JSONObject trans_data = response.getJSONObject("trans_data");
            if (trans_data != null) {
                data = new AdvertInfo();
                data.setShowBegin(trans_data.optLong("show_begin", 0));
                data.setShowEnd(trans_data.optLong("show_end", 0));
                data.setShowTime(trans_data.optInt("show_duration", 0));
                data.setRedirectUrl(trans_data.optString("url", ""));
                // Unlike its neighbours this field has no explicit default, so optString falls
                // back to an empty string.
                data.setAdImageUrl(trans_data.optString("big_pic"));
                data.setTitle(trans_data.optString("title", ""));
                data.setShareTitle(trans_data.optString("share_title", ""));
                data.setShareContent(trans_data.optString("share_text", ""));
                data.setShareImageUrl(trans_data.optString("share_image", ""));
                data.setShareUrl(trans_data.optString("share_url", ""));
                // canback defaults to 1, so a missing key allows going back. Only an explicit
                // value other than 1, such as 0, disables it.
                data.setCanBack(trans_data.optInt("canback", 1) == 1 ? true : false);
                // limit_time defaults to 0 when absent.
                data.setLimitTime(trans_data.optLong("limit_time", 0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }

}

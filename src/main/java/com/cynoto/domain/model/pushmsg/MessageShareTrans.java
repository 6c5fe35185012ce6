package com.cynoto.domain.model.pushmsg;

import com.cynoto.support.share.ShareEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The trans_data of a message that opens a shareable page: the page url and what a share of it
 * shows (share_title, share_content, share_url, share_image_url, the keys of the web share call).
 */
public class MessageShareTrans {

    private String url;
    private ShareEntity shareEntity = new ShareEntity();

    /**
     * Null or text that is not a JSON object leaves the url null and the share entity empty.
     */
    public void parseTransData(String transData) {
        if (transData == null) {
            return;
        }
        try {
            JSONObject object = new JSONObject(transData);
            url = object.optString("url");
            shareEntity.setTitle(object.optString("share_title"))
                    .setContent(object.optString("share_content"))
                    .setClickUrl(object.optString("share_url", url))
                    .setImageUrl(object.optString("share_image_url"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getUrl() {
        return url;
    }

    public ShareEntity getShareEntity() {
        return shareEntity;
    }
}

/*
 * Returns an empty WpsStatus for any non-null reply and null for a null reply; no field of the
 * reply is read.
 */
package com.cynoto.domain.mapper.clientapi;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.tools.WpsStatus;

import org.json.JSONObject;

public class LastWpsStatusMapper implements ApiMapper<WpsStatus> {
    @Override
    public WpsStatus transform(JSONObject response) {
        WpsStatus lastWpsStatus = null;
        if (null != response) {
            lastWpsStatus = new WpsStatus();
        }
        return lastWpsStatus;
    }

}

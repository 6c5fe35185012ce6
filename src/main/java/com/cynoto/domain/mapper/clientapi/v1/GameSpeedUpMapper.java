/*
 * Builds a GameSpeedUp for the rid given at construction. It is running only when "state" is
 * exactly "enable", and the up and down totals are divided by 1000 as ints, so 2500 becomes 2.
 * Both branches create a new entity for the rid, so the result is never null.
 */
package com.cynoto.domain.mapper.clientapi.v1;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.inter.GameSpeedUp;

import org.json.JSONObject;

public class GameSpeedUpMapper implements ApiMapper<GameSpeedUp> {
    private String rid;

    public GameSpeedUpMapper(String rid) {
        this.rid = rid;
    }

    @Override
    public GameSpeedUp transform(JSONObject jso) {
        GameSpeedUp entity;
        if (jso != null && jso.optJSONObject("app_data") != null) {
            entity = new GameSpeedUp(rid);
            JSONObject jo = jso.optJSONObject("app_data");
            entity.setRunning("enable".equals(jo.optString("state"))).setTotalUp(jo.optInt("up") / 1000).setTotalDown(jo.optInt("down") / 1000);
        } else {
            entity = new GameSpeedUp(rid);
        }
        return entity;
    }
}

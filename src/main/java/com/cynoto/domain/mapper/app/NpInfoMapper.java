/*
 * Builds an Operator for one router from the response's "trans_data" object, then stores it
 * through ClientDataManager before returning it. The result is null, and nothing is stored, when
 * the response or its "trans_data" object is missing. The ip and np fields come straight from
 * "trans_data". Every other field comes from the nested "detail_info" object, and each falls back
 * to an empty string, 0 or false when its key is absent.
 */
package com.cynoto.domain.mapper.app;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.manager.ClientDataManager;
import com.cynoto.domain.model.router.Operator;

import org.json.JSONObject;

public class NpInfoMapper implements ApiMapper<Operator> {

    /**
     * Router id given at construction and stamped on every Operator this mapper creates.
     */
    private String rid;

    public NpInfoMapper(String rid) {
        this.rid = rid;
    }

    @Override
    public Operator transform(JSONObject trans_data) {
        Operator operator = null;
        if (trans_data != null && trans_data.optJSONObject("trans_data") != null) {
            operator = new Operator(rid);
            JSONObject tranData = trans_data.optJSONObject("trans_data");
            operator.setIp(tranData.optString("ip", ""));
            operator.setNp(tranData.optString("np", ""));
            // Without "detail_info", the Operator keeps only rid, ip and np set by this method.
            // The remaining fields stay at the values its constructor gives them.
            JSONObject detail = tranData.optJSONObject("detail_info");
            if (detail != null) {
                operator.setSpeedupUrl(detail.optString("speedup_url", ""));
                // Only a value of 1 enables speed-up. A missing key defaults to 0 and gives false.
                operator.setCanSpeedUp(detail.optInt("show_speedup", 0) == 1);
                operator.setIcon(detail.optString("icon", ""));
                operator.setRoundIcon(detail.optString("icon_round", ""));
                operator.setOperate(detail.optString("isp", ""));
                operator.setSystemToolIconUrl(detail.optString("icon6", ""));
                operator.setSystemToolTitle(detail.optString("title", ""));
                operator.setUpSpeed(detail.optInt("up", 0));
                operator.setDownSpeed(detail.optInt("down", 0));
                operator.setMaxUpSpeed(detail.optInt("max_up", 0));
                operator.setMaxDownSpeed(detail.optInt("max_down", 0));
                // Example: speedup_status 1 gives upSpeeding true, while 0 or a missing key gives
                // false.
                operator.setUpSpeeding(detail.optInt("speedup_status", 0) == 1 ? true : false);
            }
            // Caching happens inside the mapper, so each successful transform also overwrites the
            // saved operator.
            ClientDataManager.saveOperator(operator);
        }
        return operator;
    }

}

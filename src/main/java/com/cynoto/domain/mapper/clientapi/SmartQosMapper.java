/*
 * Copies the QoS settings under "app_data" into a SmartQos, using defaults for missing keys: mode
 * 1, false for "active", and 0 for every other number. A null reply or a missing "app_data"
 * returns a default SmartQos.
 */
package com.cynoto.domain.mapper.clientapi;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.inter.SmartQos;

import org.json.JSONObject;

/*
 * {
*	"app_data": {
*		"active": true,
*		"mode": 5,
*		"total_up": 2560,
*		"total_down": 2560,
*		"max_device": 3,
*		"guest_up": 0,
*		"guest_down": 0
*	}
* }
*/
public class SmartQosMapper implements ApiMapper<SmartQos> {
    @Override
    public SmartQos transform(JSONObject response) {

        SmartQos smartQos = new SmartQos();
        if (null != response && null!=response.optJSONObject("app_data")) {
            JSONObject object = response.optJSONObject("app_data");
            smartQos
                    .setIsRunning(object.optBoolean("active", false))
                    .setMode(object.optInt("mode", 1))
                    .setTotalUp(object.optInt("total_up", 0))
                    .setTotalDown(object.optInt("total_down", 0))
                    .setMaxDevice(object.optInt("max_device", 0))
                    .setGuestUp(object.optInt("guest_up", 0))
                    .setGuestDown(object.optInt("guest_down", 0));
            // The mode type is derived from the mode already stored, so this call must stay after
            // the setMode call in the chain above.
            smartQos.setModeType(smartQos.getMode());
        }

        return smartQos;
    }
}

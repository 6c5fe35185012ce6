/*
 * Turns the entries of the "data" object into an int-keyed position map plus a list of its values,
 * stamps the current time as the cache time, and saves the result through ClientDataManager. Null
 * is returned when the response or data is missing.
 */
package com.cynoto.domain.mapper.openapi;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.PositionMap;
import com.cynoto.domain.model.manager.ClientDataManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class PositionMapper implements ApiMapper<PositionMap> {
	

	@Override
	public PositionMap transform(JSONObject response) {
		PositionMap positionMap = null;
		if(response != null){
			JSONObject data = response.optJSONObject("data");
			if(data != null){
				positionMap = new PositionMap();
				
				HashMap<Integer, String> positionMaps = new HashMap<Integer, String>();
				ArrayList<String> places = new ArrayList<String>();
				String keyValue = null;
				for(Iterator<String> iter = data.keys(); iter.hasNext();){
					keyValue = iter.next();
					String value = data.optString(keyValue);
					// Each key must be an integer string, for example "3" maps to 3. Every value
					// is also added to places, so a name repeated under several keys appears in
					// places more than once.
					positionMaps.put(Integer.parseInt(keyValue), value);
					
					places.add(value);
				}
				
				positionMap.setPositionMaps(positionMaps);
				positionMap.setPlaces(places);
				positionMap.setCacheTime(System.currentTimeMillis());
				
				ClientDataManager.savePostionMapping(positionMap);
			}
		}
		return positionMap;
	}

}

/*
 * Maps a raw string response to a list of RouterAuthEntity by delegating to TransformTool,
 * returning null for a null response.
 */
package com.cynoto.domain.mapper.m;

import com.cynoto.domain.entity.RouterAuthEntity;
import com.cynoto.domain.mapper.ApiStringMapper;
import com.cynoto.domain.mapper.TransformTool;

import java.util.List;

public class RouterAuthMapper implements ApiStringMapper<List<RouterAuthEntity>> {

	@Override
	public List<RouterAuthEntity> transform(String response) {

		return response != null ? TransformTool.transformRoutersAuthEntity(response) : null;
	}
}

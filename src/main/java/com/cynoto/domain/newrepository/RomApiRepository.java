/*
 * Adds no methods; it only inherits requestApi and requestMulticApi from BaseApiRepository.
 */
package com.cynoto.domain.newrepository;

public interface RomApiRepository  extends BaseApiRepository {
	
}

/*
 * ProviderDevice subtype adding no members; it inherits Device's JSON mapping and wifiType.
 */
package com.cynoto.domain.model.inter;

public class GeeRouter extends ProviderDevice {

}

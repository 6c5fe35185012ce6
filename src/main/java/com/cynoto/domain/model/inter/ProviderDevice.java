/*
 * Device subtype adding a protected wifiType field with no accessors.
 */
package com.cynoto.domain.model.inter;

public class ProviderDevice extends Device {

	protected String wifiType;//设备接入类型

}

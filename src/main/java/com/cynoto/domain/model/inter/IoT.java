/*
 * Device subtype with no extra members, sharing Device's Gson field mapping.
 */
package com.cynoto.domain.model.inter;

public class IoT extends Device {
}

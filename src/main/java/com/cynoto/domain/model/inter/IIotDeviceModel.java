/*
 * Empty interface with no constants or methods; implementing it adds nothing.
 */
package com.cynoto.domain.model.inter;

public interface IIotDeviceModel {
}

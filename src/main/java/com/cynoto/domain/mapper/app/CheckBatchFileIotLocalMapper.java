/*
 * An empty class that declares no members and implements no interface.
 */
package com.cynoto.domain.mapper.app;

public class CheckBatchFileIotLocalMapper  {
}

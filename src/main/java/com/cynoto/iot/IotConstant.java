/*
 * Holds shared string constants for IoT files: a default version, a separator, the common board
 * name and type, and the pieces of a local path and suffix.
 */
package com.cynoto.iot;

public class IotConstant {
    public static final String DEFAULT_VERSION = "0.0.0";
    public static final String SEPARATOR = "|";
    public static final String COMMON_FILE_NAME = "common";
    public static final String COMMON_TYPE = "1";                               // 添加公共板型，这里记录其唯一type
    public static final String FILE_LOCAL = "/iot/local/";
    public static final String FILE_SUF = ".zip";
}

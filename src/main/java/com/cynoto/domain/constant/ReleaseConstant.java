package com.cynoto.domain.constant;

/**
 * This class shares its simple name with com.cynoto.constant.ReleaseConstant, so the import
 * decides which flag a file reads.
 */
public class ReleaseConstant {
    /**
     * ISDEBUG is not final, so it can be switched at run time, and readers see the current value.
     */
    public static boolean ISDEBUG = false;// 是否开启debug模式(总开关，测试模式)
}

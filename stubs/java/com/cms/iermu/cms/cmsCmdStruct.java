/*
 * Stand-in for the camera maker's SDK's com.cms.iermu.cms.cmsCmdStruct: one command to a camera,
 * or its answer (main and sub command, and the parameter bytes).
 */
package com.cms.iermu.cms;

public class cmsCmdStruct {
    public int cmsMainCmd;
    public int cmsSubCmd;
    public byte[] bParams;
}

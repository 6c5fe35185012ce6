/*
 * Stand-in for the camera maker's SDK's com.cms.iermu.cms.cmsNetUtils: commands to a camera on
 * the local network. No camera is rebuilt here: none answers, so every get returns nothing and
 * every set or command fails, and the setup screen reports that.
 */
package com.cms.iermu.cms;

import android.content.Context;

import com.cms.iermu.database.DevRow;

public class cmsNetUtils {

    /** The camera the commands go to (directly, or through the relay when nat); none answers at any address. */
    public void setNatConn(boolean nat, DevRow device) {
    }

    public cmsCmdStruct getDevParam(Context context, cmsCmdStruct command) {
        return null;
    }

    public boolean setDevParam(Context context, cmsCmdStruct command) {
        return false;
    }

    public boolean cmsExecCMD(Context context, cmsCmdStruct command) {
        return false;
    }
}

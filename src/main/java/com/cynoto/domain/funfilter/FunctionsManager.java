/*
 * Process-wide singleton that decides whether an app feature is enabled for the current router or
 * connected device, using one active GeeFuncsDeploy. init must run first: it chooses between the
 * deployment cached under "functions_deploy" and the one the given parser reads from bundled data.
 * Both isFuncSupported overloads look up a function by id and pass model, connection type, ROM
 * version and app version to GeeAppFunction.isSupported. They answer true whenever any of that
 * data is missing. setFunctionsConfig swaps in a new deployment and writes it to the same cache
 * key that init reads.
 */
package com.cynoto.domain.funfilter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.cynoto.domain.model.cachetrans.FunctionsDeployTrans;
import com.cynoto.domain.model.funcfilter.GeeAppFunction;
import com.cynoto.domain.model.funcfilter.GeeFunConfig;
import com.cynoto.domain.model.funcfilter.GeeFuncsDeploy;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.domain.model.manager.ClientDataManager;
import com.cynoto.domain.model.router.Router;

public class FunctionsManager {
    /**
     * Stays null until init or setFunctionsConfig assigns it. While it is null, every support
     * check returns true and getFunctionConfig returns null.
     */
    private GeeFuncsDeploy geeFuncsDeploy;
    private static final FunctionsManager instance =new FunctionsManager();
    private Context context;

    private FunctionsManager() {
    }

    public void init(Context context,GeeFuncParser parser) {
        this.context=context;
        // With a null parser, only the context is stored and the active deployment is left
        // unchanged.
        if (parser != null) {
            GeeFuncsDeploy cacheDeploy = getProfileCache();
            GeeFuncsDeploy assertDeploy = parser.parseAssertFuncDeploy();
            if (cacheDeploy != null) {
                // If the cached config's isConfigNewer check against the asset's config_version
                // passes, the bundled deployment is used. Otherwise the cache is kept only if
                // isConfigFit accepts this app's versionCode. If it does not, nothing is assigned.
                if (cacheDeploy.getConfigInfos().isConfigNewer(assertDeploy.getConfigInfos().getConfig_version())) {
                    geeFuncsDeploy = assertDeploy;
                } else {
                    try {
                        // versionCode becomes its decimal string, so 57 gives "57". If the package
                        // lookup fails, the error is printed and the deployment stays unassigned.
                        String appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode+"";
                        if (cacheDeploy.getConfigInfos().isConfigFit(appVersion)) {
                            geeFuncsDeploy = cacheDeploy;
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }else{
                // With no cache, the parser's bundled deployment is used as is. It may be null if
                // that data could not be read or parsed.
                geeFuncsDeploy = assertDeploy;
            }
        }
    }
    /**
     * Reads the same "functions_deploy" key that saveProfileCache writes, with
     * FunctionsDeployTrans doing the conversion both ways.
     */
    private GeeFuncsDeploy getProfileCache() {
        return ClientDataManager.synchLoadCache("functions_deploy",new FunctionsDeployTrans());
    }

    private void saveProfileCache(GeeFuncsDeploy geeFuncsDeploy) {
        ClientDataManager.saveCache("functions_deploy", geeFuncsDeploy, new FunctionsDeployTrans());
    }

    public static FunctionsManager getInstance(){
        return instance;
    }

    /**
     * Returns true when funId is empty, when there is no deployment or function map, when the
     * router is null, or when the id is not in the map. Otherwise the router's model, its derived
     * connection type and its ROM version decide the answer.
     */
    public boolean isFuncSupported(String funId, Router currentRouter, String appVersion){
        boolean isSupport=true;
        if (!TextUtils.isEmpty(funId)&&geeFuncsDeploy != null && geeFuncsDeploy.getFunctions() != null&&currentRouter!=null) {
            GeeAppFunction geeAppFunction = geeFuncsDeploy.getFunctions().get(funId);
            isSupport = isFuncSupported(geeAppFunction, currentRouter.getDeviceModel(), getConnType(currentRouter), currentRouter.getRomVersion(), appVersion);
        }
        return isSupport;
    }

    @NonNull
    private String getConnType(Router currentRouter) {
        String connType;
        // isRpt is checked before isAp, so a router that reports both maps to "star". A router
        // that reports neither maps to "router".
        if(currentRouter.isRpt()){
            connType="star";
        }else if (currentRouter.isAp()){
            connType="ap";
        }else
            connType="router";
        return connType;
    }

    /**
     * Same defaults as the Router overload. The device supplies its own connection-type string,
     * and its AP version is used as the ROM version.
     */
    public boolean isFuncSupported(String funId, ConnDevice currentDevice, String appVersion){
        boolean isSupport=true;
        if (!TextUtils.isEmpty(funId)&&geeFuncsDeploy != null && geeFuncsDeploy.getFunctions() != null&&currentDevice!=null) {
            GeeAppFunction geeAppFunction = geeFuncsDeploy.getFunctions().get(funId);
            isSupport = isFuncSupported(geeAppFunction, currentDevice.getModel(), currentDevice.getConnType(), currentDevice.getApVersion(), appVersion);
        }
        return isSupport;
    }


    /**
     * A null function means the id is not configured, so the feature is treated as supported.
     */
    private  boolean isFuncSupported(GeeAppFunction function, String model, String connType, String romVersion, String appVersion) {
        return function != null ? function.isSupported(model, connType, romVersion, appVersion) : true;
    }

    public boolean setFunctionsConfig(GeeFuncsDeploy newFuncsDeploy,String localAppVersion){
        boolean result=false;
        // A deployment is accepted only if its config and function map are both present, the local
        // version is non-empty, and isConfigFit accepts that version.
        if (newFuncsDeploy!=null&&newFuncsDeploy.getConfigInfos()!=null&&newFuncsDeploy.getFunctions()!=null
            &&!TextUtils.isEmpty(localAppVersion)&&newFuncsDeploy.getConfigInfos().isConfigFit(localAppVersion)){
            geeFuncsDeploy =newFuncsDeploy;
            // Persisting here means the next init finds this deployment as its cached candidate.
            saveProfileCache(newFuncsDeploy);
            result=true;
        }
        return result;
    }

    public GeeFunConfig getFunctionConfig(){
        return geeFuncsDeploy!=null?geeFuncsDeploy.getConfigInfos():null;
    }
}

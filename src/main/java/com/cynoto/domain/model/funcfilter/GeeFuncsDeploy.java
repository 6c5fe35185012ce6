/*
 * Bundles a configuration header with a map from feature key to feature description. It is a plain
 * serializable holder with no logic of its own; matching against a device happens in GeeFunConfig
 * and GeeAppFunction.
 */
package com.cynoto.domain.model.funcfilter;

import java.io.Serializable;
import java.util.Map;

public class GeeFuncsDeploy implements Serializable{
    /**
     * 功能列表资源的基本配置信息
     */
    private GeeFunConfig configInfos;

    /**
     * 功能列表，key：功能标识
     */
    private Map<String, GeeAppFunction> functions;

    public GeeFunConfig getConfigInfos() {
        return configInfos;
    }

    public void setConfigInfos(GeeFunConfig configInfos) {
        this.configInfos = configInfos;
    }

    public Map<String, GeeAppFunction> getFunctions() {
        return functions;
    }

    public void setFunctions(Map<String, GeeAppFunction> functions) {
        this.functions = functions;
    }
}

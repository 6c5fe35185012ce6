package com.cynoto.domain.model.router;

/**
 * 路由器的能力
 */
public enum RouterBandType {

    //单频 2.4G
    SINGLE_BAND,
    //双频 2.4G + 5G
    DUAL_BAND,
    //三频 2.4G + 5G + 5G
    TRIPLE_BAND,
}

/*
 * Pairs a router id with the list of tools recommended for that router. The setters return this so
 * calls can be chained.
 */
package com.cynoto.domain.model;

import java.util.List;

public class RouterRecommendToolList {
    private String rid;
    private List<RouterTool> toolList;

    public RouterRecommendToolList(String rid, List<RouterTool> toolList) {
        this.rid = rid;
        // The list is kept as passed in, not copied, so later changes by the caller show through.
        this.toolList = toolList;
    }

    public String getRid() {
        return rid;
    }

    public RouterRecommendToolList setRid(String rid) {
        this.rid = rid;
        return this;
    }

    public List<RouterTool> getToolList() {
        return toolList;
    }

    public RouterRecommendToolList setToolList(List<RouterTool> toolList) {
        this.toolList = toolList;
        return this;
    }
}

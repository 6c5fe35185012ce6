/*
 * Bean for one group of a grouped list; its setters are plain void ones, not chaining ones.
 */
package com.cynoto.domain.model;

/**
 * 分组列表的组：组名及组内条目数
 */
public class GroupItem {
    private int groupId;
    /**
     * Starts as "" rather than null, so reading it before any setGroupName call gives an empty
     * name.
     */
    private String groupName = "";
    private int itemCount;

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }
}

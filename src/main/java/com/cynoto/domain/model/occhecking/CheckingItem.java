package com.cynoto.domain.model.occhecking;

import java.io.Serializable;

/**
 * One row of a one-key check group: its id (CheckingItemType), view type, title and right button
 * text as string resource names, the describer text and the level that colours it.
 */
@SuppressWarnings("serial")
public class CheckingItem implements Serializable {

    private int itemId;
    private String itemType;
    private String title;
    private String describer;
    private int rightTextColor;
    private String submitText;

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescriber() {
        return describer;
    }

    public void setDescriber(String describer) {
        this.describer = describer;
    }

    public int getRightTextColor() {
        return rightTextColor;
    }

    public void setRightTextColor(int rightTextColor) {
        this.rightTextColor = rightTextColor;
    }

    public String getSubmitText() {
        return submitText;
    }

    public void setSubmitText(String submitText) {
        this.submitText = submitText;
    }
}

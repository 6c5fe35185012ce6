/*
 * Serializable pair of a display name and a model, with setters that return this for chaining;
 * ListItemDialogFragment shows the name and stores lists of these with putSerializable, so models
 * must serialize too.
 */
package com.cynoto.support.dialog.core;

import java.io.Serializable;

public class DialogItem<T> implements Serializable{

    private String itemName;
    private T itemModel;

    public String getItemName() {
        return itemName;
    }

    public DialogItem setItemName(String itemName) {
        this.itemName = itemName;
        return this;
    }

    public T getItemModel() {
        return itemModel;
    }

    public DialogItem setItemModel(T itemModel) {
        this.itemModel = itemModel;
        return this;
    }
}

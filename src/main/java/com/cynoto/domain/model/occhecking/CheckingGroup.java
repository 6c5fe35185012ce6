/*
 * Holds one group of checking items for display: a numeric id and name, the list of CheckingItem
 * objects, a status drawn from NORMAL, CHECKING or FINISH, and view settings for a right-side
 * button label, an item type string and a bottom line flag. A new group starts at NORMAL, and
 * callers move it on through setGroupStatus.
 */
package com.cynoto.domain.model.occhecking;

import java.io.Serializable;
import java.util.List;

public class CheckingGroup implements Serializable {
	
	public static final int NORMAL = 0;
	public static final int CHECKING = 1;
	public static final int FINISH = 2;
	
	private int groupId ;
	private String groupName ;
	private List<CheckingItem> checkingItems ;
	//0 正常  1  检测中   2 完成
	private int groupStatus = NORMAL; 
	
	private String rightButtonName ;

	private String itemType ;
	private boolean isShowBottomLine ;
	
	
	public CheckingGroup() {
		super();
	}
	
	/**
	 * The first argument is stored as groupId; there is no separate type field.
	 */
	public CheckingGroup(int groupType, String groupName) {
		super();
		this.groupId = groupType;
		this.groupName = groupName;
	}

	public String getRightButtonName() {
		return rightButtonName;
	}
	
	public void setRightButtonName(String rightButtonName) {
		this.rightButtonName = rightButtonName;
	}


	public List<CheckingItem> getCheckingItems() {
		return checkingItems;
	}
	/**
	 * The list is kept by reference, so later changes the caller makes to it show through
	 * getCheckingItems.
	 */
	public void setCheckingItems(List<CheckingItem> checkingItems) {
		this.checkingItems = checkingItems;
	}
	
	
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

	public int getGroupStatus() {
		return groupStatus;
	}

	/**
	 * Any int is accepted; nothing checks it against NORMAL, CHECKING or FINISH.
	 */
	public void setGroupStatus(int groupStatus) {
		this.groupStatus = groupStatus;
	}

	public String getItemType() {
		return itemType;
	}

	public void setItemType(String itemType) {
		this.itemType = itemType;
	}

	public boolean isShowBottomLine() {
		return isShowBottomLine;
	}

	public void setShowBottomLine(boolean isShowBottomLine) {
		this.isShowBottomLine = isShowBottomLine;
	}
	
}

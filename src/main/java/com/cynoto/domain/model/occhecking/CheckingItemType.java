/*
 * Lists the check items by numeric id, with ids in the 1000s, 2000s and 3000s for the three
 * groups, and gives a lookup from id back to the constant.
 */
package com.cynoto.domain.model.occhecking;

public enum CheckingItemType {
	
	// 联网信息
	NET_IPADDRESS(1001), 
	NET_MASK(1002), 
	NET_GATEWAY(1003), 
	NET_DNS(1004), 
	NET_WAN(1005), 
	NET_WANSPEED(1006),
	
	//安全检查
	SET_BLACK(2001), 
	SET_WHITE(2002), 
	SET_SMARTQOS(2003), 
	SET_OCSPEEDUP(2004), 
	SET_HNET(2005),
	
	//无线检查
	WIRELSES_WIFISET(3001), 
	WIRELSES_245GCHNELSTATUS(3002), 
	WIRELSES_WEAKCONN(3003), 
	WIRELSES_SIGNALQUALITY(3004), 
	WIRELSES_5GDEVCONN(3005),
	WIRELSES_24GDEVCONN(3006),
	WIRELSES_245GOPENED(3007);
	
	/**
	 * Ids are unique across all constants, so the lookup can match at most one.
	 */
	private int itemid ;
	
	
	private CheckingItemType(int itemid) {
		this.itemid = itemid;
	}
	
	public int getItemid() {
		return itemid;
	}

	/**
	 * 根据 id 获得对象，找不到时返回 null
	 */
	public static CheckingItemType getCheckingItemTypeByItemId(int id){
		// Scans in declaration order and stops at the first match; for example, 3005 gives
		// WIRELSES_5GDEVCONN.
		CheckingItemType[] values = CheckingItemType.values();
		CheckingItemType t = null ;
		for(CheckingItemType v : values){
			if(v.getItemid() == id){
				t = v ;
				break ;
			}
		}
		return t ;
	}
	

}

/*
 * Serializable holder of connected-device counts: per-band limits and online counts for master and
 * guest networks on wired, 2.4G, 5G, 5G1 and 5G2, plus a stored total. Each field has a plain
 * getter and setter with no checks. getAllConnectDevCount computes its own total from the nine
 * online counts and reads neither all_cnt nor any max field.
 */
package com.cynoto.domain.model;

import java.io.Serializable;

/**
 * @desc 连接设备的数量统计
 */
public class ConnectDeviceCount implements Serializable{

	/**
	 * max_5g1 and max_5g2 are only stored and returned; nothing in this class reads them.
	 */
	private int max_5g1;
	private int max_5g2;

	/**
	 * 5G1的主人网络在线设备数
	 */
	private int online_w5g1_master_cnt;

	/**
	 * 5G1的访客网络在线设备数
	 */
	private int online_w5g1_guest_cnt;

	/**
	 * 5G2的主人网络在线设备数
	 */
	private int online_w5g2_master_cnt;

	/**
	 * 5G2的访客网络在线设备数
	 */
	private int online_w5g2_guest_cnt;

	/**
	 * 连接2.4G设备的最大数
	 */
	private int max_w2p4g;
	/**
	 * 连接5G的最大数
	 */
	private int max_w5g;
	/**
	 * 连接有线的最大数
	 */
	private int max_lan;
	/**
	 * 5G主人网络在线设备数
	 */
	private int online_w5g_master_cnt;
	/**
	 * 5G访客网络在线设备数
	 */
	private int online_w5g_guest_cnt;
	/**
	 * 2.4G主人网络在线设备数
	 */
	private int online_w2p4g_master_cnt;
	/**
	 * 2.4G访客网络在线设备数
	 */
	private int online_w2p4g_guest_cnt;
	/**
	 * 有线LAN口在线设备数
	 */
	private int online_wire_cnt;
	/**
	 * 总共连接数
	 */
	private int all_cnt;
	public int getMax_5g1() {
		return max_5g1;
	}

	public void setMax_5g1(int max_5g1) {
		this.max_5g1 = max_5g1;
	}

	public int getMax_5g2() {
		return max_5g2;
	}

	public void setMax_5g2(int max_5g2) {
		this.max_5g2 = max_5g2;
	}

	public int getOnline_w5g1_master_cnt() {
		return online_w5g1_master_cnt;
	}

	public void setOnline_w5g1_master_cnt(int online_w5g1_master_cnt) {
		this.online_w5g1_master_cnt = online_w5g1_master_cnt;
	}

	public int getOnline_w5g1_guest_cnt() {
		return online_w5g1_guest_cnt;
	}

	public void setOnline_w5g1_guest_cnt(int online_w5g1_guest_cnt) {
		this.online_w5g1_guest_cnt = online_w5g1_guest_cnt;
	}

	public int getOnline_w5g2_master_cnt() {
		return online_w5g2_master_cnt;
	}

	public void setOnline_w5g2_master_cnt(int online_w5g2_master_cnt) {
		this.online_w5g2_master_cnt = online_w5g2_master_cnt;
	}

	public int getOnline_w5g2_guest_cnt() {
		return online_w5g2_guest_cnt;
	}

	public void setOnline_w5g2_guest_cnt(int online_w5g2_guest_cnt) {
		this.online_w5g2_guest_cnt = online_w5g2_guest_cnt;
	}

	/**
	 * The max values for 2.4G, 5G and LAN are stored as given, with no check against the online
	 * counts.
	 */
	public int getMax_w2p4g() {
		return max_w2p4g;
	}

	public void setMax_w2p4g(int max_w2p4g) {
		this.max_w2p4g = max_w2p4g;
	}

	public int getMax_w5g() {
		return max_w5g;
	}

	public void setMax_w5g(int max_w5g) {
		this.max_w5g = max_w5g;
	}

	public int getMax_lan() {
		return max_lan;
	}

	public void setMax_lan(int max_lan) {
		this.max_lan = max_lan;
	}

	/**
	 * The plain 5G counts are added in the sum alongside the separate 5G1 and 5G2 counts, so each
	 * group adds on its own.
	 */
	public int getOnline_w5g_master_cnt() {
		return online_w5g_master_cnt;
	}

	public void setOnline_w5g_master_cnt(int online_w5g_master_cnt) {
		this.online_w5g_master_cnt = online_w5g_master_cnt;
	}

	public int getOnline_w5g_guest_cnt() {
		return online_w5g_guest_cnt;
	}

	public void setOnline_w5g_guest_cnt(int online_w5g_guest_cnt) {
		this.online_w5g_guest_cnt = online_w5g_guest_cnt;
	}

	public int getOnline_w2p4g_master_cnt() {
		return online_w2p4g_master_cnt;
	}

	public void setOnline_w2p4g_master_cnt(int online_w2p4g_master_cnt) {
		this.online_w2p4g_master_cnt = online_w2p4g_master_cnt;
	}

	public int getOnline_w2p4g_guest_cnt() {
		return online_w2p4g_guest_cnt;
	}

	public void setOnline_w2p4g_guest_cnt(int online_w2p4g_guest_cnt) {
		this.online_w2p4g_guest_cnt = online_w2p4g_guest_cnt;
	}

	/**
	 * The wired count is one of the nine terms of getAllConnectDevCount.
	 */
	public int getOnline_wire_cnt() {
		return online_wire_cnt;
	}

	public void setOnline_wire_cnt(int online_wire_cnt) {
		this.online_wire_cnt = online_wire_cnt;
	}

	/**
	 * Returns all_cnt as set, independent of the online fields, so it can differ from
	 * getAllConnectDevCount; for example all_cnt 10 with only online_wire_cnt 2 set gives 10 here
	 * and 2 there.
	 */
	public int getAll_cnt() {
		return all_cnt;
	}

	/**
	 * Setting this has no effect on getAllConnectDevCount.
	 */
	public void setAll_cnt(int all_cnt) {
		this.all_cnt = all_cnt;
	}
	
	/**
	 * Sums the online counts for wired, 2.4G master and guest, 5G master and guest, 5G1 master
	 * and guest, and 5G2 master and guest. For example, wire 2, 2.4G master 3 and 5G1 guest 1
	 * gives 6.
	 */
	public int getAllConnectDevCount() {
		return online_wire_cnt+online_w2p4g_master_cnt+online_w2p4g_guest_cnt+online_w5g_master_cnt+online_w5g_guest_cnt
				+online_w5g1_master_cnt+online_w5g1_guest_cnt+online_w5g2_master_cnt+online_w5g2_guest_cnt;
	}
}

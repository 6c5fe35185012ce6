/*
 * Loads a connected device's usage report: first the list of available date indexes, then, for a
 * chosen date, the traffic history, online time durations and total up/down traffic. initData must
 * run first, because every request passes the stored rid and deviceMac. Each request hands a
 * mapper and a private subscriber to the client API use case. Each subscriber forwards its result
 * to the view only while getView() is non-null.
 */
package com.cynoto.mvp.presenter.conn;

import android.app.Activity;

import com.cynoto.R;
import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.mapper.clientapi.ConnDeviceTimeDurationMapper;
import com.cynoto.domain.mapper.clientapi.ConnDeviceTrafficHistoryMapper;
import com.cynoto.domain.mapper.clientapi.ConnHistoryIndexMapper;
import com.cynoto.domain.mapper.clientapi.DeviceTotalTrafficMapper;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.domain.model.inter.ConnDeviceTimeDuration;
import com.cynoto.domain.model.inter.ConnTrafficHistory;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.view.conn.ConnDeviceLinkReportView;
import com.cynoto.support.uitl.TrafficUtil;

import java.util.ArrayList;
import java.util.List;

public class ConnDeviceLinkReportPresenter extends BasePresenter<ConnDeviceLinkReportView> {

	private String rid;
	private String deviceMac;
	/**
	 * Date of the most recent getConnTrafficHistory or getConnDeviceTimeDuration call, kept for
	 * the view to read back; it is null until one of them runs, and getDeviceTotalTraffic does not
	 * update it.
	 */
	private String currentDateIndexValue;

	public ConnDeviceLinkReportPresenter(ConnDeviceLinkReportView mContext) {
		super(mContext);
	}

	public void initData(String rid, String deviceMac) {
		this.rid = rid;
		this.deviceMac = deviceMac;
	}

	public String getCurrentDateIndexValue() {
		return currentDateIndexValue;
	}

	public void getConnHistoryIndex() {
		UseCaseManager.getClientApiUseCase().getConnHistoryIndex(rid, new ConnHistoryIndexMapper(), new ConnHistoryIndexSubscriber());
	}

	private class ConnHistoryIndexSubscriber extends BaseSubscriber<List<String>> {

		public ConnHistoryIndexSubscriber() {
			super(true, true);
		}

		@Override
		public void onNext(List<String> dateIndexs) {
			// The view always gets a list, which is empty when the server returns null or no
			// indexes.
			List<String> filterDateIndexs = new ArrayList<String>();
			if (dateIndexs != null && dateIndexs.size() > 0) {
				for (String index : dateIndexs) {
					// Each index must be a plain integer string; otherwise Integer.parseInt throws
					// NumberFormatException, and this method stops before the view is notified.
					// Only values strictly above 20000101 are kept, so 20000101 is dropped and
					// 20000102 is kept.
					int iIndex = Integer.parseInt(index);
					if (iIndex > 20000101) {
						filterDateIndexs.add(index);
					}
				}
			}
			if (getView() != null) {
				getView().notifyGettedConnHistoryIndex(filterDateIndexs);
			}
		}
	}

	public void getConnTrafficHistory(String date) {
		this.currentDateIndexValue = date;
		UseCaseManager.getClientApiUseCase().getConnDeviceTrafficHistory(rid,deviceMac, date, new ConnDeviceTrafficHistoryMapper(), new ConnTrafficHistorySubscriber());
	}

	private class ConnTrafficHistorySubscriber extends BaseSubscriber<ConnTrafficHistory> {

		public ConnTrafficHistorySubscriber() {
			super(true, true);
		}

		@Override
		public void onNext(ConnTrafficHistory connTrafficHistory) {
			if (getView() != null) {
				getView().notifyGettedTrafficHistory(connTrafficHistory);
			}
		}
	}
	
	public void getConnDeviceTimeDuration(String date) {
		this.currentDateIndexValue = date;
		UseCaseManager.getClientApiUseCase().getConnDeviceTimeDuration(rid,deviceMac, date, new ConnDeviceTimeDurationMapper(), new ConnDeviceTimeDurationSubscriber());
	}
	
	private class ConnDeviceTimeDurationSubscriber extends BaseSubscriber<ConnDeviceTimeDuration> {

		public ConnDeviceTimeDurationSubscriber() {
			super(true, true);
		}

		@Override
		public void onNext(ConnDeviceTimeDuration timeDuration) {
			// A null duration is ignored here, whereas the traffic history subscriber passes null
			// on to the view.
			if (timeDuration != null && getView() != null) {
				getView().notifyGettedTimeDuration(timeDuration);
			}
		}
	}
	
	public void getDeviceTotalTraffic(String date) {
		UseCaseManager.getClientApiUseCase().getDeviceTotalTraffic(rid, deviceMac, date, new DeviceTotalTrafficMapper(), new DeviceTotalTrafficSubscriber());
	}
	
	private class DeviceTotalTrafficSubscriber extends BaseSubscriber<ConnDevice> {

		public DeviceTotalTrafficSubscriber() {
			super(true, true);
		}

		@Override
		public void onNext(ConnDevice connDevice) {
			// A null device produces no view update at all.
			if (connDevice != null) {
				
				// Both totals are read as UnitK values and rescaled by toUnit2; the shown text is
				// the traffic value followed directly by the unit's toString, with no space.
				TrafficUtil trafficUpUtil = new TrafficUtil(connDevice.getTrafficTotalUp(),TrafficUtil.Unit.UnitK).toUnit2();
				TrafficUtil trafficDownUtil = new TrafficUtil(connDevice.getTrafficTotalDown(),TrafficUtil.Unit.UnitK).toUnit2();
				// The format string is fetched through mContext cast to Activity, so this path
				// needs the view to be an Activity; the upload text fills the first placeholder
				// and the download text the second.
				String totalUpDownDesc = String.format(((Activity) mContext).getString(R.string.conn_total_up_down_traffic_prefix), trafficUpUtil.getTraffic() + trafficUpUtil.getUnit().toString(), trafficDownUtil.getTraffic() + trafficDownUtil.getUnit().toString());
				
				if (getView() != null) {
					getView().refreshDeviceTotalUpDownTrafficDesc(totalUpDownDesc);
				}
			}
		}
	}

}

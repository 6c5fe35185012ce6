/*
 * Loads the connection report data for one device on a router: the list of history date indexes,
 * per-date traffic history, connected time duration, and total upload and download traffic. Each
 * public request starts an asynchronous client API call with a mapper and an inner subscriber. The
 * subscriber passes the mapped result to the view only while a view is attached. The total traffic
 * subscriber also formats a display string before passing it on. initData must supply rid and
 * deviceMac before any request.
 */
package com.cynoto.mvp.presenter.v1.conn;

import android.app.Activity;

import com.cynoto.R;
import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.mapper.clientapi.ConnDeviceTrafficHistoryMapper;
import com.cynoto.domain.mapper.clientapi.ConnHistoryIndexMapper;
import com.cynoto.domain.mapper.clientapi.v1.ConnDeviceTimeDurationMapper;
import com.cynoto.domain.mapper.clientapi.v1.DeviceTotalTrafficMapper;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.domain.model.inter.ConnDeviceTimeDuration;
import com.cynoto.domain.model.inter.ConnTrafficHistory;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.view.conn.ConnDeviceLinkReportView;
import com.cynoto.support.log.LogUtil;
import com.cynoto.support.uitl.TrafficUtil;

import java.util.ArrayList;
import java.util.List;

public class ConnDeviceLinkReportPresenter extends BasePresenter<ConnDeviceLinkReportView> {
    
    private String deviceMac;
    
    private String rid;
    
    /**
     * Holds the last date passed to getConnTrafficHistory or getConnDeviceTimeDuration;
     * getDeviceTotalTraffic leaves it unchanged, so the getter returns the date of the most recent
     * traffic or duration request, or null before either runs.
     */
    private String currentDateIndexValue;

    public ConnDeviceLinkReportPresenter(ConnDeviceLinkReportView mContext) {
        super(mContext);
    }

    /**
     * Must run before any request, because the requests pass rid (and all but the index request
     * pass deviceMac) to the use case as they are, with no emptiness check here.
     */
    public void initData(String rid, String deviceMac) {
        this.rid = rid;
        this.deviceMac = deviceMac;
    }
    
    public void getConnHistoryIndex() {
        UseCaseManager.getClientApiUseCaseV1().getConnHistoryIndex(rid, new ConnHistoryIndexMapper(), new ConnHistoryIndexSubscriber());
    }
    
    public void getConnTrafficHistory(String date) {
        currentDateIndexValue = date;
        UseCaseManager.getClientApiUseCaseV1().getConnDeviceTrafficHistory(rid, deviceMac, date, new ConnDeviceTrafficHistoryMapper(), new ConnTrafficHistorySubscriber());
    }
    
    public void getConnDeviceTimeDuration(String date) {
    	currentDateIndexValue = date;
    	UseCaseManager.getClientApiUseCaseV1().getConnDeviceTimeDuration(rid, deviceMac, date, new ConnDeviceTimeDurationMapper(), new ConnDeviceTimeDurationSubscriber());
    }
    
    public void getDeviceTotalTraffic(String date) {
    	UseCaseManager.getClientApiUseCaseV1().getDeviceTotalTraffic(rid, deviceMac, date, new DeviceTotalTrafficMapper(), new DeviceTotalTrafficSubscriber());
    }
    
    public String getCurrentDateIndexValue() {
        return currentDateIndexValue;
    }

    private class ConnHistoryIndexSubscriber extends BaseSubscriber<List<String>> {

        ConnHistoryIndexSubscriber() {
            super(true, true);
        }
        
        @Override
        public void onNext(List<String> dateIndexs) {
            // A new list is built so the view always receives a non-null list, which is empty when
            // the server returns null or no entries.
            List<String> filterDateIndexs = new ArrayList<String>();
            //过滤掉不晚于20000101的脏数据
            if(dateIndexs != null && dateIndexs.size() > 0) {
            	for(String index : dateIndexs) {
            		// The test is strictly greater than, so 20000102 is kept and 20000101 is
            		// dropped; each index must parse as an int.
            		if(Integer.parseInt(index) > 20000101) {
            			filterDateIndexs.add(index);
            		}
            	}
            }
            if (getView() != null) {
                getView().notifyGettedConnHistoryIndex(filterDateIndexs);
            }
        }
    }
    
    private class ConnTrafficHistorySubscriber extends BaseSubscriber<ConnTrafficHistory> {
        
        ConnTrafficHistorySubscriber() {
            super(true, true);
        }
        
        @Override
        public void onNext(ConnTrafficHistory history) {
            if (getView() != null) {
                getView().notifyGettedTrafficHistory(history);
            }
        }
    }
    
    private class ConnDeviceTimeDurationSubscriber extends BaseSubscriber<ConnDeviceTimeDuration>{

    	ConnDeviceTimeDurationSubscriber() {
			super(true,true);
		}
    	
    	@Override
    	public void onNext(ConnDeviceTimeDuration timeDuration) {
    		// A null result is dropped here, while the traffic history subscriber forwards
    		// whatever arrives, null included.
    		if(timeDuration != null && getView() != null) {
    			getView().notifyGettedTimeDuration(timeDuration);
    		}
    	}
    }
    
    private class DeviceTotalTrafficSubscriber extends BaseSubscriber<ConnDevice>{

    	DeviceTotalTrafficSubscriber() {
			super(true,true);
		}
    	
    	@Override
    	public void onNext(ConnDevice device) {
    		LogUtil.logNormalError("=444=====1");
    		if(device != null) {
    			LogUtil.logNormalError("=444=====2");
    			// Both totals are read as UnitK values and converted with toUnit2; each converted
    			// number is then joined to its unit name to form one display string.
    			TrafficUtil totalUp = new TrafficUtil(device.getTrafficTotalUp(), TrafficUtil.Unit.UnitK).toUnit2();
    			TrafficUtil totalDown = new TrafficUtil(device.getTrafficTotalDown(), TrafficUtil.Unit.UnitK).toUnit2();
    			// The view given to the constructor is cast to Activity to load the format string,
    			// so that view must be an Activity at runtime; upload text is the first format
    			// argument and download the second.
    			String totalUpDownDesc = String.format(((Activity)mContext).getString(R.string.conn_total_up_down_traffic_prefix), 
    					totalUp.getTraffic()+totalUp.getUnit().toString(), 
    					totalDown.getTraffic()+totalDown.getUnit().toString());
    			if (getView() != null) {
    				getView().refreshDeviceTotalUpDownTrafficDesc(totalUpDownDesc);
    			}
    		}
    	}
    }
}

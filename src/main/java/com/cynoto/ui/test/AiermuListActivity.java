/*
 * Fetches the user's camera list with the access token from the Intent and shows it in a ListView.
 * CameraListTask does the network call off the main thread, then builds the adapter back on it.
 * Tapping a row opens AiermuDeviceliveShowActivity with the same token and the chosen device. If
 * the token is empty no fetch starts, so the list stays empty.
 */
package com.cynoto.ui.test;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cms.iermu.baidu.pcs.pcs;
import com.cms.iermu.baidu.pcsErr;
import com.cms.iermu.cmsUtils;
import com.cynoto.R;
import com.cynoto.app.adapter.CameraAdapter.CameraListAdapter;
import com.cynoto.app.views.UINavigationView;
import com.cynoto.net.ApiClient.ApiRequest;
import com.cynoto.model.api.ApiResponse;
import com.cynoto.model.api.ActivityTracker.ApiCallback.ResultCode;
import com.cynoto.ui.base.BaseActivity;

public class AiermuListActivity extends BaseActivity implements AdapterView.OnItemClickListener{

    private UINavigationView navView;
    private ListView listView;
    private String accessToken=null;
    /**
     * Written by the worker thread in doInBackground, while the adapter gets its own copy of the
     * result.
     */
    private cmsUtils.baiduDevStruct[] devices;
    /**
     * Null until the fetch succeeds; rows, and so clicks, exist only once it is set.
     */
    private CameraListAdapter adapter;
    
    @Override
    protected void setContentLayout(){
        setContentView(R.layout.activity_aiermu_list);
    }
    
    @Override
    protected void initViews(){
        navView=(UINavigationView)findViewById(R.id.nav);
        navView.setTitle("我的摄像机");
        listView=(ListView)findViewById(R.id.lv_aiermu_camera_list);
        this.accessToken=getIntent().getStringExtra("AIERMU_ACCESS_TOKEN");
        if(!TextUtils.isEmpty(this.accessToken)){
            // The fetch starts from initViews, so it runs once per activity creation rather than
            // on each resume.
            new CameraListTask().execute(this.accessToken);
        }
    }
    
    @Override
    protected void initData() {
        
    }

    @Override
    protected void bindListeners() {
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void release() {
        
    }

    @Override
    public void onSucceed(ApiRequest req, ApiResponse res) {
        
    }

    @Override
    public void onLoaded(ApiRequest req, ResultCode result) {
        
    }

    @Override
    public void onFailed(ApiRequest req, Throwable e) {
        
    }

    @Override
    public void onStart(ApiRequest req) {
        
    }

    @Override
    protected void onViewClick(View v) {
        
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent=new Intent(AiermuListActivity.this,AiermuDeviceliveShowActivity.class);
        intent.putExtra("AIERMU_ACCESS_TOKEN", this.accessToken);
        // The device goes in as a Serializable extra, which the live screen reads back under the
        // same key.
        intent.putExtra("AIERMU_DEVICE", adapter.getDevice(position));
        startActivity(intent);
    }
    
    class CameraListTask extends AsyncTask<Object, Object, Object>{

        @Override
        protected Object doInBackground(Object... params) {
            try {
                // params[0] is the token given to execute(); a thrown exception is printed and
                // yields null.
                devices = pcs.getMyCamList(params[0].toString(), new pcsErr(-1,""));
                if(null!=devices){
                    Log.e("myCameras",""+devices.length);
                }
                return devices;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            showCameraList((cmsUtils.baiduDevStruct[])result);
        }
        
        protected void showCameraList(cmsUtils.baiduDevStruct[] devices){
            super.onPostExecute(devices);
            // On a null result the adapter is left unset and the list stays empty.
            if(null!=devices){
                adapter=new CameraListAdapter(AiermuListActivity.this,devices);
                listView.setAdapter(adapter);
            }
        }
    }
}

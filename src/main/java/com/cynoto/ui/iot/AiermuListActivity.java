/*
 * Lists the cameras on the account of the stored access token and opens the live view for a tapped
 * one. initData starts LoadCameraListTask only when a token is stored, so without one the list
 * gets no adapter and stays empty. The task fetches the list off the main thread, then builds a
 * CameraAdapter on a non-null result or shows a failure toast on null. The ApiResponse callbacks
 * all have empty bodies.
 */
package com.cynoto.ui.iot;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.cms.iermu.baidu.pcs.pcs;
import com.cms.iermu.baidu.pcsErr;
import com.cms.iermu.cmsUtils;
import com.cynoto.R;
import com.cynoto.app.adapter.CameraAdapter;
import com.cynoto.app.views.UINavigationView;
import com.cynoto.net.ApiClient.ApiRequest;
import com.cynoto.model.api.ActivityTracker.ApiCallback.ResultCode;
import com.cynoto.model.api.ApiResponse;
import com.cynoto.presenter.iot.AccessTokenManager;
import com.cynoto.ui.base.BaseActivity;

public class AiermuListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private UINavigationView navView;
    /**
     * Written by the background task with the same array that it returns.
     */
    private cmsUtils.baiduDevStruct[] cameras;
    private ListView listView;
    private  CameraAdapter cameraAdapter;
    private String accessToken = null;
    @Override
    protected void initData() {
        navView = (UINavigationView)findViewById(R.id.nav);
        navView.setTitle("爱耳目摄像机");
        listView = (ListView)findViewById(R.id.lv_aiermu_camera_list);
        accessToken = AccessTokenManager.getAccessToken();
        if (!TextUtils.isEmpty(accessToken)){
            // The token is the only param and is read back as params[0].
            new LoadCameraListTask().execute(accessToken);
        }
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_aiermu_list);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initEvents() {
        listView.setOnItemClickListener(this);
    }



    @Override
    protected void handleClick(View v) {

    }

    class LoadCameraListTask extends AsyncTask<Object,Object,cmsUtils.baiduDevStruct[]>{


        @Override
        protected cmsUtils.baiduDevStruct[] doInBackground(Object[] params) {
            return loadCameras(params);
        }


        @Override
        protected void onPostExecute(cmsUtils.baiduDevStruct[] result) {
            showCameras(result);
        }
        protected cmsUtils.baiduDevStruct[] loadCameras(Object... params){
            cmsUtils.baiduDevStruct[] result;
            try {
                pcsErr pcerr = new pcsErr(-1, "");
                // An exception gives null, the same as a null list, and both end in the failure
                // toast in showCameras.
                cameras = pcs.getMyCamList(params[0].toString(), pcerr);
                if (cameras != null) {
                    for (int i = 0; i < cameras.length; i++) {
                        // Logs each camera's description, id and status at error level.
                        Log.e("myCameras", cameras[i].devDesc + "   " + cameras[i].devID + " == " + cameras[i].devStatus);
                    }
                }
                result = cameras;
            } catch (Exception e) {
                e.printStackTrace();
            	result = null;
            }
            return result;
        }
        protected void showCameras(cmsUtils.baiduDevStruct[] cameras){
            super.onPostExecute(cameras);
            if (cameras != null){
                // A new adapter is built on each successful load; cameraAdapter exists only after
                // a non-null result, and item clicks can only come from its rows.
                cameraAdapter = new CameraAdapter(AiermuListActivity.this,cameras);
                listView.setAdapter(cameraAdapter);
            } else {
                Toast.makeText(AiermuListActivity.this, "摄像机列表加载失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onResponse(ApiRequest request, ResultCode result) {

    }

    @Override
    public void onResponse(ApiRequest request, ApiResponse response) {

    }

    @Override
    protected void onCleanup() {

    }

    @Override
    public void onFailure(ApiRequest request, Throwable error) {

    }

    @Override
    public void onStart(ApiRequest request) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, AiermuDeviceliveShowActivity.class);
        // These extra keys must match the ones AiermuDeviceliveShowActivity reads in initData and
        // onNewIntent.
        intent.putExtra("AIERMU_DEVICE_NAME",cameraAdapter.getItem(position).devDesc);
        intent.putExtra("AIERMU_DEVICE_ID",cameraAdapter.getItem(position).devID);
        startActivity(intent);
    }
}

/*
 * Lets the user pick which nearby WiFi the repeater should extend. The AP list is requested in
 * onResume and again from the "刷新" nav button; this activity is the request callback, so
 * onRequestStatus shows the spinner, onRequestSuccess turns "app_data.aplist" into AccessPoint
 * rows plus a trailing "手动输入" row, and onRequestFinished hides the spinner. A tap on a row runs
 * the rules from the class comment: the manual row opens the inline name editor, WEP is refused,
 * weak signal asks for confirmation, and any other row is returned to the caller. The result
 * always goes back as RESULT_OK with the AccessPoint under "data".
 */
package com.cynoto.ui.jwx;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cynoto.Gl;
import com.cynoto.R;
import com.cynoto.net.ApiClient.RequestManager;
import com.cynoto.app.OnItemClickListener;
import com.cynoto.app.compat.ApIconManager;
import com.cynoto.support.uitl.ToastUtil;
import com.cynoto.app.views.ChangeNameView;
import com.cynoto.app.views.UINavigationView;
import com.cynoto.model.api.ApiResponse;
import com.cynoto.model.api.WifiListRequest;
import com.cynoto.model.api.ActivityTracker.ApiCallback;
import com.cynoto.model.router.AccessPoint;
import com.cynoto.ui.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加/编辑极卫星配置
 * 添加需要扩展信号的WiFi限制如下
 * 1、WEP安全模式</br>
 * 2、信号强度报讯</br>
 * 3、设置扩展信号成功以后关闭页面
 */
public class JwxWifiListActivity extends BaseActivity implements OnItemClickListener,UINavigationView.NavigationListener{

	private UINavigationView navigationView;
	TextView promptTitle;
	private ProgressBar loadingProgress;
	private RecyclerView recyclerView;
	private RecyclerView.LayoutManager layoutManager;
	private AccessPointAdapter adapter;
	Dialog dialog ;
	ChangeNameView renameView;
	/**
	 * Access point passed in under "data" when editing; it may be null, and a row with the same
	 * BSSID is flagged hidden.
	 */
	private AccessPoint inputAccessPoint;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Read from the intent before super.onCreate runs.
		inputAccessPoint = getIntent().getParcelableExtra("data");
		super.onCreate(savedInstanceState);
	}

    @Override
    protected void onViewClick(View view) {

    }

    @Override
	protected void initViews() {
		navigationView=(UINavigationView) findViewById(R.id.nav);
		navigationView.setRightText("刷新");
		navigationView.setNavigationListener(this);
		navigationView.setTitle("极卫星快速配置");

		loadingProgress=(ProgressBar) findViewById(R.id.pb_loading);
		promptTitle=(TextView) findViewById(R.id.tv_prompt_title);

		recyclerView=(RecyclerView) findViewById(R.id.rv_accesspoint);

		layoutManager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(layoutManager);

		adapter = new AccessPointAdapter();
		recyclerView.setAdapter(adapter);
		adapter.setItemClickListener(this);
		renameView = (ChangeNameView) findViewById(R.id.my_rename_edit);
		renameView.setType(ChangeNameView.EditType.WIFI_NAME);
		renameView.setSureText("确定");
		renameView.setPromptText("");
		renameView.setListener(new ChangeNameView.OnChangeCompleteListener() {

			@Override
			public void onComplete(String name,String password) {

			}
		});
	}

	@Override
	protected void setLayout() {
		setContentView(R.layout.activity_jwx_wifi_list);
	}

	@Override
	protected void loadData() {
		ApIconManager.getInstance().init();
	}

    @Override
    public void onResume() {
        super.onResume();
        // Requesting here refreshes the list every time the page comes back to the foreground, not
        // only on first open.
        WifiListRequest.requestApList(this ,this);
    }

    @Override
    protected void bindListeners() {
    }
    @Override
    protected void initData() {
    }
    
    @Override
    public void onRequestStatus(RequestManager.ApiRequest request,ApiCallback.ResultCode resultCode) {
        // Each callback acts only on the AP list request and ignores other request types.
        switch (request.getApiType()) {
        case OPENAPI_RPT_GET_APLIST:
            // An ok status here marks the request as started, so the spinner is shown;
            // onRequestFinished hides it again.
            if (resultCode == ApiCallback.ResultCode.ok) {
                promptTitle.setText("正在搜索周围WiFi");
                loadingProgress.setVisibility(View.VISIBLE);
            } 
            break;
        }
    }
    
    @Override
    public void onRequestSuccess(RequestManager.ApiRequest request,ApiResponse response) {
        switch (request.getApiType()) {
        case OPENAPI_RPT_GET_APLIST:
            if(response.isSuccess()){
                //从路由json获取数据，以AcessPoint对象表示
                try {
                    // Expects response data shaped as app_data.aplist; a missing key throws
                    // JSONException, which is shown as a toast and leaves the list unchanged.
                    JSONObject apiData = response.data.getJSONObject("app_data");
                    JSONArray apList = apiData.getJSONArray("aplist");
                    int apListLen = apList.length();
                    // With zero entries the prompt asks for a refresh, yet the list still gets the
                    // single manual-entry row added below.
                    if(apListLen > 0) {
                        promptTitle.setText("请选择要扩展信号的WiFi");
                    } else {
                        promptTitle.setText("周围暂无可用WiFi，请刷新。");
                    }
                    ArrayList<AccessPoint> pointArrayList = new ArrayList<AccessPoint>() ;
                    for (int i = 0; i < apListLen; i++) {
                        AccessPoint ap = new AccessPoint(apList.getJSONObject(i),request.getApiType());
                        if(inputAccessPoint != null) {
                            // BSSIDs are compared ignoring case; the matching AP is flagged but
                            // still added, so list order follows the server order.
                            if(inputAccessPoint.getBssid().equalsIgnoreCase(ap.getBssid())) {
                                ap.setHidden(true);
                            }
                        }
                        pointArrayList.add(ap);
                    }
                    // Manual-entry row. Its selected flag is what onItemClick and onBindViewHolder
                    // use to tell it apart from real access points.
                    AccessPoint customizedAp = new AccessPoint();
                    customizedAp.setSsid("手动输入");
                    customizedAp.setSignalLevel(5);
                    customizedAp.setSelected(true);
                    pointArrayList.add(customizedAp);
                    // The adapter copies this list and redraws every row.
                    adapter.setData(pointArrayList);
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.show(this, e.getMessage(), Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
                }
            }else{
                ToastUtil.show(this, response.getErrorMessage(), Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
            }
            break;

        }
    }

    @Override
    public void onRequestError(RequestManager.ApiRequest request, Throwable e) {
        switch (request.getApiType()) {
        case OPENAPI_RPT_GET_APLIST:
            // Network errors show a generic message rather than the exception text.
            ToastUtil.show(this, Gl.getContext().getString(R.string.network_not_ok), Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR) ;
            break;
        }
    }
    
    @Override
    public void onRequestFinished(RequestManager.ApiRequest request) {
        switch (request.getApiType()) {
        case OPENAPI_RPT_GET_APLIST:
            // Runs after both success and error, so the spinner never stays on.
            loadingProgress.setVisibility(View.GONE);
            break;
        }
    }
    
    @Override
    public void onItemClick(View view, int position) {
        // getItem returns null only for a negative position, for example a holder that is no
        // longer bound.
        AccessPoint ap = adapter.getItem(position);
        if(ap != null){
            // The order of checks matters: the manual row is tested first, then WEP, then signal.
            // For example, level 2 asks for confirmation, while level 3 returns the AP at once.
            if(ap.isSelected()) {
                //自行输入
            	MobclickAgent.onEvent(this, "star_wifi_input");
                renameView.setVisibility(View.VISIBLE);
                // Opens the inline name/password editor; its completion listener set in initViews
                // does nothing.
                renameView.show("", ChangeNameView.EditType.WIFI_NAME);
            } else if(ap.isWep()){
                ToastUtil.show(this, "不支持密码加密类型为 WEP 的路由器", Toast.LENGTH_SHORT,ToastUtil.ToastType.WARN) ;
            } else if(ap.getSignalLevel()<3 ){
                //显示信号弱对话框
                showWeakSignalDialog(ap);
            } else {
                // Same key "data" that this screen reads its input from.
                Intent intent = new Intent();
                intent.putExtra("data", ap);
                setResult(RESULT_OK,intent);
                finish();
            }
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode,Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that come back with request code 2 and RESULT_OK are passed on unchanged to this
        // screen's caller, and the screen closes.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
    
    @Override
    public void onLeftClick(UINavigationView uiNavigationView) {
        finish();
    }
    
    @Override
    public void onRightClick(UINavigationView uiNavigationView) {
    	MobclickAgent.onEvent(this, "star_wifi_refresh");
        // Manual refresh, which also logs an analytics event first.
        WifiListRequest.requestApList(this, this);
    }
    
    @Override
    public boolean isNeedLogin() {
        return false;
    }
    @Override
    public boolean isNeedAutoRefresh() {
        return false;
    }
    
    /**
     * Builds a new confirmation dialog on every call and stores it in the field that the button
     * listeners dismiss. Cancel only closes it, and "继续连接" returns the AP exactly like a
     * strong-signal tap. Touches outside the dialog do not close it.
     */
    private void showWeakSignalDialog(final AccessPoint ap){
        dialog = new Dialog(this, R.style.MyDialog);
        dialog.setContentView(R.layout.common_dialog);
        TextView text = (TextView) dialog.findViewById(R.id.text);
        text.setText("路由器信号较弱，可能连接失败，或连接后速度较慢。");
        
        Button cancelBtn = (Button) dialog.findViewById(R.id.cancelbtn);
        cancelBtn.setText("取消");
        cancelBtn .setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        
        Button sureBtn = (Button) dialog.findViewById(R.id.surebtn);
        sureBtn.setText("继续连接");
        sureBtn .setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent();
                intent.putExtra("data", ap);
                setResult(RESULT_OK,intent);
                finish();
            }
        });
        
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {

            }
        });
        dialog.show();
    }
    
    /**
     * Holds the rows in a private copy; until setData is called the list is null and getItemCount
     * reports 0.
     */
    public static class AccessPointAdapter extends RecyclerView.Adapter<AccessPointAdapter.AccessPointViewHolder> {
        
        private ArrayList<AccessPoint> accessPoints;
        OnItemClickListener itemClickListener;
        
        public void setData(ArrayList<AccessPoint> accessPoints){
            // Copying keeps later changes to the caller's list from changing the rows being shown.
            this.accessPoints = new ArrayList<AccessPoint>(accessPoints);
            notifyDataSetChanged();
        }
        
        public AccessPoint getItem(int selectedPosition) {
            // Negative positions give null; positions past the end throw from ArrayList.get.
            return selectedPosition < 0 ? null : accessPoints.get(selectedPosition);
        }

        public static class AccessPointViewHolder extends RecyclerView.ViewHolder {
            
            private TextView nameText;
            private ImageView lockIcon;
            private ImageView signalIcon;
            private ImageView brandIcon;
            private View itemView;
            
            public AccessPointViewHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;
                nameText = (TextView) itemView.findViewById(R.id.tv_ac_name);
                lockIcon = (ImageView) itemView.findViewById(R.id.iv_ac_lock);
                signalIcon = (ImageView) itemView.findViewById(R.id.iv_ac_signal);
                brandIcon = (ImageView) itemView.findViewById(R.id.iv_commp_icon);
            }
        }
        
        @Override
        public AccessPointViewHolder onCreateViewHolder(ViewGroup parent,int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_accesspoint_layout, parent, false);
            
            return new AccessPointViewHolder(v);
        }
        
        public void setItemClickListener(OnItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }
        
        @Override
        public void onBindViewHolder(AccessPointViewHolder holder, final int position) {
            AccessPoint ap = accessPoints.get(position);
            holder.nameText.setText(ap.getSsid());
            // The brand icon is looked up by BSSID through ApIconManager, which loadData
            // initializes.
            int brandIconId = ApIconManager.getInstance().getIconResId(ap.getBssid());
            holder.brandIcon.setImageResource(brandIconId);
            // The manual-entry row hides the lock, signal and brand icons, so only its name shows.
            if(ap.isSelected()){
                holder.lockIcon.setVisibility(View.INVISIBLE);
                holder.signalIcon.setVisibility(View.INVISIBLE);
                holder.brandIcon.setVisibility(View.INVISIBLE);
            } else {
                holder.lockIcon.setVisibility(ap.isSecured()?View.VISIBLE:View.INVISIBLE);
                // The signal level picks the matching level of the signal drawable.
                holder.signalIcon.setImageLevel(ap.getSignalLevel());
                holder.signalIcon.setVisibility(View.VISIBLE);
                holder.brandIcon.setVisibility(View.VISIBLE);
            }
            
            // A new listener is set on each bind and captures the position at bind time.
            holder.itemView.setOnClickListener(new OnClickListener() {
                
                @Override
                public void onClick(View view) {
                    if(itemClickListener != null){
                        itemClickListener.onItemClick(view, position);
                    }
                }
            });
            
        }
        
        @Override
        public int getItemCount() {
            if(accessPoints != null)
                return accessPoints.size();
            return 0;
        }
    }

}

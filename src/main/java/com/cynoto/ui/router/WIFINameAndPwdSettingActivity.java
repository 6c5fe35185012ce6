/*
 * Lets the user view and edit the SSID, password, encryption and hidden flag of the current
 * router's 2.4G and 5G wireless networks, then submit them through RouterApi. initData shows the
 * cached router configuration, and loadData fetches fresh data whose response redraws the screen
 * through refreshViews. Switch listeners keep the int state fields in step with the UI. SSID and
 * password edits go through one shared ChangeNameView, and editTarget remembers which field a
 * confirmed value belongs to. On submit the inputs are validated, copied into new config objects
 * and sent, and each band the router reports as applied is copied back into the cached configs.
 */
package com.cynoto.ui.router;

import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cynoto.Gl;
import com.cynoto.R;
import com.cynoto.support.uitl.ToastUtil;
import com.cynoto.support.uitl.ToastUtil.ToastType;
import com.cynoto.app.inject.view.ViewInjectUtils;
import com.cynoto.app.inject.view.anontation.ViewInject;
import com.cynoto.app.views.ChangeNameView;
import com.cynoto.app.views.ChangeNameView.EditType;
import com.cynoto.support.widget.SwitchButton;
import com.cynoto.model.api.ActivityTracker.ApiCallback;
import com.cynoto.model.api.ActivityTracker.ApiCallback.ResultCode;
import com.cynoto.model.api.ApiResponse;
import com.cynoto.model.api.RouterApi;
import com.cynoto.model.router.Router;
import com.cynoto.model.router.RouterConstants;
import com.cynoto.model.router.RouterConstants.WifiType;
import com.cynoto.model.router.RouterManager;
import com.cynoto.net.ApiClient.ApiRequest;
import com.cynoto.ui.base.BaseActivity;

import org.json.JSONObject;

/**
 * 类描述：无线名称和密码设置 <br>
 */
public class WIFINameAndPwdSettingActivity extends BaseActivity implements
        CompoundButton.OnCheckedChangeListener, ChangeNameView.OnNameChangeListener, ApiCallback {

	/**
	 * ViewInjectUtils.inject in initData fills the fields below from their annotation ids, so they
	 * are null until then.
	 */
	@ViewInject(R.id.tv_title_2p4g_name)
	TextView titleName24g;//2.4G无线名称标题
	@ViewInject(R.id.tv_2p4g_ssid)
	TextView ssid24gText;//2.4G无线名称内容
	@ViewInject(R.id.et_2p4g_wifif_pwd)
	EditText pwdEdit24g;//2.4G无线密码
	@ViewInject(R.id.sbtn_safety_type_2p4g)
	SwitchButton safetySwitch24g;//2.4G安全加密开关
	@ViewInject(R.id.sbtn_hint_network_2p4g)
	SwitchButton hintSwitch24g;//2.4G隐藏无线开关
	@ViewInject(R.id.rl_wifi_pwd_2p4g_contain)
	RelativeLayout pwdContainer24g;//2.4G密码container，安全加密关闭时隐藏
	@ViewInject(R.id.rl_2p4g_name_contain)
	RelativeLayout nameContainer24g;//2.4G ssid container
	@ViewInject(R.id.btn_submit_info)
	Button submitButton;//提交按钮
	@ViewInject(R.id.wifi_pwd_eye_24g)
	ImageView eyeIcon24g;//2.4g密码显示隐藏切换按钮
	@ViewInject(R.id.wifi_pwd_eye_5g)
	ImageView eyeIcon5g;//5g密码显示隐藏切换按钮
	
	/**
	 * Holds every 5G control; it is hidden when 5G is off or shares the 2.4G network.
	 */
	@ViewInject(R.id.container_5g)
	LinearLayout container5g;
	
	@ViewInject(R.id.tv_5g_ssid)
	TextView ssidText5g;//5G无线名称内容
	@ViewInject(R.id.et_5g_wifi_pwd)
	EditText pwdEdit5g;//5G无线密码
	@ViewInject(R.id.sbtn_safety_type_5g)
	SwitchButton safetySwitch5g;//5G安全加密开关
	@ViewInject(R.id.sbtn_hint_network_5g)
	SwitchButton hintSwitch5g;//5G隐藏无线开关
	@ViewInject(R.id.rl_wifi_pwd_5g_contain)
	RelativeLayout pwdContainer5g;//5G密码container，安全加密关闭时隐藏
	@ViewInject(R.id.rl_5g_name_contain)
	RelativeLayout nameContainer5g;//5G ssid container
	@ViewInject(R.id.my_rename_edit)
	ChangeNameView renameView;//rename view
	//当前路由器信息
	private Router routerInfo;
	//无线配置相关信息
	private RouterConstants wifi24gConfig;
	/**
	 * Cached 5G config of the current router; its isOpened and isMerged flags decide whether 5G is
	 * shown on screen and validated on submit.
	 */
	private RouterConstants wifi5gConfig;
	/**
	 * Built from the form on each submit and kept so that its values can be copied into the cached
	 * config when the save succeeds.
	 */
	private RouterConstants newWifi24gConfig;
	/**
	 * Only buildWifi5gConfig assigns this, so it stays null until a submit with 5G opened and not
	 * merged; onResponse checks for null before using it.
	 */
	private RouterConstants newWifi5gConfig;
	//安全开关状态
	private int safety24gState, safety5gState;//0关闭，1开启
	//隐藏开关状态
	private int hint24gState, hint5gState;//0关闭，1开启
	
	//开关状态值
	private final int stateOn = 1,stateOff = 0;
	//编辑类型tag
	private final int tagSsid24g = 1;
	private final int tagPwd24g = 2;
	private final int tagSsid5g = 3;
	private final int tagPwd5g = 4;
	/**
	 * showRenameDialog sets this to one of the tag constants and onConfirmWithType reads it, so a
	 * confirmed value lands in the field the dialog was opened for.
	 */
	private int editTarget;
	
	/**
	 * Each submit refills these from the views before validation, so their initial values are
	 * never sent.
	 */
	private String ssidInput24g = "",ssidInput5g;
	private String pwdInput24g, pwdInput5g;
	
	@Override
    protected void initParams() {
    }

	@Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_wifi_name_and_pwd_setting);
    }
	
    @Override
    protected void initData() {
        findViewById(R.id.nav);
        // Injection must run before any view field is used, including in refreshViews below.
        ViewInjectUtils.inject(this);
        // Without a current router there is nothing to edit, so the screen closes.
        routerInfo = RouterManager.getCurrentRouter();
        if(routerInfo != null){
        	wifi24gConfig = routerInfo.getWifi24g();
        	wifi5gConfig = routerInfo.getWifi5g();
            // First draw comes from cached data; the response to loadData redraws the screen with
            // fresh values.
            refreshViews();
        }else{
        	finish();
        }
    }
	@Override
	protected void loadData() {
		// The activity is both the context and the callback; the result arrives in onResponse as
		// OPENAPI_GET_WIFI_INFO.
		RouterApi.getWifiInfo(this, this);
	}
    
    @Override
    protected void initListeners() {
    	eyeIcon24g.setOnClickListener(this);
    	eyeIcon5g.setOnClickListener(this);
    	//safety switch event
    	safetySwitch24g.setOnCheckedChangeListener(this);
    	//hint switch event
    	hintSwitch24g.setOnCheckedChangeListener(this);
    	//safety switch event
    	safetySwitch5g.setOnCheckedChangeListener(this);
    	//hint switch event
    	hintSwitch5g.setOnCheckedChangeListener(this);    	
    	// Tapping a name or password row opens the rename editor prefilled with the shown value
    	// instead of editing inline.
    	nameContainer24g.setOnClickListener(this);
    	nameContainer5g.setOnClickListener(this);
    	pwdContainer5g.setOnClickListener(this);
    	pwdContainer24g.setOnClickListener(this);
    	submitButton.setOnClickListener(this);
    	renameView.setListener(this);
    }
    
    @Override
    protected void handleClick(View v) {
    	int id = v.getId();
		switch (id) {
		case R.id.rl_2p4g_name_contain://2.4g无线名称
			showRenameDialog(tagSsid24g, ssid24gText.getText().toString());
			break;
		case R.id.rl_wifi_pwd_2p4g_contain://2.4g wifi password
			showRenameDialog(tagPwd24g, pwdEdit24g.getText().toString());
			break;
		case R.id.wifi_pwd_eye_24g://2.4g eye
			//切换2.4g密码的显示和隐藏
			if(pwdEdit24g.getTransformationMethod().equals(HideReturnsTransformationMethod.getInstance())){
				pwdEdit24g.setTransformationMethod(PasswordTransformationMethod.getInstance());
				eyeIcon24g.setImageResource(R.drawable.eye_close);//关闭。隐藏密码
			}else{
				pwdEdit24g.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				eyeIcon24g.setImageResource(R.drawable.eye_open);//展开，显示密码
			}
			// Moves the cursor to the end of the text after the transformation changes.
			pwdEdit24g.setSelection(pwdEdit24g.getText().toString().length());
			break;
			
		case R.id.rl_5g_name_contain://5g无线名称
			showRenameDialog(tagSsid5g, ssidText5g.getText().toString());
			break;
		case R.id.rl_wifi_pwd_5g_contain://5g wifi password
			showRenameDialog(tagPwd5g, pwdEdit5g.getText().toString());
			break;
		case R.id.wifi_pwd_eye_5g://5g eye
			//切换5g密码的显示和隐藏
			if(pwdEdit5g.getTransformationMethod().equals(HideReturnsTransformationMethod.getInstance())){
				pwdEdit5g.setTransformationMethod(PasswordTransformationMethod.getInstance());
				eyeIcon5g.setImageResource(R.drawable.eye_close);//关闭。隐藏密码
			}else{
				pwdEdit5g.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				eyeIcon5g.setImageResource(R.drawable.eye_open);//展开，显示密码
			}
			pwdEdit5g.setSelection(pwdEdit5g.getText().toString().length());
			break;
			
		case R.id.btn_submit_info://提交信息
			//设置当前用户的wifi信息
			ssidInput24g = ssid24gText.getText().toString();
			ssidInput5g = ssidText5g.getText().toString();
			pwdInput24g = pwdEdit24g.getText().toString();
			pwdInput5g = pwdEdit5g.getText().toString();
			// Validation stops at the first missing value and shows a toast; the order is 2.4G
			// name, 2.4G password, 5G name, 5G password.
			if(TextUtils.isEmpty(ssidInput24g)){
				ToastUtil.show(this, "请填写2.4G无线名称", Toast.LENGTH_SHORT, ToastType.ERROR);
				return;
			}
			// A password is required only when encryption is on; with encryption off, an empty
			// password passes.
			if(safety24gState == 1){
				//判断密码
				if(TextUtils.isEmpty(pwdInput24g)){
					ToastUtil.show(this, "请输入2.4G无线密码", Toast.LENGTH_SHORT, ToastType.ERROR);
					return;
				}
			}
			boolean is5gOpened = wifi5gConfig.isOpened();
			boolean apSameWith5g = wifi5gConfig.isMerged();
			// 5G is checked and built only when it is on and separate; when the bands are merged,
			// only the 2.4G settings are built here.
			if(is5gOpened && !apSameWith5g){
				if(TextUtils.isEmpty(ssidInput5g)){
					ToastUtil.show(this, "请填写5G无线名称", Toast.LENGTH_SHORT, ToastType.ERROR);
					return;
				}
				if(safety5gState == 1){
					//判断密码
					if(TextUtils.isEmpty(pwdInput5g)){
						ToastUtil.show(this, "请输入5G无线密码", Toast.LENGTH_SHORT, ToastType.ERROR);
						return;
					}
				}
				buildWifi5gConfig();
			}
			//2.4g
			buildWifi24gConfig();
			// Both configs go in one request; the response arrives in onResponse as
			// OPENAPI_SET_WIFI_INFO.
			RouterApi.setWifiInfo(this, this, newWifi24gConfig, newWifi5gConfig);
			break;
		default:
			break;
		}
    }

	/**
	 * 设置5G wifi参数
	 */
	private void buildWifi5gConfig() {
		// Encryption is "none" with no password when the switch is off, otherwise "mixed-psk" with
		// the typed password; the hidden flag follows hint5gState.
		newWifi5gConfig = new RouterConstants(WifiType.WIFI_TYPE_5G);
		newWifi5gConfig.setSsid(ssidInput5g);
		if(safety5gState == 0){//不加密
			newWifi5gConfig.setEncryption("none");
		}else{//加密
			newWifi5gConfig.setEncryption("mixed-psk");
			newWifi5gConfig.setPassword(pwdInput5g);
		}
		if(hint5gState == 1){//隐藏无线名称
			newWifi5gConfig.setHidden(true);
		}else{//不隐藏无线名称
			newWifi5gConfig.setHidden(false);
		}
	}

	/**
	 * 设置2.4G wifi参数
	 */
	private void buildWifi24gConfig() {
		// Same rules as the 5G builder, driven by the 2.4G state fields; for example
		// safety24gState 0 and hint24gState 1 give encryption "none", no password set and hidden
		// true.
		newWifi24gConfig = new RouterConstants(WifiType.WIFI_TYPE_2dot4G);
		newWifi24gConfig.setSsid(ssidInput24g);
		if(safety24gState == 0){//不加密
			newWifi24gConfig.setEncryption("none");
		}else{//加密
			newWifi24gConfig.setEncryption("mixed-psk");
			newWifi24gConfig.setPassword(pwdInput24g);
		}
		if(hint24gState == 1){//隐藏无线名称
			newWifi24gConfig.setHidden(true);
		}else{//不隐藏无线名称
			newWifi24gConfig.setHidden(false);
		}
	}
	
	/**
	 * 刷新界面显示的数据
	 */
	private void refreshViews() {
		//2.4G wifi信息
		ssid24gText.setText(wifi24gConfig.getSsid());
		// Each state int is set together with its switch, so a submit reads values that match the
		// displayed config.
		pwdEdit24g.setText(wifi24gConfig.getPassword());
		if(wifi24gConfig.isHidden()){//隐藏无线名称
			hint24gState = 1;
			hintSwitch24g.applyChecked(true, false);
		}else{//不隐藏无线名称
			hint24gState =0;
			hintSwitch24g.applyChecked(false, false);
		}
		// When encryption is off the password row is hidden, but the password text above is still
		// loaded into it.
		if(wifi24gConfig.isEncrypted()){//加密开启
			safetySwitch24g.applyChecked(true, false);
			safety24gState = 1;
			pwdContainer24g.setVisibility(View.VISIBLE);
		}else{
			safety24gState = 0;
			safetySwitch24g.applyChecked(false, false);
			pwdContainer24g.setVisibility(View.GONE);
		}
		
		boolean is5gOpened = wifi5gConfig.isOpened();
		boolean apSameWith5g = wifi5gConfig.isMerged();
		//如果开启了5g
		if(is5gOpened){
			// When the bands are merged, one network serves both, so the title covers both and the
			// 5G fields are neither shown nor refreshed.
			if(apSameWith5g){
				titleName24g.setText("无线名称(2.4G和5G)");
				container5g.setVisibility(View.GONE);
			}else{
				titleName24g.setText("无线名称(2.4G)");
				container5g.setVisibility(View.VISIBLE);
				//5G wifi信息
				ssidText5g.setText(wifi5gConfig.getSsid());
				pwdEdit5g.setText(wifi5gConfig.getPassword());
				if(wifi5gConfig.isHidden()){//隐藏无线名称
					hint5gState = 1;
					hintSwitch5g.applyChecked(true, false);
				}else{//不隐藏无线名称
					hint5gState =0;
					hintSwitch5g.applyChecked(false, false);
				}
				if(wifi5gConfig.isEncrypted()){//加密开启
					safety5gState = 1;
					safetySwitch5g.applyChecked(true, false);
					pwdContainer5g.setVisibility(View.VISIBLE);
				}else{
					safety5gState = 0;
					safetySwitch5g.applyChecked(false, false);
					pwdContainer5g.setVisibility(View.GONE);
				}
			}
			
		}else{
			container5g.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onPreRequest(ApiRequest apiAction, ResultCode code) {
		// Only the save request shows a loading indicator; a non-ok code is reported with its
		// message.
		if(code == ResultCode.ok){
			switch (apiAction.getAction()) {
			case OPENAPI_SET_WIFI_INFO:
				showLoading("加载中...");
				break;
			default:
				break;
			}
		}else{
			ToastUtil.show(this, code.getMessage(), Toast.LENGTH_SHORT, ToastType.ERROR);
		}
	}
	
	@Override
	public void onResponse(ApiRequest apiRequest, ApiResponse resp) {
		switch (apiRequest.getAction()) {
		case OPENAPI_GET_WIFI_INFO:
			/*----------------获取wifi信息接口data------------------*/
			if (resp.isSuccess()){
                // The router's stored data is updated from the response before the views are
                // redrawn from the cached configs.
                routerInfo.updateWifiInfo(apiRequest,resp);
                refreshViews();
            } else {
            	//页面提示
                ToastUtil.show(this, resp.getMessage(),
                        Toast.LENGTH_SHORT, ToastType.ERROR);
            }
			break;
		case OPENAPI_SET_WIFI_INFO:
			/*----------------设置wifi信息 接口data------------------*/
			if(resp.isSuccess()){
				ToastUtil.show(this, -1, "保存成功，WiFi即将重启", Toast.LENGTH_SHORT, ToastType.SUCCESS);
				try{
					// If app_data or a band's result object is absent, getJSONObject throws and
					// the catch skips both the cache update and the redraw, after the success
					// toast has already shown.
					JSONObject app_data = resp.data.getJSONObject("app_data");
	                if(app_data != null){
	                	// A code of 0 in a band's result means that band was applied; a missing
	                	// code reads as -1 and leaves the cached config unchanged.
	                	int status_2p4g = app_data.getJSONObject("wifi_24g_rst").optInt("code", -1);
	                	int status_5g = app_data.getJSONObject("wifi_5g_rst").optInt("code", -1);
	                	if(status_2p4g == 0){
	                		wifi24gConfig.setSsid(newWifi24gConfig.getSsid());
	                		wifi24gConfig.setPassword(newWifi24gConfig.getPassword());
	                		wifi24gConfig.setHidden(newWifi24gConfig.isHidden());
	                		wifi24gConfig.setEncryption(newWifi24gConfig.getEncryption());
	                		// Encrypted is derived from whether the new password is non-empty,
	                		// since the builders set a password only when encrypting.
	                		wifi24gConfig.setEncrypted(!TextUtils.isEmpty(newWifi24gConfig.getPassword()));
	                	}
	                	//5G单独设置时才有新的5G配置
	                	if(status_5g == 0 && newWifi5gConfig != null){
	                		wifi5gConfig.setSsid(newWifi5gConfig.getSsid());
	                		wifi5gConfig.setPassword(newWifi5gConfig.getPassword());
	                		wifi5gConfig.setHidden(newWifi5gConfig.isHidden());
	                		wifi5gConfig.setEncryption(newWifi5gConfig.getEncryption());
	                		wifi5gConfig.setEncrypted(!TextUtils.isEmpty(newWifi5gConfig.getPassword()));
	                	}
	                	refreshViews();
	                }
				}catch(Exception e){
					e.printStackTrace();
				}
			}else{
				//页面提示
                ToastUtil.show(this, resp.getErrorMessage(),
                        Toast.LENGTH_SHORT, ToastType.ERROR);
			}
			break;
		default:
			break;
		}
		// Runs for every action, so the loading shown for a save is dismissed whether the save
		// succeeded or not.
		dismissLoading();
	}

	@Override
    public void onFinish(ApiRequest apiRequest) {
        // Completion is handled in onResponse and onFailure, so neither action needs work here.
        switch (apiRequest.getAction()) {
        case OPENAPI_GET_WIFI_INFO:
            
            break;
        case OPENAPI_SET_WIFI_INFO:
            
            break;
        default:
            break;
        }
    }

	@Override
	public void onFailure(ApiRequest apiRequest, Throwable error) {
		// Clears any loading indicator left by a save before reporting the network error.
		dismissLoading();
		ToastUtil.show(this, Gl.getContext().getString(R.string.network_not_ok), Toast.LENGTH_SHORT,
				ToastType.ERROR);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onCheckedChanged(CompoundButton switchBtn, boolean isChecked) {
		int id = switchBtn.getId();
		switch (id) {
		case R.id.sbtn_safety_type_2p4g://加密相关
			// Turning encryption on restores the stored password and opens the editor for it at
			// once.
			if(isChecked){
				safety24gState = 1;
				pwdContainer24g.setVisibility(View.VISIBLE);
				pwdEdit24g.setText(wifi24gConfig.getPassword());
				showRenameDialog(tagPwd24g, pwdEdit24g.getText().toString());
			}else{
				safety24gState = 0;
				// Turning encryption off only hides the row; the typed password stays in the field
				// but is not sent while the state is 0.
				pwdContainer24g.setVisibility(View.GONE);
			}
			break;
		case R.id.sbtn_hint_network_2p4g:
			if(isChecked){
				// The hidden state is only recorded here and is read when the config is built on
				// submit.
				hint24gState = 1;
			}else{
				hint24gState = 0;
			}
			break;
			
		case R.id.sbtn_safety_type_5g://加密相关
			if(isChecked){
				safety5gState = 1;
				pwdContainer5g.setVisibility(View.VISIBLE);
				pwdEdit5g.setText(wifi5gConfig.getPassword());
				showRenameDialog(tagPwd5g, pwdEdit5g.getText().toString());
			}else{
				safety5gState = 0;
				pwdContainer5g.setVisibility(View.GONE);
			}
			break;
		case R.id.sbtn_hint_network_5g:
			if(isChecked){
				hint5gState = 1;
			}else{
				hint5gState = 0;
			}
			break;
			
		default:
			break;
		}
	}
	
	/**
	 * 修改名称（无线名称、密码等）
	 */
	public void showRenameDialog(int type, String orginString) {
		// Set first so that the later confirm callback knows which field to update.
		editTarget = type;
		renameView.setVisibility(View.VISIBLE);
		renameView.setSureText("确定");
		// The label is cleared for every type; the hint, prompt and empty-value message below
		// differ by band and by name versus password.
		renameView.setLabelText(null);
		if (type == tagSsid24g) {
			renameView.show(orginString,EditType.CAHNGE_WIFI_SSID);
			renameView.setHint("请输入新的名称");
			renameView.setPromptText("1-32个字符");
			renameView.setInvalidMessage("请填写2.4G无线名称");
		} else if (type == tagSsid5g) {
			renameView.show(orginString,EditType.CAHNGE_WIFI_SSID);
			renameView.setHint("请输入新的名称");
			renameView.setPromptText("1-32个字符");
			renameView.setInvalidMessage("请填写5G无线名称");
		} else if (type == tagPwd24g) {
			renameView.show(orginString,EditType.CHANGE_WIFI_PWD);
			renameView.setHint("请输入新密码");
			renameView.setPromptText("8-63个字符");
			renameView.setInvalidMessage("请输入2.4G无线密码");
		} else if (type == tagPwd5g) {
			renameView.show(orginString,EditType.CHANGE_WIFI_PWD);
			renameView.setHint("请输入新密码");
			renameView.setPromptText("8-63个字符");
			renameView.setInvalidMessage("请输入5G无线密码");
		}
	}

	@Override
	public void onConfirmWithType(String newValue,EditType type) {
		// Routing uses editTarget rather than the type argument, because the type only tells a
		// name from a password, not which band.
		switch (editTarget) {
		case tagSsid24g:
			ssid24gText.setText(newValue);
			break;
		case tagPwd24g:
			pwdEdit24g.setText(newValue);
			break;
		case tagSsid5g:
			ssidText5g.setText(newValue);
			break;
		case tagPwd5g:
			pwdEdit5g.setText(newValue);
			break;
		default:
			break;
		}
	}

	@Override
	public void onConfirm(String newValue) {
		// Hides the editor; the confirmed value itself is written by onConfirmWithType.
		renameView.setVisibility(View.INVISIBLE);
	}
	
}

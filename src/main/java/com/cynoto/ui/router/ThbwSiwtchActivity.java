/*
 * Shows which Wi-Fi channel width mode, "ht20" or "ht40", the current router uses, and lets the
 * user switch between them. Once the window is attached, it takes the mode cached on the router
 * or, if that is empty, asks the router for it. Each button sends a set request, and onResponse
 * stores the confirmed mode on the router and redraws both buttons through showSelectedMode.
 */
package com.cynoto.ui.router;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cynoto.R;
import com.cynoto.app.views.UINavigationView;
import com.cynoto.model.api.ApiResponse;
import com.cynoto.model.api.RouterApi;
import com.cynoto.model.api.ActivityTracker.ApiCallback;
import com.cynoto.model.router.Router;
import com.cynoto.model.router.RouterManager;
import com.cynoto.net.ApiClient.ApiAction;
import com.cynoto.net.ApiClient.ApiRequest;
import com.cynoto.support.utils.ViewUtil;
import com.cynoto.ui.base.MvpBaseActivity;

import org.json.JSONObject;

/**
 * <p>
 * 无线频宽模式（HT20/HT40）切换
 * 
 */
public class ThbwSiwtchActivity extends MvpBaseActivity implements ApiCallback {
  
  private Router router;
  private TextView btnTh40;
  private TextView btnTh20;
  private TextView subTitleHt20;
  /**
   * Holds the mode last read, or the one handleClick asked for; onResponse reads it back once a
   * set request succeeds.
   */
  private String htbwMode;
  
  @Override
  protected int getLayoutId() {
    return R.layout.activity_htbw_switch;
  }

  @Override
  protected void initData() {
    ((UINavigationView) findViewById(R.id.nav)).setTitle(R.string.wifi_frequency_model);
    btnTh20 = (TextView) findViewById(R.id.btn_th20);
    btnTh40 = (TextView) findViewById(R.id.btn_th40);
    subTitleHt20 = (TextView) findViewById(R.id.tv_sub_title_ht20);
    // On screens narrower than 700, the HT20 subtitle is replaced with a shorter two-line text.
    if(ViewUtil.getScreenWidth() < 700){
      subTitleHt20.setText("具备较低无线传输速率\n兼容更多移动设备");
    }
  }

  @Override
  protected void initEvents() {
    btnTh20.setOnClickListener(this);
    btnTh40.setOnClickListener(this);
  }

  @Override
  protected void handleClick(View v) {
    switch (v.getId()) {
      case R.id.btn_th40:
        htbwMode = "ht40";
        RouterApi.setHtbw(this, htbwMode, this);
        break;
      case R.id.btn_th20:
        htbwMode = "ht20";
        RouterApi.setHtbw(this, htbwMode, this);
        break;
    }
  }
  @Override
  protected void onWindowAttached() {
    // With no current router, nothing is shown and nothing is fetched.
    router = RouterManager.getRouter();
    if(router != null){
      htbwMode = router.getHtbw();
      if(!TextUtils.isEmpty(htbwMode)){
        showSelectedMode(htbwMode);
      }else{
        // The mode is not cached yet, so it is fetched, and the answer arrives in onResponse under
        // OPENAPI_GET_HTBW.
        RouterApi.getHtbw(this, this);
      }
    }
  }

  @Override
  public void onRequestStart(ApiRequest request, ResultCode resultCode) {
    // A result code other than ok only shows its message. The loading overlay appears only for set
    // requests, so a get request runs without it.
    if(resultCode != ResultCode.ok){
      showErrorToast(resultCode.getMessage());
    }else{
      if(request.getAction() == ApiAction.OPENAPI_SET_HTBW){
        showLoading(null);
      }
    }
    
  }

  @Override
  public void onResponse(ApiRequest request, ApiResponse response) {
    hideLoading();
    switch (request.getAction()) {
      case OPENAPI_GET_HTBW:
        if (response.isSuccess()) {
          try {
            if(router!=null){
              // The mode is read from data.app_data.htbw. When app_data is missing, the router and
              // the screen stay unchanged.
              JSONObject appData = response.data.optJSONObject("app_data");
              if (appData != null) {
                htbwMode = appData.optString("htbw");
                router.setHtbw(htbwMode);
                showSelectedMode(htbwMode);
              }
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
        break;
      case OPENAPI_SET_HTBW:
        if (response.isSuccess()) {
          // htbwMode here is the value from the last button pressed.
          showSelectedMode(htbwMode);
          if(router!=null){
            router.setHtbw(htbwMode);
          }
          showSuccessToast("设置成功");
        }else{
          showErrorToastWithCode(response.getErrorCode(), response.getErrorMessage());
        }
        break;
    }
  }

  @Override
  public void onRequestFailure(ApiRequest request, Throwable error) {
    hideLoading();
    checkNetworkError();
  }

  @Override
  public void onRequestEnd(ApiRequest request) {
    
  }
  
  /**
   * The chosen mode's button reads as selected, turns gray and is disabled so it cannot be clicked
   * again, while the other button turns blue and is enabled. Any value other than "ht40" or "ht20"
   * leaves both buttons as they were.
   */
  public void showSelectedMode(String checkedMode){
    if("ht40".equals(checkedMode)){
      btnTh40.setText("已选择");
      btnTh20.setText("选择");
      btnTh40.setEnabled(false);
      btnTh40.setBackgroundResource(R.drawable.shape_bg_thbw_submit_gray);
      btnTh20.setBackgroundResource(R.drawable.shape_bg_thbw_submit_blue);
      btnTh20.setEnabled(true);
    }else if("ht20".equals(checkedMode)){
      btnTh20.setText("已选择");
      btnTh40.setText("选择");
      btnTh40.setEnabled(true);
      btnTh40.setBackgroundResource(R.drawable.shape_bg_thbw_submit_blue);
      btnTh20.setBackgroundResource(R.drawable.shape_bg_thbw_submit_gray);
      btnTh20.setEnabled(false);
    }
  }
}

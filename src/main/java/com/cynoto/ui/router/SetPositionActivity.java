/*
 * Lets the user choose where a device stands from a list of place names, and saves the choice for
 * the device's MAC through the router API. The intent gives the current place code and the MAC.
 * Place codes are multiples of 10, with row i standing for code i * 10. A tap marks the row and
 * sends it at once. On success the code is returned to the caller and the screen closes; on an
 * error reply or a failure, the mark goes back to the stored place.
 */
package com.cynoto.ui.router;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.cynoto.R;
import com.cynoto.app.adapter.PositionListAdapter;
import com.cynoto.support.uitl.ToastUtil;
import com.cynoto.app.views.UINavigationView;
import com.cynoto.model.api.ActivityTracker.ApiCallback;
import com.cynoto.model.api.ActivityTracker.ApiCallback.ResultCode;
import com.cynoto.model.api.ApiResponse;
import com.cynoto.model.api.RouterApi;
import com.cynoto.model.router.PlaceFormatter;
import com.cynoto.net.ApiClient.ApiRequest;
import com.cynoto.ui.base.BaseActivity;

import java.util.Map;

public class SetPositionActivity extends BaseActivity implements ApiCallback {

	ListView positionList;
	PositionListAdapter positionAdapter;
	String mac;
	String[] positionNames;
	/**
	 * Maps a place code to its name, read from PlaceFormatter; initView looks it up at keys 0, 10,
	 * 20 and so on.
	 */
	Map<Integer, String> positionMap;
	/**
	 * Code of the row last tapped, as a string. It becomes currentPosition only after the router
	 * accepts it.
	 */
	String selectedPosition;
	private String currentPositionName;
	private String currentPosition;
	UINavigationView navView;

	@Override
	protected void onViewClick(View v) {
	}

	@Override
	protected void initView() {
		// Intent values are read only while currentPosition is unset, so a value stored by
		// saveResult is not overwritten if initView runs again.
		if (currentPosition == null && getIntent() != null) {
			currentPosition = getIntent().getStringExtra("currentPosition");
			mac = getIntent().getStringExtra("mac");
		}

		positionMap = PlaceFormatter.getInstance().getPlaceMap();

		if (positionMap != null && positionMap.size() > 0) {
			positionNames = new String[positionMap.size()];
			// Row i takes the name at key i * 10. A map of 3 places fills the rows from keys 0, 10
			// and 20, and a missing key leaves that row null. An empty or null map leaves
			// positionNames null.
			for (int i = 0; i < positionMap.size(); i++) {
				positionNames[i] = positionMap.get(new Integer(i * 10));
			}
		}

		if (!TextUtils.isEmpty(currentPosition)) {
			// The code must be numeric, or parseInt throws. A negative code is read as 0, so "-1"
			// shows the name of place 0. An unknown code, or no code at all, shows the fixed
			// default name.
			int position = Integer.parseInt(currentPosition);
			position = position < 0 ? 0 : position;

			currentPositionName = PlaceFormatter.getInstance().getPlaceName(
					position);
			if (currentPositionName == null) {
				currentPositionName = "门厅";
			}

		} else {
			currentPositionName = "门厅";
		}

		positionAdapter = new PositionListAdapter(this, currentPositionName, positionNames);
		positionList = (ListView) findViewById(R.id.router_position_display);
		positionList.setAdapter(positionAdapter);

		navView = (UINavigationView) findViewById(R.id.nav);
	}

	@Override
	protected void setLayout() {
		this.setContentView(R.layout.activity_router_position_selecter);
	}

	@Override
	protected void loadData() {

	}

	@Override
	protected void bindListeners() {
		positionList.setOnItemClickListener(new PositionItemClickListener(this));
		navView.getLeftButton().setOnClickListener(new BackClickListener(this));
	}

	@Override
	protected void onPostInit() {

	}

	private void submitPosition(String mac, String positionId) {
		RouterApi.setPlace(this, this, mac, positionId);
	}

	/**
	 * Stores the accepted code and sets it as the RESULT_OK result under "currentPosition"; the
	 * caller receives it once finish runs.
	 */
	private void saveResult() {
		currentPosition = selectedPosition;

		Intent intent = new Intent();
		intent.putExtra("currentPosition", selectedPosition);

		this.setResult(RESULT_OK, intent);
	}

	/**
	 * Puts the mark back on the stored place, undoing a tapped row that the router did not accept.
	 */
	private void refreshPositionList() {
		positionAdapter
				.setSelected(currentPosition);
		positionAdapter.notifyDataSetChanged();
	}

	@Override
	public void onRequestResult(ApiRequest request, ResultCode code) {
		switch (request.getAction()) {
		// Only place updates show the loading dialog; every callback here ignores other actions.
		case OPENAPI_DEVICE_PLACE_SET:
			showLoading("正在设置位置信息.....");
			break;
		}

	}

	@Override
	public void onApiResponse(ApiRequest request, ApiResponse response) {
		switch (request.getAction()) {
		case OPENAPI_DEVICE_PLACE_SET:
			Log.d("hehe", response.toString());
			// On ok, the result is stored before finish so the caller receives it. Otherwise the
			// router's code and message are shown and the mark reverts.
			if (response.isOk()) {
				this.saveResult();
				ToastUtil.showToast(this, 0xffffffff, "操作成功", Toast.LENGTH_SHORT, ToastUtil.ToastType.SUCCESS);
				this.finish();
			} else {
				ToastUtil.showToast(this, response.getCode(), response.getMessage(), Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
				this.refreshPositionList();
			}
			break;
		}
	}

	@Override
	public void onRequestFailed(ApiRequest request, Throwable errorInfo) {
		switch (request.getAction()) {
			case OPENAPI_DEVICE_PLACE_SET:
				// A failed request also reverts the mark to the stored place.
				ToastUtil.showToast(this, 0xfffffffd, "操作失败", Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
				this.refreshPositionList();
				break;
		}
	}

	@Override
	public void onRequestEnd(ApiRequest request) {
		switch (request.getAction()) {
		case OPENAPI_DEVICE_PLACE_SET:
			this.hideLoading();
			break;

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

		}
		return super.onKeyDown(keyCode, event);
	}


	/**
	 * A tap on a place marks it and saves it for the device; the screen closes once the router has
	 * it. The place of row i has the code i * 10, as the names were read.
	 */
	static class PositionItemClickListener implements AdapterView.OnItemClickListener {
		private final SetPositionActivity activity;

		PositionItemClickListener(SetPositionActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Example: tapping row 3 sends code "30" for this screen's MAC. The mark moves before
			// the router answers, and refreshPositionList undoes it if the router refuses.
			activity.selectedPosition = String.valueOf(position * 10);
			activity.positionAdapter.setSelected(activity.selectedPosition);
			activity.positionAdapter.notifyDataSetChanged();
			activity.submitPosition(activity.mac, activity.selectedPosition);
		}
	}

	/**
	 * Back leaves the place as it was.
	 */
	static class BackClickListener implements View.OnClickListener {
		private final SetPositionActivity activity;

		BackClickListener(SetPositionActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// Closing without setResult gives the caller RESULT_CANCELED.
			activity.finish();
		}
	}
}

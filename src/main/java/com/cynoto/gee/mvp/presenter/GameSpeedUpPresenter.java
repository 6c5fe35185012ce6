/*
 * Reads and controls a router's game speed-up setting through RomApi. initData stores the router
 * id and asks for the smart QoS state. The game speed-up state is fetched separately by
 * getGameSpeedUpStatus, and its result is cached in gameSpeedUp, which feeds the running check,
 * the bandwidth getters and the start and update calls. Each request carries an action code, and
 * onActionSuccess and onActionError route results to the view by that code. A successful start,
 * update or stop reads the status again and broadcasts a tool switch change.
 */
package com.cynoto.gee.mvp.presenter;

import android.text.TextUtils;

import com.cynoto.R;
import com.cynoto.domain.mapper.clientapi.v1.GameSpeedUpMapper;
import com.cynoto.domain.mapper.clientapi.v1.SmartQosMapper;
import com.cynoto.domain.model.inter.GameSpeedUp;
import com.cynoto.domain.model.inter.SmartQos;
import com.cynoto.gee.di.scope.PerActivity;
import com.cynoto.gee.mvp.contract.GameSpeedUpContract;
import com.cynoto.gee.mvp.presenter.broadcast.LocalBroadcast;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;
import com.cynoto.support.uitl.DecimalUtil;

import javax.inject.Inject;

@PerActivity
public class GameSpeedUpPresenter extends BasePresenter<GameSpeedUpContract.View>
		implements GameSpeedUpContract.Presenter {

	private static final int ACTION_CODE_GET_SMART_QOS = 1;
	private static final int ACTION_CODE_GAME_SPEED_UP_GET = 2;
	private static final int ACTION_CODE_GAME_SPEED_UP_START = 3;
	private static final int ACTION_CODE_GAME_SPEED_UP_UPDATE = 4;
	private static final int ACTION_CODE_GAME_SPEED_UP_STOP = 5;

	private String rid;
	/**
	 * Null until a status read succeeds while a view is attached; updateGameSpeedUp and
	 * startGameSpeedUp do nothing while it is null.
	 */
	private GameSpeedUp gameSpeedUp;

	@Inject
	GameSpeedUpPresenter() {
	}

	@Override
	public void initData(String rid) {
		this.rid = rid;
		getSmartQosStatus();
	}

	@Override
	public boolean isGameSpeedUpRunning() {
		return gameSpeedUp != null && gameSpeedUp.isRunning();
	}

	@Override
	public String getBwUpDesc() {
		String bandwidthDesc = getBwUpData();
		// A null or empty value shows the not_setted string instead of a formatted rate. That
		// happens when nothing is cached or the total is zero.
		return TextUtils.isEmpty(bandwidthDesc) ? context.getString(R.string.not_setted)
				: String.format(context.getString(R.string.smart_qos_mbps_postfix), bandwidthDesc);
	}

	@Override
	public String getBwDownDesc() {
		String bandwidthDesc = getBwDownData();
		return TextUtils.isEmpty(bandwidthDesc) ? context.getString(R.string.not_setted)
				: String.format(context.getString(R.string.smart_qos_mbps_postfix), bandwidthDesc);
	}

	@Override
	public String getBwUpData() {
		if (gameSpeedUp == null || gameSpeedUp.getTotalUp() == 0) {
			return null;
		}
		// Dividing by 1000.0 keeps the fraction, so a total of 2500 gives 2.5 before it is
		// formatted.
		double bandwidth = gameSpeedUp.getTotalUp()/1000.0;
		return DecimalUtil.getDouble1AndFilterDot0(bandwidth);
	}

	@Override
	public String getBwDownData() {
		if (gameSpeedUp == null || gameSpeedUp.getTotalDown() == 0) {
			return null;
		}
		double bandwidth = gameSpeedUp.getTotalDown()/1000.0;
		return DecimalUtil.getDouble1AndFilterDot0(bandwidth);
	}

	@Override
	public void getSmartQosStatus() {
		addSubscription(romApi.getSmartQosStatus(rid, new SmartQosMapper(), new TActionSubscriber<SmartQos>(
				ACTION_CODE_GET_SMART_QOS, false, false)));
	}

	@Override
	public void getGameSpeedUpStatus() {
		addSubscription(romApi.getGameSpeedUpStatus(rid, new GameSpeedUpMapper(rid),
				new TActionSubscriber<GameSpeedUp>(ACTION_CODE_GAME_SPEED_UP_GET, true,
						true)));
	}

	@Override
	public void updateGameSpeedUp(int totalUp, int totalDown) {
		if (gameSpeedUp != null) {
			// The action code depends on the cached state. A running speed-up reports update
			// results and a stopped one reports start results, though both send the same request.
			addSubscription(romApi.startOrUpdateGameSpeedUp(rid, totalUp, totalDown, null,
					new ActionSubscriber(isGameSpeedUpRunning() ? ACTION_CODE_GAME_SPEED_UP_UPDATE : ACTION_CODE_GAME_SPEED_UP_START,
							true, true)));
		}
	}

	@Override
	public void startGameSpeedUp() {
		if (gameSpeedUp != null) {
			// Starts again with the totals last read from the router rather than new values.
			addSubscription(romApi.startOrUpdateGameSpeedUp(rid, gameSpeedUp.getTotalUp(), gameSpeedUp.getTotalDown(),
					null,
					new ActionSubscriber(ACTION_CODE_GAME_SPEED_UP_START, true, true)));
		}
	}

	@Override
	public void stopGameSpeedUp() {
		addSubscription(romApi.stopGameSpeedUp(rid, null,
				new ActionSubscriber(ACTION_CODE_GAME_SPEED_UP_STOP, true, true)));
	}

	@Override
	protected void onActionError(int actionCode, Throwable throwable) {
		if (view != null) {
			// Failures of the smart QoS read and the status read produce no view message.
			switch (actionCode) {
				case ACTION_CODE_GAME_SPEED_UP_START:
					view.notifyGameSpeedUpStartFail();
					break;
				case ACTION_CODE_GAME_SPEED_UP_UPDATE:
					view.notifyGameSpeedUpUpdateFail();
					break;
				case ACTION_CODE_GAME_SPEED_UP_STOP:
					view.notifyGameSpeedUpStopFail();
					break;
			}
		}
	}

	@Override
	protected <T> void onActionSuccess(int actionCode, T t) {
		// When the view is gone, results are dropped, including the status that would refresh
		// gameSpeedUp.
		if (view != null) {
			switch (actionCode) {
				case ACTION_CODE_GET_SMART_QOS:
					SmartQos smartQos = (SmartQos) t;
					view.notifyGettedSmartQosStatus(smartQos != null && smartQos.isRunning());
					break;
				case ACTION_CODE_GAME_SPEED_UP_GET:
					gameSpeedUp = (GameSpeedUp) t;
					view.notifyGettedGameSpeedUp(gameSpeedUp);
					break;
				case ACTION_CODE_GAME_SPEED_UP_START:
					view.notifyGameSpeedUpStartSuccess();
					// Reloading after the change keeps gameSpeedUp, and so isGameSpeedUpRunning,
					// in step with the router.
					getGameSpeedUpStatus();
					LocalBroadcast.dispatchToolSwitchStatusChanged();
					break;
				case ACTION_CODE_GAME_SPEED_UP_UPDATE:
					view.notifyGameSpeedUpUpdateSuccess();
					getGameSpeedUpStatus();
					LocalBroadcast.dispatchToolSwitchStatusChanged();
					break;
				case ACTION_CODE_GAME_SPEED_UP_STOP:
					view.notifyGameSpeedUpStopSuccess();
					getGameSpeedUpStatus();
					LocalBroadcast.dispatchToolSwitchStatusChanged();
					break;
			}
		}
	}
}

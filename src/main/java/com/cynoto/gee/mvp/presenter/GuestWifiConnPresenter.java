/*
 * Shows the devices online on a router's guest network and keeps the list fresh by polling. Each
 * fetch goes through GuestConnSubscriber, which stores the list in guestConnDeviceList. When
 * TagConnNameIconCacheManager reports entries whose name and icon need syncing, the subscriber
 * sends them to StApi first and shows the list only after that call ends, whether it succeeds or
 * fails. The first load starts polling every five seconds on a shared scheduled pool, and
 * killPolling stops it. Blocking a device's access refreshes the list and broadcasts that the
 * connection list changed.
 */
package com.cynoto.gee.mvp.presenter;

import android.text.TextUtils;

import com.cynoto.domain.mapper.app.v1.SyncDeviceInfoMapperNew;
import com.cynoto.domain.mapper.clientapi.GuestDeviceMapper;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.TagConnNameIconCacheManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.gee.di.scope.PerActivity;
import com.cynoto.gee.mvp.contract.GuestWifiConnContract;
import com.cynoto.gee.mvp.presenter.broadcast.LocalBroadcast;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;
import com.cynoto.support.uitl.ThreadManager;

import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

@PerActivity
public class GuestWifiConnPresenter extends BasePresenter<GuestWifiConnContract.View>
    implements GuestWifiConnContract.Presenter {

  private final int ACTION_CODE_SYNC_NAME_ICON = 1;
  private final int ACTION_CODE_SET_DEVICE_LINK_NOT_ALLOW = 2;
  /**
   * Five seconds in milliseconds, used as the fixed rate of the polling task.
   */
  private long POLLING_PERIOD = 5 * 1000;
  /**
   * Non-null only while a polling task is scheduled; startPolling checks it so it never schedules
   * a second task.
   */
  private ScheduledFuture scheduledFuture;
  private List<ConnDevice> guestConnDeviceList;
  private GuestDeviceMapper mapper = new GuestDeviceMapper();
  private String rid;

  @Inject GuestWifiConnPresenter() {
  }

  @Override
  public void initData(String rid) {
    // A null or empty id falls back to the current router.
    this.rid = TextUtils.isEmpty(rid) ? RouterManager.getCurrentRouterId() : rid;
  }

  /**
   * 获取来宾成员列表
   *
   * @param isFirstLoad 是否是第一次加载
   */
  @Override
  public void getGuestWifiConnDeviceList(boolean isFirstLoad) {
    addSubscription(romApi.getGuestOnlineDevice(rid, mapper,
        new GuestConnSubscriber(isFirstLoad)));
  }

  /**
   * 设置设备禁止联网
   *
   * @param deviceMac 设备mac
   */
  @Override
  public void setDeviceLinkNotAllow(String deviceMac) {
    addSubscription(
        romApi.setDeviceLinkAllow(rid, deviceMac, false, null, new ActionSubscriber(
            ACTION_CODE_SET_DEVICE_LINK_NOT_ALLOW, true, true)));
  }

  /**
   * 同步设备的名称和图标
   *
   * @param source 需要同步的符合规则的字符串
   */
  @Override
  public void syncConnDeviceIconName(String source) {
    String token = UserManager.getCurrentUserToken();
    addSubscription(stApi.syncDeviceInfo(token, source, new SyncDeviceInfoMapperNew(),
        new TActionSubscriber<String>(ACTION_CODE_SYNC_NAME_ICON, false, false)));
  }

  /**
   * 启动轮询
   */
  @Override
  public void startPolling() {
    super.startPolling();
    if (scheduledFuture == null) {
      // The initial delay of zero runs the first poll right away. Each run still checks
      // isContinuePolling, so the task can keep firing yet send no request.
      scheduledFuture = ThreadManager.getScheduledThreadPool()
          .scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
              if (isContinuePolling) {
                getGuestWifiConnDeviceList(false);
              }
            }
          }, 0, POLLING_PERIOD, TimeUnit.MILLISECONDS);
    }
  }

  /**
   * 结束轮询
   */
  @Override
  public void killPolling() {
    super.killPolling();
    if (scheduledFuture != null) {
      // Cancelling with true lets a running fetch be interrupted. Clearing the field lets a later
      // startPolling schedule again.
      scheduledFuture.cancel(true);
      scheduledFuture = null;
    }
  }

  @Override protected void onActionError(int actionCode, Throwable throwable) {
    if (view != null) {
      switch (actionCode) {
        case ACTION_CODE_SYNC_NAME_ICON:
          // A failed sync still shows the stored list.
          view.updateGuestConnDevices(guestConnDeviceList);
          break;
      }
    }
  }

  @Override
  protected <T> void onActionSuccess(int actionCode, T t) {
    if (view != null) {
      switch (actionCode) {
        case ACTION_CODE_SYNC_NAME_ICON:
          TagConnNameIconCacheManager.buildNeedSyncSource4ConnDeviceList(guestConnDeviceList);
          view.updateGuestConnDevices(guestConnDeviceList);
          break;
        case ACTION_CODE_SET_DEVICE_LINK_NOT_ALLOW:
          // Reloading right after the block keeps the shown list in step with the router.
          getGuestWifiConnDeviceList(false);
          LocalBroadcast.dispatchConnListChanged();
          break;
      }
    }
  }

  private class GuestConnSubscriber extends BaseSubscriber<List<ConnDevice>> {

    private boolean isFirstLoad = false;

    public GuestConnSubscriber(boolean isFirstLoad) {
      // A first load passes true to both BaseSubscriber flags, and later polls pass false.
      super(isFirstLoad, isFirstLoad);
      this.isFirstLoad = isFirstLoad;
    }

    @Override public void onNext(List<ConnDevice> list) {
      if (view != null) {
        guestConnDeviceList = list;
        // A null or empty result shows null on the view rather than an empty list.
        if (guestConnDeviceList != null && guestConnDeviceList.size() != 0) {
          String source = TagConnNameIconCacheManager.buildNeedSyncSource4ConnDeviceList(
              guestConnDeviceList);
          if (TextUtils.isEmpty(source)) {
            view.updateGuestConnDevices(guestConnDeviceList);
          } else {
            syncConnDeviceIconName(source);
          }
        } else {
          view.updateGuestConnDevices(null);
        }
        // Only the first load starts polling, and the null check in startPolling keeps repeated
        // first loads from adding tasks.
        if (isFirstLoad) {
          startPolling();
        }
      }
    }
  }
}

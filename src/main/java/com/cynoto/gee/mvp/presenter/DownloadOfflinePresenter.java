/*
 * Finds which storage partitions on a router can hold offline downloads. setRid fixes the router
 * and falls back to the current router when the id is empty. getStorageDeviceList then requests
 * the disk list, and its subscriber keeps only mounted partitions on disks whose status allows
 * display, adding the disk type to each name. It then tells the view whether any partition was
 * found. isHasUsablePartition and getUsablePartitionList report the last result, and hold false
 * and null before the first reply.
 */
package com.cynoto.gee.mvp.presenter;

import android.text.TextUtils;

import com.cynoto.domain.mapper.clientapi.v1.DiskStorageMapper;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.router.DiskStorage;
import com.cynoto.domain.model.router.DiskStorageModel;
import com.cynoto.gee.di.scope.PerActivity;
import com.cynoto.gee.mvp.contract.DownloadOfflineContract;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;
import com.cynoto.gee.util.ResUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@PerActivity
public class DownloadOfflinePresenter extends BasePresenter<DownloadOfflineContract.View> implements DownloadOfflineContract.Presenter {
	/**
	 * 路由器id
	 */
	private String rid;
	/**
	 * 是否存在可用的分区
	 */
	private boolean isHasUsablePartition = false;
	/**
	 * 可用分区的列表
	 */
	private List<DiskStorage.Partition> usablePartitionList;
	
	
	// 继承方法区-----------------------------------------------------------------------------------------------------------------
	@Inject
	DownloadOfflinePresenter() {
		super();
	}

	@Override
	public void setRid(String rid) {
		// 路由器id
		this.rid = TextUtils.isEmpty(rid) ? RouterManager.getCurrentRouterId() : rid;
	}

	@Override
	public boolean isHasUsablePartition() {
		return isHasUsablePartition;
	}

	@Override
	public List<DiskStorage.Partition> getUsablePartitionList() {
		return usablePartitionList;
	}

	/**
	 * rid must already be set by setRid. The reply is handled in GetDiskListSubscriber.
	 */
	@Override
	public void getStorageDeviceList() {
        // 获取存储设备
		addSubscription(romApi.getStorageList(
				rid,
				new DiskStorageMapper(false),
				new GetDiskListSubscriber()));
	}
	
	
	
	// 内部类定义区-----------------------------------------------------------------------------------------------------------------
	/**
	 * 获取磁盘列表SUBSCRIBER
	 */
	private class GetDiskListSubscriber extends BaseSubscriber<List<DiskStorage>> {
		public GetDiskListSubscriber() {
			super(true, true);
		}
		
		@Override
		public void onNext(List<DiskStorage> diskStorageList) {
			if (null != view) {
				// A new list is built for each reply, so repeated requests never add up. When the
				// view is gone, nothing is stored and the previous result stays.
				usablePartitionList = new ArrayList<DiskStorage.Partition>();
				
				if (null != diskStorageList && diskStorageList.size() > 0) {
					for (DiskStorage disk : diskStorageList) {
						if (null != disk && DiskStorageModel.isCanDisplayDiskByStatus(disk.getDiskStatus())) {
							List<DiskStorage.Partition> partitionList = disk.getPartitionList();

							// 遍历分区
							if (null != partitionList && partitionList.size() > 0) {
								for (DiskStorage.Partition partition : partitionList) {
									if (null != partition && DiskStorageModel.isPartitionMountedByStatus(partition.getPartitionStatus())) {
										// 分区名
										partition.setPartitionName(partition.getPartitionName() + "（" + ResUtil.getDiskDisplayNameByType(disk.getDiskType()) + "）");
										usablePartitionList.add(partition);
									}
								}
							}
						}
					}
				}
				
				// 有可用的分区
				if (null != usablePartitionList && usablePartitionList.size() > 0) {
					// The flag and the view notice always match the list just built, and an empty
					// list counts as no usable partition.
					isHasUsablePartition = true;
					view.notifyHasUsablePartition();

				// 未找到可用的分区
				} else {
					isHasUsablePartition = false;
					view.notifyNoUsablePartition();
				}
			}
		}
	}
}

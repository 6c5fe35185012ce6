/*
 * Collects the mounted partitions of a router's displayable disks and tells the view whether any
 * exist. getStorageDeviceList stores the router id and requests the disk list.
 * GetDiskListSubscriber filters the result, caches it in usablePartitionList and sets
 * isHasUsablePartition, and the getters expose both.
 */
package com.cynoto.mvp.presenter.tools;

import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.mapper.clientapi.v1.DiskStorageMapper;
import com.cynoto.domain.model.router.DiskStorage;
import com.cynoto.domain.model.router.DiskStorageModel;
import com.cynoto.gee.util.ResUtil;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.view.tools.DownloadOfflineView;

import java.util.ArrayList;
import java.util.List;

public class DownloadOfflinePresenter extends
		BasePresenter<DownloadOfflineView> {
	private String rid;
	private boolean isHasUsablePartition = false;
	private List<DiskStorage.Partition> usablePartitionList;

	public DownloadOfflinePresenter(DownloadOfflineView mContext) {
		super(mContext);
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public String getRid() {
		return rid;
	}

	public boolean isHasUsablePartition() {
		return isHasUsablePartition;
	}

	public List<DiskStorage.Partition> getUsablePartitionList() {
		return usablePartitionList;
	}

	public void getStorageDeviceList(String rid) {
		this.rid = rid;
		UseCaseManager
				.getClientApiUseCaseV1()
				.storagedList(rid, new DiskStorageMapper(false),
						new GetDiskListSubscriber());
	}

	private class GetDiskListSubscriber extends
			BaseSubscriber<List<DiskStorage>> {
		public GetDiskListSubscriber() {
			super(true, true);
		}

		@Override
		public void onNext(List<DiskStorage> diskStorageList) {
			// Nothing is rebuilt while no view is attached, so the cached list and the flag keep
			// their previous values.
			if (getView() != null) {
				usablePartitionList = new ArrayList<DiskStorage.Partition>();
				if (diskStorageList != null && diskStorageList.size() > 0) {
					for (DiskStorage disk : diskStorageList) {
						if (disk != null
								&& DiskStorageModel.isCanDisplayDiskByStatus(disk
										.getDiskStatus())) {
							List<DiskStorage.Partition> partitionList = disk
									.getPartitionList();
							if (partitionList != null
									&& partitionList.size() > 0) {
								for (DiskStorage.Partition partition : partitionList) {
									if (partition != null
											&& DiskStorageModel
													.isPartitionMountedByStatus(partition
															.getPartitionStatus())) {
										// Renames the partition object in place by appending the
										// disk's display name in full-width parentheses. For
										// example, a partition named A on a disk whose type
										// displays as B becomes A（B）.
										partition
												.setPartitionName(partition
														.getPartitionName()
														+ "\uff08"
														+ ResUtil.getDiskDisplayNameByType(disk
																.getDiskType())
														+ "\uff09");
										usablePartitionList.add(partition);
									}
								}
							}
						}
					}
				}
				// A null or empty disk list, or one with no mounted partition on a displayable
				// disk, ends in notifyNoUsablePartition.
				if (usablePartitionList != null
						&& usablePartitionList.size() > 0) {
					isHasUsablePartition = true;
					getView().notifyHasUsablePartition();
				} else {
					isHasUsablePartition = false;
					getView().notifyNoUsablePartition();
				}
			}
		}
	}
}

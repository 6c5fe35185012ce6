/*
 * Builds a list of download tasks from app_data.task_list, copying each entry's fields with
 * empty-string or zero defaults. Each task is then kept or dropped by the display type given to
 * the constructor. The returned list is never null: a missing reply or app_data, or an empty
 * task_list, gives an empty list, and array entries that are not objects are skipped.
 */
package com.cynoto.domain.mapper.clientapi;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.tools.DownloadTask;
import com.cynoto.domain.model.tools.DownloadTaskModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DownloadTaskMapper implements ApiMapper<List<DownloadTask>> {
	/**
	 * Fixed per instance, so one mapper filters every reply it transforms the same way.
	 */
	private DownloadTaskModel.DisplayTypeEnum downloadType;

	public DownloadTaskMapper(DownloadTaskModel.DisplayTypeEnum downloadType) {
		this.downloadType = downloadType;
	}

	@Override
	public List<DownloadTask> transform(JSONObject response) {
		List<DownloadTask> taskList = new ArrayList<DownloadTask>();
		if (null != response && null != response.optJSONObject("app_data")
				&& null != response.optJSONObject("app_data").optJSONArray("task_list")
				&& response.optJSONObject("app_data").optJSONArray("task_list").length() > 0) {
			JSONArray taskArr = response.optJSONObject("app_data").optJSONArray("task_list");
			for (int i = 0; i < taskArr.length(); i++) {
				JSONObject taskObj = taskArr.optJSONObject(i);
				if (null != taskObj) {
					DownloadTask task = new DownloadTask();
					task.setGid(taskObj.optString("gid", "")).setStatus(taskObj.optString("status", ""))
						.setErrorCode(taskObj.optString("error_code", ""))
						.setErrorMsg(taskObj.optString("error_msg", ""))
						.setTaskType(taskObj.optString("task_type", ""))
						.setTaskTag(taskObj.optString("task_tag", ""))
						.setTaskIndex(taskObj.optString("task_index", ""))
						.setFileName(taskObj.optString("filename", ""))
						.setFileNameShow(taskObj.optString("filename_show", ""))
						.setFiles(taskObj.optString("files", ""))
						.setAccessDir(taskObj.optString("access_dir", ""))
						.setTimeStart(taskObj.optString("time_start", ""))
						.setTimeStop(taskObj.optString("time_stop", ""))
						.setDownloadTime(taskObj.optString("download_time", ""))
						.setDownloadSpeed(taskObj.optLong("download_time", 0))
						.setdUrl(taskObj.optString("d_url", ""))
						.setiUrl(taskObj.optString("i_url", ""))
						.setTotalLength(taskObj.optLong("total_length", 0))
						.setCompletedLength(taskObj.optLong("completed_length", 0))
						.setDownloadSpeed(taskObj.optLong("download_speed", 0));
					// Derives the status enum from the status string set in the chain above; it
					// must run after that chain, because the COMPLETE filter below reads the enum
					// rather than the string.
					task.setStatusEnum(task.getStatus());
					switch (downloadType) {
						case TYPE_UNCOMPLETE:
							taskList.add(task);
							break;
						// Only here is a task dropped: with TYPE_COMPLETE a task whose status enum
						// is not COMPLETE is left out, while TYPE_UNCOMPLETE and every other type
						// keep all tasks.
						case TYPE_COMPLETE:
							if (task.getStatusEnum() == DownloadTask.TaskStatusEnum.COMPLETE) {
								taskList.add(task);
							}
							break;
						default:
							taskList.add(task);
					}
				}				
			}
		}
		return taskList;
	}
}

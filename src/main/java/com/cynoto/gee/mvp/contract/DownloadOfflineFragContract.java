package com.cynoto.gee.mvp.contract;

import com.cynoto.domain.model.tools.DownloadTask;
import com.cynoto.domain.model.tools.DownloadTaskModel;
import com.cynoto.gee.mvp.view.common.IBaseView;

import java.util.List;

/**
 * 离线下载管理页-契约接口
 *
 */

public interface DownloadOfflineFragContract {

    /**
     * Failure of the task list has its own callback, separate from the list callback that carries
     * a refresh flag and the tasks. Single and batch deletes have separate confirmation dialogs,
     * taking a task id or an id list.
     */
    interface View extends IBaseView{

        /**
         * 通知P层获取下载任务集数据为空
         */
        void notifyGetDownloadTaskListFail();

        /**
         * 显示任务集刷新
         */
        void notifyPoll();

        /**
         * 通知获取到任务列表
         * @param refresh
         * @param tasks
         */
        void notifyGettedDownloadTaskList(boolean refresh, List<DownloadTask> tasks);

        /**
         * 通知任务被删除成功
         */
        void showDeleteTaskSuccess();

        /**
         * 显示任务被暂停
         */
        void showTaskPaused();

        /**
         * 显示任务恢复成功
         */
        void showTaskResumed();

        /**
         * 显示添加下载成功
         */
        void showAddTaskSuccess();

        /**
         * 显示添加下载失败
         */
        void showAddTaskFail();

        /**
         * Overload that carries an error text. The no-argument showAddTaskFail shows no message.
         */
        void showAddTaskFail(String error);

        /**
         * 通知离线下载状态有变化
         * @param isPageStatusEdit
         */
        void notifyDownloadOfflinePageSatusChanged(boolean isPageStatusEdit);

        /**
         * 通知P层跳转到离线下载插件详情页面
         * @param pluginId
         * @param url
         */
        void notifyJump2DownlodPluginDetailPage(String pluginId, String url);

        /**
         * 显示单个任务删除确认dialog
         * @param taskId
         */
        void showTaskDeleteDialog(String taskId);

        /**
         * 显示批量任务删除确认dialog
         * @param taskIds
         */
        void showTaskListDeleteDialog(List<String> taskIds);
    }

    /**
     * displayType picks between my tasks and completed tasks. The no-argument getDownloadTaskList
     * serves polling and the first load; the boolean overload lets the caller choose refresh.
     * Pause, resume and delete each come in a single-id and a list variant. Both delete variants
     * take withFile.
     */
    interface Presenter {

        /**
         * 初始化本页面所需的设备数据
         * @param rid
         * @param displayType DisplayTypeEnum.NORMAL：我的任务，DisplayTypeEnum.COMPLETED：已完成
         */
        void initData(String rid, DownloadTaskModel.DisplayTypeEnum displayType);

        /**
         * 轮询加载D列表-初始化也用
         */
        void getDownloadTaskList();

        /**
         * 获取下载任务列表
         * @param refresh 是否刷新列表
         */
        void getDownloadTaskList(boolean refresh);

        /**
         * 获取任务列表，供其他类使用，主要是因为中间涉及到新数据反馈处理
         * @return
         */
        List<DownloadTask> getDownloadTasks();

        /**
         * 单个暂停下载任务
         * @param taskId
         */
        void pauseDownloadTask(String taskId);

        /**
         * 批量暂停下载任务
         * @param taskIds
         */
        void pauseDownloadTaskList(List<String> taskIds);

        /**
         * 单个恢复任务
         * @param taskId
         */
        void resumeDownloadTask(String taskId);

        /**
         * 批量恢复任务
         * @param taskIds
         */
        void resumeDownloadTaskList(List<String> taskIds);

        /**
         * 单个删除下载任务
         * @param taskId
         * @param withFile
         */
        void deleteDownloadTask(String taskId, boolean withFile);

        /**
         * 批量删除下载任务
         * @param taskIds
         * @param withFile
         */
        void deleteDownloadTaskList(List<String> taskIds, boolean withFile);

        /**
         * 获取离线下载插件配置URL
         * @param pluginId
         */
        void getPluginConfigUrl(String pluginId);
    }
}

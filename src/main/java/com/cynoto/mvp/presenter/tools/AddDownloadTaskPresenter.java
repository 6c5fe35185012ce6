/*
 * Adds a download task on a router and fetches an upload token. It keeps the router id, partition
 * list and task origin that the view sets, sends the requests, and turns the replies into toasts
 * or view callbacks. The add-task reply is handled in onActionSuccess, matched by its action id.
 * The upload token comes back through a private subscriber that forwards it to the view. It also
 * maps a download source type to its icon resource.
 */
package com.cynoto.mvp.presenter.tools;

import android.text.TextUtils;

import com.cynoto.GeeApplication;
import com.cynoto.R;
import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.mapper.app.GetQiniuUploadTokenMapper;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.router.DiskStorage;
import com.cynoto.domain.model.tools.DownloadTaskModel;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.view.tools.AddDownloadTaskView;
import com.cynoto.support.uitl.ToastUtil;

import java.util.List;

import org.json.JSONObject;

public class AddDownloadTaskPresenter extends BasePresenter<AddDownloadTaskView> {

    /**
     * Action id given to the add-task ActionSubscriber. It is the only case onActionSuccess
     * handles.
     */
    private final int ACTION_DOWNLOAD_TASK_ADD = 1;

    /**
     * Router id used by both requests. It stays null until setRid is called.
     */
    private String rid;

    private List<DiskStorage.Partition> partitionList;

    private DownloadTaskModel.AddTaskFromEnum addTaskFromEnum;

    public AddDownloadTaskPresenter(AddDownloadTaskView mContext) {
        super(mContext);
    }

    public void setRid(String rid){
        this.rid = rid;
    }

    public String getRid(){
        return rid;
    }

    public void setPartitionList(List<DiskStorage.Partition> partitionList){
        this.partitionList = partitionList;
    }

    public List<DiskStorage.Partition> getPartitionList(){
        return partitionList;
    }

    public void setAddTaskFrom(DownloadTaskModel.AddTaskFromEnum addTaskFromEnum){
        this.addTaskFromEnum = addTaskFromEnum;
    }

    public DownloadTaskModel.AddTaskFromEnum getAddTaskFrom(){
        return addTaskFromEnum;
    }

    public void addDownloadTask(String partition, String downloadUrl, String fileName){
        // Tagged with ACTION_DOWNLOAD_TASK_ADD so the matching case in onActionSuccess handles the
        // reply.
        UseCaseManager.getClientApiUseCaseV1().addDownloadTask(getRid(), partition, downloadUrl, fileName, null, new ActionSubscriber(ACTION_DOWNLOAD_TASK_ADD, true, true));
    }

    public void getQiniuUploadToken(String fileName){
        // The app version code is turned into a String by concatenation. GetQiniuUploadTokenMapper
        // reduces the reply to the token string that onNext below receives.
        UseCaseManager.getAppUseCase().getQiniuUploadToken("" + GeeApplication.appVersionCode, UserManager.getCurrentUserToken(),
                getRid(), fileName, new GetQiniuUploadTokenMapper(), new GetQiniuUploadTokenSubscriber());
    }

    private class GetQiniuUploadTokenSubscriber extends BaseSubscriber<String>{

        GetQiniuUploadTokenSubscriber(){
            super(true, true);
        }

        @Override
        public void onNext(String qiniuUploadToken) {
            if(getView() != null){
                getView().notifyGettedQiniuUploadToken(qiniuUploadToken);
            }
        }
    }

    @Override
    protected void onActionSuccess(int action, JSONObject appData) {
        switch(action) {
            case ACTION_DOWNLOAD_TASK_ADD:
                // Success is read from the first entry of app_data.task_list. A missing appData or
                // app_data, an absent or empty task_list, or a null first entry all fall to the
                // generic error toast.
                if (appData != null  && appData.optJSONObject("app_data") != null && appData.optJSONObject("app_data").optJSONArray("task_list") != null
                            && appData.optJSONObject("app_data").optJSONArray("task_list").length() > 0 && appData.optJSONObject("app_data").optJSONArray("task_list").optJSONObject(0) != null
                        ) {
                    final JSONObject downloadTaskObj = appData.optJSONObject("app_data").optJSONArray("task_list").optJSONObject(0);
                    final int code = downloadTaskObj.optInt("code");
                    final String msg = downloadTaskObj.optString("msg");
                    // Only code 0 counts as success, and a missing code also reads as 0 through
                    // optInt. Example: a first entry with code 2 and no msg shows
                    // download_task_add_error, while code 2 with a non-empty msg shows that msg.
                    if (code == 0) {
                        ToastUtil.showSuccessMsg(R.string.download_task_add_success);
                    } else {
                        if(!TextUtils.isEmpty(msg)){
                            ToastUtil.showErrorMsg(msg);
                        }else {
                            ToastUtil.showErrorMsg(R.string.download_task_add_error);
                        }
                    }
                }else {
                    ToastUtil.showErrorMsg(R.string.download_task_add_error);
                }
                break;
        }
    }

    /**
     * Maps the magnet, FTP, thunder and BT source types to their drawables. Any other value
     * returns 0, and a null argument throws NullPointerException at the switch.
     */
    public int getSourceTypeIconResId(DownloadTaskModel.SourceTypeEnum sourceTypeEnum){
        int soureTypeResId = 0;
        switch(sourceTypeEnum){
            case TYPE_MAGNET:
                soureTypeResId = R.drawable.icon_source_type_magnet;
                break;
            case TYPE_FTP:
                soureTypeResId = R.drawable.icon_source_type_ftp;
                break;
            case TYPE_THUNDER:
                soureTypeResId = R.drawable.icon_source_type_thunder;
                break;
            case TYPE_BT:
                soureTypeResId = R.drawable.icon_source_type_bt;
                break;
        }
        return soureTypeResId;
    }
}

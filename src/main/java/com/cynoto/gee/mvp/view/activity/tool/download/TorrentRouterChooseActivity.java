/*
 * Lets the user pick which router should receive an opened torrent file. The file Uri arrives as
 * intent data and is resolved to a local path, whose file name is shown. The router list comes
 * from RouterManager, filtered by the presenter; without a login the page sends the user to log in
 * and closes. Tapping an online router asks the presenter for that router's storage devices, and
 * either partition callback then opens the add-task page with the torrent path.
 */
package com.cynoto.gee.mvp.view.activity.tool.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.cynoto.R;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.router.Router;
import com.cynoto.domain.model.tools.DownloadTaskModel;
import com.cynoto.gee.mvp.contract.TorrentRouterChooseContract;
import com.cynoto.gee.mvp.presenter.TorrentRouterChoosePresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity;
import com.cynoto.gee.mvp.view.navigator.Navigator;
import com.cynoto.gee.mvp.view.widget.TorrentRouterListAdapter;
import com.cynoto.support.log.LogUtil;
import com.cynoto.support.uitl.FileUtil;

import java.util.List;

public class TorrentRouterChooseActivity extends BaseActivity<TorrentRouterChoosePresenter> implements TorrentRouterChooseContract.View, AdapterView.OnItemClickListener {

    @Bind(R.id.tv_torrent_file_name)
    TextView tvTorrentFileName;
    @Bind(R.id.lv_router_list_view)
    ListView lvRouterListView;

    private Uri uri;
    private List<Router> dataList;
    private TorrentRouterListAdapter adapter;
    /**
     * Request code given to the login screen when no user is signed in.
     */
    private final static int FOR_RESULT_CODE_LOGIN = 1;
    private String torrentFilepath;

    public static Intent getCallingIntent(Context context, String action, Uri uri) {
        Intent intent = new Intent(context, TorrentRouterChooseActivity.class);
        intent.setAction(action);
        intent.setData(uri);
        return intent;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initIntentData() {
        if (null != getIntent()) {LogUtil.logNormalError("=111=TorrentRouterChooseActivity==initLocalData=getIntent=");
            LogUtil.logNormalError("=111=TorrentRouterChooseActivity=getTaskId="+getTaskId());
            Intent intent = getIntent();
            // The Uri is null when the launch carried no data; later steps check it before
            // resolving a path.
            uri = intent.getData();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);LogUtil.logNormalError("=111=TorrentRouterChooseActivity==initLocalData=onNewIntent=");
        // 重置当前的intent，并重新读取其中的数据
        setIntent(intent);

        // setIntent must come first because initIntentData reads getIntent(); without it the Uri
        // from the first launch would be read again. The new file replaces the shown name, and the
        // list is rebuilt, which closes the page if the user is no longer logged in.
        initIntentData();
        if (null != uri) {
            torrentFilepath = FileUtil.getLocalPath(this, uri);
            tvTorrentFileName.setText(FileUtil.getFileName(torrentFilepath));
        }

        refreshRouterDataList();
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_torrent_router_choose;
    }

    @Override
    protected void initViewData() {
        setTitle(R.string.sys_tool_download_offline);

        adapter = new TorrentRouterListAdapter(this);
        lvRouterListView.setAdapter(adapter);

        if (null != uri) {
            // 种子文件路径
            torrentFilepath = FileUtil.getLocalPath(this, uri);
            tvTorrentFileName.setText(FileUtil.getFileName(torrentFilepath));
        }

        refreshRouterDataList();
    }

    @Override
    protected void initListener() {
        lvRouterListView.setOnItemClickListener(this);
    }

    @Override
    protected void initPresetData() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Router model = adapter.getItem(position);
        // The name is only filled once a Uri has been resolved, so a tap does nothing until a file
        // is shown. Offline routers are ignored without feedback.
        if (null != model && !TextUtils.isEmpty(tvTorrentFileName.getText().toString())) {
            if (model.isOnline()) {
                presenter.getStorageDeviceList(model.getRid());
            }
        }
    }

    /**
     * 刷新路由器列表数据
     */
    @Override
    public void refreshRouterDataList() {
        if (UserManager.sharedInstance().hasLogin()) {
            // 当前的用户已登录
            dataList = presenter.filterRouterList(RouterManager.sharedInstance().getRouters());
            adapter.replaceAll(dataList);
        } else {LogUtil.logNormalError("=111=refreshRouterDataList=2");
            // 当前的用户没有登录，则需要跳转到登录页面进行登录
            Navigator.loginForResult(this, "action_from_torrent", FOR_RESULT_CODE_LOGIN);
            this.finish(); // 结束这个activity
        }
    }

    @Override
    public void notifyNoUsablePartition() {
        // 跳转到新建下载任务页面，由新建下载任务页面处理分区无法使用的情况
        jump2AddDownloadTaskPage();
    }

    @Override
    public void notifyHasUsablePartition() {
        // 跳转到新建下载任务页面
        jump2AddDownloadTaskPage();
    }

    @Override
    public void jump2AddDownloadTaskPage() {
        // The router id is taken from the presenter, not from a field here. The torrent path
        // travels with FROM_TORRENT as the source type.
        Navigator.jump2AddDownloadTaskWithUrl(this, null, presenter.getRid(),
                presenter.getUsablePartitionList(), DownloadTaskModel.AddTaskFromEnum.FROM_TORRENT, torrentFilepath);
    }

}

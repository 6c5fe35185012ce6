/*
 * Lets the user pick a router for a torrent file: the intent's data Uri is turned into a local
 * path, whose file name is shown above the logged-in user's routers. Tapping an online router asks
 * the presenter for that router's storage devices. Either partition callback then opens the
 * add-task page with the torrent path, the presenter's rid and its partition list. Without a login
 * it opens the login page and finishes itself; onNewIntent repeats the loading for a new Uri.
 */
package com.cynoto.ui.tools.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cynoto.R;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.router.Router;
import com.cynoto.domain.model.tools.DownloadTaskModel;
import com.cynoto.gee.mvp.view.widget.TorrentRouterListAdapter;
import com.cynoto.mvp.presenter.tools.DownloadOfflinePresenter;
import com.cynoto.mvp.view.BaseActivity;
import com.cynoto.mvp.view.tools.DownloadOfflineView;
import com.cynoto.navigat.Navigator;
import com.cynoto.support.log.LogUtil;
import com.cynoto.support.uitl.FileUtil;

import java.util.List;

/**
 * torrent文件选择路由器导航页面
 */
@Deprecated
public class TorrentRouterChooseActivity extends BaseActivity<DownloadOfflinePresenter> implements DownloadOfflineView, AdapterView.OnItemClickListener {

    private TextView mTvTorrentFileName;

    private ListView mLvRouterListView;

    private String torrentFilepath;

    /**
     * Request code passed along when navigating to the login page.
     */
    public static final int FOR_RESULT_CODE_LOGIN = 0x01;

    private TorrentRouterListAdapter adapter;

    private List<Router> dataList;

    private Uri uri;

    /**
     * The share type is stored as the intent action and the Uri as its data, which initLocalData
     * and onNewIntent read back.
     */
    public static Intent getCallingIntent(Context context, String shareType, Uri uri){
        Intent intent = new Intent(context, TorrentRouterChooseActivity.class);
        intent.setAction(shareType);
        intent.setData(uri);
        return intent;
    }


    @Override
    protected int loadViewLayout() {
        return R.layout.activity_torrent_router_choose;
    }

    @Override
    protected void initView() {
        setTitle(R.string.sys_tool_download_offline);

        mTvTorrentFileName = (TextView) findViewById(R.id.tv_torrent_file_name);
        mLvRouterListView = (ListView) findViewById(R.id.lv_router_list_view);

        adapter = new TorrentRouterListAdapter(this);
        mLvRouterListView.setAdapter(adapter);

    }

    @Override
    protected void initListener() {
        mLvRouterListView.setOnItemClickListener(this);
    }

    @Override
    protected void initPresenter() {
        presenter = new DownloadOfflinePresenter(this);
    }

    @Override
    protected void initLocalData() {
        if (getIntent() != null) {
            LogUtil.logNormalError("=111=TorrentRouterChooseActivity==initLocalData=getIntent=");
            LogUtil.logNormalError("=111=TorrentRouterChooseActivity=getTaskId="+getTaskId());

            // With no data Uri, the path and file name text stay unset, yet the router list is
            // still loaded.
            uri = getIntent().getData();
            if(uri != null){
                torrentFilepath = FileUtil.getLocalPath(this, uri);
                mTvTorrentFileName.setText(FileUtil.getFileName(torrentFilepath));
            }

            refreshRouterDataList();

        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            LogUtil.logNormalError("=111=TorrentRouterChooseActivity==onNewIntent=intent=");
            // A new intent without data keeps the previous torrentFilepath and name, while the
            // router list is refreshed either way.
            uri = intent.getData();
            if(uri != null){
                torrentFilepath = FileUtil.getLocalPath(this, uri);
                mTvTorrentFileName.setText(FileUtil.getFileName(torrentFilepath));
            }
            refreshRouterDataList();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Router router = adapter.getItem(position);
        if(router != null){
            // The click is ignored when no file name is shown or the router is offline; otherwise
            // the storage lookup uses that router's rid.
            if(!TextUtils.isEmpty(mTvTorrentFileName.getText().toString()) && router.isOnline()){
                presenter.getStorageDeviceList(router.getRid());
            }
        }
    }

    /**
     * 刷新路由器列表
     * **/
    private void refreshRouterDataList() {
        // Logged-in users see every router from RouterManager; others are sent to login, and this
        // page finishes.
        if(UserManager.sharedInstance().hasLogin()){
            dataList = RouterManager.sharedInstance().getRouters();
            adapter.replaceAll(dataList);
        }
        else{
            LogUtil.logNormalError("=111=refreshRouterDataList=2");
            Navigator.navigateToUserLogin(this, "ACTION_FROM_TORRENT", FOR_RESULT_CODE_LOGIN);
            finish();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.logNormalError("=111=refreshRouterDataList=1");
    }

    @Override
    public void notifyNoUsablePartition() {
        // Both partition outcomes lead to the same add-task page.
        jump2AddDownloadTaskPage();
    }

	@Override
	public void notifyHasUsablePartition() {
        jump2AddDownloadTaskPage();
	}

    private void jump2AddDownloadTaskPage() {
        // Uses the rid and partition list the presenter kept from getStorageDeviceList, and passes
        // the torrent path as the task source.
        Navigator.addDownloadTaskWithUrl(this, presenter.getRid(), presenter.getUsablePartitionList(), DownloadTaskModel.AddTaskFromEnum.FROM_TORRENT, torrentFilepath, null);
    }

}

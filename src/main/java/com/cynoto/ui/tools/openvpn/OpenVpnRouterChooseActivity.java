/*
 * Lists the routers of the logged-in user and, when an online router is tapped, opens the OpenVPN
 * config screen with that router's id and the config file path taken from the incoming URI. A path
 * inside this app's private data directory is rejected in initLocalData. This leaves the file name
 * empty, and onItemClick then ignores taps. Login is checked on every resume: without one the
 * login screen opens for a result, and coming back still logged out closes this screen.
 */
package com.cynoto.ui.tools.openvpn;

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
import com.cynoto.gee.mvp.view.adapter.JgoRouterListAdapter;
import com.cynoto.mvp.view.BaseActivity;
import com.cynoto.navigat.Navigator;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * @description OpenVpn路由器列表
 */
@Deprecated
public class OpenVpnRouterChooseActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Request code for the login screen, matched in onActivityResult.
     */
    public static final int FOR_RESULT_CODE_LOGIN = 1;

    private ListView mLvJgoListView;
    private TextView mTvVpnFileName;
    private TextView mTvBottomTips;//底部提示

    private Uri uri;
    private String vpnFilepath;
    private List<Router> dataList;
    private JgoRouterListAdapter adapter;


    public static Intent getCallingIntent(Context context, String action, Uri uri) {
        Intent intent = new Intent(context, OpenVpnRouterChooseActivity.class);
        intent.setAction(action);
        intent.setData(uri);
        return intent;
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_open_vpn_router_choose;
    }

    @Override
    protected void initView() {
        setTitle(R.string.open_vpn_title);
        mTvVpnFileName = (TextView) findViewById(R.id.tv_vpn_file_name);
        mTvBottomTips = (TextView) findViewById(R.id.tv_bottom_tips);
        mLvJgoListView = (ListView) findViewById(R.id.lv_jgo_list_view);
        adapter = new JgoRouterListAdapter(this);
        mLvJgoListView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        mLvJgoListView.setOnItemClickListener(this);
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initLocalData() {
        if (getIntent() != null) {
            uri = getIntent().getData();
            if (uri != null) {
                // The URI's path component is used directly as a file path.
                vpnFilepath = uri.getPath();
                if (!TextUtils.isEmpty(vpnFilepath)) {
                    File file = new File(vpnFilepath);
                    // Example: with data dir /data/user/0/pkg, the path
                    // /data/user/0/pkg/files/a.ovpn is rejected. vpnFilepath is then null and the
                    // file name stays empty.
                    if (isInAppDataDir(file)) {
                        vpnFilepath = null;
                    } else {
                        String vpnfileName = file.getName();
                        mTvVpnFileName.setText(vpnfileName);
                    }
                }
            }
        }
    }

    private boolean isInAppDataDir(File file) {
        try {
            // Canonical paths resolve ".." and symbolic links before comparing. The added
            // separator keeps a sibling such as ".../pkg2" from matching the prefix ".../pkg".
            String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
            String path = file.getCanonicalPath();
            return path.equals(dataDir) || path.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            // A path that cannot be resolved counts as inside the data dir and is rejected.
            return true;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Router router = adapter.getItem(position);
        // An empty file name means no file was accepted, so the tap does nothing.
        if (router != null && !TextUtils.isEmpty(mTvVpnFileName.getText().toString())) {
            if (router.isOnline()) {
                Navigator.openVpnConfig(this, "", router.getRid(), vpnFilepath);
            } else {
                showErrorTip(R.string.open_vpen_not_support_offline);
            }
        }
    }

    /**
     * Runs on every onResume and after a login. Without a login it opens the login screen for a
     * result, unless the screen is closing.
     */
    private void refreshJgoDataList() {
        if (UserManager.sharedInstance().hasLogin()) {
            dataList = RouterManager.sharedInstance().getGeeGoRouterList();
            // On an empty list only the tip changes; the adapter keeps any routers it already
            // holds.
            if (dataList == null || dataList.size() == 0) {
                mTvBottomTips.setText(R.string.open_vpn_none_jgo_router);
            } else {
                adapter.replaceAll(dataList);
                mTvBottomTips.setText(R.string.open_vpn_choose_one_jgo_router);
            }
        } else if (!isFinishing()) {
            Navigator.navigateToUserLogin(OpenVpnRouterChooseActivity.this, "", FOR_RESULT_CODE_LOGIN);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case FOR_RESULT_CODE_LOGIN: {
                // The screen closes when the login was left without one.
                if (UserManager.sharedInstance().hasLogin()) {
                    // onResume runs after this callback and refreshes the list once more.
                    refreshJgoDataList();
                } else {
                    finish();
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume picks up login changes and router list updates made on other
        // screens.
        refreshJgoDataList();
    }
}

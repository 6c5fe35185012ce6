/*
 * Takes a config file URI from its intent, shows the file's name, and lists routers from
 * RouterManager for the user to pick. The list refreshes on every resume. Picking an online
 * router, while a file name is shown, passes its rid and the file path on to
 * Navigator.jump2OpenVpn.
 */
package com.cynoto.gee.mvp.view.activity.tool.vpn;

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
import com.cynoto.gee.mvp.contract.DefaultContract;
import com.cynoto.gee.mvp.presenter.DefaultActivityPresenter;
import com.cynoto.gee.mvp.view.adapter.JgoRouterListAdapter;
import com.cynoto.gee.mvp.view.common.BaseActivity;
import com.cynoto.gee.mvp.view.navigator.Navigator;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * description: 选择OPEN_VPN绑定的极光路由;<br/>
 */

public class OpenVpnRouterChooseActivity extends BaseActivity<DefaultActivityPresenter> implements DefaultContract.View, AdapterView.OnItemClickListener {

    @Bind(R.id.tv_vpn_file_name)
    TextView tvVpnFileName;
    @Bind(R.id.lv_jgo_list_view)
    ListView lvJgoListView;
    @Bind(R.id.tv_bottom_tips)
    TextView tvBottomTips;

    private Uri uri;
    /**
     * Local path of the chosen file. It stays null when the URI has no path or the path lies
     * inside this app's data directory.
     */
    private String vpnFilepath;
    private JgoRouterListAdapter adapter;
    private List<Router> dataList;

    /**
     * Request code for login; onActivityResult refreshes the list after a login and closes the
     * screen when the login was left without one.
     */
    public static final int FOR_RESULT_CODE_LOGIN = 1;

    public static Intent getCallingIntent(Context context, String action, Uri openVpnFileUri) {
        Intent intent = new Intent(context, OpenVpnRouterChooseActivity.class);
        intent.setAction(action);
        intent.setData(openVpnFileUri);
        return intent;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initIntentData() {
        if (getIntent() != null) {
            Intent intent = getIntent();
            uri = intent.getData();
            if (uri != null) {
                String path = uri.getPath();
                // A path under the app's own data directory is dropped, so only files outside it
                // reach tvVpnFileName and the VPN screen.
                if (!TextUtils.isEmpty(path) && !isInAppDataDir(path)) {
                    vpnFilepath = path;
                }
            }
        }
    }

    /**
     * Compares canonical paths, so ".." segments and symbolic links are resolved before the check.
     * The data directory itself, or anything under it plus a separator, counts as inside. With
     * dataDir /data/data/x, /data/data/x/files/a is inside but /data/data/xy is not. If
     * canonicalising fails, the path counts as inside and is refused.
     */
    private boolean isInAppDataDir(String path) {
        try {
            String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.equals(dataDir) || target.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            return true;
        }
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_open_vpn_router_choose;
    }

    @Override
    protected void initViewData() {
        setTitle(R.string.open_vpn_title);
        if (!TextUtils.isEmpty(vpnFilepath)) {
            File file = new File(vpnFilepath);
            String filenane = file.getName();
            tvVpnFileName.setText(filenane);
        }

        adapter = new JgoRouterListAdapter(this);
        lvJgoListView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        lvJgoListView.setOnItemClickListener(this);
    }

    @Override
    protected void initPresetData() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Router routerData = adapter.getItem(position);
        // A tap needs a non-empty file name label, which initViewData fills only when a path was
        // accepted.
        if (routerData != null && !TextUtils.isEmpty(tvVpnFileName.getText().toString())) {
            if (routerData.isOnline()) {
                Navigator.jump2OpenVpn(this, "", routerData.getRid(), vpnFilepath);
            } else {
                showErrorMsg(R.string.open_vpen_not_support_offline);
            }

        }
    }

    private void refreshJgoDataList() {
        // Runs on every resume and after login. Without a login it asks for one, unless the screen
        // is closing.
        if (UserManager.sharedInstance().hasLogin()) {
            dataList = RouterManager.sharedInstance().getGeeGoRouterList();
            // A null or empty list shows the tip that no router is available and leaves the
            // adapter's current items as they are.
            if (null == dataList || dataList.size() == 0) {
                tvBottomTips.setText(R.string.open_vpn_none_jgo_router);
            } else {
                adapter.replaceAll(dataList);
                tvBottomTips.setText(R.string.open_vpn_choose_one_jgo_router);
            }
        } else if (!isFinishing()) {
            Navigator.loginForResult(this, "", FOR_RESULT_CODE_LOGIN);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case FOR_RESULT_CODE_LOGIN:
                // The result code is ignored; only the login state is checked.
                if (UserManager.sharedInstance().hasLogin()) {
                    refreshJgoDataList();
                } else {
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After a successful login this runs straight after onActivityResult, so the list is
        // refreshed twice.
        refreshJgoDataList();
    }
}

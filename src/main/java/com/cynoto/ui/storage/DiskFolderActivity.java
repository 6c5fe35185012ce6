/*
 * Lists the files of the disk passed in the intent extra "disk" in a grid, and lets the user open
 * any entry in FileListActivity. The listing is requested from the router in onCreate.
 * handleRequestStatus shows a loading indicator, handleRequestResult parses the reply into the
 * disk's folder and fills the adapter or shows the empty view, handleRequestError shows a toast,
 * and handleRequestDone hides the loader. For a disk that is not the system disk, the title
 * becomes the disk name, and a right nav button opens the disk's root folder.
 */
package com.cynoto.ui.storage;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.cynoto.Gl;
import com.cynoto.R;
import com.cynoto.app.adapter.DiskAdapter;
import com.cynoto.support.uitl.ToastUtil;
import com.cynoto.support.uitl.ToastUtil.ToastType;
import com.cynoto.app.views.UINavigationView;
import com.cynoto.model.api.ApiResponse;
import com.cynoto.model.api.RouterApi;
import com.cynoto.model.api.ActivityTracker.ApiCallback;
import com.cynoto.model.api.ActivityTracker.ApiCallback.ResultCode;
import com.cynoto.model.storage.DiskInfo;
import com.cynoto.model.file.FileInfo;
import com.cynoto.net.ApiClient.ApiRequest;
import com.cynoto.ui.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class DiskFolderActivity extends BaseActivity implements AdapterView.OnItemClickListener, ApiCallback {

    private UINavigationView nav;
    private GridView diskGrid;
    private DiskAdapter adapter;
    private LinearLayout emptyView;
    /**
     * Kept so the right nav button and the listing reply can reach the disk's root file and
     * folder.
     */
    DiskInfo disk;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The listing is requested only for a disk with a non-empty path.
        DiskInfo d = (DiskInfo) getIntent().getSerializableExtra("disk");
        disk = d;
        if (d != null && d.getPath() != null && !d.getPath().isEmpty()) {
            // The reply is parsed into d.getFolder(), the same object handleRequestResult reads
            // through disk.
            RouterApi.getPartitionFiles(this, this, d.getFolder(), -1, -1);
        }

        adapter = new DiskAdapter(this);
        // The views are looked up here rather than in initViews, which is empty; this relies on
        // the activity_disk layout set in initLayout already being in place.
        nav = (UINavigationView) findViewById(R.id.nav);
        emptyView = (LinearLayout) findViewById(R.id.ll_disk_nocontent);
        diskGrid = (GridView) findViewById(R.id.gv_disk_content);
        diskGrid.setOnItemClickListener(this);
        diskGrid.setAdapter(adapter);

        // Default title; a non-system disk replaces it with its own name just below.
        nav.setTitle(Gl.getContext().getString(R.string.title_of_stoarge));
        if (!d.isSystemDisk()) {
            nav.setTitle(d.getName());
            nav.setRightText(Gl.getContext().getString(R.string.scan_disk_contont));
            nav.getRightButton().setOnClickListener(this);
        }
    }

    @Override
    protected void handleClick(View target) {

        switch (target.getId()) {
        case R.id.nav_right:
            // Opens the disk's root folder in the file list, under the same "file" extra used for
            // grid items.
            FileInfo f = disk.getRootFile();
            Intent i = new Intent(this, FileListActivity.class);
            i.putExtra("file", f);
            startActivity(i);
            break;
        }
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_disk);
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void bindListeners() {
    }

    @Override
    protected void onPostInit() {
    }

    @Override
    public void handleRequestStatus(ApiRequest request, ResultCode resultCode) {
        switch (request.getAction()) {
        case OPENAPI_CLIENT_PARTITION_FILE_GET:
            if (resultCode == ResultCode.ok) {
                // The loader stays up until handleRequestDone hides it.
                showLoading(Gl.getContext().getString(R.string.loading_folder_list));
            } else {
                ToastUtil.show(this, resultCode.getMessage(), Toast.LENGTH_SHORT, ToastType.ERROR);
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void handleRequestResult(ApiRequest request, ApiResponse result) {
        switch (request.getAction()) {
        case OPENAPI_CLIENT_PARTITION_FILE_GET:
            disk.getFolder().parse(request, result);
            // With files, the grid gets the list and the empty view is hidden; with none, only the
            // empty view is shown and the adapter keeps what it had.
            if (disk.getFolder().getFiles().size() > 0) {
                adapter.setData(disk.getFolder().getFiles());
                adapter.notifyDataSetChanged();
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void handleRequestError(ApiRequest request, Throwable error) {
        switch (request.getAction()) {
        case OPENAPI_CLIENT_PARTITION_FILE_GET:
            ToastUtil.showDetail(this, ApiResponse.ResponseMsgType.NetworkNotOk.getText(), "", 0, ToastType.ERROR);
            break;
        default:
            break;
        }
    }

    @Override
    public void handleRequestDone(ApiRequest request) {
        switch (request.getAction()) {
        case OPENAPI_CLIENT_PARTITION_FILE_GET:
            // Done follows both success and failure, so this one place closes the loader.
            hideLoading();
            break;
        default:
            break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        FileInfo f = adapter.getFile(position);
        // Logs the tapped entry's file type for analytics before opening it.
        MobclickAgent.onEvent(this, "click_item_app_directory_type", FileInfo.FileType.fromValue(f.getType()).toString());
        Intent i = new Intent(this, FileListActivity.class);
        i.putExtra("file", f);
        startActivity(i);
    }
}

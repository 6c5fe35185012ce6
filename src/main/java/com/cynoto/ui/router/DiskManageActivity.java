/*
 * Lists the current router's storage disks and lets the user act on them. refreshData either shows
 * the no-storage view for HWFROUTERTYPE_1 routers or requests storage. onResponse parses the
 * result into the router's DiskList, rebuilds the adapter and picks the first available disk whose
 * format is unsupported. A client storage response shows that disk in a clickable error tip, while
 * a router system storage response opens a format-first dialog for it. Format and eject results
 * come back through the DiskInfo listener callbacks, which show progress and, on success, post a
 * delayed task after three seconds.
 */
package com.cynoto.ui.router;

import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cynoto.Gl;
import com.cynoto.R;
import com.cynoto.app.adapter.DiskListAdapter;
import com.cynoto.app.compat.DialogKinds;
import com.cynoto.app.compat.ToastUtil;
import com.cynoto.app.views.AlertDialogHelper;
import com.cynoto.app.views.UINavigationView;
import com.cynoto.model.api.ActivityTracker;
import com.cynoto.model.api.ApiResponse;
import com.cynoto.model.api.RouterApi;
import com.cynoto.model.router.Router;
import com.cynoto.model.router.RouterManager;
import com.cynoto.model.storage.DiskInfo;
import com.cynoto.model.storage.DiskList;
import com.cynoto.net.HttpApi;
import com.cynoto.ui.base.BaseActivity;

import java.util.ArrayList;

/**
 * 磁盘管理
 */

public class DiskManageActivity extends BaseActivity implements ActivityTracker.ApiCallback, DiskInfo.DiskOperationListener, DiskInfo.DiskStateListener {
    UINavigationView navigationView;

    /**
     * Shown when at least one disk is parsed; otherwise noStorageView takes its place.
     */
    ListView storageList;
    TextView errorTipText;

    View noStorageView;

    /**
     * Its drawing cache is passed as the dialog background in confirmEject and confirmFormat.
     */
    View contentContainer;


    /** 磁盘信息适配器 */
    DiskListAdapter diskAdapter;

    /** 磁盘列表 */
    DiskList diskList;

    /**
     * The router that was current when initData ran; diskList belongs to it.
     */
    Router router;

    /**
     * Set by findValidDisk to the first available disk whose format is unsupported, or to null.
     */
    DiskInfo validDisk = null;

    @Override
    protected void handleClick(View view) {
        // No view id is handled; every click falls through to default.
        switch (view.getId()) {
            default:
                break;
        }
    }

    @Override
    protected void initData() {
        navigationView = (UINavigationView) findViewById(R.id.nav);
        noStorageView = findViewById(R.id.ll_no_storage);
        storageList = (ListView) findViewById(R.id.storgae_display);
        // The content container gets a LayoutPreDrawListener, which runs before that view is
        // drawn.
        contentContainer = findViewById(R.id.content_container);
        // 获得文件系统信息
        contentContainer.getViewTreeObserver().addOnPreDrawListener(new LayoutPreDrawListener(this));
        router = RouterManager.getInstance().getCurrentRouter();
        // The router's own DiskList object is kept, so each parse updates the list the router
        // holds.
        diskList = router.getDiskList();
        errorTipText = (TextView) findViewById(R.id.tv_error_tip);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_manage_disk);
    }

    @Override
    protected void refreshData() {
        // Routers of type HWFROUTERTYPE_1 get no storage request, and the empty view is shown
        // directly.
        if (RouterManager.getInstance().getCurrentRouter().getRouterType() == Router.RouterType.HWFROUTERTYPE_1) {
            noStorageView.setVisibility(View.VISIBLE);
        } else {
            RouterApi.getStorage(this, this);
        }
    }

    @Override
    protected void initEvents() {
        navigationView.getLeftButton().setOnClickListener(new BackClickListener(this));
    }

    @Override
    protected void initExtras() {

    }

    private void confirmEject(final DiskInfo disk) {

        // The disk name fills both placeholders of the message.
        String content = String.format(Gl.getContext().getString(R.string.confirm_eject_disk), disk.getName(), disk.getName());
        EjectConfirmListener diologOk = new EjectConfirmListener(this, disk);
        AlertDialogHelper.DialogBuilder dialogBuilder = new AlertDialogHelper.DialogBuilder().setOnConfirmListener(diologOk).setConfirmText(Gl.getContext().getString(R.string.eject)).setKind(DialogKinds.DialogKind.SDCARD).setGravity(Gravity.CENTER).setMessage(content);
        // The content container's drawing cache becomes the dialog background.
        AlertDialogHelper.show(DiskManageActivity.this, dialogBuilder.setBackground(contentContainer.getDrawingCache()));
    }

    /**
     * 获取磁盘请求，客户端上
     *
     * @param request  请求
     * @param response 响应
     */
    @Override
    public void onResponse(HttpApi.ApiRequest request, ApiResponse response) {
        // Loading is hidden for every action, including those the switch ignores.
        hideLoading();
        switch (request.getAction()) {
            case OPENAPI_CLIENT_STORAGE_GET:
                if (response.isSuccess()) {
                    // Parsing comes first because the adapter is built from the disk list it
                    // fills.
                    diskList.parseResponse(request, response);
                    diskAdapter = new DiskListAdapter(DiskManageActivity.this, diskList.getDisks());

                    // Client responses show the found disk in the error tip rather than in a
                    // dialog.
                    validDisk = findValidDisk(diskList.getDisks());
                    diskAdapter.setOnItemActionListener(new ClientDiskListener(this));
                    storageList.setAdapter(diskAdapter);

                    diskAdapter.notifyDataSetChanged();
                    diskAdapter.bindListView(storageList, 0);
                    // Empty result: the tip is hidden and the no-storage view shown; otherwise the
                    // list is shown and showErrorTip runs, which does nothing when no disk was
                    // found.
                    if (diskList.getDisks().size() == 0) {
                        hideErrorTip();
                        storageList.setVisibility(View.GONE);
                        noStorageView.setVisibility(View.VISIBLE);
                    } else {
                        showErrorTip(validDisk);
                        storageList.setVisibility(View.VISIBLE);
                        noStorageView.setVisibility(View.GONE);
                    }
                } else {
                    // On failure the page falls back to the empty state and toasts the message
                    // with code -1.
                    storageList.setVisibility(View.GONE);
                    noStorageView.setVisibility(View.VISIBLE);

                    hideErrorTip();
                    ToastUtil.showWithCode(this, -1, response.getMessage(), 0, ToastUtil.ToastType.ERROR);
                }
                break;
            case OPENAPI_ROUTER_SYSTEM_STORAGE_GET:
                if (response.isSuccess()) {
                    diskList.parseResponse(request, response);
                    //dispay part
                    diskAdapter = new DiskListAdapter(DiskManageActivity.this, diskList.getDisks());
                    // Router responses prompt for formatting at once when such a disk exists; the
                    // error tip is not shown on this path.
                    validDisk = findValidDisk(diskList.getDisks());
                    if (validDisk != null) {
                        promptFormatFirst(validDisk);
                    }
                    // Unlike the client path, item actions go to RouterDiskListener.
                    diskAdapter.setOnItemActionListener(new RouterDiskListener(this));
                    storageList.setAdapter(diskAdapter);

                    diskAdapter.notifyDataSetChanged();
                    diskAdapter.bindListView(storageList, 0);
                    // Same empty and non-empty handling as the client path, without the
                    // showErrorTip call.
                    if (diskList.getDisks().size() == 0) {
                        hideErrorTip();
                        storageList.setVisibility(View.GONE);
                        noStorageView.setVisibility(View.VISIBLE);
                    } else {
                        storageList.setVisibility(View.VISIBLE);
                        noStorageView.setVisibility(View.GONE);
                    }
                } else {
                    storageList.setVisibility(View.GONE);
                    noStorageView.setVisibility(View.VISIBLE);

                    hideErrorTip();
                    ToastUtil.showWithCode(this, -1, response.getMessage(), 0, ToastUtil.ToastType.ERROR);
                }
                break;
            default:
                break;
        }
    }

    private void showErrorTip(DiskInfo validDisk) {
        // With a null disk the tip's visibility is left unchanged.
        if (validDisk != null) {
            // The tip row is the text view's grandparent; it is shown, made clickable and given an
            // ErrorTipClickListener for this disk.
            errorTipText.setText(validDisk.getErrorMessage());
            ((ViewGroup) errorTipText.getParent().getParent()).setVisibility(View.VISIBLE);
            ((ViewGroup) errorTipText.getParent().getParent()).setClickable(true);
            ((ViewGroup) errorTipText.getParent().getParent()).setOnClickListener(new ErrorTipClickListener(this, validDisk));
        }
    }

    private DiskInfo findValidDisk(ArrayList<DiskInfo> disks) {
        // The field is cleared and reassigned as a side effect, besides being returned.
        validDisk = null;
        if (disks != null && disks.size() > 0) {
            for (DiskInfo info : disks) {
                // Example: for disks [unavailable and unsupported, available and supported,
                // available and unsupported] the third is returned; the loop stops at the first
                // match.
                if (info.isAvailable() && info.isFormatUnsupported()) {
                    validDisk = info;
                    break;
                }
            }
        }
        return validDisk;
    }

    /**
     * Hides the tip row through the same grandparent lookup showErrorTip uses.
     */
    final void hideErrorTip() {
        ((ViewGroup) errorTipText.getParent().getParent()).setVisibility(View.GONE);
    }

    @Override
    public void onRequestStart(HttpApi.ApiRequest request, ActivityTracker.ApiCallback.ResultCode code) {
        // Only the two storage reads are handled here.
        switch (request.getAction()) {
            case OPENAPI_CLIENT_STORAGE_GET:
            case OPENAPI_ROUTER_SYSTEM_STORAGE_GET:
                if (code != ActivityTracker.ApiCallback.ResultCode.ok) {
                    ToastUtil.show(this, code.getMessage(), 0, ToastUtil.ToastType.ERROR);
                } else {
                    // loadingShown is never cleared in this class, so the loader appears only for
                    // the first accepted storage request.
                    if (!loadingShown) {
                        loadingShown = true;
                        showLoading(Gl.getContext().getString(R.string.loading));
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(HttpApi.ApiRequest request, Throwable throwable) {
        // Any failed request gives the same network error toast.
        ToastUtil.show(this, Gl.getContext().getString(R.string.network_not_ok), 0, ToastUtil.ToastType.ERROR);
    }

    @Override
    public void onFinish(HttpApi.ApiRequest request) {
        // Hides the loader at the end of every request.
        hideLoading();
    }

    public void confirmFormat(final DiskInfo disk) {
        // SATA disks use the FORMAT_SATA dialog kind; every other type uses CLEAR_FORMAT.
        DialogKinds.DialogKind kind = DialogKinds.DialogKind.CLEAR_FORMAT;
        if (disk.getType() == DiskInfo.DiskType.DEVICE_TYPE_SATA) {
            kind = DialogKinds.DialogKind.FORMAT_SATA;
        }
        String formats = String.format(Gl.getContext().getString(R.string.confirm_format), disk.getName(), disk.getName());
        FormatConfirmListener diologOk = new FormatConfirmListener(this, disk);
        AlertDialogHelper.DialogBuilder dialogBuilder = new AlertDialogHelper.DialogBuilder().setOnConfirmListener(diologOk).setConfirmText(Gl.getContext().getString(R.string.confirm_format_ok)).setKind(kind).setGravity(Gravity.CENTER).setMessage(formats);
        AlertDialogHelper.show(DiskManageActivity.this, dialogBuilder.setBackground(contentContainer.getDrawingCache()));
    }

    public void promptFormatFirst(final DiskInfo disk) {
        // The message begins with the disk's file system name; this dialog gets a null background
        // bitmap.
        String formats = disk.getFileSystem() + "格式不符,请先格式化";
        DialogKinds.DialogKind kind = DialogKinds.DialogKind.CLEAR_FORMAT;
        if (disk.getType() == DiskInfo.DiskType.DEVICE_TYPE_SATA) {
            kind = DialogKinds.DialogKind.FORMAT_SATA;
        }
        FormatFirstConfirmListener diologOk = new FormatFirstConfirmListener(this, disk);
        AlertDialogHelper.DialogBuilder dialogBuilder = new AlertDialogHelper.DialogBuilder().setOnConfirmListener(diologOk).setConfirmText(Gl.getContext().getString(R.string.confirm_format_ok)).setKind(kind).setGravity(Gravity.CENTER).setMessage(formats);
        AlertDialogHelper.show(DiskManageActivity.this, dialogBuilder.setBackground((Bitmap) null));
    }

    @Override
    public void onFormatStarted(DiskInfo disk, boolean success, String message) {
        // A started format keeps the loader up, with the disk name, until onFormatFinished.
        if (success) {
            showLoading(String.format(Gl.getContext().getString(R.string.formating_disk), disk.getName()));
        } else {
            ToastUtil.show(this, message, 0, ToastUtil.ToastType.ERROR);
        }
    }

    @Override
    public void onFormatFinished(DiskInfo disk, String message) {
        // A non-null message means the format failed; null means it succeeded.
        if (message != null) {
            hideLoading();
            ToastUtil.show(this, message, 0, ToastUtil.ToastType.ERROR);
        } else {
            // On success the loader stays up and FormatDelayedTask runs 3000 ms later on the
            // activity's handler.
            handler.postDelayed(new FormatDelayedTask(this, disk), 3000);
        }
    }

    @Override
    public void onEjectStarted(DiskInfo disk, boolean success, String message) {
        // Same pattern as formatting: loader on start, toast on refusal.
        if (success) {
            showLoading(String.format(Gl.getContext().getString(R.string.ejecting_disk), disk.getName()));
        } else {
            ToastUtil.show(this, message, 0, ToastUtil.ToastType.ERROR);
        }
    }

    @Override
    public void onEjectFinished(DiskInfo disk, String message) {
        // A non-null message is the failure text; on success the loader stays up and
        // EjectDelayedTask runs 3000 ms later.
        if (message != null) {
            hideLoading();
            ToastUtil.show(this, message, 0, ToastUtil.ToastType.ERROR);
        } else {
            handler.postDelayed(new EjectDelayedTask(this, disk), 3000);
        }
    }

    /**
     * Guards onRequestStart so the loading dialog is shown at most once.
     */
    private boolean loadingShown = false;
}

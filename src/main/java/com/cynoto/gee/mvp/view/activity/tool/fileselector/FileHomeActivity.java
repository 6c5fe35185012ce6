/*
 * Lets the user pick phone storage or a removable card, hands browsing and selection to
 * FileFolderActivity, then turns the picks into this activity's own result. The shared static
 * SelectedFiles.files map is reset when the intent data is read, read once FileFolderActivity
 * returns RESULT_OK, and set to null when this activity finishes through that result or the back
 * key. The file postfix filter comes in with the calling intent and is passed on unchanged to each
 * folder screen.
 */
package com.cynoto.gee.mvp.view.activity.tool.fileselector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RelativeLayout;

import com.cynoto.R;
import com.cynoto.gee.mvp.contract.DefaultContract;
import com.cynoto.gee.mvp.presenter.DefaultActivityPresenter;
import com.cynoto.gee.mvp.view.activity.tool.fileselector.bean.SelectedFiles;
import com.cynoto.gee.mvp.view.common.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

/**
 * 选择文件 - 存储位置(手机内存/外置存储)，选中后进入FileFolderActivity浏览。
 * The picked files come back to the caller as a JSON array string of absolute paths under
 * PARAM_RESULT.
 */
public class FileHomeActivity extends BaseActivity<DefaultActivityPresenter> implements DefaultContract.View {

    private RelativeLayout internalStorageLayout;
    private RelativeLayout externalStorageLayout;

    private List<String> storageRoots;
    private FileFolderActivity.FilePostfixEnum filePostfixEnum;

    public static Intent getCallingIntent(Context context, String action, FileFolderActivity.FilePostfixEnum filePostfixEnum) {
        Intent intent = new Intent(context, FileHomeActivity.class);
        intent.setAction(action);
        intent.putExtra(FileFolderActivity.PARAM_FILE_POSTFIX_ENUM, filePostfixEnum);
        return intent;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initIntentData() {
        if (getIntent() != null) {
            filePostfixEnum = (FileFolderActivity.FilePostfixEnum) getIntent().getSerializableExtra(FileFolderActivity.PARAM_FILE_POSTFIX_ENUM);
        }
        // A fresh map is made on each start, so selections from an earlier run are not returned;
        // it must exist before FileFolderActivity reports back, since onActivityResult reads its
        // values.
        SelectedFiles.files = new HashMap<>();
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_file_home;
    }

    @Override
    protected void initViewData() {
        setTitle(R.string.open_vpn_choose_config_file);

        internalStorageLayout = (RelativeLayout) findViewById(R.id.rl_file_home_mm);
        externalStorageLayout = (RelativeLayout) findViewById(R.id.rl_file_home_sd);

        // Index 0 is used as internal storage and index 1 as external storage. A list that is too
        // short shows an error instead.
        storageRoots = getStorageRoots();
    }

    @Override
    protected void initListener() {
        internalStorageLayout.setOnClickListener(this);
        externalStorageLayout.setOnClickListener(this);
    }

    @Override
    protected void initPresetData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_file_home_mm:
                if (storageRoots != null && storageRoots.size() > 0) {
                    openFileFolder(storageRoots.get(0));
                } else {
                    showErrorMsg(R.string.file_home_mm_not_available);
                }
                break;
            case R.id.rl_file_home_sd:
                // With only one root, as when no card is mounted, the phone entry still opens
                // while the card entry shows the error.
                if (storageRoots != null && storageRoots.size() > 1) {
                    openFileFolder(storageRoots.get(1));
                } else {
                    showErrorMsg(R.string.file_home_sd_not_available);
                }
                break;
            default:
                break;
        }
    }

    private void openFileFolder(String rootPath) {
        Intent intent = new Intent(this, FileFolderActivity.class);
        intent.putExtra(FileFolderActivity.PARAM_ROOT_PATH, rootPath);
        intent.putExtra(FileFolderActivity.PARAM_FILE_POSTFIX_ENUM, filePostfixEnum);
        // FOR_RESULT_CODE is the request code onActivityResult checks; results of any other
        // request are ignored there.
        startActivityForResult(intent, FileFolderActivity.FOR_RESULT_CODE);
    }

    /**
     * The storage roots, primary (phone) storage first, then any removable card. Each root is the
     * part of the app's external files directory before "/Android/data/".
     */
    private List<String> getStorageRoots() {
        List<String> roots = new ArrayList<>();
        File[] dirs = ContextCompat.getExternalFilesDirs(this, null);
        if (dirs != null) {
            for (File dir : dirs) {
                // An unmounted volume gives a null entry.
                if (dir != null) {
                    String path = dir.getAbsolutePath();
                    int index = path.indexOf("/Android/data/");
                    // Keeps the prefix before the app's data folder, e.g.
                    // "/storage/emulated/0/Android/data/x/files" becomes "/storage/emulated/0"; a
                    // path without the marker, or with it at position 0, is kept whole.
                    roots.add(index > 0 ? path.substring(0, index) : path);
                }
            }
        }
        return roots;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or other result leaves this screen open, so the user can try the other
        // storage.
        if (resultCode == Activity.RESULT_OK && requestCode == FileFolderActivity.FOR_RESULT_CODE) {
            JSONArray pathArray = new JSONArray();
            // HashMap values come in no set order, so the paths in the array are not sorted; an
            // empty map yields "[]".
            for (File file : SelectedFiles.files.values()) {
                pathArray.put(file.getAbsolutePath());
            }

            Intent intent = new Intent();
            intent.putExtra(FileFolderActivity.PARAM_RESULT, pathArray.toString());
            setResult(Activity.RESULT_OK, intent);

            // The map is cleared only after the array is built, since clearing sets it to null and
            // values() would then fail.
            clearSelectedFiles();
            finish();
        }
    }

    private void clearSelectedFiles() {
        SelectedFiles.files = null;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called; the activity ends itself with RESULT_CANCELED and an
        // empty intent, dropping any selection.
        setResult(Activity.RESULT_CANCELED, new Intent());

        clearSelectedFiles();
        finish();
    }
}

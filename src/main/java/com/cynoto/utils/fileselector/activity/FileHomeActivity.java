/*
 * Entry screen of the file picker: it creates an empty SelectedFiles.files map on start, opens
 * FileFolderActivity on the first or second storage root with request code 0x101, and on a
 * RESULT_OK reply returns the chosen paths to its own caller as a JSON array string under
 * PARAM_RESULT. Both ways out, a successful result and back, set the shared map to null, so it
 * lives only while this screen is open.
 */
package com.cynoto.utils.fileselector.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.cynoto.R;
import com.cynoto.app.views.UINavigationView;
import com.cynoto.ui.base.MvpBaseActivity;
import com.cynoto.utils.fileselector.model.SelectedFiles;
import com.cynoto.utils.fileselector.util.StorageRootsHelper;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

/**
 * 唤醒文件列表
 */
public class FileHomeActivity extends MvpBaseActivity {

    private String title;

    private UINavigationView navView;
    private RelativeLayout internalStorageLayout;
    private RelativeLayout externalStorageLayout;

    private List<String> storageRoots;
    private FileFolderActivity.FilePostfix postfix;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_file_home;
    }

    @Override
    protected void initData() {
        navView = (UINavigationView) findViewById(R.id.nav);

        internalStorageLayout = (RelativeLayout) findViewById(R.id.rl_file_home_mm);
        externalStorageLayout = (RelativeLayout) findViewById(R.id.rl_file_home_sd);

        initLayout();
    }

    private void initLayout() {
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("PARAM_TITLE");
            navView.setTitle(title);
            // May be null, in which case the folder screen applies no suffix filter.
            postfix = (FileFolderActivity.FilePostfix) intent.getSerializableExtra("PARAM_FILE_POSTFIX_ENUM");
        }

        storageRoots = StorageRootsHelper.getStorageRoots();

        initExtras();
    }

    @Override
    protected void initEvents() {
        internalStorageLayout.setOnClickListener(this);
        externalStorageLayout.setOnClickListener(this);
    }

    @Override
    protected void handleClick(View v) {
        switch (v.getId()) {
            case R.id.rl_file_home_mm:
                // The first root opens internal storage and the second external storage; with only
                // one root, the external option shows an error toast.
                if (storageRoots != null && storageRoots.size() > 0) {
                    openFileFolder(storageRoots.get(0), postfix);
                } else {
                    showErrorToast("手机内存不可用");
                }
                break;

            case R.id.rl_file_home_sd:
                if (storageRoots != null && storageRoots.size() > 1) {
                    openFileFolder(storageRoots.get(1), postfix);
                } else {
                    showErrorToast("外置存储不可用");
                }
                break;
            default:
                break;
        }
    }

    private void openFileFolder(String rootPath, FileFolderActivity.FilePostfix postfix) {
        Intent intent = new Intent(this, FileFolderActivity.class);
        intent.putExtra("PARAM_TITLE", title);
        intent.putExtra("PARAM_ROOT_PATH", rootPath);
        intent.putExtra("PARAM_FILE_POSTFIX_ENUM", postfix);
        startActivityForResult(intent, 0x101);
    }

    @Override
    protected void onWindowAttached() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled reply from the folder screen is ignored, leaving this screen open with the
        // map's entries intact so the user can pick another root.
        if (resultCode == Activity.RESULT_OK && requestCode == 0x101) {
            JSONArray pathArray = new JSONArray();
            // Paths come out in HashMap order, which is unspecified, so the array order should not
            // be relied on; with nothing selected the result is the string [].
            for (File file : SelectedFiles.files.values()) {
                pathArray.put(file.getAbsolutePath());
            }

            Intent intent = new Intent();
            intent.putExtra("PARAM_RESULT", pathArray.toString());
            setResult(Activity.RESULT_OK, intent);

            // Clears the shared map only after it has been read into the result.
            registerStatusReceiver();
            finish();
        }
    }

    private void initExtras() {
        SelectedFiles.files = new HashMap<>();
    }

    private void registerStatusReceiver() {
        SelectedFiles.files = null;
    }

    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_CANCELED, new Intent());

        registerStatusReceiver();
        finish();
    }

}

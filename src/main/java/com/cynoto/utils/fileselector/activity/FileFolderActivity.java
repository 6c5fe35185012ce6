/*
 * Lets the user browse down from a root path given in the starting Intent and toggle files in the
 * static SelectedFiles.files map, which the calling screen creates and reads after this one
 * finishes. Every folder or selection change goes through initExtras, which has
 * unregisterStatusReceiver rebuild fileItems from a filtered, sorted listing and then refreshes
 * the adapter, empty tip and path label; registerStatusReceiver then sets the done button's
 * visibility. Back climbs one parent at a time and leaves only at the root, and done returns
 * RESULT_OK.
 */
package com.cynoto.utils.fileselector.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cynoto.R;
import com.cynoto.app.views.UINavigationView;
import com.cynoto.ui.base.MvpBaseActivity;
import com.cynoto.utils.fileselector.adapter.FileListAdapter;
import com.cynoto.utils.fileselector.model.FileItem;
import com.cynoto.utils.fileselector.model.SelectedFiles;
import com.cynoto.utils.fileselector.util.FileComparator;
import com.cynoto.utils.fileselector.util.FileVisibilityFilter;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 文件夹触发打开
 */
public class FileFolderActivity extends MvpBaseActivity implements AdapterView.OnItemClickListener {
    /**
     * 可过滤的文件格式
     */
    public enum FilePostfix implements Serializable {
        /**
         * Carries the suffix checked in onItemClick and the name shown in its toast; being
         * Serializable lets it travel as an Intent extra.
         */
        FILE_POSTFIX_OVPN(".ovpn", "OpenVPN");

        private String suffix;
        private String displayName;

        private FilePostfix(String suffix, String displayName) {
            this.suffix = suffix;
            this.displayName = displayName;
        }

        public String getDisplayName() {
            return displayName;
        }

        public String getSuffix() {
            return suffix;
        }
    }

    private String title;

    private UINavigationView navView;
    private TextView pathView;
    private TextView emptyTipView;
    private ListView listView;

    private FileListAdapter adapter;

    /**
     * Cleared and refilled in place, never replaced, because the adapter keeps this same list.
     */
    private ArrayList<FileItem> fileItems = new ArrayList<>();

    private String rootPath;
    private String currentPath;

    private FilePostfix postfix;

    private boolean filterEnabled = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_file_folder;
    }

    @Override
    protected void initData() {
        navView = (UINavigationView) findViewById(R.id.nav);
        navView.setRightText("完成");
        pathView = (TextView) findViewById(R.id.tv_file_folder_path);
        emptyTipView = (TextView) findViewById(R.id.tv_none_file_tip);
        listView = (ListView) findViewById(R.id.lv_file_folder_content);

        initLayout();
    }

    private void initLayout() {
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("PARAM_TITLE");
            navView.setTitle(title);

            rootPath = intent.getStringExtra("PARAM_ROOT_PATH");
            currentPath = rootPath;
            postfix = (FilePostfix) intent.getSerializableExtra("PARAM_FILE_POSTFIX_ENUM");
            if (postfix != null) {
                filterEnabled = true;
            }

            initExtras();
            registerStatusReceiver();
        }
    }

    @Override
    protected void initEvents() {
        navView.getRightButton().setOnClickListener(this);
        navView.getLeftButton().setOnClickListener(this);
    }

    @Override
    protected void handleClick(View v) {
        if (v == navView.getRightButton()) {
            setResult(Activity.RESULT_OK, new Intent());
            finish();
        }
        if (v == navView.getLeftButton()) {
            onBackPressed();
        }
    }

    @Override
    protected void onWindowAttached() {

    }

    private void initExtras() {
        unregisterStatusReceiver();
        // The adapter is built on the first call only; later calls just notify it of the refilled
        // list.
        if (adapter == null) {
            adapter = new FileListAdapter(this, fileItems);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(this);
        } else {
            adapter.notifyDataSetChanged();
        }

        // A missing, unreadable or empty folder gives zero items and shows the empty tip.
        if (adapter.getCount() == 0) {
            emptyTipView.setVisibility(View.VISIBLE);
        } else {
            emptyTipView.setVisibility(View.GONE);
        }

        pathView.setText(currentPath);
    }

    private void registerStatusReceiver() {
        // Shows whenever any file is selected, even one in another folder; with no selection it is
        // hidden at every level.
        if (SelectedFiles.files.size() != 0) {
            navView.getRightButton().setVisibility(View.VISIBLE);
        } else {
            if (currentPath.equals(rootPath)) {
                navView.getRightButton().setVisibility(View.GONE);
            } else {
                navView.getRightButton().setVisibility(View.GONE);
            }
        }
    }

    private void unregisterStatusReceiver() {
        fileItems.clear();
        List<File> files = listFiles(currentPath);
        if (files != null) {
            for (File file : files) {
                FileItem wrapper = new FileItem();
                // Rows are marked from the shared map by absolute path, so an earlier pick shows
                // as selected again when its folder is revisited.
                if (SelectedFiles.files.containsKey(file.getAbsolutePath())) {
                    wrapper.selected = true;
                }
                wrapper.file = file;
                fileItems.add(wrapper);
            }
        }
    }

    private List<File> listFiles(String path) {
        File directory = new File(path);
        // Returns null, not an empty list, when the path is missing, cannot be listed or has no
        // visible entries.
        if (directory.exists()) {
            File[] files = directory.listFiles(new FileVisibilityFilter());
            if (files != null && files.length != 0) {
                List<File> fileList = Arrays.asList(files);
                Collections.sort(fileList, new FileComparator());
                return fileList;
            }
        }

        return null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FileItem wrapper = fileItems.get(position);
        // The postfix filter is applied only on tapping a file, so every folder and every visible
        // file is listed whatever its suffix.
        if (wrapper.file.isDirectory()) {
            currentPath = wrapper.file.getAbsolutePath();
            initExtras();
        } else {
            // The test is case-sensitive: under the OpenVPN filter, client.ovpn passes but
            // client.OVPN only shows the toast and changes nothing.
            if (filterEnabled && !wrapper.file.getName().endsWith(postfix.getSuffix())) {
                showErrorToast(String.format("请选择%s格式的文件", postfix.getDisplayName()));
                return;
            }

            if (wrapper.selected) {
                SelectedFiles.files.remove(wrapper.file.getAbsolutePath());
            } else {
                // A new pick replaces the one already held, so while only this method adds entries
                // the map holds at most one file; tapping a selected file removes it.
                if (SelectedFiles.files.size() == 1) {
                    SelectedFiles.files.clear();
                    SelectedFiles.files.put(wrapper.file.getAbsolutePath(), wrapper.file);
                } else {
                    SelectedFiles.files.put(wrapper.file.getAbsolutePath(), wrapper.file);
                }
            }

            initExtras();
        }

        registerStatusReceiver();
    }

    @Override
    public void onBackPressed() {
        // currentPath descends from rootPath only through onItemClick, so climbing parents stops
        // at the root, matched by string equality against rootPath.
        if (!currentPath.equals(rootPath)) {
            currentPath = new File(currentPath).getParentFile().getAbsolutePath();
            initExtras();
        } else {
            super.onBackPressed();
        }

        registerStatusReceiver();
    }
}

/*
 * Lets the user browse folders below a root path given in the launching Intent and pick files,
 * keeping picked files in the shared static map SelectedFiles.files, keyed by absolute path.
 * refreshView rebuilds the list for currentPath, and refreshTextView shows the confirm button
 * while the map holds something. Tapping a folder moves into it. Tapping a file toggles it in the
 * map, subject to an optional postfix filter. Back climbs toward the root. Confirm finishes with
 * RESULT_OK; the selection is left in the static map, not in the result Intent.
 */
package com.cynoto.fileselector.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cynoto.R;
import com.cynoto.gee.mvp.view.activity.tool.fileselector.bean.MyFile;
import com.cynoto.gee.mvp.view.activity.tool.fileselector.bean.SelectedFiles;
import com.cynoto.gee.mvp.view.activity.tool.fileselector.util.EmptyFileFilter;
import com.cynoto.gee.mvp.view.activity.tool.fileselector.util.FileComparator;
import com.cynoto.gee.mvp.view.adapter.FileFolderListAdapter;
import com.cynoto.mvp.view.BaseActivity;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 文件夹
 */

@Deprecated
public class FileFolderActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    public static final int FOR_RESULT_CODE = 0x101;
    /**
     * Intent extra keys: PARAM_ROOT_PATH carries the start folder as a String, and
     * PARAM_FILE_POSTFIX_ENUM carries an optional FilePostfixEnum filter.
     */
    public static final String PARAM_ROOT_PATH = "PARAM_ROOT_PATH";
    public static final String PARAM_FILE_POSTFIX_ENUM = "PARAM_FILE_POSTFIX_ENUM";
    public static final String PARAM_RESULT = "PARAM_RESULT";
    /**
     * currentPath is the folder on screen. It starts at rootPath, and back navigation stops there.
     */
    private String rootPath, currentPath;
    private FilePostfixEnum filePostfixEnum;
    private ArrayList<MyFile> data = new ArrayList<MyFile>();
    /**
     * Set only when the postfix extra is present. Only files ending with that postfix can then be
     * selected.
     */
    private boolean isNeedFilterFile = false;
    private TextView mTvNoneFileTip;
    private FileFolderListAdapter adapter;
    private ListView lvContent;

    private TextView tvPath;

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_file_folder;
    }

    @Override
    protected void initView() {
        setTitle(R.string.open_vpn_choose_config_file);
        titleBar.setRightBtnText(com.cynoto.R.string.open_vpn_select_ok);
        tvPath = (TextView) findViewById(com.cynoto.R.id.tv_file_folder_path);
        mTvNoneFileTip = (TextView) findViewById(com.cynoto.R.id.tv_none_file_tip);
        lvContent = (ListView) findViewById(com.cynoto.R.id.lv_file_folder_content);

    }

    /**
     * With no Intent nothing is loaded. refreshView uses the views found in initView, so initView
     * must have run before this.
     */
    @Override
    protected void initLocalData() {
        Intent intent = getIntent();
        if (intent != null) {
            rootPath = intent.getStringExtra(PARAM_ROOT_PATH);
            currentPath = rootPath;
            filePostfixEnum = (FilePostfixEnum) intent.getSerializableExtra(PARAM_FILE_POSTFIX_ENUM);
            if (filePostfixEnum != null) {
                isNeedFilterFile = true;
            }
            refreshView();
            refreshTextView();
        }
    }

    @Override
    protected void initListener() {

    }

    /**
     * The result Intent carries no extras; the picked file is read from SelectedFiles.files.
     */
    @Override
    public void onClickRightBtn() {
        Intent intent = new Intent();
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * The adapter is created on the first call and only notified after that. The empty tip shows
     * when the folder yields no entries.
     */
    private void refreshView(){
        refreshData();
        if (adapter == null) {
            adapter = new FileFolderListAdapter(this, data);
            lvContent.setAdapter(adapter);
            lvContent.setOnItemClickListener(this);
        } else {
            adapter.notifyDataSetChanged();
        }
        if (adapter.getCount() == 0) {
            mTvNoneFileTip.setVisibility(View.VISIBLE);
        } else {
            mTvNoneFileTip.setVisibility(View.GONE);
        }
        tvPath.setText(currentPath);
    }
    /**
     * The confirm button is visible only while the shared map holds at least one file, and hidden
     * when it is empty.
     */
    private void refreshTextView(){
        if (SelectedFiles.files.size() != 0) {
            titleBar.setRightBtnVisible();
        } else {
            if (currentPath.equals(rootPath)) {
                titleBar.setRightBtnGone();
            } else {
                titleBar.setRightBtnGone();
            }
        }
    }

    /**
     * Refills the same list object the adapter was built with, so notifyDataSetChanged sees the
     * new entries. An entry is marked checked when its absolute path is already a key in the map,
     * so earlier selections stay ticked across folders.
     */
    private void refreshData(){
        data.clear();
        List<File> fileList = getFileList(currentPath);
        if (fileList != null) {
            for (File file : fileList) {
                MyFile temp = new MyFile();
                if (SelectedFiles.files.containsKey(file.getAbsolutePath())) {
                    temp.checked = true;
                }
                temp.file = file;
                data.add(temp);
            }
        }
    }

    /**
     * Returns null, not an empty list, when the path does not exist, listFiles gives null, or
     * nothing passes EmptyFileFilter. refreshData treats null as an empty folder. The sort works
     * in place on the array behind Arrays.asList.
     */
    private List<File> getFileList(String path) {
        File file = new File(path);
        if (file.exists()) {
            File[] fileArray = file.listFiles(new EmptyFileFilter());
            if (fileArray != null && fileArray.length != 0) {
                List<File> list = Arrays.asList(fileArray);
                Collections.sort(list, new FileComparator());
                return list;
            }
        }
        return null;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MyFile myFile = data.get(position);
        if (myFile.file.isDirectory()) {
            currentPath = myFile.file.getAbsolutePath();
            refreshView();
        } else {
            // The postfix test is case-sensitive: "vpn.OVPN" fails ".ovpn" and shows the OpenVPN
            // error tip. The early return also skips refreshTextView.
            if (isNeedFilterFile && !myFile.file.getName().endsWith(filePostfixEnum.getPostfix())) {
                showErrorTip(String.format(getString(com.cynoto.R.string.open_vpn_tip_config), filePostfixEnum.getCategoryName()));
                return;
            } else {
                if (myFile.checked) {
                    SelectedFiles.files.remove(myFile.file.getAbsolutePath());
                } else {
                    // Starting from an empty map, a tap puts one file; a second unchecked tap
                    // replaces it. So picks made here keep at most one entry, while a checked tap
                    // removes it.
                    if (SelectedFiles.files.size() == 1) {
                        SelectedFiles.files.clear();
                        SelectedFiles.files.put(myFile.file.getAbsolutePath(), myFile.file);
                    } else {
                        SelectedFiles.files.put(myFile.file.getAbsolutePath(), myFile.file);
                    }
                }
            }
            refreshView();
        }
        refreshTextView();
    }


    @Override
    public void onBackPressed() {
        // Each press climbs one level with getParentFile, for example /sdcard/a/b to /sdcard/a to
        // /sdcard. Once currentPath equals rootPath, the default back action runs.
        if (!currentPath.equals(rootPath)) {
            File file = new File(currentPath);
            currentPath = file.getParentFile().getAbsolutePath();
            refreshView();
        } else {
            super.onBackPressed();
        }
        refreshTextView();
    }

    /**
     * Allowed file type: getPostfix feeds the endsWith check in onItemClick, and getCategoryName
     * fills the error message.
     */
    public enum FilePostfixEnum implements Serializable {
        FILE_POSTFIX_OVPN(".ovpn", "OpenVPN");
        private String postfix;
        private String categoryName;

        FilePostfixEnum(String postfix, String categoryName) {
            this.postfix = postfix;
            this.categoryName = categoryName;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public String getPostfix() {
            return postfix;
        }
    }
}

/*
 * Lets the user browse folders below a root path taken from the launching intent and pick a file,
 * optionally only one with a required suffix. refreshView rebuilds the rows for the current folder
 * from a filtered, sorted listing and updates the path label and the empty-folder tip. A click on
 * a row either opens that folder or toggles the file in the static SelectedFiles.files map, and
 * back steps up toward the root. The selection lives in that shared map, and the result intent
 * carries no extras.
 */
package com.cynoto.gee.mvp.view.activity.tool.fileselector;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.cynoto.R;
import com.cynoto.gee.mvp.contract.DefaultContract;
import com.cynoto.gee.mvp.presenter.DefaultActivityPresenter;
import com.cynoto.gee.mvp.view.activity.tool.fileselector.bean.MyFile;
import com.cynoto.gee.mvp.view.activity.tool.fileselector.bean.SelectedFiles;
import com.cynoto.gee.mvp.view.activity.tool.fileselector.util.EmptyFileFilter;
import com.cynoto.gee.mvp.view.activity.tool.fileselector.util.FileComparator;
import com.cynoto.gee.mvp.view.adapter.FileFolderListAdapter;
import com.cynoto.gee.mvp.view.common.BaseActivity;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class FileFolderActivity extends BaseActivity<DefaultActivityPresenter> implements DefaultContract.View, AdapterView.OnItemClickListener {

    public static final String PARAM_ROOT_PATH = "PARAM_ROOT_PATH";
    public static final String PARAM_RESULT = "PARAM_RESULT";
    public static final String PARAM_FILE_POSTFIX_ENUM = "PARAM_FILE_POSTFIX_ENUM";
    public static final int FOR_RESULT_CODE = 257;
    @Bind(R.id.tv_file_folder_path)
    TextView tvFileFolderPath;
    @Bind(R.id.lv_file_folder_content)
    ListView lvFileFolderListView;
    @Bind(R.id.tv_none_file_tip)
    TextView tvNoneFileTip;

    private String rootPath;
    private String currentPath;
    /**
     * The adapter is given this same list instance, so refreshData must clear and refill it in
     * place; assigning a new list would leave the adapter showing stale rows.
     */
    private ArrayList<MyFile> data = new ArrayList<>();
    private FileFolderListAdapter adapter;
    private FilePostfixEnum filePostfixEnum;//请求文件类型
    /**
     * Set only when the intent carries a suffix enum; without one, any file can be selected.
     */
    private boolean isNeedFilterFile = false;

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initIntentData() {
        if (getIntent() != null) {
            Intent intent = getIntent();
            rootPath = intent.getStringExtra(PARAM_ROOT_PATH);
            // Browsing starts at the root. Both paths must be set before initViewData calls
            // refreshView, and onBackPressed compares them to decide between going up and closing.
            currentPath = rootPath;
            filePostfixEnum = (FilePostfixEnum) intent.getSerializableExtra(PARAM_FILE_POSTFIX_ENUM);
            if (filePostfixEnum != null) {
                isNeedFilterFile = true;
            }
        }
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_file_folder;
    }

    @Override
    protected void initViewData() {
        setTitle(R.string.open_vpn_choose_config_file);
        setTitleRightText(R.string.open_vpn_select_ok);
        refreshView();
        refreshTextView();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initPresetData() {

    }

    @Override
    public void onClickRightBtn() {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    private void refreshView() {
        refreshData();
        // The adapter and click listener are created on the first refresh only; later calls just
        // notify the adapter that the shared list changed.
        if (adapter == null) {
            adapter = new FileFolderListAdapter(this, data);
            lvFileFolderListView.setAdapter(adapter);
            lvFileFolderListView.setOnItemClickListener(this);
        } else {
            adapter.notifyDataSetChanged();
        }
        if (adapter.getCount() == 0) {
            tvNoneFileTip.setVisibility(View.VISIBLE);
        } else {
            tvNoneFileTip.setVisibility(View.GONE);
        }
        tvFileFolderPath.setText(currentPath);
    }

    // 刷新Title上的TextView
    private void refreshTextView() {
        // The OK button is shown only while at least one file is selected.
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

    // 得到数据
    private void refreshData() {
        data.clear();
        List<File> fileList = getFileList(currentPath);
        if (fileList != null) {
            for (File file : fileList) {
                MyFile temp = new MyFile();
                // Rows are marked checked by absolute path, the same key onItemClick writes, so a
                // selection is still shown after leaving its folder and coming back.
                if (SelectedFiles.files.containsKey(file.getAbsolutePath())) {
                    temp.checked = true;
                }
                temp.file = file;
                data.add(temp);
            }
        }
    }

    // 得到某文件夹内的所有文件文件
    private List<File> getFileList(String path) {
        File file = new File(path);
        if (file.exists()) {
            File[] fileArray = file.listFiles(new EmptyFileFilter());
            // A missing path, an empty folder, or a null listing (not a directory, or unreadable)
            // all return null, which refreshData treats as no rows.
            if (fileArray == null || fileArray.length == 0) {
                return null;
            }
            List<File> fileList = Arrays.asList(fileArray);
            Collections.sort(fileList, new FileComparator());
            return fileList;
        }
        return null;
    }

    // 当文件我夹内的文件被点击时的回调函数
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MyFile myFile = data.get(position);
        // 如果是文件夹
        if (myFile.file.isDirectory()) {
            currentPath = myFile.file.getAbsolutePath();
            refreshView();
        } else {
            //如果过滤文件后缀并且不能包含，则报错
            if (isNeedFilterFile && !myFile.file.getName().endsWith(filePostfixEnum.getPostfix())) {
                // The suffix test is case-sensitive: with the .ovpn filter, client.OVPN is
                // rejected and the message is filled with the category name OpenVPN.
                showErrorMsg(String.format(getString(R.string.open_vpn_tip_config), filePostfixEnum.getCategoryName()));
                return;
            }
            //如果已经选了，就取消，如果没选，且已有一个选中时，则替换选中，否则增加选中
            if (myFile.checked) {
                SelectedFiles.files.remove(myFile.file.getAbsolutePath());
            } else {
                // When one file is already held, picking another replaces it: with A selected,
                // clicking B leaves only B. Starting from an empty map, this keeps at most one
                // entry.
                if (SelectedFiles.files.size() == 1) {
                    SelectedFiles.files.clear();
                    SelectedFiles.files.put(myFile.file.getAbsolutePath(), myFile.file);
                } else {
                    SelectedFiles.files.put(myFile.file.getAbsolutePath(), myFile.file);
                }
            }
            refreshView();
        }
        refreshTextView();
    }

    // 点击返回键后的处理函数
    @Override
    public void onBackPressed() {
        if (!currentPath.equals(rootPath)) {
            File file = new File(currentPath);
            // Going up takes the parent of the current absolute path. At the root the screen
            // closes instead.
            currentPath = file.getParentFile().getAbsolutePath(); // 返回上一级
            refreshView();
        } else {
            super.onBackPressed(); // 关闭当前页面
        }
        refreshTextView();
    }

    /**
     * FilePostfixEnum under the name the oldest version's VPN screen uses.
     */
    public interface FilePostfix {
        /**
         * Refers to the same enum constant, so either name passes the same serializable value.
         */
        FilePostfixEnum FILE_POSTFIX_OVPN = FilePostfixEnum.FILE_POSTFIX_OVPN;
    }

    /**
     * 请求文件类型
     */
    public enum FilePostfixEnum implements Serializable {
        /**
         * postfix is matched with endsWith against file names, and categoryName fills the error
         * message shown when a file does not match.
         */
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

/*
 * Lets the user pick which router tools appear as quick tools, up to a cap, and save that choice
 * with an optional sync flag. The caller passes the current tool names and a cap in the intent.
 * initPresetData hands the names to the presenter and requests the full tool list, which comes
 * back through notifyAllToolDatasLoaded and fills the grid adapter. Item taps toggle selection
 * within the cap and keep submit enabled only while a tool is selected. Submit sends the adapter's
 * selected tools and the checkbox state to the presenter.
 */
package com.cynoto.gee.mvp.view.activity.tool.quicktool;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.cynoto.R;
import com.cynoto.domain.model.RouterTool;
import com.cynoto.gee.mvp.contract.QuickToolSettingContract;
import com.cynoto.gee.mvp.presenter.QuickToolSettingPresenter;
import com.cynoto.gee.mvp.view.adapter.QuickToolManagerAdapter;
import com.cynoto.gee.mvp.view.common.BaseActivity;
import com.cynoto.support.adapter.superadapter.OnItemClickListener;
import com.cynoto.support.widget.recycler.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class QuickToolSettingActivity extends BaseActivity<QuickToolSettingPresenter> implements QuickToolSettingContract.View {
    @Bind(R.id.rv_quick_tool_setting_tools)
    RecyclerView mQuickTools;

    @Bind(R.id.cb_quick_tool_setting_issync)
    CheckBox isSycn;

    @Bind(R.id.bt_quick_tool_setting_submit)
    Button submit;

    private List<String> selectedTools = new ArrayList<>();

    private QuickToolManagerAdapter adapter;
    @Bind(R.id.tv_quick_tool_setting_sync)
    TextView tvQuickToolSettingSync;
    @Bind(R.id.ll_quick_tool_setting_sync)
    LinearLayout mSyncContrainer;

    /**
     * Cap on selected tools. It stays 8 unless the intent or the loaded data supplies a positive
     * count. Example: a missing extra reads as -1 and a value of 0 is also skipped, so both keep
     * 8.
     */
    private int toolMaxCount = 8;

    public static Intent getCallingIntent(Context context, ArrayList<String> tools, int maxCount) {
        Intent callingIntent = new Intent(context, QuickToolSettingActivity.class);
        callingIntent.putStringArrayListExtra("tools", tools);
        callingIntent.putExtra("maxplugincount", maxCount);
        return callingIntent;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initIntentData() {
        // Replaces the initial empty list with the intent's names. The result is null when the
        // extra is absent.
        selectedTools = getIntent().getStringArrayListExtra("tools");
        int count = getIntent().getIntExtra("maxplugincount", -1);
        if (count > 0) {
            toolMaxCount = count;
        }
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_quick_tool_setting;
    }

    @Override
    protected void initViewData() {
        setTitle(R.string.activit_quick_tool_settings_title);
        titleBar.setLeftBtnIcon(R.drawable.icon_close_page);
        // Four tools per grid row.
        GridLayoutManager glManager=new FullyGridLayoutManager(this, 4);
        mQuickTools.setLayoutManager(glManager);
        adapter = new QuickToolManagerAdapter(this, R.layout.item_quick_tool_activity_quicktool);
        mQuickTools.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        submit.setOnClickListener(this);
        tvQuickToolSettingSync.setOnClickListener(this);
        mSyncContrainer.setOnClickListener(this);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int viewType, int position) {
                RouterTool tool = adapter.getItem(position);
                if (tool != null) {
                    // Selecting needs room under the cap, while deselecting is always allowed.
                    // Example: with toolMaxCount 8 and 8 tools selected, tapping an unselected
                    // tool shows the limit message, and tapping a selected one clears it.
                    if (((!tool.isSelected() && adapter.countSlected() < toolMaxCount) ||
                            tool.isSelected())) {
                        tool.setSelected(!tool.isSelected());
                        adapter.notifyDataSetChanged();
                    } else {
                        showErrorMsg(String.format(getResources().getString(R.string.activit_quick_tool_settings_maxtoolcount), toolMaxCount + ""));
                    }
                }
                // This check runs after every tap, even when the item is null or the cap blocked
                // the tap, so submit follows the current selection count.
                if (adapter.countSlected() == 0) {
                    submit.setEnabled(false);
                } else {
                    submit.setEnabled(true);
                }
            }
        });
    }

    @Override
    protected void initPresetData() {
        presenter.updateSelectedTools(selectedTools);
        presenter.getQuickToolsFromServer();
   }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bt_quick_tool_setting_submit:
                presenter.saveQuickToolsConfig(adapter.getSlectedTools(), isSycn.isChecked());
                break;
            // The label and its container both flip the checkbox, so a tap anywhere on the sync
            // row toggles it.
            case R.id.tv_quick_tool_setting_sync:
            case R.id.ll_quick_tool_setting_sync:
                isSycn.setChecked(!isSycn.isChecked());
                break;
        }
    }

    @Override
    public void notifyAllToolDatasLoaded(List<RouterTool> datas, int maxCount) {
        // A positive count from the loaded data overrides the cap from the intent. A null list
        // leaves the adapter's current items in place.
        if (maxCount > 0) {
            toolMaxCount = maxCount;
        }
        if (datas != null) {
            adapter.replaceAll(datas);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the base back handling and swaps in the fade-in and close-down animations for
        // leaving this screen.
        overridePendingTransition(R.anim.main_fade_in, R.anim.user_center_close_down);
    }
}

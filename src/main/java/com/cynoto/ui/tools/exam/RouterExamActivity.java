/*
 * Runs a router check-up screen: the start button hands control to ExamPresenter, which calls back
 * through the ExamView methods to fill an expandable list of check terms, move a progress bar and
 * finally supply the items to fix. examStatus switches between two string constants so the same
 * button can start or cancel a run. After a run, category buttons filter the result list. Tapping
 * an item's action, or confirming the 5G tip dialog, sends the item back to the presenter.
 * setMaxProgress has to arrive before progress updates, because the counter text shows the current
 * step over the stored examCount.
 */
package com.cynoto.ui.tools.exam;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cynoto.GeeApplication;
import com.cynoto.R;
import com.cynoto.mvp.model.ExamItem;
import com.cynoto.mvp.model.ExamTerm;
import com.cynoto.mvp.presenter.v1.tools.exam.ExamPresenter;
import com.cynoto.mvp.view.BaseActivity;
import com.cynoto.mvp.view.tools.ExamView;
import com.cynoto.support.dialog.fragment.SimpleDialogFragment;
import com.cynoto.support.dialog.iface.IPositiveButtonDialogListener;
import com.cynoto.support.uitl.NetworkUitl;
import com.cynoto.ui.adapter.ExamAdapter;
import com.cynoto.ui.adapter.ExamOptimizeAdapter;
import com.cynoto.view.ExamTypeBtton;

import java.util.ArrayList;

/**
 * ****************************************************************************
 * <p>
 * <p/>
 * 路由器体检
 * <p/>
 * <p/>
 * *****************************************************************************
 */
@Deprecated
public class RouterExamActivity extends BaseActivity<ExamPresenter> implements ExamView, ExamOptimizeAdapter.OnOptimizeClick, IPositiveButtonDialogListener {

    /**
     * The two states of the start button; examStatus is only ever assigned these constants, which
     * is what lets onClick compare them with ==.
     */
    private static final String STATUS_INIT = "init";
    private static final String STATUS_EXAMING = "examing";
    private String examStatus = STATUS_INIT;

    private ExpandableListView examView;
    private ExamAdapter adapter;

    private Button examAction;

    private TextView itemName;

    private TextView progressNum;

    private ProgressBar progress;

    private ExamOptimizeAdapter optimizeAdapter;

    private ExamTypeBtton typeAll;
    private ExamTypeBtton typeNetError;
    private ExamTypeBtton typeSafty;
    private ExamTypeBtton typeNetSlow;
    private ExamTypeBtton typeOpt;
    /**
     * Remembers which filter button is checked so selectedType can uncheck it when another one is
     * chosen.
     */
    private ExamTypeBtton lastActType;
    ListView optItem;
    View typeContain;
    /**
     * Total number of check steps, set by setMaxProgress and shown after the slash in the progress
     * text.
     */
    private int examCount;
    ScrollView scrollView;

    // 对话框请求号
    private final int DIALOG_REQUEST_CODE_LINK_5G = 1;
    /**
     * Id sent with the 5G tip dialog. It is kept here because the positive-button callback only
     * receives the request code, and a second dialog opened before confirming overwrites it.
     */
    private int mDialogLink5GId;

    /**
     * Builds the Intent that opens this screen, carrying the given action string.
     */
    public static Intent getCallingIntent(Context context, String action) {
        Intent intent = new Intent(context, RouterExamActivity.class);
        intent.setAction(action);
        return intent;
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_tool_router_exam;
    }

    @Override
    protected void initView() {
        setTitle(R.string.sys_tool_router_exam);

        examAction = (Button) findViewById(R.id.action_exam);
        progress = (ProgressBar) findViewById(R.id.progress_exam);
        itemName = (TextView) findViewById(R.id.tv_exam_item_name);
        progressNum = (TextView) findViewById(R.id.tv_exam_progres_num);
        examView = (ExpandableListView) findViewById(R.id.rv_exam_view);
        // A null indicator removes the default expand/collapse arrow from each group.
        examView.setGroupIndicator(null);
        adapter = new ExamAdapter(this);
        examView.setAdapter(adapter);
        typeAll = (ExamTypeBtton) findViewById(R.id.exam_type_all);
        typeNetError = (ExamTypeBtton) findViewById(R.id.exam_type_net_error);
        typeSafty = (ExamTypeBtton) findViewById(R.id.exam_type_safty);
        typeNetSlow = (ExamTypeBtton) findViewById(R.id.exam_type_net_slow);
        typeOpt = (ExamTypeBtton) findViewById(R.id.exam_type_optim);
        typeAll.setType(R.string.exam_type_all);
        typeNetError.setType(R.string.exam_type_net_notok);
        typeSafty.setType(R.string.exam_type_safty);
        typeNetSlow.setType(R.string.exam_type_net_slow);
        typeOpt.setType(R.string.exam_type_opt);

        typeContain = findViewById(R.id.exam_type_contain);
        // The category buttons and the result list stay hidden until showExamFinishView reveals
        // them.
        typeContain.setVisibility(View.GONE);

        optItem = (ListView) findViewById(R.id.rv_exam_opt_item);

        scrollView = (ScrollView) findViewById(R.id.sv_scroller_contain);
        optimizeAdapter = new ExamOptimizeAdapter(this, R.layout.item_exam_optimize);
        optItem.setAdapter(optimizeAdapter);
    }

    @Override
    protected void initLocalData() {
        presenter.prepareExamView();
    }

    @Override
    protected void initPresenter() {
        presenter = new ExamPresenter(this);
    }

    @Override
    protected void initListener() {
        // All five filter buttons and the start button are routed to onClick below.
        typeAll.setOnClickListener(this);
        typeNetError.setOnClickListener(this);
        typeSafty.setOnClickListener(this);
        typeNetSlow.setOnClickListener(this);
        typeOpt.setOnClickListener(this);
        examAction.setOnClickListener(this);

        examView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                // 消费点击，分组保持展开
                return true;
            }
        });
        optimizeAdapter.setOnOptimizeClick(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_exam:
                // With no connection, neither start nor cancel happens; only an error tip is
                // shown.
                if (NetworkUitl.isNetworkConnected(this)) {
                    // Starting hides old results first, turns the button into a cancel button, and
                    // flips the state only after the presenter call. The break stops the second
                    // check from seeing the new state and cancelling at once.
                    if (examStatus == STATUS_INIT) {
                        dismissFinishView();
                        examAction.setText(R.string.exam_cancel);
                        presenter.startEaxm();
                        examStatus = STATUS_EXAMING;
                        break;
                    }
                    if (examStatus == STATUS_EXAMING) {
                        // Cancelling resets the counter text and clears the item name; for
                        // example, with 12 steps the text goes back to 0/12.
                        examStatus = STATUS_INIT;
                        presenter.stopExam();
                        examAction.setText(R.string.exam_again);
                        updateEaxmingProgress(0);
                        updateEaxmingItemName("");
                    }
                } else {
                    showErrorTip(getResources().getString(R.string.exam_item_state_netdisconnected));
                }
                break;
            case R.id.exam_type_all:
                // 0 shows every item; 1, 2, 4 and 8 are the category codes that setTypeNum also
                // uses for the badge counts.
                showOptimizeViewByType(typeAll, 0);
                break;
            case R.id.exam_type_net_error:
                showOptimizeViewByType(typeNetError, 1);
                break;
            case R.id.exam_type_safty:
                showOptimizeViewByType(typeSafty, 2);
                break;
            case R.id.exam_type_net_slow:
                showOptimizeViewByType(typeNetSlow, 4);
                break;
            case R.id.exam_type_optim:
                showOptimizeViewByType(typeOpt, 8);
                break;
        }
    }

    /**
     * Checks the chosen button, replaces the list contents with the presenter's items for that
     * code, then scrolls the outer ScrollView back to the top.
     */
    private void showOptimizeViewByType(ExamTypeBtton typeBtton, int type) {
        selectedType(typeBtton);
        ArrayList<ExamItem> data = presenter.getOptmItemByType(type);
        optimizeAdapter.replaceAll(data);
        // The scroll is posted through the application's handler instead of being run inline, so
        // it happens after this click handling returns and after the list data has been replaced.
        GeeApplication.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_UP);
            }
        });
    }

    /**
     * Checks the given button, unchecks the one chosen before it, then records the new one.
     */
    private void selectedType(ExamTypeBtton type) {
        type.setChecked(true);
        if (lastActType != null) {
            lastActType.setChecked(false);
        }
        lastActType = type;
    }

    @Override
    public void updateEaxmingView(ArrayList<ExamTerm> examTerms, int seletedGroup) {
        // Replaces the check terms and expands every group so all checks are visible; onGroupClick
        // consumes taps, so groups are never collapsed by the user.
        adapter.setExamTerms(examTerms);
        adapter.notifyDataSetChanged();
        for (int i = 0; i < examTerms.size(); i++) {
            examView.expandGroup(i);
        }
        // seletedGroup picks the scroll: above 1 scrolls to the bottom, -1 scrolls to the top, and
        // any other value, such as 0 or 1, leaves the position alone. For example, 3 jumps to the
        // end while 1 keeps the view still.
        if (seletedGroup > 1) {
            GeeApplication.getInstance().getHandler().post(new Runnable() {
                @Override
                public void run() {
                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });
        } else if (seletedGroup == -1) {
            GeeApplication.getInstance().getHandler().post(new Runnable() {
                @Override
                public void run() {
                    scrollView.fullScroll(ScrollView.FOCUS_UP);
                }
            });
        }
    }

    @Override
    public void updateEaxmingItemName(String examName) {
        itemName.setText(examName);
    }

    @Override
    public void updateEaxmingProgress(int currentPro) {
        // Shows current over total; for example, after setMaxProgress(10), a value of 3 reads
        // 3/10, and the bar uses the same maximum.
        progressNum.setText(currentPro + "/" + examCount);
        progress.setProgress(currentPro);
    }

    @Override
    public void showExamFinishView(ArrayList<ExamItem> examItems) {
        // A finished run returns the button to its start state, reveals the filters with the all
        // button checked, and fills the list with every item.
        examStatus = STATUS_INIT;
        examAction.setText(R.string.exam_again);
        showFinishView();
        selectedType(typeAll);
        typeAll.setCount(examItems.size());
        optimizeAdapter.replaceAll(examItems);
        setTypeNum();
    }

    /**
     * Recomputes each category badge from the presenter; callers set the all badge from the full
     * list size.
     */
    private void setTypeNum() {
        typeNetError.setCount(presenter.getOptmItemNumByType(1));
        typeSafty.setCount(presenter.getOptmItemNumByType(2));
        typeNetSlow.setCount(presenter.getOptmItemNumByType(4));
        typeOpt.setCount(presenter.getOptmItemNumByType(8));
    }

    @Override
    public void setMaxProgress(int num) {
        // Stored so later progress text can show the total. If updateEaxmingProgress runs before
        // this, examCount is still 0 and the text reads x/0.
        examCount = num;
        progress.setMax(num);
        progressNum.setText("0/" + num);
    }

    @Override
    public void onAction(int position) {
        ExamItem item = optimizeAdapter.getItem(position);
        presenter.optimizeItem(item);
    }

    private void showFinishView() {
        typeContain.setVisibility(View.VISIBLE);
        optItem.setVisibility(View.VISIBLE);
    }

    private void dismissFinishView() {
        typeContain.setVisibility(View.GONE);
        optItem.setVisibility(View.GONE);
    }

    @Override
    public void showLink5GTipDialog(int id) {
        mDialogLink5GId = id;
        SimpleDialogFragment.createBuilder(this)
                .setTitle(R.string.exam_link_5g_title_tip)
                .setMessage(R.string.exam_link_5g_message_tip)
                .setPositiveButtonText(R.string.confirm)
                .setRequestCode(DIALOG_REQUEST_CODE_LINK_5G)
                .show();
    }

    @Override
    public void updateOptimView(ArrayList<ExamItem> examItems) {
        // Replaces the list and refreshes every badge with the items given; the checked filter
        // button is left as it was, even though the list now holds these items.
        typeAll.setCount(examItems.size());
        optimizeAdapter.replaceAll(examItems);
        setTypeNum();
    }

    @Override
    public void onPositiveButtonClicked(int requestCode) {
        // Only the 5G dialog's request code is handled; confirming passes the stored id to
        // presenter.onOptimizeSuccess.
        switch (requestCode) {
            case DIALOG_REQUEST_CODE_LINK_5G:
                presenter.onOptimizeSuccess(mDialogLink5GId);
                break;
        }
    }
}

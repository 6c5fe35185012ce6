/*
 * Shows one list of entries, either the white list or the black list depending on a flag in its
 * arguments, and lets the user remove selected entries or add new ones. The fragment forwards user
 * actions to the injected presenter. The presenter calls back through the contract methods to fill
 * the list, report a removal and swap the bottom bar between the add-more and delete views. Adding
 * opens another screen for a result, and a successful result reloads the list.
 */
package com.cynoto.gee.mvp.view.fragment.tool.blackwhitelist;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.cynoto.R;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.gee.app.analysis.AnalysisHelper;
import com.cynoto.gee.mvp.contract.BlackWhiteListFragContract;
import com.cynoto.gee.mvp.presenter.BlackWhiteListFragPresenter;
import com.cynoto.gee.mvp.view.adapter.BlackWhiteListFragAdapter;
import com.cynoto.gee.mvp.view.common.BaseFragment;
import com.cynoto.gee.mvp.view.navigator.Navigator;
import com.cynoto.gee.util.ViewAnimationUtil;
import com.cynoto.support.adapter.superadapter.OnItemClickListener;
import com.cynoto.support.dialog.fragment.ListDialogFragment;
import com.cynoto.support.dialog.iface.IListDialogListener;

import java.util.List;

/*
 * 更多-黑白名单
 * 黑名单
 * 白名单
 */
public class BlackWhiteListFragment extends BaseFragment<BlackWhiteListFragPresenter>
                            implements BlackWhiteListFragContract.View,
                                        OnItemClickListener, IListDialogListener {

    private static final String PARAM_RID = "PARAM_RID";
    private static final String PARAM_IS_WHITE_LIST_MODE = "PARAM_IS_WHITE_LIST_MODE";
    /**
     * Request code shared by every add-more navigation, so onActivityResult reloads the list after
     * any of them returns RESULT_OK.
     */
    private static final int FOR_RESULT_CODE_ADD_MORE = 1;

    @Bind(R.id.rv_data_list_list_view)
    RecyclerView rvDataListListView;
    @Bind(R.id.rl_add_more_layout)
    RelativeLayout rlAddMoreLayout;
    @Bind(R.id.rl_del_macs_layout)
    RelativeLayout rlDelMacsLayout;
    @Bind(R.id.tv_del_macs)
    TextView tvDelMacs;
    @Bind(R.id.ll_data_list_null_mask)
    LinearLayout llDataListNullMask;
    @Bind(R.id.iv_data_list_null)
    ImageView ivDataListNull;
    @Bind(R.id.tv_data_list_null)
    TextView tvDataListNull;

    private BlackWhiteListFragAdapter adapter;

    private ViewAnimationUtil viewAnimation;

    /**
     * Passed unchanged to the presenter and to each navigation call; stays null when no arguments
     * were set.
     */
    private String rid;
    private boolean isWhiteListMode = false;// 是否为白名单

    /**
     * Stores both values in the argument bundle rather than only in fields, so they come back when
     * the system recreates the fragment and are read again by initArgumentsData.
     */
    public static BlackWhiteListFragment getCallingFragment(String rid,
                                                            boolean isWhiteListMode) {
        BlackWhiteListFragment f = new BlackWhiteListFragment();
        Bundle b = new Bundle();
        b.putString(PARAM_RID, rid);
        b.putBoolean(PARAM_IS_WHITE_LIST_MODE, isWhiteListMode);
        f.setArguments(b);
        return f;
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected void initArgumentsData() {
        // Without arguments the field defaults stay, which means black list mode with a null rid.
        if(null != getArguments()){
            Bundle argument = getArguments();
            rid = argument.getString(PARAM_RID);
            isWhiteListMode = argument.getBoolean(PARAM_IS_WHITE_LIST_MODE);
        }
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.fragment_black_white_list;
    }

    @Override
    protected void initViewData() {
        // Each of the three texts and the image has a white list and a black list variant, chosen
        // by isWhiteListMode.
        tvDelMacs.setText(isWhiteListMode ? R.string.black_white_list_del_macs_white : R.string.black_white_list_del_macs_black);
        ivDataListNull.setImageResource(isWhiteListMode? R.drawable.ic_white_list_null : R.drawable.ic_black_list_null);
        tvDataListNull.setText(isWhiteListMode? R.string.black_white_list_null_white : R.string.black_white_list_null_black);

        rvDataListListView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter = new BlackWhiteListFragAdapter(getActivity());
        rvDataListListView.setAdapter(adapter);

        viewAnimation = new ViewAnimationUtil();
        viewAnimation.initBottomViewAnimation(rlDelMacsLayout);

    }

    @Override
    protected void initListener() {
        rlAddMoreLayout.setOnClickListener(this);
        rlDelMacsLayout.setOnClickListener(this);

        // adapter is created in initViewData, so that method must have run before this one.
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_add_more_layout:
            {
                // White list mode first asks the presenter to build the choice dialog; black list
                // mode goes straight to the add screen with the white list flag set to false.
                if (isWhiteListMode) {
                    presenter.buildAddMore2WhiteListSelectDialogData();
                } else {
                    Navigator.jump2AddMore2BlackWhiteList4Result(this, null,
                            rid, false, FOR_RESULT_CODE_ADD_MORE);
                }
                break;
            }
            case R.id.rl_del_macs_layout:
                presenter.delMacsFromDataList();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(View itemView, int viewType, int position) {
        // A tap toggles the item's selection, redraws only that row, and lets the presenter decide
        // which bottom bar should show; a null item is ignored.
        ConnDevice data = adapter.getItem(position);
        if (data != null) {
            data.setSelected(!data.isSelected());
            adapter.notifyItemChanged(position);
            presenter.checkBottomViewState();
        }

    }

    @Override
    protected void initPresetData() {
        presenter.initData(rid, isWhiteListMode);
        presenter.getDataList();
    }

    @Override
    public void notifyGettedDataList(List<ConnDevice> list) {
        adapter.replaceAll(list);

        // The empty-list mask shows for a null or empty list: zero items gives VISIBLE, three
        // items gives GONE.
        llDataListNullMask.setVisibility(null == list || list.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void notifyDelMacsFromListSuccess() {
        showSuccessMsg(R.string.black_white_list_del_macs_success);

        AnalysisHelper.onEvent(isWhiteListMode ?
                "event_fcw_white_list_remove_click" : "event_fcw_black_list_remove_click");
    }

    @Override
    public void showBottomDelView() {
        // The two bottom bars replace each other: showing the delete bar hides the add-more bar,
        // and hideBottomDelView does the reverse.
        hideBottomAddMoreView();
        viewAnimation.showBottomView();
    }

    @Override
    public void hideBottomDelView() {
        showBottomAddMoreView();
        viewAnimation.hideBottomView();
    }

    @Override
    public void showBottomAddMoreView() {
        rlAddMoreLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideBottomAddMoreView() {
        // INVISIBLE rather than GONE keeps the add-more bar's space in the layout while the delete
        // bar is shown.
        rlAddMoreLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showAddMore2WhiteListSelectDialog(String[] array) {
        // The fragment is set as target with its own request code, so the chosen index comes back
        // to onListItemSelected.
        ListDialogFragment
                .createBuilder(getActivity())
                .setTitle(R.string.black_white_list_add_more_select)
                .setNegativeButtonText(R.string.cancel)
                .setItems(array)
                .setTargetFragment(this, DIALOG_REQUEST_CODE_ADD_MORE_2_WHITE_LIST_SELECT)
                .showAllowingStateLoss();
    }

    /**
     * Identifies results from the white list choice dialog in onListItemSelected, apart from the
     * activity result code.
     */
    private final int DIALOG_REQUEST_CODE_ADD_MORE_2_WHITE_LIST_SELECT = 0x11;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case FOR_RESULT_CODE_ADD_MORE: {
                // Only an OK result reloads; a cancelled add screen leaves the current list as it
                // is.
                if (getActivity().RESULT_OK == resultCode) {
                    presenter.getDataList();
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onListItemSelected(CharSequence value, int number, int requestCode) {
        switch (requestCode) {
            case DIALOG_REQUEST_CODE_ADD_MORE_2_WHITE_LIST_SELECT:
                // Index 0 opens the same add screen used for the black list, now with the white
                // list flag true; any other index opens the ByEditSelf add screen. Both pass
                // FOR_RESULT_CODE_ADD_MORE, so either one returning OK reloads the list.
                if (0 == number) {
                    Navigator.jump2AddMore2BlackWhiteList4Result(this, null,
                            rid, true, FOR_RESULT_CODE_ADD_MORE);
                } else {
                    Navigator.jump2AddMore2WhiteListByEditSelf4Result(this, null, rid, FOR_RESULT_CODE_ADD_MORE);
                }
                break;
            default:
                break;
        }
    }

}

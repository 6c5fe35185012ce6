/*
 * Shows hot paid plugins in a fully expanded ExpandableListView whose pinned group header tracks
 * the group at the top and is pushed up by the next group's header. Data comes through
 * onDatasChanged(Map), which creates the adapter on the first call and replaces its data
 * afterwards. Row taps, and the adapter's install and uninstall callbacks, open WebLoader pages
 * for the chosen plugin. The pinned header is set visible once a child row reaches the top. The
 * views used throughout are found in initViewsStates.
 */
package com.cynoto.ui.tools.plugin.fragment;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynoto.R;
import com.cynoto.domain.model.plugin.Plugin;
import com.cynoto.domain.model.plugin.PluginGroup;
import com.cynoto.ui.adapter.PluginExpandableListAdapter;
import com.cynoto.ui.web.WebLoader;

import java.util.List;
import java.util.Map;

public class HotPayPluginFrag extends LazyFragment implements PluginExpandableListAdapter.IPluginBtnClick {
    private ExpandableListView pluginList;
    /**
     * -1 means the pinned header has no group yet; it is reset to -1 on new data so that the title
     * is refreshed.
     */
    private int indicatorGroupId = -1;
    /**
     * Measured from a group header row at the top; it is 0 until one is seen.
     */
    private int indicatorGroupHeight;
    private RelativeLayout topTitle;
    private TextView mTopItemMenu;
    private PluginExpandableListAdapter adapter;

    @Override
    protected int loadViewLayout() {
        return R.layout.fragment_hot_pay_plugin;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void bindBroadCast() {
    }

    @Override
    protected void unBindBroadCast() {

    }

    @Override
    protected void initListners() {
        pluginList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                ExpandableListView listView = (ExpandableListView) view;
                // Finds the flat position of the top row; there is nothing to do if no row is
                // there.
                int npos = view.pointToPosition(0, 0);
                if (npos == AbsListView.INVALID_POSITION) {
                    return;
                }
                long pos = listView.getExpandableListPosition(npos);

                int childPos = ExpandableListView.getPackedPositionChild(pos);
                int groupPos = ExpandableListView.getPackedPositionGroup(pos);
                // A group header at the top supplies the header height. A child row at the top
                // means a group has scrolled past its own header, so the pinned header is shown.
                if (childPos == AbsListView.INVALID_POSITION) {
                    View groupView = listView.getChildAt(npos - listView.getFirstVisiblePosition());
                    indicatorGroupHeight = groupView.getHeight();
                } else {
                    topTitle.setVisibility(View.VISIBLE);
                }

                // Without a measured height the header cannot be placed.
                if (indicatorGroupHeight == 0) {
                    return;
                }

                if (groupPos != indicatorGroupId) {
                    mTopItemMenu.setText(((PluginGroup) adapter.getGroup(groupPos)).getGroupName());
                    indicatorGroupId = groupPos;
                }

                if (indicatorGroupId == -1)
                    return;

                int showHeight = indicatorGroupHeight;
                // Looks at the row right below the pinned header. With height 60 and a next-group
                // row whose top is 25, showHeight is 25 and topMargin is -35, so 25 pixels of the
                // header stay visible. When that row is in the same group, the margin stays 0.
                int nEndPos = listView.pointToPosition(0, indicatorGroupHeight);

                if (nEndPos == AbsListView.INVALID_POSITION) {
                    return;
                }
                pos = listView.getExpandableListPosition(nEndPos);
                groupPos = ExpandableListView.getPackedPositionGroup(pos);

                if (groupPos != indicatorGroupId) {
                    View viewNext = listView.getChildAt(nEndPos - listView.getFirstVisiblePosition());
                    showHeight = viewNext.getTop();
                }
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) topTitle.getLayoutParams();
                layoutParams.topMargin = -(indicatorGroupHeight - showHeight);
                topTitle.setLayoutParams(layoutParams);
            }
        });

        pluginList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                // Returning true stops a tap from collapsing a group.
                return true;
            }
        });
        pluginList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                Plugin item = (Plugin) adapter.getChild(groupPosition, childPosition);
                if (item != null) {
                    // Opens the plugin page; the final flag is set only if the plugin is installed
                    // and can be uninstalled.
                    WebLoader.loadPlugin(getActivity(), item.getRedirectUrl(), item.getSid(), null, item.isCanUninstall(), item.isInstalled() && item.isCanUninstall());
                }
                return false;
            }
        });
    }

    @Override
    protected void initViewsStates(View v) {
        pluginList = (ExpandableListView) v.findViewById(R.id.el_hot_plugin_suggest_frag_pluginlist);
        topTitle = (RelativeLayout) v.findViewById(R.id.fl_hot_plugin_suggest_frag_topGroup);
        mTopItemMenu = (TextView) topTitle.findViewById(R.id.tv_item_plugin_manager_group_title);
        // Touches on the pinned header are swallowed so the list under it does not react.
        topTitle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    @Override
    protected void initLocalData() {
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    public void onDatasChanged(List datas) {

    }

    @Override
    public void onDatasChanged(Map datas) {
        // The first data set creates the adapter and subscribes this fragment to its button
        // clicks; later data replaces the adapter's contents.
        if (adapter == null) {
            adapter = new PluginExpandableListAdapter(datas, getActivity());
            pluginList.setAdapter(adapter);
            adapter.setListener(this);
        } else {
            adapter.setData(datas);
            indicatorGroupId = -1;
        }
        // Re-expands all groups after each update so that none is left collapsed.
        int l = adapter.getGroupCount();
        for (int i = 0; i < l; i++) {
            pluginList.expandGroup(i);
        }
    }

    @Override
    public void onInstallBtnClick(Plugin plugin) {
        // Install and uninstall taps from the adapter open the matching WebLoader pages.
        WebLoader.loadInstallPlugin(getActivity(), plugin.getRedirectUrl(), plugin.getSid(), null, plugin.isCanUninstall());
    }

    @Override
    public void onUninstallBtnClick(Plugin plugin) {
        WebLoader.loadUnInstallPlugin(getActivity(), plugin.getRedirectUrl(), plugin.getSid(), null);
    }
}

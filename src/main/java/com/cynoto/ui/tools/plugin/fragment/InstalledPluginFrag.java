/*
 * Shows the plugins passed in through onDatasChanged(List) in a ListView and opens them through
 * WebLoader. The adapter is created on the first data delivery and registers this fragment for its
 * install and uninstall button callbacks; later deliveries only replace its data. A row tap, an
 * install click and an uninstall click each pass the plugin's redirect URL and sid to a different
 * WebLoader entry point. mList must already be set by initViewsStates before initListners or
 * onDatasChanged(List) run, since both use it.
 */
package com.cynoto.ui.tools.plugin.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cynoto.R;
import com.cynoto.domain.model.plugin.Plugin;
import com.cynoto.ui.adapter.PluginInstalledAdapter;
import com.cynoto.ui.web.WebLoader;

import java.util.List;
import java.util.Map;

public class InstalledPluginFrag extends LazyFragment implements PluginInstalledAdapter.IPluginBtnClick{

    private ListView mList;
    private PluginInstalledAdapter adapter;

    @Override
    protected void bindBroadCast() {

    }

    @Override
    protected void initListners() {
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is mapped back to its Plugin through the adapter; a null item is
                // ignored rather than opened.
                Plugin plugin = (Plugin) adapter.getItem(position);
                if(plugin != null){
                    // The last flag is true only for a plugin that is both installed and allowed
                    // to be uninstalled.
                    WebLoader.loadPlugin(getActivity(), plugin.getRedirectUrl(), plugin.getSid(), null
                            ,plugin.isCanUninstall(), plugin.isInstalled() && plugin.isCanUninstall());
                }
            }
        });
    }

    @Override
    protected void initViewsStates(View v) {
        mList = (ListView)v.findViewById(R.id.lv_installed_plugin_pluginlist);
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void unBindBroadCast() {

    }

    @Override
    public void onDatasChanged(Map data) {
    }

    @Override
    public void onDatasChanged(List data) {
        // The adapter is built once, on the first list, and this fragment becomes its button
        // listener; later calls skip this block.
        if (adapter == null) {
            adapter = new PluginInstalledAdapter(data, getActivity());
            mList.setAdapter(adapter);
            adapter.setListener(this);
        }
        // Also runs on the first call, so the new adapter gets the same list it was constructed
        // with.
        adapter.setDatas(data);
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.fragment_installed_plugin;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initLocalData() {
    }

    @Override
    protected void initListener() {

    }


    @Override
    public void onInstallBtnClick(Plugin plugin) {
        WebLoader.loadInstallPlugin(getActivity(), plugin.getRedirectUrl(), plugin.getSid(), null,plugin.isCanUninstall());
    }

    @Override
    public void onUninstallBtnClick(Plugin plugin) {
        WebLoader.loadUnInstallPlugin(getActivity(),plugin.getRedirectUrl(),plugin.getSid(),null);
    }
}

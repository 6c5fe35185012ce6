/*
 * Binds the torrent file name label and the router list of TorrentRouterChooseActivity from its
 * layout, and clears them on unbind. Each id is required and cast to its field type, so a missing
 * view or one of the wrong type fails during bind with the field name in the error.
 */
package com.cynoto.gee.mvp.view.activity.tool.download;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynoto.R;

public class TorrentRouterChooseActivity$$ViewBinder<T extends com.cynoto.gee.mvp.view.activity.tool.download.TorrentRouterChooseActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_torrent_file_name, "field 'tvTorrentFileName'");
    target.tvTorrentFileName = (TextView) finder.castView(view, R.id.tv_torrent_file_name, "field 'tvTorrentFileName'");
    view = finder.findRequiredView(source, R.id.lv_router_list_view, "field 'lvRouterListView'");
    target.lvRouterListView = (ListView) finder.castView(view, R.id.lv_router_list_view, "field 'lvRouterListView'");
  }

  @Override
  public void unbind(T target) {
    target.tvTorrentFileName = null;
    target.lvRouterListView = null;
  }
}

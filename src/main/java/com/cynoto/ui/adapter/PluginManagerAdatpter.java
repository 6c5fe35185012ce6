/*
 * Feeds a two-level expandable list in which each group is a PluginType and each child is one of
 * its plugins. The caller supplies the data with setAllPlugins and the click callback with
 * setListener, and both fields are read on every bind, so a new list appears only once the list
 * view rebinds. Group rows show a title chosen from the group's type string. Child rows show the
 * plugin's name, description, icon, one status or advertising tag, and an install or uninstall
 * button whose choice comes from the group type. Inflated rows are reused through holder objects
 * kept in each view's tag.
 */
package com.cynoto.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cynoto.R;
import com.cynoto.domain.model.plugin.Plugin;
import com.cynoto.mvp.model.PluginType;

import java.util.ArrayList;

public class PluginManagerAdatpter extends BaseExpandableListAdapter{

	private Context mContext;
	/**
	 * Null until setAllPlugins is called; the two count methods treat null as empty, but getGroup
	 * and getChild do not check it, so they depend on the list asking only for positions below
	 * those counts.
	 */
	private ArrayList<PluginType> allPlugins;
	
	/**
	 * May stay null; the click handlers read this field when the click happens, so a listener set
	 * after binding still receives clicks from rows that are already bound.
	 */
	private IPluginBtnClick listener;

	
	public PluginManagerAdatpter(Context mContext) {
		super();
		this.mContext = mContext;
	}

	public void setAllPlugins(ArrayList<PluginType> allPlugins) {
		this.allPlugins = allPlugins;
	}

	public void setListener(IPluginBtnClick listener) {
		this.listener = listener;
	}

	@Override
	public int getGroupCount() {
		return allPlugins == null ? 0 : allPlugins.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// The null check covers only the outer list; each group's getPlugins() must return a list.
		return allPlugins == null ? 0 : allPlugins.get(groupPosition).getPlugins().size();
	}

	@Override
	public PluginType getGroup(int groupPosition) {
		return allPlugins.get(groupPosition);
	}

	@Override
	public Plugin getChild(int groupPosition, int childPosition) {
		return allPlugins.get(groupPosition).getPlugins().get(childPosition);
	}

	/**
	 * A group's ID is its index and a child's ID is its index within its group, so children in
	 * different groups can share an ID.
	 */
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ViewGroupHolder viewHolder;
		// Views are inflated and looked up only for a new row; a recycled row gets its holder back
		// from the tag set here.
		if (convertView == null) {
			viewHolder = new ViewGroupHolder();
			convertView = View.inflate(mContext, R.layout.item_plugin_manage_group, null);
			viewHolder.pluginType = (TextView) convertView.findViewById(R.id.tv_group_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewGroupHolder) convertView.getTag();
		}
		viewHolder.pudateView(getGroup(groupPosition).getType());
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ViewSubHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewSubHolder();
			convertView = View.inflate(mContext, R.layout.item_plugin_manage, null);
			viewHolder.pluginName = (TextView)convertView.findViewById(R.id.tv_plugin_name);
			viewHolder.pluginDesc = (TextView)convertView.findViewById(R.id.tv_plugin_desc);
			viewHolder.pluginStateDesc = (TextView)convertView.findViewById(R.id.tv_plugin_status_desc);
			viewHolder.pluginAction = (TextView)convertView.findViewById(R.id.btn_plugin_manage);
			viewHolder.pluginIcon = (SimpleDraweeView)convertView.findViewById(R.id.sdv_plugin_icon);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewSubHolder) convertView.getTag();
		}
		// The group's type string is passed with the plugin because the button choice depends on
		// which group the child belongs to, not on the plugin alone.
		viewHolder.pudateView(getChild(groupPosition, childPosition), getGroup(groupPosition).getType());
		return convertView;
	}

	/**
	 * Not static, because its click handlers read the adapter's listener field.
	 */
	class ViewSubHolder {
		
		TextView pluginName;
		TextView pluginDesc;
		TextView pluginStateDesc;
		TextView pluginAction;
		SimpleDraweeView pluginIcon;
		
		public void pudateView(final Plugin plugin, String type) {
			// A null plugin leaves a recycled row showing whatever it was last bound to.
			if (plugin != null) {
				pluginName.setText(plugin.getName());
				pluginDesc.setText(plugin.getDesc());
				// An empty icon URL sets a null image, so a recycled row does not keep the
				// previous plugin's icon.
				if (!TextUtils.isEmpty(plugin.getIconUrl())) {
					Uri url = Uri.parse(plugin.getIconUrl());
					pluginIcon.setImageURI(url);
				} else {
					pluginIcon.setImageURI((Uri) null);
				}
				// Children of the "uninstall_plugin" group always get a visible install button.
				// Any other group shows an uninstall button only when isCanUninstall is true and
				// hides it otherwise. A new click listener is attached on every bind so that it
				// captures the plugin now shown rather than the plugin bound before recycling.
				if ("uninstall_plugin".equals(type)) {
					pluginAction.setText(R.string.plugin_install);
					pluginAction.setVisibility(View.VISIBLE);
					pluginAction.setOnClickListener(new View.OnClickListener(){

						@Override
						public void onClick(View v) {
							if (listener != null) {
								listener.onInstallBtnClick(plugin);
							}
						}
						
					});
				} else {
					if (plugin.isCanUninstall()) {
						pluginAction.setText(R.string.plugin_uninstall);
						pluginAction.setVisibility(View.VISIBLE);
						pluginAction.setOnClickListener(new View.OnClickListener(){

							@Override
							public void onClick(View v) {
								if (listener != null) {
									listener.onUninstallBtnClick(plugin);
								}
							}
							
						});
					} else {
						pluginAction.setVisibility(View.GONE);
					}
				}
				// A status message takes priority over the advertising tag, with a yellow
				// background for the status and a red one for the tag. For example, status
				// "Updating" with tag "New" shows "Updating" on yellow, and the view is hidden
				// when both are empty.
				if (!TextUtils.isEmpty(plugin.getStatusMsg())) {
					pluginStateDesc.setText(plugin.getStatusMsg());
					pluginStateDesc.setBackgroundResource(R.drawable.shape_bg_yellow_tag);
					pluginStateDesc.setVisibility(View.VISIBLE);
				} else {
					if (!TextUtils.isEmpty(plugin.getAdvertiseTag())) {
						pluginStateDesc.setText(plugin.getAdvertiseTag());
						pluginStateDesc.setBackgroundResource(R.drawable.shape_bg_red_tag);
						pluginStateDesc.setVisibility(View.VISIBLE);
					} else {
						pluginStateDesc.setVisibility(View.GONE);
					}
				}
			}
		}
	}
	
	static class ViewGroupHolder {
		
		TextView pluginType;
		
		/**
		 * "installed_plugin" gets the installed title, and any other non-null type gets the
		 * uninstall title; a null type leaves the previous text on a recycled row.
		 */
		public void pudateView(String type) {
			if (type != null) {
				if ("installed_plugin".equals(type)) {
					pluginType.setText(R.string.plugin_manage_installed_title);
				} else {
					pluginType.setText(R.string.plugin_manage_uninstall_title);
				}
			}
		}
	}
	
	/**
	 * Implemented by the screen that hosts the list; a call always receives the plugin bound to
	 * the row whose button was tapped.
	 */
	public interface IPluginBtnClick {
		
		void onUninstallBtnClick(final Plugin plugin);
		void onInstallBtnClick(final Plugin plugin);
		
	}
}

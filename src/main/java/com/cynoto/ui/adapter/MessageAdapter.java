/*
 * Feeds a two-level expandable list. Each group is a MessageViewModel, and its children are the
 * Message objects in that model's getMessages() list. Data arrives through setMessageViewModels,
 * which swaps the list reference, or addMessageViewModels, which appends to it. Neither method
 * notifies the list view, so callers call notifyDataSetChanged afterwards. Group and child rows
 * are inflated once, their views are cached in a holder stored as the view tag, and they are
 * refilled through the holder's pudateView on each reuse.
 */
package com.cynoto.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynoto.R;
import com.cynoto.domain.model.pushmsg.Message;
import com.cynoto.mvp.model.MessageViewModel;
import com.cynoto.support.uitl.ImageUtil;
import com.cynoto.util.MyDateUtil;

import java.util.ArrayList;

public class MessageAdapter extends BaseExpandableListAdapter {

	/**
	 * Null until data is set; every count and getter treats null as an empty list.
	 */
	private ArrayList<MessageViewModel> messageViewModels;
	private Context mContext;

	public MessageAdapter(Context context) {
		super();
		this.mContext = context;
	}

	public void setMessageViewModels(ArrayList<MessageViewModel> viewModels) {
		this.messageViewModels = viewModels;
	}

	/**
	 * Creates the list on first use, so appending before any set works; a null argument makes
	 * ArrayList.addAll throw.
	 */
	public void addMessageViewModels(ArrayList<MessageViewModel> messageModels) {
		if (messageViewModels == null) {
			messageViewModels = new ArrayList<MessageViewModel>();
		}
		messageViewModels.addAll(messageModels);
	}

	@Override
	public int getGroupCount() {
		return messageViewModels == null ? 0 : messageViewModels.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// The count comes from getChildSize() while getChild reads getMessages(), so the model
		// must keep the two in step.
		return messageViewModels == null ? 0 : messageViewModels.get(groupPosition).getChildSize();
	}

	@Override
	public MessageViewModel getGroup(int groupPosition) {
		return messageViewModels == null ? null : messageViewModels.get(groupPosition);
	}

	@Override
	public Message getChild(int groupPosition, int childPosition) {
		return messageViewModels == null ? null : messageViewModels.get(groupPosition).getMessages().get(childPosition);
	}

	/**
	 * Ids are plain positions: group 3 has id 3, and child 0 has id 0 in every group.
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
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Views are looked up only when inflating; a reused row gets its holder back from the tag,
		// so a group row's tag must always hold a ViewHolder.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.item_message_separator, null);
			viewHolder.messTitle = (TextView) convertView.findViewById(R.id.tv_mess_title);
			viewHolder.messContent = (TextView) convertView.findViewById(R.id.tv_mess_content);
			viewHolder.messageTime = (TextView) convertView.findViewById(R.id.tv_message_time);
			viewHolder.arrow = (ImageView) convertView.findViewById(R.id.iv_messge_arrow);
			viewHolder.icon = (ImageView) convertView.findViewById(R.id.iv_message_icon);
			viewHolder.handleTag = (ImageView) convertView.findViewById(R.id.iv_handle_tag);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.pudateView(mContext, getGroup(groupPosition));
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ViewSubHolder viewHolder = null;
		// Child rows use their own layout and holder type, separate from group rows.
		if (convertView == null) {
			viewHolder = new ViewSubHolder();
			convertView = View.inflate(mContext, R.layout.item_message_subitem, null);
			viewHolder.messContent = (TextView) convertView.findViewById(R.id.tv_mess_content);
			viewHolder.messageTime = (TextView) convertView.findViewById(R.id.tv_message_time);
			viewHolder.statusIcon = (ImageView) convertView.findViewById(R.id.iv_message_status_icon);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewSubHolder) convertView.getTag();
		}
		viewHolder.pudateView(mContext, getChild(groupPosition, childPosition));
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	static class ViewHolder {

		TextView messTitle;
		TextView messContent;
		TextView messageTime;
		ImageView arrow;
		ImageView icon;
		ImageView handleTag;

		/**
		 * A null model leaves the recycled views showing what they held before.
		 */
		public void pudateView(Context context, MessageViewModel m) {

			if (m != null) {
				// icon
				ImageUtil.loadUrl(context, icon, m.getMessage().getPicUrl(), R.drawable.message_default_icon);

				// A group with children acts as a toggle: it shows the arrow and a fold or expand
				// hint in place of the time.
				if (m.hasChild()) {
					arrow.setVisibility(View.VISIBLE);
					messageTime.setVisibility(View.GONE);
					if (m.isExpand()) {// closing
						arrow.setImageResource(R.drawable.message_arrow_top);
						messContent.setText(R.string.msg_center_click_fold);
					} else {// expand
						arrow.setImageResource(R.drawable.message_arrow_bottom);
						messContent.setText(R.string.msg_center_click_expan);
					}
					// An unread group with children uses the expanddot image, while an unread
					// single message uses the red point shape; read groups hide the tag.
					if(m.isReaded()){
						handleTag.setVisibility(View.GONE);
					}else{
						handleTag.setImageResource(R.drawable.expanddot);
						handleTag.setVisibility(View.VISIBLE);
					}
				} else {
					// A childless group shows its own message text and its formatted creation
					// time.
					messageTime.setVisibility(View.VISIBLE);
					arrow.setVisibility(View.GONE);
					messContent.setText(m.getMessage().getContent());
					if(m.isReaded()){
						handleTag.setVisibility(View.GONE);
					}else{
						handleTag.setImageResource(R.drawable.shape_red_track_point);
						handleTag.setVisibility(View.VISIBLE);
					}
					String time=MyDateUtil.createMsgTimeStyle(context, m.getMessage().getCreateTime());
					messageTime.setText(time);
				}
				// title
				messTitle.setText(m.getMessage().getTitle());
			}
		}
	}

	static class ViewSubHolder {

		TextView messContent;
		TextView messageTime;
		ImageView statusIcon;

		public void pudateView(Context context, Message message) {

			if (message != null) {
				// status
				if (!message.isReaded()) {
					statusIcon.setImageResource(R.drawable.message_stat_not_read);
				} else {
					statusIcon.setImageResource(R.drawable.message_stat_readed);
				}

				// content
				messContent.setText(message.getContent());
				// time
				String time = MyDateUtil.createMsgTimeStyle(context,message.getCreateTime());
				messageTime.setText(time);
			}
		}
	}

}

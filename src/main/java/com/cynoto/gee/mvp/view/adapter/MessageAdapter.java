/*
 * Feeds an ExpandableListView in which each group is a MessageViewModel and its children are that
 * model's messages. Groups inflate item_message_separator and children inflate
 * item_message_subitem. Each view is inflated once, and a holder caching its child views is stored
 * as its tag for reuse on recycling. Neither setMessageViewModels nor addMessageViewModels
 * notifies observers, so callers must call notifyDataSetChanged after changing the data.
 */
package com.cynoto.gee.mvp.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynoto.R;
import com.cynoto.domain.model.pushmsg.Message;
import com.cynoto.gee.mvp.view.widget.MessageViewModel;
import com.cynoto.gee.util.MyDateUtil;
import com.cynoto.support.uitl.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends BaseExpandableListAdapter {


    private Context mContext;
    /**
     * This stays null until one of the setters runs, and each of the four data accessors treats
     * null as an empty list.
     */
    private List<MessageViewModel> messageViewModels;

    public MessageAdapter(Context context) {

        mContext = context;
    }

    public void setMessageViewModels(List<MessageViewModel> messageViewModels) {
        // The caller's list is kept as given, so later changes the caller makes to it show up
        // here, and addMessageViewModels appends to it.
        this.messageViewModels = messageViewModels;
    }

    public void addMessageViewModels(List<MessageViewModel> messageModels) {
        // The list is created on the first append; messageModels itself must be non-null, since
        // addAll throws on null.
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
        // The count comes from getChildSize while getChild reads getMessages(), so the two must
        // agree for every index below the count.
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

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, so an id changes when items are inserted ahead of it.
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

        ViewHolder viewHolder;
        // Only a fresh view is inflated and given a holder; a recycled convertView already carries
        // its holder as its tag.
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

        // Binding runs for fresh and recycled views alike, so pudateView must set every field the
        // row shows.
        viewHolder.pudateView(mContext, getGroup(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ViewSubHolder viewHolder;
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


    /**
     * 消息item的viewholder
     */
    static class ViewSubHolder {

        TextView messContent;
        TextView messageTime;
        ImageView statusIcon;

        /**
         * 给item控件赋值
         *
         * @param context
         * @param message
         */
        public void pudateView(Context context, Message message) {

            // A null message sets nothing, so a recycled row keeps what it showed before.
            if (message != null) {

                // The status icon is set in both cases, so recycled rows never keep the other read
                // state.
                if (!message.isReaded()) {

                    statusIcon.setImageResource(R.drawable.message_stat_not_read);

                } else {

                    statusIcon.setImageResource(R.drawable.message_stat_readed);
                }

                messContent.setText(message.getContent());
                String time = MyDateUtil.createMsgTimeStyle(context, message.getCreateTime());
                messageTime.setText(time);
            }
        }
    }

    /**
     * Holds the views of a group row; pudateView shows either a collapsible header or a
     * single-message row, depending on hasChild.
     */
    static class ViewHolder {

        TextView messTitle;
        TextView messContent;
        TextView messageTime;
        ImageView arrow;
        ImageView icon;
        ImageView handleTag;//手点击处理标识

        /**
         * 给item控件赋值
         *
         * @param context
         * @param messageVM
         */
        @SuppressWarnings("deprecation")
        public void pudateView(Context context, MessageViewModel messageVM) {

            if (messageVM != null) {

                ImageUtil.loadUrl(context, icon, messageVM.getMessage().getPicUrl(),
                        R.drawable.message_default_icon);

                //处理点击事件item视图图标显示
                if (messageVM.hasChild()) {
                    // A group with children acts as a fold or expand header: the arrow replaces
                    // the time, and the content line holds the fold or expand prompt instead of
                    // message text, chosen by isExpand.
                    arrow.setVisibility(View.VISIBLE);
                    messageTime.setVisibility(View.GONE);
                    if (messageVM.isExpand()) {
                        arrow.setImageResource(R.drawable.message_arrow_top);
                        messContent.setText(R.string.msg_center_click_fold);

                    } else {

                        arrow.setImageResource(R.drawable.message_arrow_bottom);
                        messContent.setText(R.string.msg_center_click_expan);
                    }

                    // Unread groups show the expanddot marker, and read ones hide handleTag, so a
                    // recycled row drops an old marker.
                    if (messageVM.isReaded()) {
                        handleTag.setVisibility(View.GONE);

                    } else {
                        //需要点击才有实质性的功能，显示红点提醒
                        handleTag.setImageResource(R.drawable.expanddot);
                        handleTag.setVisibility(View.VISIBLE);
                    }
                } else {

                    // Both the time and the arrow visibility are set again because the recycled
                    // view may last have been a header.
                    messageTime.setVisibility(View.VISIBLE);
                    arrow.setVisibility(View.GONE);
                    messContent.setText(messageVM.getMessage().getContent());

                    if (messageVM.isReaded()) {
                        handleTag.setVisibility(View.GONE);

                    } else {
                        handleTag.setImageResource(R.drawable.shape_red_track_point);
                        handleTag.setVisibility(View.VISIBLE);
                    }

                    String time = MyDateUtil.createMsgTimeStyle(context, messageVM.getMessage().getCreateTime());
                    messageTime.setText(time);
                }
                // The title comes from getMessage() whichever branch ran.
                messTitle.setText(messageVM.getMessage().getTitle());
            }
        }
    }
}

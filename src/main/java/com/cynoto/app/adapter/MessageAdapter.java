package com.cynoto.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cynoto.R;
import com.cynoto.model.message.MessageItem;
import com.cynoto.model.message.type.MessageType;
import com.cynoto.support.utils.StringUtil;

import java.util.List;

/**
 * The message center's rows: a message with its title, text, time and an unread mark, or a
 * separator that folds a run of messages (its arrow, tapped, toggles the fold as the row does).
 * The rows are the list given, not a copy, so the screen may fold and unfold them in place.
 */
public class MessageAdapter extends BaseListAdapter<MessageItem> {

    /**
     * Told of a tap on a row's arrow, as a tap on the row.
     */
    public interface Listener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    private Listener listener;

    public MessageAdapter(Context context) {
        super(context);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setData(List<MessageItem> messages) {
        setItems(messages);
    }

    public List<MessageItem> getData() {
        return items;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_message, parent, false);
        }
        final View row = convertView;
        MessageItem item = getItem(position);
        boolean separator = item.getType() == MessageType.SEPARATPR;
        ((TextView) row.findViewById(R.id.tv_message_title)).setText(separator
                ? context.getString(R.string.message_folded, item.getTitle(), item.getChildren().size()) : item.getTitle());
        ((TextView) row.findViewById(R.id.tv_message_content)).setText(separator ? "" : item.getContent());
        ((TextView) row.findViewById(R.id.tv_message_time)).setText(StringUtil.checkMessTime(item.getCreateTime() * 1000L));
        row.findViewById(R.id.iv_message_unread).setVisibility(item.isRead() ? View.INVISIBLE : View.VISIBLE);
        View arrow = row.findViewById(R.id.arrow);
        arrow.setVisibility(separator ? View.VISIBLE : View.GONE);
        arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && parent instanceof AdapterView) {
                    listener.onItemClick((AdapterView<?>) parent, row, position, position);
                }
            }
        });
        return row;
    }
}

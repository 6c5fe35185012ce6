/*
 * Shows each device of a router with its speed-up button and, while it is sped up, the minutes
 * left. A click records a statistics event, gives the listener a copy of the items, flips the
 * item's state and redraws the list. Each notifyDataSetChanged re-arms a single delayed refresh on
 * the main looper while any item is sped up, so the rows are redrawn every 30 seconds. A refresh
 * that finds no item sped up any more tells the listener onSpeedUpStopped.
 */
package com.cynoto.app.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynoto.R;
import com.cynoto.model.router.SpeedUpItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 一键加速列表：each device with its button; a click tells the listener (which sends the start or
 * the stop while the item still shows its old state), then the row shows the new state. While a
 * device is sped up the minutes left are redrawn every REFRESH_MS, until its time is up.
 */
public class SpeedUpAdapter extends BaseListAdapter<SpeedUpItem> {

    public interface OnSpeedUpClickListener {
        void onSpeedUpClick(ArrayList<SpeedUpItem> items, SpeedUpItem item);

        void onSpeedUpStarted();

        void onSpeedUpStopped();
    }

    /**
     * Thirty seconds between redraws of the minutes-left text.
     */
    private static final long REFRESH_MS = 30000;

    /**
     * Bound to the main looper, so refreshTask runs on the UI thread, where notifyDataSetChanged
     * is called.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            refresh();
        }
    };
    private OnSpeedUpClickListener listener;
    private DisplayImageOptions imageOptions;
    private ImageLoader imageLoader;
    private String routerId;

    public SpeedUpAdapter(Context context) {
        super(context);
    }

    public void setOnSpeedUpClickListener(OnSpeedUpClickListener listener) {
        this.listener = listener;
    }

    public void setImageOptions(DisplayImageOptions imageOptions) {
        this.imageOptions = imageOptions;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    /** The router the list is of, told with each click to the statistics. */
    public void setRouterId(String routerId) {
        this.routerId = routerId;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Removing first keeps at most one refresh pending, however often the data changes.
        // Without it, each change would add another 30-second timer.
        handler.removeCallbacks(refreshTask);
        // Nothing is scheduled when no item is sped up, so the timer stops by itself once the last
        // speed-up ends.
        if (speedingUp() != null) {
            handler.postDelayed(refreshTask, REFRESH_MS);
        }
    }

    /** Redraws the time left; a speed-up whose time is up ends here. */
    private void refresh() {
        // The state is compared before and after the redraw. A change from sped up to none means
        // the speed-up ended between refreshes, and only then does the listener hear the stop. A
        // stop by click goes through stopSpeedUp, which tells the listener itself.
        boolean was = speedingUp() != null;
        notifyDataSetChanged();
        if (was && speedingUp() == null && listener != null) {
            listener.onSpeedUpStopped();
        }
    }

    /**
     * Returns the first sped-up item in list order, or null when there is none or the list is
     * empty.
     */
    private SpeedUpItem speedingUp() {
        for (SpeedUpItem item : items) {
            if (item.isSpeedingUp()) {
                return item;
            }
        }
        return null;
    }

    private void onSpeedUpClick(SpeedUpItem item) {
        Map<String, String> data = new HashMap<String, String>();
        // String.valueOf turns a routerId that was never set into the text "null" instead of
        // failing.
        data.put("routerId", String.valueOf(routerId));
        MobclickAgent.onEvent(context, "click_item_smartcontrol_speedup", data);
        // A click on an item that is already sped up stops it instead of starting it again.
        if (item.isSpeedingUp()) {
            stopSpeedUp(item);
            return;
        }
        if (listener != null) {
            // The copy is handed over before startSpeedUp, so the listener still sees the clicked
            // item in its old state when it sends the start.
            listener.onSpeedUpClick(new ArrayList<SpeedUpItem>(items), item);
        }
        item.startSpeedUp();
        // The redraw shows the stop button and, now that an item is sped up, arms the 30-second
        // refresh.
        notifyDataSetChanged();
        if (listener != null) {
            listener.onSpeedUpStarted();
        }
    }

    /** Stops the item's speed-up: the listener sends the stop, the row shows it stopped. */
    public void stopSpeedUp(SpeedUpItem item) {
        if (listener != null) {
            // As with the start, the listener is called while the item still shows as sped up, and
            // only then is the item stopped.
            listener.onSpeedUpClick(new ArrayList<SpeedUpItem>(items), item);
        }
        item.stopSpeedUp();
        notifyDataSetChanged();
        if (listener != null) {
            listener.onSpeedUpStopped();
        }
    }

    /**
     * Cancels the pending redraw without touching the items. The next notifyDataSetChanged arms it
     * again if any item is still sped up.
     */
    public void stopRefresh() {
        handler.removeCallbacks(refreshTask);
    }

    /**
     * After this, clicks reach no listener, and the getView rows load no icons because imageLoader
     * is null.
     */
    public void release() {
        listener = null;
        imageLoader = null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_speed_up, parent, false);
        }
        final SpeedUpItem item = getItem(position);
        ImageView icon = (ImageView) convertView.findViewById(R.id.sdv_device_icon);
        TextView state = (TextView) convertView.findViewById(R.id.tv_speed_time_over_desc);
        Button button = (Button) convertView.findViewById(R.id.btn_speed_up);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getDisplayName());
        // Without both the loader and its options, the icon view is left as the row already had
        // it.
        if (imageLoader != null && imageOptions != null) {
            imageLoader.displayImage(item.getIconUrl(), icon, imageOptions);
        }
        boolean on = item.isSpeedingUp();
        // The minutes left go into the speedup_time_left string. A stopped row gets empty text, so
        // a recycled row does not keep another item's time.
        state.setText(on ? context.getString(R.string.speedup_time_left, item.getMinutesLeft()) : "");
        button.setText(on ? R.string.speedup_stop : R.string.speedup_start);
        // A new click listener is set on each bind and holds this row's item, so a recycled button
        // acts on the item it now shows.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSpeedUpClick(item);
            }
        });
        return convertView;
    }
}

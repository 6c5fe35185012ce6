/*
 * Hosts a single fragment that binds text views for the Wi-Fi sleep start and end times. Once its
 * activity is created, the fragment asks the current router's sleep configuration to refresh.
 */
package com.cynoto.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynoto.R;
import com.cynoto.model.router.Router;
import com.cynoto.model.router.RouterManager;

public class WifiActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi);
        // The fragment is added only on a fresh start, so no second copy appears after recreation;
        // the fragment manager restores the first one itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new SleepTimeFragment())
                    .commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding any menu items.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    public static class SleepTimeFragment extends Fragment {
        private TextView sleepStartView, sleepEndView;


        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_wifi, viewGroup, false);
            sleepStartView = (TextView) view.findViewById(R.id.tv_wifi_sleep_start);
            sleepEndView = (TextView) view.findViewById(R.id.tv_wifi_sleep_end);
            return view;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);

            // The refresh is skipped when there is no current router or the router has no sleep
            // configuration.
            Router router= RouterManager.getInstance().getCurrentRouter();
            if (router != null && router.getSleepConfig() != null) {
                router.getSleepConfig().refresh();
            }
        }
    }
}

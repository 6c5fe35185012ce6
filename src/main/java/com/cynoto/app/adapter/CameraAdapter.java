/*
 * Backs a list of camera rows with the array of cmsUtils.baiduDevStruct entries given to the
 * constructor. getCount, getItem and getView all read that same array, and each row shows the
 * entry's devDesc. The array reference is kept as given and never replaced, so rows change only
 * through that array.
 */
package com.cynoto.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cms.iermu.cmsUtils;
import com.cynoto.R;

/**
 * The cameras of the user's camera cloud account, one row each with its name.
 */
public class CameraAdapter extends BaseAdapter {

    /** The same list under the name the test page uses. */
    public static class CameraListAdapter extends CameraAdapter {
        /**
         * Adds no behaviour: both arguments go straight to the CameraAdapter constructor.
         */
        public CameraListAdapter(Context context, cmsUtils.baiduDevStruct[] cameras) {
            super(context, cameras);
        }
    }

    private final Context context;
    private final cmsUtils.baiduDevStruct[] cameras;

    public CameraAdapter(Context context, cmsUtils.baiduDevStruct[] cameras) {
        this.context = context;
        this.cameras = cameras;
    }

    @Override
    public int getCount() {
        // The row count is the array's length, read with no null check, so the array passed in
        // must not be null.
        return cameras.length;
    }

    @Override
    public cmsUtils.baiduDevStruct getItem(int position) {
        return cameras[position];
    }

    /**
     * Same result as getItem.
     */
    public cmsUtils.baiduDevStruct getDevice(int position) {
        return getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates with the parent but attachToRoot false, so the row gets the parent's layout
            // params without being added to it. A recycled view skips this and only has its name
            // text reset.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_aiermu_camera, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_camera_name)).setText(getItem(position).devDesc);
        return convertView;
    }
}

package com.cynoto.ui.router;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.cynoto.R;

/**
 * One page of the device icons: the kinds of device (custom icons 1, 2 ...) or the brands (brand
 * icons 101, 102 ..., 100 + the brand's number). A tap tells the activity, which must be an
 * IconSelectListener; the selected icon is marked.
 */
public class IconFragment extends Fragment {

    /**
     * Told of the icon the user tapped.
     */
    public interface IconSelectListener {
        void onIconEvent(IconEvent event);

        class IconEvent {
            public final int iconId;

            public IconEvent(int iconId) {
                this.iconId = iconId;
            }
        }
    }

    private static final int BRAND_ICONS = 100;
    /** Icons on a page, as many as the page's names. */
    private static final int ICON_COUNT = 6;
    private static final String ARG_BRAND = "brand";
    private static final int SELECTED_COLOR = 0xFF8BC34A;

    private int selectedId = -1;
    private ArrayAdapter<String> adapter;

    public static IconFragment newInstance(boolean brand) {
        IconFragment fragment = new IconFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_BRAND, brand);
        fragment.setArguments(args);
        return fragment;
    }

    private boolean isBrand() {
        return getArguments().getBoolean(ARG_BRAND);
    }

    private int firstId() {
        return isBrand() ? BRAND_ICONS + 1 : 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final int firstId = firstId();
        String[] names = getResources().getStringArray(isBrand() ? R.array.device_brand_icons : R.array.device_custom_icons);
        GridView grid = (GridView) inflater.inflate(R.layout.fragment_device_icons, container, false);
        adapter = new ArrayAdapter<String>(getActivity(), R.layout.adapter_device_icon, R.id.tv_device_icon, names) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView cell = (TextView) super.getView(position, convertView, parent);
                boolean selected = firstId + position == selectedId;
                cell.setSelected(selected);
                cell.setBackgroundColor(selected ? SELECTED_COLOR : 0);
                return cell;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((IconSelectListener) getActivity()).onIconEvent(new IconSelectListener.IconEvent(firstId + position));
            }
        });
        return grid;
    }

    /**
     * Whether the icon is on this page.
     */
    public boolean hasIcon(int iconId) {
        return iconId >= firstId() && iconId < firstId() + ICON_COUNT;
    }

    /**
     * Marks the icon (no mark when it is on the other page).
     */
    public void selectIcon(int iconId) {
        selectedId = iconId;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}

package com.cynoto.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynoto.R;
import com.cynoto.model.file.FileInfo;
import com.cynoto.model.router.Speed;
import com.cynoto.support.uitl.ImageUtil;
import com.cynoto.support.utils.FileUtil;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * 文件列表：the entries of a folder. A tap opens an entry, or in edit mode selects it; pictures
 * show the router's thumbnail of them. A save of the selection to the phone puts the list in
 * transfer mode.
 */
public class FileListAdapter extends BaseListAdapter<FileInfo> {

    public interface OnSelectionChangeListener {
        void onSelectionChanged(boolean selectAll, boolean selectNone);
    }

    public interface OnItemClickListener {
        void onItemClick(ArrayList<FileInfo> files, FileInfo file);
    }

    private final Set<FileInfo> selected = new HashSet<FileInfo>();
    private ArrayList<FileInfo> files = new ArrayList<FileInfo>();
    private boolean editMode;
    private boolean transferMode;
    private String thumbPrefix = "";
    private OnSelectionChangeListener selectionListener;
    private OnItemClickListener itemClickListener;

    public FileListAdapter(Context context) {
        super(context);
    }

    public void setOnSelectionChangeListener(OnSelectionChangeListener listener) {
        selectionListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * A listing's answer: app_data {thumb_prefix}, where the router serves a picture's thumbnail
     * by its path.
     */
    public void setData(JSONObject answer) {
        JSONObject data = answer.optJSONObject("app_data");
        if (data != null) {
            thumbPrefix = data.optString("thumb_prefix", thumbPrefix);
        }
    }

    /**
     * Shows these entries (the list itself, so a removal shows in it).
     */
    public void setFiles(ArrayList<FileInfo> files) {
        this.files = files;
        setItems(files);
    }

    /**
     * Leaving edit mode drops the selection and the transfer mode.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        if (!editMode) {
            selected.clear();
            transferMode = false;
        }
    }

    public boolean isAllSelected() {
        return !files.isEmpty() && selected.containsAll(files);
    }

    public void selectAll() {
        selected.addAll(files);
        onSelectionChanged();
    }

    public void selectNone() {
        selected.clear();
        onSelectionChanged();
    }

    private void onSelectionChanged() {
        notifyDataSetChanged();
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(isAllSelected(), selected.isEmpty());
        }
    }

    /**
     * The selected entries, in the list's order.
     */
    public ArrayList<FileInfo> getSelectedFiles() {
        ArrayList<FileInfo> list = new ArrayList<FileInfo>();
        for (FileInfo file : files) {
            if (selected.contains(file)) {
                list.add(file);
            }
        }
        return list;
    }

    /**
     * The size of the selected entries, in bytes.
     */
    public Speed getSelectedSize() {
        Speed size = new Speed(0, Speed.TrafficUnit.UnitB);
        for (FileInfo file : getSelectedFiles()) {
            size.add(new Speed(file.getSize(), Speed.TrafficUnit.UnitB));
        }
        return size;
    }

    public boolean containsFolder() {
        for (FileInfo file : getSelectedFiles()) {
            if (file.isFolder()) {
                return true;
            }
        }
        return false;
    }

    /**
     * A save of the selection has been offered, so the next one is a further transfer.
     */
    public boolean isTransferMode() {
        return transferMode;
    }

    public void prepareTransfer() {
        transferMode = true;
    }

    /**
     * Takes the selected entries out of the list (they were deleted).
     */
    public void removeSelectedFiles() {
        files.removeAll(selected);
        selected.clear();
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_file, parent, false);
        }
        final FileInfo file = getItem(position);
        CheckBox check = (CheckBox) convertView.findViewById(R.id.cb_file_select);
        check.setVisibility(editMode ? View.VISIBLE : View.GONE);
        check.setChecked(selected.contains(file));
        ImageView icon = (ImageView) convertView.findViewById(R.id.iv_file_icon);
        if (FileUtil.isImage(file.getType()) && !TextUtils.isEmpty(thumbPrefix)) {
            ImageUtil.loadUrl(context, icon, thumbPrefix + file.getPath(), R.drawable.file_type_file);
        } else {
            icon.setImageResource(file.isFolder() ? R.drawable.file_type_folder : R.drawable.file_type_file);
        }
        ((TextView) convertView.findViewById(R.id.tv_file_name)).setText(file.getName());
        ((TextView) convertView.findViewById(R.id.tv_file_info)).setText(
                file.isFolder() ? "" : new Speed(file.getSize(), Speed.TrafficUnit.UnitB).formatSize());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editMode) {
                    if (!selected.remove(file)) {
                        selected.add(file);
                    }
                    onSelectionChanged();
                } else if (itemClickListener != null) {
                    itemClickListener.onItemClick(files, file);
                }
            }
        });
        return convertView;
    }
}

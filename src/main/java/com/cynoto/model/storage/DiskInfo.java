package com.cynoto.model.storage;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cynoto.Gl;
import com.cynoto.R;
import com.cynoto.model.api.ActivityTracker.ApiCallback;
import com.cynoto.model.api.ApiResponse;
import com.cynoto.model.api.RouterApi;
import com.cynoto.model.file.FileInfo;
import com.cynoto.net.ApiClient.ApiRequest;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A disk of the router as the storage list shows it: one partition, or a disk the router can't
 * read (it has no partition then, and may be formatted). Its root folder holds what it stores.
 */
public class DiskInfo implements Serializable {

    public enum State {
        MOUNTED, FORMATTING, EJECTED, UNFORMATTED
    }

    /**
     * Hears how a format goes: whether the router took it, then (error null) that it is done.
     */
    public interface DiskStateListener {
        void onFormatResult(DiskInfo disk, boolean success, String error);

        void onFormatDone(DiskInfo disk, String error);
    }

    private final String device;
    private final String path;
    private final String name;
    private final String deviceType;
    private State state;
    private final boolean formatable;
    private final long totalMb;
    private final long freeMb;
    private final FileInfo folder;

    /**
     * A partition {dev_path, label, status, size_mb, avai_mb} of the disk {dev_path, dev_type,
     * status, permit {formatable}}; a null partition for a disk without one.
     */
    DiskInfo(JSONObject disk, JSONObject partition) {
        JSONObject part = partition != null ? partition : disk;
        device = disk.optString("dev_path");
        path = part.optString("dev_path");
        name = part.optString("label", path.substring(path.lastIndexOf('/') + 1));
        deviceType = disk.optString("dev_type");
        formatable = disk.optJSONObject("permit") != null && disk.optJSONObject("permit").optInt("formatable") == 1;
        totalMb = part.optLong("size_mb");
        freeMb = part.optLong("avai_mb");
        String status = disk.optString("status");
        state = "formatting".equals(status) ? State.FORMATTING : !"ready".equals(status) ? State.EJECTED
                : partition == null ? State.UNFORMATTED
                : "mounted".equals(partition.optString("status")) ? State.MOUNTED : State.EJECTED;
        folder = new FileInfo(path, name);
    }

    public State getState() {
        return state;
    }

    /**
     * The router reads no partition on it, so formatting would make it usable.
     */
    public boolean canFormat() {
        return state == State.UNFORMATTED;
    }

    /**
     * The router can format this disk.
     */
    public boolean isFormatSupported() {
        return formatable;
    }

    /**
     * Why it can't be opened now.
     */
    public String getStateMessage() {
        return Gl.getContext().getString(state == State.FORMATTING ? R.string.disk_state_formatting
                : state == State.UNFORMATTED ? R.string.disk_state_unformatted : R.string.disk_state_ejected);
    }

    public String getName() {
        return name;
    }

    /**
     * The partition's device path, e.g. /dev/sda1.
     */
    public String getPath() {
        return path;
    }

    public String getPartition() {
        return path;
    }

    /**
     * The disk's own storage (not one plugged in): it is shown by its folders only.
     */
    public boolean isSystemDisk() {
        return "system".equals(deviceType);
    }

    public long getTotalMb() {
        return totalMb;
    }

    public long getFreeMb() {
        return freeMb;
    }

    public FileInfo getFolder() {
        return folder;
    }

    public FileInfo getRootFile() {
        return folder;
    }

    /**
     * Formats the whole disk. The listener hears whether the router took it, then, once the
     * storage list no longer shows the disk formatting, that it is done.
     */
    public void format(final Context context, final DiskStateListener listener) {
        RouterApi.formatDisk(context, new ApiCallback() {
            @Override
            public void onRequestResult(ApiRequest request, ResultCode code) {
                if (code != ResultCode.ok) {
                    listener.onFormatResult(DiskInfo.this, false, code.getMessage());
                }
            }

            @Override
            public void onResponse(ApiRequest request, ApiResponse response) {
                listener.onFormatResult(DiskInfo.this, response.isSuccess(), response.getMessage());
                if (response.isSuccess()) {
                    state = State.FORMATTING;
                    waitForFormat(context, listener);
                }
            }

            @Override
            public void onFailure(ApiRequest request, Throwable error) {
                listener.onFormatResult(DiskInfo.this, false, error.getMessage());
            }
        }, device);
    }

    private void waitForFormat(final Context context, final DiskStateListener listener) {
        RouterApi.getStorageList(context, new ApiCallback() {
            @Override
            public void onResponse(ApiRequest request, ApiResponse response) {
                DiskList disks = new DiskList();
                disks.update(request, response);
                if (response.isSuccess()) {
                    state = State.EJECTED;
                }
                for (DiskInfo disk : disks.getDisks()) {
                    if (disk.device.equals(device)) {
                        state = disk.state;
                    }
                }
                if (response.isSuccess() && state == State.FORMATTING) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            waitForFormat(context, listener);
                        }
                    }, 2000);
                } else {
                    listener.onFormatDone(DiskInfo.this, response.isSuccess() ? null : response.getMessage());
                }
            }

            @Override
            public void onFailure(ApiRequest request, Throwable error) {
                listener.onFormatDone(DiskInfo.this, error.getMessage());
            }
        });
    }
}

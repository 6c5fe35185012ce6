/*
 * Comparators for sorting domain lists, each a static nested class. Most order descending by
 * comparing rhs against lhs: speed-test history by upload, download or time, and messages by
 * creation time. Connected devices and speed-up entries are also sorted descending, and routers by
 * a rank built from link and online state. The rest sort device names and strings ascending or
 * descending, and Wi-Fi channels by ascending level.
 */
package com.cynoto.domain.model.util;

import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.domain.model.inter.DeviceModel;
import com.cynoto.domain.model.inter.DeviceSmartQos;
import com.cynoto.domain.model.inter.SpeedTestHistory;
import com.cynoto.domain.model.pushmsg.Message;
import com.cynoto.domain.model.router.Router;
import com.cynoto.domain.model.router.RouterWifiChannel;
import com.cynoto.domain.model.tools.SpeedUpStatus;
import com.cynoto.domain.model.tools.WiFiChannelLevel;

import java.util.Comparator;

/**
 * 用于自定义的多种排序方式
 */
public class SortUtil {

    public static class SortSpeedTestHistoryByUp implements Comparator<SpeedTestHistory> {
        @Override
        public int compare(SpeedTestHistory lhs, SpeedTestHistory rhs) {
            // Largest upload first; equal values return 0.
            return rhs.getTestUp() > lhs.getTestUp() ? 1 : (rhs.getTestUp() < lhs.getTestUp() ? -1 : 0);
        }
    }

    public static class SortSpeedTestHistoryByDown implements Comparator<SpeedTestHistory> {
        @Override
        public int compare(SpeedTestHistory lhs, SpeedTestHistory rhs) {
            return rhs.getTestDown() > lhs.getTestDown() ? 1 : (rhs.getTestDown() < lhs.getTestDown() ? -1 : 0);
        }
    }

    public static class SortSpeedTestHistoryByTime implements Comparator<SpeedTestHistory> {
        @Override
        public int compare(SpeedTestHistory lhs, SpeedTestHistory rhs) {
            // Reverses getTestTime's natural order.
            return rhs.getTestTime().compareTo(lhs.getTestTime());
        }
    }

    public static class SortMessageByCreateTime implements Comparator<Message> {
        @Override
        public int compare(Message lhs, Message rhs) {
            return rhs.getCreateTime() > lhs.getCreateTime() ? 1 : (rhs.getCreateTime() < lhs.getCreateTime() ? -1 : 0);
        }
    }

    @Deprecated
    public static class SortByConnDeviceLastOnlineTimeDesc implements Comparator<ConnDevice> {
        @Override
        public int compare(ConnDevice lhs, ConnDevice rhs) {
            // Concatenates the time with the MAC and compares strings, so the order is lexical and
            // the MAC breaks ties. For example, time 9 sorts ahead of time 10 because '9' > '1'.
            String l = lhs.getLastOnlineTime() + lhs.getMac();
            String r = rhs.getLastOnlineTime() + rhs.getMac();
            return r.compareTo(l);
        }
    }

    public static class SortByConnDevice implements Comparator<ConnDevice> {
        @Override
        public int compare(ConnDevice lhs, ConnDevice rhs) {
            long l_lastOnlineTime = lhs.getLastOnlineTime();
            long l_lastOfflineTime = lhs.getLastOfflineTime();
            long r_lastOnlineTime = rhs.getLastOnlineTime();
            long r_lastOfflineTime = rhs.getLastOfflineTime();
            // 0 and -1 mean unknown and are replaced by the current time in seconds, so such
            // devices count as the most recent.
            l_lastOnlineTime = l_lastOnlineTime == 0 || l_lastOnlineTime == -1 ? System.currentTimeMillis() / 1000 : l_lastOnlineTime;
            l_lastOfflineTime = l_lastOfflineTime == 0 || l_lastOfflineTime == -1 ? System.currentTimeMillis() / 1000 : l_lastOfflineTime;
            r_lastOnlineTime = r_lastOnlineTime == 0 || r_lastOnlineTime == -1 ? System.currentTimeMillis() / 1000 : r_lastOnlineTime;
            r_lastOfflineTime = r_lastOfflineTime == 0 || r_lastOfflineTime == -1 ? System.currentTimeMillis() / 1000 : r_lastOfflineTime;
            // Online devices come before offline ones. Among online devices, the later online time
            // comes first. Among offline devices, the later offline time comes first, with ties
            // decided by online time. Times are compared as decimal strings, which matches numeric
            // order only for equal digit counts, e.g. "999" sorts ahead of "1000".
            if (rhs.isOnline() && lhs.isOnline()) {
                return (r_lastOnlineTime + "").compareTo(l_lastOnlineTime + "");
            } else if (rhs.isOnline() && !lhs.isOnline()) {
                return 1;
            } else if (!rhs.isOnline() && lhs.isOnline()) {
                return -1;
            } else if (!rhs.isOnline() && !lhs.isOnline()) {
                if (r_lastOfflineTime == l_lastOfflineTime) {
                    return (r_lastOnlineTime + "").compareTo(l_lastOnlineTime + "");
                }
                return (r_lastOfflineTime + "").compareTo(l_lastOfflineTime + "");
            }
            return 0;
        }
    }

    public static class SortRouterList implements Comparator<Router> {
        @Override
        public int compare(Router lhs, Router rhs) {
            int r;
            // Ranks are 21 for linked and online, 20 for linked and offline, 11 for unlinked and
            // online, and 10 otherwise. The higher rank sorts first, so a linked offline router
            // (20) precedes an unlinked online one (11).
            if (DeviceModel.isDeviceLinkedRouter(rhs.getMac()) && rhs.isOnline()) {
                r = 21;
            } else if (DeviceModel.isDeviceLinkedRouter(rhs.getMac()) && !rhs.isOnline()) {
                r = 20;
            } else if (!DeviceModel.isDeviceLinkedRouter(rhs.getMac()) && rhs.isOnline()) {
                r = 11;
            } else {
                r = 10;
            }

            int l;
            if (DeviceModel.isDeviceLinkedRouter(lhs.getMac()) && lhs.isOnline()) {
                l = 21;
            } else if (DeviceModel.isDeviceLinkedRouter(lhs.getMac()) && !lhs.isOnline()) {
                l = 20;
            } else if (!DeviceModel.isDeviceLinkedRouter(lhs.getMac()) && lhs.isOnline()) {
                l = 11;
            } else {
                l = 10;
            }
            return r > l ? 1 : (r < l ? -1 : 0);
        }
    }


    public static class SortByDeviceSmartQosNameAsc implements Comparator<DeviceSmartQos> {
        @Override
        public int compare(DeviceSmartQos lhs, DeviceSmartQos rhs) {
            // Ascending, case-sensitive String order of device names.
            return lhs.getDeviceName().compareTo(rhs.getDeviceName());
        }
    }

    public static class SortSpeedUpList implements Comparator<SpeedUpStatus> {
        @Override
        public int compare(SpeedUpStatus lhs, SpeedUpStatus rhs) {
            // Entries that are speeding up come first, since "1" compares greater than "0" in this
            // reversed comparison.
            String r = rhs.isSpeedUping() ? "1" : "0";
            String l = lhs.isSpeedUping() ? "1" : "0";
            return r.compareTo(l);
        }

    }

    public static class SortByStrAsc implements Comparator<String> {

        @Override
        public int compare(String s1, String s2) {
            return s1.compareTo(s2);
        }
    }

    public static class SortByStrDesc implements Comparator<String> {

        @Override
        public int compare(String s1, String s2) {
            return s2.compareTo(s1);
        }
    }

    @Deprecated
    public static class SortByChannalLevel implements Comparator<WiFiChannelLevel> {

        @Override
        public int compare(WiFiChannelLevel o1, WiFiChannelLevel o2) {
            // Ascending by level. The difference is scaled by 100000 and truncated to int, so a
            // difference of 0.000004 gives 0.4, truncates to 0, and counts as equal.
            return (int) ((o1.getLevel() - o2.getLevel()) * 100000.0);
        }
    }

    public static class SortByChannelLevel implements Comparator<RouterWifiChannel> {

        @Override
        public int compare(RouterWifiChannel o1, RouterWifiChannel o2) {
            // Same scaling and truncation as SortByChannalLevel, applied to RouterWifiChannel.
            return (int) ((o1.getLevel() - o2.getLevel()) * 100000.0);
        }
    }
}

package com.cynoto.app.compat;

/**
 * 对话框的种类：AlertDialogHelper 按种类区分它弹出的对话框。
 */
public class DialogKinds {

    public enum DialogKind {
        AP_SIGNAL_SPREADING_1, AP_SIGNAL_SPREADING_2, BINDED_BY_OTHER, BIND_RPT, BLOCK_DEVICE,
        BREAK2_4G, BREAK5G, BREAK_JCUBE_2_4G, DELETE_PPPOE_ACCOUNT, DEVICE_ONLINE_NOTIFY, EXIT,
        FIND_UNBIND_ROUTER, MERGE_WIFI, NEW_RPT, PROMPT_LINK_CURENT, REBOOT, RESET_RPT, RPT_WEAK_SIGNAL,
        UNBIND_ROUTER, UNBIND_RPT, UNINIT_ROUTER, UPGRADE_ROM, UPGRATE_PRT_ROM, VPN_ROUTER_CONFIRM,
        WECHAT_NOTIFY
    }

    /** The settings page's name for a dialog kind. */
    public interface PromptType {
        DialogKind EXIT = DialogKind.EXIT;
    }

    /** The VPN page's name for a dialog kind. */
    public interface DialogType {
        DialogKind VPN_ROUTER_CONFIRM = DialogKind.VPN_ROUTER_CONFIRM;
    }
}

/*
 * Pairs a presenter that reads and changes firewall state for the router id given to initData with
 * a view that gets the status and a success or failure callback for open and close.
 */
package com.cynoto.gee.mvp.contract;

import com.cynoto.gee.mvp.view.common.IBaseView;

public interface SafeCenterContract {
    interface Presenter {
        void initData(String rid);
        void getFirewallStatus();
        /**
         * setFirewallStatus takes the wanted state as one boolean; openFirewall and closeFirewall
         * are the same change as separate calls.
         */
        void setFirewallStatus(boolean isOpen);
        void openFirewall();
        void closeFirewall();
    }

    interface View extends IBaseView {
        void notifyGettedFirewallStatus(boolean isOpen);
        void notifyOpenFirewallSuccess();
        void notifyOpenFirewallFail();
        void notifyColseFirewallSuccess();
        void notifyColseFirewallFail();
    }
}

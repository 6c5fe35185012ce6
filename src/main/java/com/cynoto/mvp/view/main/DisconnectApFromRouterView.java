/*
 * Callback pair for the outcome of disconnecting an AP from the router: success or failure.
 */
package com.cynoto.mvp.view.main;

import com.cynoto.mvp.view.IBaseView;

public interface DisconnectApFromRouterView extends IBaseView {
	void disConnectSucess();
	
	void disConnectFail();
}

package com.cynoto.ui.router.vpn;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * This class just receives the file and opens the router selection page with the file's uri.
 */
public class OpenVPNFileWakeup extends Activity {

	/**
	 * Open the VPN selection page to choose a router.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(new View(this));
		Intent intent = getIntent();
		Intent chooseIntent = new Intent(this, OpenVPNRouterChooseActivity.class);
		// Only the data URI is passed on; the incoming intent's extras and action are not copied.
		chooseIntent.setData(intent.getData());
		startActivity(chooseIntent);
		
	}
	
	
}

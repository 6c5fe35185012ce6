/*
 * An IntentService whose handler does nothing with the intents it receives.
 */
package com.cynoto.app.service;

import android.app.IntentService;
import android.content.Intent;

public class DelayLoadDataOfStartAppService extends IntentService {

	@Override
	protected void onHandleIntent(Intent intent) {
	}

	public DelayLoadDataOfStartAppService() {
		super(null);
	}

}

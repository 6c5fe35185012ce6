/*
 * Confirm listener that stores the edited text as the activity's m_strSSID and shows it in the
 * given TextView as "SSID: " plus the value. An empty entry is stored as an empty SSID.
 */
package com.cms.iermu;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

class SetupDevActivity$9 implements android.content.DialogInterface.OnClickListener {
	SetupDevActivity$9(SetupDevActivity setupdevactivity, EditText edittext, TextView textview){
		outer = setupdevactivity;
		etDevDesc = edittext;
		tvSsid = textview;
	}

	public void onClick(DialogInterface dialoginterface, int i) {		
		outer.m_strSSID = etDevDesc.getText().toString();
		tvSsid.setText(new StringBuilder("SSID: ").append(outer.m_strSSID).toString());
	}

	final SetupDevActivity outer;
	private final EditText etDevDesc;
	private final TextView tvSsid;
}

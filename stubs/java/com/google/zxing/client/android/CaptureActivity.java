/*
 * Stand-in for ZXing's barcode scanner screen (com.google.zxing.client.android.CaptureActivity),
 * whose Android app module no registry serves. There is no camera to scan with here: the screen
 * says so, and going back gives the caller RESULT_CANCELED with no scanned text.
 */
package com.google.zxing.client.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("No camera: scanning is not available");
        setContentView(text);
    }
}

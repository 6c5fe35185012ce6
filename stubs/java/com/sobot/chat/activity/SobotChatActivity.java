/*
 * Stand-in for the Sobot customer-service SDK's com.sobot.chat.activity.SobotChatActivity. There
 * is no chat service here: the screen only says so, and Back closes it.
 */
package com.sobot.chat.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class SobotChatActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        textView.setText("Customer service chat is not available in this build.");
        setContentView(textView);
    }
}

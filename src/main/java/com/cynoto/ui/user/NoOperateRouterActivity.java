/*
 * An activity whose onCreate only calls the superclass, setting no layout.
 */
package com.cynoto.ui.user;

import android.app.Activity;
import android.os.Bundle;

public class NoOperateRouterActivity extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }
}

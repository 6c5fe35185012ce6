package com.cynoto.ui.test;

import com.cynoto.R;
import com.cynoto.app.views.UINavigationView;
import com.cynoto.ui.base.BaseActivity;

/**
 * 测试中心：the debug entry of the settings and test pages; its title bar's back closes it.
 */
public class TestCenterActivity extends BaseActivity {

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_test_center);
    }

    @Override
    protected void initView() {
        ((UINavigationView) findViewById(R.id.nav)).setTitle("测试中心");
    }
}

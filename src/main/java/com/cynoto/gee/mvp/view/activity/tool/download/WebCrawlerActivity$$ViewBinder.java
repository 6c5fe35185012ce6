/*
 * Fills the activity's six view fields from its layout and clears them again. bind looks up each
 * view by id through the finder, casts it to the field's type and stores it on the target. unbind
 * sets the same fields back to null, so the target holds no views after teardown.
 */
package com.cynoto.gee.mvp.view.activity.tool.download;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynoto.R;
import com.cynoto.gee.mvp.view.widget.CommonWebTitleBar;
import com.cynoto.gee.mvp.view.widget.WebCrawlerWebView;
import com.cynoto.gee.mvp.view.widget.WebDownloadSourceHeaderView;

public class WebCrawlerActivity$$ViewBinder<T extends WebCrawlerActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // Every lookup is required. The quoted field name is passed along so that a missing id or
        // a view of the wrong class is reported against the field it was meant for.
        view = (View) finder.findRequiredView(source, R.id.nav, "field 'titleBar'");
        target.titleBar = (CommonWebTitleBar) finder.castView(view, R.id.nav, "field 'titleBar'");
        view = (View) finder.findRequiredView(source, R.id.cwv_web_view, "field 'webView'");
        target.webView = (WebCrawlerWebView) finder.castView(view, R.id.cwv_web_view, "field 'webView'");
        view = (View) finder.findRequiredView(source, R.id.tv_gee_sniffer_text, "field 'tvGeeSnifferText'");
        target.tvGeeSnifferText = (TextView) finder.castView(view, R.id.tv_gee_sniffer_text, "field 'tvGeeSnifferText'");
        view = (View) finder.findRequiredView(source, R.id.rl_gee_sniffer_instruction, "field 'rlGeeSnifferInstruction'");
        target.rlGeeSnifferInstruction = (LinearLayout) finder.castView(view, R.id.rl_gee_sniffer_instruction, "field 'rlGeeSnifferInstruction'");
        view = (View) finder.findRequiredView(source, R.id.wds_bottom_source_header, "field 'wdsBottomSourceHeader'");
        target.wdsBottomSourceHeader = (WebDownloadSourceHeaderView) finder.castView(view, R.id.wds_bottom_source_header, "field 'wdsBottomSourceHeader'");
        view = (View) finder.findRequiredView(source, R.id.root_layout, "field 'rootLayout'");
        target.rootLayout = (RelativeLayout) finder.castView(view, R.id.root_layout, "field 'rootLayout'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the set of fields that bind assigns; a field added to bind but not here
        // would keep its view referenced after unbind.
        target.titleBar = null;
        target.webView = null;
        target.tvGeeSnifferText = null;
        target.rlGeeSnifferInstruction = null;
        target.wdsBottomSourceHeader = null;
        target.rootLayout = null;
    }
}

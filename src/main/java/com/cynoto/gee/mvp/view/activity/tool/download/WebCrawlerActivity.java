/*
 * Hosts a crawler web view that scans the loaded page for downloadable sources and lets the user
 * turn one of them into a download task. The web view reports through CrawlerListener:
 * onSourceFinding drops the cached list and puts the bottom header into its searching state, and
 * onSourceFinded stores the new list and shows its count. Tapping that header opens a bottom popup
 * built from the cached list. Choosing an item closes the popup and opens the add-task screen with
 * the rid and partition list taken from the launching intent. A hint text slides off screen a few
 * seconds after setup.
 */
package com.cynoto.gee.mvp.view.activity.tool.download;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.cynoto.R;
import com.cynoto.domain.model.router.DiskStorage;
import com.cynoto.domain.model.tools.DownloadTask;
import com.cynoto.domain.model.tools.DownloadTaskModel;
import com.cynoto.gee.mvp.contract.WebCrawlerContract;
import com.cynoto.gee.mvp.presenter.WebCrawlerPresenter;
import com.cynoto.gee.mvp.view.adapter.WebDownloadSourceAdapter;
import com.cynoto.gee.mvp.view.common.BaseActivity;
import com.cynoto.gee.mvp.view.navigator.Navigator;
import com.cynoto.gee.mvp.view.web.WebLoader;
import com.cynoto.gee.mvp.view.widget.CommonWebTitleBar;
import com.cynoto.gee.mvp.view.widget.WebCrawlerWebView;
import com.cynoto.gee.mvp.view.widget.WebDownloadSourceHeaderView;
import com.cynoto.support.log.LogUtil;

import java.io.Serializable;
import java.util.List;

public class WebCrawlerActivity extends BaseActivity<WebCrawlerPresenter> implements WebCrawlerContract.View, WebCrawlerWebView.CrawlerListener,
        CommonWebTitleBar.OnTitleBarClickListener {

    private static final String PARAM_RID = "PARAM_RID";
    private static final String PARAM_PARTITION_LIST = "PARAM_PARTITION_LIST";

    private static final String WEB_CRAW_INDEX = "https://m.baidu.com";

    @Bind (R.id.nav)
    CommonWebTitleBar titleBar;
    @Bind (R.id.cwv_web_view)
    WebCrawlerWebView webView;
    @Bind (R.id.tv_gee_sniffer_text)
    TextView tvGeeSnifferText;
    @Bind (R.id.rl_gee_sniffer_instruction)
    LinearLayout rlGeeSnifferInstruction;
    @Bind (R.id.wds_bottom_source_header)
    WebDownloadSourceHeaderView wdsBottomSourceHeader;
    @Bind (R.id.root_layout)
    RelativeLayout rootLayout;

    private String rid;
    private List<DiskStorage.Partition> partitionList;

    private List<DownloadTask> webTaskList;
    private PopupWindow popupWindowSourceList;
    private View contentViewSourceList;

    /**
     * Builds the launch intent. rid and the partition list are read back in initIntentData and
     * later forwarded unchanged to the add-task screen. The list is stored as a Serializable
     * extra, so the List implementation the caller passes must be serializable.
     */
    public static Intent getCallingIntent(Context context, String action, String rid, List<DiskStorage.Partition> list) {
        Intent callingIntent = new Intent(context, WebCrawlerActivity.class);
        callingIntent.putExtra(PARAM_RID, rid);
        callingIntent.putExtra(PARAM_PARTITION_LIST, (Serializable) list);
        callingIntent.setAction(action);

        return callingIntent;
    }

    @Override
    protected boolean isUseBaseTitleBar() {
        return false;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initIntentData() {
        if (getIntent() != null) {
            Intent data = getIntent();
            rid = data.getStringExtra(PARAM_RID);
            // Either value stays null if its extra is absent, and is then forwarded as null when a
            // source is picked.
            partitionList = (List<DiskStorage.Partition>) data.getSerializableExtra(PARAM_PARTITION_LIST);
        }
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_web_crawler;
    }

    @Override
    protected void initViewData() {
        //将标题栏关联到WebView
        webView.setTitleBar(titleBar);
        //titleBar显示刷新
        titleBar.setRightBtnText(R.string.refresh);
        titleBar.setRightBtnVisible();

        setGeeSnifferDelayHide();

        //加载URL
        webView.loadUrl(WEB_CRAW_INDEX);
    }

    @Override
    protected void initListener() {
        // Clicks on the bottom header and on the hint row both land in onClick below, which tells
        // them apart by view id; the title bar reports separately through onClickRightBtn.
        webView.setListener(this);
        wdsBottomSourceHeader.setOnClickListener(this);
        titleBar.setTitleBarClickListener(this);
        rlGeeSnifferInstruction.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.rl_gee_sniffer_instruction: {
                WebLoader.loadIntroduceGeeSniffer(this);
                break;
            }
            // webTaskList is null before the first result and while a search runs, so this tap
            // does nothing until onSourceFinded has delivered a non-empty list.
            case R.id.wds_bottom_source_header: {
                //直接显示下载源列表
                showPopupWindowSourceList(webTaskList);
                break;
            }
        }


    }

    @Override
    protected void initPresetData() {

    }

    @Override
    public void setGeeSnifferDelayHide() {

        // The Handler posts to the looper of the calling thread, which is the UI thread during
        // view setup. Timing: it waits 5 s, then slides for 2 s, so the hint is gone about 7 s
        // after setup.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //位移动画并将其隐藏
                Animation transAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f,
                        Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
                // X moves from 0 to 1 times the view's own width while Y stays fixed, so the text
                // slides right by exactly its width. The GONE in onAnimationEnd is what keeps it
                // hidden, because a view animation without fill-after snaps back when it ends.
                transAnimation.setDuration(DateUtils.SECOND_IN_MILLIS * 2);
                transAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        tvGeeSnifferText.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                tvGeeSnifferText.startAnimation(transAnimation);
            }
        }, DateUtils.SECOND_IN_MILLIS * 5);
    }

    @Override
    public void showPopupWindowSourceList(final List<DownloadTask> taskList) {

        // A null or empty list returns before anything is inflated or shown, so an empty popup
        // never appears.
        if (taskList == null || taskList.size() == 0) {
            return;
        }

        //创建popupWindow
        if (contentViewSourceList == null) {
            // The content view is inflated once and reused across openings. The listeners and
            // adapter below are set again on every call so that they refer to the current
            // taskList.
            contentViewSourceList = LayoutInflater.from(this).inflate(R.layout.layout_popup_download_source_list, null);
        }


        contentViewSourceList.findViewById(R.id.rl_gee_sniffer_instruction).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebLoader.loadIntroduceGeeSniffer(WebCrawlerActivity.this);
            }
        });

        //设置popupWindow头部 源链接地址头部
        WebDownloadSourceHeaderView wdsSourceHeader = (WebDownloadSourceHeaderView) contentViewSourceList.findViewById(R.id.wds_bottom_source_header);
        // The popup's own header shows the count and closes the popup when tapped, while the
        // header under the page is the one that opens it.
        wdsSourceHeader.onSourceListDisplay(taskList.size());
        wdsSourceHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopupSourceList();
            }
        });

        //设置可点击下载源链接 跳转到二级添加下载任务
        ListView lvDownloadSource = (ListView) contentViewSourceList.findViewById(R.id.lv_download_source_list);

        if (taskList != null) {
            // A new adapter is made on each opening and filled with the given list. The rows
            // therefore show the list passed in, not any later change to webTaskList.
            final WebDownloadSourceAdapter adapter = new WebDownloadSourceAdapter(WebCrawlerActivity.this);
            lvDownloadSource.setAdapter(adapter);
            adapter.replaceAll(taskList);

            //lvDownloadSource 可点击item 跳至二级添加下载任务页面 需要url，分区路径，及区分来源标识
            lvDownloadSource.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    //dismiss
                    dismissPopupSourceList();

                    //跳转逻辑
                    DownloadTask task = adapter.getItem(position);
                    if (task != null) {
                        // No header views are added to this list, so the click position indexes
                        // the adapter directly. FROM_WEB_CRAWLER marks where the request came
                        // from, and rid and partitionList come from the launching intent.
                        Navigator.jump2AddDownloadTaskWithUrl(WebCrawlerActivity.this, null, rid, partitionList, DownloadTaskModel.AddTaskFromEnum.FROM_WEB_CRAWLER, task.getdUrl());
                    }

                }
            });
        }


        // 创建PopupWindow实例
        if (popupWindowSourceList == null) {
            // Created only once and then reused. Focusable is true, so the popup takes key input
            // such as back while it is shown.
            popupWindowSourceList = new PopupWindow(contentViewSourceList, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // 设置PopupWindow属性
            popupWindowSourceList.setTouchable(true);
            popupWindowSourceList.setAnimationStyle(0);
            popupWindowSourceList.setOutsideTouchable(true);
            // On older platform versions, outside touches dismiss a popup only when it has a
            // background drawable, so an empty BitmapDrawable is set together with
            // setOutsideTouchable.
            popupWindowSourceList.setBackgroundDrawable(new BitmapDrawable());
            popupWindowSourceList.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {


                }
            });
        }

        //设置最大高度，且可滚动
        if (taskList.size() > 6) {
            // With more than six items, the window is capped at six times size_100 and the list
            // scrolls. For example, if size_100 resolves to 150 px, 9 sources give a 900 px
            // window, while 4 sources just wrap their content.
            int height = getResources().getDimensionPixelSize(R.dimen.size_100) * 6;
            popupWindowSourceList.setHeight(height);
        } else {
            popupWindowSourceList.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        //进行显示
        popupWindowSourceList.showAtLocation(getRootView(), Gravity.BOTTOM, 0, 0);

    }

    @Override
    public void dismissPopupSourceList() {
        // Does nothing when the popup was never created or is already closed, so item clicks and
        // onDestroy can call it without checking first.
        if (popupWindowSourceList != null && popupWindowSourceList.isShowing()) {
            popupWindowSourceList.dismiss();
        }
    }

    @Override
    public void onSourceFinding() {

        // The cache is cleared first, so a header tap during a search opens nothing rather than
        // the previous page's sources.
        webTaskList = null;

        //界面显示正在查找内容资源
        wdsBottomSourceHeader.onSourceFinding();

    }

    @Override
    public void onSourceFinded(List<DownloadTask> list) {

        webTaskList = list;

        // A null list is shown as zero sources, and webTaskList then stays null, so a later header
        // tap opens nothing.
        if (webTaskList != null) {
            //设置底部界面显示下载源数量
            wdsBottomSourceHeader.onSourceFinded(webTaskList.size());
        } else {
            wdsBottomSourceHeader.onSourceFinded(0);
        }
    }

    @Override
    public void onClickRightBtn() {
        //刷新
        if (webView != null) {
            webView.refreshWebview();
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null) {
            // The activity finishes only when isCanGoBack returns false; otherwise the base back
            // handling is skipped here.
            if (!webView.isCanGoBack()) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        LogUtil.logNormalError("===CommonWebViewActivity===清空WebView数据，并且销毁===");
        // The popup is dismissed first so that no window stays attached to a destroyed activity.
        // The web view is then removed from rootLayout before destroy is called on it, and only
        // after that does the base class run its own teardown.
        dismissPopupSourceList();
        rootLayout.removeView(webView);
        webView.destroy();
        super.onDestroy();
    }

}

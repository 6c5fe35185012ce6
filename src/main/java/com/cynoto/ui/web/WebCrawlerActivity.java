/*
 * Hosts a browser screen that loads a fixed start page in a crawling web view, collects the
 * download sources the view reports, and lets the user add one of them as a download task. A
 * caller builds the launch intent with getCallingIntent, and initView reads the rid and partition
 * list back from it; both are passed unchanged to Navigator when a source is chosen. The crawler
 * callbacks keep the latest result in webTaskList, and the bottom header shows its count. Tapping
 * the header opens a bottom popup that lists those sources. A guide text slides off screen five
 * seconds after initView runs.
 */
package com.cynoto.ui.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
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
import android.widget.TextView;

import com.cynoto.R;
import com.cynoto.domain.model.router.DiskStorage;
import com.cynoto.domain.model.tools.DownloadTask;
import com.cynoto.domain.model.tools.DownloadTaskModel;
import com.cynoto.gee.mvp.view.adapter.WebDownloadSourceAdapter;
import com.cynoto.gee.mvp.view.widget.CommonWebTitleBar;
import com.cynoto.gee.mvp.view.widget.WebCrawlerWebView;
import com.cynoto.gee.mvp.view.widget.WebDownloadSourceHeaderView;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.view.BaseActivity;
import com.cynoto.mvp.view.IBaseView;
import com.cynoto.navigat.Navigator;
import com.cynoto.support.log.LogUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 浏览器页
 * 抓取下载资源
 *
 * @deprecated
 */
@Deprecated
public class WebCrawlerActivity extends BaseActivity<BasePresenter> implements IBaseView,WebCrawlerWebView.CrawlerListener, CommonWebTitleBar.OnTitleBarClickListener{

    private CommonWebTitleBar titleBar;
    private WebCrawlerWebView mWebView;

    // 抓取到的下载资源
    private List<DownloadTask> webTaskList;
    // 本页面加任务时需要的参数
    private String rid;
    /**
     * Set only from the launch intent in initView, and forwarded with rid to Navigator for each
     * task added from the popup.
     */
    private List<DiskStorage.Partition> partitionList;

    /**
     * Extra keys written by getCallingIntent and read back in initView; the two must stay in step.
     */
    private static final String PARAM_RID = "PARAM_RID";
    private static final String PARAM_PARTITION_LIST = "PARAM_PARTITION_LIST";

    /**
     * The cast to Serializable throws ClassCastException when the given List implementation is not
     * Serializable; a null list passes the cast.
     */
    public static Intent getCallingIntent(Context context, String rid, List<DiskStorage.Partition> partitionList, String action) {
        Intent intent = new Intent(context, WebCrawlerActivity.class);
        intent.putExtra(PARAM_RID, rid);
        intent.putExtra(PARAM_PARTITION_LIST, (Serializable) partitionList);
        intent.setAction(action);
        return intent;
    }

    /**
     * Start page loaded once by initLocalData.
     */
    private static final String WEB_CRAW_INDEX = "https://m.baidu.com";

    private LinearLayout mRlGeeSnifferInstruction;
    private TextView mTvGeeSnifferText;

    private WebDownloadSourceHeaderView mWdsBottomSourceHeader;

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_web_crawler__;
    }

    @Override
    protected boolean isUseBaseTitleBar() {
        return false;
    }

    @Override
    protected void initView() {
        titleBar = (CommonWebTitleBar) findViewById(R.id.nav);
        mWebView = (WebCrawlerWebView) findViewById(R.id.cwv_web_wiew);
        mWebView.setTitleBar(titleBar);

        mWdsBottomSourceHeader = (WebDownloadSourceHeaderView) findViewById(R.id.wds_bottom_source_header);

        // When the intent lacks these extras, rid and partitionList stay null and are later passed
        // on as null.
        if (getIntent() != null) {
            rid = getIntent().getStringExtra(PARAM_RID);
            // Unchecked cast that relies on the extra having been written by getCallingIntent as a
            // list of partitions.
            partitionList = (List<DiskStorage.Partition>) getIntent().getSerializableExtra(PARAM_PARTITION_LIST);
        }

        // The right button refreshes the page, through onClickRightBtn.
        titleBar.setRightBtnText(R.string.refresh);
        titleBar.setRightBtnVisible();

        mRlGeeSnifferInstruction = (LinearLayout) findViewById(R.id.rl_gee_sniffer_instruction);
        mTvGeeSnifferText = (TextView) findViewById(R.id.tv_gee_sniffer_text);
        // Started only after the guide text view has been looked up, because the delayed runnable
        // uses mTvGeeSnifferText.
        setGeeSnifferDelayHide();
    }

    /**
     * 引导显示5秒后，自动隐藏
     */
    private void setGeeSnifferDelayHide() {
        // This Handler posts to the looper of the thread running initView. The runnable fires
        // after 5000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Slides the text to the right by its own width (X goes from 0 to 1.0 of self)
                // with Y fixed, over 2000 ms.
                TranslateAnimation translateAnimation = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0.0f,
                        TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
                        TranslateAnimation.ABSOLUTE, 0.0f,
                        TranslateAnimation.ABSOLUTE, 0.0f);
                translateAnimation.setDuration(2000);
                //设置动画监听器
                translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Without this, the view would jump back to its first position when the
                        // animation ends, because no fill-after is set.
                        mTvGeeSnifferText.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                mTvGeeSnifferText.startAnimation(translateAnimation);
            }
        }, 5000);
    }

    @Override
    protected void initLocalData() {
        mWebView.loadUrl(WEB_CRAW_INDEX);
    }

    public void setTitle(String title) {
        this.titleBar.setTitle(title);
    }

    @Override
    protected void initListener() {
        // The activity itself acts as crawler listener, as title bar listener, and as click
        // listener for the header and the guide row.
        mWebView.setListener(this);
        mWdsBottomSourceHeader.setOnClickListener(this);
        titleBar.setTitleBarClickListener(this);

        mRlGeeSnifferInstruction.setOnClickListener(this);
    }

    /**
     * Only the guide row and the bottom header are handled; clicks from any other view fall
     * through without effect.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_gee_sniffer_instruction:// 引导页点击
                WebLoader.loadIntroduceGeeSniffer(this);
                break;
            case R.id.wds_bottom_source_header:
                // Passes the latest crawler result. A null or empty list makes the popup method
                // return without showing anything.
                showPopupWindowSourceList(webTaskList);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        LogUtil.logNormalError("===CommonWebViewActivity===清空WebView数据，并且销毁===");
        // The web view is detached from root_layout before destroy is called, and super.onDestroy
        // runs last.
        ViewGroup viewGroup = (ViewGroup) findViewById(R.id.root_layout);
        viewGroup.removeView(mWebView);
        mWebView.destroy();
        super.onDestroy();
    }

    /**
     * Content view and window are built on first use and reused on every later open.
     */
    private View contentViewSourceList;
    private PopupWindow popupWindowSourceList;

    private void showPopupWindowSourceList(List<DownloadTask> list) {
        // No popup is shown while no sources are known, for example during a search, when
        // onSourceFinding has cleared the list.
        if (list == null || list.size() == 0) {
            return;
        }
        if (contentViewSourceList == null) {
            LayoutInflater mInflater = LayoutInflater.from(this);
            contentViewSourceList = mInflater.inflate(R.layout.layout_popup_download_source_list, null);
        }
        // Listeners are set again on each open. Because the content view is reused, each new
        // listener replaces the one set before.
        contentViewSourceList.findViewById(R.id.rl_gee_sniffer_instruction).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebLoader.loadIntroduceGeeSniffer(WebCrawlerActivity.this);
            }
        });
        WebDownloadSourceHeaderView wdsBottomSourceHeader = (WebDownloadSourceHeaderView) contentViewSourceList.findViewById(R.id.wds_bottom_source_header);
        // The header inside the popup shows the same count as the bottom header, and tapping it
        // closes the popup.
        wdsBottomSourceHeader.onSourceListDisplay(list.size());
        wdsBottomSourceHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopupSourceList();
            }
        });
        ListView mLvSourceList = (ListView) contentViewSourceList.findViewById(R.id.lv_download_source_list);
        if (list != null) {
            // A fresh adapter is filled with the current list each time. Tapping item i closes the
            // popup, then adds a task from that item's dUrl, using rid and partitionList.
            final WebDownloadSourceAdapter adapter = new WebDownloadSourceAdapter(this);
            mLvSourceList.setAdapter(adapter);
            adapter.replaceAll(list);
            mLvSourceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                    dismissPopupSourceList();
                    DownloadTask downloadTask = adapter.getItem(i);
                    // A null item is skipped, so no task is added.
                    if (downloadTask != null) {
                        // 添加任务
                        Navigator.addDownloadTaskWithUrl(WebCrawlerActivity.this, rid, partitionList,
                                DownloadTaskModel.AddTaskFromEnum.FROM_WEB_CRAWLER, downloadTask.getdUrl(), null);
                    }
                }
            });
        }

        // Window settings are applied once: it is full width and focusable (fourth argument).
        // Outside touches are allowed and a background drawable is set, which PopupWindow needs on
        // older Android versions for a tap outside to dismiss it.
        if (popupWindowSourceList == null) {
            popupWindowSourceList = new PopupWindow(contentViewSourceList,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindowSourceList.setTouchable(true);
            // 设置动画效果
            popupWindowSourceList.setAnimationStyle(0);
            popupWindowSourceList.setOutsideTouchable(true);
            popupWindowSourceList.setBackgroundDrawable(new BitmapDrawable());
            popupWindowSourceList.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
        }
        // The height is capped at six rows of size_100. For example, with 8 sources and size_100 =
        // 100 px, the height is 600 px and the list scrolls. With 6 or fewer sources, the height
        // wraps the content.
        if (list.size() > 6) {
            int heightlhs = this.getResources().getDimensionPixelSize(R.dimen.size_100);
            popupWindowSourceList.setHeight(heightlhs * 6);
        } else {
            popupWindowSourceList.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Anchored to the bottom of the root view with no offset, each time it is opened.
        popupWindowSourceList.showAtLocation(getRootView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Does nothing when the popup was never built or is already hidden.
     */
    private void dismissPopupSourceList() {
        if (popupWindowSourceList != null && popupWindowSourceList.isShowing()) {
            popupWindowSourceList.dismiss();
        }
    }

    @Override
    public void onSourceFinding() {
        // Clears the old result so that a header tap during a new search shows nothing.
        webTaskList = null;
        mWdsBottomSourceHeader.onSourceFinding();
    }

    @Override
    public void onSourceFinded(List<DownloadTask> list) {
        webTaskList = list;
        // A null result is shown as zero sources, but webTaskList stays null.
        if (webTaskList != null) {
            mWdsBottomSourceHeader.onSourceFinded(webTaskList.size());
        } else {
            mWdsBottomSourceHeader.onSourceFinded(0);
        }
    }

    @Override
    public void onClickRightBtn() {
        // Reloads the current page in the web view.
        if (mWebView != null) {
            mWebView.refreshWebview();
        }
    }

    @Override
    public void onBackPressed() {
        // When isCanGoBack returns true the activity stays open. Default back handling runs only
        // when it returns false or there is no web view.
        if (mWebView != null) {
            if (!mWebView.isCanGoBack()) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }
}

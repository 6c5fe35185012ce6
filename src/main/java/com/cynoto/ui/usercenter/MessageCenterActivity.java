/*
 * Message list screen built on an ExpandableListView inside a pull-to-refresh SpringView.
 * initLocalData asks the presenter for cached messages, which arrive through
 * initViewByMessagesCache, and initBaseProperty asks for a fresh load. Pulling down or up calls
 * refresh or loadmore, and both finish callbacks close the spring. updateMessages switches between
 * the list and a "no message" text, and tapping that text loads again. Messages and childless
 * groups are handed to the presenter, while groups with children animate an arrow and record their
 * expanded state on the view model.
 */
package com.cynoto.ui.usercenter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.cynoto.R;
import com.cynoto.domain.model.pushmsg.Message;
import com.cynoto.gee.mvp.view.adapter.MessageAdapter;
import com.cynoto.gee.mvp.view.widget.MessageViewModel;
import com.cynoto.mvp.presenter.v1.usercenter.MessageCenterPresenter;
import com.cynoto.mvp.view.BaseActivity;
import com.cynoto.mvp.view.usercenter.MessageCenterView;
import com.cynoto.springview.container.RotationFooter;
import com.cynoto.springview.container.RotationHeader;
import com.cynoto.springview.widget.SpringView;

import java.util.ArrayList;

@Deprecated
public class MessageCenterActivity extends BaseActivity<MessageCenterPresenter> implements MessageCenterView,
        ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener,
        ExpandableListView.OnGroupCollapseListener, ExpandableListView.OnGroupExpandListener {

    SpringView springView;
    ExpandableListView messageList;
    TextView noMessage;

    MessageAdapter adapter;

    public static Intent getCallingIntent(Context context, String action) {
        Intent intent = new Intent(context, MessageCenterActivity.class);
        intent.setAction(action);
        return intent;
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_usercenter_message_center;
    }

    @Override
    protected void initView() {
        setTitle(R.string.uc_message_center);

        springView = (SpringView) findViewById(R.id.springview);
        messageList = (ExpandableListView) findViewById(R.id.expand_list_view);
        noMessage = (TextView) findViewById(R.id.tv_no_message);

        // Null removes the default expand indicator; the row's own arrow, iv_messge_arrow, is
        // animated in onGroupClick instead.
        messageList.setGroupIndicator(null);
        adapter = new MessageAdapter(this);
        messageList.setAdapter(adapter);
    }

    @Override
    protected void initPresenter() {
        presenter = new MessageCenterPresenter(this);
    }

    @Override
    protected void initLocalData() {
        presenter.getMessagesByCache();
    }

    @Override
    protected void initBaseProperty() {
        presenter.loadMessaes();
    }

    @Override
    protected void initListener() {
        messageList.setOnChildClickListener(this);
        messageList.setOnGroupClickListener(this);
        messageList.setOnGroupCollapseListener(this);
        messageList.setOnGroupExpandListener(this);

        springView.setType(SpringView.Type.FOLLOW);
        // Pull-down maps to presenter.refresh and pull-up to presenter.loadmore.
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                presenter.refresh();
            }

            @Override
            public void onLoadmore() {
                presenter.loadmore();
            }
        });

        springView.setHeader(new RotationHeader(this));
        springView.setFooter(new RotationFooter(this));

        // Tapping the empty-state text retries the full load.
        noMessage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tv_no_message:
            presenter.loadMessaes();
            break;

        default:
            break;
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        Message message = adapter.getChild(groupPosition, childPosition);
        presenter.handOutMessage(message);
        // Returning false leaves the click unconsumed, so the list's default handling still runs.
        return false;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
        MessageViewModel messageViewModel = adapter.getGroup(groupPosition);
        // A group with no children is treated as a single message and handed out directly; a group
        // with children plays the arrow animation instead.
        if (!messageViewModel.hasChild()) {
            presenter.handOutMessage(messageViewModel.getMessage());
        } else {
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.message_arrow_anim);
            // setFillAfter holds the arrow in the animation's end state until onAnimationEnd
            // clears the animation from it.
            anim.setFillAfter(true);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    view.findViewById(R.id.iv_messge_arrow).clearAnimation();
                }
            });
            view.findViewById(R.id.iv_messge_arrow).startAnimation(anim);
        }
        // Returning false lets the list expand or collapse the group as usual, which then fires
        // onGroupExpand or onGroupCollapse.
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the rows on every resume, so changes to the adapter's data made while the
        // activity was paused are shown.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initViewByMessagesCache(ArrayList<MessageViewModel> messageViewModels) {
        // Cached data goes straight into the adapter without the empty check updateMessages
        // applies, so the visibility of the list and the no-message text is left unchanged.
        adapter.setMessageViewModels(messageViewModels);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void updateMessages(ArrayList<MessageViewModel> messageViewModels) {
        // Null and empty lists are handled alike: the list is hidden, the text is shown, and the
        // adapter keeps its previous data.
        if (null == messageViewModels || 0 == messageViewModels.size()) {
            noMessage.setVisibility(View.VISIBLE);
            messageList.setVisibility(View.GONE);
        } else {
            noMessage.setVisibility(View.GONE);
            messageList.setVisibility(View.VISIBLE);
            adapter.setMessageViewModels(messageViewModels);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefreshFinish(boolean hasMore) {
        // hasMore is not read; the spring animation is closed whether or not more pages exist.
        springView.onFinishFreshAndLoad();
    }

    @Override
    public void onLoadmoreFinish(boolean hasMore) {
        springView.onFinishFreshAndLoad();
    }

    @Override
    public void onGroupCollapse(int groupPosition) {
        // Records the collapsed state on the group's view model so it matches the list.
        adapter.getGroup(groupPosition).setExpand(false);
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        // Records the expanded state on the group's view model so it matches the list.
        adapter.getGroup(groupPosition).setExpand(true);
    }

}

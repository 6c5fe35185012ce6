/*
 * Shows pushed messages as an expandable list inside a pull-to-refresh container and forwards user
 * actions to the presenter. Setup runs through base-class hooks: the adapter is created in
 * initViewData, listeners are attached in initListener, and the first load is requested in
 * initPresetData. The presenter answers through the contract callbacks, which put message models
 * into the adapter, toggle the empty placeholder and stop the spring animation. Group expand and
 * collapse events write the expanded state back into each group model.
 */
package com.cynoto.gee.mvp.view.activity.message;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Bind;

import com.cynoto.R;
import com.cynoto.domain.model.pushmsg.Message;
import com.cynoto.gee.mvp.contract.MessageCenterContract;
import com.cynoto.gee.mvp.presenter.MessageCenterPresenter;
import com.cynoto.gee.mvp.view.adapter.MessageAdapter;
import com.cynoto.gee.mvp.view.common.BaseActivity;
import com.cynoto.gee.mvp.view.widget.MessageViewModel;
import com.cynoto.springview.container.RotationFooter;
import com.cynoto.springview.container.RotationHeader;
import com.cynoto.springview.widget.SpringView;

import java.util.List;

public class MessageCenterActivity extends BaseActivity<MessageCenterPresenter> implements MessageCenterContract.View,
        ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener,
        ExpandableListView.OnGroupCollapseListener, ExpandableListView.OnGroupExpandListener{

    @Bind(R.id.spring_view)
    SpringView springView;

    @Bind(R.id.expand_list_view)
    ExpandableListView expandListView;

    @Bind(R.id.tv_no_message)
    TextView tvNoMessage;

    private MessageAdapter adapter;

    /**
     * The caller's action string is carried on the intent, and no extras are added.
     */
    public static Intent getCallingIntent(Context context, String action) {
        Intent intent = new Intent(context, MessageCenterActivity.class);
        intent.setAction(action);
        return intent;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initIntentData() {

    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_message_center;
    }

    @Override
    protected void initViewData() {
        setTitle(R.string.uc_message_center);
        // A null group indicator removes the list's default expand arrow, and group rows animate
        // their own arrow view in onGroupClick instead.
        expandListView.setGroupIndicator(null);
        adapter = new MessageAdapter(this);
        expandListView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        expandListView.setOnChildClickListener(this);
        expandListView.setOnGroupClickListener(this);
        expandListView.setOnGroupCollapseListener(this);
        expandListView.setOnGroupExpandListener(this);
        // Pull-down asks the presenter to refresh and pull-up asks it to load more; the spring
        // stays in its loading state until onFinishFreshAndLoad is called from the finish
        // callbacks below.
        springView.setType(SpringView.Type.FOLLOW);
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                presenter.refreshMessageList();
            }

            @Override
            public void onLoadmore() {
                presenter.loadMoreMessageList();
            }
        });
        springView.setHeader(new RotationHeader(this));
        springView.setFooter(new RotationFooter(this));
        tvNoMessage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the empty placeholder asks the presenter to fetch the list from the server,
            // passing an empty string and true.
            case R.id.tv_no_message:
                presenter.getMessgeListFromServer("", true);
                break;
        }
    }

    @Override
    protected void initPresetData() {
        presenter.getInitMessageList();
    }

    /**
     * Fills the adapter without touching visibility, so the placeholder and the list keep whatever
     * state they already had.
     */
    @Override
    public void initViewByMessagesCache (List<MessageViewModel> messageViewModels) {
        adapter.setMessageViewModels(messageViewModels);
        adapter.notifyDataSetChanged();

    }

    @Override
    public void updateMessages (List<MessageViewModel> messageViewModels) {
        // A null or empty list shows the placeholder and hides the list, and the adapter keeps its
        // previous models in that case.
        if (messageViewModels == null || messageViewModels.size() == 0) {
            tvNoMessage.setVisibility(View.VISIBLE);
            expandListView.setVisibility(View.GONE);
        } else {
            tvNoMessage.setVisibility(View.GONE);
            expandListView.setVisibility(View.VISIBLE);
            adapter.setMessageViewModels(messageViewModels);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefreshFinish(boolean result) {
        // Ends the header and footer spinners alike, whatever the outcome was.
        springView.onFinishFreshAndLoad();
    }

    @Override
    public void onLoadmoreFinish(boolean result) {
        springView.onFinishFreshAndLoad();
    }

    @Override
    public void showNoMoreMessage() {
        showSuccessMsg(R.string.no_more_message);
    }

    /**
     * Returning false leaves the click unconsumed, so the list still does its default child
     * handling.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        Message message = adapter.getChild(groupPosition, childPosition);
        presenter.handlePushMsg(message);
        return false;
    }

    /**
     * A group with no children is handled directly as a message. A group with children plays the
     * arrow animation, and returning false lets the list expand or collapse it, which then fires
     * onGroupExpand or onGroupCollapse.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, final View view, int groupPosition, long id) {
        MessageViewModel viewModel = adapter.getGroup(groupPosition);
        if (!viewModel.hasChild()) {
            presenter.handlePushMsg(viewModel.getMessage());
        } else {
            Animation an = AnimationUtils.loadAnimation(this, R.anim.message_arrow_anim);
            // Fill-after holds the arrow at its end pose, and clearing the animation when it ends
            // removes that transform from the view again.
            an.setFillAfter(true);
            an.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    view.findViewById(R.id.iv_messge_arrow).clearAnimation();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

            });
            view.findViewById(R.id.iv_messge_arrow).startAnimation(an);
        }
        return false;
    }

    @Override
    public void onGroupCollapse(int groupPosition) {
        // Records the collapsed state in the group model; onGroupExpand records the opposite
        // state.
        adapter.getGroup(groupPosition).setExpand(false);
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        adapter.getGroup(groupPosition).setExpand(true);
    }

    @Override
    protected void onResume() {
        // Redraws every row from the adapter's current models on each resume, so the adapter must
        // already exist from initViewData.
        super.onResume();
        adapter.notifyDataSetChanged();
    }
}

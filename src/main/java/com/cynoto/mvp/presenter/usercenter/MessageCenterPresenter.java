/*
 * Fetches the user's message list page by page, groups runs of same-type messages into rows and
 * hands them to the view. MessageMapper calls transformData with each fetched page; it clears the
 * stored lists on a load or refresh and appends on load more. MessaesSubscriber then shows
 * messageViews as transformData left them. The action field records the request in flight and is
 * reset to 0 after each result or error. Cached messages are grouped the same way for display, and
 * the raw list is written back to the cache on destroy.
 */
package com.cynoto.mvp.presenter.usercenter;

import com.cynoto.R;
import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.mapper.m.MessageMapper;
import com.cynoto.domain.model.manager.ClientDataManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.pushmsg.Message;
import com.cynoto.domain.model.util.SortUtil;
import com.cynoto.mvp.model.MessageViewModel;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.view.usercenter.MessageCenterView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MessageCenterPresenter extends BasePresenter<MessageCenterView> implements MessageMapper.OnTransformData {

    /**
     * Request kinds stored in action; 0 means no request is in flight.
     */
    private final int ACTION_LOAD = 1;
    private final int ACTION_REFRESH = 2;
    private final int ACTION_LOAD_MORE = 3;
    private int action;

    private MessageMapper messageMapper;
    /**
     * Grouped rows shown by the view; messages holds the same fetched data ungrouped for saving.
     */
    private ArrayList<MessageViewModel> messageViews = new ArrayList<MessageViewModel>();    // 消息列表
    private ArrayList<Message> messages = new ArrayList<>();

    public MessageCenterPresenter(MessageCenterView mContext) {
        super(mContext);
    }

    public class CacheMessaesSubscriber extends BaseSubscriber<List<Message>> {

        public CacheMessaesSubscriber() {
            super();
        }

        @Override
        public void onNext(List<Message> data) {
            if (data != null && getView() != null) {
                // Cached messages are only displayed; they do not enter messageViews or messages,
                // so saveMessages does not see them until a fetch fills those lists.
                ArrayList<MessageViewModel> messageViews = mergeMessage(data);
                if (messageViews != null) {
                    getView().initViewByMessagesCache(messageViews);
                }
            }
        }
    }

    public void getMessagesByCache() {
        ClientDataManager.loadMessages(new CacheMessaesSubscriber());
    }

    public void saveMessages() {
        ClientDataManager.saveMessages(messages);
    }

    private void getMessageList(int start, String mid, boolean showLoadding) {
        initMessageMapper();
        // Requests pages of 20 from offset start; mid is the id of the last message shown, or null
        // for the first page.
        UseCaseManager.getMUseCase().getMessageList(UserManager.getCurrentUserToken(),
                start, 20, mid, messageMapper, new MessaesSubscriber(showLoadding, true));
    }

    private void initMessageMapper() {
        // Created once and reused, with this presenter as its transform callback.
        if (messageMapper == null) {
            messageMapper = new MessageMapper();
            messageMapper.setOnTransformData(this);
        }
    }

    public boolean canLoadMore() {
        return messages.size() > 7;
    }

    /**
     * 加载更多
     */
    public void loadmore() {
        // Ignored while any request is in flight.
        if (action == 0) {
            // The offset counts grouped rows, not raw messages: 20 messages with one run of 5
            // collapsed into a row give 16 rows, so the next page starts at 16.
            action = ACTION_LOAD_MORE;
            String mid = getLastMid();
            getMessageList(messageViews.size(), mid, false);
        }
    }

    /**
     * Takes the last child of the last row when it is a group, otherwise the row's own message;
     * null when nothing is loaded.
     */
    private String getLastMid() {
        String mid = null;
        if (messageViews.size() > 0) {
            MessageViewModel mvm = messageViews.get(messageViews.size() - 1);
            if (mvm.hasChild()) {
                mid = mvm.getMessages().get(mvm.getChildSize() - 1).getMid();
            } else {
                mid = mvm.getMessage().getMid();
            }
        }
        return mid;
    }

    /**
     * 加载消息
     */
    public void loadMessaes() {
        // Runs even with another request in flight and makes transformData replace the stored
        // lists.
        action = ACTION_LOAD;
        getMessageList(0, null, true);
    }

    /**
     * 刷新
     */
    public void refresh() {
        // Only a refresh already in flight blocks this; any other pending action is replaced by
        // the refresh.
        if (action != ACTION_REFRESH) {
            action = ACTION_REFRESH;
            getMessageList(0, null, false);
        }
    }

    public class MessaesSubscriber extends BaseSubscriber<List<Message>> {

        public MessaesSubscriber(boolean showDialog, boolean checkNet) {
            super(showDialog, checkNet);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // Ends the matching refresh or load-more spinner with failure, then frees action for
            // the next request.
            if (action == ACTION_REFRESH && getView() != null) {
                getView().onRefreshFinish(false);
            } else if (action == ACTION_LOAD_MORE && getView() != null) {
                getView().onLoadmoreFinish(false);
            }
            action = 0;
        }

        @Override
        public void onNext(List<Message> models) {
            if (getView() != null) {
                if (messageViews != null) {
                    getView().updateMessages(messageViews);
                }
                if (action == ACTION_REFRESH) {
                    getView().onRefreshFinish(true);
                } else if (action == ACTION_LOAD_MORE) {
                    // A null page on load more means there are no more messages.
                    if (models != null) {
                        getView().onLoadmoreFinish(true);
                    } else {
                        getView().showErrorTip(R.string.no_more_message);
                        getView().onLoadmoreFinish(false);
                    }
                }
            }
            action = 0;
        }
    }

    @Override
    public void transformData(List<Message> models) {
        ArrayList<MessageViewModel> tmpModels = mergeMessage(models);

        // Load and refresh replace the lists; load more appends. An empty page on refresh still
        // clears them, since the clear runs before the null check.
        if (action == ACTION_LOAD || action == ACTION_REFRESH) {
            messageViews.clear();
            messages.clear();
        }
        if (tmpModels != null) {
            messageViews.addAll(tmpModels);
            messages.addAll(models);
        }
    }

    /**
     * Sorts in place, so the caller's list is reordered. Consecutive same-type runs of 2 or 3 stay
     * separate rows; runs of 4 or more become one row whose first message holds the whole run as
     * children. Types A,A,A,A,B,A,A give four rows: an A group of 4, B, A and A. Returns null for
     * a null or empty list.
     */
    private ArrayList<MessageViewModel> mergeMessage(List<Message> messages) {
        ArrayList<MessageViewModel> tmpModels = null;
        if (messages != null && messages.size() > 0) {
            Collections.sort(messages, new SortUtil.SortMessageByCreateTime());
            //合并操作
            tmpModels = new ArrayList<MessageViewModel>();
            ArrayList<Message> tmpMessage = new ArrayList<>();
            for (int i = 0; i < messages.size(); i++) {
                MessageViewModel viewModel = new MessageViewModel();
                Message message = messages.get(i);
                viewModel.setMessage(message);
                tmpModels.add(viewModel);

                if (i < messages.size() - 1) {
                    Message messageNext = messages.get(i + 1);
                    int type = message.getType();
                    int typeNext = messageNext.getType();
                    if (type == typeNext) { // 如果下一条数据和当前类型一样再进行合并操作
                        tmpMessage.clear();
                        tmpMessage.add(message);
                        tmpMessage.add(messageNext);
                        for (int j = i + 2; j < messages.size(); j++) {
                            Message messageT = messages.get(j);
                            int msgType = messageT.getType();
                            if (type == msgType) {
                                tmpMessage.add(messageT);
                            } else {
                                break;
                            }
                        }
                        // Short runs add a row for each message after the first, which was already
                        // added above.
                        if (tmpMessage.size() < 4) {
                            for (int k = 1; k < tmpMessage.size(); k++) {
                                MessageViewModel viewMod = new MessageViewModel();
                                viewMod.setMessage(tmpMessage.get(k));
                                tmpModels.add(viewMod);
                            }
                        } else {
                            viewModel.addChilds(tmpMessage);
                        }
                        // Skips the rest of the run; the loop increment then moves to the first
                        // message after it.
                        i = i + tmpMessage.size() - 1;
                    }
                }
            }
        }
        return tmpModels;
    }

    @Override
    public void onDestroy() {
        // Saves the raw messages before the base teardown runs.
        saveMessages();
        messageMapper = null;
        super.onDestroy();
    }
}

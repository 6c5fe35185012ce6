/*
 * Loads the user's messages from the server in pages of 20 and folds runs of same-type messages
 * into display rows. It keeps both the raw messages and the folded rows. Network results pass
 * through MessageMapper, which calls transformData on this presenter. transformData updates the
 * two lists, and MessaesSubscriber.onNext then pushes the rows to the view. The action field
 * records which request is pending, so transformData knows whether to replace or append and the
 * subscriber knows which finish callback to fire. Cached messages are folded for display without
 * touching the fields, and onDestroy writes the raw list back to the cache.
 */
package com.cynoto.mvp.presenter.v1.usercenter;

import com.cynoto.R;
import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.mapper.m.v1.MessageMapper;
import com.cynoto.domain.model.manager.ClientDataManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.pushmsg.Message;
import com.cynoto.domain.model.util.SortUtil;
import com.cynoto.gee.mvp.view.widget.MessageViewModel;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.view.usercenter.MessageCenterView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 消息列表
 */
public class MessageCenterPresenter extends BasePresenter<MessageCenterView> implements MessageMapper.OnTransformData {

    /**
     * The folded rows shown by the view; rebuilt on load or refresh and appended to on load-more.
     */
    private ArrayList<MessageViewModel> messageViews = new ArrayList<>();
    private MessageMapper messageMapper;
    /**
     * Current request kind, 0 when idle. Refresh ignores a pending refresh, and load-more ignores
     * any pending request. Both result paths reset it to 0.
     */
    private int action;
    private final int ACTION_LOAD = 1;
    private final int ACTION_REFRESH = ACTION_LOAD+1;
    private final int ACTION_LOAD_MORE = ACTION_REFRESH+1;
    /**
     * The raw, unfolded messages; saveMessages writes this list to the cache and canLoadMore
     * counts it.
     */
    private ArrayList<Message> messages = new ArrayList<>();

    public MessageCenterPresenter(MessageCenterView context) {
        super(context);
    }

    public void getMessagesByCache(){
        ClientDataManager.loadMessages(new CacheMessaesSubscriber());
    }

    public void saveMessages(){
        ClientDataManager.saveMessages(messages);
    }

    private void getMessageList(String lastMid,boolean showLoadding){
        initMessageMapper();
        // Asks for a page of 20. lastMid is empty for the first page; for load-more it is the id
        // of the last message shown, or null when there are no rows.
        UseCaseManager.getmUseCaseV1().getMessageList(UserManager.getCurrentUserToken(),20,lastMid,
                messageMapper,new MessaesSubscriber(showLoadding,true));
    }

    private void initMessageMapper(){
        // Created once and lazily; registering this presenter as the callback routes every
        // request's data into transformData.
        if(messageMapper == null){
            messageMapper = new MessageMapper();
            messageMapper.setOnTransformData(this);
        }
    }

    public boolean canLoadMore(){
        // Load-more needs more than 7 raw messages: 8 enables it, 7 does not.
        return messages.size() > 7;
    }

    public void loadmore(){
        // Ignored while any request is pending, so repeated scrolling does not stack requests and
        // a pending refresh keeps replacing the rows.
        if(action == 0){
            action = ACTION_LOAD_MORE;
            String lastMid = getLastMid();
            getMessageList(lastMid,false);
        }
    }

    private String getLastMid(){
        String result = null;
        if(messageViews.size() >0){
            // Takes the last message of the last row. A folded row's children include its own
            // first message and then the rest of the run, so its last child is the row's final
            // message.
            MessageViewModel viewModel = messageViews.get(messageViews.size()-1);
            if(viewModel.hasChild()){
                result = viewModel.getMessages().get(viewModel.getChildSize()-1).getMid();
            }else{
                result = viewModel.getMessage().getMid();
            }
        }
        return result;
    }

    public void loadMessaes(){
        // Set unconditionally, so a full load replaces whatever request is pending.
        action = ACTION_LOAD;
        getMessageList("",true);
    }

    public void refresh(){
        // A refresh is ignored only while another refresh is pending; during a load-more it goes
        // ahead and takes over the action.
        if(action != ACTION_REFRESH){
            action = ACTION_REFRESH;
            getMessageList("",false);
        }
    }

    @Override
    public void transformData(List<Message> messages) {
        ArrayList<MessageViewModel> tmpModels = mergeMessage(messages);
        // Load and refresh replace both lists; load-more appends. Folding runs on this page only,
        // so a run is never merged across pages.
        if(action == ACTION_LOAD || action == ACTION_REFRESH){
            messageViews.clear();
            this.messages.clear();
        }
        if(tmpModels != null){
            messageViews.addAll(tmpModels);
        }
        if(messages != null){
            this.messages.addAll(messages);
        }
    }

    /**
     * 折叠消息
     */
    private ArrayList<MessageViewModel> mergeMessage(List<Message> messages){
        ArrayList<MessageViewModel> tmpModels = null;
        if(null != messages && messages.size() >0){
            // Sorts the given list in place, so the caller's list is reordered as well.
            Collections.sort(messages, new SortUtil.SortMessageByCreateTime());//按照创建时间进行排序
            tmpModels = new ArrayList<>();
            ArrayList<Message> tmpMessage = new ArrayList<>();
            for(int i=0;i<messages.size();i++){
                // Each message not skipped as part of an earlier run starts its own row; the inner
                // code decides what happens to any same-type messages that follow.
                MessageViewModel viewModel = new MessageViewModel();
                Message message = messages.get(i);
                viewModel.setMessage(message);
                tmpModels.add(viewModel);
                if(i<messages.size()-1){
                    Message messageNext = messages.get(i+1);
                    int type = message.getType();
                    int typeNext = messageNext.getType();
                    // A run is the message, the next one of the same type and every following
                    // message of that type up to the first different one.
                    if(type == typeNext){
                        tmpMessage.clear();
                        tmpMessage.add(message);
                        tmpMessage.add(messageNext);
                        for(int j= i+2;j<messages.size();j++){
                            Message messageT = messages.get(j);
                            int msgType = messageT.getType();
                            if(type == msgType){
                                tmpMessage.add(messageT);
                            }else{
                                break;
                            }
                        }
                        // Runs of 2 or 3 stay as separate rows, starting at k=1 because the first
                        // is already added. Runs of 4 or more become children of the first row.
                        // For example, types A,A,A,A,B give one A row with four children and then
                        // B, while A,A,B gives three rows.
                        if(tmpMessage.size() < 4){
                            for(int k=1;k<tmpMessage.size();k++){
                                MessageViewModel viewMod = new MessageViewModel();
                                viewMod.setMessage(tmpMessage.get(k));
                                tmpModels.add(viewMod);
                            }
                        }else{
                            viewModel.addChilds(tmpMessage);
                        }
                        // Together with the loop's i++, this moves i to the first message after
                        // the run.
                        i += (tmpMessage.size() -1);
                    }
                }
            }
        }
        return tmpModels;
    }

    public class CacheMessaesSubscriber extends BaseSubscriber<List<Message>> {

        @Override
        public void onNext(List<Message> model) {
            if(null != model && getView() != null){
                // The local list shadows the field, so cached rows go to the view only and the
                // fields stay empty until a network load.
                ArrayList<MessageViewModel> messageViews = mergeMessage(model);
                if(messageViews != null){
                    getView().initViewByMessagesCache(messageViews);
                }
            }
        }
    }

    public class MessaesSubscriber extends BaseSubscriber<List<Message>> {

        public MessaesSubscriber(boolean loading,boolean errorTip) {
            super(loading,errorTip);
        }

        @Override
        public void onError(Throwable e) {
            // A failed refresh or load-more ends its indicator with a failure; a full load has no
            // finish callback here.
            super.onError(e);
            if(action == ACTION_REFRESH && getView() != null){
                getView().onRefreshFinish(false);
            }else if(action == ACTION_LOAD_MORE && getView() != null){
                getView().onLoadmoreFinish(false);
            }
            // Resetting to 0 lets new refresh and load-more requests through.
            action = 0;
        }

        @Override
        public void onNext(List<Message> model) {
            if(getView() != null){
                // The field is never null, so the current rows are always pushed, even after an
                // append of nothing.
                if(messageViews != null){
                    getView().updateMessages(messageViews);
                }
                if(action == ACTION_REFRESH){
                    getView().onRefreshFinish(true);
                }else if(action == ACTION_LOAD_MORE){
                    // A null page on load-more is treated as the end of the messages.
                    if(null != model){
                        getView().onLoadmoreFinish(true);
                    }else{
                        getView().showErrorTip(R.string.no_more_message);
                        getView().onLoadmoreFinish(false);
                    }
                }
            }
            action = 0;
        }
    }

    @Override
    public void onDestroy() {
        // The raw list is saved before the mapper is dropped and the base teardown runs.
        saveMessages();
        messageMapper = null;
        super.onDestroy();
    }
}

/*
 * Loads the message-center list, first from the local cache and then from the server, with
 * pull-to-refresh and paging. The server reply reaches transformData through the registered
 * MessageMapper callback, which rebuilds or extends two shared lists: the raw messages and the
 * merged view rows from mergeMessage. The field action records which request is in flight, so that
 * a repeated refresh or load-more is ignored. MessageSubscriber then pushes the rows to the view
 * and clears action. unbindView persists the raw messages to the cache.
 */
package com.cynoto.gee.mvp.presenter;

import com.cynoto.domain.mapper.m.v1.MessageMapper;
import com.cynoto.domain.model.manager.ClientDataManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.pushmsg.Message;
import com.cynoto.domain.model.util.SortUtil;
import com.cynoto.gee.di.scope.PerActivity;
import com.cynoto.gee.mvp.contract.MessageCenterContract;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;
import com.cynoto.gee.mvp.view.widget.MessageViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

@PerActivity
public class MessageCenterPresenter extends BasePresenter<MessageCenterContract.View>
		implements MessageCenterContract.Presenter, MessageMapper.OnTransformData {
	
	/**
	 * Rows shown in the list. transformData replaces them on load or refresh and appends to them
	 * on load-more, and getLastMid reads the paging cursor from the last one.
	 */
	private List<MessageViewModel> messageViews = new ArrayList<MessageViewModel>();
	private final int ACTION_LOAD = 1;
	private final int ACTION_REFRESH = 2;
	private final int ACTION_LOAD_MORE = 3;
	/**
	 * Holds one of the ACTION_ codes while a server request is pending, and 0 once
	 * MessageSubscriber has handled its result or error.
	 */
	private int action;
	/**
	 * Raw server messages kept alongside the rows, so that saveMessages can write them to the
	 * cache.
	 */
	private List<Message> messages = new ArrayList<Message>();
	private MessageMapper messageMapper;
	
	
	@Inject
	MessageCenterPresenter() {
		messageMapper = new  MessageMapper();
		// Registers this presenter so that the mapper hands each parsed server list to
		// transformData.
		messageMapper.setOnTransformData(this);
	}

	@Override
	public void getInitMessageList() {
		getMessageListFromCache();
		// Set before the server call so that transformData treats the reply as a full replacement
		// rather than a further page.
		action = ACTION_LOAD;
		getMessgeListFromServer("", true);
	}

	/**
	 * 从缓存加载消息列表
	 */
	@Override
	public void getMessageListFromCache() {
		ClientDataManager.loadMessages(new CacheMessageSubscriber(false, false));
	}

	@Override
	public void getMessgeListFromServer(String lastMid, boolean showLoading) {
		String token = UserManager.getCurrentUserToken();
		addSubscription(stApi.getMessageList(token, lastMid, messageMapper, new MessageSubscriber(showLoading, true)));
	}
	
	@Override
	public void refreshMessageList() {
		// Skips the call while a refresh is already pending; MessageSubscriber resets action to 0
		// when the reply or error arrives.
		if (ACTION_REFRESH != action) {
			action = ACTION_REFRESH;
			getMessgeListFromServer("", false);
		}
	}
	
	@Override
	public void loadMoreMessageList() {
		if (ACTION_LOAD_MORE != action) {
			action = ACTION_LOAD_MORE;
			// The mid of the last loaded message is the cursor for the next page; it is null when
			// no rows are loaded yet.
			String lastMid = getLastMid();
			getMessgeListFromServer(lastMid, false);
		}
	}

	/**
	 * merge message as messageviewModel, if more than three, the other will merge
	 * 
	 * @param messages
	 */
	@Override
	public List<MessageViewModel> mergeMessage(List<Message> messages) {
		List<MessageViewModel> tmpModels = null;
		// A null or empty input returns null rather than an empty list, so callers must check for
		// null.
		if (null != messages && messages.size() > 0) {
			// Sorts the caller's list in place, so the raw list stored by transformData keeps this
			// order too.
			Collections.sort(messages, new SortUtil.SortMessageByCreateTime());

			tmpModels = new ArrayList<MessageViewModel>();

			MessageViewModel viewModel;
			ArrayList<Message> tmpMessage = new ArrayList<Message>();
			Message message;
			int type;
			for (int i = 0; i < messages.size(); i++) {
				viewModel = new MessageViewModel();
				message = messages.get(i);
				viewModel.setMessage(message);
				tmpModels.add(viewModel);
				if (i < messages.size() - 1) {
					Message messageNext = messages.get(i + 1);
					type = message.getType();
					int typeNext = messageNext.getType();
					// A run of equal types starting at i is collected in tmpMessage. With sorted
					// types A,A,A,A,B,A,A, the first four A become one row holding all four as
					// children; B is its own row; the last two A give two separate rows, because
					// runs shorter than four are listed flat.
					if (type == typeNext) {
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
						if (tmpMessage.size() < 4) {
							for (int k = 1; k < tmpMessage.size(); k++) {
								MessageViewModel viewMod = new MessageViewModel();
								viewMod.setMessage(tmpMessage.get(k));
								tmpModels.add(viewMod);
							}
						} else {
							// The run's first message keeps its own row, and the whole run, itself
							// included, becomes that row's children.
							viewModel.addChilds(tmpMessage);
						}
						// Jumps past the rest of the run, so each message lands in exactly one
						// row.
						i += tmpMessage.size() - 1;
					}
				}
			}
		}
		return tmpModels;
	}
	
	@Override
	public void saveMessages() {
		ClientDataManager.saveMessages(messages);
	}
	
	@Override
	public String getLastMid() {
		String result = null;
		// Returns null when no rows are loaded.
		if (messageViews.size() > 0) {
			MessageViewModel viewModel = messageViews.get(messageViews.size() - 1);
			// For a merged row the cursor is the last child's mid, because the row's own message
			// is the first of its run.
			if (viewModel.hasChild()) {
				result = viewModel.getMessages().get(viewModel.getChildSize() - 1).getMid();
			} else {
				result = viewModel.getMessage().getMid();
			}
		}
		return result;
	}

	@Override
	public void transformData(List<Message> messages) {
		List<MessageViewModel> tmpModels = mergeMessage(messages);
		// On load-more, and also when action is 0, the new page is appended to what is already
		// held.
		if (action == ACTION_LOAD || action == ACTION_REFRESH) {
			messageViews.clear();
			this.messages.clear();
		}
		if (messages != null) {
			this.messages.addAll(messages);
		}
		if (tmpModels != null) {
			messageViews.addAll(tmpModels);
		}
	}
	
	@Override
	public void unbindView() {
		// Writes the raw list to the cache before the mapper is dropped and the base class
		// detaches the view.
		saveMessages();
		messageMapper = null;
		super.unbindView();
	}
	
	/**
	 * 将缓存中的消息列表合并后用于初始化view
	 *
	 */
	private class CacheMessageSubscriber extends BaseSubscriber<List<Message>> {
		public CacheMessageSubscriber(boolean isShowLoading, boolean isShowErrorMsg) {
			super(isShowLoading, isShowErrorMsg);
		}

		@Override
		public void onNext(List<Message> model) {
			if (model != null && view != null) {
				List<MessageViewModel> messageViews = mergeMessage(model);
				// Cached messages fill the raw list only if nothing is held yet, so a server reply
				// that arrived first is not overwritten.
				if (messages.isEmpty()) {
					messages.addAll(model);
				}
				// A cache hit only initialises the view. It leaves messageViews untouched, so
				// getLastMid works only from server rows.
				if (messageViews != null) {
					view.initViewByMessagesCache(messageViews);
				}
			}
		}
	}
	
	/**
	 * 对加载、刷新、加载更多的消息列表数据与view的刷新操作进行处理
	 *
	 */
	public class MessageSubscriber extends BaseSubscriber<List<Message>> {
		public MessageSubscriber(boolean isShowLoading, boolean isShowErrorMsg) {
			super(isShowLoading, isShowErrorMsg);
		}
		
		@Override
		public void onError(Throwable e) {
			super.onError(e);
			if (view != null) {
				// Ends only the refresh or load-more spinner that matches the failed request; an
				// initial load has none to end.
				if (action == ACTION_REFRESH) {
					view.onRefreshFinish(false);
				} else if (action == ACTION_LOAD_MORE) {
					view.onLoadmoreFinish(false);
				}
			}
			action = 0;
		}
		
		@Override
		public void onNext(List<Message> model) {
			if (view != null) {
				// Pushes the whole accumulated row list, not just the latest page.
				if (messageViews != null) {
					view.updateMessages(messageViews);
				}
				if (action == ACTION_REFRESH) {
					view.onRefreshFinish(true);
				} else if (action == ACTION_LOAD_MORE) {
					// A null page on load-more means there are no more messages, so the view is
					// told so and the spinner ends as unsuccessful.
					if (model != null) {
						view.onLoadmoreFinish(true);
					} else {
						view.showNoMoreMessage();
						view.onLoadmoreFinish(false);
					}
				}
			}
			// Clears the in-flight marker so the next refresh or load-more is accepted.
			action = 0;
		}
	}
}

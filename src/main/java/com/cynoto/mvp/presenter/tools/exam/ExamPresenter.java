/*
 * Runs a step-by-step device examination. Steps and items are parsed from an XML resource into
 * examTerms, then the walk follows each item's next-item id. Each item goes to one of five group
 * checkers, and the walk advances one second after the checker reports back through the callback
 * methods. Items that need manual optimization are collected for the finish screen, where they can
 * be filtered by type bits or removed once optimized. prepareExamView must run before startEaxm,
 * because the walk reads examTerms and initExamItem iterates over it.
 */
package com.cynoto.mvp.presenter.tools.exam;

import android.content.res.XmlResourceParser;

import com.cynoto.GeeApp;
import com.cynoto.R;
import com.cynoto.mvp.model.ExamItem;
import com.cynoto.mvp.model.ExamTerm;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.presenter.v1.tools.exam.NetSpeedupExamPresenter;
import com.cynoto.mvp.presenter.v1.tools.exam.PerformanceExamPresenter;
import com.cynoto.mvp.presenter.v1.tools.exam.PluginExamPresenter;
import com.cynoto.mvp.presenter.v1.tools.exam.SafetyExamPresenter;
import com.cynoto.mvp.view.tools.ExamView;
import com.cynoto.util.AnalyAgent;

import java.util.ArrayList;

public class ExamPresenter extends BasePresenter<ExamView> implements OnItemExamCallback {

	/**
	 * Item types are bit flags, and an item may carry several of them. TYPE_ALL (0) means no
	 * filtering.
	 */
	public static final int TYPE_ALL = 0;
	public static final int TYPE_NET_ERROR = 1;
	public static final int TYPE_SAFTY = 2;
	public static final int TYPE_NET_SLOW = 4;
	public static final int TYPE_OPT = 8;

	/**
	 * Group ids match both the 1-based term id and each item's parentId. An item id holds its
	 * group in the hundreds place.
	 */
	private static final int GROUP_ID_WIRELESS = 1;
	private static final int GROUP_ID_NET_SPEEDUP = 2;
	private static final int GROUP_ID_PERFORMAN = 3;
	private static final int GROUP_ID_SAFETY = 4;
	private static final int GROUP_ID_PULUGIN = 5;

	/**
	 * Copied onto each item just before that item is checked.
	 */
	private boolean isWifiColsed = false; 

	/**
	 * Terms are kept in XML order. hasNextExamItem looks a term up at index id - 1, so term ids
	 * must run 1, 2, 3 in that order.
	 */
	ArrayList<ExamTerm> examTerms;

	private IExamAction wirelessPresenter;
	private IExamAction netSpeedupPresenter;
	private IExamAction performancePresenter;
	private IExamAction safetyPresenter;
	private IExamAction pluginPresenter;

	/**
	 * Items reported with status 1 that do not optimize themselves. The list is cleared, not
	 * replaced, on each run.
	 */
	ArrayList<ExamItem> optItems;

	private ExamItem currentExamItem;
	private ExamTerm currentExamTerm;

	/**
	 * examing gates every step and result. examRunId lets a delayed step from an earlier run
	 * recognise that it is stale.
	 */
	private boolean examing;
	private int examItemNum;
	private String exmaingText;
	private int examIndex;
	private int examRunId;

	/**
	 * Each checker gets the same view and this presenter as its callback.
	 */
	public ExamPresenter(ExamView mContext) {
		super(mContext);

		wirelessPresenter = new ExamWirelessPresenter(mContext, this);
		netSpeedupPresenter = new NetSpeedupExamPresenter(mContext, this);
		performancePresenter = new PerformanceExamPresenter(mContext, this);
		safetyPresenter = new SafetyExamPresenter(mContext, this);
		pluginPresenter = new PluginExamPresenter(mContext, this);

	}

	/**
	 * Attributes are read by position, not by name, so their order in the XML matters. A failure
	 * prints its stack trace and ends parsing, leaving only the terms finished so far.
	 */
	private void parseExamConfig() {
		String examStateTmp = getString(R.string.exam_item_state_ready);

		examTerms = new ArrayList<ExamTerm>();
		examItemNum = 0;
		ArrayList<ExamItem> examItems = null;
		XmlResourceParser xmlParse = null;
		ExamTerm examTerm = null;
		ExamItem itemRouterExam = null;

		try {
			xmlParse = GeeApp.getAppContext().getResources().getXml(R.xml.exam);
			xmlParse.getProperty("");
			int eventType = xmlParse.getEventType();
			while (eventType != XmlResourceParser.END_DOCUMENT) {
				String nodeName = xmlParse.getName();
				switch (eventType) {

				case XmlResourceParser.START_DOCUMENT: {

				} break;

				case XmlResourceParser.START_TAG:
					if ("step".equals(nodeName)) {
						examItems = new ArrayList<ExamItem>();
						examTerm = new ExamTerm();

						// For a step the order is name, animation, icon, id.
						String name = xmlParse.getAttributeValue(0);
						String animSource = xmlParse.getAttributeValue(1);
						String icon = xmlParse.getAttributeValue(2);
						int id = xmlParse.getAttributeIntValue(3, 0);

						examTerm.setId(id);
						examTerm.setName(name);
						examTerm.setIconSource(icon);
						examTerm.setAnimSource(animSource);

						// 0: term not started
						examTerm.setExamStatus(0);
						examTerm.setExamItemName(examStateTmp);

					} else if ("item".equals(nodeName)) {

						// The count of item tags becomes the view's maximum progress.
						examItemNum++;
						itemRouterExam = new ExamItem();
						// Position 0 is skipped. Positions 1 to 5 are item id, name, next id,
						// parent id and type.
						int itemId = xmlParse.getAttributeIntValue(1, 0);
						String itemName = xmlParse.getAttributeValue(2);
						int nextId = xmlParse.getAttributeIntValue(3, 0);
						int parentId = xmlParse.getAttributeIntValue(4, 0);
						int type = xmlParse.getAttributeIntValue(5, 0);

						itemRouterExam.setItemId(itemId);
						itemRouterExam.setNextItemId(nextId);
						itemRouterExam.setParentId(parentId);
						itemRouterExam.setItemName(itemName);
						itemRouterExam.setType(type);

					} else if ("optimize".equals(nodeName)) {
						// Applies to the item started most recently. An optimize tag before any
						// item throws inside the try and stops parsing.
						String analyzeButton = xmlParse.getAttributeValue(0);
						String analyzeText = xmlParse.getAttributeValue(1);
						String icon = xmlParse.getAttributeValue(2);

						itemRouterExam.setOptimizeIconSource(icon);
						itemRouterExam.setOptimizeContent(analyzeText);
						itemRouterExam.setOptimizeButtonName(analyzeButton);
					}
					break;

				case XmlResourceParser.END_TAG:
					if ("step".equals(nodeName)) {
						// A term is added only at its end tag, after all of its items are
						// collected.
						examTerm.setItems(examItems);
						examTerms.add(examTerm);
					} else if ("item".equals(nodeName)) {
						examItems.add(itemRouterExam);
					}
					break;
				}
				eventType = xmlParse.next();
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (xmlParse != null) {
				xmlParse.close();
			}
		}
	}

	/**
	 * Parses again on each call, which rebuilds the terms and resets the item count.
	 */
	public void prepareExamView() {
		parseExamConfig();
		if (examTerms != null && getView() != null) {
			getView().updateEaxmingView(examTerms, 0);
			getView().setMaxProgress(examItemNum);
		}
	}

	public void startEaxm() {
		examing = true;
		// Bumping the run id first makes delayed steps still pending from a previous run do
		// nothing.
		examRunId++;
		initTmpParamaters();
		initExamItem();
		initExamPresenters();
		examNextItem();
		if (getView() != null) {
			AnalyAgent.onEvent(getView().getActivityContext(), "start_examination");
		}
	}

	private void initTmpParamaters() {

		if (optItems == null) {
			optItems = new ArrayList<ExamItem>();
		} else {
			optItems.clear();
		}

		examIndex = 0;
		// A null current item makes the next hasNextExamItem call start at the first item of the
		// first term.
		currentExamItem = null;

		if (exmaingText == null) {
			exmaingText = getString(R.string.exam_examing);
		}
	}

	private void initExamPresenters() {
		wirelessPresenter.initTmpVariables();
		netSpeedupPresenter.initTmpVariables();
		performancePresenter.initTmpVariables();
		safetyPresenter.initTmpVariables();
		pluginPresenter.initTmpVariables();
	}

	/**
	 * Statuses are reset, and a pending delayed step returns early because examing is false.
	 */
	public void stopExam() {
		examing = false;
		initExamItem();
		if (getView() != null) {
			getView().updateEaxmingView(examTerms, 0);
		}
	}

	private void initExamItem() {
		for (int i = 0; i < examTerms.size(); i++) {
			ExamTerm term = examTerms.get(i);
			term.setExamStatus(0);
			ArrayList<ExamItem> items = term.getItems();
			for (int j = 0; j < items.size(); j++) {
				// -1: item not examined yet
				items.get(j).setExamStatus(-1);
			}
		}
	}

	/**
	 * Only halts the walk. Item and term statuses keep their current values.
	 */
	public void cancleEaxm() {
		examing = false;
	}

	/**
	 * Each call takes one step. It either marks the next item as in progress (status 3) and hands
	 * it to its checker, or it ends the run and shows the optimization list.
	 */
	public void examNextItem() {

		if (getView() == null || !examing) {
			return;
		}

		if (hasNextExamItem()) {

			if(isWifiColsed) {
				currentExamItem.setWifiClosed(true);
			} else {
				currentExamItem.setWifiClosed(false);
			}

			// 3: item being examined
			currentExamItem.setExamStatus(3);
			getView().updateEaxmingView(examTerms, currentExamTerm.getId() - 1);
			getView().updateEaxmingProgress(examIndex);
			getView().updateEaxmingItemName(exmaingText + " " + currentExamItem.getItemName());
			examCurrentTerm();

		} else {
			examing = false;
			getView().updateEaxmingItemName(getString(R.string.exam_finish));
			getView().showExamFinishView(optItems);
			getView().updateEaxmingView(examTerms, -1);
		}
	}

	/**
	 * This is not a pure query, because it moves the cursor and increments examIndex even when it
	 * returns false. For example, with current item 102 and next id 103 it stays in group 1 at
	 * index 2. With next id 201 it finishes the current term and jumps to term index 1, item index
	 * 0. A next id of -1 ends the walk.
	 */
	public boolean hasNextExamItem() {
		examIndex ++;
		if (currentExamItem == null) {
			currentExamTerm = examTerms.get(0);
			currentExamItem = currentExamTerm.getItems().get(0);
		} else {
			int nextItemId = currentExamItem.getNextItemId();
			if (nextItemId == -1) {
				setCurrentTermFinish();
				return false;
			}

			int parentIdOfNextItem = caculateParentId(nextItemId);
			// 在一个parent父组中
			if (currentExamItem.getParentId() == parentIdOfNextItem) {

				currentExamItem = currentExamTerm.getItems().get(caculateArrayId(nextItemId));
			} else {
				setCurrentTermFinish();
				currentExamTerm = examTerms.get(parentIdOfNextItem - 1);
				currentExamItem = currentExamTerm.getItems().get(caculateArrayId(nextItemId));
			}
		}
		setCurrentTermDoing();
		return true;
	}

	private void setCurrentTermDoing() {
		currentExamTerm.setExamStatus(1);	
	}

	private void setCurrentTermFinish() {
		currentExamTerm.setExamStatus(2);
	}

	/**
	 * Returns the hundreds place, so 305 gives group 3.
	 */
	public static int caculateParentId(int id) {
		return id / 100;
	}

	/**
	 * 根据itemId计算List id
	 * @param itemId
	 * @return
	 */
	public static int caculateArrayId(int itemId) {
		// Returns the units part minus one, so 305 gives list index 4. Items must therefore appear
		// in the XML in the order of their ids.
		return (itemId % 100) - 1;
	}

	/**
	 * Stores the status, then schedules the next step after 1000 ms. The captured runId drops the
	 * step if startEaxm has started another run in the meantime.
	 */
	protected void onItemExamResult(int checkStatus) {
		if (!examing) {
			return;
		}
		currentExamItem.setExamStatus(checkStatus);
		// 1: item needs optimization
		if (checkStatus == 1 && !currentExamItem.isAutoOptimize()) {
			optItems.add(currentExamItem);
		}

		final int runId = examRunId;
		GeeApp.getInstance().getHandler().postDelayed(new Runnable() {

			@Override
			public void run() {
				if (runId == examRunId) {
					examNextItem();
				}
			}
		}, 1000);
	}

	/**
	 * Dispatches on the item's parent id. An id outside 1 to 5 matches no case, so no checker is
	 * called.
	 */
	protected void examCurrentTerm() {
		int termId = currentExamItem.getParentId();

		switch (termId) {
		case GROUP_ID_WIRELESS: {
			wirelessPresenter.check(currentExamItem);
		} break;

		case GROUP_ID_NET_SPEEDUP: {
			netSpeedupPresenter.check(currentExamItem);
		} break;

		case GROUP_ID_PERFORMAN: {
			performancePresenter.check(currentExamItem);
		} break;

		case GROUP_ID_SAFETY: {
			safetyPresenter.check(currentExamItem);
		} break;

		case GROUP_ID_PULUGIN: {
			pluginPresenter.check(currentExamItem);
		} break;
		}
	}

	/**
	 * 优化调用该方法
	 * @param examItem
	 */
	public void optimizeItem(ExamItem examItem) {
		// Item 103 in the wireless group opens a dialog instead of going to its checker.
		switch (examItem.getParentId()) {
		case GROUP_ID_WIRELESS: {
			if (examItem.getItemId() == 103) {
				getView().showLink5GTipDialog(examItem.getItemId());
			}else {
				wirelessPresenter.optimize(examItem);
			}
		}
		break;

		case GROUP_ID_NET_SPEEDUP: {
			netSpeedupPresenter.optimize(examItem);
		}
		break;

		case GROUP_ID_PERFORMAN: {
			performancePresenter.optimize(examItem);
		}
		break;

		case GROUP_ID_SAFETY: {
			safetyPresenter.optimize(examItem);
		} break;

		case GROUP_ID_PULUGIN: {
			pluginPresenter.optimize(examItem);
		} break;
		}
	}

	@Override
	public void onItemCheckFinish(int status) {
		onItemExamResult(status);
	}

	@Override
	public void onOptimizeSuccess(int itemId) {
		removeOptItem(itemId);
		if (getView() != null) {
			getView().updateOptimView(optItems);
		}
	}

	@Override
	public void onIgnoreCheck(int status) {
		onItemExamResult(status);
	}

	/**
	 * Only the first item with a matching id is removed.
	 */
	private void removeOptItem(int itemId) {
		for (int i = 0; i < optItems.size(); i++) {
			if (optItems.get(i).getItemId() == itemId) {
				optItems.remove(i);
				break;
			}
		}
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public ArrayList<ExamItem> getOptmItemAll() {
		return optItems;
	}

	/**
	 * An item matches only when it has every requested bit. A type of 6 matches a request for 2 or
	 * for 4, but a request for 6 needs both bits. TYPE_ALL returns the live list, and other types
	 * return a new list.
	 */
	public ArrayList<ExamItem> getOptmItemByType(int type) {

		ArrayList<ExamItem> types;

		if (type == TYPE_ALL) {
			types = optItems;
		} else {
			types = new ArrayList<ExamItem>();
			for (int i = 0; i < optItems.size(); i++) {
				int itmeType = optItems.get(i).getType();
				if ((itmeType & type) == type) {
					types.add(optItems.get(i));
				}
			}
		}

		return types;
	}

	/**
	 * Counts with the same all-bits rule that getOptmItemByType uses.
	 */
	public int getOptmItemNumByType(int type) {

		int reslut = 0;

		if (type == TYPE_ALL) {
			reslut = optItems.size();
		} else {
			for (int i = 0; i < optItems.size(); i++) {
				int itmeType = optItems.get(i).getType();
				if ((itmeType & type) == type) {
					reslut ++;
				}
			}
		}

		return reslut;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The checkers' temporary state is reset before the references are dropped.
		initExamPresenters();
		destroyPresenter();
		examing = false;
	}

	private void destroyPresenter() {

		wirelessPresenter = null;
		netSpeedupPresenter = null;
		performancePresenter = null;
		safetyPresenter = null;
		pluginPresenter = null;
	}

	/**
	 * Takes effect from the next item the walk picks up.
	 */
	public void setWifiColsed(boolean wifiColsed) {
		this.isWifiColsed = wifiColsed;
	}
}

/*
 * Runs a step-by-step device exam from the exam XML resource. Steps become ExamTerm groups holding
 * ExamItem entries, and items are linked through their next-item ids. Each item is sent to the
 * group presenter chosen by its parent id, which reports back through onItemCheckFinish. The
 * result is stored, and the next item is started one second later on the application handler.
 * Failed items are collected for manual optimization. prepareExamView must run before startEaxm or
 * stopExam, because both walk examTerms.
 */
package com.cynoto.mvp.presenter.v1.tools.exam;

import android.content.res.XmlResourceParser;

import com.cynoto.GeeApplication;
import com.cynoto.R;
import com.cynoto.gee.util.ResUtil;
import com.cynoto.mvp.model.ExamItem;
import com.cynoto.mvp.model.ExamTerm;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.presenter.tools.exam.OnItemExamCallback;
import com.cynoto.mvp.view.tools.ExamView;
import com.cynoto.util.AnalyAgent;

import java.util.ArrayList;

public class ExamPresenter extends BasePresenter<ExamView> implements OnItemExamCallback {

	/**
	 * Bit flags tested against an item's type, so one item can belong to several categories;
	 * TYPE_ALL means no filter.
	 */
	public static final int TYPE_ALL = 0;
	public static final int TYPE_NET_ERROR = 1;
	public static final int TYPE_SAFTY = 2;
	public static final int TYPE_NET_SLOW = 4;
	public static final int TYPE_OPT = 8;
	/**
	 * Groups in XML order; hasNextExamItem finds group n at index n - 1.
	 */
	ArrayList<ExamTerm> examTerms;
	/**
	 * Failed items that need manual optimization, cleared at each start.
	 */
	ArrayList<ExamItem> optItems;
	private ExamTerm currentExamTerm;
	private ExamItem currentExamItem;
	private String exmaingText;
	/**
	 * Raised on every hasNextExamItem call in a run and sent to the view as the progress value.
	 */
	private int examIndex;
	private int examItemNum;
	private boolean examing;//是否正在检测中
	/**
	 * Raised by each start; a delayed continuation runs only if the round has not changed since it
	 * was scheduled.
	 */
	private int examRound;
	private boolean isWifiColsed = false;

	ArrayList<Integer> optItemTypeNum;


	private static final int GROUP_ID_WIRELESS = 1;
	private static final int GROUP_ID_NET_SPEEDUP = 2;
	private static final int GROUP_ID_PERFORMAN = 3;
	private static final int GROUP_ID_SAFETY = 4;
	private static final int GROUP_ID_PULUGIN = 5;

	private com.cynoto.mvp.presenter.tools.exam.IExamAction wirelessPresenter;
	private com.cynoto.mvp.presenter.tools.exam.IExamAction netSpeedupPresenter;
	private com.cynoto.mvp.presenter.tools.exam.IExamAction performancePresenter;
	private com.cynoto.mvp.presenter.tools.exam.IExamAction safetyPresenter;
	private com.cynoto.mvp.presenter.tools.exam.IExamAction pluginPresenter;

	public ExamPresenter(ExamView mContext) {
		super(mContext);
		wirelessPresenter = new WirelessExamPresenter(mContext, this);
		netSpeedupPresenter = new NetSpeedupExamPresenter(mContext, this);
		performancePresenter = new PerformanceExamPresenter(mContext, this );
		safetyPresenter = new SafetyExamPresenter(mContext, this );
		pluginPresenter = new PluginExamPresenter(mContext, this );
	}

	public int getExamItemNum() {
		return examItemNum;
	}

	/**
	 * Reads attributes by position, not by name, so the attribute order in the XML must stay
	 * fixed.
	 */
	private void parseExamConfig() {
		ExamTerm examTerm = null;
		ExamItem item = null;
		final String examStateTmp =  getString(R.string.exam_item_state_ready);
		examTerms = new ArrayList<>();
		examItemNum = 0;
		ArrayList<ExamItem> items = null;

		XmlResourceParser xr = null;
		try {
			xr = GeeApplication.getAppContext().getResources().getXml(R.xml.exam);
			xr.getProperty("");
			int xmlEventType = xr.getEventType();
			while (xmlEventType != XmlResourceParser.END_DOCUMENT) { //文档末尾
				String nodeName = xr.getName();
				switch (xmlEventType) {
					// Closing a step stores the finished group, and closing an item appends it to
					// the open step's list.
					case XmlResourceParser.END_TAG://标签结束，即退出上一级标签
						if ("step".equals(nodeName)) {
							examTerm.setItems(items);
							examTerms.add(examTerm);
						} else if ("item".equals(nodeName)) {
							items.add(item);
						}
						break;
					case XmlResourceParser.START_TAG://节点开始

						if ("step".equals(nodeName)) {
							items = new ArrayList<>();
							examTerm = new ExamTerm();
							// Step attributes in order: name, animation, icon, numeric id; the id
							// defaults to 0 if unreadable.
							String name = xr.getAttributeValue(0);
							String animSource = xr.getAttributeValue(1);
							String icon = xr.getAttributeValue(2);
							int id = xr.getAttributeIntValue(3,0);

							examTerm.setId(id);
							examTerm.setName(name);
							examTerm.setIconSource(icon);
							examTerm.setAnimSource(animSource);
							examTerm.setExamStatus(ExamTerm.STAT_INIT);
							examTerm.setExamItemName(examStateTmp);

						} else if ("item".equals(nodeName)) {
							// The total item count becomes the progress bar maximum.
							++examItemNum;
							item = new ExamItem();
							// Item attribute 0 is not read; 1 to 5 hold id, name, next id, parent
							// id and type.
							int itemId = xr.getAttributeIntValue(1,0);
							String itemName = xr.getAttributeValue(2);
							int nextId = xr.getAttributeIntValue(3,0);
							int parentId = xr.getAttributeIntValue(4,0);
							int type = xr.getAttributeIntValue(5,0);

							item.setItemId(itemId);
							item.setNextItemId(nextId);
							item.setParentId(parentId);
							item.setItemName(itemName);
							item.setType(type);

						} else if ("optimize".equals(nodeName)) {
							// Applies to the item still open, so an optimize tag must sit inside
							// its item element.
							String analyzeButton = xr.getAttributeValue(0);
							String analyzeText = xr.getAttributeValue(1);
							String icon = xr.getAttributeValue(2);
							item.setOptimizeIconSource(icon);
							item.setOptimizeContent(analyzeText);
							item.setOptimizeButtonName(analyzeButton);
						}
						break;
				}
				xmlEventType = xr.next();//调到下一个标签
			}
		} catch (Exception e) {
			// A parse failure is only logged, leaving whatever steps were read before it.
			e.printStackTrace();
		} finally {
			if (xr != null) {
				xr.close();
			}
		}
	}


	/**
	 * 获得检查项
	 */
	public void prepareExamView() {
		parseExamConfig();
		if (examTerms != null && getView() != null) {
			getView().updateEaxmingView(examTerms, 0);
			getView().setMaxProgress(examItemNum);
		}
	}


	/**
	 * Order matters: clear run state, reset statuses, reset the group presenters, then start the
	 * first item.
	 */
	public void startEaxm() {
		examing = true;
		++examRound;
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
			optItems = new ArrayList<>();
		} else {
			optItems.clear();
		}
		// Starts at 0 so the first hasNextExamItem call reports progress 1; a null current item
		// makes it start from the first group.
		examIndex = 0;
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
	 * Clearing examing makes any pending continuation return at once in examNextItem.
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
			ExamTerm examTerm = examTerms.get(i);
			examTerm.setExamStatus(ExamTerm.STAT_INIT);
			ArrayList<ExamItem> items = examTerm.getItems();
			for (int j = 0; j < items.size(); j++) {
				ExamItem examItem = items.get(j);
				examItem.setExamStatus(ExamItem.EXAM_INIT);
			}
		}
	}

	public void cancleEaxm() {
		examing = false;
	}


	/**
	 * 检测下一项
	 */
	public void examNextItem() {
		// Also stops an exam that was cancelled or stopped.
		if (getView() == null || !examing)
			return;
		if (hasNextExamItem()) {
			// The current Wi-Fi closed flag is copied onto each item before its check starts.
			if (isWifiColsed) {
				currentExamItem.setWifiClosed(true);
			} else {
				currentExamItem.setWifiClosed(false);
			}
			currentExamItem.setExamStatus(ExamItem.EXAM_DOING);
			// 更新检测进度条及动画
			getView().updateEaxmingView(examTerms, currentExamTerm.getId() - 1);
			getView().updateEaxmingProgress(examIndex);
			ResUtil.getResIdentifierString(currentExamItem.getItemName());
			// 更新当前检测项名称
			getView().updateEaxmingItemName(exmaingText + " " + getView().getActivityContext().getResources().getString(
					ResUtil.getResIdentifierString(currentExamItem.getItemName())));
			// 开始检测
			examCurrentTerm();
		} else {
			// 更新结果，检测结束
			examing = false;
			getView().updateEaxmingItemName(getString(R.string.exam_finish));
			getView().showExamFinishView(optItems);
			getView().updateEaxmingView(examTerms, -1);
		}
	}

	/**
	 * Moves the current term and item forward as a side effect, not just a query. At the end it
	 * marks the last group finished and returns false, after examIndex has still been raised.
	 */
	public boolean hasNextExamItem() {
		examIndex++;
		if (currentExamItem == null) {
			currentExamTerm = examTerms.get(0);
			currentExamItem = currentExamTerm.getItems().get(0);
		} else {
			int nextItemId = currentExamItem.getNextItemId();
			// -1 as next id marks the end of the chain.
			if (nextItemId == -1) {// next为-1代表没有下一项，检测结束
				setCurrentTermFinish();
				return false;
			}
			// 判断是否在同组内，是：返回当前组和item
			// 不在同组内则标记当前组为完成状态，找到下一组的Items并取出对应的item
			int parentIdOfNextItem = caculateParentId(nextItemId);
			if (currentExamItem.getParentId() == parentIdOfNextItem) {
				currentExamItem = currentExamTerm.getItems().get(caculateArrayId(nextItemId));
			} else {
				setCurrentTermFinish();
				// Otherwise the old group is marked finished and the new group is found by
				// position.
				currentExamTerm = examTerms.get(parentIdOfNextItem - 1);
				currentExamItem = currentExamTerm.getItems().get(caculateArrayId(nextItemId));
			}
		}
		setCurrentTermDoing();
		return true;
	}

	private void setCurrentTermDoing() {
		currentExamTerm.setExamStatus(ExamTerm.STAT_EXAMING);
	}

	private void setCurrentTermFinish() {
		currentExamTerm.setExamStatus(ExamTerm.STAT_FINISH);
	}

	/**
	 * 通过ItemId计算ItemId所属组的GroupId
	 */
	static public int caculateParentId(int id) {

		// Example: 405 / 100 = 4, the safety group.
		return id / 100;
	}

	/**
	 * 通过ItemId计算ItemId在含有数组中的索引
	 */
	static public int caculateArrayId(int id) {
		// Example: 405 % 100 - 1 = 4, the fifth item in its group; ids ending in 00 give -1.
		return id % 100 - 1 ;
	}


	/**
	 * 处理当前检测项的检测结果，并继续检测下一项
	 */
	protected void onItemExamResult(int checkStatus) {
		if (!examing)
			return;
		// A not-pass result is kept for manual optimization only when the item does not optimize
		// itself.
		currentExamItem.setExamStatus(checkStatus);
		//需要优化项
		if (checkStatus == ExamItem.EXAM_NOT_PASS && !currentExamItem.isAutoOptimize())  optItems.add(currentExamItem);
		//主进程延时1s后进行继续检测
		final int round = examRound;
		// The continuation is posted after one second; if a restart raised examRound in the
		// meantime, the old continuation does nothing.
		GeeApplication.getInstance().getHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (round == examRound)
					examNextItem();
			}
		}, 1000);
	}

	/**
	 * 检测当前检查项
	 */
	protected void examCurrentTerm() {
		// An item whose parent id matches no group starts no check, so no result comes back for
		// it.
		switch (currentExamItem.getParentId()) {

			case GROUP_ID_WIRELESS:
				wirelessPresenter.check(currentExamItem);
				break;
			case GROUP_ID_NET_SPEEDUP:
				netSpeedupPresenter.check(currentExamItem);
				break;
			case GROUP_ID_PERFORMAN:
				performancePresenter.check(currentExamItem);
				break;
			case GROUP_ID_SAFETY:
				safetyPresenter.check(currentExamItem);
				break;
			case GROUP_ID_PULUGIN:
				pluginPresenter.check(currentExamItem);
				break;
		}

	}

	/**
	 * 优化指定项目
	 */
	public void optimizeItem(ExamItem examItem) {
		switch (examItem.getParentId()) {

			case GROUP_ID_WIRELESS:
				// The router-signal item shows a 5G tip dialog with the item id instead of running
				// the wireless optimization.
				if (examItem.getItemId() == com.cynoto.mvp.presenter.tools.exam.IExamAction.ITEM_ROUTER_SIGNAL) {
					getView().showLink5GTipDialog(examItem.getItemId());
				} else {
					wirelessPresenter.optimize(examItem);
				}
				break;
			case GROUP_ID_NET_SPEEDUP:
				netSpeedupPresenter.optimize(examItem);
				break;
			case GROUP_ID_PERFORMAN:
				performancePresenter.optimize(examItem);
				break;
			case GROUP_ID_SAFETY:
				safetyPresenter.optimize(examItem);
				break;
			case GROUP_ID_PULUGIN:
				pluginPresenter.optimize(examItem);
				break;
		}
	}

	/**
	 * 检测回调
	 *
	 * @param status 检测结果
	 */
	@Override
	public void onItemCheckFinish(int status) {
		// Group presenters report check results here; each result moves the exam forward.
		onItemExamResult(status);
	}

	/**
	 * 优化成功回调
	 *
	 * @param itemId 已优化项目的id
	 */
	@Override
	public void onOptimizeSuccess(int itemId) {
		// Only the optimized item's id is needed to drop it from the list shown by the view.
		removeOptItem(itemId);
		if (getView() != null) {
			getView().updateOptimView(optItems);
		}
	}


	@Override
	public void onIgnoreCheck(int status) {
		// A skipped check is recorded just like a finished one.
		onItemExamResult(status);
	}

	private void removeOptItem(int itemId) {
		// Removes only the first item with a matching id.
		for (int i = 0; i < optItems.size(); i++) {
			ExamItem examItem = optItems.get(i);
			if (examItem.getItemId() == itemId) {
				optItems.remove(i);
				break;
			}
		}
	}

	public ArrayList<ExamItem> getOptmItemAll() {
		return optItems;
	}

	public ArrayList<ExamItem> getOptmItemByType(final int type) {
		ArrayList<ExamItem> evenItem;
		if (type == TYPE_ALL) {
			// Returns the live list itself, so later changes to it show in the caller's reference.
			evenItem = optItems;
		} else {
			evenItem = new ArrayList<>();
			for (int i = 0; i < optItems.size(); i++) {
				int itmeType = optItems.get(i).getType();
				// Example: an item of type 6 matches TYPE_SAFTY (2) and TYPE_NET_SLOW (4) but not
				// TYPE_OPT (8).
				if ((itmeType & type) == type) {
					evenItem.add(optItems.get(i));
				}
			}
		}

		return evenItem;
	}

	public int getOptmItemNumByType(final int type) {
		int reslut = 0 ;
		// Counts the items getOptmItemByType would return for the same type.
		if (type == TYPE_ALL) {
			 reslut = optItems.size();
		} else {
			for (int i = 0; i < optItems.size(); i++) {
				int itmeType = optItems.get(i).getType();
				if ((itmeType & type) == type) {
					reslut++;
				}
			}
		}

		return reslut;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Resets the group presenters' per-run variables before dropping the references.
		initExamPresenters();
		destroyPresenter();
		examing = false;
	}


	private void destroyPresenter(){
		wirelessPresenter = null;
		netSpeedupPresenter = null;
		performancePresenter = null;
		safetyPresenter = null;
		pluginPresenter = null;
	}

	/**
	 * Applied to items as examNextItem starts them, so an item already running keeps its old flag.
	 */
	public void setWifiColsed(boolean wifiColsed) {
		isWifiColsed = wifiColsed;
	}


}

/*
 * Lets the user choose which tools are quick tools and saves that choice. On construction it takes
 * the full tool list from the QuickToolsManager singleton. When the manager has none, it parses
 * the bundled default XML and caches the result there, then builds a list with every tool
 * unselected. The view passes the saved mark ids to updateSelectedTools, which marks the matches
 * and hands the list back. saveQuickToolsConfig sends the chosen ids to the server; on success the
 * manager is refreshed, the change is broadcast and the view is told to close.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.res.XmlResourceParser;

import com.cynoto.GeeApplication;
import com.cynoto.R;
import com.cynoto.domain.model.RouterTool;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.gee.di.scope.PerActivity;
import com.cynoto.gee.mvp.contract.QuickToolSettingContract;
import com.cynoto.gee.mvp.model.managers.QuickToolsManager;
import com.cynoto.gee.mvp.presenter.broadcast.LocalBroadcast;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**  
 * -快捷工具设置 presenter类
 */
@PerActivity
public class QuickToolSettingPresenter extends BasePresenter<QuickToolSettingContract.View> implements QuickToolSettingContract.Presenter {

	/** 保存快捷工具设置  **/
	private static final int SAVE_QUICKTOOLS_SETTING = 0;

	/** 保存的工具 markid 集合  **/
	private List<String> selectedMarkIds;
	
	/** 全部工具副本，用于标记选中状态 **/
	private List<RouterTool> allQuickTools;
	
	/** 从xml解析出的所有工具 **/
	private List<RouterTool> alltools;

	/**
	 * Runs before dependency injection sets the fields inherited from BasePresenter, so this setup
	 * work uses only the singletons and resources and never stApi.
	 */
	@Inject
	public QuickToolSettingPresenter() {
		initAllQuickTools();
	}

	/**
	 * A later presenter finds the list already cached in the manager and skips parsing the XML.
	 */
	private void initAllQuickTools() {
		alltools=QuickToolsManager.getInstance().getAllQuickTools();
		if(alltools==null){
			parseDatas(R.xml.default_quick_tools);
			QuickToolsManager.getInstance().setAllQuickTools(alltools);
		}
		getSlectedQuickPluginsFromDatabase();
	}
	
	/** 复制所有工具并重置选中状态 **/
	private void getSlectedQuickPluginsFromDatabase() {
		// Arrays.asList over a new array gives a fixed-size list of nulls as long as alltools.
		// Collections.copy needs a destination at least that long, or it throws
		// IndexOutOfBoundsException.
		allQuickTools = Arrays.asList(new RouterTool[alltools.size()]);
		Collections.copy(allQuickTools, alltools);
		// Clearing every flag gives updateSelectedTools a known starting point before it marks the
		// saved ids.
		for (RouterTool temp : allQuickTools) {
            temp.setSelected(false);
        }
	}
	
	@Override
	public void updateSelectedTools(List<String> seletcdMarkIds) {
		// Marks each tool whose mark id is in the given list; ids with no match are ignored, and
		// duplicates just set the same flag again. For example, ids [a, c] over tools a, b, c
		// select a and c and leave b false.
		if (seletcdMarkIds != null && allQuickTools!=null) {
			for (String markId : seletcdMarkIds) {
				for (RouterTool temp : allQuickTools) {
					if (markId.equals(temp.getMarkId())) {
						temp.setSelected(true);
					}
				}
			}
		}
		// The view is notified even when the ids were null, so it still gets the full list with
		// nothing selected.
		if (view != null) {
			view.notifyAllToolDatasLoaded(allQuickTools,-1);
		}
	}
	
	@Override
	public void getQuickToolsFromServer() {	}

	@Override
	public void saveQuickToolsConfig(List<String> selectedMarkIds, boolean isSync2OtherHiRouters) {
		if (selectedMarkIds != null) {
			// Kept so onActionSuccess can refresh the manager with exactly the ids that were sent.
			this.selectedMarkIds = selectedMarkIds;
			// The sync flag is sent as the string "1" for true and "0" for false. A null id list
			// skips the request entirely.
			stApi.setQuickToolsSettings(UserManager.getCurrentUserToken(),
					RouterManager.getCurrentRouterId(), isSync2OtherHiRouters ? "1" : "0", selectedMarkIds,
					null, new ActionSubscriber(SAVE_QUICKTOOLS_SETTING, true, false));
		}
	}
	
	/**
	 * 解析xml方法
	 * @param xmlId  解析xml的id
	 */
	private void parseDatas(int xmlId){
		// A fresh list on each call, so the result holds only the items parsed from this resource.
		alltools = new ArrayList<RouterTool>();
		RouterTool quickTool =null;
		XmlResourceParser parser = null;
		try {  
			parser = GeeApplication.getInstance().getResources().getXml(xmlId);  
			int parserEvent = parser.getEventType();  
			while(parserEvent != XmlPullParser.END_DOCUMENT){   
				String tagName = parser.getName();  
				switch(parserEvent){  
				case XmlPullParser.START_TAG:  
					// An item start tag begins a new tool, and the child tags that follow fill its
					// fields by reading their text with nextText. The matching item end tag
					// appends the finished tool.
					if("item".equals(tagName)) {
						quickTool= new RouterTool();
					}else if("mark_id".equals(tagName)){
						quickTool.setMarkId(parser.nextText());  
					}else if("name".equals(tagName)){
						quickTool.setName(parser.nextText());  
					}else if("icon".equals(tagName)){
						quickTool.setIcon(parser.nextText());  
					}else if("constant".equals(tagName)){
					}else if("tooldes".equals(tagName)){
						quickTool.setToolDes(parser.nextText());
					}else if("isdefaulttool".equals(tagName)){
						quickTool.setDefaultTool(parser.nextText());
					}
					break;  
				case XmlPullParser.END_TAG:  
					if("item".equals(tagName)){  
						alltools.add(quickTool);
					}  
					break;  
				default:
					break;  
				}  
				parserEvent = parser.next();  
			}  
		} catch (Exception e) {  
			// Any read or parse error is printed and ends the loop, leaving alltools with the
			// items added so far.
			e.printStackTrace();  
		} finally {
			// Closed in finally so the resource parser is released on both success and failure.
			if (parser != null) {
				parser.close();
			}
		}  
	}
	
	@Override
	protected void onActionError(int action, Throwable t) {
		switch (action) {
		case SAVE_QUICKTOOLS_SETTING: {
			if (view != null) {
				view.showErrorMsg(R.string.activit_quick_tool_settings_savefail);
			}
			break;
		}
		default:
			break;
		}
	}


	@Override
	protected <T> void onActionSuccess(int action, T t) {
		switch (action) {
		case SAVE_QUICKTOOLS_SETTING: {
			// Runs only after the server confirms the save, so the cached selection and the
			// broadcast match what was stored.
			QuickToolsManager.getInstance().refreshSeletedDatasByMarkIds(selectedMarkIds);
			LocalBroadcast.dispatchQuickPluginsChanged();
			if (view != null) {
				view.showSuccessMsg(R.string.activit_quick_tool_settings_savesucess);
				view.closeView();
			}
			break;
		}
		default:
			break;
		}
	}

}

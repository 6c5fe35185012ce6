/*
 * Binds each RouterTool to a QuickRouterToolView with its resolved name and icon and a checked
 * state taken from isSelected. It also offers two queries over the current list: how many tools
 * are selected, and their mark ids. The selection is kept in the RouterTool objects themselves, so
 * a view's checkbox follows a change only after that row is bound again.
 */
package com.cynoto.gee.mvp.view.adapter;

import android.content.Context;

import com.cynoto.R;
import com.cynoto.domain.model.RouterTool;
import com.cynoto.gee.mvp.view.widget.QuickRouterToolView;
import com.cynoto.support.adapter.superadapter.SuperAdapter;
import com.cynoto.support.adapter.superadapter.internal.SuperViewHolder;
import com.cynoto.support.uitl.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class QuickToolManagerAdapter extends SuperAdapter<RouterTool> {

    public QuickToolManagerAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, final RouterTool item) {
        if(item == null){
            return;
        }else {

            QuickRouterToolView  mQt = (QuickRouterToolView) holder.getView(R.id.rtv_item_quickroutertool_manager_activity_quicktool);

            int toolName = ResourceUtils.getStringId(mContext,item.getName());
            mQt.setSystemToolName(toolName);

            int icon = ResourceUtils.getDrawableId(mContext,item.getIcon());
            mQt.setSystemToolIconRes(icon);

            // The checked state is copied from the model on each bind. It is not read back from
            // the view.
            mQt.setIsChecked(item.isSelected());



        }
    }


    /**
     * Counts the tools whose isSelected is true. The result is 0 when the list is null or empty.
     */
    public int countSlected(){
        int count = 0;
        if(getList()!= null){
            for (RouterTool routerTool : getList()) {
                if(routerTool.isSelected()){
                    count++;
                }

            }
        }
        return count;
    }

    /**
     * Returns null when getList() is null, and an empty list when nothing is selected. Mark ids
     * come in list order: tools A (selected), B and C (selected) give [A's markId, C's markId].
     */
    public List<String> getSlectedTools(){
        List<String> mSelected = null;
        if(getList()!= null){
            mSelected = new ArrayList<String>();
            for (RouterTool routerTool : getList()) {
                if(routerTool.isSelected()){
                    mSelected.add(routerTool.getMarkId());
                }

            }
        }

        return mSelected;
    }

}

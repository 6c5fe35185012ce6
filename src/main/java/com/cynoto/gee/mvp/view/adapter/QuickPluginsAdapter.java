/*
 * Deprecated adapter that fills one RouterToolView per RouterTool. The tool's name and icon fields
 * are resource names that ResourceUtils turns into string and drawable ids, and the tool's status
 * message is shown as the view's tip.
 */
package com.cynoto.gee.mvp.view.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.cynoto.R;
import com.cynoto.domain.model.RouterTool;
import com.cynoto.gee.mvp.view.widget.RouterToolView;
import com.cynoto.support.adapter.superadapter.SuperAdapter;
import com.cynoto.support.adapter.superadapter.internal.SuperViewHolder;
import com.cynoto.support.uitl.ResourceUtils;

@Deprecated
public class QuickPluginsAdapter extends SuperAdapter<RouterTool> {
    /**
     * 监听回调接口
     */
    public interface OnClickedListner{
        void itemClicked(RouterTool routerTool);
    }



    public QuickPluginsAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, final RouterTool item) {
        if(item == null){
            return;
        }else {

                RouterToolView rtv = (RouterToolView)holder.getView(R.id.rtv_item_router_tool_fragment_quicktool);

                // The view receives the resolved resource id, not the raw name string.
                int toolName = ResourceUtils.getStringId(mContext,item.getName());
                rtv.setSystemToolName(toolName);

                int icon = ResourceUtils.getDrawableId(mContext,item.getIcon());
                rtv.setSystemToolIconRes(icon);


                // An empty or null status sets the tip to "", so a reused view does not show
                // another tool's tip.
                if(!TextUtils.isEmpty(item.getStatusMsg())){
                    rtv.setSystemToolTip(item.getStatusMsg());
                }else{
                    rtv.setSystemToolTip("");
                }


        }
    }

}

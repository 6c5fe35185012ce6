/*
 * Deprecated adapter that binds a RouterTool to a row with a RouterToolView icon and separate name
 * and description text views. Remote tools take their name and icon URL straight from the model.
 * Local tools resolve resource names to ids through ResourceUtils.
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
public class RouterToolsAdapter extends SuperAdapter<RouterTool> {
    /**
     * 监听回调接口
     */
    public interface OnClickedListner{
        void itemClicked(RouterTool routerTool);
    }



    public RouterToolsAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, final RouterTool item) {
        if(item == null){
            return;
        }else {

            RouterToolView rtv = (RouterToolView)holder.getView(R.id.rtv_item_router_tool_fragment_icon);
            // Remote tools load their icon from a URL. Local tools use a drawable id, so the two
            // kinds set the icon through different view methods.
            if(item.isRemoteFunction()) {
                holder.setText(R.id.tv_item_router_tool_fragment_toolname,item.getRemoteName());
                rtv.setSystemToolIconUrl(item.getRemoteIconUrl());

            }else{
                int toolName = ResourceUtils.getStringId(mContext,item.getName());
                holder.setText(R.id.tv_item_router_tool_fragment_toolname,toolName);

                int icon = ResourceUtils.getDrawableId(mContext,item.getIcon());
                rtv.setSystemToolIconRes(icon);
            }


            // An empty or null status clears the tip to "", so a reused view does not keep another
            // tool's tip.
            if(!TextUtils.isEmpty(item.getStatusMsg())){
                rtv.setSystemToolTip(item.getStatusMsg());
            }else{
                rtv.setSystemToolTip("");
            }

            // A resolved id of 0 skips the description, and the text view then keeps whatever it
            // showed before.
            int toolDes = ResourceUtils.getStringId(mContext,item.getToolDes());
            if(toolDes != 0) {
                holder.setText(R.id.tv_item_router_tool_fragment_tooldes, toolDes);
            }

        }
    }


}

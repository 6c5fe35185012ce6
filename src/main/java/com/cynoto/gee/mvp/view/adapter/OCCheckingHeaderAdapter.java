/*
 * Wraps the checking list adapter with one header row and no footer. The header shows the router
 * name, three status icons, an optional tip and a clickable service icon and text. The caller
 * pushes state into fields through the setters, and each setter calls notifyDataSetChanged so the
 * header rebinds from those fields. After notifyTotalCheckingFinish the header swaps the icon row
 * for the router name and a finish message.
 */
package com.cynoto.gee.mvp.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.h6ah4i.android.widget.advrecyclerview.headerfooter.AbstractHeaderFooterWrapperAdapter;
import com.cynoto.R;
import com.cynoto.gee.mvp.view.widget.OCCheckingTopIcon;

/**
 * 路由器一键检测的头部、尾部adapter
 */

public class OCCheckingHeaderAdapter extends AbstractHeaderFooterWrapperAdapter<OCCheckingHeaderAdapter.HeaderViewHolder, OCCheckingHeaderAdapter.FooterViewHolder>
        implements View.OnClickListener {
    String routerName;
    OnListItemClickMessageListener mOnItemClickListener;
    /**
     * String resource id for the tip; 0 means none has been set and binding leaves the tip text
     * alone.
     */
    int checkingTipRes;
    boolean isShowTip;
    /**
     * Status codes handed unchanged to OCCheckingTopIcon.setDrawStatus; each is 0 until its setter
     * runs.
     */
    private int lanStatus = 0;
    private int netSetStatus = 0;
    private int wirelessStatus = 0;
    private Context context;
    private OnHeaderRightClickLinstner onHeaderRightClickLinstner;
    /**
     * This class only ever sets it to true, so the finished layout stays once shown.
     */
    private boolean isTotalCheckingFinish=false;

    public OCCheckingHeaderAdapter(Context context, String routerName, RecyclerView.Adapter adapter, OnListItemClickMessageListener clickListener) {
        this.context = context;
        // The wrapped adapter supplies every row after the header.
        setAdapter(adapter);
        mOnItemClickListener = clickListener;
        this.routerName = routerName;
    }


    @Override
    public void onClick(View v) {
    }

    /**
     * 创建头部的viewholder
     */
    @Override
    public HeaderViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        final View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.header_occhecking_activity, parent, false);

        final HeaderViewHolder vh = new HeaderViewHolder(v);

        // The header's click handler is registered only when an item click listener was given.
        if (mOnItemClickListener != null) {
            vh.itemView.setOnClickListener(this);
        }

        return vh;
    }

    /**
     * 不使用底部view
     */
    @Override
    public FooterViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        // getFooterItemCount returns 0, so no footer holder is asked for.
        return null;
    }

    /**
     * 绑定头部view
     */
    @Override
    public void onBindHeaderItemViewHolder(HeaderViewHolder holder, int localPosition) {
        TextView tip = (TextView) holder.itemView.findViewById(R.id.tv_occhecking_activity_checking_notice);
        ImageView icon = (ImageView) holder.itemView.findViewById(R.id.iv_router_checking_error_toptitle_image);
        TextView serviceText = (TextView) holder.itemView.findViewById(R.id.tv_router_checking_error_toptitle_text);
        LinearLayout mIconContrainer= (LinearLayout) holder.itemView.findViewById(R.id.ll_header_occhecking_iconcontrainer);
        OCCheckingTopIcon lan = (OCCheckingTopIcon) holder.itemView.findViewById(R.id.occti_header_occhecking_lanicon);
        OCCheckingTopIcon net = (OCCheckingTopIcon) holder.itemView.findViewById(R.id.occti_header_occhecking_netseticon);
        OCCheckingTopIcon wireless = (OCCheckingTopIcon) holder.itemView.findViewById(R.id.occti_header_occhecking_wirelessicon);
        TextView mRouterName= (TextView) holder.itemView.findViewById(R.id.tv_occhecking_activity_checking_routername);
        TextView mFinishText= (TextView) holder.itemView.findViewById(R.id.tv_occhecking_activity_checking_checkfinish);
        // No branch restores these views when the flag is false, so the unfinished state relies on
        // the layout's initial visibility.
        if(isTotalCheckingFinish){
            mIconContrainer.setVisibility(View.GONE);
            mRouterName.setVisibility(View.VISIBLE);
            mFinishText.setVisibility(View.VISIBLE);
        }
        mRouterName.setText(routerName);
        lan.setDrawStatus(lanStatus);
        net.setDrawStatus(netSetStatus);
        wireless.setDrawStatus(wirelessStatus);

         // The icon and the service text share one handler that forwards to the optional header
         // listener.
         View.OnClickListener ls= new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                if(onHeaderRightClickLinstner!=null){
                    onHeaderRightClickLinstner.onClick();
                }
             }
         };
        icon.setOnClickListener(ls);
        serviceText.setOnClickListener(ls);

        // A resource id of 0 is skipped, so the layout's own text stays until a real id arrives.
        if (checkingTipRes > 0) {
            tip.setText(checkingTipRes);
        }
        if (isShowTip) {
            tip.setVisibility(View.VISIBLE);
        } else {
            tip.setVisibility(View.GONE);
        }



    }

    @Override
    public void onBindFooterItemViewHolder(FooterViewHolder holder, int localPosition) {
    }


    @Override
    public int getHeaderItemCount() {
        return 1;
    }

    @Override
    public int getFooterItemCount() {
        return 0;
    }

    public void setTipRes(int tipRes) {
        // Negative ids are ignored; 0 is stored but binding skips it.
        if (tipRes >= 0) {
            this.checkingTipRes = tipRes;
            notifyDataSetChanged();
        }
    }

    public void setShowTip(boolean isShow) {
        this.isShowTip = isShow;
        notifyDataSetChanged();
    }

    public void setOnHeadRightClickLinstner(OnHeaderRightClickLinstner linstner) {
        this.onHeaderRightClickLinstner = linstner;
    }

    /**
     * @param lanStatus 需要设置的LAN状态
     */
    public void setLanStatus(int lanStatus) {
        // Each status setter rebinds the whole wrapped list, not just the header.
        this.lanStatus = lanStatus;
        notifyDataSetChanged();
    }
    /**
     * @param netSetStatus 需要设置的NETSETTING状态
     */
    public void setNetSetStatus(int netSetStatus) {
        this.netSetStatus = netSetStatus;
        notifyDataSetChanged();
    }
    /**
     * @param wirelessStatus 需要设置的WIRELESS状态
     */
    public void setWirelessStatus(int wirelessStatus) {
        this.wirelessStatus = wirelessStatus;
        notifyDataSetChanged();
    }

    public void notifyTotalCheckingFinish(){
       // The rebind lets onBindHeaderItemViewHolder switch to the finished layout.
       isTotalCheckingFinish=true;
        notifyDataSetChanged();
    }

    /**
     * item点击的监听回调
     */
    public interface OnListItemClickMessageListener {

        /**
         * item点击了
         *
         * @param tag item的标签
         */
        void onItemClicked(String tag);
    }



    /**
     *右上角点击事件
     */
    public interface OnHeaderRightClickLinstner{
        void onClick();
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

}

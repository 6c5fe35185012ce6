/*
 * Feeds an expandable RecyclerView list of router checking groups, each a CheckingGroup whose
 * CheckingItem results are shown as child rows. The constructor builds four empty groups. Callers
 * then mark a group as running with setCheckingGroupId, which animates its title and tells the
 * start listener. Later they hand the group its results with setCheckingItems, which marks it
 * finished. All group state lives in mItems, and each change rebinds the whole list through
 * notifyDataSetChanged, while right-button taps on titles and rows go back to the caller as
 * positions through the listeners set after construction.
 */
package com.cynoto.gee.mvp.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;
import com.cynoto.R;
import com.cynoto.domain.model.occhecking.CheckingGroup;
import com.cynoto.domain.model.occhecking.CheckingItem;
import com.cynoto.gee.mvp.view.widget.OCCheckingItem;
import com.cynoto.gee.mvp.view.widget.OCCheckingTitle;
import com.cynoto.support.uitl.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 路由器一键检测检测adapter
 */
public class OCCheckingAdapter extends AbstractExpandableItemAdapter<OCCheckingAdapter.MyGroupViewHolder, OCCheckingAdapter.MyChildViewHolder> {
    /**
     * Positions of the groups in mItems, fixed by the order initData adds them. They differ from
     * the group ids below, so use getGroupPositionById to convert an id into a position.
     */
    public static final int GROUP_LANNET_TEST_POSITON = 3;
    public static final int GROUP_NETCONFIG_TEST_POSITON = 2;
    public static final int GROUP_WIRELESS_TEST_POSITON = 1;
    public static final int GROUP_SPEED_TEST_POSITON = 0;
    /**
     * Group ids stored in each CheckingGroup and passed to setCheckingGroupId and
     * getGroupPositionById; for example NET_SETTING (1) sits at position 2.
     */
    public static final int LAN_NET = 0;
    public static final int NET_SETTING = 1;
    public static final int WIRELESS = 2;
    public static final int NET_SPEED = 3;
    /**
     * The groups in display order; the public methods below read and change these objects in
     * place, and getGroups hands out this same list.
     */
    List<CheckingGroup> mItems;
    RecyclerViewExpandableItemManager mExpandableItemManager;
    OCCheckingHeaderAdapter.OnListItemClickMessageListener mOnItemClickListener;
    private Context context;
    /**
     * Optional callbacks; every call site checks for null, so any of them may be left unset.
     */
    private OnGroupRightButtonClickedLinstner groupRightLinstner;
    private OnItemRightButtonClickedLinstner itemRightLinstner;
    private OnNewGroupCheckingStartLinstner newGroupStartChecking;

    public OCCheckingAdapter(Context context, RecyclerViewExpandableItemManager expMgr, OCCheckingHeaderAdapter.OnListItemClickMessageListener clickListener) {
        mExpandableItemManager = expMgr;
        mOnItemClickListener = clickListener;
        this.context = context;
        // Ids come from getGroupId and getChildId, which return positions, so an item keeps its id
        // only while the list order stays the same.
        setHasStableIds(true);
        initData();
    }

    /**
     * 默认的数据初始化
     */
    private void initData() {
        mItems = new ArrayList<>();
        // The argument order sets the positions: NET_SPEED lands at 0, WIRELESS at 1, NET_SETTING
        // at 2 and LAN_NET at 3, matching the GROUP_*_POSITON constants.
        initGroupData(NET_SPEED, WIRELESS, NET_SETTING, LAN_NET);
    }

    /**
     * 初始化组数据
     *
     * @param group 需要的组
     */
    private void initGroupData(int... group) {
        // Each id adds one group whose name is a string resource name, resolved later through
        // ResourceUtils; an unknown id is skipped and a repeated id adds a second group.
        for (int groupid : group) {
            switch (groupid) {
                case NET_SPEED:
                    //网络速度测试
                    CheckingGroup netSpeed = new CheckingGroup(NET_SPEED, "router_one_key_checking_checking_speedtest");
                    // Only the speed group gets a title type here; onBindGroupViewHolder applies
                    // each group's stored type whenever the group is not running.
                    netSpeed.setItemType(OCCheckingTitle.ItemType.TEXT_RIGHT_BUTTON.getName());
                    netSpeed.setRightButtonName("router_one_key_checking_checking_rightbt_speedtest");
                    mItems.add(netSpeed);
                    break;
                case NET_SETTING:
                    //网络配置检测
                    CheckingGroup netSet = new CheckingGroup(NET_SETTING, "router_one_key_checking_checking_netconfig");
                    mItems.add(netSet);
                    break;
                case LAN_NET:
                    //LAN网络检测
                    CheckingGroup lanNet = new CheckingGroup(LAN_NET, "router_one_key_checking_checking_lannet");
                    mItems.add(lanNet);
                    break;
                case WIRELESS:
                    //无线设置信息检测
                    CheckingGroup wireless = new CheckingGroup(WIRELESS, "router_one_key_checking_checking_wireless");
                    wireless.setRightButtonName("router_one_key_checking_checking_resolve_title_doimprove");
                    mItems.add(wireless);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 获取组数量
     */
    @Override
    public int getGroupCount() {
        return mItems.size();
    }

    /**
     * 获取对应组的项目数量
     */
    @Override
    public int getChildCount(int groupPosition) {
        // getCheckingItems is null until setCheckingItems fills the group, and a null list counts
        // as zero children.
        return mItems.get(groupPosition).getCheckingItems() == null ? 0 : mItems.get(groupPosition).getCheckingItems().size();

    }

    @Override
    public long getGroupId(int groupPosition) {
        // The position doubles as the stable id; for example the LAN group at position 3 has id 3,
        // not its group id 0.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Only childPosition is used, so the first row of every group gets id 0.
        return childPosition;
    }

    /**
     * 创建组view
     */
    @Override
    public MyGroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_occhecking_checking_title, parent, false);

        MyGroupViewHolder holder = new MyGroupViewHolder(v);

        return holder;
    }

    /**
     * 创建子项目的view
     */
    @Override
    public MyChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_occhecking_checking_item, parent, false);

        MyChildViewHolder holder = new MyChildViewHolder(v);

        return holder;
    }


    /**
     * 绑定组
     */
    @Override
    public void onBindGroupViewHolder(MyGroupViewHolder holder, final int groupPosition, int viewType) {
        CheckingGroup group = mItems.get(groupPosition);
        OCCheckingTitle titleItem = ((OCCheckingTitle) holder.itemView.findViewById(R.id.occt_checking_item_title));
        // Group and button names are resource names; ResourceUtils turns each into a string id
        // before it is shown.
        if (!TextUtils.isEmpty(group.getGroupName())) {
            titleItem
                    .setLeftText(ResourceUtils.getStringId(context, group.getGroupName()));
        }
        // Status 1 means running (set by setCheckingGroupId) and 2 means finished (set by
        // setCheckingItems); any other value is treated as not started.
        if (group.getGroupStatus() == 1) {//组正在检测

            titleItem
                    .setItemType(OCCheckingTitle.ItemType.TEXT_RIGHT_ANIM.getName());
            titleItem.startRightAnim();

        } else {//没有开始检测或者检测结束
            // The animation is stopped first because a recycled holder may still be animating from
            // a group that was running.
            titleItem.stopRightAnim();
            titleItem.setItemType(group.getItemType());
            // Only finished groups show the bottom line above their result rows.
            if (group.getGroupStatus() == 2) {
                titleItem.
                        showBottomLins(true);
            } else {
                titleItem.
                        showBottomLins(false);
            }
            if (!TextUtils.isEmpty(group.getRightButtonName())) {
                titleItem
                        .setRightButtonText(ResourceUtils.getStringId(context, group.getRightButtonName()));
            }
            // The listener is attached only in this branch, so a running title gets no new
            // handler; the callback passes the position, not the group id.
            titleItem.setOnRightButtonClickListner(new OCCheckingTitle.OnRightButtonClickListner() {
                @Override
                public void onClicked() {
                    if (groupRightLinstner != null) {
                        groupRightLinstner.onButtonClicked(groupPosition);
                    }
                }
            });
        }
    }

    /**
     * 绑定子项
     */
    @Override
    public void onBindChildViewHolder(MyChildViewHolder holder, final int groupPosition, final int childPosition, int viewType) {
        // getChildCount reports zero for a null item list, so this is reached only for groups that
        // have results.
        final CheckingItem item = mItems.get(groupPosition).getCheckingItems().get(childPosition);
        OCCheckingItem itemView = ((OCCheckingItem) holder.itemView.findViewById(R.id.occi_checking_item_groupitem));
        //底边划线的处理
        if (childPosition == mItems.get(groupPosition).getCheckingItems().size() - 1) {
            itemView.showBottomLins(false);
        } else {
            itemView.showBottomLins(true);
        }
        //OCCheckingItem类型
        if (!TextUtils.isEmpty(item.getItemType())) {
            itemView.setItemType(item.getItemType());
        }

        if (!TextUtils.isEmpty(item.getTitle())) {//标题信息 eg:正在获取公网IP
            itemView.setLeftText(ResourceUtils.getStringId(context, item.getTitle()));
        }
        if (!TextUtils.isEmpty(item.getDescriber())) {//描述信息eg：正常
            // The describer is shown as literal text, unlike the title and button text, which are
            // resource names.
            itemView.setRightText(item.getDescriber());
            itemView.setRightTextColor(item.getRightTextColor());
        }
        if (!TextUtils.isEmpty(item.getSubmitText())) {//右侧按钮的文字信息
            itemView.setRightButtonText(ResourceUtils.getStringId(context, item.getSubmitText()));
        }
        itemView.setOnRightButtonClickLintner(new OCCheckingItem.OnRightButtonClickListner() {
            @Override
            public void onClicked() {
                if (itemRightLinstner != null) {
                    itemRightLinstner.onButtonClicked(groupPosition, childPosition);
                }
            }
        });
    }

    /**
     * 组不可展开或收起
     */
    @Override
    public boolean onCheckCanExpandOrCollapseGroup(MyGroupViewHolder holder, int groupPosition, int x, int y, boolean expand) {
        // Returning false stops taps on a group title from expanding or collapsing it.
        return false;
    }

    public void setOnGroupRightButtonClickedLinstner(OnGroupRightButtonClickedLinstner linstner) {
        this.groupRightLinstner = linstner;
    }

    public void setOnItemRightClickedLinstner(OnItemRightButtonClickedLinstner linstner) {
        this.itemRightLinstner = linstner;
    }

    public void setOnNewGroupCheckingStartLinstner(OnNewGroupCheckingStartLinstner linstner) {
        this.newGroupStartChecking = linstner;
    }

    /**
     * 获取当前的检测数据
     *
     * @return 返回当前checking中的所有数据
     */
    public List<CheckingGroup> getGroups() {
        return mItems;
    }

    /**
     * 给某组数据添加子项目，并将该组标记为检测结束
     */
    public void setCheckingItems(int groupPosition, List<CheckingItem> checkingItems) {
        // The null checks do not cover the index: groupPosition must be between 0 and
        // getGroupCount()-1 or get throws.
        if (mItems != null && mItems.get(groupPosition) != null) {
            mItems.get(groupPosition).setCheckingItems(checkingItems);
            // Marking the group finished makes the next bind stop its animation and show the
            // bottom line.
            mItems.get(groupPosition).setGroupStatus(2);
            notifyDataSetChanged();
        }
    }

    /**
     * 给组设置检测状态
     *
     * @param groupId 组id
     */
    public void setCheckingGroupId(int groupId) {
        // Only ids 0 to 2 pass, so the speed group (id 3) is never marked running here and the
        // start listener is not told about it.
        if (mItems != null && groupId >= 0 && groupId <= 2) {
            for (CheckingGroup item : mItems) {
                if (item.getGroupId() == groupId) {
                    item.setGroupStatus(1);

                }
            }
            // The listener gets the group id after the status change, whether or not a group
            // matched.
            if(newGroupStartChecking!=null){
                newGroupStartChecking.onNewGroupStart(groupId);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * 根据id来获取group 的postion
     *
     * @param groupId 组id
     * @return 获取groupId在mItems中的position，-1代表groupId不存在
     */
    public int getGroupPositionById(int groupId) {
        // Stays -1 when no group has the id; with the default groups WIRELESS (2) gives 1.
        int position = -1;
        if (mItems != null) {
            for (CheckingGroup group : mItems) {
                if (group.getGroupId() == groupId) {
                    // indexOf finds the same object again, and the break keeps the first match if
                    // ids repeat.
                    position = mItems.indexOf(group);
                    break;
                }
            }
        }
        return position;
    }


    /**
     * 修改组显示的类型
     */
    public void setGroupType(int groupPosition, String groupType) {
        if (mItems != null && groupPosition >= 0 && groupPosition < mItems.size() && !TextUtils.isEmpty(groupType)) {
            // No notify here, so the new type appears at the next rebind, such as the one
            // setCheckingItems or setCheckingGroupId triggers.
            mItems.get(groupPosition).setItemType(groupType);
        }
    }

    /**
     * Shared holder base; binding looks up the checking widgets on itemView directly instead of
     * using textView.
     */
    static abstract class MyBaseViewHolder extends AbstractExpandableItemViewHolder {
        TextView textView;

        public MyBaseViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(android.R.id.text1);
        }
    }

    static class MyGroupViewHolder extends MyBaseViewHolder {

        public MyGroupViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class MyChildViewHolder extends MyBaseViewHolder {
        public MyChildViewHolder(View itemView) {
            super(itemView);
        }

    }

    /**
     * item右侧按钮被点击的回调
     */
    public interface OnItemRightButtonClickedLinstner {
        /**
         * item右侧按钮点击事件
         *
         * @param groupPosition 组的下标
         * @param childPosition item的下标
         */
        void onButtonClicked(int groupPosition, int childPosition);
    }

    /**
     * 组右侧按钮被点击的回调
     */
    public interface OnGroupRightButtonClickedLinstner {
        /**
         *
         * @param groupPosition 组的下标
         */
        void onButtonClicked(int groupPosition);
    }

    /**
     * 某个新组开始检测的回调方法
     */
    public interface OnNewGroupCheckingStartLinstner{

        /**
         * 新检测的组id
         * @param id 组id
         */
        void onNewGroupStart(int id);
    }


}

/*
 * Backs an expandable list of area codes grouped by display name. The constructor and setDatas
 * both hand the list to parseDatas. It sorts the list in place, counts runs of equal showName
 * values into GroupItem entries, and then slices the sorted list into one child array per group.
 * The list callbacks read only those two structures, and both stay null while the data is null or
 * empty. Group and child views reuse recycled rows through small holder objects kept in each
 * view's tag.
 */
package com.cynoto.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.cynoto.R;
import com.cynoto.domain.model.GroupItem;
import com.cynoto.domain.model.i18n.AreaCodeEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AreaLocalSelectAdapter extends BaseExpandableListAdapter
{
    /**
     * Kept by reference, so the sort in parseDatas reorders the caller's own list.
     */
    private List<AreaCodeEntity> datas;

    /**
     * One entry per run of equal showName in the sorted list, in list order; null when there is no
     * data.
     */
    private ArrayList<GroupItem> groups;

    /**
     * Jagged array parallel to groups: items[g] holds exactly groups.get(g).getItemCount()
     * entries.
     */
    private AreaCodeEntity items[][];

    private Context context;

    public AreaLocalSelectAdapter(final Context context, final List<AreaCodeEntity> datas)
    {
        this.datas = datas;// 传入的数据集合
        this.context = context;
        parseDatas();
    }

    private void parseDatas()
    {
        // Both are cleared first, so passing null or an empty list leaves the adapter reporting
        // zero groups instead of stale data.
        groups = null;
        items = null;
        if ((datas != null) && (datas.size() > 0)) {
            sortDatas();
            final int datasCount = datas.size();
            groups = new ArrayList<GroupItem>();
            GroupItem countGroup = null;

            for (int i = 0; i < datasCount; i++)
            {
                if (countGroup == null) {
                    countGroup = new GroupItem();
                }
                final AreaCodeEntity item = datas.get(i);
                // Sorting puts equal showName values next to each other, so a name change marks
                // the end of a run; for show names A, A, B this yields A with 2 items and B with
                // 1.
                if (countGroup.getGroupName().equals(item.getShowName()))
                {

                    countGroup.setItemCount(countGroup.getItemCount() + 1);
                } else
                {
                    // On the first item there is no finished run to store yet, only the fresh
                    // placeholder.
                    if (i != 0) {
                        groups.add(countGroup);
                    }
                    countGroup = new GroupItem();
                    countGroup.setGroupName(item.getShowName());
                    countGroup.setItemCount(1);
                }
                // The final run never meets a name change, so it is stored here once the last item
                // is counted.
                if (i == (datasCount - 1)) {
                    groups.add(countGroup);
                }
            }
            if ((groups != null) && (groups.size() > 0)) {
                final int groupCount = groups.size();
                items = new AreaCodeEntity[groups.size()][];

                items[0] = getFrequentlyItems();
                int offSizeCount = 0;
                // Walks the groups in order, copying each group's count of items from the sorted
                // list starting at the running offset; the counts sum to the list size, so the
                // offset never passes its end. With A(2), B(1) the arrays are {d0, d1} and {d2}.
                for (int i = 0; i < groupCount; i++)
                {
                    final int groupItemCount = groups.get(i).getItemCount();
                    final AreaCodeEntity temp[] = new AreaCodeEntity[groupItemCount];
                    items[i] = temp;
                    for (int k = 0; k < groupItemCount; k++)
                    {
                        temp[k] = datas.get(offSizeCount + k);
                    }
                    offSizeCount += groupItemCount;
                }

            }
        }

    }

    /**
     * Builds four fixed entries from string resources, each using its caname string as both the
     * first and the third constructor argument and its cacode string as the second.
     */
    private AreaCodeEntity[] getFrequentlyItems()
    {
        final AreaCodeEntity[] frequentItems = new AreaCodeEntity[] {
                new AreaCodeEntity(context.getResources().getString(R.string.area_local_select_act_frequent_item1_caname),
                        context.getResources().getString(R.string.area_local_select_act_frequent_item1_cacode), context.getResources().getString(
                                R.string.area_local_select_act_frequent_item1_caname)),
                new AreaCodeEntity(context.getResources().getString(R.string.area_local_select_act_frequent_item2_caname),
                        context.getResources().getString(R.string.area_local_select_act_frequent_item2_cacode), context.getResources().getString(
                                R.string.area_local_select_act_frequent_item2_caname)),
                new AreaCodeEntity(context.getResources().getString(R.string.area_local_select_act_frequent_item3_caname),
                        context.getResources().getString(R.string.area_local_select_act_frequent_item3_cacode), context.getResources().getString(
                                R.string.area_local_select_act_frequent_item3_caname)),
                new AreaCodeEntity(context.getResources().getString(R.string.area_local_select_act_frequent_item4_caname),
                        context.getResources().getString(R.string.area_local_select_act_frequent_item4_cacode), context.getResources().getString(
                                R.string.area_local_select_act_frequent_item4_caname)) };
        return frequentItems;
    }

    /**
     * Describes a group for the four fixed entries: name from a string resource, item count 4 and
     * group id 0.
     */
    private GroupItem getFrequentlyGroup()
    {
        final GroupItem frequentGroup = new GroupItem();
        frequentGroup.setGroupName(context.getResources().getString(R.string.area_local_select_act_frequent_group));
        frequentGroup.setItemCount(4);
        frequentGroup.setGroupId(0);
        return frequentGroup;
    }

    /**
     * Relies on AreaCodeEntity's natural order keeping equal showName values adjacent; otherwise
     * one name would be split into several groups.
     */
    private void sortDatas()
    {
        Collections.sort(datas);
    }

    /**
     * 设置显示的数据
     */
    public void setDatas(final List<AreaCodeEntity> datas)
    {
        this.datas = datas;
        parseDatas();
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount()
    {
        // 分组个数
        return groups != null ? groups.size() : 0;
    }

    @Override
    public int getChildrenCount(final int groupPosition)
    {
        // 返回指定一级标题下二级标题的个数
        return items != null ? items[groupPosition].length : 0;
    }

    /**
     * No null check: the list only asks for positions below getGroupCount, which is 0 while groups
     * is null.
     */
    @Override
    public Object getGroup(final int groupPosition)
    {
        // 返回指定的一级标题
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(final int groupPosition, final int childPosition)
    {
        // 返回指定一级标题下的指定二级标题
        return items[groupPosition][childPosition];
    }

    /**
     * Ids are plain positions, and child ids repeat across groups; hasStableIds returns false to
     * match, since positions shift whenever setDatas regroups the data.
     */
    @Override
    public long getGroupId(final int groupPosition)
    {
        return groupPosition;
    }

    @Override
    public long getChildId(final int groupPosition, final int childPosition)
    {
        return childPosition;
    }

    @Override
    public boolean hasStableIds()
    {
        // 判断id是否与视图绑定
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, final View convertView, final ViewGroup parent)
    {
        // 组视图
        final GroupItem item = groups.get(groupPosition);
        // A recycled row already holds its GroupViewHolder in its tag, so only new rows inflate
        // the layout and look up the TextView.
        GroupViewHolder holder;
        View result = convertView;
        // 优化listView
        if (convertView == null)
        {
            result = View.inflate(context, R.layout.item_area_local_select_group_title, null);
            holder = new GroupViewHolder();
            holder.mTvGroup = (TextView) result.findViewById(R.id.tv_item_area_local_group_title);
            result.setTag(holder);
        } else
        {
            holder = (GroupViewHolder) result.getTag();
        }

        holder.mTvGroup.setText(item.getGroupName());
        return result;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild, final View convertView, final ViewGroup parent)
    {
        // 孩子视图
        AreaCodeEntity item;
        ItemViewHolder holder;
        item = items[groupPosition][childPosition];
        View result = convertView;
        if (result == null)
        {
            result = View.inflate(context, R.layout.item_area_local_select_items, null);
            holder = new ItemViewHolder();
            holder.mCaName = ((TextView) result.findViewById(R.id.tv_item_area_local_item_caname));
            holder.mCaCode = ((TextView) result.findViewById(R.id.tv_item_area_local_item_cacode));
            result.setTag(holder);
        } else
        {
            holder = (ItemViewHolder) result.getTag();
        }
        holder.mCaName.setText(item.getCaname());
        // The code is shown with a leading plus sign, so a cacode of 1 appears as +1.
        holder.mCaCode.setText("+" + item.getCacode());

        return result;
    }

    class GroupViewHolder
    {
        TextView mTvGroup;
    }

    class ItemViewHolder
    {
        TextView mCaName;
        TextView mCaCode;
    }

    @Override
    public boolean isChildSelectable(final int groupPosition, final int childPosition)
    {
        // 指定位置上的孩子是否可以被选择
        return true;
    }

}

/*
 * Drives an expandable check-up list in which each group is an ExamTerm and its children are that
 * term's ExamItem entries. Group rows show the term's name, a state text, and an icon that
 * animates while the term runs. Child rows show either a progress spinner or a pass, fail or
 * skipped icon, plus a strip of three dots between groups. Both row kinds need the group's
 * position and state, so getGroupView and getChildView work out whether this is the last group and
 * pass flags to their holders. The caller replaces the term list with setExamTerms and must
 * refresh the list itself.
 */
package com.cynoto.ui.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cynoto.R;
import com.cynoto.gee.util.ResUtil;
import com.cynoto.mvp.model.ExamItem;
import com.cynoto.mvp.model.ExamTerm;

import java.util.ArrayList;

public class ExamAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Null until setExamTerms runs. The counts handle null, but getGroup and getChild index the
     * list directly.
     */
    private ArrayList<ExamTerm> examTerms;

    public ExamAdapter(Context context) {
        this.context = context;
    }

    public ArrayList<ExamTerm> getExamTerms() {
        return examTerms;
    }

    public void setExamTerms(ArrayList<ExamTerm> examTerms) {
        this.examTerms = examTerms;
    }

    @Override
    public int getGroupCount() {
        return examTerms == null ? 0 : examTerms.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // The child count comes from actionNum(), while getChild indexes getItems(), so actionNum
        // must not exceed the size of that list.
        return examTerms == null ? 0 : examTerms.get(groupPosition).actionNum();
    }

    @Override
    public ExamTerm getGroup(int groupPosition) {
        return examTerms.get(groupPosition);
    }

    @Override
    public ExamItem getChild(int groupPosition, int childPosition) {
        return examTerms.get(groupPosition).getItems().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        SummaryViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_exam_type_summary, null);
            viewHolder = new SummaryViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SummaryViewHolder) convertView.getTag();
        }
        // True only for the final group, which drops the dots in both its own row and its
        // children; with 3 groups, that is position 2.
        boolean islastSummary = groupPosition == getGroupCount() - 1;
        // Whether the group is still in its initial state; it feeds the split-dot condition in
        // SummaryViewHolder.
        boolean isGroupNotAction = getGroup(groupPosition).isStatInit();
        viewHolder.setValues(getGroup(groupPosition), islastSummary, isGroupNotAction);

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ItemViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_exam_type_detail, null);
            viewHolder = new ItemViewHolder(convertView, context);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ItemViewHolder) convertView.getTag();
        }
        boolean islastSummary = groupPosition == getGroupCount() - 1;
        // The dots under a child turn blue only once the child's whole group has finished.
        boolean isExamFinish = getGroup(groupPosition).isStatFinish();
        viewHolder.setValues(getChild(groupPosition, childPosition), islastSummary, isExamFinish);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are display only.
        return false;
    }

    /**
     * Holds the detail row's views plus the Context used for colours and strings. Each bind sets
     * the text, colour and icon visibility again, so recycled rows carry none of these over. The
     * dots keep their last colour while hidden in the final group.
     */
    public static class ItemViewHolder {
        private LinearLayout ll_rect_block;
        private ImageView examStatus;
        private TextView tv_exam_detail_name;
        private ImageView pointOne;
        private ImageView pointTwo;
        private ImageView pointThree;
        private ProgressBar progress;
        private Context context;

        private ItemViewHolder(View convertView, Context context) {
            ll_rect_block = (LinearLayout) convertView.findViewById(R.id.ll_rect_block);
            tv_exam_detail_name = (TextView) convertView.findViewById(R.id.tv_exam_detail_name);
            pointOne = (ImageView) convertView.findViewById(R.id.iv_stat_point_one);
            pointTwo = (ImageView) convertView.findViewById(R.id.iv_stat_point_two);
            pointThree = (ImageView) convertView.findViewById(R.id.iv_stat_point_three);
            examStatus = (ImageView) convertView.findViewById(R.id.iv_exam_stat);
            progress = (ProgressBar) convertView.findViewById(R.id.progress_exam_stat);
            this.context = context;
        }

        private void setValues(ExamItem item, boolean islastSummary, boolean isExamFinish) {
            if (item != null) {
                if (islastSummary) {
                    // INVISIBLE rather than GONE keeps the strip's layout space in the last group
                    // while the dots disappear.
                    ll_rect_block.setVisibility(View.INVISIBLE);
                } else {
                    ll_rect_block.setVisibility(View.VISIBLE);
                    if (isExamFinish) {
                        pointOne.setImageResource(R.drawable.shape_solid_bg_blue);
                        pointTwo.setImageResource(R.drawable.shape_solid_bg_blue);
                        pointThree.setImageResource(R.drawable.shape_solid_bg_blue);
                    } else {
                        pointOne.setImageResource(R.drawable.shape_solid_bg_grey);
                        pointTwo.setImageResource(R.drawable.shape_solid_bg_grey);
                        pointThree.setImageResource(R.drawable.shape_solid_bg_grey);
                    }
                }
                // A running item shows the spinner in place of the status icon, with black name
                // text.
                if (item.isExaming()) {
                    examStatus.setVisibility(View.GONE);
                    progress.setVisibility(View.VISIBLE);
                    tv_exam_detail_name.setTextColor(context.getResources().getColor(R.color.text_color_black));
                    tv_exam_detail_name.setText(ResUtil.getResIdentifierString(item.getItemName()));
                } else {
                    examStatus.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.GONE);
                    if (item.isExamPass()) {
                        examStatus.setImageResource(R.drawable.exam_status_pass);
                    } else {
                        // A failed item with the wifi-closed flag and status code 4 counts as
                        // skipped. It gets its own icon, gray text, and the ignore-check string
                        // appended to its name. Any other failure shows the fail icon with black
                        // text.
                        if (item.isWifiClosed()&&item.getExamStatus()==4) {
                                examStatus.setImageResource(R.drawable.exam_status_wificlosed);
                            } else {
                                examStatus.setImageResource(R.drawable.exam_status_fail);
                            }

                    }
                    if (item.isExamPass()) {

                        tv_exam_detail_name.setTextColor(context.getResources().getColor(R.color.text_color_black));
                        tv_exam_detail_name.setText(ResUtil.getResIdentifierString(item.getItemName()));
                    } else {
                        if (item.isWifiClosed()&&item.getExamStatus()==4) {
                            // Both resources are resolved to strings first so they can be joined
                            // into one text.
                            tv_exam_detail_name.setText(context.getResources().getString(ResUtil.getResIdentifierString(item.getItemName()))+context.getResources().getString(R.string.exam_item_state_ignorecheck));
                            tv_exam_detail_name.setTextColor(context.getResources().getColor(R.color.text_color_gray));


                        } else {
                            tv_exam_detail_name.setText(ResUtil.getResIdentifierString(item.getItemName()));
                            tv_exam_detail_name.setTextColor(context.getResources().getColor(R.color.text_color_black));
                        }
                    }
                }
            }
        }
    }


    /**
     * Binds a group row. It is static because it needs only the views found here.
     */
    public static class SummaryViewHolder {
        private LinearLayout ll_split_point;
        private ImageView iv_exam_summary_icon;
        private TextView tv_exam_summary_name;
        private TextView tv_exam_summary_status;

        private SummaryViewHolder(View convertView) {
            iv_exam_summary_icon = (ImageView) convertView.findViewById(R.id.iv_exam_summary_icon);
            tv_exam_summary_name = (TextView) convertView.findViewById(R.id.tv_exam_summary_name);
            tv_exam_summary_status = (TextView) convertView.findViewById(R.id.tv_exam_summary_status);
            ll_split_point = (LinearLayout) convertView.findViewById(R.id.ll_bottom_point);
        }

        private void setValues(ExamTerm entity, boolean islastSummary, boolean isGroupNotAction) {
            if (entity != null) {
                // Term names are resource names, which ResUtil resolves to string ids.
                tv_exam_summary_name.setText(ResUtil.getResIdentifierString(entity.getName()));
                if (entity.isStatExaming()) {
                    tv_exam_summary_status.setText(R.string.exam_item_state_doing);
                    // The animation source must name a drawable that inflates to an
                    // AnimationDrawable, or the cast fails. The animation is started each time a
                    // running group is bound.
                    iv_exam_summary_icon.setBackgroundResource(ResUtil.getResIdentifierDrawable(entity.getAnimSource()));
                    AnimationDrawable anim = (AnimationDrawable) iv_exam_summary_icon.getBackground();
                    anim.start();
                } else {
                    // A state that is neither initial nor finished leaves the previous status text
                    // in place, though the icon is still reset.
                    if (entity.isStatInit()) {
                        tv_exam_summary_status.setText(R.string.exam_item_state_ready);
                    } else if (entity.isStatFinish()) {
                        tv_exam_summary_status.setText(R.string.exam_item_state_finish);
                    }
                    iv_exam_summary_icon.setBackgroundResource(ResUtil.getResIdentifierDrawable(entity.getIconSource()));
                }
                // The dots below a group show only when it is preparing, is not the last group,
                // and is still initial. For example, a preparing last group shows none.
                if (entity.isStatPrepare()&&!islastSummary&&isGroupNotAction) {
                    ll_split_point.setVisibility(View.VISIBLE);
                } else {
                    ll_split_point.setVisibility(View.GONE);
                }

            }
        }
    }
}

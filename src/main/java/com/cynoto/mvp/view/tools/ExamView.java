/*
 * Drives a step-by-step exam screen: a maximum progress value, item names and progress updates,
 * ExamTerm and ExamItem lists for the running and optimisation views, a finish view, and a 5G tip
 * dialog keyed by an index.
 */
package com.cynoto.mvp.view.tools;

import com.cynoto.mvp.model.ExamItem;
import com.cynoto.mvp.model.ExamTerm;
import com.cynoto.mvp.view.IBaseView;

import java.util.ArrayList;

public interface ExamView extends IBaseView {
    void updateEaxmingView(ArrayList<ExamTerm> list, int current);

    void updateOptimView(ArrayList<ExamItem> lists);

    void showExamFinishView(ArrayList<ExamItem> lists);
    
    void setMaxProgress(int progress);
    
    void updateEaxmingItemName(String item);
    
    void updateEaxmingProgress(int progress);
    
    void showLink5GTipDialog(int current);
}

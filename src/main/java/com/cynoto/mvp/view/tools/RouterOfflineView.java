/*
 * Single callback asking the screen to show a part-reset dialog.
 */
package com.cynoto.mvp.view.tools;

import com.cynoto.mvp.view.IBaseView;

public interface RouterOfflineView extends IBaseView{

    void showResetPartDialog();
}

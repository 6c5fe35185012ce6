/*
 * HTBW callbacks: the fetched HTBW object, and a message string after setting it.
 */
package com.cynoto.mvp.view.tools;

import com.cynoto.domain.model.router.HTBW;
import com.cynoto.mvp.view.IBaseView;

public interface WiFiHtbwView extends IBaseView{
    public void getHtbwComplete(HTBW htbw);
    public void setHtbwComplete(String msg );
}

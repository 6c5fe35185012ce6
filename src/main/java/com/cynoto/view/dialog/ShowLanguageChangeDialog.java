/*
 * Dialog holding a single list view; the caller supplies the adapter through setAdapter, and a tap
 * reports the adapter's item at that position to the listener as a LanguageEntity.
 */
package com.cynoto.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cynoto.domain.model.LanguageEntity;
import com.cynoto.ui.adapter.LanguageChangeAdapter;

/**
 * 切换语言对话框：语言列表，点击一项回调所选语言
 */
public class ShowLanguageChangeDialog extends Dialog {

    private ListView languageList;

    public interface OnLanguageChangedListner {
        void onLanguageChanged(LanguageEntity lang);
    }

    public ShowLanguageChangeDialog(Context context, final OnLanguageChangedListner listener) {
        super(context);
        languageList = new ListView(context);
        languageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    // The item is cast to LanguageEntity, so the adapter must hold such items;
                    // this handler does not dismiss the dialog.
                    listener.onLanguageChanged((LanguageEntity) parent.getAdapter().getItem(position));
                }
            }
        });
        setContentView(languageList);
    }

    public void setAdapter(LanguageChangeAdapter adapter) {
        languageList.setAdapter(adapter);
    }
}

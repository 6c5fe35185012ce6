/*
 * Lists languages by name and marks the one whose Locale equals the current language, hiding the
 * mark on every other row. setCurrentLang moves the mark by rebinding all rows.
 */
package com.cynoto.ui.adapter;

import android.content.Context;
import android.view.View;

import com.cynoto.R;
import com.cynoto.domain.model.LanguageEntity;
import com.cynoto.support.adapter.superadapter.SuperAdapter;
import com.cynoto.support.adapter.superadapter.internal.SuperViewHolder;

import java.util.List;
import java.util.Locale;

public class LanguageChangeAdapter extends SuperAdapter<LanguageEntity>{

    /**
     * Must be non-null, because onBind calls equals on it.
     */
    private Locale currentLang;
    public LanguageChangeAdapter(Context context, List<LanguageEntity> items, int layoutResId, Locale currentLang) {
        super(context, items, layoutResId);
        this.currentLang = currentLang;
    }

    public void setCurrentLang(Locale currentLang) {
        this.currentLang = currentLang;
        // All rows are rebound because both the old and the new selected row change.
        notifyDataSetChanged();
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int position, LanguageEntity item) {
        holder.setText(R.id.tv_item_language_change_languagename, item.getLanguageName());
        if(currentLang.equals(item.getLocale())){
            holder.setVisibility(R.id.item_language_change_dialog_selected, View.VISIBLE);
        }else{
            // INVISIBLE keeps the mark's layout space, so rows do not shift when the selection
            // moves.
            holder.setVisibility(R.id.item_language_change_dialog_selected, View.INVISIBLE);
        }
    }
}

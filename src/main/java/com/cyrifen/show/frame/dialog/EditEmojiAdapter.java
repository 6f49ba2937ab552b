/*
 * Shows emoji images from an ArrayMap whose integer values are drawable resource ids, one item per
 * entry in the map's iteration order, with the item count following the map size.
 */
package com.cyrifen.show.frame.dialog;

import android.widget.ImageView;

import androidx.collection.ArrayMap;

import com.cyrifen.show.R;

public class EditEmojiAdapter extends XRvPureAdapter {
    private ArrayMap<String, Integer> emojiMap = new ArrayMap<>();

    public ArrayMap getEmojiMap() {
        return emojiMap;
    }

    @Override
    public int getItemCount() {
        return emojiMap.size();
    }

    /**
     * Replaces the map reference without any refresh; the raw type means a non-Integer value only
     * fails when that item is bound.
     */
    public void setEmojiMap(ArrayMap arrayMap) {
        this.emojiMap = arrayMap;
    }

    /**
     * Each position is resolved to the key at that index, and that key's value is set as the image
     * background.
     */
    @Override
    public void onBindViewHolder(XRvViewHolder xRvViewHolder, int position) {
        ((ImageView) xRvViewHolder.getView(R.id.d_i_e_e_iv)).setBackgroundResource(emojiMap.get(emojiMap.keyAt(position)));
    }

    @Override
    public int getItemLayoutId(int position) {
        return R.layout.dialog_edittext_item_emoji;
    }
}

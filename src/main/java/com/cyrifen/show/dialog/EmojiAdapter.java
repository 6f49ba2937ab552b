/*
 * Emoji list adapter over an ArrayMap from emoji key to drawable resource id. Each row shows, in
 * map order, the resource stored at that index as the background of its image view.
 */
package com.cyrifen.show.dialog;

import androidx.collection.ArrayMap;

import android.widget.ImageView;

import com.cyrifen.show.R;

/**
 * Emoji表情Adapter
 */

public class EmojiAdapter extends BaseRecyclerAdapter {
    public ArrayMap getEmojis() {
        return emojis;
    }

    private ArrayMap<String, Integer> emojis = new ArrayMap<String, Integer>();

    @Override
    public int getItemCount() {
        return emojis.size();
    }

    public void setEmojis(ArrayMap emojis) {
        this.emojis = emojis;
    }

    public ArrayMap getEmojiMap() { return getEmojis(); }

    public void setEmojiMap(ArrayMap emojis) { setEmojis(emojis); }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, final int position) {
        //设置图标
        final ImageView emojiIv = holder.findView(R.id.d_i_e_e_iv);
        // keyAt followed by get turns the position into the resource id. setEmojis swaps the map
        // without notifying the adapter.
        emojiIv.setBackgroundResource(emojis.get(emojis.keyAt(position)));
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.dialog_edittext_item_emoji;
    }
}

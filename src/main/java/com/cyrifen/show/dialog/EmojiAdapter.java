package com.cyrifen.show.dialog;

import a.a.a_2;

import android.widget.ImageView;

import com.cyrifen.show.R;

/**
 * Emoji表情Adapter
 */

public class EmojiAdapter extends BaseRecyclerAdapter {
    public a_2 getEmojis() {
        return emojis;
    }

    private a_2<String, Integer> emojis = new a_2<String, Integer>();

    @Override
    public int getItemCount() {
        return emojis.size();
    }

    /**
     * This does not notify the adapter, so callers must call notifyDataSetChanged.
     */
    public void setEmojis(a_2 emojis) {
        this.emojis = emojis;
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, final int position) {
        //设置图标
        final ImageView emojiIv = holder.findView(R.id.d_i_e_e_iv);
        // The looked-up Integer is used as a background drawable resource id.
        emojiIv.setBackgroundResource(emojis.get(emojis.b(position)));
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.dialog_edittext_item_emoji;
    }
}

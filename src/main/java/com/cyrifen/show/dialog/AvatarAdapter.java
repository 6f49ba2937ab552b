/*
 * Feeds a list-style view with avatar cells built from item_avatar, each showing a
 * gender-dependent cover image, a numbered role label and a selection marker. Selection is stored
 * on the AvatarData objects themselves. A tap marks the avatars whose index matches the tapped
 * one, redraws the list and reports the tap to the optional listener. clearSelection unmarks every
 * avatar. Because getView reports each selected avatar again as it is bound, the listener also
 * hears about the current choice on every redraw, not only on taps.
 */
package com.cyrifen.show.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrifen.show.R;
import com.cyrifen.show.model.entity.AvatarData;

import java.util.List;

public class AvatarAdapter extends BaseAdapter {

    public interface OnAvatarClickListener {
        void onAvatarClick(AvatarData avatar, int position);
    }

    /**
     * Caches the four child views of one inflated cell and is stored as the cell's tag, so
     * recycled cells skip the findViewById lookups.
     */
    private class AvatarViewHolder {
        FrameLayout itemFrame; //整个item的布局
        ImageView coverImage;
        View selectView;
        TextView nameText;
    }

    private Context context = null;
    private LayoutInflater inflater = null;
    /**
     * Picks the cover art in getView: 1 or 3 shows the male image and any other value shows the
     * female one.
     */
    private int gender;
    /**
     * Held by reference, not copied, so the selected flags written here are visible to whoever
     * passed the list in; setAvatars swaps the reference.
     */
    private List<AvatarData> avatars = null;
    private OnAvatarClickListener listener;

    public AvatarAdapter(Context context, int gender, List<AvatarData> avatars) {
        this.context = context;
        this.gender = gender;
        this.inflater = LayoutInflater.from(context);
        this.avatars = avatars;
    }

    // 清除选中
    public void clearSelection() {
        for (AvatarData avatar : avatars) {
            avatar.setSelected(false);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return avatars.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        final AvatarViewHolder viewHolder;
        final View view;
        if (convertView == null) {
            viewHolder = new AvatarViewHolder();
            view = inflater.inflate(R.layout.item_avatar, null);
            viewHolder.itemFrame = view.findViewById(R.id.item_frame);
            viewHolder.coverImage = view.findViewById(R.id.cover_image);
            viewHolder.selectView = view.findViewById(R.id.select_view);
            viewHolder.nameText = view.findViewById(R.id.name_text);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            // A recycled cell already carries its holder as a tag, because every cell is inflated
            // through the branch above.
            viewHolder = (AvatarViewHolder) view.getTag();
        }

        final AvatarData avatar = avatars.get(position);

        viewHolder.coverImage.setImageResource(gender == 1 || gender == 3 ? R.mipmap.image_avatar_male : R.mipmap.image_avatar_female);

        // The label is the role string followed by the one-based index, so an avatar with
        // getIndex() 0 shows the string with 1 appended.
        viewHolder.nameText.setText(context.getString(R.string.notice_avatar_role)+(avatar.getIndex() + 1));

        viewHolder.selectView.setVisibility(avatar.isSelected() ? View.VISIBLE : View.GONE);

        // Runs on every bind, so a selected avatar is reported again each time its cell is drawn,
        // for example after the notifyDataSetChanged in selectAvatar.
        if (listener != null) {
            if (avatar.isSelected()) {
                listener.onAvatarClick(avatar, position);
            }
        }

        viewHolder.itemFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectAvatar(avatar, position);
            }
        });
        return view;
    }

    public void setOnAvatarClickListener(OnAvatarClickListener listener) {
        this.listener = listener;
    }

    public void setAvatars(List<AvatarData> avatars) {
        this.avatars = avatars;
        notifyDataSetChanged();
    }

    /**
     * Matches on getIndex rather than object identity, so every avatar that shares the tapped
     * one's index becomes selected and all others are cleared, before the redraw and the callback.
     */
    private void selectAvatar(final AvatarData selectedAvatar, final int position) {
        for (AvatarData avatar : avatars) {
            avatar.setSelected(selectedAvatar.getIndex() == avatar.getIndex());
        }
        notifyDataSetChanged();

        if (null != listener) {
            listener.onAvatarClick(selectedAvatar, position);
        }
    }

    public List<AvatarData> getAvatars() {
        return avatars;
    }
}

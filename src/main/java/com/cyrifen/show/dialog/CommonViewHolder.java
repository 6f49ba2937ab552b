/*
 * Row holder for list adapters that caches child views by id and offers chainable setters, each
 * returning this, to bind text, images, progress, ratings, tags and listeners. Every setter goes
 * through findView, which searches the row once per id and keeps the result for later binds of the
 * same recycled row. Holders come from create, which wraps an existing view, or inflate2, which
 * inflates a layout; BaseRecyclerAdapter uses inflate2. The setters cast to the widget type they
 * expect, so an id naming another kind of view throws ClassCastException.
 */
package com.cyrifen.show.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.util.Linkify;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 通用视图管理器
 */
public class CommonViewHolder extends RecyclerView.ViewHolder {
    /**
     * This context resolves resource ids, as in setTextColorRes.
     */
    private Context context;
    private View rootView;
    /**
     * This cache from view id to child view is filled lazily by findView and lives as long as the
     * holder.
     */
    private SparseArray<View> views;

    public CommonViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        this.rootView = itemView;
        this.views = new SparseArray<View>();
    }


    /**
     * This wraps a view that is already inflated; inflate2 is the variant that inflates from a
     * layout id.
     */
    public static CommonViewHolder create(Context context, View itemView){
        return new CommonViewHolder(context, itemView);
    }

    /**
     * 设置背景图资源
     */
    public CommonViewHolder setBackgroundRes(int viewId, int resId) {
        findView(viewId).setBackgroundResource(resId);
        return this;
    }

    /**
     * 设置视图可见
     */
    public CommonViewHolder setVisible(int viewId, boolean visible) {
        // false maps to GONE, so a hidden view takes no layout space; INVISIBLE cannot be reached
        // through this method.
        findView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * 查找ID,找到的视图会被缓存
     */
    public <T extends View> T findView(int viewId) {
        // A null result is also stored when the id is absent, and since null reads as a miss, the
        // id is searched again on every call. The cast to T is unchecked, so a wrong type fails
        // where the caller assigns it.
        View view = views.get(viewId);
        if (null == view) {
            view = rootView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * 用Linkify为文本中的链接添加跳转
     */
    public CommonViewHolder linkifyAll(int viewId) {
        // Links are found in the text present now, so call this after setting the text; ALL covers
        // web, email, phone and map links.
        Linkify.addLinks((TextView)findView (viewId), Linkify.ALL);
        return this;
    }

    /**
     * 返回itemView
     */
    public View getItemView(){
        return rootView;
    }

    /**
     * 设置文字
     */
    public CommonViewHolder setText2(int viewId, String value) {
        TextView view = (TextView) findView(viewId);
        view.setText(value);
        return this;
    }

    /**
     * 设置ProgressBar最大值
     */
    public CommonViewHolder setProgressMax(int viewId, int max) {
        ((ProgressBar) findView(viewId)).setMax(max);
        return this;
    }

    /**
     * 设置ProgressBar progress值
     */
    public CommonViewHolder setProgress2(int viewId, int progress) {
        ((ProgressBar) findView(viewId)).setProgress(progress);
        return this;
    }

    /**
     * 设置ProgressBar 最大值和progress值
     */
    public CommonViewHolder setProgressAndMax(int viewId, int progress, int max) {
        // Max is set before progress because ProgressBar clamps progress to the current max. For
        // example, progress 80 set first under an old max of 50 would stay at 50.
        ProgressBar progressBar = (ProgressBar) findView(viewId);
        progressBar.setMax(max);
        progressBar.setProgress(progress);
        return this;
    }

    /**
     * 设置RatingBar值
     */
    public CommonViewHolder setRating2(int viewId, float rating) {
        ((RatingBar) findView(viewId)).setRating(rating);
        return this;
    }

    /**
     * 设置RatingBar 最大值和Rating
     */
    public CommonViewHolder setRatingAndMax(int viewId, float rating, int max) {
        RatingBar ratingBar = (RatingBar) findView(viewId);
        // The same order as setProgressAndMax is used, because RatingBar stores the rating as
        // progress bounded by max.
        ratingBar.setMax(max);
        ratingBar.setRating(rating);
        return this;
    }

    /**
     * 设置字体颜色
     */
    public CommonViewHolder setTextColor2(int viewId, int textColor) {
        TextView view = (TextView) findView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    /**
     * 设置字体颜色资源
     */
    public CommonViewHolder setTextColorRes(int viewId, int textColorRes) {
        TextView view = (TextView) findView(viewId);
        // This resolves a color resource id to a color value, whereas setTextColor2 takes the
        // value directly.
        view.setTextColor(context.getResources().getColor(textColorRes));
        return this;
    }

    /**
     * 设置图片
     */
    public CommonViewHolder setImageBitmap2(int viewId, Bitmap bitmap) {
        ImageView view = (ImageView) findView(viewId);
        view.setImageBitmap(bitmap);
        return this;
    }

    /**
     * 设置图片的资源id
     */
    public CommonViewHolder setImageRes(int viewId, int resId) {
        ImageView view = (ImageView) findView(viewId);
        view.setImageResource(resId);
        return this;
    }

    /**
     * 设置图片
     */
    public CommonViewHolder setImageDrawable2(int viewId, Drawable drawable) {
        ImageView view = (ImageView) findView(viewId);
        view.setImageDrawable(drawable);
        return this;
    }

    /**
     * 设置背景颜色
     */
    public CommonViewHolder setBackgroundColor2(int viewId, int color) {
        View view = findView(viewId);
        view.setBackgroundColor(color);
        return this;
    }

    /**
     * 设置透明度
     */
    @SuppressLint("NewApi")
    public CommonViewHolder setAlpha2(int viewId, float value) {
        // API 11 and up set the view's alpha property. Older versions use a zero-length
        // AlphaAnimation held at its end by fillAfter, which changes only drawing, not the alpha
        // property.
        if (Build.VERSION.SDK_INT >= 11) {
            findView(viewId).setAlpha(value);
        } else {
            AlphaAnimation alpha = new AlphaAnimation(value, value);
            alpha.setDuration(0);
            alpha.setFillAfter(true);
            findView(viewId).startAnimation(alpha);
        }
        return this;
    }

    /**
     * 设置字体大小
     */
    public CommonViewHolder setTextSize2(int viewId, int size) {
        TextView view = (TextView) findView(viewId);
        view.setTextSize(size);
        return this;
    }

    /**
     * 设置字体样式,支持设置多个
     */
    public CommonViewHolder setTypeface(Typeface typeface, int... viewIds) {
        for (int viewId : viewIds) {
            TextView view = (TextView) findView(viewId);
            view.setTypeface(typeface);
            // The subpixel text flag is ORed in, so the other paint flags already on the view are
            // kept.
            view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
        return this;
    }

    /**
     * 设置tag
     */
    public CommonViewHolder setTag2(int viewId, Object object) {
        View view = findView(viewId);
        view.setTag(object);
        return this;
    }

    /**
     * 设置tag
     */
    public CommonViewHolder setTagWithKey(int viewId, int key, Object tag) {
        View view = findView(viewId);
        // Keyed tags need an id resource as the key; View.setTag(int, Object) throws
        // IllegalArgumentException for keys that are not resource ids.
        view.setTag(key, tag);
        return this;
    }

    /**
     * 设置checkbox是否选中
     */
    public CommonViewHolder setChecked2(int viewId, boolean isChecked) {
        // Any view that implements Checkable works here, such as CheckBox or Switch.
        Checkable view = (Checkable) findView(viewId);
        view.setChecked(isChecked);
        return this;
    }

    /**
     * 设置点击监听
     */
    public CommonViewHolder setOnClick(int viewId, View.OnClickListener listener) {
        findView(viewId).setOnClickListener(listener);
        return this;
    }

    /**
     * 设置触摸监听
     */
    public CommonViewHolder setOnTouch(int viewId, View.OnTouchListener listener) {
        findView(viewId).setOnTouchListener(listener);
        return this;
    }

    /**
     * 设置长按监听
     */
    public CommonViewHolder setOnLongClick(int viewId, View.OnLongClickListener listener) {
        findView(viewId).setOnLongClickListener(listener);
        return this;
    }

    public static CommonViewHolder inflate2(Context context, ViewGroup parent, int layoutRes){
        // attachToRoot is false: parent only supplies layout params for the inflated root, and
        // RecyclerView attaches the view later.
        View mView = LayoutInflater.from(context).inflate(layoutRes, parent, false);
        return new CommonViewHolder(context, mView);
    }

}

/*
 * Shows a shopping strip with a description and a buy button. Its setters do nothing when a child
 * view is missing. dispatchTouchEvent keeps the parent from intercepting touches, so small taps
 * stay here, and lets it take the gesture back once the finger moves far enough. setViewVisibility
 * changes visibility only when the value actually differs.
 */
package com.cyrifen.show.ui.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cyrifen.mana.log.Logger2;
import com.cyrifen.show.R;

public class ShoppingCartView extends LinearLayout {
	/**
	 * Passed to Logger2 only in setViewVisibility.
	 */
	protected static final boolean DEBUG = true;
	protected static final String TAG = "!!! ### ShoppingCartView " ;

	private View rootView;
	private TextView describeText, buyText;
	/**
	 * Where the finger went down, in this view's coordinates. ACTION_MOVE measures drift from
	 * here.
	 */
	private float downX;
	private float downY;

	public ShoppingCartView(Context context) {
		this(context, null);
	}

	public ShoppingCartView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_shopping_cart_view, this);
		describeText = (TextView) rootView.findViewById(R.id.shopping_describe_text);
		buyText = (TextView) rootView.findViewById(R.id.shopping_buy_text);
		setClickable(true);
	}

	// Keep the parent from intercepting touches until the finger moves beyond the touch slop.
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = event.getX();
				downY = event.getY();
				getParent().requestDisallowInterceptTouchEvent(true);
				break;
			case MotionEvent.ACTION_MOVE:
				float moveDx = Math.abs(event.getX() - downX);
				float moveDy = Math.abs(event.getY() - downY);
				// The slop is checked on each axis separately, not as a distance. With a slop of 8
				// px, a move of 6 px on both x and y still keeps the parent blocked.
				if (moveDx > ViewConfiguration.get(getContext()).getScaledTouchSlop() || moveDy > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
					getParent().requestDisallowInterceptTouchEvent(false);
				}
				break;
		}
		return super.dispatchTouchEvent(event);
	}


	/**
	 * Shows text followed by describe in #FF684C. Both are put into the HTML unescaped, so any
	 * markup in them is parsed. For example, ("Total ", "9.9") shows "Total 9.9" with the "9.9"
	 * colored.
	 */
	public String setDescribeHtml(String text, String describe) {
		if (describeText != null)
			describeText.setText(Html.fromHtml(text + "<font color='#FF684C'>" + describe + "</font>"));
		// Returns the plain joined text without the font markup, even when describeText is null.
		return text + describe;
	}

	public void setButtonAction(OnClickListener listener) {
		if (buyText != null) {
			buyText.setOnClickListener(listener);
		}
	}

	public void setButtonText(String title) {
		if (buyText != null) {
			buyText.setText(title);
		}
	}

	public void setBuyButton(String title, OnClickListener listener) {
		if (buyText != null) {
			buyText.setText(title);
			buyText.setOnClickListener(listener);
		}
	}

	public void setMenuVisibility(boolean isShow) {
		if (buyText != null) {
			buyText.setVisibility(isShow ? View.VISIBLE : View.GONE);
		}
	}

	public void setStatusBackground(int bgId) {
		if (rootView != null)
			rootView.setBackgroundResource(bgId);
	}

	public void setViewVisibility(int visibility){
		Logger2.log(DEBUG, TAG, "setViewVisibility getVisibility\uFF1A"+getVisibility()+" "+visibility +" "+ (getVisibility() != visibility));
		// Skipping the call when the value is unchanged avoids a redundant setVisibility.
		if(getVisibility() != visibility){
			setVisibility(visibility);
		}
	}
}

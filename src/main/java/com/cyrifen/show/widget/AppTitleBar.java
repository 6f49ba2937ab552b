/*
 * Builds a title bar from layout_app_titlebar, with a status-bar spacer, an optional background
 * image, a back area, a centre title, a right area and a bottom line. The constructor reads XML
 * attributes into fields and inflates the layout. onFinishInflate then finds the child views and
 * pushes each field through its public setter, so the same setters serve both at startup and at
 * runtime. The back and right areas each have a frame and a text, and the text setters choose
 * which of the two is visible from the matching show flag.
 */
package com.cyrifen.show.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cyrifen.mana.http.imageloader.glide.GlideImageLoader;
import com.cyrifen.mana.http.imageloader.glide.GlideRequestBuilder;
import com.cyrifen.show.R;
import com.cyrifen.show.tools.LoadingHelper;
import com.cyrifen.show.ui.browseimg.transform.BlurTransformation;
import com.cyrifen.show.widget.round.RoundedImageView;

public class AppTitleBar extends LinearLayout {

	private OnAppTitleClickListener listener;

	/**
	 * Field initial values are the fallbacks used when the matching XML attribute is absent.
	 */
	private int appBarColor = Color.WHITE;

	private RelativeLayout titleBarLayout;
	private RoundedImageView titleBarImage;

	private View statusBarView;
	private boolean statusShow = true;
	private int statusColor = 0;

	private FrameLayout titleFrame;
	private boolean titleShow = true;

	private FrameLayout backFrame;
	private boolean backShow = true;

	private FrameLayout rightFrame;

	/**
	 * Read from its own attribute and applied after titleShow, so this value decides the title
	 * frame's final visibility.
	 */
	private boolean titleShowAlt = true;
	
	private String title = "";
	private int titleColor = 0;
	private float titleSize = 0;
	private LinearLayout titleLayout;
	private ImageView titleImage;
	private TextView titleTextView;

	private int backImageRes = R.drawable.image_back_black;

	private String backText = "";
	private int backColor = 0;
	private float backSize = 0;

	private ImageView backImage;
	private TextView backTextView;

	private boolean rightShow = false;

	private int rightImageRes = 0;

	private String rightText = "";
	private int rightColor = 0;
	private float rightSize = 0;

	private TextView rightTextView;
	private ImageView rightImage;

	private boolean lineShow = true;

	private View titleLine;


	public AppTitleBar(Context context) {
		this(context, null);
		onFinishInflate();
	}

	public AppTitleBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AppTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		// The three colors are set before the attributes are read, so they become the defaults
		// passed to attr.getColor.
		titleColor = context.getResources().getColor(R.color.color333333);
		backColor = context.getResources().getColor(R.color.color333333);
		rightColor = context.getResources().getColor(R.color.color333333);
		// Attributes are read by their index within the AppTitleBar styleable, and each falls back
		// to the field's current value. getString returns null for an absent string, which
		// setTitle, setBackText and setRightText treat as empty.
		TypedArray attr = context.obtainStyledAttributes(attrs, R.styleable.AppTitleBar, defStyleAttr, 0);
		appBarColor = attr.getColor(5, appBarColor);

		statusShow = attr.getBoolean(13, statusShow);
		statusColor = attr.getColor(12, statusColor);

		titleShow = attr.getBoolean(16, titleShow);
		titleShowAlt = attr.getBoolean(15, titleShowAlt);
		title = attr.getString(18);
		titleColor = attr.getColor(14, titleColor);
		float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
		titleSize = attr.getDimension(17, titleSize) / scaledDensity;

		backShow = attr.getBoolean(2, backShow);
		backImageRes = attr.getResourceId(1, backImageRes);
		backText = attr.getString(4);
		backColor = attr.getColor(0, backColor);
		backSize = attr.getDimension(3, backSize) / scaledDensity;

		rightShow = attr.getBoolean(9, rightShow);
		rightImageRes = attr.getResourceId(8, rightImageRes);
		rightText = attr.getString(11);
		rightColor = attr.getColor(7, rightColor);
		rightSize = attr.getDimension(10, rightSize) / scaledDensity;

		lineShow = attr.getBoolean(6, lineShow);


		// The TypedArray is recycled only after every value has been copied out of it.
		attr.recycle();

		// The child views are added here, but they are only looked up in onFinishInflate.
		LayoutInflater.from(context).inflate(R.layout.layout_app_titlebar, this);
	}

	/**
	 * Every setter below uses the views found here, so none of them may be called before this
	 * runs. The order matters: setBackText and setRightText run after setBackShow and setRightShow
	 * and overwrite their frame visibility, and setTitleShow(titleShowAlt) overrides
	 * setTitleShow(titleShow).
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		titleBarLayout = findViewById(R.id.titlebar_layout);
		titleBarImage = findViewById(R.id.titlebar_image);

		statusBarView = findViewById(R.id.statubar_view);

		titleFrame = findViewById(R.id.title_frame);

		backFrame = findViewById(R.id.titleback_frame);
		backImage = findViewById(R.id.titleback_image);
		backTextView = findViewById(R.id.titleback_text);

		titleLayout = findViewById(R.id.title_layout);
		titleImage = findViewById(R.id.title_image);
		titleTextView = findViewById(R.id.title_text);

		rightFrame = findViewById(R.id.titleright_frame);
		rightImage = findViewById(R.id.titleright_image);
		rightTextView = findViewById(R.id.titleright_text);

		titleLine = findViewById(R.id.titleline_view);

		setAppBarColor(appBarColor);

		setStatusShow(statusShow);
		setStatusColor(statusColor);

		setTitleShow(titleShow);
		setTitleShow(titleShowAlt);
		setTitle(title);
		setTitleColor(titleColor);
		setTitleSize(titleSize);

		setBackShow(backShow);
		setBackImage(backImageRes);
		setBackText(backText);
		setBackColor(backColor);
		setBackSize(backSize);

		setRightShow(rightShow);
		setRightImage(rightImageRes);
		setRightText(rightText);
		setRightColor(rightColor);
		setRightSize(rightSize);

		setLineShow(lineShow);
	}

	/**
	 * Fades only the background image, not the bar color or the other child views.
	 */
	public void setAppBarAlpha(float alpha){
		this.titleBarImage.setAlpha(alpha);
	}

	public void setAppBarColor(int appBarColor){
		titleBarLayout.setBackgroundColor(appBarColor);
	}

	/**
	 * An empty URL resets the image to shape_transparent without starting a load. Otherwise the
	 * URL is loaded into titleBarImage with a BlurTransformation applied.
	 */
	public void setAppBarImage(String image){
		if(TextUtils.isEmpty(image)){
			titleBarImage.setImageResource(R.drawable.shape_transparent);
			return;
		}
		GlideRequestBuilder<Drawable> builder = GlideImageLoader.with(this).load(image);
		RequestOptions options = new RequestOptions()
				.diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.drawable.shape_transparent);
		builder.apply(options).apply(RequestOptions.bitmapTransform(new BlurTransformation(20, 2))
				.priority(Priority.NORMAL)).into(titleBarImage);
	}

	public void setAppBarImageShow(boolean show) {
		titleBarImage.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	public void setOnAppTitleClickedListener(OnAppTitleClickListener listener) {
		this.listener = listener;
	}

	/**
	 * When shown, the background image's height becomes the status bar height plus
	 * page_title_height, for example 63 + 144 = 207 px, so the image spans behind both. The
	 * existing layout params object is changed in place. Hiding the spacer leaves the image height
	 * as it was.
	 */
	public void setStatusShow(boolean show) {
		statusBarView.setVisibility(show ? View.VISIBLE : View.GONE);
		if(show){
			int statusHeight = LoadingHelper.getStatusBarHeight(getContext(), statusBarView);
			if(titleBarImage != null){
				ViewGroup.LayoutParams params = titleBarImage.getLayoutParams();
				int height = statusHeight + getResources().getDimensionPixelSize(R.dimen.page_title_height);
				params.height = height;
			}
		}
	}

	public void setStatusColor(int statusColor) {
		statusBarView.setBackgroundColor(statusColor);
	}

	public void setTitleShow(boolean show) {
		titleFrame.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	/**
	 * An empty URL shows the default head photo directly instead of starting a load.
	 */
	public void setTitleImage(String imageUrl) {
		if(TextUtils.isEmpty(imageUrl)){
			titleImage.setImageResource(R.mipmap.image_head_photo_default);
			return;
		}
		RequestOptions options = new RequestOptions()
				.diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.mipmap.image_head_photo_default).circleCrop();
		GlideImageLoader.with(this).load(imageUrl).apply(options).into(titleImage);
	}

	public void setTitleImage(boolean show) {
		titleImage.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	/**
	 * Null or empty titles are ignored, so the text already shown stays.
	 */
	public void setTitle(String title) {
		if(!TextUtils.isEmpty(title))
			titleTextView.setText(title);
	}

	/**
	 * Resource ids of 0 or less are ignored.
	 */
	public void setTitle(int titleResId) {
		if(titleResId > 0)
			titleTextView.setText(titleResId);
	}

	public void setTitleColor(int titleColor) {
		titleTextView.setTextColor(titleColor);
	}

	/**
	 * Only positive sizes are applied, in sp; the default of 0 keeps the layout's own text size.
	 */
	public void setTitleSize(float titleSize) {
		if(titleSize > 0){
			titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);
		}
	}
	
	/**
	 * backShow is stored because setBackText reads it to decide visibility.
	 */
	public void setBackShow(boolean show) {
		this.backShow = show;
		backFrame.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	public TextView getRightText() {
		return rightTextView;
	}
	/**
	 * Shows either the right frame or the right text, never both. With rightShow true, empty text
	 * shows the frame and hides the text, while the text "Save" hides the frame and shows "Save".
	 * With rightShow false, both are hidden.
	 */
	public void setRightText(String rightText) {
		rightFrame.setVisibility(rightShow && TextUtils.isEmpty(rightText) ? View.VISIBLE : View.GONE);
		rightTextView.setVisibility(!rightShow || TextUtils.isEmpty(rightText) ? View.GONE : View.VISIBLE);
		if(rightShow && !TextUtils.isEmpty(rightText)){
			rightTextView.setText(rightText);
		}
	}

	/**
	 * Same rule as the string version, with a resource id of 0 or less counting as empty.
	 */
	public void setRightText(int rightText) {
		rightFrame.setVisibility(rightShow && rightText <= 0 ? View.VISIBLE : View.GONE);
		rightTextView.setVisibility(!rightShow || rightText <= 0 ? View.GONE : View.VISIBLE);
		if(rightShow && rightText > 0){
			rightTextView.setText(rightText);
		}
	}

	public LinearLayout getTitleLayout() {
		return titleLayout;
	}

	public FrameLayout getBackFrame() {
		return backFrame;
	}


	/**
	 * Ids of 0 or less keep the image already in the layout.
	 */
	public void setBackImage(int imageRes) {
		if(imageRes <= 0) return;
		backImage.setImageResource(imageRes);
	}
	
	/**
	 * Follows the same rule as setRightText. With backShow true, empty text shows the back frame
	 * and hides the text, while any text hides the frame and shows the text. With backShow false,
	 * both are hidden.
	 */
	public void setBackText(String backText) {
		backFrame.setVisibility(backShow && TextUtils.isEmpty(backText) ? View.VISIBLE : View.GONE);
		backTextView.setVisibility(!backShow || TextUtils.isEmpty(backText) ? View.GONE : View.VISIBLE);
		if(backShow && !TextUtils.isEmpty(backText)){
			backTextView.setText(backText);
		}
	}

	/**
	 * Shows the text and attaches the listener regardless of backShow.
	 */
	public void setBackTextWithListener(String backText, OnClickListener onClickListener) {
		this.backTextView.setText(backText);
		this.backTextView.setOnClickListener(onClickListener);
		backTextView.setVisibility(View.VISIBLE);
	}

	public void setBackColor(int backColor) {
		backTextView.setTextColor(backColor);
	}
	
	public void setBackSize(float backSize) {
		if(backSize > 0){
			backTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, backSize);
		}
	}



	/**
	 * Forces the back frame visible, overriding backShow and any earlier setBackText result.
	 */
	public void setBackClickListener(OnClickListener onClickListener) {
		this.backFrame.setOnClickListener(onClickListener);
		backFrame.setVisibility(View.VISIBLE);
	}

	/**
	 * rightShow is stored because both setRightText overloads read it, so it must be set before
	 * them to take effect.
	 */
	public void setRightShow(boolean show) {
		rightShow = show;
		rightFrame.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	public void setRightImage(int rightImageRes) {
		if(rightImageRes > 0){
			rightImage.setImageResource(rightImageRes);
		}
	}

	/**
	 * Shows the text and attaches the listener regardless of rightShow.
	 */
	public void setRightTextWithListener(String rightText, OnClickListener onClickListener) {
		this.rightTextView.setText(rightText);
		this.rightTextView.setOnClickListener(onClickListener);
		rightTextView.setVisibility(View.VISIBLE);
	}

	public void setRightColor(int rightColor) {
		rightTextView.setTextColor(rightColor);
	}

	public void setRightSize(float rightSize) {
		if(rightSize > 0){
			rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, rightSize);
		}
	}

	/**
	 * Forces the right frame visible regardless of rightShow.
	 */
	public void setRightClickListener(OnClickListener onClickListener) {
		this.rightFrame.setOnClickListener(onClickListener);
		rightFrame.setVisibility(View.VISIBLE);
	}

	public FrameLayout getRightFrame() {
		return rightFrame;
	}

	public void setLineShow(boolean show) {
		titleLine.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	public interface OnAppTitleClickListener {
		void onBackClick();
		void onRightClick();
	}
}

/*
 * A text view that builds its own rounded, stroked background and its text colours from styled
 * attributes. Each constructor reads the ShapeButton attributes into fields, then setDefaultColor
 * fills every colour still at zero from colour resources or from a related colour. Those colours
 * become five GradientDrawable shapes in one StateListDrawable, which init sets as the background,
 * and a ColorStateList for the text keyed on enabled, checked, pressed, focused and window-focus
 * states. Zero in a colour field means "not set", so a fully transparent colour given in XML is
 * treated as missing and replaced.
 */
package com.cyrifen.show.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.StateSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.cyrifen.show.util.DensityUtil;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.show.R;

/*
 * Description:xml定义带圆角边的Button
 */
public class ShapeButton extends androidx.appcompat.widget.AppCompatTextView {
	/**
	 * 圆形角
	 */
	private float topLeftRadius ;
	/**
	 * Corner radii in pixels; zero or below counts as unset, and createShape writes a value back
	 * into any corner still unset.
	 */
	private float topRightRadius ;
	private float bottomLeftRadius ;
	private float bottomRightRadius ;

	/**
	 * 描边宽度
	 */
	private int strokeWidth = -1;
	/**
	 * 正常文字颜色
	 */
	private int textColorNormal = 0;
	/**
	 * 点击后文字颜色
	 */
	private int focusedTextColor ;
	/**
	 * 点击后文字背景
	 */
	private int backgroundTextColor ;
	/**
	 * 正常边框颜色
	 */
	private int borderColor ;
	/**
	 * 不可用文字颜色
	 */
	private int disabledTextColor ;
	private int checkedBorderColor ;
	/**
	 * 正常背景颜色
	 */
	private int backgroundColor ;
	/**
	 * 焦点色
	 */
	private int focusColor ;
	/**
	 * 不可用色
	 */
	private int disabledColor ;
	/**
	 * 激活色
	 */
	private int checkedColor ;
	/**
	 * 描边色
	 */
	private int strokeColor ;
	/**
	 * 描边的长度 当strokeDashWidth=0的时候为 实线
	 */
	private float dashWidth ;
	/**
	 * 描边的间隔长度
	 */
	private float dashGap ;
	/**
	 * 是否虚线
	 */
	private boolean hasStroke ;
	/**
	 * Kept for the ContextCompat colour lookups and the dp conversion in createShape.
	 */
	private Context context = null;
	/**
	 * Built by applyTextColors and left null when none of the text colour fields it checks is
	 * non-zero.
	 */
	private ColorStateList textColors;
	/**
	 * measuredHeight keeps the height from the first onMeasure call only, which the measured flag
	 * guards.
	 */
	private int measuredHeight = 0;
	private boolean measured = false;
	public ShapeButton(Context context) {
		super(context);
		this.context = context;
		init(context, null);
		setDefaultColor();
	}
	public ShapeButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init(context, attrs);
		setDefaultColor();
	}

	public ShapeButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init(context, attrs);
		setDefaultColor();
	}
	/**
	 * Zero for both defStyleAttr and defStyleRes, so only the XML attributes and the theme supply
	 * values; protected so a subclass can supply its own array.
	 */
	protected TypedArray obtainAttributes(Context context, android.util.AttributeSet attrs, int[] attrsResId) {
		return context.obtainStyledAttributes(attrs, attrsResId, 0, 0);
	}
	/**
	 * Rebuilt on every setDefaultColor call; init sets it as the background.
	 */
	private StateListDrawable stateDrawable;
	private void init(Context context, AttributeSet attrs) {
		// Attributes must be read first, because setDefaultColor fills only fields that are still
		// zero.
		readAttributes(context, attrs);
		setGravity(Gravity.CENTER);
		setDefaultColor();
		if (stateDrawable != null) {
			setBackgroundCompat(stateDrawable);
		}
		applyTextColors(backgroundTextColor,textColorNormal, borderColor,focusedTextColor,checkedBorderColor);
		// Replaces any padding from XML or from the background with 2 px at the bottom only.
		setPadding(0,0,0,2);
	}
	private void readAttributes(Context context, AttributeSet attrs) {
		// The switch below uses raw positions in R.styleable.ShapeButton, so adding or reordering
		// attributes in that styleable shifts which field each case fills.
		TypedArray typedArray = obtainAttributes(context, attrs, R.styleable.ShapeButton);
		if (typedArray == null) {
			return;
		}
		try {
			int arrLen = typedArray.getIndexCount();
			for (int i = 0; i < arrLen; i++) {
				int attr = typedArray.getIndex(i);
				switch (attr) {
					case 2:
						checkedColor = typedArray.getColor(attr, 0);
						break;
					case 16:
						checkedBorderColor = typedArray.getColor(attr, 0);
						break;
					case 6:
						disabledColor = typedArray.getColor(attr, 0);
						Logger2.log("ShapeBdisabledColor", "colorDisabled:" + disabledColor);
						break;
					case 9:
						focusColor = typedArray.getColor(attr, 0);
						break;
					case 11:
						strokeColor = typedArray.getColor(attr, 0);
						break;
					case 12:
						textColorNormal = typedArray.getColor(attr, 0);
						break;
					case 13:
						focusedTextColor = typedArray.getColor(attr, 0);
						break;
					case 14:
						backgroundTextColor = typedArray.getColor(attr, 0);
						break;
					case 15:
						borderColor = typedArray.getColor(attr, 0);
						break;
					case 17:
						disabledTextColor = typedArray.getColor(attr, 0);
						break;
					case 8:
						backgroundColor = typedArray.getColor(attr, 0);
						break;
					case 10:
						// A missing dimension keeps -1, which createShape later turns into 2 dp;
						// the float pixel size is truncated by the cast.
						strokeWidth =(int) typedArray.getDimension(attr, -1);
						break;
					case 3:
						// The general radius sets all four corners; a per-corner attribute, read
						// before or after it in this loop, keeps its own corner.
						float radius = typedArray.getDimension(attr, 20);
						if (bottomRightRadius <= 0) {
							bottomRightRadius = radius;
						}
						if (bottomLeftRadius <= 0) {
							bottomLeftRadius = radius;
						}
						// Unlike the bottom corners, the top corners take the general radius even
						// if a per-corner value was read earlier in the loop.
						topRightRadius = radius;
						topLeftRadius = radius;
						break;
					case 5:
						dashWidth = typedArray.getDimension(attr, 0);
						break;
					case 4:
						dashGap = typedArray.getDimension(attr, 0);
						break;
					case 0:
						bottomLeftRadius = typedArray.getDimension(attr, 20);
						break;
					case 1:
						bottomRightRadius = typedArray.getDimension(attr, 20);
						break;
					case 18:
						topLeftRadius = typedArray.getDimension(attr, 20);
						break;
					case 19:
						topRightRadius = typedArray.getDimension(attr, 20);
						break;
					case 7:
						hasStroke = typedArray.getBoolean(attr, false);
						break;
				}
			}
		} finally {
			if (typedArray != null) {
				// Returns the array to the system's pool; it must not be read after this.
				typedArray.recycle();
			}
		}
	}
	/**
	 * Order matters: borderColor copies backgroundColor and focusColor copies backgroundTextColor
	 * only when those came from XML, before the resource fallbacks run. With only a red background
	 * in XML, border, stroke and disabled colours all become red, and text and focus colours
	 * become the white resource.
	 */
	private void setDefaultColor() {
		if (backgroundColor == 0) {
			backgroundColor =ContextCompat.getColor(context, R.color.color3a92fc);
		} else {
			if (borderColor == 0) {
				borderColor = backgroundColor;
			}
		}
		if (backgroundTextColor == 0) {
			backgroundTextColor = ContextCompat.getColor(context, R.color.white);
		} else {
			if (focusColor == 0) {
				focusColor = backgroundTextColor;
			}
		}
		// These two fall back to the background text colour when the attributes held none.
		if (focusedTextColor == 0) {
			focusedTextColor = backgroundTextColor;
		}
		if (disabledTextColor == 0) {
			disabledTextColor= backgroundTextColor;
		}
		if (checkedColor == 0) {
			checkedColor =ContextCompat.getColor(context, R.color.white);
		}
		// Zero here only when the background also came from the resource, so the border uses that
		// same resource colour.
		if (borderColor == 0) {
			borderColor = ContextCompat.getColor(context, R.color.color3a92fc);
		}
		if (focusColor == 0) {
			focusColor = ContextCompat.getColor(context, R.color.white);
		}
		Logger2.log("colorDisabled","126colorDisabled:"+disabledColor);
		Logger2.log("colorDisabled","当前对象:"+this);
		if(disabledColor==0) {
			Logger2.log("colorDisabled","129colorDisabled:"+disabledColor);
			// With no disabled colour given, the disabled shape matches the normal one, and only
			// the text colour marks the state.
			disabledColor = backgroundColor;
		}
		if (strokeColor == 0) {
			strokeColor = borderColor;
		}

		// The first createShape call also fills unset radii and the stroke width into the fields,
		// so all five shapes share them.
		GradientDrawable d = createShape(backgroundColor, strokeColor);
		GradientDrawable disabledDrawable = createShape(disabledColor, strokeColor);
		GradientDrawable focusDrawable = createShape(focusColor, strokeColor);
		// Pressed and focused use the same fill colour.
		GradientDrawable pressDrawable = createShape(focusColor, strokeColor);
		GradientDrawable checkedDrawable = createShape(checkedColor, strokeColor);

		// StateListDrawable takes the first matching entry, so pressed beats checked, checked
		// beats focused, and the wildcard last catches every other state.
		stateDrawable = new StateListDrawable();
		stateDrawable.addState(new int[]{android.R.attr.state_pressed}, pressDrawable);//按压时背景
		stateDrawable.addState(new int[]{android.R.attr.state_checked}, checkedDrawable);//选择时背景
		stateDrawable.addState(new int[]{android.R.attr.state_focused}, focusDrawable);//焦点时背景
		stateDrawable.addState(new int[]{-android.R.attr.state_enabled}, disabledDrawable);//不可用
		stateDrawable.addState(StateSet.WILD_CARD, d);//正常
		
	}
	/*
	 * 记录第一次测量得到的高度
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int height=MeasureSpec.getSize(heightMeasureSpec);
		// The first call comes from createShape's measure() during construction, with an
		// UNSPECIFIED spec of size 0, so measuredHeight records 0.
		if(!measured){
			measured=!measured;
			//第一次设置
			measuredHeight=height;
		}
		setMeasuredDimension(widthSize, height);
		// super.onMeasure sets the measured dimension again, so the TextView's own measurement is
		// the one kept.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	/**
	 * covers issue where setBackground is called only in api >= 16 and setBackgroundDrawable is deprecated
	 * @param drawable a <code>Drawable</code> value
	 */
	@SuppressLint("NewApi")
	public void setBackgroundCompat(Drawable drawable) {
		// setBackground exists only from API 16; older versions use the deprecated call.
		if (Build.VERSION.SDK_INT >= 16) {
			setBackground(drawable);
		} else {
			setBackgroundDrawable(drawable);
		}
	}

	private GradientDrawable createShape(int color, int strokeColor) {
		// Unset corners take 160 px when measure() returns and 0 if it throws.
		int radius=0;
		try {
			measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			getMeasuredHeight();
			radius = 160;
		}catch (Exception e) {
			e.printStackTrace();
		}
		if (topLeftRadius<=0) {
			topLeftRadius=radius;
		}
		if (topRightRadius<=0) {
			topRightRadius=radius;
		}
		if (bottomLeftRadius<=0) {
			bottomLeftRadius=radius;
		}
		if (bottomRightRadius<=0) {
			bottomRightRadius=radius;
		}
		if(strokeWidth==-1){
			strokeWidth= DensityUtil.dp2px(context, 2);
		}
		final GradientDrawable d = new GradientDrawable();
		d.setColor(color);
		//设置圆角
		float[] radiusFloat = {topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius ,bottomRightRadius ,bottomLeftRadius ,bottomLeftRadius};
		d.setCornerRadii(radiusFloat);
		//设置线
		if (hasStroke) {
			d.setStroke(strokeWidth, strokeColor, dashWidth, dashGap);
		} else {
			d.setStroke(strokeWidth, strokeColor);
		}
		return d;
	}
	/**
	 * Arguments from init: color1 is backgroundTextColor (unChecked and defaults), color2 is
	 * textColorNormal (checked with window focus, and checked), color3 is borderColor (both
	 * pressed states), color4 is focusedTextColor (unChecked without window focus, and both
	 * focused states); color5 does not enter the list.
	 */
	private void applyTextColors(int color1,int color2,int color3,int color4,int color5) {
		if(textColorNormal!=0||focusedTextColor!=0 ||backgroundTextColor!=0||borderColor!=0||checkedBorderColor!=0||disabledTextColor!=0) {
			final int[] checked_window_focused = new int[] { android.R.attr.state_checked,android.R.attr.state_window_focused};
			final int[] unChecked_window_focused= new int[] { -android.R.attr.state_checked,-android.R.attr.state_window_focused};
			final int[] checked_pressed = new int[] { android.R.attr.state_checked, android.R.attr.state_pressed };
			final int[] unChecked_pressed = new int[] { -android.R.attr.state_checked, android.R.attr.state_pressed };
			final int[] checked_focused = new int[] { android.R.attr.state_checked, android.R.attr.state_focused };
			final int[] unChecked_focused = new int[] { -android.R.attr.state_checked, android.R.attr.state_focused };
			final int[] checked= new int[] { android.R.attr.state_checked };
			final int[] unChecked= new int[] { -android.R.attr.state_checked };
			final int[] disabled= new int[] { -android.R.attr.state_enabled };
			final int[] defaults= new int[] { };
			int[] colors = new int[] {
					disabledTextColor, color2, color4, color3,color3,color4,color4,color2, color1, color1
			};
			// ColorStateList takes the first match; disabled comes first, and checked and unChecked
			// together match every other state, so defaults after them is reached only if those
			// entries are moved.
			int[][] states = new int[][] {
					disabled,
					checked_window_focused,
					unChecked_window_focused,
					checked_pressed,
					unChecked_pressed,
					checked_focused,
					unChecked_focused,
					checked,
					unChecked,
					defaults
			};
			textColors = new ColorStateList(states, colors);
		}
		if (textColors != null) {
			setTextColor(textColors);
		}
	}
}

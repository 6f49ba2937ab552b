/*
 * Draws a centered text view whose background and text color change with the pressed, checked,
 * focused and enabled states, all read from XML attributes. Each constructor first reads the
 * attributes. It then fills every color left at 0 with a default or a related color, builds a
 * StateListDrawable of rounded, stroked GradientDrawables and sets it as the background, and
 * finally builds a ColorStateList for the text. These steps share the fields, and the defaults are
 * written back into them. So readAttributes must run before buildStateDrawable, and any later
 * rebuild sees the filled values rather than the XML ones.
 */
package com.cyrifen.show.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import androidx.core.content.ContextCompat;
import androidx.appcompat.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.Log;
import android.util.StateSet;
import android.view.Gravity;

import java.util.Arrays;

import com.cyrifen.show.util.DensityUtil;
import com.cyrifen.show.R;

public class ShapeButton extends AppCompatTextView {
    /**
     * Corner radii in pixels. A value of 0 or less counts as unset and is replaced in
     * createCornerDrawable.
     */
    private float radiusTopLeft;
    private float radiusTopRight;
    private float radiusBottomLeft;
    private float radiusBottomRight;
    private int checkedColor;

    private float dashWidth;
    private float dashGap;
    private boolean dashed;
    /**
     * For every color field, 0 means unset, so an attribute given as fully transparent
     * (0x00000000) is treated like a missing one.
     */
    private int normalColor;
    private int pressedColor;
    private int disabledColor;
    /**
     * -1 marks an unset stroke width; createCornerDrawable replaces it with 2dp converted to
     * pixels.
     */
    private int strokeWidth = -1;
    private int strokeColor;
    private int checkedTextColor = 0;
    private int textColor = 0;
    private int pressedTextColor = 0;
    private int disabledTextColor = 0;
    private int focusedTextColor = 0;
    private int normalTextColor = 0;
    /**
     * Built by createTextColorList; while it stays null, setTextColor is never called and the text
     * keeps its inherited colors.
     */
    private ColorStateList textColors;
    private StateListDrawable stateDrawable;

    /**
     * Set on the first onMeasure call, the same call in which lastMeasuredHeight records that
     * pass's height spec size.
     */
    private boolean measured = false;

    private int lastMeasuredHeight = 0;

    /**
     * Kept for the resource color lookups in buildStateDrawable and the dp conversion in
     * createCornerDrawable.
     */
    private Context context = null;

    public ShapeButton(Context context) {
        super(context);
        this.context = context;
        // There is no attribute set here, so only the defaults in buildStateDrawable decide the
        // look.
        initAttributes(context, null);
        // Rebuilds stateDrawable from the now-filled fields; only the field changes, and the
        // background stays the drawable set inside initAttributes.
        buildStateDrawable();
    }

    public ShapeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttributes(context, attrs);
        buildStateDrawable();
    }

    public ShapeButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initAttributes(context, attrs);
        buildStateDrawable();
    }


    private void initAttributes(Context context, AttributeSet attrs) {

        // Attributes must be read first, since buildStateDrawable fills only the fields still at
        // 0.
        readAttributes(context, attrs);

        setGravity(Gravity.CENTER);

        buildStateDrawable();

        if (stateDrawable != null) {
            setBackgroundCompat(stateDrawable);
        }

        createTextColorList(normalTextColor, checkedTextColor, pressedTextColor, focusedTextColor,
                disabledTextColor);
        // Padding is in raw pixels: 2 px at the bottom and none on the other sides.
        setPadding(0,0,0,2);
    }

    private void buildStateDrawable() {

        // An unset normalColor takes the default blue. A set one becomes textColor when that is
        // unset, so with normalColor red and no textColor or strokeColor, both text fallback and
        // border end up red.
        if (normalColor == 0) {
            normalColor = ContextCompat.getColor(context, R.color.dodger_blue);
        } else if (textColor == 0) {
            textColor = normalColor;
        }

        // Likewise, a set normalTextColor becomes the pressed fill when pressedColor is unset.
        if (normalTextColor == 0) {
            normalTextColor = ContextCompat.getColor(context, R.color.white);
        } else if (pressedColor == 0) {
            pressedColor = normalTextColor;
        }

        if(checkedColor==0){
            checkedColor = ContextCompat.getColor(context, R.color.white);
        }

        if (textColor == 0) {
            textColor = ContextCompat.getColor(context, R.color.dodger_blue);
        }
        // A focusedTextColor or pressedTextColor left unset falls back to the color its state
        // had before: normalTextColor when focused, textColor when pressed.
        if (focusedTextColor == 0) {
            focusedTextColor = normalTextColor;
        }
        if (pressedTextColor == 0) {
            pressedTextColor = textColor;
        }

        if (pressedColor == 0) {
            pressedColor = ContextCompat.getColor(context, R.color.white);
        }


        Log.d("colorDisabled","126colorDisabled:"+disabledColor);

        Log.d("colorDisabled","当前对象:"+this);

        // A disabled button without its own fill color shows the normal fill.
        if (disabledColor == 0) {
            Log.d("colorDisabled","129colorDisabled:"+disabledColor);
            disabledColor = normalColor;
        }

        // Falls back to textColor, which by this point holds its own fallback.
        if (strokeColor == 0) {
            strokeColor = textColor;
        }

        // All five backgrounds share one stroke color, plus the radii and stroke width fixed by
        // the first createCornerDrawable call; only the fill differs. The pressed and selected
        // drawables are both filled with pressedColor.
        GradientDrawable normalBackground = createCornerDrawable(normalColor, strokeColor);
        GradientDrawable disabledBackground = createCornerDrawable(disabledColor, strokeColor);
        GradientDrawable pressedBackground = createCornerDrawable(pressedColor, strokeColor);
        GradientDrawable selectedBackground = createCornerDrawable(pressedColor, strokeColor);
        GradientDrawable checkedBackground = createCornerDrawable(checkedColor, strokeColor);

        // StateListDrawable uses the first entry whose states match, so pressed wins over checked
        // and checked wins over focused. The WILD_CARD entry must stay last as the fallback; a
        // button that is both checked and disabled shows the checked fill.
        stateDrawable = new StateListDrawable();

        stateDrawable.addState(new int[]{android.R.attr.state_pressed}, selectedBackground);
        stateDrawable.addState(new int[]{android.R.attr.state_checked}, checkedBackground);
        stateDrawable.addState(new int[]{android.R.attr.state_focused}, pressedBackground);
        stateDrawable.addState(new int[]{-android.R.attr.state_enabled}, disabledBackground);
        stateDrawable.addState(StateSet.WILD_CARD, normalBackground);

    }


    /**
     * Returns one rounded, stroked background in backgroundColor. It also writes its defaults into
     * the radius and stroke-width fields, so the first call fixes them for every later call.
     */
    private GradientDrawable createCornerDrawable(int backgroundColor, int strokeColor) {
        int height = 0;
        try {
            int widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            // measure runs onMeasure on this view during construction. height ends as 160 whenever
            // measure returns normally, and stays 0 if it throws, since the catch swallows the
            // exception.
            measure(widthSpec, heightSpec);
            height = getMeasuredHeight();
            height = 160;
        } catch (Exception ex) {
        }
        // Any corner without a positive radius takes height, so with no radius attributes all four
        // corners become 160 px.
        if (radiusTopLeft <= 0) {
            radiusTopLeft = height;
        }
        if (radiusTopRight <= 0) {
            radiusTopRight = height;
        }
        if (radiusBottomLeft <= 0) {
            radiusBottomLeft = height;
        }
        if (radiusBottomRight <= 0) {
            radiusBottomRight = height;
        }

        // Converted only once; later calls see a non-negative width and keep it. A stroke width of
        // 0 from XML stays 0.
        if (strokeWidth == -1) {
            strokeWidth = DensityUtil.dp2px(context, 2);
        }

        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(backgroundColor);
        // Radii come in x,y pairs, clockwise from the top left: top left, top right, bottom right,
        // bottom left. Each corner uses the same value on both axes.
        drawable.setCornerRadii(new float[]{radiusTopLeft, radiusTopLeft, radiusTopRight, radiusTopRight,
                radiusBottomRight, radiusBottomRight, radiusBottomLeft, radiusBottomLeft});
        // dashWidth and dashGap take effect only when dashed is true.
        if (dashed) {
            drawable.setStroke(strokeWidth, strokeColor, dashWidth, dashGap);
        } else {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        return drawable;
    }

    /**
     * The parameters shadow the fields of the same name. initAttributes passes the fields, so the
     * check on this.* agrees with the values used.
     */
    private void createTextColorList(int normalTextColor, int checkedTextColor,
            int pressedTextColor, int focusedTextColor, int disabledTextColor) {

        // When every text color is 0, no list is built and setTextColor is skipped, leaving the
        // color from the style.
        if (this.checkedTextColor != 0 || this.pressedTextColor != 0 ||
                this.normalTextColor != 0
                || this.textColor != 0 || this.disabledTextColor != 0
                || this.focusedTextColor != 0) {

            // colors[i] belongs to states[i], so both arrays must keep the same length and order.
            // ColorStateList takes the first matching set, so the empty last set catches
            // everything else. For example, an enabled, unchecked, pressed button in a focused
            // window matches nothing before the fifth set, {-checked, pressed}, and gets
            // pressedTextColor.
            int[] colors = new int[]{disabledTextColor, checkedTextColor, focusedTextColor, pressedTextColor,
                    pressedTextColor, focusedTextColor, focusedTextColor, checkedTextColor,
                    normalTextColor, normalTextColor};

            int[][] states = new int[][]{new int[]{-android.R.attr.state_enabled}, new int[]{android.R.attr.state_checked, android.R.attr
                    .state_window_focused}, new int[]{-android.R.attr.state_checked, -android.R
                    .attr.state_window_focused}, new int[]{android.R.attr.state_checked, android
                    .R.attr.state_pressed}, new int[]{-android.R.attr.state_checked, android
                    .R.attr.state_pressed}, new int[]{android.R.attr.state_checked, android.R.attr
                    .state_focused}, new int[]{-android.R.attr.state_checked, android.R.attr
                    .state_focused}, new int[]{android.R.attr.state_checked}, new int[]{-android
                    .R.attr.state_checked}, new int[]{}};

            // An unset disabled text color leaves the disabled state to the other entries.
            if (disabledTextColor == 0) {
                // Dropping index 0 from both arrays keeps them aligned, so 10 entries become 9. A
                // disabled, unchecked button with no press or focus in a focused window then ends
                // on {-checked} and gets normalTextColor.
                states = Arrays.copyOfRange(states, 1, states.length);
                colors = Arrays.copyOfRange(colors, 1, colors.length);
            }

            textColors = new ColorStateList(states, colors);
        }
        if (textColors != null)
            setTextColor(textColors);
    }

    private void readAttributes(Context context, AttributeSet attrs) {

        // The switch below relies on the index order of the attributes in R.styleable.ShapeButton.
        TypedArray typedArray = obtainAttributes(context, attrs, R.styleable.ShapeButton);

        if (typedArray == null) {
            return;
        }

        try {
            int count = typedArray.getIndexCount();
            // getIndexCount counts only the attributes present, so the fields of missing
            // attributes keep their initial values.
            for (int i = 0; i < count; ++i) {
                // cases are attribute indices of R.styleable.ShapeButton
                switch (typedArray.getIndex(i)) {
                    case 3:
                        // The shared radius sets all four corners, but a corner attribute, read
                        // before or after it in the loop, keeps its own corner.
                        radiusTopRight = radiusTopLeft = typedArray.getDimension(3, 20);
                        if (radiusBottomRight <= 0) radiusBottomRight = radiusTopLeft;
                        if (radiusBottomLeft <= 0) radiusBottomLeft = radiusTopLeft;
                        break;
                    case 18:
                        radiusTopLeft = typedArray.getDimension(18, 20);
                        break;
                    case 1:
                        radiusBottomRight = typedArray.getDimension(1, 20);
                        break;
                    case 0:
                        radiusBottomLeft = typedArray.getDimension(0, 20);
                        break;
                    case 19:
                        radiusTopRight = typedArray.getDimension(19, 20);
                        break;
                    case 5:
                        dashWidth = typedArray.getDimension(5, 0);
                        break;
                    case 4:
                        dashGap = typedArray.getDimension(4, 0);
                        break;
                    case 7:
                        dashed = typedArray.getBoolean(7, false);
                        break;
                    case 8:
                        normalColor = typedArray.getColor(8, 0);
                        break;
                    case 9:
                        pressedColor = typedArray.getColor(9, 0);
                        break;
                    case 6:
                        disabledColor = typedArray.getColor(6, 0);
                        Log.d("ShapeBdisabledColor","colorDisabled:"+disabledColor);
                        break;
                    case 2:
                        checkedColor = typedArray.getColor(2, 0);
                        break;
                    case 10:
                        // The pixel dimension is cast to int, dropping any fraction; for example,
                        // 2.5 px becomes 2.
                        strokeWidth = (int) typedArray.getDimension(10, -1);
                        break;
                    case 11:
                        strokeColor = typedArray.getColor(11, 0);
                        break;
                    case 12:
                        checkedTextColor = typedArray.getColor(12, 0);
                        break;
                    case 13:
                        pressedTextColor = typedArray.getColor(13, 0);
                        break;
                    case 14:
                        normalTextColor = typedArray.getColor(14, 0);
                        break;
                    case 15:
                        textColor = typedArray.getColor(15, 0);
                        break;
                    case 16:
                        disabledTextColor = typedArray.getColor(16, 0);
                        break;
                    case 17:
                        focusedTextColor = typedArray.getColor(17, 0);
                        break;

                }
            }
        } finally {
            // Recycled in finally, so the array goes back to the pool even if a getter throws.
            typedArray.recycle();
        }
    }

    protected TypedArray obtainAttributes(Context context, AttributeSet set, int[] attrs) {
        // With no default style attribute or resource, values come only from the attribute set and
        // the theme.
        return context.obtainStyledAttributes(set, attrs, 0, 0);
    }

    @SuppressLint("NewApi")
    public void setBackgroundCompat(Drawable drawable) {

        // setBackground exists from API 16; older releases use the deprecated
        // setBackgroundDrawable, and SuppressLint hides the lint API check on the newer call.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(drawable);
        } else {
            setBackgroundDrawable(drawable);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        int width = 0;

        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);

        // Only the first pass records its height spec size.
        if (!measured) {
            measured = !measured;
            lastMeasuredHeight = height;
        }

        // super.onMeasure runs afterwards and sets the measured dimension again, so the view keeps
        // TextView's own measurement.
        setMeasuredDimension(width, height);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}

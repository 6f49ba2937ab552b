/*
 * Builds a network-error panel entirely in code. The panel stacks an optional filler image, an
 * error image, a message and a retry button. Defaults come from app resources, and the
 * ExNetworkView attributes override them. The constructor then pushes every value through the
 * public setters, which callers can also use later. The panel starts hidden. A tap on the button
 * passes a repeat-tap check and a network check, then goes to retry. retry hides the panel and
 * calls the registered RefreshCallBack 500 ms later. Because the children are created in the
 * constructor, the setters work whether the view is built from XML or in code.
 */
package com.cyrifen.show.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bubing.tools.network.NetworkUtils;
import com.cyrifen.aliyun.util.ClickGuard;
import com.cyrifen.show.R;
import com.cyrifen.show.util.DensityUtil;
import com.cyrifen.show.util.ToastUtils;

public class ExceptionNetworkLayout extends LinearLayout{

    /**
     * Image for the optional top filler; it is only shown when fillHeight is positive.
     */
    private int placeholderResId = R.mipmap.image_placeholder_pic_error;
    /**
     * Height of the filler image in pixels; the default 0 means the filler is never added to the
     * layout.
     */
    private int fillHeight = 0;
    private int networkResId = R.mipmap.image_unavailable_network;
    /**
     * Field initializers run after the LinearLayout constructor returns, so getResources() already
     * works here. A message attribute replaces this default only when it is non-empty.
     */
    private String messageText = getResources().getString(R.string.notice_network_unavailable);
    private int messageColor = getResources().getColor(R.color.black_opacity_50pct);
    /**
     * Applied in sp, so this default gives 12 sp text unless the attribute supplies a dimension.
     */
    private float messageSize = 12;
    private String menuText = getResources().getString(R.string.menu_for_again);
    /**
     * Like the other resource-based defaults, this is read once per instance at construction time.
     */
    private int menuColor = getResources().getColor(R.color.white);
    private float menuSize = 12;
    private int menuCoverResId = R.drawable.shape_round_f7584f_radius15;

    /**
     * Created in the constructor, so these references are non-null for the whole life of the view.
     */
    private ImageView fillImage;
    private ImageView networkImage;
    private TextView messageView;
    private Button menuButton;

    /**
     * Read by retry, and again when the delayed Runnable runs; null makes retry do nothing.
     */
    private RefreshCallBack refreshCallBack;

    /**
     * True only for VISIBLE. setExNetworkView(false) uses GONE, and INVISIBLE set from outside
     * also counts as not shown.
     */
    public boolean isExShown() {
        return getVisibility() == VISIBLE;
    }

    public ExceptionNetworkLayout(Context context) {
        this(context, null);
    }

    public ExceptionNetworkLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExceptionNetworkLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ExceptionNetworkLayout(final Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // FIT_XY stretches the filler image to fill its whole box, full width by fillHeight,
        // ignoring the image's aspect ratio.
        fillImage = new ImageView(context);
        fillImage.setScaleType(ImageView.ScaleType.FIT_XY);
        networkImage = new ImageView(context);
        messageView = new TextView(context);
        menuButton = new Button(context);

        // Passing defStyleRes as well lets a style resource supply values when neither the XML nor
        // the theme gives them.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.ExNetworkView, defStyleAttr, defStyleRes);

        // attribute indices within R.styleable.ExNetworkView
        placeholderResId = typedArray.getResourceId(1, placeholderResId);
        // getDimensionPixelSize gives a whole number of pixels; a missing attribute keeps 0, so
        // there is no filler.
        fillHeight = typedArray.getDimensionPixelSize(0, fillHeight);
        networkResId = typedArray.getResourceId(2, networkResId);
        // getString yields null for a missing attribute, so only a non-empty value replaces the
        // resource default.
        String messageStr = typedArray.getString(9);
        if(!TextUtils.isEmpty(messageStr)) {
            messageText = messageStr;
        }
        messageColor = typedArray.getColor(7, messageColor);
        messageSize = typedArray.hasValue(8) ? typedArray.getDimension(8, 0) / getResources().getDisplayMetrics().scaledDensity : messageSize;
        String menuStr = typedArray.getString(6);
        if(!TextUtils.isEmpty(menuStr)) {
            menuText = menuStr;
        }
        menuColor = typedArray.getColor(3, menuColor);
        menuSize = typedArray.hasValue(5) ? typedArray.getDimension(5, 0) / getResources().getDisplayMetrics().scaledDensity : menuSize;
        menuCoverResId = typedArray.getResourceId(4, menuCoverResId);
        typedArray.recycle();

        // Children stack from top to bottom in the order they are added: filler, image, message,
        // button, each centred horizontally.
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        // When fillHeight is 0 the filler is never added, and setExFillImage then changes a view
        // that is not on screen.
        if(fillHeight > 0) {
            LayoutParams fillParams = new LayoutParams(LayoutParams.MATCH_PARENT, fillHeight);
            addView(fillImage, fillParams);
            setExFillImage(placeholderResId);
        }
        // The image box is 133 by 94 with a top margin of 104; each value is in dp and passed
        // through DensityUtil.dp2px for this context.
        LayoutParams layoutParams1 = new LayoutParams(DensityUtil.dp2px(context, 133.0F), DensityUtil.dp2px(context, 94.0F));
        layoutParams1.topMargin = DensityUtil.dp2px(context, 104.0F);
        addView(networkImage, layoutParams1);

        LayoutParams layoutParams2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The message wraps its text and sits 17 dp below the image.
        layoutParams2.topMargin = DensityUtil.dp2px(context, 17.0F);
        addView(messageView, layoutParams2);

        // The retry button box is 103 by 33 dp and sits 22 dp below the message.
        LayoutParams layoutParams3 = new LayoutParams(DensityUtil.dp2px(context, 103.0F), DensityUtil.dp2px(context, 33.0F));
        layoutParams3.topMargin = DensityUtil.dp2px(context, 22.0F);
        // The Button's default padding is cleared before it is added, so its label is laid out in
        // the full 103 by 33 box.
        menuButton.setPadding(0,0,0,0);
        addView(menuButton, layoutParams3);

        // A clickable view consumes the touches that land on it, so they do not reach views drawn
        // beneath the panel.
        setClickable(true);
        //initial
        setExNetworkView(false);
        setExNetworkColor(Color.WHITE);
        setExNetworkImage(networkResId);
        setExMessage(messageText);
        setExMessageColor(messageColor);
        setExMessageSize(messageSize);
        setExMenu(menuText);
        setExMenuColor(menuColor);
        setExMenuSize(menuSize);
        setExMenuCover(menuCoverResId);

        // A tap that ClickGuard.isFastClick(500) flags is dropped. When NetworkUtils reports no
        // network, the tap only shows a toast and the panel stays visible. Only a tap that passes
        // both checks reaches retry.
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.isFastClick(500)) return;
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    ToastUtils.showToastShortRes(context,R.string.toast_network_unavailable);
                    return;
                }
                retry();
            }
        });
    }

    /**
     * Without a callback this returns at once and the panel stays visible. Otherwise it hides the
     * panel first and calls onRefresh 500 ms later through this view's message queue. The callback
     * is read again inside the Runnable, so setting it to null during the delay skips the refresh.
     */
    public void retry() {
        if(refreshCallBack == null) {
            return;
        }
        setExNetworkView(false);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if(refreshCallBack != null) {
                    refreshCallBack.onRefresh();
                }
            }
        }, 500);
    }

    /*******************************************************************************
     * Function: set display or hide the exception network
     * param: visible
     * return: void
     ******************************************************************************/
    public void setExNetworkView(boolean visible){
        // GONE rather than INVISIBLE, so the panel takes no layout space while hidden.
        setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /*******************************************************************************
     * Function: set the color of the background of the exception network
     * param: exColor
     * return: void
     ******************************************************************************/
    public void setExNetworkColor(int exColor){
        // There is no guard here: every color int is applied.
        setBackgroundColor(exColor);
    }

    /*******************************************************************************
     * Function: set the image of the exception network
     * param: exImage
     * return: void
     ******************************************************************************/
    public void setExNetworkImage(int exImage){
        // 0 or below is skipped and the current image stays.
        if(exImage <= 0){
            return;
        }
        networkImage.setImageResource(exImage);
    }

    /*******************************************************************************
     * Function: set the message of the exception network
     * param: message
     * return: void
     ******************************************************************************/
    public void setExMessage(String message){
        // Null or empty input is ignored, so this overload cannot clear the message.
        if(TextUtils.isEmpty(message)){
            return;
        }
        messageView.setText(message);
    }

    /**
     * A string resource id; 0 or below is skipped.
     */
    public void setExMessage(int message){
        if(message <= 0){
            return;
        }
        messageView.setText(message);
    }

    /*******************************************************************************
     * Function: set the color of the exception network message
     * param: messageColor
     * return: void
     ******************************************************************************/
    public void setExMessageColor(int messageColor){
        // Applied without a guard, so the resource default set in the constructor always reaches
        // the text.
        messageView.setTextColor(messageColor);
    }

    /*******************************************************************************
     * Function: set the size of the exception network message
     * param: messageSize
     * return: void
     ******************************************************************************/
    public void setExMessageSize(float messageSize){
        // 0 or below is skipped; positive values are applied in sp.
        if(messageSize <= 0){
            return;
        }
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, messageSize);
    }

    /*******************************************************************************
     * Function: set the text of the menu for exception network
     * param: menu
     * return: void
     ******************************************************************************/
    public void setExMenu(String menu){
        // A null or empty label is ignored, so the button keeps its current text.
        if(TextUtils.isEmpty(menu)){
            return;
        }
        menuButton.setText(menu);
    }

    /**
     * A string resource id; 0 or below is skipped.
     */
    public void setExMenu(int menu){
        if(menu <= 0){
            return;
        }
        menuButton.setText(menu);
    }

    /*******************************************************************************
     * Function: set the color of the text for the menu of the exception network
     * param: menuColor
     * return: void
     ******************************************************************************/
    public void setExMenuColor(int menuColor){
        // Applied without a guard, like the message color.
        menuButton.setTextColor(menuColor);
    }

    /*******************************************************************************
     * Function: set the size of the text for the menu of the exception network
     * param: menuSize
     * return: void
     ******************************************************************************/
    public void setExMenuSize(float menuSize){
        // 0 or below is skipped; positive values are applied in sp.
        if(menuSize <= 0){
            return;
        }
        menuButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, menuSize);
    }

    /*******************************************************************************
     * Function: set the cover of the menu for exception network
     * param: menuCover
     * return: void
     ******************************************************************************/
    public void setExMenuCover(int menuCover){
        // 0 or below keeps the current background; any other drawable replaces the Button's
        // background.
        if(menuCover <= 0){
            return;
        }
        menuButton.setBackgroundResource(menuCover);
    }

    /*******************************************************************************
     * Function: set the image of the exception Fill Image
     * param: fillImage
     * return: void
     ******************************************************************************/
    public void setExFillImage(int fillImage){
        // The image only shows if fillHeight was positive at construction, because only then is
        // fillImage part of the layout.
        if(fillImage <= 0){
            return;
        }
        this.fillImage.setImageResource(fillImage);
    }

    /**
     * A retry that is still waiting out its 500 ms delay also sees the new value, since the
     * Runnable reads this field when it runs.
     */
    public void setRefreshNetworkCallBack(RefreshCallBack refreshCallBack) {
        this.refreshCallBack = refreshCallBack;
    }

    public interface RefreshCallBack {
        void onRefresh();
    }
}

/*
 * Shows a network-error panel with an image, a message and a retry control, all inflated from
 * layout_exception_network. The constructor stores the ExNetworkView attribute values in fields.
 * onFinishInflate looks up the children, applies those values through the public setters and wires
 * the retry control. A tap on that control hides the panel and, 500 ms later, calls the registered
 * RefreshCallBack. Setters skip values they treat as unset, so the layout's own content stays in
 * place.
 */
package com.cyrifen.show.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrifen.show.R;

public class ExceptionNetworkView extends LinearLayout {
	/**
	 * 0 means no image came from the attributes; setExnetworkImage skips it and the layout's own
	 * image remains.
	 */
	private int imageResId = 0;
	//null network
	private LinearLayout networkLayout;
    private ImageView networkImage;
    private TextView messageView;
	/**
	 * Kept until onFinishInflate applies it; a null from a missing attribute is skipped by
	 * setMessage.
	 */
	private String messageText = "";
	private int messageColor = Color.WHITE;
	private float messageSize = 0;
	//retry menu
	private TextView menuButton;
	private String menuText = "";
	private int menuColor = Color.WHITE;
	private float menuSize = 0;
	/**
	 * 0 means no background resource was given; setMenuCover then keeps the layout's background.
	 */
	private int menuCoverResId = 0;

    /**
     * Read when the delayed Runnable in retry runs; null means the refresh is skipped.
     */
    private RefreshCallBack refreshCallBack;
	
	public ExceptionNetworkView(Context context) {
		this(context, null);
		onFinishInflate();
	}

	public ExceptionNetworkView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ExceptionNetworkView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		// defStyle lets a theme supply values; the final 0 means there is no fallback style
		// resource.
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.ExNetworkView, defStyle, 0);

		// attribute indices within R.styleable.ExNetworkView
		imageResId = typedArray.getResourceId(2, imageResId);
		// Text attributes have no fallback value: a missing attribute gives null, which the text
		// setters treat as unset.
		messageText = typedArray.getString(9);
		messageColor = typedArray.getColor(7, messageColor);
		messageSize = typedArray.getDimension(8, messageSize) / context.getResources().getDisplayMetrics().scaledDensity;
        menuText = typedArray.getString(6);
        menuColor = typedArray.getColor(3, menuColor);
        menuSize = typedArray.getDimension(5, menuSize) / context.getResources().getDisplayMetrics().scaledDensity;
        menuCoverResId = typedArray.getResourceId(4, menuCoverResId);
        // The array is returned for reuse, so every read has to come before this call.
        typedArray.recycle();
        
        // The children are attached here but looked up only in onFinishInflate, which runs when
        // this view is itself inflated from XML. All setters depend on those references.
        LayoutInflater.from(context).inflate(R.layout.layout_exception_network, this, true);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		networkLayout = (LinearLayout) this.findViewById(R.id.network_unavailable_layout);
		networkImage = (ImageView) this.findViewById(R.id.network_unavailable_image);
		messageView = (TextView) this.findViewById(R.id.network_unavailable_text);
		menuButton = (TextView) this.findViewById(R.id.network_unavailable_bttn);

        // A clickable view consumes the touches that land on it, so they do not reach views drawn
        // beneath the panel.
        setClickable(true);
		//initial
		setExnetworkView(false);
		setExnetworkImage(imageResId);
		setMessage(messageText);
		setMessageColor(messageColor);
		setMessageSize(messageSize);
        setMenu(menuText);
        setMenuColor(menuColor);
        setMenuSize(menuSize);
        setMenuCover(menuCoverResId);

        // Every tap goes straight to retry, with no repeat-tap or network check in this view.
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retry();
            }
        });
	}

    /**
     * Hides the panel even when no callback is set, then waits 500 ms before calling onRefresh.
     * The Runnable is posted through menuButton and reads the callback only when it runs, so a
     * callback set or cleared during the delay is the one that counts.
     */
    public void retry() {
        setExnetworkView(false);
        menuButton.postDelayed(new Runnable() {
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
    public void setExnetworkView(boolean visible){
    	// The outer view and networkLayout are toggled together, so showing the panel never leaves
    	// the inner layout hidden.
    	this.setVisibility(visible ? View.VISIBLE : View.GONE);
		networkLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
    
    /*******************************************************************************
     * Function: set the color of the background of the exception network
     * param: exnetworkColor
     * return: void
     ******************************************************************************/
    public void setExnetworkColor(int exnetworkColor){
    	setBackgroundColor(exnetworkColor);
		networkLayout.setBackgroundColor(exnetworkColor);
    }
    
    /*******************************************************************************
     * Function: set the image of the exception network
     * param: exnetworkImage
     * return: void
     ******************************************************************************/
    public void setExnetworkImage(int exnetworkImage){
    	// 0 or below is skipped, and the default 0 keeps the layout's image.
    	if(exnetworkImage <= 0){
    		return;
    	}
    	networkImage.setImageResource(exnetworkImage);
    }
    
    /*******************************************************************************
     * Function: set the message of the exception network
     * param: message
     * return: void
     ******************************************************************************/
    public void setMessage(String message){
    	// Null or empty input is ignored, so this overload cannot clear the message.
    	if(TextUtils.isEmpty(message)){
    		return;
    	}
		messageView.setText(message);
    }
    
    public void setMessage(int message){
    	// A string resource id; 0 or below is skipped.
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
    public void setMessageColor(int messageColor){
		messageView.setTextColor(messageColor);
    }
    
    /*******************************************************************************
     * Function: set the size of the exception network message
     * param: messageSize
     * return: void
     ******************************************************************************/
    public void setMessageSize(float messageSize){
    	// 0 or below is skipped, so the default 0 keeps the layout's size; positive values are
    	// applied in sp.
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
    public void setMenu(String menu){
        // A null or empty label is ignored, so the retry text cannot be cleared this way.
        if(TextUtils.isEmpty(menu)){
            return;
        }
		menuButton.setText(menu);
    }

	public void setMenu(int menu){
		// A string resource id; 0 or below is skipped.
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
    public void setMenuColor(int menuColor){
    	menuButton.setTextColor(menuColor);
    }
    
    /*******************************************************************************
     * Function: set the size of the text for the menu of the exception network
     * param: menuSize
     * return: void
     ******************************************************************************/
    public void setMenuSize(float menuSize){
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
    public void setMenuCover(int menuCover){
        // 0 or below keeps the current background; any other drawable replaces it.
        if(menuCover <= 0){
            return;
        }
        menuButton.setBackgroundResource(menuCover);
    }

    /**
     * A retry already waiting out its delay also sees the new value.
     */
    public void setRefreshNetworkCallBack(RefreshCallBack refreshCallBack) {
        this.refreshCallBack = refreshCallBack;
    }

    public interface RefreshCallBack {
        void onRefresh();
    }
}

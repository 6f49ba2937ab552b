/*
 * Shows a panel made of an image, a message and a description line, with values taken from XML
 * attributes or from the setters. The constructor copies the ExDataView attributes into fields and
 * inflates layout_exception_data into this view. onFinishInflate then looks up the child views and
 * sends the stored values through the same public setters, so attribute values and later code
 * calls follow one path. Each setter skips values it treats as unset, which leaves the layout's
 * own content in place. The panel starts hidden and appears only after setExdataView(true).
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

public class ExceptionDataView extends LinearLayout {
	/**
	 * Default image, replaced by the styled attribute when one is given; like the other fields
	 * below, it is only applied in onFinishInflate.
	 */
	private int imageResId = R.mipmap.image_null_video;
	//null data
	private LinearLayout noneLayout;
    private ImageView noneImage;
    private LinearLayout textLayout;
    private TextView noneText;
	/**
	 * getString returns null when the attribute is absent, and setMessage ignores null and empty
	 * strings, so the layout's own message then stays.
	 */
	private String messageText = "";
	private int messageColor = Color.WHITE;
	/**
	 * 0 means no size was given: setMessageSize skips 0 and below, so the text keeps the size set
	 * in the layout.
	 */
	private float messageSize = 0;
	//text describe for null data
	private TextView describeText;
	private String describeString = "";
	private int describeColor = Color.WHITE;
	private float describeSize = 0;
	
	public ExceptionDataView(Context context) {
		this(context, null);
		onFinishInflate();
	}

	public ExceptionDataView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ExceptionDataView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		// defStyle lets a theme supply values; the final 0 means there is no fallback style
		// resource.
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.ExDataView, defStyle, 0);

		// attribute indices within R.styleable.ExDataView
		imageResId = typedArray.getResourceId(3, imageResId);
		messageText = typedArray.getString(6);
		messageColor = typedArray.getColor(4, messageColor);
		messageSize = typedArray.getDimension(5, messageSize) / context.getResources().getDisplayMetrics().scaledDensity;
        describeString = typedArray.getString(2);
        describeColor = typedArray.getColor(0, describeColor);
        describeSize = typedArray.getDimension(1, describeSize) / context.getResources().getDisplayMetrics().scaledDensity;
        // The array is returned for reuse, so every read has to come before this call.
        typedArray.recycle();
        
        // With attachToRoot true the inflated children become children of this view; references to
        // them are taken later, in onFinishInflate.
        LayoutInflater.from(context).inflate(R.layout.layout_exception_data, this, true);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// These lookups happen only here, and every setter below dereferences these fields. The
		// setters therefore rely on onFinishInflate having run, which the framework does when this
		// view is itself inflated from XML.
		noneLayout = (LinearLayout) this.findViewById(R.id.data_none_layout);
		noneImage = (ImageView) this.findViewById(R.id.data_none_image);
        textLayout = (LinearLayout) this.findViewById(R.id.data_text_layout);
		noneText = (TextView) this.findViewById(R.id.data_none_text);
		describeText = (TextView) this.findViewById(R.id.data_describe_text);

        // A clickable view consumes the touches that land on it, so they do not reach views drawn
        // beneath the panel.
        setClickable(true);
		//initial
		setExdataView(false);
		setExdataImage(imageResId);
		setMessage(messageText);
		setMessageColor(messageColor);
		setMessageSize(messageSize);
		setDescribe(describeString);
		setDescribeColor(describeColor);
		setDescribeSize(describeSize);
	}

    /*******************************************************************************
     * Function: set display or hide the exception data
     * param: visible
     * return: void
     ******************************************************************************/
    public void setExdataView(boolean visible){
    	// The outer view and noneLayout are toggled together, so showing the panel never leaves
    	// the inner layout hidden.
    	this.setVisibility(visible ? View.VISIBLE : View.GONE);
    	noneLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
    
    /*******************************************************************************
     * Function: set the color of the background of the exception data
     * param: exdataColor
     * return: void
     ******************************************************************************/
    public void setExdataColor(int exdataColor){
    	setBackgroundColor(exdataColor);
		noneLayout.setBackgroundColor(exdataColor);
    }
    
    /*******************************************************************************
     * Function: set the image of the exception data
     * param: exdataImage
     * return: void
     ******************************************************************************/
    public void setExdataImage(int exdataImage){
    	// 0, which is the value when no resource was given, and negative ids leave the current
    	// image unchanged.
    	if(exdataImage <= 0){
    		return;
    	}
    	noneImage.setImageResource(exdataImage);
    }
    
    /*******************************************************************************
     * Function: set the message of the exception data
     * param: message
     * return: void
     ******************************************************************************/
    public void setMessage(String message){
    	// Null or empty input is ignored, so this overload cannot clear the message.
    	if(TextUtils.isEmpty(message)){
    		return;
    	}
		noneText.setText(message);
    }
    
    public void setMessage(int message){
    	// A string resource id; 0 or below is skipped and TextView resolves any other id to text.
    	if(message <= 0){
    		return;
    	}
		noneText.setText(message);
    }
    
    /*******************************************************************************
     * Function: set the color of the exception data message
     * param: messageColor
     * return: void
     ******************************************************************************/
    public void setMessageColor(int messageColor){
		noneText.setTextColor(messageColor);
    }
    
    /*******************************************************************************
     * Function: set the size of the exception data message
     * param: messageSize
     * return: void
     ******************************************************************************/
    public void setMessageSize(float messageSize){
    	// 0 or below is skipped, so the default 0 keeps the layout's text size; positive values
    	// are applied in sp.
    	if(messageSize <= 0){
    		return;
    	}
        noneText.setTextSize(TypedValue.COMPLEX_UNIT_SP, messageSize);
    }
    
    /*******************************************************************************
     * Function: set the text of the describe for exception data
     * param: describe
     * return: void
     ******************************************************************************/
    public void setDescribe(String describe){
        // Null or empty input is ignored, so the describe text cannot be cleared this way.
        if(TextUtils.isEmpty(describe)){
            return;
        }
        describeText.setText(describe);
    }

	public void setDescribe(int describe){
		// A string resource id; 0 or below is skipped.
		if(describe <= 0){
			return;
		}
		describeText.setText(describe);
	}

    /*******************************************************************************
     * Function: set the color of the text for the describe of the exception data
     * param: describeColor
     * return: void
     ******************************************************************************/
    public void setDescribeColor(int describeColor){
    	describeText.setTextColor(describeColor);
    }
    
    /*******************************************************************************
     * Function: set the size of the text for the describe of the exception data
     * param: describeSize
     * return: void
     ******************************************************************************/
    public void setDescribeSize(float describeSize){
    	// 0 or below is skipped; positive values are applied in sp.
    	if(describeSize <= 0){
    		return;
    	}
    	describeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, describeSize);
    }

	public void setTextClickListener(OnClickListener click){
		// Only textLayout gets the listener, so taps on the image or elsewhere in the panel do not
		// reach it.
		textLayout.setOnClickListener(click);
	}
}

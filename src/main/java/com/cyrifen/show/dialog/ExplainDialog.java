/*
 * A full-screen, non-cancelable dialog showing a title, a scrollable explanation and one menu
 * button. Views are inflated and bound in the constructor, so the setters can be called before
 * show. The menu button forwards to its listener with which=0 when one is set, and otherwise
 * dismisses. show wraps the window display in the DialogWindowHelper before, after and finish
 * steps.
 */
package com.cyrifen.show.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.cyrifen.base.util.DialogWindowHelper;
import com.cyrifen.show.R;

public class ExplainDialog extends Dialog {

    private TextView titleView;
    private TextView explanView;
    private TextView menuView;

    DialogInterface.OnClickListener menuListener;

    public ExplainDialog(Context context) {
        this(context, 0);
    }

    public ExplainDialog(Context context, int theme) {
        // Always uses DialogStyle for the window.
        super(context, R.style.DialogStyle);
        setupViews();
    }

    private void setupViews() {
        setContentView(R.layout.dialog_explain);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        titleView = (TextView) findViewById(R.id.title_text);
        explanView = (TextView) findViewById(R.id.explan_text);
        menuView = (TextView) findViewById(R.id.menu_text);
        // Lets a long explanation scroll inside its TextView rather than grow the dialog.
        explanView.setMovementMethod(ScrollingMovementMethod.getInstance());
        menuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuListener != null) {
                    menuListener.onClick(ExplainDialog.this, 0);
                } else {
                    dismiss();
                }
            }
        });
    }

    /**
     * Null or empty text hides the explanation view.
     */
    public void setExplanation(String explanation) {
        explanView.setVisibility(TextUtils.isEmpty(explanation) ? View.GONE : View.VISIBLE);
        explanView.setText(explanation);
    }

    /**
     * A null listener leaves the default behavior, where a tap simply dismisses.
     */
    public void setMenu(String text, final DialogInterface.OnClickListener listener) {
        menuView.setText(text);
        menuListener = listener;
    }

    public String getTitle() {
        return titleView.getText().toString();
    }
    public void setTitleText(String title){
        titleView.setText(title);
    }

    /**
     * Ids of 0 or below hide the explanation and leave its current text unchanged.
     */
    public void setExplanationRes(int resId) {
        explanView.setVisibility(resId > 0 ? View.VISIBLE : View.GONE);
        if (resId > 0) {
            explanView.setText(getContext().getString(resId));
        }
    }


    /**
     * Ids of 0 or below are ignored, so the layout's background stays.
     */
    public void setMenuBackground(int res) {
        if (res > 0) {
            menuView.setBackgroundResource(res);
        }
    }

    public void setTitleRes(int titleId) {
        titleView.setText(getContext().getString(titleId));
    }

    @Override
    public void show() {
        DialogWindowHelper.beforeShow(getWindow());
        super.show();
        DialogWindowHelper.afterShow(getWindow());
        DialogWindowHelper.finishShow(getWindow());
    }
}

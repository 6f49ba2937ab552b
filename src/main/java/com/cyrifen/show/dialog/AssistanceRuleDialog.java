/*
 * Shows a full-screen rule explanation with a title, a message, explanation text and one confirm
 * button. The constructor inflates the layout and wires the clicks, so callers only set the texts
 * and an optional RuleConfirmListener before showing it.
 */
package com.cyrifen.show.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrifen.show.R;

public class AssistanceRuleDialog extends Dialog implements View.OnClickListener {

    private static String TAG = AssistanceRuleDialog.class.getSimpleName();

    Context context;

    FrameLayout rootFrame;
    LinearLayout viewLayout;
    TextView titleText;
    TextView messageText;
    TextView explainText;
    TextView menuText;

    RuleConfirmListener listener;

    public AssistanceRuleDialog(Context context) {
        this(context, 0);
    }

    private void initViews(Context context) {
        this.context = context;

        setContentView(R.layout.dialog_assistance_rule);
        // Outside taps close the dialog, and the full-screen root frame also dismisses on tap
        // through onClick.
        setCanceledOnTouchOutside(true);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        // Dims the activity behind the dialog to 80 percent.
        params.dimAmount = 0.8f;
        getWindow().setAttributes(params);

        rootFrame = (FrameLayout) findViewById(R.id.rootFrame);
        viewLayout = (LinearLayout) findViewById(R.id.viewLayout);
        titleText = (TextView) findViewById(R.id.rule_title_text);
        messageText = (TextView) findViewById(R.id.rule_message_text);
        explainText = (TextView) findViewById(R.id.cyrifen_explain_text);
        menuText = (TextView) findViewById(R.id.menu_text);

        rootFrame.setOnClickListener(this);
        // The inner layout gets the click listener but has no case in onClick, so taps on the
        // content panel are consumed and never reach the root frame's dismiss.
        viewLayout.setOnClickListener(this);
        menuText.setOnClickListener(this);
    }

    public void setMessageText(String s) {
        if(null != messageText) {
            messageText.setText(s);
        }
    }

    public void setTitleText(String s) {
        if(null != titleText) {
            titleText.setText(s);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rootFrame:
                dismiss();
                break;
            case R.id.menu_text:
                // The listener runs before dismiss, and the dialog closes whether or not a
                // listener is set.
                if(null != listener) {
                    listener.onConfirm();
                }
                dismiss();
                break;
        }
    }

    public AssistanceRuleDialog(Context context, int theme) {
        super(context, R.style.DialogStyle);
        initViews(context);
    }

    public void setRuleListener(RuleConfirmListener listener) {
        this.listener = listener;
    }

    public void setExplainText(String explain) {
        if(null != explainText) {
            explainText.setText(explain);
        }
    }

    public interface RuleConfirmListener {
        void onConfirm();
    }
}

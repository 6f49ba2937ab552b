/*
 * A list footer that switches among four load states and shows one of three lazily inflated
 * sub-views (loading, network error, end) or none of them. Each ViewStub is inflated the first
 * time its state is entered, and the result is cached in a field. Later entries only toggle
 * visibility, and each state hides whichever of the other cached views exist. changeState is the
 * single path that edits views; setState calls it with show true, and the state field guards
 * against repeated work.
 */
package com.cyrifen.show.widget.recycler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrifen.show.R;

public class FooterLoading extends RelativeLayout {

    /**
     * Starts as Normal while no stub has been inflated, so nothing extra is shown at first.
     */
    protected LoadState state = LoadState.Normal;

    /**
     * Each stays null until its state is first entered; the null checks in changeState rely on
     * that.
     */
    private View loadingView, networkErrorView, endView;
    private TextView loadingText;
    private ProgressBar loadingProgress;

    public FooterLoading(Context context) {
        super(context);
        init(context);
    }

    public FooterLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FooterLoading(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Because state already equals Normal here, the changeState call returns at its guard without
     * touching any view.
     */
    public void init(Context context) {
        inflate(context, R.layout.layout_footer_view, this);
        setOnClickListener(null);
        changeState(LoadState.Normal,true);
    }

    public LoadState getState() {
        return this.state;
    }

    public void setState(LoadState status) {
        this.changeState(status,true);
    }

    /**
     * Asking for the current state returns at once, so a call that changes only show has no
     * effect. For a new state, show decides whether its view ends up VISIBLE or GONE, and the
     * state is recorded either way.
     */
    public void changeState(LoadState status,boolean show) {

        if (state == status) {
            return;
        }
        state = status;

        switch (status) {
            case NetWorkError:
                if (null != loadingView) {
                    loadingView.setVisibility(GONE);
                }

                if (null != endView) {
                    endView.setVisibility(GONE);
                }

                if (null == networkErrorView) {
                    // Inflating replaces the stub with its view, so this lookup runs only while
                    // the cached field is still null.
                    ViewStub viewStub = (ViewStub) findViewById(R.id.network_error_viewstub);
                    networkErrorView = viewStub.inflate();
                } else {
                    networkErrorView.setVisibility(VISIBLE);
                }
                networkErrorView.setVisibility(show ? View.VISIBLE : View.GONE);

                break;
            case Loading:
                setOnClickListener(null);

                if (null != endView) {
                    endView.setVisibility(GONE);
                }

                if (null != networkErrorView) {
                    networkErrorView.setVisibility(GONE);
                }

                if (null == loadingView) {
                    ViewStub viewStub = (ViewStub) findViewById(R.id.loading_viewstub);
                    loadingView = viewStub.inflate();
                    // The progress bar and label are looked up once and reused each later time
                    // Loading is entered.
                    loadingProgress = (ProgressBar) loadingView
                            .findViewById(R.id.loading_progress);
                    loadingText = (TextView) loadingView.findViewById(R.id.loading_text);
                } else {
                    loadingView.setVisibility(VISIBLE);
                }
                loadingView.setVisibility(show ? View.VISIBLE : View.GONE);
                // Progress and label text are reset on every entry into Loading.
                loadingProgress.setVisibility(VISIBLE);
                loadingText.setText(R.string.list_footer_loading);
                break;
            case TheEnd:
                setOnClickListener(null);
                if (null != loadingView) {
                    loadingView.setVisibility(GONE);
                }

                if (null != networkErrorView) {
                    networkErrorView.setVisibility(GONE);
                }

                if (null == endView) {
                    ViewStub viewStub = (ViewStub) findViewById(R.id.end_viewstub);
                    endView = viewStub.inflate();
                } else {
                    endView.setVisibility(VISIBLE);
                }
                endView.setVisibility(show ? View.VISIBLE : View.GONE);
                break;
            // Normal inflates nothing; it only hides the views already inflated.
            case Normal:
                setOnClickListener(null);

                if (null != loadingView) {
                    loadingView.setVisibility(GONE);
                }

                if (null != endView) {
                    endView.setVisibility(GONE);
                }

                if (null != networkErrorView) {
                    networkErrorView.setVisibility(GONE);
                }

                break;
            default:
                break;
        }
    }

    /**
     * 状态枚举
     */
    public enum LoadState {
        Normal, TheEnd, Loading, NetWorkError,
    }
}

/*
 * Builds in code the row shown in a pull-to-refresh header or footer. It holds a square slot with
 * either the custom icon or an indeterminate spinner, then a column with the state label and an
 * optional sub-label. The owner moves it between states by calling reset, pullToRefresh,
 * releaseToRefresh and refreshing; these only swap the label text and which of icon and spinner is
 * visible. The label setters only store text, so the screen changes at the next of those state
 * calls.
 */
package net.obbelor.boedupar.view.pulltorefresh;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import net.obbelor.boedupar.R;

/**
 * The header or footer of a PullToRefreshBase: an icon, or a spinner while refreshing, beside the
 * state text ("下拉刷新", "松开立即刷新", "正在刷新…") and an optional last-updated line.
 */
class LoadingLayout extends LinearLayout implements ILoadingLayout {

    private final ImageView mIcon;
    private final ProgressBar mProgress;
    private final TextView mLabel;
    private final TextView mSubLabel;

    private CharSequence mPullLabel;
    private CharSequence mReleaseLabel;
    private CharSequence mRefreshingLabel;

    /**
     * @param fromStart true for the header (pull down), false for the footer (pull up)
     */
    LoadingLayout(Context context, boolean fromStart) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // The same padding value also serves as the gap between the icon slot and the text column
        // (leftMargin below).
        int padding = context.getResources().getDimensionPixelSize(R.dimen.ptr_loading_padding);
        setPadding(padding, padding, padding, padding);

        int iconSize = context.getResources().getDimensionPixelSize(R.dimen.ptr_loading_icon);
        mIcon = new ImageView(context);
        mIcon.setVisibility(GONE);
        addView(mIcon, new LayoutParams(iconSize, iconSize));
        mProgress = new ProgressBar(context);
        mProgress.setIndeterminate(true);
        mProgress.setVisibility(GONE);
        // The icon and the spinner get the same square size, and the state methods keep at most
        // one of them visible.
        addView(mProgress, new LayoutParams(iconSize, iconSize));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        LayoutParams textsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textsParams.leftMargin = padding;
        addView(texts, textsParams);
        mLabel = new TextView(context);
        mLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mLabel.setTextColor(context.getResources().getColor(R.color.ptr_text));
        texts.addView(mLabel);
        mSubLabel = new TextView(context);
        mSubLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mSubLabel.setTextColor(context.getResources().getColor(R.color.ptr_text_sub));
        // Stays hidden until setLastUpdatedLabel is given non-empty text.
        mSubLabel.setVisibility(GONE);
        texts.addView(mSubLabel);

        // The header and the footer read separate string resources for each of the three states.
        mPullLabel = context.getString(fromStart ? R.string.ptr_pull_label : R.string.ptr_pull_label_end);
        mReleaseLabel = context.getString(fromStart ? R.string.ptr_release_label : R.string.ptr_release_label_end);
        mRefreshingLabel = context.getString(fromStart ? R.string.ptr_refreshing_label : R.string.ptr_refreshing_label_end);
        // Shows the pull label and sets the resting visibility of the icon and the spinner before
        // the layout is first shown.
        reset();
    }

    /** Back to the resting state: the pull text. */
    void reset() {
        mProgress.setVisibility(GONE);
        // The icon shows only after a drawable has been set through setLoadingDrawable.
        mIcon.setVisibility(mIcon.getDrawable() == null ? GONE : VISIBLE);
        mLabel.setText(mPullLabel);
    }

    void pullToRefresh() {
        // pullToRefresh and releaseToRefresh change only the text; icon and spinner visibility are
        // left as they are.
        mLabel.setText(mPullLabel);
    }

    void releaseToRefresh() {
        mLabel.setText(mReleaseLabel);
    }

    void refreshing() {
        // The spinner takes the icon's place until the next reset.
        mIcon.setVisibility(GONE);
        mProgress.setVisibility(VISIBLE);
        mLabel.setText(mRefreshingLabel);
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        mSubLabel.setText(label);
        // A null or empty label hides the line, so it takes no space.
        mSubLabel.setVisibility(TextUtils.isEmpty(label) ? GONE : VISIBLE);
    }

    @Override
    public void setLoadingDrawable(Drawable drawable) {
        mIcon.setImageDrawable(drawable);
        // While the spinner is showing, a new drawable is stored but kept hidden; reset shows it
        // once refreshing ends.
        mIcon.setVisibility(drawable == null || mProgress.getVisibility() == VISIBLE ? GONE : VISIBLE);
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        // Only stored: the new text appears at the next reset or pullToRefresh call.
        mPullLabel = pullLabel;
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        mReleaseLabel = releaseLabel;
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        mRefreshingLabel = refreshingLabel;
    }

    @Override
    public void setTextTypeface(Typeface tf) {
        mLabel.setTypeface(tf);
        mSubLabel.setTypeface(tf);
    }
}

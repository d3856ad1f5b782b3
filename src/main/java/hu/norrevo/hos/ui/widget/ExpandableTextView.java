/*
 * Vertical container that shows a text child limited to a set number of lines while collapsed,
 * with a toggle child that switches between collapsed and expanded. Both children are found by id
 * in onFinishInflate, where the indicator is bound to the toggle as an image or a text view.
 * setText flags a collapse measurement. The next onMeasure while visible measures the full text,
 * and only if it has more lines than the limit does it apply the limit and show the toggle. Clicks
 * flip the state, record it per position in expandStates when that map is set, and animate
 * maxHeight between measured heights.
 */
package hu.norrevo.hos.ui.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.talrobex.isolated.R;

import expandable.ExpandIndicator;

import helpers.BaseActivity;

import app.popup.MaxLinesRestorer;
import app.popup.MenuMarker;

import styleable.BadgeStyleable;

import androidx.core.content.ContextCompat;

public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

    public final int toggleViewId;
    public final int textViewId;
    public final ExpandIndicator indicator;
    /**
     * Line limit while collapsed. It comes from attribute index 10, defaulting to 5.
     */
    public int maxCollapsedLines;
    /**
     * Optional map from positionKey to collapsed state, written on each toggle click. When it is
     * null, states are not recorded.
     */
    public SparseBooleanArray expandStates;
    /**
     * Set by setText and cleared by the next onMeasure while the view is not GONE, so lines are
     * counted once per text change.
     */
    public boolean needsCollapseMeasure;
    public boolean collapsed = true;
    public AppCompatTextView textView;
    public View expandToggleView;
    /**
     * When false, onMeasure leaves the toggle hidden even for long text.
     */
    public boolean toggleVisible = true;
    /**
     * Key under which onClick stores the collapsed state in expandStates.
     */
    public int positionKey;

    public ExpandableTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        final TypedArray attributes = getContext().obtainStyledAttributes(attributeSet, BadgeStyleable.EXPANDABLE_TEXT_VIEW);

        this.maxCollapsedLines = attributes.getInt(10, 5);
        // Animation duration and start alpha (currently unused)
        attributes.getInt(1, 300);
        attributes.getFloat(0, 0.7F);
        this.textViewId = attributes.getResourceId(9, R.id.expandable_text);
        this.toggleViewId = attributes.getResourceId(5, R.id.expand_collapse);

        final Context viewContext = getContext();
        // 0 selects an image toggle and 1 a text toggle. Any other value fails construction with
        // IllegalStateException.
        final int indicatorType = attributes.getInt(8, 0);

        if (indicatorType != 0) {
            if (indicatorType != 1) {
                throw new IllegalStateException("Must be of enum: ExpandableTextView_expandToggleType, one of EXPAND_INDICATOR_IMAGE_BUTTON or EXPAND_INDICATOR_TEXT_VIEW.");
            }
            // Text toggle
            final String expandText = attributes.getString(6);
            final String collapseText = attributes.getString(2);
            // onFinishInflate binds any indicator type other than 28 as a TextView.
            this.indicator = new ExpandIndicator(29, expandText, collapseText);
        } else {
            // Image toggle
            final Drawable expandDrawable = attributes.getDrawable(6);
            final Drawable collapseDrawable = attributes.getDrawable(2);
            // Missing drawables fall back to the expand-more and expand-less icons.
            this.indicator = new ExpandIndicator(28,
                    expandDrawable == null ? ContextCompat.getDrawable(viewContext, R.drawable.ic_expand_more_black_24dp) : expandDrawable,
                    collapseDrawable == null ? ContextCompat.getDrawable(viewContext, R.drawable.ic_expand_less_black_24dp) : collapseDrawable);
        }

        attributes.recycle();
        setOrientation(VERTICAL);
        // Stays hidden until setText supplies non-empty text.
        setVisibility(GONE);
    }

    /**
     * Sets the new line limit, then remeasures at the current width with unbounded height to get
     * the target height. It then animates maxHeight from the old measured height to that target
     * over 300 ms. For example, text measured at 400 px collapsing to 5 lines that measure 120 px
     * animates maxHeight from 400 down to 120. MaxLinesRestorer receives the end height and the
     * line limit.
     */
    public static void animateMaxLines(AppCompatTextView textView, int maxLines) {

        final int startHeight = textView.getMeasuredHeight();

        // Start and end heights of the animation
        int[] mAnimArgs = {startHeight, 0};

        textView.setMaxLines(maxLines);
        textView.measure(MeasureSpec.makeMeasureSpec(textView.getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

        //end
        mAnimArgs[1] = textView.getMeasuredHeight();
        final int endMaxLineHeight = mAnimArgs[1];

        final ObjectAnimator animator = ObjectAnimator.ofInt(textView, "maxHeight", mAnimArgs);
        animator.addListener(new MaxLinesRestorer(textView, endMaxLineHeight, maxLines));

        animator.setDuration(300).start();

    }

    /**
     * Returns empty text while the text child has not been resolved yet.
     */
    public CharSequence getText() {
        return this.textView == null ? "" : textView.getText();
    }

    /**
     * Resolves the child by textViewId once and caches it. Later calls reuse the cached view.
     */
    public AppCompatTextView getTextView() {
        this.textView = this.textView == null ? findViewById(this.textViewId) : this.textView;
        return this.textView;
    }

    @Override
    public void onClick(View view) {
        // Clicks are ignored while the toggle is hidden, for example when the text fits within the
        // collapsed limit.
        if (this.expandToggleView.getVisibility() != VISIBLE) {
            return;
        }

        final boolean newCollapsedState = !this.collapsed;
        // setCollapsed already applies the new line limit, but the measured height only changes on
        // the next measure. That is why animateMaxLines still starts from the old height.
        setCollapsed(newCollapsedState);
        final SparseBooleanArray expandableStates = this.expandStates;
        if (expandableStates != null) {
            expandableStates.put(this.positionKey, collapsed);
        }

        if (newCollapsedState) {
            //Collapse
            animateMaxLines(this.textView, this.maxCollapsedLines);
        } else {
            //Expand
            animateMaxLines(this.textView, 1000);
        }

    }

    @Override
    public void setOrientation(int orientation) {
        // Horizontal throws IllegalArgumentException. The constructor sets VERTICAL through this
        // same override.
        if (HORIZONTAL != orientation) {
            super.setOrientation(orientation);
        } else {
            throw new IllegalArgumentException("ExpandableTextView only supports Vertical Orientation.");
        }
    }

    /**
     * When the inner {@link TextView} has been inflated from xml, we need to get references to our various sub views and hook up the toggle's
     * click listener.
     */
    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();

        this.textView = getTextView();
        this.expandToggleView = findViewById(this.toggleViewId);
        final ExpandIndicator indicator = this.indicator;

        // Type 28 requires the toggle to be an ImageView, and other types require a TextView. A
        // mismatched view throws ClassCastException here.
        switch (indicator.type) {
            case 28:
                indicator.view = (ImageView) expandToggleView;
                break;
            default:
                indicator.view = (TextView) expandToggleView;
                break;
        }

        // Syncs the indicator with the initial collapsed state, which is true.
        indicator.updateState(this.collapsed);

        this.expandToggleView.setOnClickListener(this);
    }

    /**
     * Never intercepts touch events, so child views in the {@link ExpandableTextView} receive them.
     */
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent e) {
        return false;
    }

    /**
     * Intercept the on measure event and if visible, set the max lines. Ignore if not visible because we don't care about text layout.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The full line count runs only once per setText and only while visible. Otherwise the
        // view measures normally.
        if (needsCollapseMeasure && getVisibility() != View.GONE) {
            needsCollapseMeasure = false;

            clearAnimation();
            // The toggle is hidden and the line limit lifted so that the first measure counts
            // every line of the text.
            expandToggleView.setVisibility(GONE);
            requestLayout();
            textView.setMaxLines(Integer.MAX_VALUE);

            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            // Text that fits returns with the toggle hidden and no limit. For example, 3 lines
            // against a limit of 5 stay fully shown.
            if (textView.getLineCount() <= maxCollapsedLines) {
                return;
            }
            final AppCompatTextView textView = this.textView;
            textView.getLayout().getLineTop(textView.getLineCount());
            textView.getCompoundPaddingTop();
            textView.getCompoundPaddingBottom();
            // Long text gets the limit for its current state and is measured again, so the layout
            // reflects the lines shown and the toggle.
            if (collapsed) {
                textView.setMaxLines(maxCollapsedLines);
            } else {
                textView.setMaxLines(1000);
            }

            if (toggleVisible) {
                expandToggleView.setVisibility(VISIBLE);
            }

            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            if (collapsed) {
                textView.post(new BaseActivity(this, 28));
                getMeasuredHeight();
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }

    /**
     * Applies the state without animation: it cancels any view animation, sets the line limit and
     * updates the indicator. textView must already be resolved, so calling this before
     * onFinishInflate throws NullPointerException.
     */
    public void setCollapsed(boolean isCollapsed) {
        clearAnimation();

        this.collapsed = isCollapsed;
        this.textView.setMaxLines(this.collapsed ? this.maxCollapsedLines : 1000);
        indicator.updateState(this.collapsed);
    }

    /**
     * Takes effect on the next collapse or collapse measurement. The current text is not laid out
     * again here.
     */
    public void setMaxCollapsedLines(int maxCollapsedLines) {
        this.maxCollapsedLines = maxCollapsedLines;
    }

    public void setOnExpandStateChangeListener(MenuMarker onExpandStateChangeListener) {
    }

    /**
     * Sets the text and invalidates the views.
     *
     * @param charSequence text to be set
     */
    public void setText(SpannableStringBuilder charSequence) {
        // Flags onMeasure to recount lines for the new text.
        needsCollapseMeasure = true;

        this.textView.setText(charSequence, TextView.BufferType.SPANNABLE);
        // Empty or null text hides the whole view, which defers the collapse measurement until the
        // view becomes visible.
        this.setVisibility(TextUtils.isEmpty(charSequence) ? View.GONE : View.VISIBLE);

        //Force Layout Update:
        clearAnimation();
        // Resetting the height to wrap content lets the view resize for the new text. Layout
        // params must already exist when this runs.
        getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        requestLayout();

    }

    /**
     * Shows or hides the expand/collapse toggle and expands the text.
     *
     * @param visible whether the toggle is shown
     */
    public void setToggleVisible(boolean visible) {
        // Only onMeasure reads the flag, so the toggle's visibility changes at the next collapse
        // measurement. The text is expanded right away.
        toggleVisible = visible;
        setCollapsed(false);
    }
}

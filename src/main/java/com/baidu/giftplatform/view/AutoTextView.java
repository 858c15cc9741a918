/*
 * TextView that chooses its paint size at draw time so one line of its text fits the width inside
 * the padding. The start size is the XML text size unless that is not above the min attribute, in
 * which case the max attribute is used. Each onDraw passes the text drawn last time and the
 * current text to fitText, which sets the size on the Paint directly, stepping down one pixel at a
 * time when needed; onMeasure can keep the height at the last drawn height.
 */
package com.baidu.giftplatform.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.baidu.giftplatform.R;
import com.common.Log.Logger;

/**
 * TextView that shrinks its text size so the text fits the available width.
 *
 */
public class AutoTextView extends TextView {

    private int viewWidth = 0;

    private int viewHeight = 0;

    private String lastText = "";

    private String currentText = "";

    private float maxSizeAttr;

    private float minSizeAttr;

    private boolean changeHeight;

    private float maxTextSize;

    private float minTextSize;

    private ViewEventListener listener;

    private View anchorView;

    public AutoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        final TypedArray attributes = getContext().obtainStyledAttributes(attrs,
                R.styleable.AutoTextView);
        changeHeight = attributes.getBoolean(R.styleable.AutoTextView_isChangeHeight, false);
        // getDimension returns pixels, so min and max are pixel sizes, 1 and 30 when the
        // attributes are absent.
        minSizeAttr = attributes.getDimension(R.styleable.AutoTextView_minTextSize, 1.0f);
        maxSizeAttr = attributes.getDimension(R.styleable.AutoTextView_maxTextSize, 30.0f);

        attributes.recycle();
        initTextSizes();
    }

    private void initTextSizes() {
        maxTextSize = getTextSize();
        // Example: XML size 12px with min 14px makes the start size the max attribute, 30px by
        // default.
        if (maxTextSize <= minSizeAttr) {
            maxTextSize = maxSizeAttr;
        }
        minTextSize = minSizeAttr;
    }

    /**
     * Sets only the Paint, not the view's text size, so the chosen size holds for the draw that
     * follows. Too wide at maxTextSize: a changed text that fitted at the old size shrinks from
     * the max, text already too wide at the old size shrinks from that size, anything else keeps
     * the old size. Fitting at the max: the max is used.
     */
    private final void fitText(final String oldText, final String text, final int viewWidth) {
        float trySize = maxTextSize;
        float trySize_origin = trySize;
        if(this.listener!=null){
            // A listener that returns false from onViewLongPress stops the fit, leaving the paint
            // size unchanged.
            if(!this.listener.onViewLongPress(this.anchorView)){
                return;
            }
        }
        if (viewWidth <= 0) {
            return;
        }
        boolean shrunk = false;
        int width = viewWidth - getPaddingLeft() - getPaddingRight();
        float oldTextPaintSize = getPaint().getTextSize();
        float oldTextWidth = getPaint().measureText(text);

        trySize = maxTextSize;
        getPaint().setTextSize(trySize);

        float newTextWidth = getPaint().measureText(text);
        if (trySize >= minTextSize && newTextWidth > width) {
            if (oldTextWidth <= width && !text.equals(oldText)) {
                getPaint().setTextSize(trySize);
                float defaultWidth = getPaint().measureText(text);
                // Example: inner width 100 and text 130 wide at 30px steps to 29, 28 and so on
                // until it fits; at minTextSize the loop stops even if the text still overflows.
                while (trySize > this.minTextSize
                        && getPaint().measureText(text) > width) {
                    getPaint().setTextSize(trySize);
                    trySize -= 1.0f;
                    if (trySize <= this.minTextSize) {
                        trySize = minTextSize;
                        getPaint().setTextSize(trySize);
                        break;
                    }
                    getPaint().setTextSize(trySize);
                }
            } else if (oldTextWidth > width) {

                getPaint().setTextSize(oldTextPaintSize);

                while (oldTextPaintSize > this.minTextSize
                        && getPaint().measureText(text) > width) {
                    shrunk = true;
                    oldTextPaintSize -= 1.0f;
                    if (oldTextPaintSize <= this.minTextSize) {
                        oldTextPaintSize = minTextSize;
                        getPaint().setTextSize(oldTextPaintSize);
                        break;
                    }
                    getPaint().setTextSize(oldTextPaintSize);
                }
                // Only a real shrink from the old size notifies the listener with the text.
                if (shrunk) {
                    if (this.listener != null) {
                        Logger.verbose("", "");
                        this.listener.onViewAction(this.anchorView, text);
                        return;
                    } else {
                        return;
                    }
                }
            } else {
                getPaint().setTextSize(oldTextPaintSize);
            }
        } else
        {
            // The text fits at the max size, so the paint goes back to it; this also regrows text
            // after it gets shorter.
            getPaint().setTextSize(maxTextSize);
        }
        return;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        viewWidth = this.getWidth();
        currentText = getText().toString();
        // On the first draw there is no earlier text, so the current text counts as the old one
        // and fitText treats it as unchanged.
        if (lastText == null || lastText.length() == 0) {
            lastText = currentText;
        }
        viewHeight = this.getHeight();
        fitText(lastText, getText().toString(), viewWidth);
        super.onDraw(canvas);
        // Saved after drawing so the next draw compares against what was just shown.
        lastText = getText().toString();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Unless height changes are allowed, once a draw has recorded a size the height is pinned
        // to the last drawn height while the width is measured as usual.
        if (!changeHeight && viewHeight > 0 && viewWidth > 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(getMeasuredWidth(), viewHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

}

package com.baidu.views;

import android.widget.RelativeLayout;

public class FixedSizeLayout extends RelativeLayout {
    private int fixedWidth;
    private int fixedHeight;

    /**
     * Ignores the parent's specs and always measures at exactly fixedWidth by fixedHeight.
     */
    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure( MeasureSpec.makeMeasureSpec( fixedWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec( fixedHeight, MeasureSpec.EXACTLY));
    }

    protected FixedSizeLayout() {
        super(null);
    }
}

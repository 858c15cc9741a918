/*
 * A RelativeLayout that always measures to the width and height fixed at construction. Both are
 * passed to the normal RelativeLayout measure as EXACTLY specs, so whatever size the parent offers
 * has no effect.
 */
package com.baidu.views;

import android.content.Context;
import android.widget.RelativeLayout;

public class FixedSizeLayout extends RelativeLayout {
    private int fixedWidth;
    private int fixedHeight;

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // The incoming specs are replaced rather than combined, so wrap_content or match_parent on
        // this view changes nothing. Children are then measured inside the fixed box.
        super.onMeasure( MeasureSpec.makeMeasureSpec( fixedWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec( fixedHeight, MeasureSpec.EXACTLY));
    }

    /**
     * Protected, so only subclasses or code in this package can create one.
     */
    protected FixedSizeLayout(final Context context, final int fixedWidth, final int fixedHeight) {
        super(context);
        this.fixedWidth = fixedWidth;
        this.fixedHeight = fixedHeight;
    }
}

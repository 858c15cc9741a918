/*
 * Custom view that draws the launcher icon at (30, 30) with a red filled oval centred on the
 * icon's top-right corner as a mark, then black text centred at (400, 300) at size 5. The mark's
 * size follows the decoded icon, so it scales with the bitmap the resources supply. The first
 * constructor builds an ImageView showing back_icon; the second inflates a layout and takes the
 * ImageView with id imageViewNew from it.
 */
package com.baidu.giftplatform.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.baidu.giftplatform.AppContext;
import com.baidu.giftplatform.R;

public class MarkableImageView extends View {
    private ImageView imageView;
    private int markWidth;
    private int markHeight;

    public MarkableImageView(Context context) {
        super(context);
        this.imageView = new ImageView(context);
        this.imageView.setImageResource(R.drawable.back_icon);

        // onDraw overwrites both with the decoded icon's size before drawing the mark, so these
        // values only hold before the first draw.
        markWidth = 100;
        markHeight = 100;
    }

    public MarkableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.demo_view_image_markable, null);

        this.imageView = (ImageView) view.findViewById(R.id.imageViewNew);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        Paint paint = new Paint();
        float x = 400;
        float y = 300;

        // The icon is decoded from resources on each draw, through the application context rather
        // than this view's context.
        Bitmap bitIcon = BitmapFactory.decodeResource(AppContext.getInstance().getContext().getResources(), R.drawable.ic_launcher);
        canvas.drawBitmap(bitIcon, 30, 30, paint);
        markWidth = bitIcon.getWidth();
        markHeight = bitIcon.getHeight();
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.FILL);
        RectF rect = new RectF();
        // draw the mark
        rect.setEmpty();
        // The oval spans a fifth of the icon's width either side of its right edge and a fifth of
        // its height either side of its top edge; for a 48x48 icon, 48/5 truncates to 9, giving
        // left 69, right 87, top 21 and bottom 39.
        rect.left = 30 + markWidth - markWidth / 5;
        rect.right = 30 + markWidth + markWidth / 5;
        rect.top = 30 - markHeight/5;
        rect.bottom = 30 + markHeight/5;
        canvas.drawOval(rect, paint);

        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(5);

        canvas.drawText("", x, y, paint);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Size comes from the base View rules alone; the bitmap and text positions take no part in
        // measuring.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}

/*
 * Draws a semicircular gauge: a background arc over the top half, a thinner arc covering
 * current/maxCount of it, the current count with a fixed label in the middle, and "0" and maxCount
 * labels under the two ends. All sizes scale with the measured width through bit = width/320,
 * which initPaint recomputes on every draw, so measuring must come before drawing. Callers set the
 * maximum first and then the current count, which triggers the redraw.
 */
package cn.com.sysarex.boss.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class ProgressView extends View {

    private Paint mPaint;
    private Paint mTextPaint;
    private int maxCount = 0;
    private int current = 0;
    /**
     * Base stroke and text sizes are in units of a 320-wide layout; initPaint multiplies them by
     * bit.
     */
    private int strokeWidth = 22;
    private float mStrokeWidth = 1;
    private float textSize_big, textSize_bigTmp = 22;
    private float textSize_small, textSize_smallTmp = 12;
    //view 的宽
    private int mWidth;
    //view的高
    private int mHeight;
    /**
     * Horizontal distance from the right end label's x position to the view's right edge; it stays
     * 0 until the first draw.
     */
    private int left;
    private float bit;

    public ProgressView(Context context, AttributeSet attrs,
                        int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressView(Context context) {
        this(context, null);
    }

    private void init(Context context) {
        mPaint = new Paint();
        mTextPaint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        initPaint();

        Log.e("GifHeaderParser", "onDraw: " + mWidth + ";" + mHeight);
        //半圆的外边
        RectF arcBounds = new RectF(mWidth / 2 - mHeight + mStrokeWidth + textSize_small + 20, mStrokeWidth,
                mWidth / 2 + mHeight - mStrokeWidth - textSize_small - 20,
                (mHeight - mStrokeWidth - textSize_small - 20) * 2);

        mPaint.setColor(Color.parseColor("#FFE4D4"));
        // A start angle of 180 with a sweep of 180 draws the top half, running clockwise from the
        // left end.
        canvas.drawArc(arcBounds, 180, 180, false, mPaint);

        mPaint.setColor(Color.parseColor("#FFC301"));
        // The progress arc is 4*bit thinner than the background, so the background shows around
        // it.
        mPaint.setStrokeWidth(mStrokeWidth - 4 * bit);
        // Skipped when maxCount is zero to avoid dividing by zero; current 3 with maxCount 12
        // gives a 45-degree sweep.
        if (!(maxCount == 0)) {
            canvas.drawArc(arcBounds, 180, (float) current / (float) maxCount * 180, false, mPaint);
            mPaint.setColor(Color.parseColor("#FFFFFF"));
        }
        String text = current + "人";
        Rect countBounds = new Rect();
        mTextPaint.getTextBounds(text, 0, text.length(), countBounds);

        // Drawn at the 28*bit size set in initPaint and centered on mWidth/2 because the paint
        // uses Align.CENTER.
        canvas.drawText(text, mWidth / 2, mHeight / 2 + 50, mTextPaint);

        text = "未签订合同";
        mTextPaint.setTextSize(textSize_big);
        // Placed one count-text height lower so the label sits under the count without overlapping
        // it.
        canvas.drawText(text, mWidth / 2, mHeight / 2 + countBounds.height() + 50, mTextPaint);

        mTextPaint.setTextSize(textSize_small);
        text = "0人";
        Rect labelBounds = new Rect();
        mTextPaint.getTextBounds(text, 0, text.length(), labelBounds);
        // Each baseline sits half a label height above the bottom, so each label is centered under
        // one end of the arc.
        canvas.drawText("0人", mWidth / 2 - mHeight + mStrokeWidth + textSize_small + 20, mHeight - labelBounds.height() / 2, mTextPaint);
        canvas.drawText(maxCount + "人", mWidth / 2 + mHeight - mStrokeWidth - textSize_small - 20, mHeight - labelBounds.height() / 2, mTextPaint);
        left = mWidth - (int) (mWidth / 2 + mHeight - mStrokeWidth - textSize_small - 20);
    }


    private void initPaint() {
        // Width 640 gives bit 2, a stroke of 44, small text 24 and big text 44.
        bit = mWidth / 320f;
        mStrokeWidth = strokeWidth * bit;
        textSize_small = bit * textSize_smallTmp;
        textSize_big = bit * textSize_bigTmp;

        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(mStrokeWidth);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);

        mPaint.setColor(Color.TRANSPARENT);

        mTextPaint.setAntiAlias(true);

        mTextPaint.setStrokeWidth(3);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(28 * bit);
        mTextPaint.setColor(Color.WHITE);
    }

    public int getLefts() {
        return left;
    }

    /**
     * Rounds half away from zero: 30 dip at density 2.625 is 78.75, and adding 0.5 then truncating
     * gives 79.
     */
    private int dipToPx(int dip) {
        float density = getContext().getResources().getDisplayMetrics().density;
        return (int) (dip * density + (dip >= 0 ? 0.5f : -0.5f));
    }

    /**
     * Does not redraw by itself; set it before setCurrentCount, whose invalidate picks up both
     * values.
     */
    public void setMaxCount(int max) {
        maxCount = max;
    }

    public void setCurrentCount(int count) {
        this.current = count;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        // An UNSPECIFIED width gives 0, which makes bit and every derived size 0.
        if (widthSpecMode == MeasureSpec.EXACTLY
                || widthSpecMode == MeasureSpec.AT_MOST) {
            mWidth = widthSpecSize;
        } else {
            mWidth = 0;
        }

        // The height is 30 dp unless the parent gives an exact size.
        if (heightSpecMode == MeasureSpec.AT_MOST
                || heightSpecMode == MeasureSpec.UNSPECIFIED) {
            mHeight = dipToPx(30);
        } else {
            mHeight = heightSpecSize;
        }
        setMeasuredDimension(mWidth, mHeight);
    }
}

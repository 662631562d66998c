package com.valmerex.swagbag.helper.badge_drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * A red circle with the count in white, drawn in the top right corner of the icon. Nothing is
 * drawn while the count is "0".
 */
public class BadgeDrawable extends Drawable {

    private Paint mBadgePaint;
    private Paint mTextPaint;
    private Rect mTxtRect = new Rect();

    private String mCount = "";

    public BadgeDrawable(Context context) {
        // 10sp in pixels; scaledDensity follows the user's font size, so at 2.0 the text is 20 px.
        float mTextSize = 10 * context.getResources().getDisplayMetrics().scaledDensity;

        mBadgePaint = new Paint();
        mBadgePaint.setColor(Color.RED);
        mBadgePaint.setAntiAlias(true);
        mBadgePaint.setStyle(Paint.Style.FILL);

        mTextPaint = new Paint();
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void draw(Canvas canvas) {
        // Only draw a badge if there are notifications.
        if (mCount.isEmpty() || mCount.equals("0")) {
            return;
        }
        Rect bounds = getBounds();
        float width = bounds.right - bounds.left;
        float height = bounds.bottom - bounds.top;

        // Position the badge in the top-right quadrant of the icon.
        float radius = ((Math.max(width, height) / 2)) / 2;
        float centerX = width - radius - 1;
        float centerY = radius - 1;
        canvas.drawCircle(centerX, centerY, radius, mBadgePaint);

        // Draw the count text inside the badge.
        mTextPaint.getTextBounds(mCount, 0, mCount.length(), mTxtRect);
        float textHeight = mTxtRect.bottom - mTxtRect.top;
        // drawText places the baseline at y, so adding half the text height brings the digits
        // roughly to the circle's center.
        canvas.drawText(mCount, centerX, centerY + (textHeight / 2F), mTextPaint);
    }

    /*
    Sets the count (i.e notifications) to display.
     */
    public void setCount(String count) {
        // Any string is drawn as given; only "" and "0" hide the badge, so a count such as "00"
        // still shows.
        mCount = count;
        invalidateSelf();
    }

    public String getCount() {
        return mCount;
    }

    /**
     * Alpha and color filters are ignored, so the badge keeps its red and white under any tint.
     */
    @Override
    public void setAlpha(int alpha) {
        // do nothing
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        // do nothing
    }

    @Override
    public int getOpacity() {
        // UNKNOWN promises neither opaque nor transparent, so nothing behind the icon is skipped
        // when drawing.
        return PixelFormat.UNKNOWN;
    }
}

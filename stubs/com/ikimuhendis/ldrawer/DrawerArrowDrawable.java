/*
 * Stand-in for LDrawer's DrawerArrowDrawable (not served by a registry): the drawer indicator,
 * three bars that turn into an arrow as the progress goes from 0 (closed) to 1 (open).
 */
package com.ikimuhendis.ldrawer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class DrawerArrowDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int size;
    private float progress;

    public DrawerArrowDrawable(Context context) {
        size = Math.round(24 * context.getResources().getDisplayMetrics().density);
        paint.setColor(0xFF333333);
        paint.setStrokeWidth(size / 8f);
    }

    public boolean isLayoutRtl() {
        return false;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float half = size / 2f - paint.getStrokeWidth();
        float arm = half * 0.7f;
        canvas.save();
        canvas.translate(bounds.centerX(), bounds.centerY());
        if (isLayoutRtl()) {
            canvas.scale(-1, 1);
        }
        canvas.drawLine(-half, 0, half, 0, paint);
        for (int side = -1; side <= 1; side += 2) {
            // a bar at progress 0, an arm of the arrow's head at 1
            float startY = side * arm * (1 - progress);
            float endX = half - (2 * half - arm) * progress;
            canvas.drawLine(-half, startY, endX, side * arm, paint);
        }
        canvas.restore();
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}

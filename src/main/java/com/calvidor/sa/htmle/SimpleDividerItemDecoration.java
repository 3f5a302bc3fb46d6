/*
 * Draws a line across the drawer under each row on screen, in onDrawOver so it lies on top of the
 * rows, from the left padding to the right padding.
 */
package com.calvidor.sa.htmle;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a thin line under each row of the drawer.
 */
public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();

    public SimpleDividerItemDecoration(Resources resources) {
        paint.setColor(resources.getColor(R.color.divider));
        // The width is the screen density, that is 1dp: at density 2.0 the line is 2 pixels thick.
        paint.setStrokeWidth(resources.getDisplayMetrics().density);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            c.drawLine(parent.getPaddingLeft(), child.getBottom(),
                    parent.getWidth() - parent.getPaddingRight(), child.getBottom(), paint);
        }
    }
}

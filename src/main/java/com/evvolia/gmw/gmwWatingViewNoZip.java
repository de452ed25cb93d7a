/*
 * Runs the same ten-draw countdown as the icon variant, with no bitmap, ending in GameStartNoZip
 * and hiding the view.
 */
package com.evvolia.gmw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;

class gmwWatingViewNoZip extends LinearLayout {
    gmw mContext;
    static int view_coount =0;

    public gmwWatingViewNoZip(Context context) {
        super(context);
        view_coount = 0;
        mContext = (gmw)context;
        setBackgroundColor(Color.BLACK);
        setFocusable(true);
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(32.f);
        paint.setColor(Color.WHITE);
        view_coount++;

        // Each earlier draw invalidates to schedule the next, so the start comes on the tenth
        // draw. The static counter is zeroed by every constructor.
        if(view_coount ==10)
        {
            mContext.GameStartNoZip();
            setVisibility(View.GONE);
        }
        else
        {
            invalidate();
        }
    }
}

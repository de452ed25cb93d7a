/*
 * Black placeholder view that counts its own draws and starts the game on the tenth. Each earlier
 * draw calls invalidate to schedule the next one. The counter is static and reset by the
 * constructor. Reaching 10 calls GameStart on the gmw activity and hides the view. The constructor
 * also decodes the app icon into a bitmap.
 */
package com.evvolia.gmw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import game.util.game_tool;

class gmwWatingView extends LinearLayout {
    gmw mContext;
    Button StartButton;
    
    static int view_coount =0;
    Bitmap gameicon;
    private String mGameDir = game_tool.DATA_FOLDER;
    
    public gmwWatingView(Context context) {
        super(context);
        view_coount = 0;
        mContext = (gmw)context;
        setBackgroundColor(Color.BLACK);
        setFocusable(true);
        
        gameicon = BitmapFactory.decodeResource(getContext().getResources(),R.drawable.icon);
        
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

        // Only an exact count of 10 starts the game, and the view is set to GONE at that point.
        if(view_coount ==10)
        {
            mContext.GameStart();
            setVisibility(View.GONE);
        }
        else
        {
            invalidate();
        }
    }
}

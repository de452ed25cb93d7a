/*
 * GL surface that owns the game renderer and forwards touch input to native code. The constructor
 * requests an RGBA8888 surface with a 16-bit depth buffer, keeps the EGL context across pauses
 * where supported, and installs the renderer. onPause queues the renderer's pause on the GL thread
 * before pausing the surface. Each touch event is reduced to the states and coordinates of two
 * pointer slots and passed to nativeTouch.
 */
package com.evvolia.gmw;

import android.content.Context;
import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.util.Log;
import android.view.MotionEvent;

class DemoGLSurfaceView extends GLSurfaceView implements SensorEventListener {
    /**
     * Static, so the renderer of the most recently constructed view replaces any earlier one.
     */
    static GameRenderer mRenderer;
    public DemoGLSurfaceView(Context context){
        super(context);
        mRenderer = new GameRenderer(context);
        getHolder().setFormat(PixelFormat.RGBA_8888);
        setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        // setPreserveEGLContextOnPause exists from API 11.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ) {
          setPreserveEGLContextOnPause(true);
        }
        setRenderer(mRenderer);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }
    
    public void onPause()
    {
        // queueEvent runs the renderer's pause on the GL thread, and it is queued before
        // super.onPause stops that thread.
        queueEvent(new Runnable(){
            public void run() {
                mRenderer.onPause();
            }});
        super.onPause();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	// Ten slots per array, where -1 marks a slot with no action this event.
    	int[] actionArray = new int[10];
    	float[] x = new float[10];
    	float[] y = new float[10];
    	int pointerCount = event.getPointerCount();
    	int action = event.getAction();
    	int pointerId;
    	// For pointer down and pointer up events, the index of the changing pointer is packed into
    	// the action bits.
    	int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    	
    	for(int i = 0; i < 10; i++) actionArray[i] = -1;

        for(int i=0; i < pointerCount; i++) {
        	// Coordinates are truncated to whole pixels even though they are stored as floats.
        	x[i] = (int)event.getX(i);
        	y[i] = (int)event.getY(i);
        }

        pointerId = 0;
        // Action codes sent are 0 for down, 1 for up or cancel, and 2 for move. For example, a
        // second finger lifting gives pointerIndex 1, so slot 1 becomes 1 while slot 0 stays -1.
        switch (action & MotionEvent.ACTION_MASK) {
	        case MotionEvent.ACTION_DOWN:
	        	actionArray[0] = 0;
	        	break;
	        case MotionEvent.ACTION_UP:
	        	actionArray[0] = 1;
	        	break;
	        case MotionEvent.ACTION_CANCEL:
	        	actionArray[0] = 1;
	        	if(pointerCount > 1) actionArray[1] = 1;
	        	break;
	        case MotionEvent.ACTION_POINTER_UP:
	           	pointerId = event.getPointerId(pointerIndex);
	           	// This slot is indexed by pointer index, like the points. Only slots 0 and 1 reach
	           	// native code.
	           	actionArray[pointerIndex] = 1;
	        	break;
	
	        case MotionEvent.ACTION_POINTER_DOWN:
	        	pointerId = event.getPointerId(pointerIndex);
	        	actionArray[pointerIndex] = 0;
	        	break;
	          
	        case MotionEvent.ACTION_MOVE:
	        	actionArray[0] = 2;
          		if(pointerCount > 1) actionArray[1] = 2;
	            break;
        }
        Log.v("pointerId", "pointerId=" + pointerId);
        // Always sends slots 0 and 1; with a single pointer, slot 1's coordinates stay 0.
        nativeTouch(actionArray[0], x[0], y[0], actionArray[1], x[1], y[1]);
    	return true;
	}
    
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
 
    @Override
    public void onSensorChanged(SensorEvent event) {
        float gX, gY, gZ;
        gX = event.values[0];
        gY = event.values[1];
        gZ = event.values[2];
    }

    private static native void nativeTouch( int action0, float x0, float y0, int action1, float x1, float y1);

}

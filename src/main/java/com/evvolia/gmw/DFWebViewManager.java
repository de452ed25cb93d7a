/*
 * Overlays a JavaScript-enabled WebView on the activity, sized from the screen's smaller
 * half-dimension and pinned bottom-center. createNOpen lazily builds the shared container and
 * WebView, then loads the URL. remove destroys only the WebView, so the next createNOpen builds a
 * fresh one. The manager also serves as the WebView's touch listener.
 */
package com.evvolia.gmw;

import android.app.Activity;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.RelativeLayout;

public class DFWebViewManager
implements View.OnTouchListener
{
	private WebView mWebView = null;
	private Activity mContext;
	private RelativeLayout m_Container = null;
	
	public DFWebViewManager( Activity context ) {
		super();
		mContext = context;
	}
	
	public void createNOpen( String url ) {
		// The container is added to the activity only once and then reused. remove() detaches and
		// destroys only the WebView.
		if( m_Container == null ) {
			m_Container = new RelativeLayout( mContext );
			mContext.addContentView( m_Container,
			new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		if (mWebView == null) {
			WebView wb = new WebView(mContext);
			wb.getSettings().setBuiltInZoomControls(false);
			wb.getSettings().setJavaScriptEnabled(true);
			wb.getSettings().setSupportZoom(false);
			wb.setBackgroundColor(Color.TRANSPARENT);
			wb.setOnTouchListener(this);
			mWebView = wb;

			Window m_Window;
			float width, w_min;
			float width2x, height2x;
			m_Window = mContext.getWindow();
			width = m_Window.getWindowManager().getDefaultDisplay().getWidth();
			width2x = width / 2;
			height2x = m_Window.getWindowManager().getDefaultDisplay().getHeight() / 2f;
			// w_min is the smaller of half the width and half the height; for example, a 1280x720
			// screen gives 640 and 360, so w_min is 360.
			w_min = (width2x < height2x) ? width2x : height2x;
			
			
			// Scales a 716x104 design size by w_min/320; with w_min 360 this gives 805.5x117,
			// which the casts truncate to 805x117.
			float cx = 716f*w_min/320f;
			float cy = 104f*w_min/320f;
			RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams((int)cx, (int)cy);
			
			// Equal side margins center the view horizontally: (1280-805.5)/2 = 237.25, stored as
			// 237.
			float left = (width-cx)/2f;
			param.rightMargin = param.leftMargin = (int)left;
			
			param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			m_Container.addView( mWebView, param);
		}
		// Runs on every call, so reopening while a WebView exists just navigates it to the new
		// URL.
		mWebView.loadUrl( url );
	}
	
	public void remove() {
		if( m_Container != null && mWebView != null ) {
			m_Container.removeView( mWebView );
			mWebView.destroy();
			mWebView = null;
		}
	}
	
	public void setVisible( boolean bVisible ) {
		if( mWebView != null )
			mWebView.setVisibility( bVisible ? View.VISIBLE : View.INVISIBLE );
	}
	
	public boolean onTouch( View v, MotionEvent event )
	{
		int actionCode = event.getAction();

		switch(actionCode){
			case MotionEvent.ACTION_DOWN: // case 0
		        // Gives the WebView focus on touch down and up so it can take key input. Returning
		        // false still lets the WebView process the touch itself.
		        if (!v.hasFocus()) {
		          v.requestFocus();
		        }
		    break;
			case MotionEvent.ACTION_UP: // case 1
		        if (!v.hasFocus()) {
		          v.requestFocus();
		        }
		    break;
		}

		return false;
     }
}

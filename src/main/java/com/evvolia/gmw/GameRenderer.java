/*
 * Connects the GL render loop to the native game engine and offers static entry points. The render
 * callbacks initialize or resize the engine, and they draw frames while discarding runtime
 * exceptions. Many static On... methods store their arguments on the shared gmw activity and post
 * a numbered message to its AppProcHandler, so the handler does the work. Others call native
 * functions directly. The activity sits in a static field set by the constructor, so a renderer
 * must be constructed before any static method that uses it is called.
 */
package com.evvolia.gmw;

import android.content.Context;
import android.content.DialogInterface;
import android.opengl.GLSurfaceView;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class GameRenderer implements GLSurfaceView.Renderer
{
    /**
     * Cast from the constructor's context, so that context must be a gmw activity or the cast
     * throws ClassCastException.
     */
    static gmw mContext;
    static int stop_view;
    int count = 0;

	public GameRenderer(Context context) {
		mContext = (gmw) context;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        nativeGLInit();

		// Only the first surface creation in the process runs nativeInit. Later ones, for example
		// after the GL context is recreated, only call nativeGLReSize, because the flag is static
		// on gmw.
		if( gmw.m_InitFirstFlag == 0 ) {
			gmw.m_InitFirstFlag = 1;
			nativeInit();
		}
		else
			nativeGLReSize();
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		// The clear color set next applies to later clears, and nativeResize receives the new
		// surface size in pixels.
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
        gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);    
		nativeResize(width, height);
	}
	 public void onDestroy() {
		 
	 }
   
	 public void onPause() {
		 nativePause(1, 0);
	 }	
	
	  
    // 아래부터는 웹선택과 결제와 관련된 연동부분

	@Override
	public void onDrawFrame(GL10 glunused) {
		// A RuntimeException from nativeRender is dropped so the render thread keeps running and
		// draws the next frame.
		try {
			nativeRender();
		}
		catch ( RuntimeException e )
		{
		}
	}


	public static void OnInAppInit()
	{
        // Message.obtain takes a pooled Message targeting AppProcHandler with this what code, and
        // the handler decides what to do with it.
        Message msg = Message.obtain(mContext.AppProcHandler, 500);
        mContext.AppProcHandler.sendMessage(msg);
	}
	
	/**
	 * Stores the coin value before SelectItemBuy posts its message, so it is already set when the
	 * message is posted.
	 */
	public static void OnItemBuy( int id, int coin )
	{
		mContext.m_MyCoinValue = coin;
        SelectItemBuy(id);
    }
	
	public static void SelectItemBuy( int code )
	{
		mContext.m_PayCodeNum = code;
        Message msg = Message.obtain(mContext.AppProcHandler, 106);
        mContext.AppProcHandler.sendMessage(msg);
	}
	
	public static void OnExitMenu()
	{
        Message msg = Message.obtain(mContext.AppProcHandler, 9999);
        mContext.AppProcHandler.sendMessage(msg);
	}
	
	
	public static void OnCallWebPage( String url )
	{
		android.util.Log.i( "OnCallWebPage", "OnCallWebPage data = " + url);
		// The URL travels through an activity field rather than the message, so only the latest
		// value is held.
		mContext.HttpsStr = url;
        Message msg = Message.obtain(mContext.AppProcHandler, 4010);
        mContext.AppProcHandler.sendMessage(msg);
	}
	
	public static void OnCallMarketPage( String name )
	{
		android.util.Log.i( "OnCallMarketPage", "OnCallMarketPage data = " + name);
		mContext.PackageNameStr = name;
        Message msg = Message.obtain(mContext.AppProcHandler, 4020);
        mContext.AppProcHandler.sendMessage(msg);
	}
	
	public static void OnCallRunApp( String name )
	{
		android.util.Log.i( "OnCallRunApp", "OnCallRunApp data = " + name);
		mContext.RunPackageNameStr = name;
        Message msg = Message.obtain(mContext.AppProcHandler, 4030);
        mContext.AppProcHandler.sendMessage(msg);
	}
	
	public static void OnGamePause( int wait, int reset ) 
	{
		nativePause( wait, reset );
	}
	
	
	public static void OnMoreGames()
	{
		nativeMoreGameCall();
	}
	
	
	public static void OnItemResult( int id, int type )
	{
		nativeItemResult( id, type );
	}

	public static void OnReviewPage()
	{

	}

	
	
	public static void OnShowBanner()
	{
        Message msg = Message.obtain(mContext.AppProcHandler, 6000);
        mContext.AppProcHandler.sendMessage(msg);
	}
	
	
	public static void OnRemoveBanner()
	{
        Message msg = Message.obtain(mContext.AppProcHandler, 6001);
        mContext.AppProcHandler.sendMessage(msg);
	}

	
	/**
	 * Any value other than 1, including 0, removes the banner.
	 */
	public static void OnBannerVisible( int dwBanner )
	{
		if( dwBanner == 1 )
			OnShowBanner();
		else
			OnRemoveBanner();
	}
	
	
	/**
	 * 0 : 프리미엄광고 돈벌기
	 * 1 : 0 + 컨티뉴
	 * 2~N : 0 + 보물 2배
	 * 
	 * @param code
	 */
	
	public static void OnShowAD( int code )
	{
		mContext.mADRunType = code;
        Message msg = Message.obtain(mContext.AppProcHandler, 5000);
        mContext.AppProcHandler.sendMessage(msg);
	}
	
	
	public static void OnRewardResult( int coin )
	{
		nativeRewardResult( coin );
	}

	
	public static void OnEventPage( int idx )
	{
		mContext.m_EventPageNum = idx;
        Message msg = Message.obtain(mContext.AppProcHandler, 4000);
        mContext.AppProcHandler.sendMessage(msg);
	}
	

	
	public static void OnSetSoundVol( int bgm, int se) 
	{

	}
	
	
	public static void OnStartSound( int type, int idx, int loop)
	{

	}
	
	
	public static void OnStopSound( int type, int idx )
	{

	}

	
	public static void OnStageVoiceSet( int no)
	{
	
	}

	
	public static void OnStageVoiceDelete( int no)
	{

	}
	
/*
	클라소스 "무료코인받기" 버튼 누를시
	코드명 : OnGetFreeCoin
*/
	public static void OnGetFreeCoin()
	{

	}
	
	
/*
	//GAEventLog
	코드명 : OnToastEventLog
	category : 루팅, 체팅 등등... (서버가 사용중)
	action : Fyber, Trial Pay, FiksuR 등등...등
	label : 열기, 무료코인받기등등
	value : OnToastEventLog->idx (1)
	     OnToastEventLog->result (1) 16:실패, 17:성공
        count : 끄기:1, 켜기:0
*/
	public static void OnToastEventLog(String category, String action, String label, String idx, int result, int count)
	{

	}
/*
	//GAItem
	코드명 : OnToastItemGetLog
	id : 획득한 아이템 명 : 뻥튀기 보물 (서버가 사용중)
	price : 가격코인수 -> 가격코인수 (1)
	value : 하트 조각 수 <- 획득한 코인 (1)
	viewName : 한글이름
	idx : idx
*/
	public static void OnToastItemGetLog(String item, int price, int h_stan, int coin)
	{

	}
/*
	//GAItem
	코드명 : OnToastItemUseLog
	id : 사용한 아이템 아이템 명 : 무적 (서버가 사용중)
	price : 항상(1)
	value : 100코인 (1)
	viewName : 한글이름
	idx : idx
*/
	public static void OnToastItemUseLog(String item, int price, int h_stan, int coin)
	{

	}
/*
	//GALevelUP 동일
	코드명 : OnToastLevelUpLog
	id : 스텐지 (서버가 사용중)
*/
	public static void OnToastLevelUpLog(int id)
	{

	}
/*
	//GACurrency
	코드명 : OnToastPurchaseLog
	id : ProductId(서버가 사용중)
	count : 1
	value : 실제구매금액(달러)
*/
	public static void OnToastPurchaseLog(String name, float price, int h_stan)
	{
		
	}

	
	
// Google
	public static void OnGoogleLoginSet( int code )
	{
		// Codes other than 0 and 1 post nothing.
		switch( code ) {
			case 0:		// LOGIN
		        Message msg = Message.obtain(mContext.AppProcHandler, 9910);
		        mContext.AppProcHandler.sendMessage(msg);
				break;
			case 1:		// LOGOUT
		        Message msg1 = Message.obtain(mContext.AppProcHandler, 9900);
		        mContext.AppProcHandler.sendMessage(msg1);
				break;		
		}
	}

	
	public static void OnGooglePlayOpenAchievements()
	{
        Message msg = Message.obtain(mContext.AppProcHandler, 9000);
        mContext.AppProcHandler.sendMessage(msg);
	}
	
	
	public static void OnGooglePlayUnLockAchievements( int code )
	{
		mContext.m_AchivementsCodeNum = code;
        Message msg = Message.obtain(mContext.AppProcHandler, 9010);
        mContext.AppProcHandler.sendMessage(msg);
	}
	
	
	public static void OnGooglePlayOpenLeaderBoard()
	{
        Message msg = Message.obtain(mContext.AppProcHandler, 8000);
        mContext.AppProcHandler.sendMessage(msg);
	}
	
	
	/**
	 * All three values are stored before the single message is posted.
	 */
	public static void OnGooglePlaySubmitLeaderBoard( int code, int score, int view )
	{
		mContext.m_LeaderBoardCodeNum = code;
		mContext.m_LeaderBoardScore = score;
		mContext.m_LeaderSubmitView = view;
        Message msg = Message.obtain(mContext.AppProcHandler, 8010);
        mContext.AppProcHandler.sendMessage(msg);
	}
	
	
	public static void OnCallInputType( final int type, final int maxLength, final int hideKeyBoard ){

		// The dialog must be built on the UI thread, so the whole setup is posted there, and the
		// final parameters are captured by the inner classes.
		mContext.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				DFInputDialog _dialog = new DFInputDialog(mContext, new DFInputDialog.OnEditorActionListener() {
					
					@Override
					public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
						
						// When hideKeyBoard is 0, text is sent only on Done or Next. In both
						// modes, nativeBackEdit(0) follows.
						switch (actionId) {
						case EditorInfo.IME_ACTION_DONE:
						case EditorInfo.IME_ACTION_NEXT: {
							//키보드로만 확인 가능
							if(hideKeyBoard == 0){
								// Trims leading and trailing whitespace, then converts the text to
								// UTF-16LE bytes for native code.
								final byte[] utf16LE = gmw.getBytesUTF16LE(v.getText().toString().trim());
								gmw.nativeString(type, utf16LE);
							}

							gmw.nativeBackEdit(0);
						}
						}
						return false;
					}
				});
				// Stored on the activity so the dialog can still be reached after this runnable
				// returns.
				mContext.mInputDialog = _dialog;

				_dialog.setTextWatcher(new TextWatcher() {
					
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						
						//키보드로 확인 불가능
						if(hideKeyBoard != 0){
							// When hideKeyBoard is nonzero, every edit sends the whole current
							// text untrimmed, so native code sees each intermediate value.
							final byte[] utf16LE = gmw.getBytesUTF16LE(s.toString());
							gmw.nativeString(type, utf16LE);
						}
					}
					
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
					
					@Override
					public void afterTextChanged(Editable s) {}
				});

				// Canceling, for example with Back, also reports nativeBackEdit(0) but sends no
				// text.
				_dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					
					@Override
					public void onCancel(DialogInterface dialog) {
						//cancel to close
						gmw.nativeBackEdit(0);
					}
				});
				
				// Set before show so the length cap is in place before any typing.
				_dialog.setMaxLength(maxLength);
				_dialog.show();
			}
		});
	}

	public static void OnCallInputClose(){
		// Closing is posted to the handler like the other requests rather than touching the dialog
		// here.
		Message msg = Message.obtain(mContext.AppProcHandler, 1000);
		mContext.AppProcHandler.sendMessage(msg);
	}


	// jni function
	private static native void nativeInit();
	private static native void nativeGLInit();
	private static native void nativeGLReSize();
    private static native void nativeResize( int width, int height );
	private static native void nativeRender();
	private static native void nativePause( int wait, int reset );
	private static native void nativeItemResult( int id, int type );
	private static native void nativeMoreGameCall();
	private static native void nativeRewardResult( int coin );

	public static void OnOpenFeintScoreUp( int code, int score ) {;}
	public static void OnOpenFeintSet( int set ) {;}
	public static void OnShowFrogFreeShop() {;}
	public static void OnShowTnkFreeShop() {;}
	public static void OnClearGC() {;}

}

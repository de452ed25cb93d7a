/*
 * Hosts the game: onCreate shows a waiting view, GameStart unpacks data.zip from the assets into
 * DATA_FOLDER, and GameStartNoZip swaps in a DemoGLSurfaceView. The int and String fields are
 * parameters that AppProcHandler reads when a message arrives, so each must be set before its
 * message is sent. AppProcHandler turns each message code into a call on the store, reward ads,
 * games sign-in, web view manager, an outgoing intent or finish().
 */
package com.evvolia.gmw;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import game.util.game_tool;
import services.AppStore;
import services.GamesSignIn;
import services.RewardAds;

public class gmw extends Activity {
	/**
	 * Static, so its value outlives this activity and carries over to the next instance in the
	 * same process.
	 */
	static int m_InitFirstFlag = 0;

	// GameRenderer 의 static 호출이 값을 여기에 두고 AppProcHandler 에 메시지를 보낸다
	int m_MyCoinValue;
	int m_PayCodeNum;
	int mADRunType;
	int m_EventPageNum;
	int m_AchivementsCodeNum;
	int m_LeaderBoardCodeNum;
	int m_LeaderBoardScore;
	int m_LeaderSubmitView;
	String HttpsStr;
	String PackageNameStr;
	String RunPackageNameStr;

	DemoGLSurfaceView mGLView;
	DFInputDialog mInputDialog;
	DFWebViewManager mWebViewManager;
	// 스토어, 보상 광고, 게임 로그인 (stubs/ 의 대역)
	final AppStore mStore = new AppStore();
	final RewardAds mRewardAds = new RewardAds();
	final GamesSignIn mGames = new GamesSignIn();

	static {
		// Runs once when the class loads, before any of the native methods below can be called.
		System.loadLibrary("gmw");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Built before any content view, so messages 6000 and 6001 find it once the activity
		// exists.
		mWebViewManager = new DFWebViewManager(this);
		// 데이터가 아직 없으면 zip 을 푸는 대기화면
		if (new File(game_tool.DATA_FOLDER).exists())
			setContentView(new gmwWatingViewNoZip(this));
		else
			setContentView(new gmwWatingView(this));
	}

	// Unpacks the game's data zip from the assets into DATA_FOLDER, then starts the game.
	void GameStart() {
		try {
			ZipInputStream zip = new ZipInputStream(getAssets().open("data.zip"));
			byte[] buffer = new byte[8192];
			for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
				File file = new File(game_tool.DATA_FOLDER, entry.getName());
				if (entry.isDirectory()) {
					file.mkdirs();
					continue;
				}
				// A file entry can come before any entry for its folder, so the parent folders are
				// made here.
				file.getParentFile().mkdirs();
				FileOutputStream out = new FileOutputStream(file);
				for (int n; (n = zip.read(buffer)) > 0; )
					out.write(buffer, 0, n);
				out.close();
			}
			zip.close();
		} catch (IOException e) {
			Log.e("gmw", "GameStart", e);
		}
		// Reached after an IOException too, so the game starts with whatever was unpacked.
		GameStartNoZip();
	}

	void GameStartNoZip() {
		mGLView = new DemoGLSurfaceView(this);
		setContentView(mGLView);
		mGLView.requestFocus();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// mGLView is null until GameStartNoZip runs, for example while the waiting view is up.
		if (mGLView != null)
			mGLView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mGLView != null)
			mGLView.onResume();
	}

	static byte[] getBytesUTF16LE(String str) {
		return str.getBytes(StandardCharsets.UTF_16LE);
	}

	/**
	 * Bound to the main looper, so dialogs, views and startActivity run on the UI thread whichever
	 * thread sends the message.
	 */
	final Handler AppProcHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 500:
				mStore.connect();
				break;
			case 106:
				// buy answers SERVICE_DISCONNECTED (-1) until message 500 has connected the store,
				// then USER_CANCELED (1) or OK (0).
				GameRenderer.OnItemResult(m_PayCodeNum, mStore.buy(m_PayCodeNum));
				break;
			case 1000:
				if (mInputDialog != null)
					mInputDialog.dismiss();
				break;
			case 4000:
				openPage(getString(R.string.event_page_url, m_EventPageNum));
				break;
			case 4010:
				openPage(HttpsStr);
				break;
			case 4020:
				openPage(MARKET_PAGE + PackageNameStr);
				break;
			case 4030: {
				// This is null when the package isn't installed or has no launcher activity, and
				// then its market page opens instead.
				Intent run = getPackageManager().getLaunchIntentForPackage(RunPackageNameStr);
				if (run != null)
					startActivity(run);
				else
					openPage(MARKET_PAGE + RunPackageNameStr);
				break;
			}
			case 5000:
				// When no ad of that type is available, the listener is never called and nothing
				// reaches the engine.
				mRewardAds.show(mADRunType, new RewardAds.OnReward() {
					@Override
					public void onReward(int coins) {
						GameRenderer.OnRewardResult(coins);
					}
				});
				break;
			case 6000:
				mWebViewManager.createNOpen(getString(R.string.banner_url));
				break;
			case 6001:
				mWebViewManager.remove();
				break;
			case 8000:
				mGames.open("leaderboards");
				break;
			case 8010:
				mGames.submitScore(m_LeaderBoardCodeNum, m_LeaderBoardScore);
				if (m_LeaderSubmitView == 1)
					mGames.open("leaderboard " + m_LeaderBoardCodeNum);
				break;
			case 9000:
				mGames.open("achievements");
				break;
			case 9010:
				mGames.unlock(m_AchivementsCodeNum);
				break;
			case 9900:
				mGames.signOut();
				break;
			case 9910:
				mGames.signIn();
				break;
			case 9999:
				finish();
				break;
			}
		}
	};

	static final String MARKET_PAGE = "market://details?id=";

	void openPage(String uri) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
	}

	static native void nativeString(int type, byte[] text);
	static native void nativeBackEdit(int code);
}

/*
 * Starts the game, then makes the engine's calls on GameRenderer and runs the main looper so
 * gmw.AppProcHandler acts on them. Each test checks one outcome: the input dialog, the pages and
 * apps opened, the banner, or exit. Started activities are read back from the activity's shadow,
 * and engine lines through engine().
 */
package com.evvolia.gmw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MessagesTest extends EngineTest {
	/**
	 * Idles the looper so the posted request shows its dialog, then takes that dialog as the
	 * latest one shown.
	 */
	static DFInputDialog openInput(int type, int maxLength, int hideKeyBoard) {
		GameRenderer.OnCallInputType(type, maxLength, hideKeyBoard);
		idle();
		return (DFInputDialog) ShadowDialog.getLatestDialog();
	}

	static EditText editor(DFInputDialog dialog) {
		// The EditText is the first child of the first view inside the dialog's content.
		return (EditText) ((ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
	}

	static String opened(gmw activity) {
		idle();
		// Each call takes the next started intent, so successive calls read the pages in the order
		// they were opened.
		return shadowOf(activity).getNextStartedActivity().getDataString();
	}

	@Test
	public void inputWithKeyboardSendsTextOnDone() throws Exception {
		startGame();
		DFInputDialog dialog = openInput(2, 8, 0);
		editor(dialog).setText(" abcdefghij");
		// A maximum of 8 cuts the 11 characters to the first 8, and while the keyboard is in use
		// nothing reaches the engine.
		assertEquals(" abcdefg", editor(dialog).getText().toString());
		assertEquals("", engine());

		editor(dialog).onEditorAction(EditorInfo.IME_ACTION_DONE);
		// Done sends the text without its leading space, then nativeBackEdit(0), and closes the
		// dialog.
		assertEquals("engine: nativeString(2, \"abcdefg\")\nengine: nativeBackEdit(0)\n", engine());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void inputWithoutKeyboardSendsEachChange() throws Exception {
		startGame();
		DFInputDialog dialog = openInput(5, 10, 1);
		editor(dialog).setText("가나");
		// With the keyboard hidden, each change is sent at once, so Done only sends
		// nativeBackEdit(0).
		assertEquals("engine: nativeString(5, \"가나\")\n", engine());

		editor(dialog).onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals("engine: nativeBackEdit(0)\n", engine());
	}

	@Test
	public void cancelTellsEngineAndCloseDismisses() throws Exception {
		startGame();
		openInput(1, 10, 0).cancel();
		assertEquals("engine: nativeBackEdit(0)\n", engine());

		DFInputDialog dialog = openInput(1, 10, 0);
		// Closing from the engine's side dismisses the dialog without a line to the engine, unlike
		// cancel.
		GameRenderer.OnCallInputClose();
		idle();
		assertFalse(dialog.isShowing());
		assertEquals("", engine());
	}

	@Test
	public void pagesOpenInBrowserAndMarket() throws Exception {
		gmw activity = startGame();
		GameRenderer.OnCallWebPage("http://localhost/notice");
		assertEquals("http://localhost/notice", opened(activity));
		GameRenderer.OnCallMarketPage("com.evvolia.other");
		assertEquals("market://details?id=com.evvolia.other", opened(activity));
		// No such package is installed, so running it falls back to its market page.
		GameRenderer.OnCallRunApp("com.evvolia.other");
		assertEquals("market://details?id=com.evvolia.other", opened(activity));
		GameRenderer.OnEventPage(7);
		assertEquals("http://localhost/event/7", opened(activity));
	}

	@Test
	public void installedAppIsLaunched() throws Exception {
		gmw activity = startGame();
		PackageInfo other = new PackageInfo();
		other.packageName = "com.evvolia.other";
		ComponentName main = new ComponentName(other.packageName, "com.evvolia.other.Main");
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		// Installs the package with a launcher activity so that getLaunchIntentForPackage finds
		// it.
		shadowOf(activity.getPackageManager()).installPackage(other);
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(main);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(main, launcher);

		GameRenderer.OnCallRunApp(other.packageName);
		idle();
		assertEquals(main, shadowOf(activity).getNextStartedActivity().getComponent());
	}

	@Test
	public void bannerShowsAndGoes() throws Exception {
		gmw activity = startGame();
		GameRenderer.OnBannerVisible(1);
		idle();
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The banner's container is the last child added to the content, after the game view.
		ViewGroup container = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
		WebView banner = (WebView) container.getChildAt(0);
		assertEquals("http://localhost/banner.html", shadowOf(banner).getLastLoadedUrl());
		// The manager is also the banner's touch listener.
		assertSame(activity.mWebViewManager, shadowOf(banner).getOnTouchListener());

		GameRenderer.OnBannerVisible(0);
		idle();
		assertNull(container.getChildAt(0));
	}

	@Test
	public void exitFinishes() throws Exception {
		gmw activity = startGame();
		GameRenderer.OnExitMenu();
		idle();
		assertTrue(activity.isFinishing());
	}
}

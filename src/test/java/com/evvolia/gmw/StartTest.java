/*
 * Follows gmw from launch to a running renderer: unpacking or skipping the data, the renderer's
 * first calls, pause, touches and direct engine calls. Each step is checked through the lines the
 * engine prints.
 */
package com.evvolia.gmw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import java.io.File;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import game.util.game_tool;

public class StartTest extends EngineTest {
	/**
	 * A GL10 whose every method does nothing and returns null.
	 */
	static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class<?>[] { GL10.class }, (proxy, method, args) -> null);

	@Test
	public void start() throws Exception {
		// m_InitFirstFlag is static and outlives earlier tests' activities, so it is reset first.
		gmw.m_InitFirstFlag = 0;
		gmw activity = launch().get();
		assertTrue(content(activity) instanceof gmwWatingView);

		// Nine draws leave the data not yet unpacked; the tenth unpacks data.zip and puts the
		// focused GL view in place.
		draw(activity, 9);
		assertFalse(new File(game_tool.DATA_FOLDER).exists());
		draw(activity, 1);
		assertTrue(new File(game_tool.DATA_FOLDER, "placeholder.txt").exists());
		assertSame(activity.mGLView, content(activity));
		assertTrue(activity.mGLView.hasFocus());

		DemoGLSurfaceView.mRenderer.onSurfaceCreated(GL, null);
		DemoGLSurfaceView.mRenderer.onSurfaceChanged(GL, 480, 800);
		DemoGLSurfaceView.mRenderer.onDrawFrame(GL);
		// With the flag at 0, creation gives nativeGLInit then nativeInit, and the resize and
		// frame follow in call order.
		assertEquals("engine: nativeGLInit()\nengine: nativeInit()\nengine: nativeResize(480, 800)\n"
				+ "engine: nativeRender()\n", engine());
	}

	@Test
	public void dataAlreadyThereStartsWithoutUnpacking() throws Exception {
		new File(game_tool.DATA_FOLDER).mkdirs();
		gmw activity = launch().get();
		assertTrue(content(activity) instanceof gmwWatingViewNoZip);

		draw(activity, 10);
		assertSame(activity.mGLView, content(activity));
		// An existing folder picks the view that skips unpacking, so after ten draws the game runs
		// but data.zip's file never appears.
		assertFalse(new File(game_tool.DATA_FOLDER, "placeholder.txt").exists());
	}

	@Test
	public void recreatedSurfaceResizesInsteadOfInit() throws Exception {
		startGame();
		// Flag 1 makes a recreated surface resize the engine rather than initialise it.
		gmw.m_InitFirstFlag = 1;
		DemoGLSurfaceView.mRenderer.onSurfaceCreated(GL, null);
		assertEquals("engine: nativeGLInit()\nengine: nativeGLReSize()\n", engine());
	}

	@Test
	public void pauseReachesEngineOnGlThread() throws Exception {
		ActivityController<gmw> controller = launch();
		draw(controller.get(), 10);
		controller.pause();
		// The pause reaches the engine on the GL thread, so engine() waits for that line, up to
		// 100 polls of 50 ms.
		assertEquals("engine: nativePause(1, 0)\n", engine("nativePause"));
	}

	/** Pointer i stands at (10(i+1), 20(i+1)); ids of 10 or more and an index other than the id are fine. */
	static void touch(gmw activity, int action, int... ids) {
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[ids.length];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[ids.length];
		for (int i = 0; i < ids.length; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = ids[i];
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = 10 * (i + 1);
			coords[i].y = 20 * (i + 1);
		}
		long now = SystemClock.uptimeMillis();
		assertTrue(activity.mGLView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, ids.length,
				properties, coords, 0, 0, 1, 1, 0, 0, 0, 0)));
	}

	@Test
	public void touchCodesReachEngineBySlot() throws Exception {
		gmw activity = startGame();
		// Puts pointer index 1 into the action's index bits.
		int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		touch(activity, MotionEvent.ACTION_DOWN, 0);
		touch(activity, MotionEvent.ACTION_POINTER_DOWN | second, 0, 12);
		touch(activity, MotionEvent.ACTION_MOVE, 0, 12);
		touch(activity, MotionEvent.ACTION_POINTER_UP | second, 0, 12);
		// Index 0 going up with id 3 shows that the slot follows the pointer index, not its id.
		touch(activity, MotionEvent.ACTION_POINTER_UP, 3, 12);
		touch(activity, MotionEvent.ACTION_UP, 12);
		// Each line holds code, x and y for index 0, then for index 1. Here down gives 0, move 2,
		// up 1, an untouched slot -1, and an absent one -1, 0, 0.
		assertEquals("engine: nativeTouch(0, 10, 20, -1, 0, 0)\n"
				+ "engine: nativeTouch(-1, 10, 20, 0, 20, 40)\n"
				+ "engine: nativeTouch(2, 10, 20, 2, 20, 40)\n"
				+ "engine: nativeTouch(-1, 10, 20, 1, 20, 40)\n"
				+ "engine: nativeTouch(1, 10, 20, -1, 20, 40)\n"
				+ "engine: nativeTouch(1, 10, 20, -1, 0, 0)\n", engine());
	}

	@Test
	public void engineCallsReachEngine() throws Exception {
		startGame();
		GameRenderer.OnGamePause(1, 1);
		GameRenderer.OnMoreGames();
		GameRenderer.OnItemResult(3, 0);
		GameRenderer.OnRewardResult(50);
		assertEquals("engine: nativePause(1, 1)\nengine: nativeMoreGameCall()\n"
				+ "engine: nativeItemResult(3, 0)\nengine: nativeRewardResult(50)\n", engine());
	}
}

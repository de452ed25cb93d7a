package com.evvolia.gmw;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import game.util.game_tool;

/** Launches gmw as Android's launcher does and reads the lines that reach the engine's stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class EngineTest {
	private final PrintStream realOut = System.out;
	private final ByteArrayOutputStream lines = new ByteArrayOutputStream();

	@Before
	public void listenToEngine() {
		System.setOut(new PrintStream(lines, true, StandardCharsets.UTF_8));
		// gmw unpacks its data into the same folder in every test: start each without it.
		File data = new File(game_tool.DATA_FOLDER);
		if (data.exists()) {
			for (File file : data.listFiles())
				file.delete();
			data.delete();
		}
	}

	@After
	public void showEngine() {
		System.setOut(realOut);
		realOut.print(lines.toString(StandardCharsets.UTF_8));
	}

	/** Runs what has been posted to the main looper, as gmw.AppProcHandler's messages. */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The engine's lines since the last call, once the main looper has run and, if given, a line has come. */
	String engine(String... awaited) throws InterruptedException {
		idle();
		for (int i = 0; i < 100 && awaited.length > 0 && !lines.toString(StandardCharsets.UTF_8).contains(awaited[0]); i++)
			Thread.sleep(50);
		String text = lines.toString(StandardCharsets.UTF_8);
		lines.reset();
		realOut.print(text);
		return text;
	}

	static ActivityController<gmw> launch() {
		Context app = RuntimeEnvironment.getApplication();
		return Robolectric.buildActivity(gmw.class,
				app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
	}

	static View content(gmw activity) {
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** Draws the waiting view as the display would, the given number of times. */
	static void draw(gmw activity, int times) {
		View waiting = content(activity);
		for (int i = 0; i < times; i++)
			waiting.draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
	}

	/** A launched gmw that has left its waiting screen for the game. */
	static gmw startGame() {
		gmw activity = launch().get();
		draw(activity, 10);
		return activity;
	}
}

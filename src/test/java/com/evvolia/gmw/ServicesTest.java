/*
 * Checks what gmw.AppProcHandler does with the store, reward ads and games sign-in that the
 * activity holds, reading their state or the engine's lines.
 */
package com.evvolia.gmw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Map;
import java.util.Set;

import org.junit.Test;

public class ServicesTest extends EngineTest {
	@Test
	public void purchaseIsUnpaidUnlessTheStorePays() throws Exception {
		gmw activity = startGame();
		// Connects the store first, so the unpaid purchase answers USER_CANCELED (1) rather than
		// SERVICE_DISCONNECTED.
		GameRenderer.OnInAppInit();
		GameRenderer.OnItemBuy(7, 100);
		assertEquals("engine: nativeItemResult(7, 1)\n", engine());

		activity.mStore.payForTest();
		// After payForTest, the next purchase answers OK (0).
		GameRenderer.SelectItemBuy(8);
		assertEquals("engine: nativeItemResult(8, 0)\n", engine());
	}

	@Test
	public void adOfTheAskedTypeRewardsTheEngine() throws Exception {
		gmw activity = startGame();
		activity.mRewardAds.giveAdForTest(2, 30);
		// Only type 2 has an ad, so type 1 gives nothing and type 2 hands its 30 coins on.
		GameRenderer.OnShowAD(1);
		assertEquals("", engine());
		GameRenderer.OnShowAD(2);
		assertEquals("engine: nativeRewardResult(30)\n", engine());
	}

	@Test
	public void signInAndOut() throws Exception {
		gmw activity = startGame();
		// Values 0 and 2 sign in, and 1 signs out.
		GameRenderer.OnGoogleLoginSet(0);
		idle();
		assertTrue(activity.mGames.signedIn);
		GameRenderer.OnGoogleLoginSet(2);
		idle();
		assertTrue(activity.mGames.signedIn);
		GameRenderer.OnGoogleLoginSet(1);
		idle();
		assertFalse(activity.mGames.signedIn);
	}

	@Test
	public void achievementsUnlockAndOpen() throws Exception {
		gmw activity = startGame();
		GameRenderer.OnGooglePlayUnLockAchievements(4);
		GameRenderer.OnGooglePlayOpenAchievements();
		idle();
		assertEquals(Set.of(4), activity.mGames.unlocked);
		assertEquals("achievements", activity.mGames.openedScreen);
	}

	@Test
	public void scoreIsSubmittedAndItsBoardOpenedOnlyWithView1() throws Exception {
		gmw activity = startGame();
		GameRenderer.OnGooglePlayOpenLeaderBoard();
		// View 0 leaves the screen opened by the earlier call, while view 1 opens the submitted
		// board.
		GameRenderer.OnGooglePlaySubmitLeaderBoard(3, 900, 0);
		idle();
		assertEquals(Map.of(3, 900), activity.mGames.scores);
		assertEquals("leaderboards", activity.mGames.openedScreen);

		GameRenderer.OnGooglePlaySubmitLeaderBoard(5, 40, 1);
		idle();
		assertEquals(Map.of(3, 900, 5, 40), activity.mGames.scores);
		assertEquals("leaderboard 5", activity.mGames.openedScreen);
	}
}

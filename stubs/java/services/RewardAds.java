package services;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the reward-ad service, which can't be had here. It has no ad to show unless a
 * test's own call to giveAdForTest() gives it one, of a type and with its reward.
 */
public class RewardAds {
	public interface OnReward {
		void onReward(int coins);
	}

	private final Map<Integer, Integer> rewards = new HashMap<>();

	/** For tests only: one ad of the type, whose watcher earns the coins. */
	public void giveAdForTest(int type, int coins) {
		rewards.put(type, coins);
	}

	/** Shows an ad of the type, if there is one, and hands on its reward once it has been watched. */
	public void show(int type, OnReward listener) {
		Integer coins = rewards.remove(type);
		if (coins != null)
			listener.onReward(coins);
	}
}

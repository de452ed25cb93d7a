package services;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the games sign-in service with its achievements and leaderboards, which can't be
 * had here. It keeps whether the player is signed in, the achievements unlocked and the scores
 * submitted, and notes the screen last asked to open; it shows nothing.
 */
public class GamesSignIn {
	public boolean signedIn;
	public final Set<Integer> unlocked = new HashSet<>();
	public final Map<Integer, Integer> scores = new HashMap<>();
	public String openedScreen;

	public void signIn() {
		signedIn = true;
	}

	public void signOut() {
		signedIn = false;
	}

	public void unlock(int achievement) {
		unlocked.add(achievement);
	}

	public void submitScore(int board, int score) {
		scores.put(board, score);
	}

	public void open(String screen) {
		openedScreen = screen;
	}
}

package services;

/**
 * Stand-in for the app store's billing service, which can't be had here. It sells nothing: a
 * purchase answers USER_CANCELED unless a test's own call to payForTest() makes it pay.
 */
public class AppStore {
	public static final int OK = 0;
	public static final int USER_CANCELED = 1;
	public static final int SERVICE_DISCONNECTED = -1;

	private boolean connected;
	private boolean pays;

	public void connect() {
		connected = true;
	}

	/** Buys the item and answers the store's response code: OK when it is paid. */
	public int buy(int item) {
		if (!connected)
			return SERVICE_DISCONNECTED;
		return pays ? OK : USER_CANCELED;
	}

	/** For tests only: the purchases that follow are paid. */
	public void payForTest() {
		pays = true;
	}
}

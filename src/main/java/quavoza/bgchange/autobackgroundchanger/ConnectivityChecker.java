package quavoza.bgchange.autobackgroundchanger;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device is online. One instance serves the whole process.
 */
public class ConnectivityChecker {

	private static ConnectivityChecker instance;

	public static ConnectivityChecker getInstance(Context context) {
		if (instance == null) instance = new ConnectivityChecker();
		return instance;
	}

	/**
	 * True when the connectivity service reports an active network that is connected.
	 */
	public boolean isConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}

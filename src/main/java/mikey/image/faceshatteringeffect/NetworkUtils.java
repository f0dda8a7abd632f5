/*
 * Answers whether the device has a connected active network, through one instance created on the
 * first getInstance call; the context passed to getInstance is never kept or used.
 */
package mikey.image.faceshatteringeffect;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

// Network state checks, through one shared instance.
public class NetworkUtils {
	private static NetworkUtils instance;

	public static NetworkUtils getInstance(Context context) {
		if (instance == null) {
			instance = new NetworkUtils();
		}
		return instance;
	}

	// True when the active network is connected.
	public boolean isOnline(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when there is no active network, so that case counts
		// as offline.
		return info != null && info.isConnected();
	}
}

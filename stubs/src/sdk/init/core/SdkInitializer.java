// Stand-in for an outside SDK's start call made by the splash screen: there is no SDK to start here.
package sdk.init.core;

import android.app.Activity;

public final class SdkInitializer {
	public static void init(Activity activity) {
	}
}

// Stand-in for an outside SDK's component factory (AppStarter): one cached instance whose start does nothing.
package app.shell.core.sdk.component;

import android.content.Context;

public final class ComponentFactory {
	private static ComponentFactory instance;

	public static synchronized ComponentFactory getInstance(Context context) {
		if (instance == null) {
			instance = new ComponentFactory();
		}
		return instance;
	}

	public void initialize(Context context, String appKey, int mode) {
	}
}

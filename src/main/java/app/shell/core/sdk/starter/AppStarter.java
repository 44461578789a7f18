/*
 * Starts the SDK by initializing the component factory instance for the given context with a fixed
 * key and number.
 */
package app.shell.core.sdk.starter;

import android.content.Context;

import app.shell.core.sdk.component.ComponentFactory;

public class AppStarter {
    public static void start(Context context) {
        ComponentFactory.getInstance(context).initialize(context,
                "YOUR_APP_KEY", 2);
    }
}

/*
 * Builds a notification channel from an id, a visible name and an importance level, without
 * registering it.
 */
package app.savedstate;

import android.app.NotificationChannel;

public abstract class NotificationChannelUtils {

	public static NotificationChannel createNotificationChannel(String id, CharSequence name, int importance) {
		return new NotificationChannel(id, name, importance);
	}
}

package net.oblenex.trimmer.util;

import java.util.Locale;

public class TimeUtils {

	/**
	 * Milliseconds as "mm:ss", or "h:mm:ss" from one hour on: 125000 gives "02:05".
	 */
	public static String toFormattedTime(int time) {
		int seconds = time / 1000;
		int hours = seconds / 3600;
		int minutes = (seconds / 60) % 60;
		seconds = seconds % 60;
		if (hours > 0) {
			return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
		}
		return String.format(Locale.US, "%02d:%02d", minutes, seconds);
	}
}

package net.daum.adam.publisher.impl;

import android.os.Handler;
import android.os.Message;

/**
 * Stand-in for the Ad@m library's message factory.
 */
public final class AdMessageFactory {
	public static Message create(Handler handler, int what, Object obj) {
		return Message.obtain(handler, what, obj);
	}

	public static Message createMessage(int what, Object obj) {
		return create(null, what, obj);
	}
}

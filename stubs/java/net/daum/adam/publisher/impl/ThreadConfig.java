package net.daum.adam.publisher.impl;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the Ad@m library's thread settings: the priority of its worker threads.
 */
public final class ThreadConfig {
	public static final AtomicInteger priority = new AtomicInteger(Thread.NORM_PRIORITY);
}

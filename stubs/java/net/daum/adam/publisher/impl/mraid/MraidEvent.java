package net.daum.adam.publisher.impl.mraid;

/**
 * Stand-in for the Ad@m library's MRAID event: what it tells the ad, as "name: value".
 */
abstract class MraidEvent {
	public abstract String describe();
}

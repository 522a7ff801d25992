package net.daum.adam.publisher.impl;

/**
 * Stand-in for the Ad@m library's exception: a message with its error code.
 */
public class AdException extends Exception {
	public AdException(AdErrorCode code, String message) {
		super(code + ": " + message);
	}
}

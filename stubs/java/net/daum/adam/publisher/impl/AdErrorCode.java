package net.daum.adam.publisher.impl;

/**
 * Stand-in for the Ad@m library's error codes, the two that this project names.
 */
public enum AdErrorCode {
	AD_DOWNLOAD_ERROR_HTTPFAILED, AD_DOWNLOAD_ERROR_SDKEXCEPTION
}

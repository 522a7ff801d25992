/*
 * Posts a command request over HTTP and parses the XML reply into an AdCommandResponse through
 * AdCommandXmlHandler. fetchCommand is the public entry point, and requestCommand does the work in
 * two stages. If the request stage fails, the result is null. If the parse stage fails, the result
 * is whatever the handler had filled in by then. Every failure path calls
 * AdCommandTask.onCommandFailed and logs the exception.
 */
package net.daum.adam.publisher.impl.command;

import java.io.InputStream;
import java.io.StringReader;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import net.daum.adam.publisher.impl.AdCommand;
import net.daum.adam.publisher.impl.AdErrorCode;
import net.daum.adam.publisher.impl.AdException;
import net.daum.adam.publisher.impl.AdLogger;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public final class AdCommandFetcher extends AdCommand {
	private static final String TAG = AdCommandFetcher.class.getSimpleName();

	public AdCommandFetcher(String name) {
		super(name);
	}

	private AdCommandResponse requestCommand(final String url, final List parameters) {
	
		HttpResponse httpResp = null;

		InputStream is = null;
		SAXParserFactory spf = null;
		AdCommandResponse response = null;
		// Null parameters, a non-200 status and a null body stream all throw inside this try, and
		// the catch below turns each of them into a null result. Reaching the second stage
		// therefore means spf and is are both set.
		try {
			if (parameters == null) {
				AdCommandTask.onCommandFailed();
				throw new AdException(
						AdErrorCode.AD_DOWNLOAD_ERROR_SDKEXCEPTION,
						"need more parameters");
			}

			httpResp = this.execute(url, parameters);

			int statusCode = httpResp.getStatusLine().getStatusCode();
			AdLogger.log("AdCommandHttpContext", "Response Code : " + statusCode);

			if (statusCode != HttpStatus.SC_OK) {
				AdCommandTask.onCommandFailed();
				throw new AdException(AdErrorCode.AD_DOWNLOAD_ERROR_HTTPFAILED,
						"server doesn't response result : " + statusCode);
			}
			is = httpResp.getEntity().getContent();
			if (is == null) {
				AdCommandTask.onCommandFailed();
				throw new AdException(
						AdErrorCode.AD_DOWNLOAD_ERROR_SDKEXCEPTION,
						"something went wrong during process InputStream");
			}

			AdLogger.log("AdCommandHttpContext", "Processing response XML ");
			spf = SAXParserFactory.newInstance();
		} catch (final Exception e) {
			AdCommandTask.onCommandFailed();
			AdLogger.log(TAG, e.toString());
			return response;
		}

		try {
			try {
				// The response is created before parsing, so a parse error still returns the
				// partly filled object rather than null.
				response = new AdCommandResponse();
				SAXParser sp = spf.newSAXParser();
				XMLReader xr = sp.getXMLReader();
				// external entities resolve to empty content
				xr.setEntityResolver(new EntityResolver() {
					public InputSource resolveEntity(String publicId, String systemId) {
						return new InputSource(new StringReader(""));
					}
				});
				AdCommandXmlHandler xmlHandler = new AdCommandXmlHandler(response);
				xr.setContentHandler(xmlHandler);
				xr.parse(new InputSource(is));
			} catch (final SAXException e) {
				AdCommandTask.onCommandFailed();
				throw new AdException(AdErrorCode.AD_DOWNLOAD_ERROR_SDKEXCEPTION,
						"XML Parse error ");
			} finally {
				// The stream is closed after both a successful parse and a failed one. An
				// IOException from close falls into the outer catch and is only logged.
				is.close();
			}
		} catch (final Exception e) {
			AdCommandTask.onCommandFailed();
			AdLogger.log(TAG, e.toString());
		}
		return response;
	}

	/**
	 * Returns null or a response, exactly as requestCommand does.
	 */
	public final AdCommandResponse fetchCommand(final String url, final List parameters) {
		return this.requestCommand(url, parameters);
	}
}

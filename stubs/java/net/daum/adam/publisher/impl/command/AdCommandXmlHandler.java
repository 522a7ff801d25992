package net.daum.adam.publisher.impl.command;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Stand-in for the Ad@m library's command XML reader. It fills the response from the text of
 * these elements: sequence, agreeType, sendType, refreshInterval, send and refresh (one command
 * each) and message.
 */
final class AdCommandXmlHandler extends DefaultHandler {
	private final AdCommandResponse response;
	private final StringBuilder text = new StringBuilder();

	AdCommandXmlHandler(AdCommandResponse response) {
		this.response = response;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		text.setLength(0);
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		text.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		final String value = text.toString().trim();
		if (qName.equals("sequence")) {
			response.setSequence(Integer.parseInt(value));
		} else if (qName.equals("agreeType")) {
			response.setAgreeType(value);
		} else if (qName.equals("sendType")) {
			response.setSendType(value);
		} else if (qName.equals("refreshInterval")) {
			response.setRefreshInterval(Integer.parseInt(value));
		} else if (qName.equals("send")) {
			response.addSendCommand(value);
		} else if (qName.equals("refresh")) {
			response.addRefreshCommand(value);
		} else if (qName.equals("message")) {
			response.setMessage(value);
		}
		text.setLength(0);
	}
}

/*
 * Holds one parsed command reply: a sequence, types, a refresh interval, a message and command
 * lists. Each send or refresh command goes into its own list and is also appended, in arrival
 * order, to the combined agreeCommands list. The static flags, base URL and session key are shared
 * by all instances.
 */
package net.daum.adam.publisher.impl.command;

import java.util.ArrayList;
import java.util.List;

public final class AdCommandResponse {
	private int sequence = 0;
	private int agreeType;
	private int refreshInterval = 0;
	private int sendType;

	private String message = "";
	private final List agreeCommands = new ArrayList(); // send,refresh
	private final List sendCommands = new ArrayList(); // send
	private final List refreshCommands = new ArrayList(); // refresh
	public static boolean agreeEnabled = false;
	public static boolean refreshEnabled = false;
	public static boolean sendEnabled = false;
	protected static String baseUrl = "";
	protected static String sessionKey = "";

	/**
	 * Maps "agree" to 1, "send" to 2, "refresh" to 3, and anything else, including null, to 4. For
	 * example, setSendType("refresh") stores 3.
	 */
	private static int parseCommandType(String type) {
		return ("agree".equals(type)) ? 1 : ("send".equals(type)) ? 2
				: ("refresh".equals(type)) ? 3 : 4;
	}

	public final int getSequence() {
		return this.sequence;
	}

	public final void setSequence(int sequence) {
		this.sequence = sequence;
	}

	public final void setAgreeType(String type) {
		this.agreeType = parseCommandType(type);

	}

	public final int getAgreeType() {
		return this.agreeType;
	}

	protected final void setRefreshInterval(int refreshInterval) {
		this.refreshInterval = refreshInterval;
	}

	public final void setSendType(String type) {
		this.sendType = parseCommandType(type);
	}

	/**
	 * Returns the live list, so callers see later additions and can modify it.
	 */
	public final List getAgreeCommands() {
		return this.agreeCommands;
	}

	protected final void addSendCommand(String command) {
		this.sendCommands.add(command);
		this.addCommand(command);
	}

	public final List getSendCommands() {
		return this.sendCommands;
	}

	protected final void addRefreshCommand(String command) {
		this.refreshCommands.add(command);
		this.addCommand(command);
	}

	public final List getRefreshCommands() {
		return this.refreshCommands;
	}

	protected final void setMessage(String message) {
		// A null message throws here, and an empty one stores "".
		if (message.length() > 0) {
			this.message = message;
		} else {
			this.message = "";
		}

	}

	protected final int getRefreshInterval() {
		return this.refreshInterval;
	}

	protected final String getMessage() {
		return this.message;
	}

	private void addCommand(String command) {
		this.agreeCommands.add(command);
	}
}

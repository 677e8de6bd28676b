/*
 * Holds a planned-work message and its id, set and read through plain accessors that check neither
 * value.
 */
package com.obmera.weekender.model;

/**
 * One planned-work message of the feed.
 */
public class PannedWorkMessage {
	private int messageId;
	private String message;

	public int getMessageId() {
		return messageId;
	}

	public void setMessageId(int messageId) {
		this.messageId = messageId;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}

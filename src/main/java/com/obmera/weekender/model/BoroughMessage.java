package com.obmera.weekender.model;

/**
 * One planned-work message of a borough.
 */
public class BoroughMessage {
	private String message;

	public void setMessage(String message) {
		this.message = message;
	}
}

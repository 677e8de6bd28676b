/*
 * Mutable record linking a line, a direction and a station to a message id, with an optional
 * special string; ints default to zero and strings to null until set.
 */
package com.obmera.weekender.model;

public class StationPlannedWork {
	private String lineId;
	private String lineDirection;
	/**
	 * stationId and messageId are plain ints with no range checks.
	 */
	private int stationId;
	private int messageId;
	private String special;
	
	public int getStationId() {
		return stationId;
	}
	public void setStationId(int stationId) {
		this.stationId = stationId;
	}

	public int getMessageId() {
		return messageId;
	}
	public void setMessageId(int messageId) {
		this.messageId = messageId;
	}
	public String getSpecial() {
		return special;
	}
	public void setSpecial(String special) {
		this.special = special;
	}
	public String getLineId() {
		return lineId;
	}
	public void setLineId(String lineId) {
		this.lineId = lineId;
	}
	public String getLineDirection() {
		return lineDirection;
	}
	public void setLineDirection(String lineDirection) {
		this.lineDirection = lineDirection;
	}
	
}

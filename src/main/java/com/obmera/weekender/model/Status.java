/*
 * Holds one status row through plain accessors. name, status and updateTime start as empty
 * strings, so reading them before they are set gives "" rather than null, while text, date and
 * time start as null.
 */
package com.obmera.weekender.model;

/**
 * One line group's service status; a row that only carries the feed's update time has an updateTime.
 */
public class Status {
	private String name = "";
	private String status = "";
	private String text;
	private String date;
	private String time;
	private String updateTime = "";

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
}

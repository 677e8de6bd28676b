/*
 * Serializable record for one station on a line: identity, order along the line, weekend icon
 * names, a status message and plotting coordinates. stationLinesList lets one record hold further
 * StationLines, forming a nested tree. That list is null until set, so readers must check it. All
 * ints default to zero and strings to null, and no setter validates its input.
 */
package com.obmera.weekender.model;

import java.io.Serializable;
import java.util.List;

public class StationLines implements Serializable{
	private String lineId;
	private String stationName;
	/**
	 * stationOrder is stored as given; this class neither sorts entries nor checks the value
	 * against other entries.
	 */
	private int stationOrder;
	private String weekendIcon1;
	private String weekendIcon2;
	private int stationId;
	private int lineX;
	private int lineY;
	private int condition;
	private String message;
	private int stationStatus;
	/**
	 * For the whole object to serialize, the List implementation passed to the setter must itself
	 * be Serializable, as must each nested entry.
	 */
	private List<StationLines> stationLinesList=null;
	
	public List<StationLines> getStationLinesList() {
		return stationLinesList;
	}
	public void setStationLinesList(List<StationLines> stationLinesList) {
		this.stationLinesList = stationLinesList;
	}
	public String getWeekendIcon1() {
		return weekendIcon1;
	}
	public void setWeekendIcon1(String weekendIcon1) {
		this.weekendIcon1 = weekendIcon1;
	}
	public String getWeekendIcon2() {
		return weekendIcon2;
	}
	public void setWeekendIcon2(String weekendIcon2) {
		this.weekendIcon2 = weekendIcon2;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getLineId() {
		return lineId;
	}
	public void setLineId(String lineId) {
		this.lineId = lineId;
	}
	public String getStationName() {
		return stationName;
	}
	public void setStationName(String stationName) {
		this.stationName = stationName;
	}
	public int getCondition() {
		return condition;
	}
	public void setCondition(int condition) {
		this.condition = condition;
	}
	public int getStationId() {
		return stationId;
	}
	public void setStationId(int stationId) {
		this.stationId = stationId;
	}
	public int getLineX() {
		return lineX;
	}
	public void setLineX(int lineX) {
		this.lineX = lineX;
	}
	public int getLineY() {
		return lineY;
	}
	public void setLineY(int lineY) {
		this.lineY = lineY;
	}
	public int getStationOrder() {
		return stationOrder;
	}
	public void setStationOrder(int stationOrder) {
		this.stationOrder = stationOrder;
	}
	public int getStationStatus() {
		return stationStatus;
	}
	public void setStationStatus(int stationStatus) {
		this.stationStatus = stationStatus;
	}
	
}

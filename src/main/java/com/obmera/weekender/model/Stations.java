/*
 * Holds one station row, with its map coordinates, stop id and position, and the station's
 * StationLines list. Serializable requires every field to be serializable, so when
 * stationLinesList is set, its StationLines objects must be serializable as well or writing the
 * object throws NotSerializableException. stationAutoId and lineId are only set, never read back
 * through this class.
 */
package com.obmera.weekender.model;

import java.io.Serializable;
import java.util.List;

/**
 * One row of the stations table. It travels in an Intent, so it is Serializable.
 */
public class Stations implements Serializable {
	private int stationId;
	private String stationName;
	private int stationX;
	private int stationY;
	private int stationAutoId;
	private String stopId;
	private double stopLat;
	private double stopLong;
	private String lineId;
	/**
	 * Null until setStationLinesList is called, since nothing else fills it.
	 */
	private List<StationLines> stationLinesList;

	public int getStationId() {
		return stationId;
	}

	public void setStationId(int stationId) {
		this.stationId = stationId;
	}

	public String getStationName() {
		return stationName;
	}

	public void setStationName(String stationName) {
		this.stationName = stationName;
	}

	public int getStationX() {
		return stationX;
	}

	public void setStationX(int stationX) {
		this.stationX = stationX;
	}

	public int getStationY() {
		return stationY;
	}

	public void setStationY(int stationY) {
		this.stationY = stationY;
	}

	public void setStationAutoId(int stationAutoId) {
		this.stationAutoId = stationAutoId;
	}

	public String getStopId() {
		return stopId;
	}

	public void setStopId(String stopId) {
		this.stopId = stopId;
	}

	public double getStopLat() {
		return stopLat;
	}

	public void setStopLat(double stopLat) {
		this.stopLat = stopLat;
	}

	public double getStopLong() {
		return stopLong;
	}

	public void setStopLong(double stopLong) {
		this.stopLong = stopLong;
	}

	public void setLineId(String lineId) {
		this.lineId = lineId;
	}

	public List<StationLines> getStationLinesList() {
		return stationLinesList;
	}

	public void setStationLinesList(List<StationLines> stationLinesList) {
		this.stationLinesList = stationLinesList;
	}
}

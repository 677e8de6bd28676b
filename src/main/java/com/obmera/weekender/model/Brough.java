/*
 * Holds one station's borough row as plain fields filled through setters. Only the map name, map
 * position and size have getters; the station id, name, borough, condition, message and download
 * values are set and never read back through this class.
 */
package com.obmera.weekender.model;

/**
 * One row of the brough table: a station's borough and its neighbourhood map.
 */
public class Brough {
	private int stationId;
	private String stationName;
	private String borough;
	private int condition;
	private String message;
	private String mapName;
	private int mapX;
	private int mapY;
	private int width;
	private int height;
	private int download;

	public void setStationId(int stationId) {
		this.stationId = stationId;
	}

	public void setStationName(String stationName) {
		this.stationName = stationName;
	}

	public void setBorough(String borough) {
		this.borough = borough;
	}

	public void setCondition(int condition) {
		this.condition = condition;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getMapName() {
		return mapName;
	}

	public void setMapName(String mapName) {
		this.mapName = mapName;
	}

	public int getMapX() {
		return mapX;
	}

	public void setMapX(int mapX) {
		this.mapX = mapX;
	}

	public int getMapY() {
		return mapY;
	}

	public void setMapY(int mapY) {
		this.mapY = mapY;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setDownload(int download) {
		this.download = download;
	}
}

package com.obmera.weekender.model;

/**
 * One zoom level of a tiled map: the tiles' file pattern (with %row% and %col%), the tile size and
 * the whole image's size.
 */
public class ConfigurationSet {
	private String filePattern;
	private int tileWidth;
	private int tileHeight;
	private int imageWidth;
	private int imageHeight;

	public ConfigurationSet(String filePattern, int tileWidth, int tileHeight, int imageWidth, int imageHeight) {
		this.filePattern = filePattern;
		this.tileWidth = tileWidth;
		this.tileHeight = tileHeight;
		this.imageWidth = imageWidth;
		this.imageHeight = imageHeight;
	}

	public String getFilePattern() {
		return filePattern;
	}

	public int getTileWidth() {
		return tileWidth;
	}

	public int getTileHeight() {
		return tileHeight;
	}

	public int getImageWidth() {
		return imageWidth;
	}

	public int getImageHeight() {
		return imageHeight;
	}
}

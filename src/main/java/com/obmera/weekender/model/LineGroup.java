package com.obmera.weekender.model;

/**
 * One row of the linesgroups table: a line, the group it belongs to, the group's icon and colour.
 */
public class LineGroup {
	private String icon;
	private int lineOrder;
	private int r;
	private int g;
	private int b;
	private String lineId;
	private String lineGroup;

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setLineOrder(int lineOrder) {
		this.lineOrder = lineOrder;
	}

	public int getR() {
		return r;
	}

	public void setR(int r) {
		this.r = r;
	}

	public int getG() {
		return g;
	}

	public void setG(int g) {
		this.g = g;
	}

	public int getB() {
		return b;
	}

	public void setB(int b) {
		this.b = b;
	}

	public void setLineId(String lineId) {
		this.lineId = lineId;
	}

	public String getLineGroup() {
		return lineGroup;
	}

	public void setLineGroup(String lineGroup) {
		this.lineGroup = lineGroup;
	}
}

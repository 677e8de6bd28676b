package com.obmera.weekender.model;

import java.io.Serializable;

/**
 * Serializable wrapper for one borough name. The accessors use the field menuItemName.
 */
public class BoroughItem implements Serializable{
	private String menuItemName;

	public BoroughItem(String menuItemName) {
		super();
		this.menuItemName = menuItemName;
	}

	public String getBoroughItemName() {
		return menuItemName;
	}

	public void setBoroughItemName(String menuItemName) {
		this.menuItemName = menuItemName;
	}

}

/*
 * Holds a borough name that is set at construction and can be changed later; Serializable lets it
 * travel inside serialized data.
 */
package com.obmera.weekender.model;

import java.io.Serializable;

/**
 * Serializable wrapper for one borough name.
 */
public class BoroughItem implements Serializable{
	private String boroughItemName;

	public BoroughItem(String boroughItemName) {
		super();
		this.boroughItemName = boroughItemName;
	}

	public String getBoroughItemName() {
		return boroughItemName;
	}

	public void setBoroughItemName(String boroughItemName) {
		this.boroughItemName = boroughItemName;
	}

}

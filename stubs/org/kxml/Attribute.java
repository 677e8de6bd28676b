// Replacement for the kXML 1 attribute type (kXML 1 is not served): a name and its value.
package org.kxml;

public class Attribute {

	private final String name;
	private final String value;

	public Attribute(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}

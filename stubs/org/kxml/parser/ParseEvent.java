// Replacement for the kXML 1 parse event (kXML 1 is not served): one event of XmlParser.read().
package org.kxml.parser;

import org.kxml.Attribute;

import java.util.Map;

public class ParseEvent {

	public static final int END_DOCUMENT = 8;
	public static final int END_TAG = 16;
	public static final int START_TAG = 64;
	public static final int TEXT = 128;

	private final int type;
	private final String name;
	private final String text;
	private final Map<String, String> attributes;

	ParseEvent(int type, String name, String text, Map<String, String> attributes) {
		this.type = type;
		this.name = name;
		this.text = text;
		this.attributes = attributes;
	}

	public int getType() {
		return type;
	}

	/** The tag's name; null for text and the end of the document. */
	public String getName() {
		return name;
	}

	/** The text of a text event; null for a tag. */
	public String getText() {
		return text;
	}

	/** The named attribute of a start tag, or null when the tag has none of that name. */
	public Attribute getAttribute(String attributeName) {
		String value = attributes == null ? null : attributes.get(attributeName);
		return value == null ? null : new Attribute(attributeName, value);
	}
}

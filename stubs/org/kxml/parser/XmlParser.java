// Replacement for the kXML 1 pull parser (kXML 1 is not served). It hands on to the XML pull
// parser that Android ships and reports its events in kXML 1's form: start tag, end tag, text
// (whitespace between tags too, as an event of its own) and end of document.
package org.kxml.parser;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

public class XmlParser {

	private final XmlPullParser parser;

	public XmlParser(Reader reader) throws IOException {
		parser = Xml.newPullParser();
		try {
			parser.setInput(reader);
		} catch (Exception e) {
			throw new IOException(e);
		}
	}

	/** Reads and returns the next event. */
	public ParseEvent read() throws IOException {
		try {
			int type = parser.next();
			if (type == XmlPullParser.START_TAG) {
				Map<String, String> attributes = new HashMap<String, String>();
				for (int i = 0; i < parser.getAttributeCount(); i++) {
					attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));
				}
				return new ParseEvent(ParseEvent.START_TAG, parser.getName(), null, attributes);
			} else if (type == XmlPullParser.END_TAG) {
				return new ParseEvent(ParseEvent.END_TAG, parser.getName(), null, null);
			} else if (type == XmlPullParser.END_DOCUMENT) {
				return new ParseEvent(ParseEvent.END_DOCUMENT, null, null, null);
			}
			return new ParseEvent(ParseEvent.TEXT, null, parser.getText(), null);
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException(e);
		}
	}
}

/*
 * Parses a line-status XML feed into Status rows. The status table is emptied once the stream is
 * known to be non-null, each line's name, status, text, Date and Time accumulate in one Status,
 * and the closing line tag stores it and starts a new one. The timestamp element goes to the
 * shared UserInfo instance instead of the database.
 */
package com.obmera.weekender.parser;

import com.obmera.weekender.database.AccesDataBase;
import com.obmera.weekender.model.Status;
import com.obmera.weekender.model.UserInfo;

import java.io.InputStream;
import java.io.InputStreamReader;

import org.kxml.parser.ParseEvent;
import org.kxml.parser.XmlParser;

public class XMLParser {

	AccesDataBase dataBase = new AccesDataBase();
	public void statusParser(InputStream inputStream) {
			try {
				if (inputStream != null) {
					XmlParser parser;
					ParseEvent event;
					InputStreamReader xmlReader = new InputStreamReader(inputStream);
					parser = new XmlParser(xmlReader);
					event = parser.read();
					Status status = new Status();
					// Cleared before parsing, so a failure midway leaves only the lines stored
					// before it, with the old rows already gone.
					dataBase.deleteAllStatusFromDB("status");
					while ((event.getType() != ParseEvent.END_DOCUMENT)) {

						if (event.getType() == ParseEvent.START_TAG) {
							if (event.getName().equals("timestamp")) {
								event = parser.read();
								// A tag with no text yields null here, which is stored as an empty
								// string; e.g. an empty name element gives the name "".
								if(event.getText()!=null){
									UserInfo.getinstance().setUpDateTime(event.getText().trim());
								}else{
									UserInfo.getinstance().setUpDateTime("");
								}
									
							} else if (event.getName().equals("name")) {
								event = parser.read();
								if(event.getText()!=null){
								status.setName(event.getText().trim());
								}else{
								status.setName("");
								}
							} else if (event.getName().equals("status")) {
								event = parser.read();
								if(event.getText()!=null){
								status.setStatus(event.getText().trim());
								}else{
								status.setStatus("");
								}
							} else if (event.getName().equals("text")) {
								event = parser.read();
								if(event.getText()!=null){
									status.setText(event.getText().trim());
									}else{
									status.setText("");
									}
								
							} else if (event.getName().equals("Date")) {
								event = parser.read();
								if(event.getText()!=null){
									status.setDate(event.getText().trim());
									}else{
									status.setDate("");
									}
							} else if (event.getName().equals("Time")) {
								event = parser.read();
								if(event.getText()!=null){
									status.setTime(event.getText().trim());
									}else{
									status.setTime("");
									}
							}
						} else if (event.getType() == ParseEvent.END_TAG) {
							if (event.getName().equals("line")) {
								parser.read();
								dataBase.addStatusInDB(status);
								status = new Status();
							}
						}
						event = parser.read();
					}

				}
			} catch (Exception exception) {
				// Errors are printed and swallowed, so callers cannot tell a partial update from a
				// full one.
				System.out.println("Exception=========" + exception);
			}
		
	}

	

	
}

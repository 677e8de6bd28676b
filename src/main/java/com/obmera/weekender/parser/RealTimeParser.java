/*
 * Scans a real-time arrivals XML stream for one station and collects its trains into a Gtfs
 * object. Feed-level version and timestamp elements are copied as they appear. A stop element
 * turns on collection when its id is the requested station or one of three alternate ids, and each
 * traintime inside it becomes a TransitFeed tagged with the latest northbound or southbound
 * direction. Reading ends at the close of the first matching stop, except for stations 127, 631
 * and 423, which keep reading so their alternate stop is collected too.
 */
package com.obmera.weekender.parser;

import com.obmera.weekender.model.Gtfs;
import com.obmera.weekender.model.TransitFeed;

import java.io.InputStream;
import java.io.InputStreamReader;

import org.kxml.parser.ParseEvent;
import org.kxml.parser.XmlParser;

public class RealTimeParser {
	
	/**
	 * Returns null only when the stream is null or the parser fails before its first event;
	 * otherwise it returns whatever was gathered before the document end, the break or an
	 * exception.
	 */
	public Gtfs parsRealTime(InputStream inputStream,String station_id) {
		Gtfs gtfsdata = null;
		boolean isStationmatch = false;
		// The direction carries across stops until the next northbound or southbound element, so
		// trains read before any such element count as northbound.
		boolean northbound = true;
		if (inputStream != null) {
			try {
				XmlParser parser;
				ParseEvent event;
				InputStreamReader xmlReader = new InputStreamReader(inputStream);
				parser = new XmlParser(xmlReader);
				event = parser.read();
				gtfsdata = new Gtfs();
				outer:while ((event.getType() != ParseEvent.END_DOCUMENT)) {
					
					if (event.getType() == ParseEvent.START_TAG) {
						if (event.getName().equals("gtfs_realtime_version")) {
							gtfsdata.setGtfs_realtime_version(parser.read()
									.getText());
						} else if (event.getName().equals(
								"gtfs_realtime_timestamp")) {
							ParseEvent valueEvent = parser.read();
							try {
								gtfsdata.setGtfs_realtime_timestamp(Long
										.parseLong(valueEvent.getText()));
							} catch (Exception exception) {

							}
						} else if (event.getName().equals(
								"gtfs_realtime_timestring")) {
							gtfsdata.setGtfs_realtime_timestring(parser.read()
									.getText());

						}

						else if (event.getName().equals(
								"gtfs_realtime_fileupdatedtimestamp")) {
							ParseEvent valueEvent = parser.read();

							try {
								gtfsdata.setGtfs_realtime_fileupdatedtimestamp(Long
										.parseLong(valueEvent.getText()));
							} catch (Exception exception) {

							}

						} else if (event
								.getName()
								.equals("gtfs_realtime_fileupdatedtimestring")) {
							gtfsdata.setGtfs_realtime_fileupdatedtimestring(parser
									.read().getText());

						}

						else if (event.getName().equals(
								"xml_filecreatedtimestamp")) {
							ParseEvent valueEvent = parser.read();
							try {
								gtfsdata.setXml_filecreatedtimestamp(Long
										.parseLong(valueEvent.getText()));
							} catch (Exception exception) {

							}

						}

						else if (event.getName().equals("stop")) {
							String stopid = event.getAttribute("id").getValue();
							
							
							// Stop id is set to the requested station id whether or not this stop
							// matches, so the check at the stop's end tests the requested station,
							// not this stop's own id.
							gtfsdata.setStop_id(station_id);
							
							// some stations are also served under an alternate stop id
							if (stopid.equals(station_id)) {
								gtfsdata.setStop_id(stopid);
								isStationmatch = true;
								
							}else if(stopid.equals("901") && station_id.equals("127")){
								isStationmatch = true;
								
							}else if(stopid.equals("902") && station_id.equals("631")){
								isStationmatch = true;
								
							}else if(stopid.equals("232") && station_id.equals("423")){
								isStationmatch = true;
								
							}
								
							parser.read();
						}


						else if (isStationmatch && event.getName().equals("northbound")) {
							parser.read();
							northbound = true;
						} else if (isStationmatch && event.getName().equals("southbound")) {
							parser.read();
							northbound = false;
						} else if (isStationmatch && event.getName().equals("traintime")) {
							String ls = null;
							long arr = -1;
							long dep = -1;
							long vts = -1;
							int asign = -1;
							
								// A non-numeric arr, dep, vts or assigned value throws, ending the
								// whole parse through the outer catch with the trains collected so
								// far.
								ls = event.getAttribute("ls").getValue();
								arr = Long.parseLong(event.getAttribute("arr")
										.getValue());
								dep = Long.parseLong(event.getAttribute("dep")
										.getValue());
								vts = Long.parseLong(event.getAttribute("vts")
										.getValue());
								asign = Integer.parseInt(event.getAttribute("assigned")
										.getValue());
								
								TransitFeed trasitfeeddata = new TransitFeed(
										event.getAttribute("route").getValue(), event
												.getAttribute("alert").getValue(),
										event.getAttribute("tripid").getValue(), arr,
										dep, vts,asign,ls,northbound);
								gtfsdata.addTrasitfeed(trasitfeeddata);
								parser.read();
							
							
						}
							
					}

					else if (event.getType() == ParseEvent.END_TAG) {
						if (event.getName().equals("stop")) {
							if(isStationmatch){
								// Reset so trains in the next stop are skipped unless that stop
								// also matches.
								isStationmatch = false;
								// stations with an alternate stop id keep reading for the second stop
								if(gtfsdata.getStop_id().equals("127")){
									
								}
								else if(gtfsdata.getStop_id().equals("631")){
									
								}else if(gtfsdata.getStop_id().equals("423")){
									
								}else{
									break outer;
								}
							}
							
						}
					}

					event = parser.read();
				}

			} catch (Exception exception) {
				System.out.println("Exception On Real Time Parser = " + exception);
			}

		}
		return gtfsdata;
	}

}

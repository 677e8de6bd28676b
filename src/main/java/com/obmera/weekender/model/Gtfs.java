/*
 * Holds one realtime transit snapshot for a stop: version and time metadata plus a list of
 * TransitFeed entries. The string fields start empty rather than null, stop_id starts null, and
 * the long timestamps start at zero. Entries are appended with addTrasitfeed, and getTransitfeed
 * returns the live list itself, so changes made through it alter this object.
 */
package com.obmera.weekender.model;

import java.util.ArrayList;
import java.util.List;

public class Gtfs {
	private String gtfs_realtime_version="";
	private String gtfs_realtime_timestring="";
	private String gtfs_realtime_fileupdatedtimestring="";
	private long gtfs_realtime_timestamp;
	private long gtfs_realtime_fileupdatedtimestamp;
	private long xml_filecreatedtimestamp;	
	private String stop_id;
	/**
	 * Created empty so addTrasitfeed works without a prior setTransitfeed call; setTransitfeed
	 * swaps in the caller's list, and later adds go into that list.
	 */
	private List<TransitFeed> transitfeed= new ArrayList<TransitFeed>();
	
	
	
	public void addTrasitfeed(TransitFeed transitfeed)
	{
		// Appends in call order and keeps duplicates.
		this.transitfeed.add(transitfeed);
	}
	
	
	public String getGtfs_realtime_version() {
		return gtfs_realtime_version;
	}
	public void setGtfs_realtime_version(String gtfs_realtime_version) {
		this.gtfs_realtime_version = gtfs_realtime_version;
	}
	public String getGtfs_realtime_timestring() {
		return gtfs_realtime_timestring;
	}
	public void setGtfs_realtime_timestring(String gtfs_realtime_timestring) {
		this.gtfs_realtime_timestring = gtfs_realtime_timestring;
	}
	public String getGtfs_realtime_fileupdatedtimestring() {
		return gtfs_realtime_fileupdatedtimestring;
	}
	public void setGtfs_realtime_fileupdatedtimestring(
			String gtfs_realtime_fileupdatedtimestring) {
		this.gtfs_realtime_fileupdatedtimestring = gtfs_realtime_fileupdatedtimestring;
	}
	public long getGtfs_realtime_timestamp() {
		return gtfs_realtime_timestamp;
	}
	public void setGtfs_realtime_timestamp(long gtfs_realtime_timestamp) {
		this.gtfs_realtime_timestamp = gtfs_realtime_timestamp;
	}
	public long getGtfs_realtime_fileupdatedtimestamp() {
		return gtfs_realtime_fileupdatedtimestamp;
	}
	public void setGtfs_realtime_fileupdatedtimestamp(
			long gtfs_realtime_fileupdatedtimestamp) {
		this.gtfs_realtime_fileupdatedtimestamp = gtfs_realtime_fileupdatedtimestamp;
	}
	public long getXml_filecreatedtimestamp() {
		return xml_filecreatedtimestamp;
	}
	public void setXml_filecreatedtimestamp(long xml_filecreatedtimestamp) {
		this.xml_filecreatedtimestamp = xml_filecreatedtimestamp;
	}
	public String getStop_id() {
		return stop_id;
	}
	public void setStop_id(String stop_id) {
		this.stop_id = stop_id;
	}
	public List<TransitFeed> getTransitfeed() {
		return transitfeed;
	}
	public void setTransitfeed(List<TransitFeed> transitfeed) {
		// If null is passed, a later addTrasitfeed call throws NullPointerException.
		this.transitfeed = transitfeed;
	}
	
	
	
}

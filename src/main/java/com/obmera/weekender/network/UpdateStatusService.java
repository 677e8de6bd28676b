/*
 * Downloads the weekend planned-work feed over HTTP and stores it in the database. getStatus
 * fetches the URL and hands the body to statusParser, which walks the XML events and writes
 * messages, station rows and a ddate row through the shared AccesDataBase. The constructor does
 * one fetch synchronously, and run() repeats it, printing rather than propagating any failure. A
 * service element wipes the three status tables and resets station_lines before new rows are
 * written, so rows from a feed without one are appended to what is already stored.
 */
package com.obmera.weekender.network;

import com.obmera.weekender.database.AccesDataBase;
import com.obmera.weekender.model.PannedWorkMessage;
import com.obmera.weekender.model.StationPlannedWork;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.kxml.parser.ParseEvent;
import org.kxml.parser.XmlParser;

public class UpdateStatusService implements Runnable{
	Thread th = new Thread(this);
	AccesDataBase databaseobject = new AccesDataBase();
	
	/**
	 * Constructing the service already downloads and stores the feed, so a network or parse
	 * failure surfaces as this constructor's exception.
	 */
	public UpdateStatusService() throws Exception {
		getStatus("http://web.mta.info/status/weekendstatus_apps.txt");
	}
	
	/**
	 * Failures are only printed, so whoever runs this gets no signal that the stored data was not
	 * refreshed.
	 */
	public void run() {
		try {
			
			getStatus("http://web.mta.info/status/weekendstatus_apps.txt");
		} catch (Exception e) {
			System.out.println("Exception====" + e);
		}
	}
	
	public void getStatus(String url) throws Exception {
		HttpClient httpclient = new DefaultHttpClient();

		HttpGet httpget = new HttpGet(url);
		// The response body is parsed whatever the HTTP status code is.
		HttpResponse response = httpclient.execute(httpget);
		HttpEntity entity = response.getEntity();
		statusParser(entity.getContent());
	}
	
	/**
	 * Expects service > update > station nesting. Each update and its stations are written when
	 * the update closes. The ddate row is written after the loop, with empty strings for any date
	 * not seen. A feed that breaks off dates it as never updated and throws.
	 */
	public void statusParser(InputStream inputStream) throws Exception {
		
		String date_retrieve = "";
		String date_from = ""; 
		String date_to = ""; 
		// These placeholders take any station or message fields that appear before the first
		// update or station tag; they are replaced when those tags open.
		PannedWorkMessage plandmessage = new PannedWorkMessage();
		StationPlannedWork stationdata = new StationPlannedWork();
		List<StationPlannedWork> stationlistdata = new ArrayList<StationPlannedWork>();
		if (inputStream != null) {
			try {
				XmlParser parser;
				ParseEvent event;
				InputStreamReader xmlReader = new InputStreamReader(inputStream);
				parser = new XmlParser(xmlReader);
				event = parser.read();
				while ((event.getType() != ParseEvent.END_DOCUMENT)) {
					
					if (event.getType() == ParseEvent.START_TAG) {
						if (event.getName().equals("service")) {
							// The reset runs at the start tag, before any update of this feed is
							// stored; a second service element would wipe rows already written for
							// the first.
							clearStation_line();
							clearStationandmessage();
								
						} else if (event.getName().equals("date_retrieve")) {
							date_retrieve = parser.read().getText().trim();
							
						} else if (event.getName().equals("date_from")) {
							date_from = parser.read().getText().trim();
							
						} else if (event.getName().equals("date_to")) {
							date_to = parser.read().getText().trim();
							
						} else if (event.getName().equals("update")) {
								// A fresh list and message per update keep one update's stations
								// out of the next update's inserts.
								stationlistdata = new ArrayList<StationPlannedWork>();
								plandmessage = new PannedWorkMessage();
					
						} else if (event.getName().equals("station")) {
							stationdata = new StationPlannedWork();

						} else if (event.getName().equals("station_id")) {
							ParseEvent valueEvent = parser.read();
							try {
								// A non-numeric id is ignored and parsing continues with the field
								// left as it was.
								stationdata.setStationId(Integer.parseInt(valueEvent.getText()));
							} catch (Exception exception) {

							}
						} else if (event.getName().equals("special")) {
							stationdata.setSpecial(parser.read().getText());
						} else if (event.getName().equals("line_id")) {
							stationdata.setLineId(parser.read().getText());
						} else if (event.getName().equals("line_direction")) {
							stationdata.setLineDirection(parser.read().getText());
						} else if (event.getName().equals("message_id")) {
							ParseEvent valueEvent = parser.read();
							try {
								plandmessage.setMessageId(Integer.parseInt(valueEvent.getText()));
							} catch (Exception exception) {

							}
						} else if (event.getName().equals("message")) {
							plandmessage.setMessage(parser.read().getText().trim());
						}
					} else if (event.getType() == ParseEvent.END_TAG) {
						if (event.getName().equals("station")) {
							// Consumes the event right after the closing tag, so the loop's own
							// read at the bottom moves one event further.
							parser.read();
							stationlistdata.add(stationdata);
						}else if(event.getName().equals("update")){
							parser.read();
							// Only here does an update reach the database; an update cut off
							// before its closing tag is never stored.
							updatedb(plandmessage,stationlistdata);
						}else if(event.getName().equals("service")){
							parser.read();
						}
					}
					event = parser.read();
				}

			} catch (Exception exception) {
				System.out.println("Exception=========" + exception);
				// What was stored so far is incomplete, so it must not look current.
				updateDate("0",date_retrieve,date_from,date_to);
				throw exception;
			}
			
		}
		// Success stamps the row with the current epoch milliseconds as a string; a null stream
		// also reaches here, recording a fresh time with empty dates.
		updateDate(System.currentTimeMillis()+"",date_retrieve,date_from,date_to);
	}
	/**
	 * The message row goes in first, then each station gets its station_lines flags set and is
	 * stored under that message's id.
	 */
	private void updatedb(PannedWorkMessage plandmessage,List<StationPlannedWork> stationlistdata){
		addMessage(plandmessage);
		for(StationPlannedWork stationdata : stationlistdata){
			updateStation_lines(stationdata);
			stationdata.setMessageId(plandmessage.getMessageId());
			addStationPlannedWork(stationdata);
		}
		
	}
	private void updateDate(String updatedate , String date_retrieve , String date_from , String date_to){
		String qry = "INSERT INTO ddate (updatedate , date_retrieve, date_from , date_to ) values (?,?,?,?)";
		String[] paramArray = new String[] { updatedate , date_retrieve , date_from , date_to};
		databaseobject.updateRecordInDB(qry, paramArray);
	}
	private void addStationPlannedWork(StationPlannedWork stationPlannedWork){
		String qry = "INSERT INTO stationplannedwork (message_id , station_id, special , line_id , line_direction ) values (?,?,?,?,?)";
		
		String[] paramArray = new String[] { stationPlannedWork.getMessageId()+"" , stationPlannedWork.getStationId()+""
		, stationPlannedWork.getSpecial() , stationPlannedWork.getLineId() , stationPlannedWork.getLineDirection()};
		databaseobject.addInDB(qry, paramArray);
	}
	
	private void addMessage(PannedWorkMessage plandmessage){
		String qry = "INSERT INTO plannedworkmessages (message_id , message ) values (?,?)";
		String[] paramArray = new String[] { plandmessage.getMessageId()+"" , plandmessage.getMessage() };
		databaseobject.addInDB(qry, paramArray);
	}
	/**
	 * A special value of "N" gives condition 0 and anything else gives 1, and station_status
	 * becomes 1; e.g. special "X" for station 120 on line "1" sets condition 1 on that one
	 * station_lines row.
	 */
	private void updateStation_lines(StationPlannedWork stationdata){
		int condition  = 0;
		if(stationdata.getSpecial().equals("N")){
			condition=0;
		}else{
			condition=1;
		}
		
		String query = "update station_lines set condition = ? , station_status =? where station_id =? and line_id = ?";
		String[] queryargs = { ""+condition,"1", stationdata.getStationId()+"",stationdata.getLineId()};
		databaseobject.updateRecordInDB(query,queryargs);
	}
	/**
	 * Resets every station_lines row to condition 0 and status 0, so only stations named in this
	 * feed end up flagged.
	 */
	private void clearStation_line(){
		String query = "update station_lines set condition=? , station_status =?";
		String[] queryargs = { "0","0"};
		databaseobject.updateRecordInDB(query,queryargs);
	}
	/**
	 * Emptying ddate as well means a feed with one service element leaves exactly one ddate row.
	 */
	private void clearStationandmessage(){
		databaseobject.deleteAllStatusFromDB("plannedworkmessages");
		databaseobject.deleteAllStatusFromDB("stationplannedwork");
		databaseobject.deleteAllStatusFromDB("ddate");
	}
}

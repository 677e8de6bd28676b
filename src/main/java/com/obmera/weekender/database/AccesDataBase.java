/*
 * Reads and writes the app's local SQLite tables of stations, station lines, line groups, borough
 * maps, service status and update dates, and turns rows into model objects. Every public query
 * builds its SQL, then hands it to a private or shared mapper that opens the helper, reads the
 * cursor by column position, closes the cursor and the helper, and closes the helper again in
 * finally. Errors are printed and swallowed, so callers get null, an empty list, a partial list,
 * an empty string or false instead of an exception. Inserts and updates all pass through
 * executeInsert with bound values.
 */
package com.obmera.weekender.database;

import android.database.Cursor;

import com.obmera.weekender.model.BoroughMessage;
import com.obmera.weekender.model.Brough;
import com.obmera.weekender.model.LineGroup;
import com.obmera.weekender.model.StationLines;
import com.obmera.weekender.model.Stations;
import com.obmera.weekender.model.Status;
import com.obmera.weekender.model.Updatedate;
import com.obmera.weekender.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class AccesDataBase {

	/**
	 * One helper per instance, shared by every method; each method opens and closes it around its
	 * own work, so calls should not be nested on the same instance.
	 */
	private DatabaseHelper db;

	public AccesDataBase() {
		// The helper is built from the context held by the UserInfo singleton.
		db = new DatabaseHelper(UserInfo.getinstance().getContext());
	}

	/* doubles the given quote character so the value stays inside its SQL literal */
	private static String escapeQuotes(String value, String quote) {
		// Keeps a value inside its SQL literal by doubling the quote, so O'Neil becomes O''Neil; a
		// null stays null and is then concatenated as the text null.
		return value == null ? null : value.replace(quote, quote + quote);
	}

	/* select query */

	public List<LineGroup> getLineGroup() {
		// Grouping by icon yields one row per distinct icon.
		String query = "SELECT * FROM  linesgroups"
				+ " group by icon";
		return getLineGroupFormDB(query);
	}

	public Stations getStation(int station_id) {
		String query = "SELECT * FROM  stations"
				+ " where station_id = " + station_id;
		return getStation(query);
	}

	public Stations getStationByStopId(String stop_id) {
		String query = "SELECT * FROM  stations"
				+ " where stop_id = '" + escapeQuotes(stop_id, "'")+"'";
		return getStation(query);
	}

	public List<Status> getStatus() {
		String query = "SELECT * from status";
		return getStatusFormDB(query);
	}

	public List<Stations> getStations() {
		String query = "SELECT * from stations"
				+ " ORDER BY station_name";
		return getStationFormDB(query);
	}

	public List<StationLines> getStationLine(int station_id) {
		String query = "SELECT * from station_lines"
				+ " where station_id=" + station_id;
		return getStationLinesFormDB(query);
	}

	public List<StationLines> getWorkPlanStationLine() {
		String query = "SELECT * from station_lines"
				+ " where condition = 0 and station_status=1";
		return getStationLinesFormDB(query);
	}

	public List<StationLines> getWorkPlanStationLine(String lineID) {
		String query = "SELECT * from station_lines"
				+ " where condition = 0 and station_status=1"+" and line_id = '"+escapeQuotes(lineID.toUpperCase(), "'")+"'";
		return getStationLinesFormDB(query);
	}

	

	public List<StationLines> getWorkPlanLine(String lineID) {
		String query = "SELECT * from station_lines"
				+" where line_id = '"+escapeQuotes(lineID, "'")+"'"+" and condition = 0 and station_status=1";
		return getStationLinesFormDB(query);
	}

	public StationLines getSingalStationLine(int station_id) {
		String query = "SELECT * from station_lines"
				+ " where station_id=" + station_id;
		// Returns only the first matching row, or null when the station has no lines.
		return getStationLineFormDB(query);
	}

	public StationLines getSingalStationLine(String query, String... values) {
		// The query may hold ? placeholders, filled from values in order.
		return getStationLineFormDB(query, values);
	}

	public List<StationLines> getStationLines() {
		String query = "SELECT * from station_lines";
		return getStationLinesFormDB(query);
	}

	/* insert query */

	public void addDownloadedMap(String lineName,int downloaded) {
		String query = "INSERT INTO linedownload"
				+ " (name , download ) values (?,?)";
		// The int is bound as text, so 1 is stored through the string "1".
		String values[] = { lineName, downloaded + "" };
		addRecordInDB(query, values);
	}

	/* view query */

	public boolean isMapFileDownloaded(int download, String name) {
		boolean isExist = false;
		// The map name is wrapped in double quotes, so it is escaped by doubling double quotes
		// rather than single ones.
		String selectQuery = "select * from  brough"
				+ " where download = " + download + " and "
				+ "map_name = \"" + escapeQuotes(name, "\"") + "\"";

		try {
			db.open();
			Cursor c = db.executeSelect(selectQuery);
			// Any matching row counts as downloaded; the row contents are not read.
			if (c.moveToFirst()) {

				isExist = true;

			}
			c.close();
			db.close();
		} catch (Exception e) {
			isExist = false;
			System.out.println("Exception====" + e);
		} finally {
			db.close();
		}

		return isExist;

	}

	public boolean isMapDownloaded(String name) {
		boolean isExist = false;
		String selectQuery = "select * from linedownload"
				+ " where name = '" + escapeQuotes(name, "'") + "'";

		try {
			db.open();
			Cursor c = db.executeSelect(selectQuery);
			if (c.moveToFirst()) {

				isExist = true;

			}
			c.close();
			db.close();
		} catch (Exception e) {
			isExist = false;
			System.out.println("Exception====" + e);
		} finally {
			db.close();
		}

		return isExist;

	}

	public Brough getBroughMapName(int stationID) {

		// Only the first row for the station is mapped, using the brough table's column order 0 to
		// 10.
		String getBroughMessageSelectQuery = "select * from brough where station_id = " + stationID;
		Brough br = null;
		try {
			db.open();
			Cursor c = db.executeSelect(getBroughMessageSelectQuery);
			if (c.moveToFirst()) {
				br = new Brough();
				br.setStationId(c.getInt(0));
				br.setStationName(c.getString(1));
				br.setBorough(c.getString(2));
				br.setCondition(c.getInt(3));
				br.setMessage(c.getString(4));
				br.setMapName(c.getString(5));
				br.setMapX(c.getInt(6));
				br.setMapY(c.getInt(7));
				br.setWidth(c.getInt(8));
				br.setHeight(c.getInt(9));
				br.setDownload(c.getInt(10));
			}
			c.close();
			db.close();
		} catch (Exception e) {

			System.out.println("Exception====" + e);
		} finally {
			db.close();
		}
		return br;
	}

	/**
	 * Columns are read by position, so the mapping follows the station_lines column order of
	 * SELECT *; adding or reordering columns shifts every field.
	 */
	private StationLines getStationLineFormDB(String query, String... values) {
		StationLines sl = null;
		try {
			db.open();
			Cursor c = db.executeSelect(query, values);
			if (c.moveToFirst()) {

				sl = new StationLines();
				sl.setWeekendIcon1(c.getString(0));
				sl.setWeekendIcon2(c.getString(1));
				sl.setMessage(c.getString(2));
				sl.setCondition(c.getInt(3));
				sl.setStationId(c.getInt(4));
				sl.setLineId(c.getString(5));
				sl.setLineX(c.getInt(6));
				sl.setLineY(c.getInt(7));
				sl.setStationName(c.getString(8));
				sl.setStationOrder(c.getInt(9));
				sl.setStationStatus(c.getInt(10));
			}
			c.close();
			db.close();
		} catch (Exception e) {
			System.out.println("Exception====" + e);
		} finally {
			db.close();
		}

		return sl;

	}

	public List<BoroughMessage> getBoroughMsg(String name) {
		// The subquery picks the borough's station ids, and DISTINCT drops repeated messages
		// shared by several stations.
		String query = "SELECT  DISTINCT message FROM broughmessage WHERE station_id IN "
				+ "(SELECT station_id FROM brough WHERE borough = '"
				+ escapeQuotes(name, "'")
				+ "')";
		return getServiceByBoroughMsgFormDB(query);
	}

	private List<BoroughMessage> getServiceByBoroughMsgFormDB(String query) {
		List<BoroughMessage> sl = new ArrayList<BoroughMessage>();
		try {
			db.open();
			Cursor c = db.executeSelect(query);

			if (c.moveToFirst()) {
				do {
					BoroughMessage sl1 = new BoroughMessage();
					// Only the single selected column, message, exists in this result.
					sl1.setMessage(c.getString(0));
					sl.add(sl1);
				} while (c.moveToNext());
			}
			c.close();
			db.close();
		} catch (Exception e) {
			System.out.println("Exception====" + e);
		} finally {
			db.close();
		}

		return sl;
	}

	/**
	 * Same positional column mapping as getStationLineFormDB, but every row is collected; on an
	 * exception the list keeps the rows already added.
	 */
	public List<StationLines> getStationLinesFormDB(String query) {
		List<StationLines> sl = new ArrayList<StationLines>();
		try {
			db.open();
			Cursor c = db.executeSelect(query);

			if (c.moveToFirst()) {
				do {
					StationLines sl1 = new StationLines();
					sl1.setWeekendIcon1(c.getString(0));
					sl1.setWeekendIcon2(c.getString(1));
					sl1.setMessage(c.getString(2));
					sl1.setCondition(c.getInt(3));
					sl1.setStationId(c.getInt(4));
					sl1.setLineId(c.getString(5));
					sl1.setLineX(c.getInt(6));
					sl1.setLineY(c.getInt(7));
					sl1.setStationName(c.getString(8));
					sl1.setStationOrder(c.getInt(9));
					sl1.setStationStatus(c.getInt(10));
					sl.add(sl1);
				} while (c.moveToNext());
			}
			c.close();
			db.close();
		} catch (Exception e) {
			System.out.println("Exception====" + e);
		} finally {
			db.close();
		}

		return sl;
	}

	private Stations getStation(String query) {
		Stations s = null;
		try {
			db.open();
			Cursor c = db.executeSelect(query);

			if (c.moveToFirst()) {

				s = new Stations();
				s.setStationId(c.getInt(0));
				s.setStationName(c.getString(1));
				s.setStationX(c.getInt(2));
				s.setStationY(c.getInt(3));
				s.setStationAutoId(c.getInt(4));
				s.setStopId(c.getString(5));
				// Coordinates are stored as text; a null or unparsable value makes parseDouble
				// throw, which is caught so the station is still returned without that coordinate.
				try{
					s.setStopLat(Double.parseDouble(c.getString(6)));
				}catch(Exception e)
				{
					
				}
				try{
					s.setStopLong(Double.parseDouble(c.getString(7)));
				}catch(Exception e)
				{
					
				}
			}
			c.close();
			db.close();
		} catch (Exception e) {
			System.out.println("Exception====" + e);
		} finally {
			db.close();
		}

		return s;

	}

	/**
	 * List form of getStation with the same positional mapping and the same silent handling of bad
	 * coordinates.
	 */
	private List<Stations> getStationFormDB(String query) {
		List<Stations> s = new ArrayList<Stations>();

		try {
			db.open();
			Cursor c = db.executeSelect(query);

			if (c.moveToFirst()) {
				do {
					Stations s1 = new Stations();
					s1.setStationId(c.getInt(0));
					s1.setStationName(c.getString(1));
					s1.setStationX(c.getInt(2));
					s1.setStationY(c.getInt(3));
					s1.setStationAutoId(c.getInt(4));
					s1.setStopId(c.getString(5));
					try{
						s1.setStopLat(Double.parseDouble(c.getString(6)));
					}catch(Exception e)
					{
						
					}
					try{
						s1.setStopLong(Double.parseDouble(c.getString(7)));
					}catch(Exception e)
					{
						
					}
					s.add(s1);
				} while (c.moveToNext());
			}
			c.close();
			db.close();
		} catch (Exception e) {
			System.out.println("Exception====" + e);
		} finally {
			db.close();
		}

		return s;
	}

	private List<Status> getStatusFormDB(String query) {
		List<Status> s = new ArrayList<Status>();

		try {
			db.open();

			Cursor c = db.executeSelect(query);

			if (c.moveToFirst()) {
				do {
					Status s1 = new Status();
					// Each column is trimmed, so a null column throws, ends the loop through the
					// outer catch, and the list holds only the rows read before it.
					s1.setName(c.getString(0).trim());
					s1.setStatus(c.getString(1).trim());
					s1.setText(c.getString(2).trim());
					s1.setDate(c.getString(3).trim());
					s1.setTime(c.getString(4).trim());
					s.add(s1);
				} while (c.moveToNext());
			}
			c.close();
			db.close();
		} catch (Exception e) {
			System.out.println("Exception====" + e);
		} finally {

			db.close();
		}

		return s;

	}

	/**
	 * Column order here is icon, order, B, G, line id, group, R, so the colour parts are not in R,
	 * G, B order.
	 */
	private List<LineGroup> getLineGroupFormDB(String query) {
		List<LineGroup> s = new ArrayList<LineGroup>();

		try {
			db.open();

			Cursor c = db.executeSelect(query);

			if (c.moveToFirst()) {
				do {
					LineGroup s1 = new LineGroup();
					s1.setIcon(c.getString(0));
					s1.setLineOrder(c.getInt(1));
					s1.setB(c.getInt(2));
					s1.setG(c.getInt(3));
					s1.setLineId(c.getString(4));
					s1.setLineGroup(c.getString(5));
					s1.setR(c.getInt(6));
					s.add(s1);
				} while (c.moveToNext());
			}
			c.close();
			db.close();
		} catch (Exception e) {
			System.out.println("Exception====" + e);
		} finally {

			db.close();
		}

		return s;

	}

	public Updatedate getdateStatus() {
		// Only the first row of ddate is read; an empty table returns null.
		String query = "select * from ddate";
		Updatedate dd = null;
		try {
			db.open();
			Cursor c = db.executeSelect(query);
			if (c.moveToFirst()) {

				dd = new Updatedate();
				dd.setUpdateDate(c.getString(0));
				dd.setDateRetrive(c.getString(1));
				dd.setDateFrom(c.getString(2));
				dd.setDateTo(c.getString(3));

			}
			c.close();
			db.close();
		} catch (Exception e) {
			System.out.println("Exception====" + e);
		} finally {
			db.close();
		}

		return dd;
	}

	/**
	 * Runs a caller-built query and maps just its first row with the same column order as
	 * getLineGroupFormDB.
	 */
	public LineGroup getLineGroup(String query) {
		LineGroup s1 = null;

		try {
			db.open();
			Cursor c = db.executeSelect(query);

			if (c.moveToFirst()) {
				s1 = new LineGroup();
				s1.setIcon(c.getString(0));
				s1.setLineOrder(c.getInt(1));
				s1.setB(c.getInt(2));
				s1.setG(c.getInt(3));
				s1.setLineId(c.getString(4));
				s1.setLineGroup(c.getString(5));
				s1.setR(c.getInt(6));
			}
			c.close();
			db.close();
		} catch (Exception e) {
			System.out.println("Exception====" + e);
		} finally {
			db.close();
		}

		return s1;
	}

	/* delete query */
	public boolean deleteAllStatusFromDB(String tablename) {
		// Starts true and turns false only when open or delete throws; the table name is passed
		// through unchecked.
		boolean isDelete = true;
		try {
			db.open();
			db.deleteAllFromTable(tablename);
			db.close();
		} catch (Exception e) {
			isDelete = false;

		} finally {
			db.close();
		}
		return isDelete;
	}

	/* insert query */
	public void addStatusInDB(Status status) {
		String query = "INSERT INTO status"
				+ " (name , status , text , date , time ) values (?,?,?,?,?)";

		String values[] = { status.getName(), status.getStatus(),
				status.getText(), status.getDate(), status.getTime() };
		addRecordInDB(query, values);
	}

	/**
	 * Values bind to the ? placeholders in order; failures are printed and the record is silently
	 * not written.
	 */
	private void addRecordInDB(String query, String[] values) {
		try {
			db.open();
			db.executeInsert(query, values);
			db.close();

		} catch (Exception e) {
			System.out.println(e.toString());

		} finally {
			db.close();
		}
	}

	public void updateisMapNotDownloaded(int download, int downloadvalue) {
		// The first argument is the new value and the second the value to match, so (0, 1) sets
		// every row whose download is 1 to 0.
		String query = "update brough"
				+ " set download = ?  where download = ?";

		String values[] = { download + "", downloadvalue + "" };
		updateRecordInDB(query, values);
	}

	public void updateMapDownloading(int download, String name) {
		String query = "update brough"
				+ " set download = ?  where map_name = ?";

		// Appending an empty string turns a null name into the text null.
		String values[] = { download + "", name + "" };
		updateRecordInDB(query, values);
	}

	/**
	 * Update statements run through executeInsert as well, with the same swallowed-error handling
	 * as addRecordInDB.
	 */
	public void updateRecordInDB(String query, String[] values) {
		try {
			db.open();
			db.executeInsert(query, values);
			db.close();

		} catch (Exception e) {
			System.out.println("Update Value Exeption" + e.toString());

		} finally {
			db.close();
		}
	}

	/**
	 * Public twin of addRecordInDB for callers that build their own insert.
	 */
	public void addInDB(String query, String[] values) {
		try {
			db.open();
			db.executeInsert(query, values);
			db.close();

		} catch (Exception e) {
			System.out.println(e.toString());

		} finally {
			db.close();
		}
	}

	public String getStringFromQuery(String query ) 
	{
	   // Stays empty when the query returns no rows or fails.
	   String message="";
	   try
	     {
	     db.open();
	     
	     Cursor c=db.executeSelect(query);
	     
	   if(c.moveToFirst())
	   {
	     
	    do
	    {
	    
	     // Each row overwrites the previous one, so with three rows the third row's first column
	     // is returned.
	     message=c.getString(0);
	     
	    }while(c.moveToNext());
	   } 
	     c.close();
	     db.close();
	     }
	   catch (Exception e)
	   {
	    System.out.println("Exception====" + e);
	   }
	   finally
	   {
	    db.close();
	   }
	   
	   return message;
	}
	
	public String getStationMessages(String query)
	{
		String message="";
		   try
		     {
		     db.open();
		     
		     Cursor c=db.executeSelect(query);
		     
		   if(c.moveToFirst())
		   {
		     
		    do
		    {
		    
		     // Each row's first column is followed by a break tag, so rows A and B give
		     // A<br>B<br>; a null column is appended as the text null.
		     message=message+c.getString(0);
		     
		     message=message+"<br>";
		     
		    }while(c.moveToNext());
		   } 
		     c.close();
		     db.close();
		     }
		   catch (Exception e)
		   {
		    System.out.println("Exception====" + e);
		   }
		   finally
		   {
		    db.close();
		   }
		   
		   return message;
	}
	
	/**
	 * Collects the first column of every row, binding values to the query's placeholders; on
	 * failure the list holds the rows read so far.
	 */
	public List<String> getStationMessagesArray(String query, String... values)
	{
		List<String> messages=new ArrayList<String>();
		   try
		     {
		     db.open();
		     
		     Cursor c=db.executeSelect(query, values);
		     
		   if(c.moveToFirst())
		   {
		     
		    do
		    {
		    	messages.add(c.getString(0));
		    }while(c.moveToNext());
		   } 
		     c.close();
		     db.close();
		     }
		   catch (Exception e)
		   {
		    System.out.println("Exception====" + e);
		   }
		   finally
		   {
		    db.close();
		   }
		   
		   return messages;
	}
}

package com.obmera.weekender.model;

/**
 * One arrival or departure. minutes and desplatime are computed once in the constructor, and the
 * setters never recompute them.
 */
public class TransitFeed
{	/** variable ls */
	private String ls = "";
	/** variable lineid */
	private String lineId;
	/** variable alert */
	private String alert;
	/** variable tripid */
	private String tripid;
	/** variable arr */
	private long arr;
	/** variable dep */
	private long dep;
	/** variable vts */
	private long vts;
	/** variable assigned */
	private int assigned;
	/** variable minutes */
	private int minutes;
	/** variable desplatime */
	private String desplatime;
	/** variable northbound */
	private boolean northbound;
	/** variable stationname */
	private String stationName;
	/**
	 * Transitfeed Constructor
	 * 
	 * @param lineId
	 * @param alert
	 * @param tripid
	 * @param arr
	 * @param dep
	 * @param vts
	 * @param assigned
	 * @param ls
	 * @param northbound
	 */
	public TransitFeed(String lineId, String alert, String tripid, long arr,
			long dep, long vts, int assigned, String ls, boolean northbound)
	{
		super();
		this.lineId = lineId;
		this.alert = alert;
		this.tripid = tripid;
		this.arr = arr;
		this.dep = dep;
		this.vts = vts;
		this.assigned = assigned;
		this.ls = ls;
		this.northbound = northbound;
		// Must run after arr and dep are assigned, because it reads them.
		this.calculateTimeInMinutes();
	}
	
	/**
	 * Returns the station name
	 * 
	 * @return String name
	 */
	public String getStationName()
	{
		return stationName;
	}

	/**
	 * Set the station name
	 * 
	 * @param name
	 */
	public void setStationName(String name)
	{
		this.stationName = name;
	}
	
	/**
	 * Returns ls
	 * 
	 * @return the String ls
	 */
	public String getLs()
	{
		return ls;
	}

	/**
	 * Sets ls
	 * 
	 * @param ls
	 *            the ls to set
	 */
	public void setLs(String ls)
	{
		this.ls = ls;
	}

	/**
	 * Returns the line ID
	 * 
	 * @return the String lineId
	 */
	public String getLineId()
	{
		return lineId;
	}

	/**
	 * Sets the line ID
	 * 
	 * @param lineId
	 *            the lineId to set
	 */
	public void setLineId(String lineId)
	{
		this.lineId = lineId;
	}

	/**
	 * Returns the Alert string
	 * 
	 * @return the String alert
	 */
	public String getAlert()
	{
		return alert;
	}

	/**
	 * Sets the alert
	 * 
	 * @param alert
	 *            the alert to set
	 */
	public void setAlert(String alert)
	{
		this.alert = alert;
	}

	/**
	 * Returns the trip ID
	 * 
	 * @return the String tripid
	 */
	public String getTripid()
	{
		return tripid;
	}

	/**
	 * Sets the trip id
	 * 
	 * @param tripid
	 *            the tripid to set
	 */
	public void setTripid(String tripid)
	{
		this.tripid = tripid;
	}

	/**
	 * Returns the ARR time
	 * 
	 * @return the Long arr
	 */
	public long getArr()
	{
		return arr;
	}

	/**
	 * Sets the arr time
	 * 
	 * @param arr
	 *            the arr to set
	 */
	public void setArr(long arr)
	{
		this.arr = arr;
	}

	/**
	 * Returns the Dep time
	 * 
	 * @return the Long dep
	 */
	public long getDep()
	{
		return dep;
	}

	/**
	 * Sets the dep time
	 * 
	 * @param dep
	 *            the dep to set
	 */
	public void setDep(long dep)
	{
		this.dep = dep;
	}

	/**
	 * Returns the Vts time
	 * 
	 * @return the Vts
	 */
	public long getVts()
	{
		return vts;
	}

	/**
	 * Sets the vts time
	 *  
	 * @param vts
	 *            the vts to set
	 */
	public void setVts(long vts)
	{
		this.vts = vts;
	}

	/**
	 * Returns the value of assigned
	 * 
	 * @return the assigned
	 */
	public int getAssigned()
	{
		return assigned;
	}

	/**
	 * Sets the value of assigned
	 * 
	 * @param assigned
	 *            the assigned to set
	 */
	public void setAssigned(int assigned)
	{
		this.assigned = assigned;
	}

	/**
	 * Return the information of this is northbound
	 * 
	 * @return the northbound
	 */
	public boolean isNorthbound()
	{
		return northbound;
	}

	/**
	 * Set if this is northbound
	 * 
	 * @param northbound
	 *            the northbound to set
	 */
	public void setNorthbound(boolean northbound)
	{
		this.northbound = northbound;
	}

	/**
	 * get minutes
	 */
	public int getMinutes()
	{
		// Stays 0 when the display time is "Delayed".
		return minutes;
	}

	/**
	 * get desplay time
	 */
	public String getDesplayTime()
	{
		return desplatime;
	}

	/**
	 * calculate time based on system time
	 */
	private void calculateTimeInMinutes()
	{
		// arr and dep are treated as seconds and compared against the current time in
		// milliseconds.
		long systemtime = System.currentTimeMillis();

		long trasitTime = arr;

		// The departure time is used only when the arrival time is 0.
		if (trasitTime == 0)
		{
			trasitTime = dep;
		}

		// When both are 0 the text is "Delayed" and minutes stays 0.
		if (trasitTime == 0)
		{
			desplatime = "Delayed";
		}
		else
		{

			// Absolute difference in whole minutes, truncated, so past and future times look
			// alike. For example, now = 1,000,000,000 ms and arr = 1,000,090 s gives -90,000 /
			// 60,000 = -1, shown as 1.
			this.minutes = Math
					.abs((int) ((systemtime - (trasitTime * 1000)) / (60 * 1000)));

			// The star marks a time taken from dep rather than arr.
			if (this.arr == 0)
			{
				this.desplatime = minutes + " min*";
			}
			else
			{
				this.desplatime = minutes + " min";
			}
		}
	}
}

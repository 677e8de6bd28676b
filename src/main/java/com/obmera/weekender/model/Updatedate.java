package com.obmera.weekender.model;

/**
 * The ddate row: when the planned-work data was stored and the dates it covers.
 */
public class Updatedate {
	private String updateDate;
	private String dateRetrive;
	private String dateFrom;
	private String dateTo;

	public String getUpdateDate() {
		return updateDate;
	}

	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}

	public void setDateRetrive(String dateRetrive) {
		this.dateRetrive = dateRetrive;
	}

	public String getDateFrom() {
		return dateFrom;
	}

	public void setDateFrom(String dateFrom) {
		this.dateFrom = dateFrom;
	}

	public String getDateTo() {
		return dateTo;
	}

	public void setDateTo(String dateTo) {
		this.dateTo = dateTo;
	}
}

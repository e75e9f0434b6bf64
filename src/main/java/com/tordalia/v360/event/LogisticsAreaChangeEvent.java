/*
 * Plain holder of six public strings: area name and id, mobile, user name and address.
 */
package com.tordalia.v360.event;

public class LogisticsAreaChangeEvent {
	public String addrArea;
	public String addrAreaId;
	public String mobile;
	public String userName;
	public String addrDetail;
	public String addressShortDes;
}

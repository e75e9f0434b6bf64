/*
 * Result of a vehicle check, with the faults grouped by system.
 */
package com.tordalia.v360.bean;

import com.tordalia.oxygen.net.BaseBean;

import java.util.ArrayList;

/**
 * Vehicle check: score 0-100 and the faults of each system.
 */
public class GetDetectionResultBean extends BaseBean {
	public int examScore;
	/**
	 * These lists have no initializer, so each one is null until it is set. Each entry holds a
	 * fault's reading, its detail and its penalty text.
	 */
	public ArrayList<VehicleExam> power;
	public ArrayList<VehicleExam> chassis;
	public ArrayList<VehicleExam> body;
	public ArrayList<VehicleExam> genericNetwork;
	public ArrayList<VehicleExam> other;

	public static class VehicleExam {
		public String paramValue;
		public String detail;
		public String penaltyDesc;
	}
}

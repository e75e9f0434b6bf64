/*
 * Lists the alarm kinds, each with a type id, a threshold and a message string resource, plus a
 * status string that starts as "1".
 */
package com.tordalia.v360.message;

import com.tordalia.v360c.lushang.R;

public enum AlarmType {
    GUZHANG(1, 1000, R.string.car_trouble_msg),
    DIDIANYA(8, 6000, R.string.low_voltage_msg),
    BAOYANG(2, 3000, R.string.car_service_msg),
    DIANHUO(17, 9006, R.string.car_ignition_msg),
    DUANDIAN(9, 7000, R.string.offline_msg);

	/**
	 * Status lives on the enum constant itself, so setStatus changes it for every part of the app
	 * that reads that type.
	 */
	private String status = "1";
    private int typeId,threshold;
    private int messageResId;
    AlarmType(int typeId, int threshold, int messageResId) {
        this.typeId = typeId;
        this.threshold = threshold;
        this.messageResId = messageResId;
    }

    /**
     * This id differs from the ordinal; MileageCancelListener passes the ordinal.
     */
    public int getTypeId() {
        return typeId;
    }

	public void setStatus(String status) {
		this.status = status;
	}
	
    public int getMessageResId() {
        return messageResId;
    }

	public String getStatus() {
		return status;
	}
    
}

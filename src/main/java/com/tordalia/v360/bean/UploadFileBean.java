/*
 * Carries only the fileUrl the server returns.
 */
package com.tordalia.v360.bean;

import com.tordalia.oxygen.net.BaseBean;

/**
 * Address of the uploaded file.
 */
public class UploadFileBean extends BaseBean {
	public String fileUrl;
}

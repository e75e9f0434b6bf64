/*
 * Start-up reply with the update details and the page addresses the app uses.
 */
package com.tordalia.v360.bean;

import com.tordalia.oxygen.net.BaseBean;

/**
 * App start-up settings. Result 65535 means a newer version: filePath is its APK, isForce "0" or
 * empty makes the update optional.
 */
public class InitBean extends BaseBean {
	/**
	 * Read as the update's APK only when the result is 65535.
	 */
	public String filePath;
	public String fileSize;
	public String version;
	public String modifyDes;
	/**
	 * The update is forced only when isForce is neither "0" nor empty.
	 */
	public String isForce;
	public String termsUrl;
	public String purchaseUrl;
	public String iconUrlPrefix;
	public String advertiseVideoUrl;
	public String recommendUrl;
	public String appShare;
	public String hotrecommendUrl;
	public String modAdaptUrl;
	public String logisticsAreaListMd5;
}

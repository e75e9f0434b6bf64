/*
 * Push settings reply, where the types the user has switched off are listed by id.
 */
package com.tordalia.v360.bean;

import com.tordalia.oxygen.net.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Ids of the message types the user has switched off.
 */
public class GetMsgPushSettingBean extends BaseBean {
	public List<String> msgOffTypes = new ArrayList<String>();
}

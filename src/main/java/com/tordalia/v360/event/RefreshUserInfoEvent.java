/*
 * Plain holder for an image url, a nickname and an integer type.
 */
package com.tordalia.v360.event;

public class RefreshUserInfoEvent {
	public String imgurl;
	public String nickname;
	public int type;
}

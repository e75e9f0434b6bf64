/*
 * One host of an album, audio item or radio: description, image and name.
 */
package com.tordalia.v360.kaolafm.bean;

public class Host {
		public String description;
		public String img;
		public String name;
}

/*
 * Response whose result is a bare list of categories, each with id, sub-category flag, logo, name
 * and type.
 */
package com.tordalia.v360.kaolafm.bean;

import java.util.ArrayList;

public class CategoryListInfo extends BaseBean{
	public ArrayList<CategoryInfo> result;
	
	
	public class CategoryInfo{
		public String cid;
		public String hassub;
		public String logo;
		public String name;
		public String type;
	}
}

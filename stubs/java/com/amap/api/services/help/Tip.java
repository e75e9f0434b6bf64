// Stand-in for the AMap search SDK's input tip.
package com.amap.api.services.help;

public class Tip {

	/**
	 * Only the name is kept here, while the SDK's Tip also gives the district, the point and other
	 * fields.
	 */
	private final String name;

	Tip(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}

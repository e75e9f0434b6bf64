// Not an SDK class: the small list of places that the stand-ins of the AMap location and search
// SDK answer from (reverse geocoding, POI search, input tips, the address of a fix).
package com.amap.api.services.core;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class Places {

	public static class Place {
		public final String name, city, district, address;
		public final double latitude, longitude;

		Place(String name, String city, String district, String street, double latitude, double longitude) {
			this.name = name;
			this.city = city;
			this.district = district;
			this.address = city + district + street + name;
			this.latitude = latitude;
			this.longitude = longitude;
		}
	}

	static final List<Place> ALL = new ArrayList<Place>();
	static {
		ALL.add(new Place("泉城广场", "济南市", "历下区", "泺源大街", 36.6614, 117.0209));
		ALL.add(new Place("趵突泉", "济南市", "历下区", "趵突泉南路", 36.6608, 117.0129));
		ALL.add(new Place("大明湖", "济南市", "历下区", "大明湖路", 36.6754, 117.0241));
		ALL.add(new Place("千佛山", "济南市", "历下区", "经十一路", 36.6388, 117.0347));
		ALL.add(new Place("山东省博物馆", "济南市", "历下区", "经十路", 36.6604, 117.0945));
		ALL.add(new Place("济南奥体中心", "济南市", "历下区", "经十路", 36.6592, 117.1208));
		ALL.add(new Place("济南站", "济南市", "天桥区", "车站街", 36.6687, 116.9907));
		ALL.add(new Place("济南西站", "济南市", "槐荫区", "齐州路", 36.6698, 116.8908));
		ALL.add(new Place("济南遥墙国际机场", "济南市", "历城区", "机场路", 36.8572, 117.2160));
		ALL.add(new Place("天安门", "北京市", "东城区", "东长安街", 39.9087, 116.3975));
		ALL.add(new Place("人民广场", "上海市", "黄浦区", "人民大道", 31.2304, 121.4737));
	}

	public static Place nearest(double latitude, double longitude) {
		LatLng point = new LatLng(latitude, longitude);
		Place best = null;
		float bestDistance = Float.MAX_VALUE;
		for (Place place : ALL) {
			float d = AMapUtils.calculateLineDistance(point, new LatLng(place.latitude, place.longitude));
			if (d < bestDistance) {
				best = place;
				bestDistance = d;
			}
		}
		return best;
	}

	/**
	 * Places whose name holds the keyword, within the city when one is given.
	 */
	public static List<Place> matching(String keyword, String city) {
		List<Place> result = new ArrayList<Place>();
		for (Place place : ALL) {
			boolean inCity = city == null || city.length() == 0 || place.city.startsWith(city);
			if (inCity && place.name.contains(keyword)) {
				result.add(place);
			}
		}
		return result;
	}
}

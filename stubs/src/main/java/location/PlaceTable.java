package location;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * The small place table that the stand-ins answer place questions from: the Go library's reverse
 * geocoding (GoLocation.reverseGEO) and AMap's search stand-ins. WGS-84 coordinates.
 */
public final class PlaceTable {
	/** A place this close names the point (POI and address). */
	public static final double POI_RADIUS_M = 300;
	/** A place this close gives the point its country, province and city. */
	public static final double CITY_RADIUS_M = 50_000;

	public static final class Place {
		public final String name, address, country, province, city, district;
		public final double latitude, longitude;

		Place(String name, String address, String country, String province, String city, String district,
				double latitude, double longitude) {
			this.name = name;
			this.address = address;
			this.country = country;
			this.province = province;
			this.city = city;
			this.district = district;
			this.latitude = latitude;
			this.longitude = longitude;
		}
	}

	public static final List<Place> PLACES = Arrays.asList(
			new Place("天安门", "北京市东城区东长安街", "中国", "北京市", "北京市", "东城区", 39.90872, 116.39748),
			new Place("故宫博物院", "北京市东城区景山前街4号", "中国", "北京市", "北京市", "东城区", 39.91634, 116.39716),
			new Place("北京南站", "北京市丰台区永外大街车站路12号", "中国", "北京市", "北京市", "丰台区", 39.86520, 116.37864),
			new Place("颐和园", "北京市海淀区新建宫门路19号", "中国", "北京市", "北京市", "海淀区", 39.99993, 116.27551),
			new Place("外滩", "上海市黄浦区中山东一路", "中国", "上海市", "上海市", "黄浦区", 31.24000, 121.49000),
			new Place("东方明珠", "上海市浦东新区世纪大道1号", "中国", "上海市", "上海市", "浦东新区", 31.23969, 121.49980),
			new Place("上海虹桥站", "上海市闵行区申贵路1500号", "中国", "上海市", "上海市", "闵行区", 31.19470, 121.32030),
			new Place("广州塔", "广东省广州市海珠区阅江西路222号", "中国", "广东省", "广州市", "海珠区", 23.10640, 113.32450));

	private PlaceTable() {}

	/** The place nearest to a WGS-84 point. */
	public static Place nearest(double latitude, double longitude) {
		return PLACES.stream()
				.min(Comparator.comparingDouble(p -> GoLocation.distance(latitude, longitude, p.latitude, p.longitude)))
				.get();
	}
}

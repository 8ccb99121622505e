package com.amap.api.services.help;

/** Stands in for AMap's input tips query (AMap search SDK): the typed words and the city. */
public class InputtipsQuery {
	private final String keyword;
	private final String city;
	private boolean cityLimit;

	public InputtipsQuery(String keyword, String city) {
		this.keyword = keyword;
		this.city = city;
	}

	public String getKeyword() { return keyword; }
	public String getCity() { return city; }
	public boolean getCityLimit() { return cityLimit; }
	public void setCityLimit(boolean cityLimit) { this.cityLimit = cityLimit; }
}

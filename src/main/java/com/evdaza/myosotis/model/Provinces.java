package com.evdaza.myosotis.model;

import java.util.ArrayList;

/**
 * Province and city list read with Gson from assets/city.json.
 */
public class Provinces {
	public ArrayList<ProvincesData> data = new ArrayList<ProvincesData>();

	public ArrayList<ProvincesData> getData() {
		return data;
	}

	public static class ProvincesData {
		public String name = "";
		public ArrayList<String> cities = new ArrayList<String>();
	}
}

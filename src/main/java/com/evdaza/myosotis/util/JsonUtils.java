/*
 * Reads a Gson element as a string or an int and returns the default when the element is Java
 * null, as for an absent key, or JSON null.
 */
package com.evdaza.myosotis.util;

import com.google.gson.JsonElement;

public class JsonUtils {
	
	public static String optString(JsonElement json, String defaultValue){
		return json != null && !json.isJsonNull() ? json.getAsString() : defaultValue;
	}
	
	public static int optInt(JsonElement json, int defaultValue){
		return json != null && !json.isJsonNull() ? json.getAsInt() : defaultValue;
	}
}

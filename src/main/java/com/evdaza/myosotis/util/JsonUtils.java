package com.evdaza.myosotis.util;

import com.a.a.t;

public class JsonUtils {
	
	public static String optString(t json, String defaultValue){
		return json != null ? json.c() : defaultValue;
	}
	
	public static int optInt(t json, int defaultValue){
		return json != null ? json.f() : defaultValue;
	}
}

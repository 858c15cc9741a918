/*
 * Holds one Gson, created at class load, for every caller to share.
 */
package com.common.json;

import com.google.gson.Gson;

/**
 * The one Gson the requests and parsers share.
 */
public class GlobalGSon {

	private static final Gson gson = new Gson();

	public static Gson getInstance() {
		return gson;
	}
}

/*
 * Loads one page of the theme server's JSON list and keeps the entries of one category. It walks
 * on to later pages until a page has a match or the pages run out.
 */
package com.calbevex.assistivetouch.api;

import com.calbevex.assistivetouch.model.ThemeInfo;
import com.calbevex.assistivetouch.task.DeviceUtils;
import com.calbevex.assistivetouch.util.HttpHelper;
import com.calbevex.easytouch.ui350.ThemeShopActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.util.ArrayList;

public class ThemeRepository {
	public ThemeRepository() {
	}

	/**
	 * The themes of one category (-1 = all) on one page of the server's list: page 1 (-1, the first
	 * load) is themes.json, page n is themes_<n>.json. Empty when a later page is not on the server;
	 * null when the server gives nothing readable. Each theme keeps the page it came from.
	 */
	public static ArrayList<ThemeInfo> loadThemes(ThemeShopActivity activity, int page, int sortId) {
		// Both -1 and 0 become page 1.
		page = Math.max(page, 1);
		HttpHelper http = new HttpHelper();
		String body = http.get(DeviceUtils.getInstance().getBaseUrl() + (page == 1 ? "themes.json" : "themes_" + page + ".json"));
		// A 404 on a later page means the list has ended; the empty result it returns also ends
		// the recursion below.
		if (page > 1 && http.responseCode == HttpURLConnection.HTTP_NOT_FOUND) {
			return new ArrayList<ThemeInfo>();
		}
		if (body == null || body.length() == 0 || body.equals("null")) {
			return null;
		}
		ArrayList<ThemeInfo> list = new ArrayList<ThemeInfo>();
		try {
			JSONArray array = new JSONArray(body);
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				// Entries without a package name are skipped; the other fields fall back to
				// defaults.
				if (!object.has("packageName")) {
					continue;
				}
				ThemeInfo info = new ThemeInfo();
				info.packageName = object.getString("packageName");
				info.name = object.optString("name", info.packageName);
				info.versionCode = object.optInt("versionCode", 1);
				info.sortId = object.optInt("sortId", -1);
				info.page = page;
				if (sortId == -1 || info.sortId == sortId) {
					list.add(info);
				}
			}
		} catch (JSONException e) {
			return null;
		}
		// A page with no theme of the category goes on to the next
		return list.isEmpty() ? loadThemes(activity, page + 1, sortId) : list;
	}
}

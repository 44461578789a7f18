package com.calbevex.assistivetouch.api;

import com.calbevex.assistivetouch.model.ThemeInfo;
import com.calbevex.assistivetouch.task.DeviceUtils;
import com.calbevex.assistivetouch.util.HttpHelper;
import com.calbevex.easytouch.ui350.ThemeShopActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class ThemeRepository {
	public ThemeRepository() {
	}

	/**
	 * The themes of one category (-1 = all) from the server's themes.json; null when the server
	 * gives nothing readable. The file holds the whole list, so page is not used.
	 */
	public static ArrayList<ThemeInfo> loadThemes(ThemeShopActivity activity, int page, int sortId) {
		String body = new HttpHelper().get(DeviceUtils.getInstance().getBaseUrl() + "themes.json");
		if (body == null || body.length() == 0 || body.equals("null")) {
			return null;
		}
		ArrayList<ThemeInfo> list = new ArrayList<ThemeInfo>();
		try {
			JSONArray array = new JSONArray(body);
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				if (!object.has("packageName")) {
					continue;
				}
				ThemeInfo info = new ThemeInfo();
				info.packageName = object.getString("packageName");
				info.name = object.optString("name", info.packageName);
				info.versionCode = object.optInt("versionCode", 1);
				info.sortId = object.optInt("sortId", -1);
				if (sortId == -1 || info.sortId == sortId) {
					list.add(info);
				}
			}
		} catch (JSONException e) {
			return null;
		}
		return list;
	}
}

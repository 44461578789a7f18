/*
 * Bundles a theme's package, folder name and a map from image type to download URL; the map is
 * stored as given, and getImageUrls returns it.
 */
package com.calbevex.assistivetouch.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

// The files of one theme update: image type to URL
public class ThemeImageSet implements Serializable {
	String packageName;
	String name;
	HashMap<Integer, String> images;

	public ThemeImageSet(String packageName, String name, HashMap<Integer, String> images) {
		this.packageName = packageName;
		this.name = name;
		this.images = images;
	}

	public String getPackageName() {
		return packageName;
	}

	// The theme's folder name
	public String getName() {
		return name;
	}

	public Map<Integer, String> getImageUrls() {
		return images;
	}
}

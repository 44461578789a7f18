// Stand-in for the outside root-tools library: a() is its shared instance, b() asks su whether root access is granted.
package com.a.a;

public final class b_2 {
	private static b_2 instance;

	public static synchronized b_2 a() {
		if (instance == null) {
			instance = new b_2();
		}
		return instance;
	}

	public boolean b() {
		try {
			return Runtime.getRuntime().exec(new String[] { "su", "-c", "id" }).waitFor() == 0;
		} catch (Exception e) {
			return false;
		}
	}
}

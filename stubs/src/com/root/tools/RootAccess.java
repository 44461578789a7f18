// Stand-in for the outside root-tools library: getInstance() is its shared instance, isGranted() asks su whether root access is granted.
package com.root.tools;

public final class RootAccess {
	private static RootAccess instance;

	public static synchronized RootAccess getInstance() {
		if (instance == null) {
			instance = new RootAccess();
		}
		return instance;
	}

	public boolean isGranted() {
		try {
			return Runtime.getRuntime().exec(new String[] { "su", "-c", "id" }).waitFor() == 0;
		} catch (Exception e) {
			return false;
		}
	}
}

/*
 * Extracts zip archives into a directory and copies streams. unzip writes each entry out through
 * copy, and HttpHelper also uses copy to read response bodies.
 */
package com.calbevex.assistivetouch.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class ZipUtil {
	// Extracts every entry of the zip under destDir
	public static void unzip(File zip, String destDir) throws IOException {
		ZipFile zipFile = new ZipFile(zip);
		try {
			Enumeration<? extends ZipEntry> entries = zipFile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				// Entry names are joined under destDir as they stand, so nested names produce
				// matching subfolders.
				File file = new File(destDir, entry.getName());
				if (entry.isDirectory()) {
					file.mkdirs();
					continue;
				}
				// Parent folders are made first because a file entry may come before, or without,
				// its directory entry.
				file.getParentFile().mkdirs();
				InputStream in = zipFile.getInputStream(entry);
				FileOutputStream out = new FileOutputStream(file);
				copy(in, out);
				out.close();
				in.close();
			}
		} finally {
			// The archive is closed even when an entry fails partway.
			zipFile.close();
		}
	}

	// Writes all that is left of in to out; neither is closed
	public static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[4096];
		int read;
		// Reads in 4 KB chunks until end of stream and writes only the bytes actually read each
		// time.
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
	}
}

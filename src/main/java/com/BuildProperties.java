package com;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The system build properties (build.prop), read once from the system partition.
 */
public class BuildProperties {
	private final Properties properties = new Properties();

	/**
	 * Reads build.prop in the system root directory. A missing or unreadable file throws here, so
	 * no half-loaded instance ever exists.
	 */
	private BuildProperties() throws IOException {
		InputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
		try {
			properties.load(in);
		} finally {
			// Runs even when load throws, so the file is always closed.
			in.close();
		}
	}

	/** Throws IOException when the properties file can't be read. */
	public static BuildProperties newInstance() throws IOException {
		return new BuildProperties();
	}

	public String getProperty(String key, String defaultValue) {
		return properties.getProperty(key, defaultValue);
	}
}

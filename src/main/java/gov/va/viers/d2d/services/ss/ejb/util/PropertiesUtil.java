/*
 * Loads configuration from three classpath property files into one static Properties object and
 * keeps a single lazily created instance. instance() builds that instance on its first call while
 * holding the class lock. The constructor replaces configProps with a new set and loads the files
 * in a fixed order. If any file is missing, an exception is thrown before anything is loaded, and
 * _instance stays null so the next instance() call tries again.
 */
package gov.va.viers.d2d.services.ss.ejb.util;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PropertiesUtil {
	private static PropertiesUtil _instance = null;
	public static String port = null;
	/**
	 * Static, so every caller sees the same set; setConfigProps replaces it wholesale.
	 */
	public static Properties configProps = null;
	private static final Logger _log = LoggerFactory.getLogger("gov.va.viers.d2d.services.ss");

	public Properties getConfigProps() {
		_log.info("in get props ");
		return configProps;
	}

	public void setConfigProps(Properties configProps) {
		PropertiesUtil.configProps = configProps;
	}

	protected PropertiesUtil() throws Exception {
		_log.info("Start initializing PropertiesUtil ");
		try {

			configProps = new Properties();
			InputStream inputStream1 = getClass().getClassLoader().getResourceAsStream("ss-ejb-config.properties");
			InputStream inputStream2 = getClass().getClassLoader().getResourceAsStream("ss-retry-errorcodes.properties");
			InputStream inputStream = getClass().getClassLoader().getResourceAsStream("ss-web-config.properties");

			// Try-with-resources closes every non-null stream, including when a missing-file
			// exception is thrown.
			try (inputStream1; inputStream2; inputStream) {
				if (inputStream1 == null) {
					throw new FileNotFoundException("property file 'ss-ejb-config.properties' not found in the classpath");
				} else if (inputStream2 == null) {
					throw new FileNotFoundException(
							"property file 'ss-retry-errorcodes.properties' not found in the classpath");
				} else if (inputStream == null) {
					throw new FileNotFoundException("property file 'ss-web-config.properties' not found in the classpath");
				}

				// Later loads overwrite earlier keys: a key in both ss-ejb-config and
				// ss-web-config ends with the ss-web-config value.
				configProps.load(inputStream1);
				configProps.load(inputStream2);
				configProps.load(inputStream);
			}

			_log.info("End initializing PropertiesUtil ");

		} catch (Exception e) {
			_log.error("Error initializing PropertiesUtil Cause:" + e.getCause());
			throw e;
		}
	}

	/**
	 * The lock keeps concurrent first callers from building two instances.
	 */
	public static synchronized PropertiesUtil instance() throws Exception {

		if (_instance == null) {
			_instance = new PropertiesUtil();
		}
		return _instance;
	}
}

package com.gartafen.common.config;

import java.io.InputStream;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 应用配置: the settings of app-config.properties on the classpath, read once.
 */
public class AppConfig {

	private static final Log logger = LogFactory.getLog(AppConfig.class);

	private static final String CONFIG_FILE = "app-config.properties";

	private static AppConfig instance = null;

	private Properties properties = new Properties();

	public static synchronized AppConfig me() {
		if (instance == null) {
			instance = new AppConfig();
			instance.load();
		}
		return instance;
	}

	private AppConfig() {
	}

	private void load() {
		// A missing or unreadable file leaves every setting at its default.
		try {
			InputStream in = AppConfig.class.getClassLoader().getResourceAsStream(CONFIG_FILE);
			if (in == null) {
				logger.warn("配置文件[" + CONFIG_FILE + "]不存在!");
				return;
			}
			try {
				properties.load(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			logger.error("读取配置文件[" + CONFIG_FILE + "]失败!", e);
		}
	}

	/**
	 * The value of key, or null when it is not set.
	 */
	public String getPropValue(String key) {
		return properties.getProperty(key);
	}

	public String getPropValue(String key, String defaultValue) {
		return properties.getProperty(key, defaultValue);
	}

	/**
	 * "true" in any case is true, any other value false; an unset key gives the default.
	 */
	public boolean getPropValueAsBool(String key, boolean defaultValue) {
		String value = getPropValue(key);
		return value == null ? defaultValue : Boolean.parseBoolean(value.trim());
	}
}

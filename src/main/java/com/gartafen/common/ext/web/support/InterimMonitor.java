/*
 * Keeps the set of blocked controller class names in a properties file and reloads it with log4j's
 * FileWatchdog when the file changes. me() builds the single instance lazily: it resolves the path
 * from "mis.interim.file", defaulting to cs_interim.properties in the user's home directory,
 * creates an empty file if none exists, and starts the watcher. The watcher thread replaces the
 * properties while request threads read them through skipController.
 */
package com.gartafen.common.ext.web.support;

import com.gartafen.common.config.AppConfig;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.log4j.helpers.FileWatchdog;

/**
 * 类功能描述：临时类屏蔽工具类
 * 监控配置文件中的Controller类名，若Controller处于该名单中，则直接返回【super】提示
 */
public class InterimMonitor {

	private static final Log logger = LogFactory
			.getLog(InterimMonitor.class);

	private static InterimMonitor instance = null;

	/**
	 * Volatile, so a Properties object swapped in by the watcher thread is seen by request threads
	 * without locking.
	 */
	private volatile Properties properties = new Properties();
	
	private String fileName = null;
	
	private InnerFileMonitor monitor = null;

	/**
	 * 静态实例
	 */
	public static synchronized InterimMonitor me() {
		if (instance == null) {
			instance = new InterimMonitor();
			// init runs inside the synchronized me(), so the file is created and the watcher
			// started only once.
			instance.init();
		}
		return instance;
	}

	private InterimMonitor() {
	}

	private void init() {
		fileName = AppConfig.me().getPropValue(
				"mis.interim.file",System.getProperty("user.home")+ File.separator+"cs_interim.properties");
		File file = new File(fileName);
		// A failure to create the file is only logged; the watcher is started either way.
		if (!file.exists()) {
			try {
				if(file.createNewFile()){
					logger.debug("创建文件["+fileName+"]成功!");
				}
			} catch (Exception e) {
				logger.error("创建文件["+fileName+"]失败!", e);
			}
		}
		monitor = new InnerFileMonitor(fileName);
		monitor.start();
	}

	public String getFileName(){
		return fileName;
	}

	/**
	 * 检查指定Controller是否需要屏蔽
	 * @param clazz Controller类名全称
	 */
	public boolean skipController(String clazz) {
		// Only keys are checked, so a line "com.x.FooController=" blocks FooController whatever
		// its value.
		return properties.containsKey(clazz);
	}

	private class InnerFileMonitor extends FileWatchdog {
		public InnerFileMonitor(String fileName) {
			super(fileName);
		}
		protected void doOnChange() {
			Reader reader = null;
			// A new list is read and then swapped in, so requests never see it half loaded. If the
			// read fails, nothing is skipped until the next successful reload.
			Properties loaded = new Properties();
			try {
				File file = new File(fileName);
				reader = new FileReader(file);
				loaded.load(reader);
			} catch (Exception e) {
				logger.error("读取Controller类名配置文件["+fileName+"]失败!",e);
			}finally{
				try {
					if(reader!=null){
						reader.close();
					}
				} catch (IOException e) {
					logger.error("关闭配置文件["+fileName+"]失败!",e);
				}
			}
			properties = loaded;
		}
	}
}

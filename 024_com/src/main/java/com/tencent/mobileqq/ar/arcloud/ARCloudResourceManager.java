/*
 * Keeps an in-memory list of AR cloud configurations and manages their files under the root path
 * from ArConfigUtils: config files in ar_cloud_config, feature files in ar_cloud_feature, and
 * model archives and folders in ar_cloud_model, sorted by category. A configuration is identified
 * by the key of its first feature resource, which names its config file and decides matches in
 * addConfig and removeConfig. loadConfigs rebuilds the list from disk. fillResourcePaths sets the
 * paths that deleteResources and deleteExpiredConfigs later read, and deleteExpiredConfigs removes
 * both the files and the list entries of configs whose files are old.
 */
package com.tencent.mobileqq.ar.arcloud;

import com.tencent.mobileqq.ar.ArConfigUtils;
import com.tencent.mobileqq.ar.aidl.ArConfigInfo;
import com.tencent.mobileqq.ar.model.ArResourceInfo;
import com.tencent.mobileqq.ar.model.ModelResource;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public class ARCloudResourceManager {
	/**
	 * Loaded or added configurations; getConfigs returns this same list, so callers see it and
	 * change it directly.
	 */
	private ArrayList configs;
	private String rootPath = "";
	private String configDir = "ar_cloud_config/";
	private String featureDir = "ar_cloud_feature/";
	private String modelDir = "ar_cloud_model/";

	public ARCloudResourceManager() {
		rootPath = ArConfigUtils.getRootPath();
		configs = new ArrayList();
	}

	/**
	 * Replaces the list with the configs read from each file ending in "_config.dat"; files that
	 * fail to load or have no feature resources are left out, and a missing directory leaves the
	 * list empty.
	 */
	public void loadConfigs() {
		configs.clear();
		File configDirFile = new File(getConfigDir());
		if (configDirFile != null) {
			File[] files = configDirFile.listFiles();
			if (files != null) {
				int len = files.length;
				for (int i = 0; i < len; i++) {
					File configFile = files[i];
					if (configFile.getName().endsWith("_config.dat")) {
						ArConfigInfo configInfo = ArConfigInfo.loadConfigFromFile(getConfigDir(), configFile.getName());
						if ((configInfo != null) && (configInfo.featureResources != null) && (configInfo.featureResources.size() > 0)) {
							configs.add(configInfo);
						}
					}
				}
			}
		}
	}

	/**
	 * Age is counted in whole days by integer division, so a file 7.9 days old gives 7 and is
	 * kept; only files at least 8 full days old are deleted.
	 */
	public void deleteExpiredConfigs() {
		long now = System.currentTimeMillis();
		for (int i = 0; i < configs.size(); i++) {
			ArConfigInfo configInfo = (ArConfigInfo) configs.get(i);
			if (configInfo != null) {
				File configFile = new File(getConfigDir(), getConfigFileName(configInfo));
				if (configFile.exists()) {
					int ageDays = (int) ((now - configFile.lastModified()) / 86400000L);
					if (ageDays > 7) {
						configFile.delete();
						// Only the first feature resource and the first model resource of a config
						// are cleaned up, using the paths fillResourcePaths set.
						if ((configInfo.featureResources != null) && (configInfo.featureResources.size() > 0)) {
							File featureFile = new File(((ArResourceInfo) configInfo.featureResources.get(0)).featurePath);
							if (featureFile.exists()) {
								featureFile.delete();
							}
							if ((configInfo.modelResources != null) && (configInfo.modelResources.size() > 0)) {
								File modelZip = new File(((ModelResource) configInfo.modelResources.get(0)).zipPath);
								if (modelZip.exists()) {
									modelZip.delete();
								}
								File modelFolder = new File(((ArResourceInfo) configInfo.featureResources.get(0)).modelDir + ((ModelResource) configInfo.modelResources.get(0)).name + File.separator);
								if ((modelFolder.exists()) && (modelFolder.isDirectory())) {
									int count = 0;
									File[] files = modelFolder.listFiles();
									if (files != null) {
										count = files.length;
										for (int m = 0; m < count; m++) {
											// Only direct children are deleted; a subfolder that
											// still has contents is not removed, and then deleting
											// the model folder fails too.
											files[m].delete();
										}
									}
									modelFolder.delete();
								}
							}
						}
						// Stepping i back after removal makes the next pass look at the entry that
						// moved into slot i.
						configs.remove(i);
						i--;
					}
				}
			}
		}
	}

	public ArrayList getConfigs() {
		return configs;
	}

	/**
	 * rootPath is joined straight to the subfolder name, so it must end with a separator for the
	 * path to be right.
	 */
	public String getConfigDir() {
		return rootPath + configDir;
	}

	/**
	 * Example: a first feature key "abc" gives "abc_config.dat".
	 */
	public String getConfigFileName(ArConfigInfo configInfo) {
		if ((configInfo == null) || (configInfo.featureResources == null) || (configInfo.featureResources.size() == 0)) {
			return "";
		}
		return ((ArResourceInfo) configInfo.featureResources.get(0)).key + "_config.dat";
	}

	/**
	 * Example: root "/r/", category "c" and key "k" give "/r/ar_cloud_feature/c/k_signature.db"
	 * and model dir "/r/ar_cloud_model/c/"; a model "m" in category "c" gets
	 * "/r/ar_cloud_model/c/m_model.zip". Returns true for any non-null config, even one with no
	 * resources.
	 */
	public boolean fillResourcePaths(ArConfigInfo configInfo) {
		if (configInfo == null) {
			return false;
		}
		if ((configInfo.featureResources != null) && (configInfo.featureResources.size() > 0)) {
			for (int i = 0; i < configInfo.featureResources.size(); i++) {
				ArResourceInfo arResourceInfo = (ArResourceInfo) configInfo.featureResources.get(i);
				arResourceInfo.featurePath = (rootPath + featureDir + arResourceInfo.category + File.separator + arResourceInfo.key + "_signature.db");
				arResourceInfo.modelDir = (rootPath + modelDir + arResourceInfo.category + File.separator);
			}
		}
		if ((configInfo.modelResources != null) && (configInfo.modelResources.size() > 0)) {
			Iterator iterator = configInfo.modelResources.iterator();
			while (iterator.hasNext()) {
				ModelResource modelResource = (ModelResource) iterator.next();
				modelResource.zipPath = (rootPath + modelDir + modelResource.category + File.separator + modelResource.name + "_model.zip");
			}
		}
		return true;
	}

	public boolean saveConfig(ArConfigInfo configInfo) {
		if (configInfo == null) {
			return false;
		}
		return configInfo.saveArConfigToFile(configInfo, getConfigDir(), getConfigFileName(configInfo));
	}

	/**
	 * Adds the config unless one already in the list shares its first feature key; a config
	 * without feature resources never matches, so it is always added.
	 */
	public void addConfig(ArConfigInfo configInfo) {
		if (configInfo != null) {
			int i = 0;
			while (i < configs.size()) {
				if ((configInfo.featureResources != null) && (configInfo.featureResources.size() > 0) && (((ArConfigInfo) configs.get(i)).featureResources != null) && (((ArConfigInfo) configs.get(i)).featureResources.size() > 0) && (((ArResourceInfo) configInfo.featureResources.get(0)).key.equals(((ArResourceInfo) ((ArConfigInfo) configs.get(i)).featureResources.get(0)).key)))
					return;
				i++;
			}
			configs.add(configInfo);
		}
	}

	/**
	 * Removes only the first config with the same first feature key.
	 */
	public void removeConfig(ArConfigInfo configInfo) {
		if (configInfo != null) {
			int i = 0;
			while (i < configs.size()) {
				if ((configInfo.featureResources != null) && (configInfo.featureResources.size() > 0) && (((ArConfigInfo) configs.get(i)).featureResources != null) && (((ArConfigInfo) configs.get(i)).featureResources.size() > 0) && (((ArResourceInfo) configInfo.featureResources.get(0)).key.equals(((ArResourceInfo) ((ArConfigInfo) configs.get(i)).featureResources.get(0)).key))) {
					configs.remove(i);
					return;
				}
				i++;
			}
		}
	}

	/**
	 * Deletes only the config file; the list entry and the resource files stay.
	 */
	public void deleteConfigFile(ArConfigInfo configInfo) {
		if (configInfo != null) {
			File configFile = new File(getConfigDir(), getConfigFileName(configInfo));
			if (configFile.exists()) {
				configFile.delete();
			}
		}
	}

	public void deleteResources(ArConfigInfo configInfo) {
		if ((configInfo == null) || (configInfo.featureResources == null) || (configInfo.featureResources.size() <= 0)) {
			return;
		}
		File featureFile = new File(((ArResourceInfo) configInfo.featureResources.get(0)).featurePath);
		if (featureFile.exists()) {
			featureFile.delete();
		}
		if ((configInfo.modelResources != null) && (configInfo.modelResources.size() > 0)) {
			File modelZip = new File(((ModelResource) configInfo.modelResources.get(0)).zipPath);
			if (modelZip.exists()) {
				modelZip.delete();
			}
			// The folder path joins the first feature's modelDir, built from the feature's
			// category, with the model name, while zipPath is built from the model's own category.
			File modelFolder = new File(((ArResourceInfo) configInfo.featureResources.get(0)).modelDir + ((ModelResource) configInfo.modelResources.get(0)).name + File.separator);
			if ((modelFolder.exists()) && (modelFolder.isDirectory())) {
				File[] files = modelFolder.listFiles();
				if (files != null) {
					int count = files.length;
					for (int k = 0; k < count; k++) {
						files[k].delete();
					}
				}
				modelFolder.delete();
			}
		}
	}
}

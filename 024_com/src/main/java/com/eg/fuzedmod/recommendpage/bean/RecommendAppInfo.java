/*
 * Serializable record for one recommended app. It holds descriptive strings as received, plus a
 * download status and an install status. The constructor creates both statuses in their default
 * states: no download and not installed. The list adapter reads both statuses to choose which
 * action control a row shows.
 */
package com.eg.fuzedmod.recommendpage.bean;

import com.eg.fuzedmod.recommendpage.download.bean.DownloadStatus;
import com.eg.fuzedmod.recommendpage.helper.InstallApkHelper;

import java.io.Serializable;

public class RecommendAppInfo implements Serializable {

    public String name;

    public String app_id;

    public String os_version;

    public String version_code;

    public String category;

    public String version_name;

    public String apk_md5;

    public String rsa_md5;

    public String logo_url;

    public String download_url;

    public String target_path;

    public String size;

    public DownloadStatus download_status;

    public InstallApkHelper.InstallStatus install_status;

    /**
     * Creating both status objects here lets binders read status fields without null checks.
     */
    public RecommendAppInfo() {
        download_status = new DownloadStatus();
        install_status = new InstallApkHelper.InstallStatus();
    }

    @Override
    public String toString() {
        // Includes every string field and the download status, but leaves out the install status.
        return "RecommendAppInfo{" +
                "name='" + name + '\'' +
                ", app_id='" + app_id + '\'' +
                ", os_version='" + os_version + '\'' +
                ", version_code='" + version_code + '\'' +
                ", category='" + category + '\'' +
                ", version_name='" + version_name + '\'' +
                ", apk_md5='" + apk_md5 + '\'' +
                ", rsa_md5='" + rsa_md5 + '\'' +
                ", logo_url='" + logo_url + '\'' +
                ", download_url='" + download_url + '\'' +
                ", target_path='" + target_path + '\'' +
                ", size='" + size + '\'' +
                ", download_status=" + download_status +
                '}';
    }

    /**
     * Two records are equal when app id, target path, download URL, size, name and logo URL all
     * match. Versions, checksums, category and both statuses are ignored, so a record whose
     * download has advanced still equals its earlier copy.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (obj instanceof RecommendAppInfo) {
            RecommendAppInfo info = (RecommendAppInfo) obj;
            return this.app_id.equals(info.app_id)
                    && this.target_path.equals(info.target_path)
                    && this.download_url.equals(info.download_url)
                    && this.size.equals(info.size)
                    && this.name.equals(info.name)
                    && this.logo_url.equals(info.logo_url);
        }

        return false;
    }
}

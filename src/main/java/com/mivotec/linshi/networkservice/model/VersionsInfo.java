/*
 * Carries the result of a version check: a version code, a version name, a url and a load flag.
 * Every field, including the version code, is a String, so comparing versions numerically requires
 * the caller to parse them first.
 */
package com.mivotec.linshi.networkservice.model;

/**
 * 版本检测信息
 */
public class VersionsInfo {

    private String versionCode;
    private String version;
    private String url;
    private String load_flag;

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLoad_flag() {
        return load_flag;
    }

    public void setLoad_flag(String load_flag) {
        this.load_flag = load_flag;
    }

}

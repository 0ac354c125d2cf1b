/*
 * A plain holder for one catalogue entry's logo, app name and link, filled through setters; the
 * app name has no getter here.
 */
package com.personal.reliable.apps.applock.pstr.utils;

/**
 * An entry of the more-apps catalogue.
 */
public class AppInfo {
    private String logo;
    private String appName;
    private String linkPath;

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getLinkPath() {
        return linkPath;
    }

    public void setLinkPath(String linkPath) {
        this.linkPath = linkPath;
    }
}

/*
 * Holds one promoted app's entry: its name, icon server location, local icon path, store location
 * and a version number. It implements Serializable, so entries can go through Java serialization,
 * and it has plain getters and setters with no checks on any value.
 */
package com.cyletia.love.photo.frames.exit;

import java.io.Serializable;

public class AdsData implements Serializable {
    private String appName;
    private String appIconServerLink;
    private String phonePathForAppIcon;
    private String appPlayStoreLink;
    private int versionNumber;

    /**
     * Copies fields from the argument, not from this, into a new entry; strings are shared by
     * reference, which is harmless because they are immutable, and a null argument throws
     * NullPointerException. This method overloads Object.clone() rather than overriding it.
     */
    public AdsData clone(AdsData adsData){
        AdsData clone=new AdsData();
        clone.setAppName(adsData.appName);
        clone.setAppIconServerLink(adsData.appIconServerLink);
        clone.setAppPlayStoreLink(adsData.appPlayStoreLink);
        clone.setPhonePathForAppIcon(adsData.phonePathForAppIcon);
        clone.setVersionNumber(adsData.versionNumber);

        return clone;

    }



    public String getAppIconServerLink() {
        return appIconServerLink;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppPlayStoreLink() {
        return appPlayStoreLink;
    }

    public String getPhonePathForAppIcon() {
        return phonePathForAppIcon;
    }

    public int getVersionNumber() {
        return versionNumber;
    }



    public void setAppIconServerLink(String appIconServerLink) {
        this.appIconServerLink = appIconServerLink;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppPlayStoreLink(String appPlayStoreLink) {
        this.appPlayStoreLink = appPlayStoreLink;
    }

    public void setPhonePathForAppIcon(String phonePathForAppIcon) {
        this.phonePathForAppIcon = phonePathForAppIcon;
    }

    public void setVersionNumber(int versionNumber) {
        this.versionNumber = versionNumber;
    }
}

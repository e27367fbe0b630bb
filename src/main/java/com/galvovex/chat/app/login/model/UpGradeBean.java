/*
 * Carries one set of upgrade details as ten private fields, each read and written only through its
 * own getter and setter pair with no checks or conversion, so any value, including a null string,
 * is stored as given. It implements Serializable so an instance can be passed or persisted whole,
 * and toString renders every field on a single line.
 */
package com.galvovex.chat.app.login.model;

import java.io.Serializable;

/*
  @ClassName: UpGradeBean
  @Description: 升级信息
 */
public class UpGradeBean implements Serializable {

    /**
     * String fields stay null and int fields stay 0 until their setter runs, and toString prints
     * those defaults as null and 0.
     */
    private String appversionId;
    private int del;
    private int forceUpgrade;
    private int num;
    private String platform;
    private String remark;
    private int supportEncode;
    private int type;
    private String upgradeUrl;
    private String versionCode;

    public String getAppversionId() {
        return appversionId;
    }

    public void setAppversionId(String appversionId) {
        this.appversionId = appversionId;
    }

    public int getDel() {
        return del;
    }

    public void setDel(int del) {
        this.del = del;
    }

    public int getForceUpgrade() {
        return forceUpgrade;
    }

    public void setForceUpgrade(int forceUpgrade) {
        this.forceUpgrade = forceUpgrade;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getSupportEncode() {
        return supportEncode;
    }

    public void setSupportEncode(int supportEncode) {
        this.supportEncode = supportEncode;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUpgradeUrl() {
        return upgradeUrl;
    }

    public void setUpgradeUrl(String upgradeUrl) {
        this.upgradeUrl = upgradeUrl;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    /**
     * String fields are wrapped in single quotes and ints are printed bare, so an unset platform
     * shows as platform='null' while an unset type shows as type=0.
     */
    @Override
    public String toString() {
        return "UpGradeBean{" +
                "appversionId='" + appversionId + '\'' +
                ", del=" + del +
                ", forceUpgrade=" + forceUpgrade +
                ", num=" + num +
                ", platform='" + platform + '\'' +
                ", remark='" + remark + '\'' +
                ", supportEncode=" + supportEncode +
                ", type=" + type +
                ", upgradeUrl='" + upgradeUrl + '\'' +
                ", versionCode='" + versionCode + '\'' +
                '}';
    }
}

package com.norvarel.framework.update.update.model;

/**
 * One release offered by the update server (the "data" of its answer).
 */
public class UpdateDataItem {

    /** the release task's id */
    public int id;
    /**
     * The shown fields are filled by Gson by name from the answer's "data".
     */
    public String title;
    public String version;
    /** the package size as shown to the user, e.g. "12.6M" */
    public String size;
    public String desc;
    /** 1: the upgrade can't be declined */
    public int force;
    /** 1: download on Wi-Fi only */
    public int wifi;
    /** how an automatic check presents it: 1 mark only, 2 dialog, 3 dialog and mark */
    public int displayMode;
    /**
     * UpdateManager sends its own setSmallVersion value, not this field.
     */
    public String smallVersion;
    /** the package's download url */
    public String url;
    /**
     * Empty disables both the reuse test and the download check.
     */
    public String md5;
}

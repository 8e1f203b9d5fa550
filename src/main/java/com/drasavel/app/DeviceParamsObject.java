/*
 * JSON body describing one device's push registration. Each field is bound by @Key to its
 * snake_case name so GenericJson can write and parse it, and the OS name defaults to Android.
 */
package com.drasavel.app;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

public class DeviceParamsObject extends GenericJson {
    @Key("uid")
    private Integer userID;
    @Key("device_token")
    private String deviceToken;
    @Key("device_os")
    private String deviceOS = "Android";
    @Key("device_os_version")
    private String deviceOSVer;
    @Key("app_version")
    private String appVersion;
    @Key("status")
    private Integer status;
    @Key("device_name")
    private String deviceName;

    public DeviceParamsObject() {
    }

    /**
     * Fills only the values known on the device. The uid, token and status stay null here.
     */
    public DeviceParamsObject(String model, String osVersion, String appVersion) {
        this.deviceName = model;
        this.deviceOSVer = osVersion;
        this.appVersion = appVersion;
    }

    public Integer getStatus() {
        return status;
    }

    public String getDeviceToken() {
        return deviceToken;
    }
}

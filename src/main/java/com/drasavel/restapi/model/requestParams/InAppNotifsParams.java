package com.drasavel.restapi.model.requestParams;

import com.google.api.client.util.GenericData;
import com.google.api.client.util.Key;

/**
 * The query of GET in_app_notifications: which app asks (platform, language, app and OS versions), so the server
 * answers with the notifications meant for it.
 */
public class InAppNotifsParams extends GenericData {

    /**
     * Each field is null until its setter runs, so only the values given form the query.
     */
    @Key("platform")
    private String platform;

    @Key("language")
    private String language;

    @Key("app_version")
    private String appVersion;

    @Key("os_version")
    private String osVersion;

    /**
     * Each setter returns this so the calls can be chained.
     */
    public InAppNotifsParams platform(String platform) {
        this.platform = platform;
        return this;
    }

    public InAppNotifsParams language(String language) {
        this.language = language;
        return this;
    }

    public InAppNotifsParams appVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    public InAppNotifsParams osVersion(String osVersion) {
        this.osVersion = osVersion;
        return this;
    }
}

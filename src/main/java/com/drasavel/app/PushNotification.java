/*
 * Calls the server's alert/device/{device_token} endpoint to read, create, update and remove a
 * device's push registration. Each method first copies the given id into the device_token key of
 * this GenericData and then passes the object itself along with the path template, whose
 * placeholder has the same name. Because the id lives in a field, each call on a shared instance
 * overwrites the previous value. GET and POST parse the JSON reply into a DeviceParamsObject with
 * parseAndClose, while PUT and DELETE ignore the reply.
 */
package com.drasavel.app;

import com.google.api.client.http.HttpMethods;
import com.google.api.client.http.HttpResponse;
import com.google.api.client.util.GenericData;
import com.google.api.client.util.Key;
import com.drasavel.restapi.legacy.services.ApiClientService;

import java.io.IOException;

public class PushNotification extends GenericData {

    /**
     * Carries out every HTTP call here and supplies the JSON parser used for the replies.
     */
    private ApiClientService apiClientService;

    @Key("device_token")
    private String deviceToken;

    public PushNotification(ApiClientService apiClientService) {
        this.apiClientService = apiClientService;
    }

    public DeviceParamsObject getDeviceParams(String deviceID) throws IOException {
        deviceToken = deviceID;
        HttpResponse httpResponse = apiClientService.execute(HttpMethods.GET,
                "alert/device/{device_token}",
                this );
        return apiClientService.jsonParser.parseAndClose(httpResponse.getContent(), httpResponse.getContentCharset(), DeviceParamsObject.class);
    }

    public DeviceParamsObject postDeviceParams(String deviceID, DeviceParamsObject paramsObject) throws IOException {
        deviceToken = deviceID;
        HttpResponse httpResponse = apiClientService.execute(HttpMethods.POST,
                "alert/device/{device_token}",
                this ,
                paramsObject);
        return apiClientService.jsonParser.parseAndClose(httpResponse.getContent(), httpResponse.getContentCharset(), DeviceParamsObject.class);
    }

    public void putDeviceParams(String deviceID, DeviceParamsObject paramsObject) throws IOException {
        deviceToken = deviceID;
        apiClientService.execute(HttpMethods.PUT,
                "alert/device/{device_token}",
                this ,
                paramsObject);
    }

    public void deleteDeviceParams(String deviceID) throws IOException {
        deviceToken = deviceID;
        apiClientService.execute(HttpMethods.DELETE,
                "alert/device/{device_token}",
                this );
    }

}

package com.drasavel.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Push notification devices: the app registers this device's push token for the signed-in user
 * ({@code alert/device/{token}}), and the data's "push_devices" list keeps them, one entry a token
 * ({uid, device_token, device_os, device_os_version, app_version, status, device_name}). A token is the
 * user's who registered it last; only that user reads, changes or removes it.
 */
final class PushRoutes {

    private static final String[] FIELDS = {"device_os", "device_os_version", "app_version", "device_name"};

    private PushRoutes() {
    }

    static void install(StubServer server) {
        String path = "/v1/alert/device/([^/]+)";
        // GET → the device's registration.
        server.get(path, true, call -> {
            JsonObject device = own(server, call);
            return device == null ? StubServer.Reply.error(404, "No such device") : StubServer.Reply.json(200, device);
        });
        // POST with the device's fields → registers the token for the caller (status 1: active), replacing any
        // earlier registration of the same token.
        server.post(path, true, call -> {
            JsonObject old = server.find("push_devices", "device_token", call.path.group(1));
            if (old != null) {
                server.list("push_devices").remove(old);
            }
            JsonObject device = new JsonObject();
            device.add("uid", call.user.get("id"));
            device.addProperty("device_token", call.path.group(1));
            copy(JsonParser.parseString(call.body).getAsJsonObject(), device);
            device.addProperty("status", 1);
            server.list("push_devices").add(device);
            return StubServer.Reply.json(201, device);
        });
        // PUT with changed fields (and status) → the updated registration.
        server.route("PUT", path, true, call -> {
            JsonObject device = own(server, call);
            if (device == null) {
                return StubServer.Reply.error(404, "No such device");
            }
            JsonObject changes = JsonParser.parseString(call.body).getAsJsonObject();
            copy(changes, device);
            if (changes.has("status") && !changes.get("status").isJsonNull()) {
                device.add("status", changes.get("status"));
            }
            return StubServer.Reply.json(200, device);
        });
        // DELETE → the token no longer gets notifications.
        server.route("DELETE", path, true, call -> {
            JsonObject device = own(server, call);
            if (device == null) {
                return StubServer.Reply.error(404, "No such device");
            }
            server.list("push_devices").remove(device);
            return new StubServer.Reply(204, "", "application/json");
        });
    }

    /** The called token's registration when the caller made it, else null. */
    private static JsonObject own(StubServer server, StubServer.Call call) {
        JsonObject device = server.find("push_devices", "device_token", call.path.group(1));
        return device != null && device.get("uid").equals(call.user.get("id")) ? device : null;
    }

    private static void copy(JsonObject from, JsonObject to) {
        for (String field : FIELDS) {
            JsonElement value = from.get(field);
            if (value != null && !value.isJsonNull()) {
                to.add(field, value);
            }
        }
    }
}

package com.drasavel.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Annotation assignments (the "annotation_assignments" list: a section's assignment whose PDF students mark up)
 * under the v2 API, the signed URLs of each student's annotation file (XFDF), and file uploads.
 *
 * Each student starts the assignment (START), then saves a draft through the signed PUT URL and reads it back
 * through the signed GET URL; the URLs carry an expiry and a signature and answer 403 once stale. FINISH submits an
 * uploaded file with the draft; RESTORE (once something was submitted) makes the last submission the draft again.
 */
final class SubmissionRoutes {

    private static final String ASSIGNMENT = "/v2/sections/(\\d+)/assignments/(\\d+)";

    private static final AtomicLong uploadIds = new AtomicLong(9000);

    private SubmissionRoutes() {
    }

    static void install(StubServer server) {
        // GET /v2/sections/{s}/assignments/{a} → the assignment with the actions the user may take and links.
        server.get(ASSIGNMENT, true, call -> {
            JsonObject assignment = assignment(server, call.path.group(1), call.path.group(2));
            if (assignment == null) {
                return StubServer.Reply.error(404, "Not found");
            }
            if (!LinkRoutes.inSection(server.find("sections", "id", call.path.group(1)), call.user)) {
                return StubServer.Reply.error(403, "Forbidden");
            }
            return StubServer.Reply.json(200, shown(server, assignment, call.user));
        });

        // POST …/start (body "{}") → the assignment, started for the user.
        server.post(ASSIGNMENT + "/start", true, call -> {
            JsonObject assignment = assignment(server, call.path.group(1), call.path.group(2));
            if (assignment == null) {
                return StubServer.Reply.error(404, "Not found");
            }
            state(server, assignment, call.user).addProperty("started", true);
            return StubServer.Reply.json(200, shown(server, assignment, call.user));
        });

        // GET …/annotation-actions → signed GET and PUT URLs of the user's annotation file, and their max age.
        server.get(ASSIGNMENT + "/annotation-actions", true, call -> {
            JsonObject assignment = assignment(server, call.path.group(1), call.path.group(2));
            if (assignment == null) {
                return StubServer.Reply.error(404, "Not found");
            }
            int maxAge = assignment.get("signed_url_max_age").getAsInt();
            String url = signedUrl(server, assignment, call.user, maxAge);
            JsonArray actions = new JsonArray();
            actions.add(action("GET", "annotations:read", url));
            actions.add(action("PUT", "annotations:write", url));
            JsonObject cache = new JsonObject();
            cache.addProperty("max_age", maxAge);
            JsonObject body = new JsonObject();
            body.add("@actions", actions);
            body.add("@cache", cache);
            return StubServer.Reply.json(200, body);
        });

        // GET|PUT /signed/annotations/{s}/{a}/{user}?expires=…&signature=… → the draft XFDF / saves it.
        StubServer.Handler signed = call -> {
            JsonObject assignment = assignment(server, call.path.group(1), call.path.group(2));
            String expires = call.query.get("expires");
            if (assignment == null || expires == null || !signature(server, call.path.group(1), call.path.group(2),
                    call.path.group(3), expires).equals(call.query.get("signature"))
                    || Long.parseLong(expires) < System.currentTimeMillis() / 1000) {
                return StubServer.Reply.error(403, "Forbidden");
            }
            JsonObject state = state(server, call.path.group(1) + "/" + call.path.group(2) + "/" + call.path.group(3));
            if (call.method.equals("PUT")) {
                state.addProperty("draft", call.body);
                return new StubServer.Reply(200, "", "text/plain");
            }
            return state.has("draft") ? new StubServer.Reply(200, state.get("draft").getAsString(), "application/xml")
                    : StubServer.Reply.error(404, "No annotations yet");
        };
        server.get("/signed/annotations/(\\d+)/(\\d+)/(\\d+)", false, signed);
        server.route("PUT", "/signed/annotations/(\\d+)/(\\d+)/(\\d+)", false, signed);

        // POST …/restore → the user's last submission becomes the draft again.
        server.post(ASSIGNMENT + "/restore", true, call -> {
            JsonObject assignment = assignment(server, call.path.group(1), call.path.group(2));
            if (assignment == null) {
                return StubServer.Reply.error(404, "Not found");
            }
            JsonObject state = state(server, assignment, call.user);
            if (!state.has("submitted")) {
                return StubServer.Reply.error(409, "Nothing submitted");
            }
            state.add("draft", state.get("submitted"));
            return new StubServer.Reply(200, "", "text/plain");
        });

        // POST …/finish {fileId, fileType} → the uploaded file and the draft become the user's submission.
        server.post(ASSIGNMENT + "/finish", true, call -> {
            JsonObject assignment = assignment(server, call.path.group(1), call.path.group(2));
            if (assignment == null) {
                return StubServer.Reply.error(404, "Not found");
            }
            JsonObject request = JsonParser.parseString(call.body).getAsJsonObject();
            JsonObject file = held(server, "uploads").getAsJsonObject(request.get("fileId").getAsString());
            if (file == null || !file.has("content")) {
                return StubServer.Reply.error(400, "No such uploaded file");
            }
            JsonObject state = state(server, assignment, call.user);
            state.addProperty("submitted", state.has("draft") ? state.get("draft").getAsString() : "");
            state.addProperty("submitted_file", file.get("id").getAsLong());
            state.addProperty("submitted_type", request.get("fileType").getAsString());
            return StubServer.Reply.json(200, shown(server, assignment, call.user));
        });

        // POST /v1/upload {filename, filesize, md5_checksum} → {id, upload_location} where to PUT the bytes.
        server.post("/v1/upload", true, call -> {
            JsonObject request = JsonParser.parseString(call.body).getAsJsonObject();
            long id = uploadIds.incrementAndGet();
            JsonObject file = request.deepCopy();
            file.addProperty("id", id);
            file.addProperty("uid", call.user.get("id").getAsLong());
            held(server, "uploads").add(String.valueOf(id), file);
            JsonObject body = new JsonObject();
            body.addProperty("id", id);
            body.add("filename", request.get("filename"));
            body.addProperty("upload_location", "http://" + server.host() + "/v1/upload/" + id);
            return StubServer.Reply.json(200, body);
        });

        // PUT /v1/upload/{id} → stores the bytes if their size and MD5 match what was announced.
        server.route("PUT", "/v1/upload/(\\d+)", true, call -> {
            JsonObject file = held(server, "uploads").getAsJsonObject(call.path.group(1));
            if (file == null || file.get("uid").getAsLong() != call.user.get("id").getAsLong()) {
                return StubServer.Reply.error(404, "No such upload");
            }
            byte[] bytes = call.body.getBytes(StandardCharsets.UTF_8);
            if (bytes.length != file.get("filesize").getAsLong() || !md5(bytes).equals(file.get("md5_checksum").getAsString())) {
                return StubServer.Reply.error(400, "Size or checksum mismatch");
            }
            file.addProperty("content", call.body);
            return new StubServer.Reply(200, "", "text/plain");
        });
    }

    private static JsonObject assignment(StubServer server, String section, String id) {
        for (JsonElement element : server.list("annotation_assignments")) {
            JsonObject assignment = element.getAsJsonObject();
            if (assignment.get("section_id").getAsString().equals(section)
                    && assignment.get("assignment_id").getAsString().equals(id)) {
                return assignment;
            }
        }
        return null;
    }

    private static JsonObject state(StubServer server, JsonObject assignment, JsonObject user) {
        return state(server, assignment.get("section_id").getAsString() + "/"
                + assignment.get("assignment_id").getAsString() + "/" + user.get("id").getAsString());
    }

    /** Per student ("section/assignment/user"): started, the draft XFDF, the submission (in memory only). */
    private static synchronized JsonObject state(StubServer server, String key) {
        JsonObject all = held(server, "annotation_progress");
        if (!all.has(key)) {
            all.add(key, new JsonObject());
        }
        return all.getAsJsonObject(key);
    }

    /** A map the server holds in memory with its data (uploads, progress). */
    static synchronized JsonObject held(StubServer server, String name) {
        if (!server.data.has(name)) {
            server.data.add(name, new JsonObject());
        }
        return server.data.getAsJsonObject(name);
    }

    /** The assignment as the user sees it: START until started, then FINISH; RESTORE once something is submitted. */
    private static JsonObject shown(StubServer server, JsonObject assignment, JsonObject user) {
        String base = "http://" + server.host() + "/v2/sections/" + assignment.get("section_id").getAsString()
                + "/assignments/" + assignment.get("assignment_id").getAsString();
        JsonObject state = state(server, assignment, user);
        JsonArray actions = new JsonArray();
        if (!state.has("started")) {
            actions.add(action("POST", "assignment:startAssignment", base + "/start"));
        } else {
            actions.add(action("POST", "assignment:finishAssignment", base + "/finish"));
        }
        if (state.has("submitted")) {
            actions.add(action("POST", "assignment:restoreAssignment", base + "/restore"));
        }
        JsonArray revisions = new JsonArray();
        if (state.has("draft")) {
            revisions.add(revision(1, user, true));
        }
        if (state.has("submitted")) {
            revisions.add(revision(2, user, false));
        }
        JsonObject submissions = new JsonObject();
        submissions.add("revisions", revisions);
        JsonObject actionsLink = new JsonObject();
        actionsLink.addProperty("@id", base + "/annotation-actions");
        JsonObject links = new JsonObject();
        links.add("annotationAssignmentActions", actionsLink);
        JsonObject body = new JsonObject();
        body.addProperty("@id", base);
        body.add("title", assignment.get("title"));
        body.addProperty("featuredImage", "http://" + server.host() + assignment.get("featured_image").getAsString());
        body.add("@actions", actions);
        body.add("@links", links);
        body.add("submissions", submissions);
        return body;
    }

    private static JsonObject revision(long id, JsonObject user, boolean draft) {
        JsonObject revision = new JsonObject();
        revision.addProperty("revisionId", id);
        revision.add("userId", user.get("id"));
        revision.addProperty("isDraft", draft);
        return revision;
    }

    private static JsonObject action(String method, String type, String href) {
        JsonObject action = new JsonObject();
        action.addProperty("@method", method);
        JsonArray types = new JsonArray();
        types.add(type);
        action.add("@type", types);
        action.addProperty("@href", href);
        return action;
    }

    private static String signedUrl(StubServer server, JsonObject assignment, JsonObject user, int maxAge) throws Exception {
        String section = assignment.get("section_id").getAsString();
        String id = assignment.get("assignment_id").getAsString();
        String expires = String.valueOf(System.currentTimeMillis() / 1000 + maxAge);
        return "http://" + server.host() + "/signed/annotations/" + section + "/" + id + "/" + user.get("id").getAsString()
                + "?expires=" + expires + "&signature=" + signature(server, section, id, user.get("id").getAsString(), expires);
    }

    private static String signature(StubServer server, String section, String id, String user, String expires) throws Exception {
        return md5((server.data.getAsJsonObject("consumer").get("secret").getAsString() + "/" + section + "/" + id + "/"
                + user + "/" + expires).getBytes(StandardCharsets.UTF_8));
    }

    static String md5(byte[] bytes) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}

package com.brasario.px.mobile;

import android.text.TextUtils;

import com.brasario.px.mobile.internal.InternalUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports SDK errors to the server
 */
class ErrorReporter {

    //region private class variables

    private EngagementApi logStore;
    private JSONObject mobileContext;
    private String apiKey;
    private ExecutorService executorService;
    private boolean enabled = false;


    // Error types already sent, so each type is reported only once.
    //
    private final Set<ErrorCategory> sentMessageErrors = new HashSet<>(ErrorCategory.values().length);
    /**
     * Exceptions are tracked apart from messages, so one category can be sent once through each
     * path.
     */
    private final Set<ErrorCategory> sentExceptionErrors = new HashSet<>(ErrorCategory.values().length);

    // Error Logging configuration items from remote config
    private boolean loggingEnabled = true;     // quick kill switch, defaults to true
    private boolean serverLogEnabled = true;   // Logging enablement configuration from remote config. Defaults to true
    /**
     * Percentage of reports kept, 0 to 100. Only remote config changes it.
     */
    private int samplingProbability = 50;
    private String serverLogUrl = null;
    private String adminConsoleUrl = null;

    // Errors
    enum ErrorCategory {
        ENGAGEMENT_MISSING_ELEMENT,
        FILE_SYSTEM_ERROR,
        INVALID_REQUIRED_PARAM,
        NETWORK_ERROR,
        GENERAL_ERROR
    }

    /**
     * Analytics api tracking events
     */
    enum EventType {

        SESSION_INITIALIZED,

        IDENTIFY,

        CUSTOM,

        SCREEN
    }

    //endregion

    /**
     * This method initializes the ErrorReporter for reporting SDK errors to the server
     *
     * @param apiKey - api key of the product - required
     * @param es     - executor service - required
     * @param dc     - mobile/device context info - required
     * @param api    - network api calls
     * @param s      - sampler
     */
    void initialize(String apiKey, ExecutorService es, DeviceContext dc, EngagementApi api, Sampler s) {

        // Any failure, including a null device context, leaves the reporter disabled. A url
        // already set by remote config is kept; otherwise the default path is used.
        try {
            if(dc != null) {
                this.apiKey = apiKey;
                this.executorService = es;
                this.mobileContext = dc.toJsonObject();
                this.logStore = api;
                this.serverLogUrl = this.serverLogUrl == null ?  "/rte/v1/error/log" : this.serverLogUrl;

                this.sampler = s == null ? new RandomSampler() : s;
                enabled = true;
            } else {
                throw new RuntimeException("Need context");
            }
        }
        catch(Throwable ignored) {
            enabled = false;
        }
    }

    /**
     * This method sends the log message to the server
     *
     * @param es     - executor service
     * @param api    - to make the server call
     * @param dc     - mobile/device context info
     * @param apiKey - api key of the product - required.
     * @param message - message to log.
     */
    void logMessageToServer(ExecutorService es, EngagementApi api, DeviceContext dc, String apiKey, String message) {

        // Uses only its arguments. It skips the kill switch, the enabled flag, sampling and the
        // once-per-category rule. Any failure, such as a null device context, is dropped.
        try {

            if (!TextUtils.isEmpty(message)) {

                JSONObject json = new JSONObject();

                json.put("message", message);
                json.put("apiKey", apiKey);
                json.put("mobileContext", dc.toJsonObject());
                writeServerLog(es, api, "/rte/v1/error/log", json);
            }
        }
        catch(Throwable ignored) {
            // irrecoverable
        }
    }

    /**
     * This method submits the SDK exception to executor service for logging.
     */
    private void logException(ErrorCategory errType,
                              Throwable ex, String flowType, String errName, JSONObject errData,
                              String aptrinsicId) {

        // Apply the quick kill switch
        //
        if(!(loggingEnabled && serverLogEnabled)) {
            return;
        }

        // Without an admin console url the exception is reported as a plain message
        //
        if(TextUtils.isEmpty(adminConsoleUrl) && ex != null) {
            // This goes through the message dedupe set, not the exception set.
            logMessage(errType, ex.getMessage());
            return;
        }

        try {
            // Each category is sent at most once per instance. It is marked once the task is
            // submitted, even if the request later fails.
            if (enabled && !TextUtils.isEmpty(flowType) &&
                    !TextUtils.isEmpty(errName) && errData != null &&
                    !sentExceptionErrors.contains(errType) &&
                    sampler.isSampled(samplingProbability)) {

                JSONObject json = new JSONObject();
                if(!TextUtils.isEmpty(aptrinsicId)) json.put("aptrinsicId", aptrinsicId);
                json.put("flowType", flowType);
                json.put("mobileContext", mobileContext);
                json.put("errorType", errType);
                json.put("exceptionDetails", ex);
                json.put(errName, errData);
                writeServerLog(executorService, logStore, adminConsoleUrl, json);
                sentExceptionErrors.add(errType);
            }
        }
        catch(Throwable ignored) {
        }

       //  Nothing else we can do here.
    }

    /**
     * This method logs the message to the server
     */
    void logMessage(ErrorCategory errType, String message) {

        // Apply the quick kill switch
        //
        if(!(loggingEnabled && serverLogEnabled && enabled)) {
            return;
        }

        try {
            // A category is marked only when it was submitted, so a report dropped by sampling can
            // still be sent later.
            if (!TextUtils.isEmpty(message) && sampler.isSampled(samplingProbability)) {

                JSONObject json = new JSONObject();
                json.put("message", message);
                json.put("apiKey", this.apiKey);
                json.put("mobileContext", mobileContext);
                if(!sentMessageErrors.contains(errType)) {
                    writeServerLog(executorService, logStore, serverLogUrl, json);
                    sentMessageErrors.add(errType);
                }
            }
        }catch (Throwable ignored) {
            // Nothing else we can do here.
        }
    }

    /**
     * This method logs the tracking exception to the server
     */
    void logTrackingError(ErrorCategory errType,
                          Throwable ex,
                          EventType event,
                          String paramName,
                          String aptrinsicId) {

        // An empty paramName reports nothing.
        if(!enabled) return;

        if(!TextUtils.isEmpty(paramName)) {
            try {
                JSONObject json = new JSONObject();
                json.put("eventType", event);
                json.put("paramName", paramName);
                logException(errType, ex, "TRACKING", "analyticsErrorData", json, aptrinsicId);
            }
            catch(JSONException ignored) {
                // Nothing else we can do here.
            }
        }
    }

    /**
     * This method writes errLog to executor service
     **/
    private void writeServerLog(ExecutorService es, final EngagementApi api, final String url, final JSONObject json) {

        // A null or blank url drops the report, for example while adminConsoleUrl was never
        // configured.
        if(url == null || url.trim().length() == 0) {
            return;
        }
        try {
            es.submit(new Runnable() {
                @Override
                public void run() {

                    EngagementApi.ApiResponse response = null;
                    OutputStream out = null;
                    try {

                        // Runs on the executor. Only IOException is caught; other exceptions stay
                        // in the Future returned by submit, which is discarded.
                        response = api.request(url, EngagementApi.ApiResponse.RequestType.SERVER_LOG);
                        out = response.outputStream;
                        out.write(json.toString().getBytes("UTF-8"));
                        out.close();
                        // closeQuietly in finally also covers the paths where an earlier step
                        // throws.
                        response.close();  // flush
                    } catch (IOException e) {
                        // Error writing error log, leave it abandoned
                    } finally {
                        InternalUtils.closeQuietly(response);
                    }
                }
            });
        }
        catch(Throwable ignored) {
            // Failed to submit the server log task. Not much we can do.
        }
    }

    /**
     * This method sets up the error reporting parameters
     */
    void applyServerLogConfig(RemoteConfig config) {

        if(config != null) {
            ValueMap serverLogConfig = ValueMap.fromConfig(config, "serverLog", true);
            this.serverLogEnabled = serverLogConfig.getBoolean("enabled", this.serverLogEnabled);
            if(serverLogConfig.containsKey("probability")) {
                int probability = serverLogConfig.getInt("probability", samplingProbability);
                // Values outside 0 to 100 are ignored; for example, 150 keeps the current 50.
                this.samplingProbability = (probability >= 0 && probability <= 100) ? probability : samplingProbability;
            }
            if(serverLogConfig.containsKey("serverLogzURL")) {
                this.serverLogUrl = serverLogConfig.getString("serverLogzURL");
            }

            if(serverLogConfig.containsKey("adminConsoleURL")) {
                this.adminConsoleUrl = serverLogConfig.getString("adminConsoleURL");
            }

        }
    }

    public void setLoggingEnabled(boolean enabled) {
        this.loggingEnabled = enabled;
    }


    private Sampler sampler;

    /**
     * Implements Sampling of the messages
     */
    interface Sampler {
        /**
         * @param  probability  - value between 0 and 100
         * @return boolean - true if the invocation should proceed
         */
        boolean isSampled(int probability);
    }

    private static class RandomSampler implements Sampler {
        private final Random random = new Random();
        @Override
        public boolean isSampled(int probability) {
            // nextInt(100) yields 0 to 99, so 0 never passes, 100 always passes and 50 passes half
            // the time.
            return random.nextInt(100) < probability;
        }
    }
}

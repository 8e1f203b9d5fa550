package com.drasavel.restapi.services.mediator.urlHelpers;

/**
 * Builds the locations that multiget and multioptions ask for ("/v1/sections/12/grades") from a template whose
 * {keys} are replaced by the values given.
 */
public class UrlGenerator {

    private final String basePath;

    public UrlGenerator(String basePath) {
        this.basePath = basePath;
    }

    public String makeUrl(String template) {
        return makeUrl(template, new String[0], new String[0]);
    }

    public String makeUrl(String template, String key, String value) {
        return makeUrl(template, new String[]{key}, new String[]{value});
    }

    /**
     * keys and values pair by index, so values must be at least as long as keys. Every occurrence
     * of a key is replaced, and a key absent from the template changes nothing.
     */
    public String makeUrl(String template, String[] keys, String[] values) {
        String path = template;
        for (int i = 0; i < keys.length; i++) {
            path = path.replace("{" + keys[i] + "}", values[i]);
        }
        // The template should not start with "/", or the result holds "/v1//".
        return basePath + path;
    }
}

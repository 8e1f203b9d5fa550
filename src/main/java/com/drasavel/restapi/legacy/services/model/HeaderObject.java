/*
 * Declares no keys, so every parsed header lands among unknown keys.
 */
package com.drasavel.restapi.legacy.services.model;

public class HeaderObject extends com.google.api.client.json.GenericJson {

}

/*
 * With no declared fields, every parsed key stays in the GenericJson map.
 */
package com.drasavel.restapi.legacy.services.model;

public class AttachmentObject extends com.google.api.client.json.GenericJson {

}

/*
 * Wraps the JSON "file" array as a list of AttachmentFileObject entries, and the list stays null
 * when that key is absent.
 */
package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.json.GenericJson;

import com.google.api.client.util.Key;

import java.util.ArrayList;

public class AttachmentFiles extends GenericJson {

    @Key("file")
    ArrayList<AttachmentFileObject> fileList = null;

    public ArrayList<AttachmentFileObject> getFileList() {
        return fileList;
    }
    
}

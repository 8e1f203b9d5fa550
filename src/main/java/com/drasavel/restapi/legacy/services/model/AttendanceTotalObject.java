/*
 * One totals row, giving how many attendance records (count) have a given numeric status. Both
 * values are boxed, so missing keys read as null.
 */
package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.json.GenericJson;

import com.google.api.client.util.Key;

public class AttendanceTotalObject extends GenericJson {

    @Key("status")
    private Integer status = null;
    
    @Key("count")
    private Integer count = null;

    public Integer getCount() {
        return count;
    }

    public Integer getStatus() {
        return status;
    }
}

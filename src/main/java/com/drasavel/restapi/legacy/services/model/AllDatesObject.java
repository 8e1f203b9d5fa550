package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.Key;

import lombok.Getter;

/**
 * One date with its attendance statuses. The statuses key maps to one AttendanceStatusM, not a
 * list, and both fields stay null when absent.
 */
public class AllDatesObject extends com.google.api.client.json.GenericJson {

    /**
     * Class that represents the model fields for a
     * date with its attendance statuses.
     */

    /**
     * PRE: none
     * POST: Indicates the date
     *
     * @return
     */
    @Getter
    @Key("date")
    private String date = null;


    /**
     * PRE: none
     * POST: Indicates the attendance statuses
     *
     * @return
     */
    @Getter
    @Key("statuses")
    private AttendanceStatusM status = null;
}

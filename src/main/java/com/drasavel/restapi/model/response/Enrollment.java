/*
 * Gson model of one enrollment: its id, the member's uid and name, and the admin and status codes.
 * Each field is null when the reply lacked it.
 */
package com.drasavel.restapi.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** A user's membership of a section: admin 1 for its teachers; status 1 active, 5 pending. */
public class Enrollment {
    @Expose
    private Long id;

    @Expose
    private Long uid;

    @SerializedName("name_first")
    @Expose
    private String nameFirst;

    @SerializedName("name_last")
    @Expose
    private String nameLast;

    /**
     * admin and status stay Integer codes, so check for null before unboxing or comparing them as
     * int.
     */
    @Expose
    private Integer admin;

    @Expose
    private Integer status;

    public Long getId() {
        return id;
    }

    public Long getUid() {
        return uid;
    }

    public String getNameFirst() {
        return nameFirst;
    }

    public String getNameLast() {
        return nameLast;
    }

    public Integer getAdmin() {
        return admin;
    }

    public Integer getStatus() {
        return status;
    }
}

package com.drasavel.restapi.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/** The answer to a multioptions request: one permission per location asked for. */
public class Permissions {
    /**
     * Same "response" key as MultiGet, but each body is read as a string of methods.
     */
    @SerializedName("response")
    @Expose
    private List<Permission> permissionList = new ArrayList<>();

    public List<Permission> getPermissionList() {
        return permissionList;
    }
}

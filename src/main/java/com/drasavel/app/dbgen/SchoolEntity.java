/*
 * Holds one SCHOOL_ENTITY row (a school's title, its location and its key) as a mutable bean that
 * SchoolEntityDao fills from the table and writes back to it.
 */
package com.drasavel.app.dbgen;

/**
 * Entity mapped to table "SCHOOL_ENTITY": a school.
 */
public class SchoolEntity {

    /**
     * Null before the first insert; SchoolEntityDao then sets it to the row id SQLite assigned.
     */
    private Long id;
    private String title;
    private String location;

    public SchoolEntity() {
    }

    public SchoolEntity(Long id) {
        this.id = id;
    }

    public SchoolEntity(Long id, String title, String location) {
        this.id = id;
        this.title = title;
        this.location = location;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

}

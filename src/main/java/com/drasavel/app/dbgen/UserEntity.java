/*
 * Plain holder for one USER_ENTITY row, read and written by UserEntityDao. Every field is a
 * nullable boxed value, so null stands for a SQL NULL column, and id stays null until an insert
 * gives it the row's key.
 */
package com.drasavel.app.dbgen;

/**
 * Entity mapped to table "USER_ENTITY": a user.
 */
public class UserEntity {

    private Long id;
    private String nameFirst;
    private String nameLast;
    /**
     * Stored as a bare INTEGER column. The table declares no foreign key, so nothing in the
     * database ties it to another row.
     */
    private Long schoolId;
    private String pictureUrl;

    public UserEntity() {
    }

    public UserEntity(Long id) {
        this.id = id;
    }

    /**
     * The argument order matches the table's column order, which UserEntityDao.readEntity follows
     * when it builds an entity from a cursor.
     */
    public UserEntity(Long id, String nameFirst, String nameLast, Long schoolId, String pictureUrl) {
        this.id = id;
        this.nameFirst = nameFirst;
        this.nameLast = nameLast;
        this.schoolId = schoolId;
        this.pictureUrl = pictureUrl;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNameFirst() {
        return nameFirst;
    }

    public void setNameFirst(String nameFirst) {
        this.nameFirst = nameFirst;
    }

    public String getNameLast() {
        return nameLast;
    }

    public void setNameLast(String nameLast) {
        this.nameLast = nameLast;
    }

    public Long getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(Long schoolId) {
        this.schoolId = schoolId;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

}

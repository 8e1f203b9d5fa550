/*
 * Describes one collection parsed from JSON: id, title, shared-user count, a numeric type read
 * from "is_default", owner id, realm name, id and link, parent type, launch address and app logo.
 * Each keyed field has a getter and a setter, with no checks or conversions. The COLLECTIONS_TYPE
 * constants give names to the type values 0 through 4.
 */
package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.json.GenericJson;

import com.google.api.client.util.Key;

public class CollectionObject extends GenericJson {

    @Key("id")
    private Long collectionID = null;

    @Key("title")
    private String collectionTitle = null;
    
    /**
     * A count rather than a list of users, and null when the key is absent.
     */
    @Key("shared_users")
    private Integer sharedUsersCount = null;
    
    /**
     * Despite the "is_default" key, this holds an integer type matched by the COLLECTIONS_TYPE
     * constants below. For example, a value of 1 corresponds to COLLECTIONS_TYPE_HOME.
     */
    @Key("is_default")
    private Integer collectionTypeID = null;

    @Key("uid")
    private Long collectionOwnerID = null;
    
    /**
     * The three realm values arrive under separate keys and are kept as given: a name string, a
     * numeric id and a link string.
     */
    @Key("realm")
    private String collectionRealm = null;
    
    @Key("realm_id")
    private Long collectionRealmID = null;
    
    @Key("realm_link")
    private String collectionRealmLink = null;
    
    @Key("parent_type")
    private String collectionParentType = null;

    @Key("launch_url")
    private String launchURL = null;

    @Key("app_logo")
    private String appLogo = null;

	/**
	 * Collection Types
	 */
	public static final int COLLECTIONS_TYPE_REGULAR = 0;
	/**
	 * The types run consecutively from 0 (regular) to 4 (install apps). Any other value matches
	 * none of these names.
	 */
	public static final int COLLECTIONS_TYPE_HOME = 1;
	public static final int COLLECTIONS_TYPE_DOWNLOADS = 2;
	public static final int COLLECTIONS_TYPE_EPORTFOLIO = 3;
	public static final int COLLECTIONS_TYPE_INSTALL_APPS = 4;

    public String getAppLogo() {
        return appLogo;
    }

    public Long getCollectionID() {
        return collectionID;
    }

    public Long getCollectionOwnerID() {
        return collectionOwnerID;
    }

    public String getCollectionParentType() {
        return collectionParentType;
    }

    public String getCollectionRealm() {
        return collectionRealm;
    }

    public Long getCollectionRealmID() {
        return collectionRealmID;
    }

    public String getCollectionRealmLink() {
        return collectionRealmLink;
    }

    public String getCollectionTitle() {
        return collectionTitle;
    }

    /**
     * Returns the raw "is_default" value, or null when it is absent. Guard against null before
     * unboxing it to compare with an int constant, since unboxing null throws.
     */
    public Integer getCollectionTypeID() {
        return collectionTypeID;
    }

    public String getLaunchURL() {
        return launchURL;
    }

    public Integer getSharedUsersCount() {
        return sharedUsersCount;
    }

    public void setAppLogo(String appLogo) {
        this.appLogo = appLogo;
    }

    public void setCollectionID(Long collectionID) {
        this.collectionID = collectionID;
    }

    public void setCollectionOwnerID(Long collectionOwnerID) {
        this.collectionOwnerID = collectionOwnerID;
    }

    public void setCollectionParentType(String collectionParentType) {
        this.collectionParentType = collectionParentType;
    }

    public void setCollectionRealm(String collectionRealm) {
        this.collectionRealm = collectionRealm;
    }

    public void setCollectionRealmID(Long collectionRealmID) {
        this.collectionRealmID = collectionRealmID;
    }

    public void setCollectionRealmLink(String collectionRealmLink) {
        this.collectionRealmLink = collectionRealmLink;
    }

    public void setCollectionTitle(String collectionTitle) {
        this.collectionTitle = collectionTitle;
    }

    /**
     * No range check is made: any Integer, including null or a value outside the type constants,
     * is stored as given.
     */
    public void setCollectionTypeID(Integer collectionTypeID) {
        this.collectionTypeID = collectionTypeID;
    }

    public void setLaunchURL(String launchURL) {
        this.launchURL = launchURL;
    }

    public void setSharedUsersCount(Integer sharedUsersCount) {
        this.sharedUsersCount = sharedUsersCount;
    }
    
}

/*
 * Holds a school record parsed from JSON. The JSON keys id and title map to the fields school_id
 * and school_name, so the getter names differ from the wire names. The address, contact and
 * picture values are copied as strings with no formatting.
 */
package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.Key;

public class SchoolObject extends com.google.api.client.json.GenericJson {
	/**
	 * The id is kept as a string here, while SearchObject reads its school_id as a Long.
	 */
	@Key("id") private String school_id = null;
	@Key("title") private String school_name = null;
	@Key("address1") private String address1 = null;
	@Key("address2") private String address2 = null;
	@Key("city") private String city = null;
	@Key("state") private String state = null;
	@Key("postal_code") private String postal_code = null;
	@Key("country") private String country = null;
	@Key("website") private String website = null;
	@Key("phone") private String phone = null;
	@Key("fax") private String fax = null;
	@Key("picture_url") private String picture_url = null;
	
	public String getAddress1() { return this.address1; }
	public String getAddress2() { return this.address2; }
	public String getCity() { return this.city; }
	public String getCountry() { return this.country; }
	public String getFax() { return this.fax; }
	public String getPhone() { return this.phone; }
	public String getPicture_url() { return this.picture_url; }
	public String getPostal_code() { return this.postal_code; }
	public String getSchool_id() { return this.school_id; }
	public String getSchool_name() { return this.school_name; }
	public String getState() { return this.state; }
	public String getWebsite() { return this.website; }
}

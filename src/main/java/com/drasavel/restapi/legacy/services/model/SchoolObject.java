package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.l_2;

public class SchoolObject extends k5.b_2 {
	@l_2("id") private String school_id = null;
	@l_2("title") private String school_name = null;
	@l_2("address1") private String address1 = null;
	@l_2("address2") private String address2 = null;
	@l_2("city") private String city = null;
	@l_2("state") private String state = null;
	@l_2("postal_code") private String postal_code = null;
	@l_2("country") private String country = null;
	@l_2("website") private String website = null;
	@l_2("phone") private String phone = null;
	@l_2("fax") private String fax = null;
	@l_2("picture_url") private String picture_url = null;
	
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

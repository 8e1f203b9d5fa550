package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.a_2;
import com.google.api.client.util.e_2;
import com.google.api.client.util.j_2;
import com.google.api.client.util.l_2;

import java.lang.reflect.Field;
import java.math.BigDecimal;

public class SectionObject extends k5.b_2 {
	@l_2("id") private String section_id = null;
	@l_2("course_title") private String course_title = null;
	@l_2("course_id") private String course_id = null;
	@l_2("school_id") private String school_id = null;
	@l_2("section_title") private String section_title = null;
	@l_2("active") private Integer active = null;
	@l_2("description") private String description = null;
	@l_2("profile_url") private String profile_url = null;
	@l_2("location") private String location = null;
	@l_2("options") private SectionOptionsObject options = null;
	@l_2("admin") private Integer isAdmin = null;
	@l_2("links") private LinksObject links = null;
	@l_2("course_theme") private String courseTheme = null;
	
	public Integer getActive() { return this.active; }
	public String getCourseTheme() { return this.courseTheme; }
	public String getCourse_id() { return this.course_id; }
	public String getCourse_title() { return this.course_title; }
	public String getDescription() { return this.description; }
	public Integer getIsAdmin() { return this.isAdmin; }
	public LinksObject getLinks() { return this.links; }
	public String getLocation() { return this.location; }
	public SectionOptionsObject getOptions() { return this.options; }
	public String getProfile_url() { return this.profile_url; }
	public String getSchool_id() { return this.school_id; }
	public String getSection_id() { return this.section_id; }
	public String getSection_title() { return this.section_title; }
	
	public void setDescription( final String description ){ this.description = description; }
	public void setLocation( final String location ){ this.location = location; }
	public void setOptions( final SectionOptionsObject options ){ this.options = options; }

	private static SectionOptionsObject extractOptions( a_2<?, ?> options ){
		SectionOptionsObject sectionoptionsObject = new SectionOptionsObject();
		for( Object key : options.keySet() ){
			if( options.get( (String)key ) instanceof a_2 ){
				sectionoptionsObject.set( (String)key, extractVisibilityOptions((a_2<?, ?>) options.get( (String)key )));
			} else{
				sectionoptionsObject.set( (String)key, options.get( (String)key ));
			}
		}
		return sectionoptionsObject;
	}

	private static SectionOptionsObject.SectionOptionsVisibilityObject extractVisibilityOptions( a_2<?, ?> options ){
		SectionOptionsObject.SectionOptionsVisibilityObject visibilityOptions = new SectionOptionsObject.SectionOptionsVisibilityObject();
		for( Object key : options.keySet() ){
			visibilityOptions.set( (String)key, ((BigDecimal)options.get( (String)key)).intValue());
		}
		return visibilityOptions;
	}
	
	// builds a section from the untyped body of a multi-get response, converting numbers to the declared field types
	public static SectionObject parseMultiGetObject( MultiGetObject multigetobject ) {
		SectionObject sectionObject = new SectionObject();
		j_2 sectionbody = multigetobject.getBody();
		for( String key : sectionbody.getUnknownKeys().keySet() ){
			if( sectionbody.get( key ) instanceof Integer ){
				sectionObject.put( key, (Integer)sectionbody.get( key ) );
	    	}else if( sectionbody.get( key ) instanceof String ){
				sectionObject.put( key, (String)sectionbody.get( key ) );
			}else if( sectionbody.get( key ) instanceof BigDecimal ){
				BigDecimal bigdecimalValue = (BigDecimal) sectionbody.get( key );
				Field field = e_2.e( SectionObject.class ).a( key );
				if( field != null ){
					if( field.getType() == Long.class  ){
						sectionObject.put( key, bigdecimalValue.longValue() );
					}else if( field.getType() == Integer.class ){
						sectionObject.put( key, bigdecimalValue.intValue() );
					}else{
						sectionObject.put( key, bigdecimalValue );
					}
				}
			}else if( sectionbody.get( key ) instanceof a_2 ){
				sectionObject.put( key, extractOptions((a_2<?, ?>) sectionbody.get( key )));
			}
		}
		return sectionObject;
	}
		
}

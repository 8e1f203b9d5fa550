/*
 * Holds one course section, either bound directly from JSON through its @Key fields or rebuilt
 * from an untyped multi-get body by parseMultiGetObject. That method walks the body's unknown keys
 * and puts each value under its key, narrowing BigDecimal numbers to the Long or Integer type of
 * the matching declared field. It also turns a nested options map into a SectionOptionsObject
 * through extractOptions, which in turn hands any nested map to extractVisibilityOptions, where
 * every value becomes an int.
 */
package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.ArrayMap;
import com.google.api.client.util.ClassInfo;
import com.google.api.client.util.GenericData;
import com.google.api.client.util.Key;

import java.lang.reflect.Field;
import java.math.BigDecimal;

public class SectionObject extends com.google.api.client.json.GenericJson {
	@Key("id") private String section_id = null;
	@Key("course_title") private String course_title = null;
	@Key("course_id") private String course_id = null;
	@Key("school_id") private String school_id = null;
	@Key("section_title") private String section_title = null;
	@Key("active") private Integer active = null;
	@Key("description") private String description = null;
	@Key("profile_url") private String profile_url = null;
	@Key("location") private String location = null;
	@Key("options") private SectionOptionsObject options = null;
	@Key("admin") private Integer isAdmin = null;
	@Key("links") private LinksObject links = null;
	@Key("course_theme") private String courseTheme = null;
	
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

	/**
	 * Copies every entry of a raw options map into a new SectionOptionsObject; a value that is
	 * itself an ArrayMap becomes a SectionOptionsVisibilityObject, and any other value is set as
	 * it is.
	 */
	private static SectionOptionsObject extractOptions( ArrayMap<?, ?> options ){
		SectionOptionsObject sectionoptionsObject = new SectionOptionsObject();
		for( Object key : options.keySet() ){
			if( options.get( (String)key ) instanceof ArrayMap ){
				// GenericJson set stores the value in the @Key field whose key matches; otherwise
				// it goes into the unknown keys map.
				sectionoptionsObject.set( (String)key, extractVisibilityOptions((ArrayMap<?, ?>) options.get( (String)key )));
			} else{
				sectionoptionsObject.set( (String)key, options.get( (String)key ));
			}
		}
		return sectionoptionsObject;
	}

	/**
	 * Builds the visibility object by casting each value to BigDecimal and keeping its int value:
	 * 1 stays 1, and 1.9 becomes 1 because intValue truncates; a value that is not a BigDecimal
	 * throws ClassCastException.
	 */
	private static SectionOptionsObject.SectionOptionsVisibilityObject extractVisibilityOptions( ArrayMap<?, ?> options ){
		SectionOptionsObject.SectionOptionsVisibilityObject visibilityOptions = new SectionOptionsObject.SectionOptionsVisibilityObject();
		for( Object key : options.keySet() ){
			visibilityOptions.set( (String)key, ((BigDecimal)options.get( (String)key)).intValue());
		}
		return visibilityOptions;
	}
	
	// builds a section from the untyped body of a multi-get response, converting numbers to the declared field types
	public static SectionObject parseMultiGetObject( MultiGetObject multigetobject ) {
		// The result starts with every field null and is filled only with keys found in the body.
		SectionObject sectionObject = new SectionObject();
		GenericData sectionbody = multigetobject.getBody();
		// Only the body's unknown keys, the entries not bound to a declared field, are walked;
		// values of any type not tested below, such as booleans or lists, are not copied.
		for( String key : sectionbody.getUnknownKeys().keySet() ){
			// Integer and String values are put unchanged; put on SectionObject routes a key that
			// names a @Key field into that field.
			if( sectionbody.get( key ) instanceof Integer ){
				sectionObject.put( key, (Integer)sectionbody.get( key ) );
	    	}else if( sectionbody.get( key ) instanceof String ){
				sectionObject.put( key, (String)sectionbody.get( key ) );
			}else if( sectionbody.get( key ) instanceof BigDecimal ){
				// Numbers are narrowed to the declared field's type; for the key active, an
				// Integer field, a BigDecimal 1 is stored as Integer 1.
				BigDecimal bigdecimalValue = (BigDecimal) sectionbody.get( key );
				Field field = ClassInfo.of( SectionObject.class ).getField( key );
				// A BigDecimal under a key with no declared field is dropped, not stored among the
				// unknown keys.
				if( field != null ){
					if( field.getType() == Long.class  ){
						sectionObject.put( key, bigdecimalValue.longValue() );
					}else if( field.getType() == Integer.class ){
						sectionObject.put( key, bigdecimalValue.intValue() );
					}else{
						// Fields of any other type receive the BigDecimal itself.
						sectionObject.put( key, bigdecimalValue );
					}
				}
			}else if( sectionbody.get( key ) instanceof ArrayMap ){
				Field field = ClassInfo.of( SectionObject.class ).getField( key );
				// A nested map is kept only when its key names the SectionOptionsObject field (the
				// options key); maps under other keys are skipped.
				if( field != null && field.getType() == SectionOptionsObject.class ){
					sectionObject.put( key, extractOptions((ArrayMap<?, ?>) sectionbody.get( key )));
				}
			}
		}
		return sectionObject;
	}
		
}

/*
 * Represents one user bound to JSON through @Key fields for ids, names, email, picture, profile
 * and user type. An instance comes from JSON parsing, from create, which assigns fields directly,
 * or from parseMultiGetObject, which copies values out of a MultiGetObject body. The display-name
 * getters join the title, first or preferred first, middle and last names according to the show
 * flags and HTML-unescape the result. The section and group lists are plain fields outside the
 * JSON mapping.
 */
package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.ClassInfo;
import com.google.api.client.util.GenericData;
import com.google.api.client.util.Key;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Set;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;

public class UserObject extends com.google.api.client.json.GenericJson {
	@Key(value = "id")
	private Long id = null;
	@Key(value = "uid")
	private String uid = null;
	@Key(value = "school_id")
	private Long schoolId = null;
	@Key
	private Long buildingId = null;
	@Key(value = "name_title")
	private String nameTitle = null;
	@Key(value = "name_title_show")
	private Integer nameTitleShow = null;
	@Key(value = "name_first")
	private String nameFirst = null;
	@Key(value = "name_first_preferred")
	private String nameFirstPreferred = null;
	@Key(value = "name_middle")
	private String nameMiddle = null;
	@Key(value = "name_middle_show")
	private Integer nameMiddleShow = null;
	@Key(value = "name_last")
	private String nameLast = null;
	@Key(value = "name_display")
	private String nameDisplay = null;
	@Key(value = "use_preferred_first_name")
	private String usePreferredFirstName = null;
	@Key(value = "primary_email")
	private String primaryEmail = null;
	@Key(value = "picture_url")
	private String pictureUrl = null;
	@Key(value = "child_uids")
	private String childUids = null;
	@Key(value = "gender")
	private String gender = null;
	
	private ArrayList<String> sections = null;
	private ArrayList<String> groups = null;
	
	// for the user profile
	@Key(value = "profile_info")
	private ProfileObject profileInfo;
	
	@Key
	private Integer statsUserType;
	
	public UserObject() {
                super();
	}

	/**
	 * Assigns the given values straight to the fields and leaves the others, such as the title,
	 * the show flags, gender and the profile, null.
	 */
	public static UserObject create(String uid, Long id, Long schoolId, Long buildingId, String nameFirst,
			String nameFirstPreferred, String nameMiddle, String nameLast, String nameDisplay, Integer statsUserType,
			String primaryEmail, String pictureUrl) {
		final UserObject userObj = new UserObject();
		userObj.uid = uid;
		userObj.id = id;
		userObj.schoolId = schoolId;
		userObj.buildingId = buildingId;
		userObj.nameFirst = nameFirst;
		userObj.nameFirstPreferred = nameFirstPreferred;
		userObj.nameMiddle = nameMiddle;
		userObj.nameLast = nameLast;
		userObj.nameDisplay = nameDisplay;
		userObj.statsUserType = statsUserType;
		userObj.primaryEmail = primaryEmail;
		userObj.pictureUrl = pictureUrl;
		return userObj;
	}

	/**
	 * Get a UserObject from a MultiGetObject.
	 */
	public static UserObject parseMultiGetObject(final MultiGetObject multiGetObj) {
		final UserObject u = new UserObject();
		final GenericData body = multiGetObj.getBody();
		// Iterates only the keys that the body holds as unknown keys, meaning entries that the
		// body's class did not map to a field.
		@SuppressWarnings("rawtypes") final Set<String> keys = body.getUnknownKeys().keySet();
		for (final String key : keys) {
			// Integer and String values are put as they are; values of any other type except
			// BigDecimal, such as booleans or nested maps, are skipped.
			if (body.get(key) instanceof Integer) {
				u.put(key, (Integer)body.get(key));
			} else if (body.get(key) instanceof String) {
				u.put(key, (String)body.get(key));
			} else if (body.get(key) instanceof BigDecimal) {
				// JSON numbers arrive as BigDecimal, so each is narrowed to the type of the field
				// bound to that key: for id, declared Long, 42 becomes 42L; for name_middle_show,
				// declared Integer, 3.7 becomes 3. A key with no bound field is dropped.
				final BigDecimal bd = (BigDecimal)body.get(key);
				final ClassInfo classInfo = ClassInfo.of(UserObject.class);
				final Field keyField = classInfo.getField(key);
				if (keyField != null) {
					if (keyField.getType().equals(Long.class))
						u.put(key, bd.longValue());
					else if (keyField.getType().equals(Integer.class))
						u.put(key, bd.intValue());
					else
						u.put(key, bd);
				}
			}
		}
		return u;
	}

	/**
	 * Prefers the stored name_display, HTML-unescaped; otherwise it builds the start plus the last
	 * name. For example, title Dr shown, first name Ann, middle hidden and last name Lee give "Dr
	 * Ann Lee".
	 */
	public String getNameDisplay() {
		if (nameDisplay != null) {
			return StringEscapeUtils.unescapeHtml4(nameDisplay);
		}
		return getNameDisplayStart() + " " + getNameLast();
	}

	/**
	 * Returns title (when shown), first name and middle name (when shown), WITHOUT last name.
	 * Handles checking preferred first name.
	 */
	public String getNameDisplayStart() {
		
		String nameTitle = getNameTitle();
		// A space follows the title only when the title isn't blank, so a hidden or empty title
		// adds nothing.
		String fullName = StringUtils.isNotBlank(nameTitle) ? nameTitle + " " : "";
		
		fullName += getNameFirstDisplay();
		
		// The middle name is appended only when name_middle_show is exactly 1.
		if (nameMiddleShow != null && nameMiddleShow == 1) {
			fullName += " " + nameMiddle;
		}
		
		// Unescaping runs once on the joined string, because getNameTitle and getNameFirstDisplay
		// return raw values, unlike getNameFirst.
		fullName = StringEscapeUtils.unescapeHtml4(fullName);
		return fullName;
	}

	public String getNameFirstDisplay() {
		// Uses the preferred first name only when the flag is "1" and that name has non-whitespace
		// text; otherwise it falls back to nameFirst. Neither value is unescaped here.
		if (shouldUsePreferredFirstName() && StringUtils.isNotBlank(nameFirstPreferred)) {
			return nameFirstPreferred;
		} else {
			return nameFirst;
		}
	}

	public void addGroupList(final ArrayList<String> groupList) {
		this.groups = groupList;
	}	

	public void addSectionList(final ArrayList<String> sectionList) {
		this.sections = sectionList;
	}

	public Long getBuildingId() {
		return buildingId;
	}

	public ArrayList<String> getGroupList() {
		return this.groups;
	}

	public Long getId() {
		return this.id;
	}

	public String getNameFirst() {
		return StringEscapeUtils.unescapeHtml4(this.nameFirst);
	}

	public String getNameFirstPreferred() {
		// Returns an empty string, not null, when the flag is off, even if a preferred name is
		// stored.
		if (!shouldUsePreferredFirstName())
			return "";
		return StringEscapeUtils.unescapeHtml4(this.nameFirstPreferred);
	}

	public String getNameLast() {
		return StringEscapeUtils.unescapeHtml4(this.nameLast);
	}

	public String getNameMiddle() {
		return StringEscapeUtils.unescapeHtml4(this.nameMiddle);
	}

	public String getNameTitle() {
		// The title is returned only when name_title_show is exactly 1; an absent flag or any
		// other value gives an empty string. The title is not unescaped.
		if (nameTitleShow != null && nameTitleShow == 1) {
			return nameTitle;
		} else {
			return "";
		}
	}

	public String getGender() {
		return gender;
	}

	/** The ids of a parent's children, comma-separated; null for others. */
	public String getChild_uids() {
		return childUids;
	}

	public String getPictureUrl() {
		return pictureUrl;
	}
	
	public String getPrimaryEmail() {
		return primaryEmail;
	}

	public ProfileObject getProfileObject() {
		return profileInfo;
	}

	public Long getSchoolId() {
		return schoolId;
	}
	
	public ArrayList<String> getSectionList() {
		return this.sections;
	}

	public Integer getStatsUserType() {
		return statsUserType;
	}

	public String getUid() {
		return this.uid;
	}

	public boolean shouldUsePreferredFirstName() {
		// The flag is a string, so only the exact text "1" counts; "true" or " 1" does not.
		return (usePreferredFirstName != null && usePreferredFirstName.equals("1"));
	}
}

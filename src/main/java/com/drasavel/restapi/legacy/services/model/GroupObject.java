/*
 * Holds one group record bound by @Key from JSON, and can also rebuild a group from the loosely
 * typed body of a multi-get response. In parseMultiGetObject, JSON numbers are narrowed to the
 * Long or Integer type of the matching field. A nested options map becomes a GroupOptionsObject
 * through extractOptions. Getters return fields as stored, except the title, which is
 * HTML-unescaped on each read.
 */
package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.ClassInfo;
import com.google.api.client.util.GenericData;
import com.google.api.client.util.ArrayMap;
import com.google.api.client.util.Key;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.Set;

import org.apache.commons.lang3.StringEscapeUtils;

public class GroupObject extends com.google.api.client.json.GenericJson {
	@Key("id")
	private String group_id = null;
	@Key("title")
	private String title = null;
	@Key("description")
	private String description = null;
	@Key("picture_url")
	private String picture_url = null;
	@Key("website")
	private String website = null;
	@Key("access_code")
	private String accessCode = null;
	@Key("category")
	private String category = null;
	@Key("group_code")
	private String groupCode = null;
	@Key("school_id")
	private String schoolId = null;
	@Key("admin")
	private Integer isAdmin = null;
	@Key("options")
	private GroupOptionsObject groupOptions;
	@Key("links")
	private LinksObject links = null;

	/**
	 * Copies each entry of a parsed JSON object into a new GroupOptionsObject. Every value must be
	 * a BigDecimal or the cast throws ClassCastException, and intValue drops any fraction, so 2.9
	 * becomes 2.
	 */
	private static GroupOptionsObject extractOptions(
			ArrayMap<?, ?> genericMap) {
		GroupOptionsObject options = new GroupOptionsObject();
		for (Object node : genericMap.keySet()) {
			options.set((String) node,
					((BigDecimal) genericMap.get(node)).intValue());
		}
		return options;
	}

	/**
	 * Builds a group from a multi-get response body by copying its unknown
	 * keys, converting numbers and option maps as needed.
	 */
	public static GroupObject parseMultiGetObject(MultiGetObject model) {
		GroupObject object = new GroupObject();

		GenericData dataMap = model.getBody();
		// The body has no @Key fields, so every parsed key sits among its unknown keys. Values of
		// types not tested below, such as booleans, lists or null, are skipped.
		Set<String> temp = dataMap.getUnknownKeys().keySet();
		for (String node : temp) {
			if (dataMap.get(node) instanceof Integer) {
				object.put(node, (Integer) dataMap.get(node));
			} else if (dataMap.get(node) instanceof String) {
				object.put(node, (String) dataMap.get(node));
			} else if (dataMap.get(node) instanceof BigDecimal) {
				BigDecimal num = (BigDecimal) dataMap.get(node);
				// The lookup goes by JSON key, not by Java name. Key admin holding 1 finds
				// isAdmin, an Integer, so 1 is stored as an Integer. A number whose key has no
				// field is dropped.
				Field field = ClassInfo.of(GroupObject.class).getField(node);
				if (field != null) {
					if (field.getType() == Long.class)
						object.put(node, num.longValue());
					else if (field.getType() == Integer.class)
						object.put(node, num.intValue());
					else
						object.put(node, num);
				}
			} else if (dataMap.get(node) instanceof ArrayMap<?, ?>) {
				// Json map special handling
				Field field = ClassInfo.of(GroupObject.class).getField(node);
				// Only a map under a key bound to a GroupOptionsObject field is kept.
				if (field != null && field.getType() == GroupOptionsObject.class) {
					GroupOptionsObject options = extractOptions((ArrayMap<?, ?>) dataMap
							.get(node));
					object.put(node, options);
				}
			}
		}
		return object;
	}

	public String getAccessCode() {
		return accessCode;
	}

	public String getCategory() {
		return category;
	}

	public String getDescription() {
		return description;
	}

	// return the current group code
	public String getGroupCode() {
		return groupCode;
	}

	public GroupOptionsObject getGroupOptions() {
		return groupOptions;
	}

	public String getGroup_id() {
		return group_id;
	}

	public Integer getIsAdmin() {
		return isAdmin;
	}

	public LinksObject getLinks() {
		return links;
	}

	public String getPicture_url() {
		return picture_url;
	}

	public String getSchoolId() {
		return schoolId;
	}

	public String getTitle() {
		// Entities are decoded on every call, so A &amp; B reads as A & B; a null title stays
		// null.
		return StringEscapeUtils.unescapeHtml4(title);
	}

	public String getWebsite() {
		return website;
	}

}

/*
 * Status codes are compared with the raw converted_status string; only SUCCESS selects the
 * converted download URL.
 */
package com.drasavel.restapi.legacy.services.model;

public class AttachmentConversionStatus {

	public static String SUCCESS = "1";
	public static String PENDING = "2";
	public static String FAILED = "3";
	public static String INACTIVE = "4";
	
}

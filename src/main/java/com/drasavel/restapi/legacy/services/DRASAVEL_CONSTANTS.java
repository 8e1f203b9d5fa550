/*
 * HTTP methods whose permission parsePermissions reads from an Allow header.
 */
package com.drasavel.restapi.legacy.services;

public class DRASAVEL_CONSTANTS {

	public enum PERMISSION_TO {
		GET, POST, PUT, DELETE
	}
}

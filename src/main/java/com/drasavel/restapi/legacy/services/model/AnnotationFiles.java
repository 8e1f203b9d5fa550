/*
 * Wraps the AnnotationFile list read from the JSON key annotation_file and exposes it through a
 * single getter.
 */
package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.Key;

import java.util.List;

public class AnnotationFiles {

	public List<AnnotationFile> getAnnotationFile() {
		return annotationFile;
	}

	@Key("annotation_file")
	private List<AnnotationFile> annotationFile;
	
	
}

package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.l_2;

import java.util.List;

public class AnnotationFiles {

	public List<AnnotationFile> getAnnotationFile() {
		return annotationFile;
	}

	@l_2("annotation_file")
	private List<AnnotationFile> annotationFile;
	
	
}

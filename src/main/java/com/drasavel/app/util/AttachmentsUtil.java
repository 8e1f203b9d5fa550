package com.drasavel.app.util;

import android.content.Intent;

/**
 * Attachments picked for a post (files, photos, videos).
 */
public class AttachmentsUtil {

	/** What a screen that picks attachments is told. */
	public interface IAttachmentsCallbacks {
		/** The result of the picker started with requestCode (1024 file, 1280 photo, 1296 video). */
		void onAttachmentResult(int requestCode, Intent data);
	}
}

package com.drasavel.app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.drasavel.app.logging.Log;
import com.drasavel.restapi.legacy.services.ApiClientService;
import com.drasavel.restapi.legacy.services.model.UploadAttachmentObject;
import com.google.api.client.http.HttpResponse;
import com.google.api.client.util.GenericData;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.security.MessageDigest;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Attachments picked for a post (files, photos, videos).
 */
public class AttachmentsUtil {

	/** What a screen that picks attachments is told. */
	public interface IAttachmentsCallbacks {
		/** The result of the picker started with requestCode (1024 file, 1280 photo, 1296 video). */
		void onAttachmentResult(int requestCode, Intent data);

		/** An upload of processAttachment has begun. */
		default void onAttachmentStarted() {
		}

		/** The file is uploaded: its server id and type are in the attachment. */
		default void onAttachmentReady(FileAttachmentsDS attachment) {
		}

		/** The upload failed or was given no file. */
		default void onAttachmentCancelled() {
		}

		/** The list of attachments (getAttachments) changed: an attachment was added. */
		default void onAttachmentsChanged() {
		}

		/** One attachment changed (its upload finished or failed). */
		default void onAttachmentChanged(FileAttachmentsDS attachment) {
		}

		// The same under the names CommentsResourceV2 uses.

		/** The attachments or the text of the post changed. */
		default void onAttachmentsUpdated() {
		}

		/** The user took an attachment off the post. */
		default void onAttachmentRemoved(FileAttachmentsDS removedFile) {
		}
	}

	private final Context context;
	private final IAttachmentsCallbacks callbacks;

	/** What getAttachments holds: the text of the post (a String) and its attachments (a Vector of FileAttachmentsDS). */
	public enum Attachment_Type {
		TEXT, FILELIST
	}

	private final java.util.HashMap<Attachment_Type, Object> attachments = new java.util.HashMap<>();

	/** The post's text and attachments picked so far, by Attachment_Type. */
	public java.util.HashMap<Attachment_Type, Object> getAttachments() {
		return attachments;
	}

	@SuppressWarnings("unchecked")
	private java.util.Vector<FileAttachmentsDS> fileList() {
		if (!attachments.containsKey(Attachment_Type.FILELIST)) {
			attachments.put(Attachment_Type.FILELIST, new java.util.Vector<FileAttachmentsDS>());
		}
		return (java.util.Vector<FileAttachmentsDS>) attachments.get(Attachment_Type.FILELIST);
	}

	/**
	 * Adds what a picker returned to the attachments: a resource (1040, from ResourcePickerActivity), or the
	 * files of a file (1024), photo (1280, the media picker's list) or video (1296) picker, uploaded first.
	 */
	public void onActivityResult(int requestCode, Intent data) {
		// A cancelled picker returns no data, and then nothing is added and no callback is made.
		if (data == null) {
			return;
		}
		if (requestCode == 1040) {
			FileAttachmentsDS resource = new FileAttachmentsDS();
			resource.type = FileAttachmentType.DrasavelResource.INSTANCE;
			// A missing ResourceID becomes 0. A resource needs no upload, so it is marked DONE
			// straight away.
			resource.fileId = data.getLongExtra("ResourceID", 0L);
			resource.fileName = data.getStringExtra("ResourceTitle");
			resource.networkStatus = FileAttachmentsDS.NetworkStatus.DONE;
			fileList().add(resource);
			callbacks.onAttachmentsChanged();
			return;
		}
		// Any other request code is ignored here.
		if (requestCode != 1024 && requestCode != 1280 && requestCode != 1296) {
			return;
		}
		// A multi-pick list wins, then the single data URI. With neither, nothing is added, but
		// onAttachmentsChanged still fires.
		java.util.List<Uri> uris = data.getParcelableArrayListExtra("selection_fragment_uri_list");
		if (uris == null) {
			uris = data.getData() == null ? java.util.Collections.<Uri>emptyList() : java.util.Collections.singletonList(data.getData());
		}
		for (Uri uri : uris) {
			FileAttachmentsDS pending = new FileAttachmentsDS();
			pending.type = FileAttachmentType.File.INSTANCE;
			pending.fileName = uri.getLastPathSegment();
			pending.networkStatus = FileAttachmentsDS.NetworkStatus.IN_PROGRESS;
			// Added before its upload starts, so the list shows it as IN_PROGRESS. The same object
			// is then updated in place when the upload ends.
			fileList().add(pending);
			Observable.fromCallable(() -> upload(uri))
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(uploaded -> {
						// Runs on the main thread. The uploaded name is the URI's last segment, or
						// "attachment" when there is none.
						pending.fileId = uploaded.fileId;
						pending.fileName = uploaded.fileName;
						pending.mimeType = uploaded.mimeType;
						pending.networkStatus = FileAttachmentsDS.NetworkStatus.DONE;
						callbacks.onAttachmentChanged(pending);
					}, error -> {
						Log.e("AttachmentsUtil", "upload failed", error);
						// A failed upload is taken out of the list. onAttachmentChanged still
						// receives it, even though getAttachments no longer holds it.
						fileList().remove(pending);
						callbacks.onAttachmentChanged(pending);
					});
		}
		// Called once for the whole batch, before any of its uploads has finished.
		callbacks.onAttachmentsChanged();
	}

	public AttachmentsUtil(Context context, IAttachmentsCallbacks callbacks) {
		this.context = context;
		this.callbacks = callbacks;
	}

	/**
	 * Uploads the file at uri: POST upload {filename, filesize, md5_checksum} gives the file's id and where to PUT
	 * its bytes. The callbacks hear the result on the main thread.
	 */
	public void processAttachment(Uri uri) {
		if (uri == null) {
			callbacks.onAttachmentCancelled();
			return;
		}
		callbacks.onAttachmentStarted();
		// Unlike onActivityResult, this leaves getAttachments unchanged; only the callbacks
		// receive the uploaded attachment.
		Observable.fromCallable(() -> upload(uri))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(callbacks::onAttachmentReady, error -> {
					Log.e("AttachmentsUtil", "upload failed", error);
					callbacks.onAttachmentCancelled();
				});
	}

	private FileAttachmentsDS upload(Uri uri) throws Exception {
		byte[] bytes;
		// The whole file is read into memory, because its size and MD5 are needed before the PUT
		// and the same bytes are then sent.
		try (InputStream in = context.getContentResolver().openInputStream(uri)) {
			bytes = readAll(in);
		}
		String name = uri.getLastPathSegment() == null ? "attachment" : uri.getLastPathSegment();
		// The type comes from the content resolver, or else from the name's extension. When both
		// fail, the PUT declares application/octet-stream.
		String mimeType = context.getContentResolver().getType(uri);
		if (mimeType == null) {
			mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(name));
		}
		GenericData body = new GenericData();
		body.set("filename", name);
		body.set("filesize", bytes.length);
		// BigInteger drops leading zeros, so %032x pads back to 32 hex digits, e.g. a digest
		// starting 0x0a still gives a string starting "0a".
		body.set("md5_checksum", String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes))));
		ApiClientService api = RemoteExecutor.getInstance().getApiClient();
		HttpResponse response = api.execute("POST", "upload", new GenericData(), body);
		UploadAttachmentObject upload = api.jsonParser.parseAndClose(response.getContent(),
				response.getContentCharset(), UploadAttachmentObject.class);

		// The location may be a path on the API's host or a full URL. open adds the OAuth header
		// only on the API's host.
		HttpURLConnection connection = ApiConnections.open(upload.getUploadFileLocation());
		try {
			connection.setRequestMethod("PUT");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", mimeType == null ? "application/octet-stream" : mimeType);
			try (OutputStream out = connection.getOutputStream()) {
				out.write(bytes);
			}
			// Any status outside 200-299 fails the upload, e.g. 204 passes and 403 throws.
			if (connection.getResponseCode() / 100 != 2) {
				throw new IOException("Upload answered HTTP " + connection.getResponseCode());
			}
		} finally {
			// Runs on both success and failure, after the status has been read.
			connection.disconnect();
		}
		FileAttachmentsDS attachment = new FileAttachmentsDS();
		attachment.fileId = upload.getUploadFileID();
		attachment.fileName = name;
		attachment.mimeType = mimeType;
		attachment.networkStatus = FileAttachmentsDS.NetworkStatus.DONE;
		return attachment;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		// Stops when read returns -1 at the end of the stream. With an 8192-byte buffer, read
		// blocks until it has at least one byte, so it does not return 0 here.
		for (int n; (n = in.read(buffer)) > 0; ) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}

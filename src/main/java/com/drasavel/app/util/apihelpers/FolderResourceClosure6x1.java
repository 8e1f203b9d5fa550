/*
 * Fetches one document from the "sections" realm on a worker thread and opens a screen for each of
 * its attachments. Files go to the file screen, embeds to a login web view, and links and videos
 * to an ACTION_VIEW intent. The resource's progress dialog is shown before the fetch and dismissed
 * after it, whatever the result. The document service, realm id, fragment and dialog are all
 * reached through the enclosing FolderResourceClosure6's resource.
 */
package com.drasavel.app.util.apihelpers;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.drasavel.app.ui.login.LoginWebViewActivity;
import com.drasavel.app.util.FileAttachmentsDS;
import com.drasavel.app.util.FileIOActivity;
import com.drasavel.restapi.legacy.services.model.AttachmentEmbedObject;
import com.drasavel.restapi.legacy.services.model.AttachmentFileObject;
import com.drasavel.restapi.legacy.services.model.AttachmentLinkObject;
import com.drasavel.restapi.legacy.services.model.AttachmentM;
import com.drasavel.restapi.legacy.services.model.AttachmentVideoObject;
import com.drasavel.restapi.legacy.services.model.DocumentObject;

import java.io.IOException;
import java.util.Iterator;

/**
 * Raw AsyncTask, so params and result are Objects; the caller must pass a Void[] for the cast in
 * doInBackground to hold.
 */
class FolderResourceClosure6x1 extends AsyncTask
{
	/**
	 * Id of the document to fetch, fixed at construction.
	 */
	private final int documentId;
	/**
	 * Filled by loadAttachments on the worker thread; null until the fetch returns.
	 */
	DocumentObject document = null;

	FolderResourceClosure6x1(FolderResourceClosure6 paramOuter, int paramDocumentId)
	{
		this.outer = paramOuter;
		this.documentId = paramDocumentId;
	}

	@Override
	protected Object doInBackground(Object... paramObject) {
		return this.loadAttachments((Void[]) paramObject);
	}

	// opens every attachment of the document
	protected Boolean loadAttachments(Void[] paramArrayOfVoid)
	{
		try {
			// Blocking call; an IOException jumps to the catch and the task reports false.
			this.document = this.outer.resource.documents.view("sections", this.outer.resource.realmId, documentId);
			AttachmentM localAttachmentM = this.document.getAttachments();
			// A document with no attachments gives true with nothing opened.
			if (localAttachmentM != null) {
				if (localAttachmentM.getAttachmentFiles() != null) {
					// Every entry in each non-null group starts its own activity, in the order
					// files, embeds, links, videos; one file plus two videos opens three screens.
					Iterator localIterator1 = localAttachmentM.getAttachmentFiles().getFileList().iterator();
					while (localIterator1.hasNext()) {
						AttachmentFileObject localAttachmentFileObject = (AttachmentFileObject) localIterator1.next();
						FileAttachmentsDS localFileAttachmentsDS = new FileAttachmentsDS();
						localFileAttachmentsDS.fileDownloadUrl = localAttachmentFileObject.getFileDownloadURL();
						localFileAttachmentsDS.fileName = localAttachmentFileObject.getFileName();
						localFileAttachmentsDS.fileId = localAttachmentFileObject.getFileID();
						localFileAttachmentsDS.mimeType = localAttachmentFileObject.getFileMIME();
						Intent localIntent3 = new Intent(this.outer.resource.fragment.getActivity(), FileIOActivity.class);
						// The file details travel as one serializable extra.
						localIntent3.putExtra("FileDLSerializableID", localFileAttachmentsDS);
						this.outer.resource.fragment.startActivity(localIntent3);
					}
				}
				if (localAttachmentM.getAttachmentEmbeds() != null) {
					Iterator localIterator2 = localAttachmentM.getAttachmentEmbeds().getEmbedList().iterator();
					while (localIterator2.hasNext()) {
						AttachmentEmbedObject localAttachmentEmbedObject = (AttachmentEmbedObject) localIterator2.next();
						Intent localIntent2 = new Intent(this.outer.resource.fragment.getActivity(), LoginWebViewActivity.class);
						localIntent2.putExtra("WEBVIEW_TYPE", 2);
						Log.i("CSO_FOLDER", "Iframe passed : " + localAttachmentEmbedObject.getEmbedCode());
						// The embed code is passed through unchanged as the payload.
						localIntent2.putExtra("UPDATE_EMBED_IFRAME_PAYLOAD", localAttachmentEmbedObject.getEmbedCode());
						this.outer.resource.fragment.getActivity().startActivity(localIntent2);
					}
				}
				if (localAttachmentM.getAttachmentLinks() != null) {
					Iterator localIterator3 = localAttachmentM.getAttachmentLinks().getLinksList().iterator();
					while (localIterator3.hasNext()) {
						AttachmentLinkObject localAttachmentLinkObject = (AttachmentLinkObject) localIterator3.next();
						Uri localUri2;
						if ((localAttachmentLinkObject.getLinkURL().startsWith("http://")) || (localAttachmentLinkObject.getLinkURL().startsWith("https://")))
							localUri2 = Uri.parse(localAttachmentLinkObject.getLinkURL());
						else
							localUri2 = Uri.parse("http://" + localAttachmentLinkObject.getLinkURL());
						Intent localIntent1 = new Intent("android.intent.action.VIEW", localUri2);
						this.outer.resource.fragment.startActivity(localIntent1);
					}
				}
				if (localAttachmentM.getAttachmentVideos() != null) {
					Iterator localIterator = localAttachmentM.getAttachmentVideos().getVideoList().iterator();
					while (localIterator.hasNext()) {
						AttachmentVideoObject localAttachmentVideoObject = (AttachmentVideoObject) localIterator.next();
						// Video URLs are used exactly as given.
						Uri localUri1 = Uri.parse(localAttachmentVideoObject.getVideoURL());
						Intent localIntent = new Intent("android.intent.action.VIEW", localUri1);
						this.outer.resource.fragment.startActivity(localIntent);
					}
				}
			}
		} catch (IOException localIOException) {
			localIOException.printStackTrace();
			// False comes only from an IOException; other exceptions are not caught here.
			return false;
		}

		return true;
	}



	@Override
	protected void onPostExecute(Object paramObject) {
		// Result is the Boolean returned by loadAttachments.
		this.finishLoad((Boolean) paramObject);

	}

	protected void finishLoad(Boolean paramBoolean)
	{
		// The dialog is dismissed whatever the result.
		super.onPostExecute(paramBoolean);
		if ((this.outer.resource.progressDialog != null) && (this.outer.resource.progressDialog.isShowing()))
			this.outer.resource.progressDialog.dismiss();
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		// Guarded so a dialog that is already showing is not shown again.
		if ((this.outer.resource.progressDialog != null) && (!this.outer.resource.progressDialog.isShowing()))
			this.outer.resource.progressDialog.show();
	}
	
	/**
	 * Enclosing listener, the only route to the shared FolderResource.
	 */
	final FolderResourceClosure6 outer;
}

/*
 * Handles a tap on a folder list row. When the item at the tapped position is marked available
 * (value 1), it reads the row's type and id and opens the matching screen. A nested folder is
 * added as a new folder fragment with a back-stack entry. A document is first offered to the
 * resource's openDocument, and otherwise fetched in a background task that opens a viewer for each
 * of its attachments. Every branch reads its fragment, realm id and admin flag from the shared
 * FolderResource, and the assignment and discussion branches also write its realmName.
 */
package com.drasavel.app.util.apihelpers;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.drasavel.app.ui.album.gallery.GalleryActivity;
import com.drasavel.app.ui.courses.AssessmentWebView;
import com.drasavel.app.ui.courses.FoldersFragment;
import com.drasavel.app.ui.courses.GradedItemPagerActivity;
import com.drasavel.app.ui.courses.MaterialsPagesWebView;
import com.drasavel.app.ui.courses.SCORMWebView;
import com.drasavel.app.ui.courses.WebPackagesWebView;
import com.drasavel.app.ui.login.LoginWebViewActivity;
import com.drasavel.app.util.FileAttachmentsDS;
import com.drasavel.app.ui.fileIO.FileIOActivity;
import com.drasavel.restapi.legacy.services.model.AttachmentEmbedObject;
import com.drasavel.restapi.legacy.services.model.AttachmentFileObject;
import com.drasavel.restapi.legacy.services.model.AttachmentLinkObject;
import com.drasavel.restapi.legacy.services.model.AttachmentM;
import com.drasavel.restapi.legacy.services.model.AttachmentVideoObject;
import com.drasavel.restapi.legacy.services.model.DocumentObject;
import com.drasavel.restapi.legacy.services.model.FolderObject;

import java.io.IOException;
import java.util.Iterator;

/**
 * Click listener bound to one FolderResource, which supplies the fragment, realm id, admin flag,
 * document service, job manager and progress dialog used by every branch.
 */
class FolderResourceClosure4 implements AdapterView.OnItemClickListener
{
	FolderResourceClosure4(FolderResource resource)
	{
		this.resource = resource;
	}

	/**
	 * Runs only for available items; an item whose type string matches none of the branches below,
	 * or whose available value is not 1, produces no action.
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Availability comes from folderModel's list, while type, id and title come from the
		// adapter at the same position, so both must hold the same items in the same order.
		if (this.resource.folderModel.getItemsInFolderList().get(position).getAvailable().intValue() == 1)
		{
			String itemType = ((FolderObject)parent.getAdapter().getItem(position)).getType();
			// The folder id serves as the item id for every type except media-album; it is final
			// so the background document task can read it.
			final int itemId = ((FolderObject)parent.getAdapter().getItem(position)).getFolderId().intValue();
			// Only the assignment, discussion and media-album branches fill this intent; the
			// others build their own.
			Intent intent = new Intent();


			if (itemType.equals("folder")) {
				FoldersFragment foldersFragment = null;
				// The folder open is tracked before the fragment is built, so it is recorded even
				// if building fails.
				TrackerResource.getInstance().track(TrackerResource.TRACK_ACTION_TYPE.SECTION_MATERIAL_FOLDER, this.resource.realmId, Integer.valueOf(itemId));
				try {
					String materialsTitle = this.resource.fragment.getString(com.drasavel.app.R.string.str_nav_materials);
					// The admin flag travels as an Integer 1 or 0, and the title is the localized
					// materials string.
					foldersFragment = FoldersFragment.newInstance(Integer.valueOf(2), this.resource.realmId, Integer.valueOf(itemId),
							Integer.valueOf(this.resource.courseAdmin ? 1 : 0), materialsTitle);
					// Keeps the fragment instance across configuration changes such as rotation.
					foldersFragment.setRetainInstance(true);
				}
				catch (Exception e)
				{
					e.printStackTrace();
					// Returning here skips the transaction, so no fragment is added when creation
					// throws.
					return;
				}
				// The fragment is added, not replaced, into the parent fragment's nested
				// container; addToBackStack lets Back remove the opened folder again.
				this.resource.fragment.getParentFragment().getChildFragmentManager().beginTransaction().add(com.drasavel.app.R.id.section_nested_container, foldersFragment, "FolderListFragment").addToBackStack(null).commit();
			}
			else
			{
				if (itemType.equals("assignment"))
				{
					intent.setClass(this.resource.fragment.getActivity(), GradedItemPagerActivity.class);
					// Also stores the realm name on the shared resource, matching the extra sent
					// below.
					this.resource.realmName = "sections";
					intent.putExtra("RealmName", "sections");
					intent.putExtra("RealmID", this.resource.realmId);
					intent.putExtra("CommentOn", "assignments");
					// The same item id serves as both the comment target and the graded item.
					intent.putExtra("CommentOnID", itemId);
					intent.putExtra("GradeItemID", itemId);
					intent.putExtra("FolderName", ((FolderObject)parent.getAdapter().getItem(position)).getTitle());
					intent.putExtra("CourseAdminID", this.resource.courseAdmin ? 1 : 0);
					this.resource.fragment.startActivity(intent);
				}
				else if (itemType.equals("assessment"))
				{
					// An assessment receives only its id; no realm or admin extras are sent.
					Intent assessmentIntent = new Intent(this.resource.fragment.getActivity(), AssessmentWebView.class);
					assessmentIntent.putExtra("AssessmentID", itemId);
					this.resource.fragment.startActivity(assessmentIntent);
				}
				else if (itemType.equals("discussion"))
				{
					intent.setClass(this.resource.fragment.getActivity(), GradedItemPagerActivity.class);
					this.resource.realmName = "sections";
					intent.putExtra("RealmName", "sections");
					intent.putExtra("RealmID", this.resource.realmId);
					// Same extras as an assignment, except the comment target is "discussions" and
					// no FolderName is sent.
					intent.putExtra("CommentOn", "discussions");
					intent.putExtra("CommentOnID", itemId);
					intent.putExtra("GradeItemID", itemId);
					intent.putExtra("CourseAdminID", this.resource.courseAdmin ? 1 : 0);
					this.resource.fragment.startActivity(intent);
				}
				else if (itemType.equals("document"))
				{
					String documentType = ((FolderObject)parent.getAdapter().getItem(position)).getDocument_type();
					// openDocument is tried first with the document type; only when it returns
					// false is the attachment-loading task queued under the "CSO_FOLDER" job key.
					if (!this.resource.openDocument(documentType, "sections", this.resource.realmId, itemId))
						this.resource.jobManager.addJob("CSO_FOLDER", new AsyncTask()
						{
							// Holds the fetched document; it is written on the worker thread.
							DocumentObject document = null;

							@Override
							protected Object doInBackground(Object... params) {
								// The cast holds because the task is started with a Void[] array,
								// which varargs passes through unwrapped.
								return this.loadAttachments((Void[]) params);
							}

							@Override
							protected void onPostExecute(Object result) {
								this.finishLoad((Boolean) result);
							}

							@Override
							protected void onPreExecute() {
								super.onPreExecute();
								// The dialog is shown only if it exists and is not already
								// visible, so it is not shown a second time.
								if ((resource.progressDialog != null) && (!resource.progressDialog.isShowing()))
									resource.progressDialog.show();
							}

							// opens every attachment of the document
							protected Boolean loadAttachments(Void[] params)
							{
								try
								{
									// Blocking fetch of the document from the "sections" realm; an
									// IOException here ends the task with false.
									this.document = resource.documents.view("sections", resource.realmId, itemId);
									AttachmentM attachments = this.document.getAttachments();
									// With no attachments the task still returns true and opens
									// nothing.
									if (attachments != null)
									{
										if (attachments.getAttachmentFiles() != null)
										{
											// Each attachment group is checked and walked
											// separately, and every entry starts its own activity:
											// a document with two files and one link launches
											// three screens, files first, then embeds, links and
											// videos.
											Iterator fileIterator = attachments.getAttachmentFiles().getFileList().iterator();
											while (fileIterator.hasNext())
											{
												AttachmentFileObject file = (AttachmentFileObject)fileIterator.next();
												FileAttachmentsDS fileAttachment = new FileAttachmentsDS();
												fileAttachment.fileDownloadUrl = file.getFileDownloadURL();
												fileAttachment.fileName = file.getFileName();
												fileAttachment.fileId = file.getFileID();
												fileAttachment.mimeType = file.getFileMIME();
												Intent fileIntent = new Intent(resource.fragment.getActivity(), FileIOActivity.class);
												// Passes the file details as one serializable extra
												// for the file screen to download.
												fileIntent.putExtra("FileDLSerializableID", fileAttachment);
												resource.fragment.startActivity(fileIntent);
											}
										}
										if (attachments.getAttachmentEmbeds() != null)
										{
											Iterator embedIterator = attachments.getAttachmentEmbeds().getEmbedList().iterator();
											while (embedIterator.hasNext())
											{
												AttachmentEmbedObject embed = (AttachmentEmbedObject)embedIterator.next();
												Intent embedIntent = new Intent(resource.fragment.getActivity(), LoginWebViewActivity.class);
												embedIntent.putExtra("WEBVIEW_TYPE", 2);
												Log.i("CSO_FOLDER", "Iframe passed : " + embed.getEmbedCode());
												// The raw embed code is sent as the payload.
												embedIntent.putExtra("UPDATE_EMBED_IFRAME_PAYLOAD", embed.getEmbedCode());
												resource.fragment.getActivity().startActivity(embedIntent);
											}
										}
										if (attachments.getAttachmentLinks() != null)
										{
											Iterator linkIterator = attachments.getAttachmentLinks().getLinksList().iterator();
											while (linkIterator.hasNext())
											{
												AttachmentLinkObject link = (AttachmentLinkObject)linkIterator.next();
												Uri linkUri;
												if ((link.getLinkURL().startsWith("http://")) || (link.getLinkURL().startsWith("https://")))
													linkUri = Uri.parse(link.getLinkURL());
												else
													linkUri = Uri.parse("http://" + link.getLinkURL());
												Intent linkIntent = new Intent("android.intent.action.VIEW", linkUri);
												resource.fragment.startActivity(linkIntent);
											}
										}
										if (attachments.getAttachmentVideos() != null)
										{
											Iterator videoIterator = attachments.getAttachmentVideos().getVideoList().iterator();
											while (videoIterator.hasNext())
											{
												AttachmentVideoObject video = (AttachmentVideoObject)videoIterator.next();
												// Video URLs are parsed as given, with no scheme
												// added.
												Uri videoUri = Uri.parse(video.getVideoURL());
												Intent videoIntent = new Intent("android.intent.action.VIEW", videoUri);
												resource.fragment.startActivity(videoIntent);
											}
										}
									}
								}
								catch (IOException e)
								{
									e.printStackTrace();
									// Only IOException is caught; any other exception from the
									// fetch or the launches propagates out of the task.
									return Boolean.valueOf(false);
								}
								return Boolean.valueOf(true);
							}

							// The success flag is not inspected, so the dialog is dismissed on
							// both success and failure.
							protected void finishLoad(final Boolean success) {
								super.onPostExecute(success);
								if ((resource.progressDialog != null) && (resource.progressDialog.isShowing()))
									resource.progressDialog.dismiss();
							}
						}).executeOnExecutor(
								AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
				}
				else if (itemType.equals("page"))
				{
					Intent pageIntent = new Intent();
					pageIntent.setClass(this.resource.fragment.getActivity(), MaterialsPagesWebView.class);
					pageIntent.putExtra("RealmName", "sections");
					pageIntent.putExtra("RealmID", this.resource.realmId);
					// A page opens by id within the "sections" realm.
					pageIntent.putExtra("PageID", itemId);
					this.resource.fragment.getActivity().startActivity(pageIntent);
				}
				else if (itemType.equals("package"))
				{
					Intent packageIntent = new Intent();
					// Packages and web packages send the same extras under PackageID but open
					// different activities.
					packageIntent.setClass(this.resource.fragment.getActivity(), SCORMWebView.class);
					packageIntent.putExtra("RealmName", "sections");
					packageIntent.putExtra("RealmID", this.resource.realmId);
					packageIntent.putExtra("PackageID", itemId);
					this.resource.fragment.getActivity().startActivity(packageIntent);
				}
				else if (itemType.equals("web_package"))
				{
					Intent webPackageIntent = new Intent();
					webPackageIntent.setClass(this.resource.fragment.getActivity(), WebPackagesWebView.class);
					webPackageIntent.putExtra("RealmName", "sections");
					webPackageIntent.putExtra("RealmID", this.resource.realmId);
					webPackageIntent.putExtra("PackageID", itemId);
					this.resource.fragment.getActivity().startActivity(webPackageIntent);
				}
				else if (itemType.equals("media-album"))
				{
					intent.setClass(this.resource.fragment.getActivity(), GalleryActivity.class);
					// The album id comes from the click's row id cast to int, not from the folder
					// id used by other types.
					intent.putExtra("AlbumID", (int)id);
					intent.putExtra("RealmName", "sections");
					intent.putExtra("RealmID", this.resource.realmId);
					intent.putExtra("AlbumName", ((FolderObject)parent.getAdapter().getItem(position)).getTitle());
					intent.putExtra("CourseAdminID", this.resource.courseAdmin ? 1 : 0);
					this.resource.fragment.startActivity(intent);
				}
			}
		}
	}

	/**
	 * Set once in the constructor and shared by every click this listener handles.
	 */
	final FolderResource resource;
}

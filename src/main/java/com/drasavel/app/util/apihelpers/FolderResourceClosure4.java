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

class FolderResourceClosure4 implements AdapterView.OnItemClickListener
{
	FolderResourceClosure4(FolderResource paramFolderResource)
	{
		this.resource = paramFolderResource;
	}

	public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
	{
		if (((FolderObject)this.resource.folderModel.getItemsInFolderList().get(paramInt)).getAvailable().intValue() == 1)
		{
			String str1 = ((FolderObject)((FolderObject)paramAdapterView.getAdapter().getItem(paramInt))).getType();
			final int i = ((FolderObject)((FolderObject)paramAdapterView.getAdapter().getItem(paramInt))).getFolderId().intValue();
			Intent localIntent1 = new Intent();


			if (str1.equals("folder")) {
				FoldersFragment localFoldersFragment = null;
				TrackerResource.getInstance().track(TrackerResource.TRACK_ACTION_TYPE.SECTION_MATERIAL_FOLDER, this.resource.realmId, Integer.valueOf(i));
				try {
					String str2 = this.resource.fragment.getString(com.drasavel.app.R.string.str_nav_materials);
					localFoldersFragment = FoldersFragment.newInstance2(Integer.valueOf(2), this.resource.realmId, Integer.valueOf(i),
							Integer.valueOf(this.resource.courseAdmin ? 1 : 0), str2);
					localFoldersFragment.setRetainInstance(true);
				}
				catch (Exception localException)
				{
					localException.printStackTrace();
					return;
				}
				this.resource.fragment.getParentFragment().getChildFragmentManager().beginTransaction().add(com.drasavel.app.R.id.section_nested_container, localFoldersFragment, "FolderListFragment").addToBackStack(null).commit();
			}
			else
			{
				if (str1.equals("assignment"))
				{
					localIntent1.setClass(this.resource.fragment.getActivity(), GradedItemPagerActivity.class);
					this.resource.realmName = "sections";
					localIntent1.putExtra("RealmName", "sections");
					localIntent1.putExtra("RealmID", this.resource.realmId);
					localIntent1.putExtra("CommentOn", "assignments");
					localIntent1.putExtra("CommentOnID", i);
					localIntent1.putExtra("GradeItemID", i);
					localIntent1.putExtra("FolderName", ((FolderObject)paramAdapterView.getAdapter().getItem(paramInt)).getTitle());
					localIntent1.putExtra("CourseAdminID", this.resource.courseAdmin ? 1 : 0);
					this.resource.fragment.startActivity(localIntent1);
				}
				else if (str1.equals("assessment"))
				{
					Intent localIntent5 = new Intent(this.resource.fragment.getActivity(), AssessmentWebView.class);
					localIntent5.putExtra("AssessmentID", i);
					this.resource.fragment.startActivity(localIntent5);
				}
				else if (str1.equals("discussion"))
				{
					localIntent1.setClass(this.resource.fragment.getActivity(), GradedItemPagerActivity.class);
					this.resource.realmName = "sections";
					localIntent1.putExtra("RealmName", "sections");
					localIntent1.putExtra("RealmID", this.resource.realmId);
					localIntent1.putExtra("CommentOn", "discussions");
					localIntent1.putExtra("CommentOnID", i);
					localIntent1.putExtra("GradeItemID", i);
					localIntent1.putExtra("CourseAdminID", this.resource.courseAdmin ? 1 : 0);
					this.resource.fragment.startActivity(localIntent1);
				}
				else if (str1.equals("document"))
				{
					String str2 = ((FolderObject)paramAdapterView.getAdapter().getItem(paramInt)).getDocument_type();
					if (!this.resource.openDocument(str2, "sections", this.resource.realmId, i))
						this.resource.jobManager.addJob("CSO_FOLDER", new AsyncTask()
						{
							DocumentObject document = null;

							@Override
							protected Object doInBackground(Object... paramObject) {
								return this.loadAttachments((Void[]) paramObject);
							}

							@Override
							protected void onPostExecute(Object paramObject) {
								this.finishLoad((Boolean) paramObject);
							}

							@Override
							protected void onPreExecute() {
								super.onPreExecute();
								if ((resource.progressDialog != null) && (!resource.progressDialog.isShowing()))
									resource.progressDialog.show();
							}

							// opens every attachment of the document
							protected Boolean loadAttachments(Void[] paramArrayOfVoid)
							{
								try
								{
									this.document = resource.documents.view("sections", resource.realmId, i);
									AttachmentM localAttachmentM = this.document.getAttachments();
									if (localAttachmentM != null)
									{
										if (localAttachmentM.getAttachmentFiles() != null)
										{
											Iterator localIterator1 = localAttachmentM.getAttachmentFiles().getFileList().iterator();
											while (localIterator1.hasNext())
											{
												AttachmentFileObject localAttachmentFileObject = (AttachmentFileObject)localIterator1.next();
												FileAttachmentsDS localFileAttachmentsDS = new FileAttachmentsDS();
												localFileAttachmentsDS.fileDownloadUrl = localAttachmentFileObject.getFileDownloadURL();
												localFileAttachmentsDS.fileName = localAttachmentFileObject.getFileName();
												localFileAttachmentsDS.fileId = localAttachmentFileObject.getFileID();
												localFileAttachmentsDS.mimeType = localAttachmentFileObject.getFileMIME();
												Intent localIntent3 = new Intent(resource.fragment.getActivity(), FileIOActivity.class);
												localIntent3.putExtra("FileDLSerializableID", localFileAttachmentsDS);
												resource.fragment.startActivity(localIntent3);
											}
										}
										if (localAttachmentM.getAttachmentEmbeds() != null)
										{
											Iterator localIterator2 = localAttachmentM.getAttachmentEmbeds().getEmbedList().iterator();
											while (localIterator2.hasNext())
											{
												AttachmentEmbedObject localAttachmentEmbedObject = (AttachmentEmbedObject)localIterator2.next();
												Intent localIntent2 = new Intent(resource.fragment.getActivity(), LoginWebViewActivity.class);
												localIntent2.putExtra("WEBVIEW_TYPE", 2);
												Log.i("CSO_FOLDER", "Iframe passed : " + localAttachmentEmbedObject.getEmbedCode());
												localIntent2.putExtra("UPDATE_EMBED_IFRAME_PAYLOAD", localAttachmentEmbedObject.getEmbedCode());
												resource.fragment.getActivity().startActivity(localIntent2);
											}
										}
										if (localAttachmentM.getAttachmentLinks() != null)
										{
											Iterator localIterator3 = localAttachmentM.getAttachmentLinks().getLinksList().iterator();
											while (localIterator3.hasNext())
											{
												AttachmentLinkObject localAttachmentLinkObject = (AttachmentLinkObject)localIterator3.next();
												Uri localUri2;
												if ((localAttachmentLinkObject.getLinkURL().startsWith("http://")) || (localAttachmentLinkObject.getLinkURL().startsWith("https://")))
													localUri2 = Uri.parse(localAttachmentLinkObject.getLinkURL());
												else
													localUri2 = Uri.parse("http://" + localAttachmentLinkObject.getLinkURL());
												Intent localIntent1 = new Intent("android.intent.action.VIEW", localUri2);
												resource.fragment.startActivity(localIntent1);
											}
										}
										if (localAttachmentM.getAttachmentVideos() != null)
										{
											Iterator localIterator = localAttachmentM.getAttachmentVideos().getVideoList().iterator();
											while (localIterator.hasNext())
											{
												AttachmentVideoObject localAttachmentVideoObject = (AttachmentVideoObject)localIterator.next();
												Uri localUri1 = Uri.parse(localAttachmentVideoObject.getVideoURL());
												Intent localIntent = new Intent("android.intent.action.VIEW", localUri1);
												resource.fragment.startActivity(localIntent);
											}
										}
									}
								}
								catch (IOException localIOException)
								{
									localIOException.printStackTrace();
									return Boolean.valueOf(false);
								}
								return Boolean.valueOf(true);
							}

							protected void finishLoad(final Boolean paramBoolean) {
								super.onPostExecute(paramBoolean);
								if ((resource.progressDialog != null) && (resource.progressDialog.isShowing()))
									resource.progressDialog.dismiss();
							}
						}).executeOnExecutor(
								AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
				}
				else if (str1.equals("page"))
				{
					Intent localIntent4 = new Intent();
					localIntent4.setClass(this.resource.fragment.getActivity(), MaterialsPagesWebView.class);
					localIntent4.putExtra("RealmName", "sections");
					localIntent4.putExtra("RealmID", this.resource.realmId);
					localIntent4.putExtra("PageID", i);
					this.resource.fragment.getActivity().startActivity(localIntent4);
				}
				else if (str1.equals("package"))
				{
					Intent localIntent3 = new Intent();
					localIntent3.setClass(this.resource.fragment.getActivity(), SCORMWebView.class);
					localIntent3.putExtra("RealmName", "sections");
					localIntent3.putExtra("RealmID", this.resource.realmId);
					localIntent3.putExtra("PackageID", i);
					this.resource.fragment.getActivity().startActivity(localIntent3);
				}
				else if (str1.equals("web_package"))
				{
					Intent localIntent2 = new Intent();
					localIntent2.setClass(this.resource.fragment.getActivity(), WebPackagesWebView.class);
					localIntent2.putExtra("RealmName", "sections");
					localIntent2.putExtra("RealmID", this.resource.realmId);
					localIntent2.putExtra("PackageID", i);
					this.resource.fragment.getActivity().startActivity(localIntent2);
				}
				else if (str1.equals("media-album"))
				{
					localIntent1.setClass(this.resource.fragment.getActivity(), GalleryActivity.class);
					localIntent1.putExtra("AlbumID", (int)paramLong);
					localIntent1.putExtra("RealmName", "sections");
					localIntent1.putExtra("RealmID", this.resource.realmId);
					localIntent1.putExtra("AlbumName", ((FolderObject)paramAdapterView.getAdapter().getItem(paramInt)).getTitle());
					localIntent1.putExtra("CourseAdminID", this.resource.courseAdmin ? 1 : 0);
					this.resource.fragment.startActivity(localIntent1);
				}
			}
		}
	}

	final FolderResource resource;
}

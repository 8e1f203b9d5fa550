package com.drasavel.app.util.apihelpers;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.drasavel.app.util.ToastSGY;
import com.drasavel.restapi.legacy.services.DRASAVEL_CONSTANTS;
import com.drasavel.restapi.legacy.services.model.FolderM;
import com.drasavel.restapi.legacy.services.model.FolderObject;
import com.drasavel.restapi.legacy.services.model.MultiOptionsM;
import com.drasavel.restapi.legacy.services.model.MultioptionsObject;
import com.drasavel.restapi.legacy.services.model.SectionObject;
import com.drasavel.restapi.legacy.services.model.SectionOptionsObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

class FolderResourceClosure2 extends AsyncTask
{
	private FolderM folder;
	final FolderResource resource;
	private boolean permissionsFetched = false;

	FolderResourceClosure2(FolderResource paramFolderResource)
	{
		this.resource = paramFolderResource;
	}

	@Override
	protected Object doInBackground(Object... paramObject) {
		return this.loadInBackground((Void[]) paramObject);
	}

	@Override
	protected void onPostExecute(Object paramObject) {
		this.finishLoad((Boolean) paramObject);
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		Log.d("CSO_FOLDER", "onPreExecute -> CallType : " + String.valueOf(this.resource.callType));
		switch (this.resource.callType)
		{
			case 0:
				if ((this.resource.progressDialog != null) && (!this.resource.progressDialog.isShowing()))
					this.resource.progressDialog.show();
				break;
			case 1:
			{
				ArrayList<String> localArrayList = new ArrayList<String>();
				String str1 = "/v1/sections/" + String.valueOf(this.resource.realmId) + "/assignments";
				String str2 = "/v1/sections/" + String.valueOf(this.resource.realmId) + "/discussions";
				localArrayList.add(str1);
				localArrayList.add(str2);
				MultiOptionsM localMultiOptionsM = null;
				if (localMultiOptionsM == null)
				{
					this.permissionsFetched = false;
					break;
				}
				for (MultioptionsObject localMultioptionsObject : localMultiOptionsM.getResponses())
				{
					if (localMultioptionsObject.getResponse_code().intValue() == 200)
					{
						if (localMultioptionsObject.getLocation().equals(str1))
						{
							this.resource.canPostAssignment = ((Boolean) localMultioptionsObject.getPermissionMap().get(DRASAVEL_CONSTANTS.PERMISSION_TO.POST));
							continue;
						}
						if (localMultioptionsObject.getLocation().equals(str2))
						{
							this.resource.canPostDiscussion = ((Boolean) localMultioptionsObject.getPermissionMap().get(DRASAVEL_CONSTANTS.PERMISSION_TO.POST));
						}
					}
				}
				// the background load skips the permission request once this is set
				this.permissionsFetched = true;
				break;
			}
			default:
				break;
		}
		this.resource.menuDropping = true;
		this.resource.invalidateOptionsMenu(this.resource.activity);
	}

	protected Boolean loadInBackground(Void[] paramArrayOfVoid)
	{
		Log.d("CSO_FOLDER", "doInBackground");
		try
		{
			switch (this.resource.callType)
			{
				case 1:
				{
					this.resource.folder.setLimit(200);
					this.folder = this.resource.folder.listFolder(this.resource.realmId);
					removeEmptyItems(this.folder);
					SectionObject localSectionObject = this.resource.getCachedSection(this.resource.realmId);
					SectionOptionsObject.SectionOptionsVisibilityObject localSectionOptionsVisibilityObject = (localSectionObject == null
							? this.resource.loadSection(this.resource.section, this.resource.realmId.intValue()) : localSectionObject).getOptions().getSectionMaterialsVisibility();
					this.resource.showAssignmentFooter = (localSectionOptionsVisibilityObject.getAssignmentsVisible().intValue() == 1);
					this.resource.showAssessmentFooter = (localSectionOptionsVisibilityObject.getAssessmentsVisible().intValue() == 1);
					this.resource.showDocumentsFooter = (localSectionOptionsVisibilityObject.getDocumentsVisible().intValue() == 1);
					this.resource.showDiscussionFooter = (localSectionOptionsVisibilityObject.getDiscussionVisible().intValue() == 1);
					this.resource.showAlbumsFooter = (localSectionOptionsVisibilityObject.getAlbumVisible().intValue() == 1);
					this.resource.showPagesFooter = (localSectionOptionsVisibilityObject.getPagesVisible().intValue() == 1);
					if (!this.permissionsFetched)
					{
						ArrayList<String> localArrayList = new ArrayList<String>();
						String str1 = "/v1/sections/" + String.valueOf(this.resource.realmId) + "/assignments";
						String str2 = "/v1/sections/" + String.valueOf(this.resource.realmId) + "/discussions";
						localArrayList.add(str1);
						localArrayList.add(str2);
						for (MultioptionsObject localMultioptionsObject : this.resource.requestMultiOptions(localArrayList).getResponses())
						{
							if (localMultioptionsObject.getResponse_code().intValue() == 200)
							{
								if (localMultioptionsObject.getLocation().equals(str1))
								{
									this.resource.canPostAssignment = ((Boolean) localMultioptionsObject.getPermissionMap().get(DRASAVEL_CONSTANTS.PERMISSION_TO.POST));
									continue;
								}
								if (localMultioptionsObject.getLocation().equals(str2))
								{
									this.resource.canPostDiscussion = ((Boolean) localMultioptionsObject.getPermissionMap().get(DRASAVEL_CONSTANTS.PERMISSION_TO.POST));
								}
							}
						}
					}
					break;
				}
				case 2:
					this.resource.folder.setLimit(200);
					this.folder = this.resource.folder.viewFolder(this.resource.realmId, this.resource.sectionFolderId);
					removeEmptyItems(this.folder);
					break;
				default:
					break;
			}
		}
		catch (IOException localIOException)
		{
			this.resource.title = localIOException.getMessage();
			Log.e("CSO_FOLDER", "error in doInBackground, possible resource operation failure : " + this.resource.title);
			localIOException.printStackTrace();
			return false;
		}
		catch (Exception localException)
		{
			this.resource.title = localException.getMessage();
			Log.e("CSO_FOLDER", "error in doInBackground, possible resource operation failure : " + this.resource.title);
			localException.printStackTrace();
			return false;
		}
		return true;
	}

	// drops folder items that have no type
	private void removeEmptyItems(FolderM paramFolderM)
	{
		if ((paramFolderM.getItemsInFolderList() != null) && (!paramFolderM.getItemsInFolderList().isEmpty()))
		{
			Iterator<FolderObject> localIterator = paramFolderM.getItemsInFolderList().iterator();
			while (localIterator.hasNext())
				if (TextUtils.isEmpty(localIterator.next().getType()))
					localIterator.remove();
		}
	}

	protected void finishLoad(Boolean paramBoolean)
	{
		super.onPostExecute(paramBoolean);
		this.resource.menuDropping = false;
		this.resource.invalidateOptionsMenu(this.resource.activity);
		if (paramBoolean.booleanValue())
		{
			Log.d("CSO_FOLDER", "onPostExecute : Success");
			switch (this.resource.callType)
			{
				case 0:
					this.resource.fragment.getActivity().setResult(769);
					this.resource.fragment.getActivity().finish();
					break;
				case 1:
					this.resource.folderModel = this.folder;
					this.resource.folderAdapter.notifyDataSetChanged();
					break;
				case 2:
					this.resource.folderModel = this.folder;
					this.resource.folderAdapter.notifyDataSetChanged();
					this.resource.footerLabel.setVisibility(this.resource.folderAdapter.shouldShowFooter() ? 0 : 8);
					break;
				default:
					break;
			}
		}
		else
		{
			Log.d("CSO_FOLDER", "onPostExecute : failure");
			if ((this.resource.fragment == null) || (this.resource.fragment.getActivity() == null))
				return;
			switch (this.resource.callType)
			{
				case 1:
					ToastSGY.makeText(this.resource.fragment.getActivity(), this.resource.fragment.getActivity().getString(com.drasavel.app.R.string.folder_load_error), 0).show();
					break;
				case 2:
					ToastSGY.makeText(this.resource.fragment.getActivity(), this.resource.fragment.getActivity().getString(com.drasavel.app.R.string.folder_load_error), 0).show();
					break;
				default:
					break;
			}
		}
		if ((this.resource.progressDialog != null) && (this.resource.progressDialog.isShowing()))
			this.resource.progressDialog.dismiss();
	}
}

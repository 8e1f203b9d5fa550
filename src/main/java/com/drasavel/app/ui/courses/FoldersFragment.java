/*
 * Displays a course folder by handing nearly all work to a FolderResource handler. newInstance
 * packs the call type, realm id, folder id, admin id and parent name into the arguments. onCreate
 * unpacks them, creates the handler, gives it the admin id and parent name through readParams and
 * then calls setup. onCreateView then asks the handler for the whole view. Results from started
 * activities are sorted by request code into a folder reload or attachment callbacks, and the
 * handler's jobs are cancelled when the fragment is destroyed.
 */
package com.drasavel.app.ui.courses;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import com.drasavel.app.ui.NewPostActivity;
import com.drasavel.app.ui.login.LoginActivity;
import com.drasavel.app.util.AttachmentsUtil;
import com.drasavel.app.util.apihelpers.FolderResource;
import com.drasavel.app.util.apihelpers.IApiResourceHandler;

import java.util.HashMap;

public class FoldersFragment extends Fragment{
	public static final String TAG = FoldersFragment.class.getSimpleName();

	/*
	 * This class is the fragment that is used to display the contents of this folder.
	 * The work is delegated to a FolderResource api handler.
	 */

	private Integer callType;
	private Integer realmId = 0;
	private Integer folderId = 0;
	/**
	 * Null when no admin id was passed. It still goes into the map handed to readParams.
	 */
	private Integer adminId = null;
	
	private IApiResourceHandler apiHandler;
	/**
	 * Receives attachment results in onActivityResult; while it is null, those results are
	 * dropped.
	 */
	private AttachmentsUtil.IAttachmentsCallbacks callbacks;	
	
	private void setFields(final IApiResourceHandler apiHandler, final Integer calltype, final Integer realmid, final Integer folderid, final Integer admin){
		this.apiHandler = apiHandler;
		this.callType = calltype;
		this.realmId = realmid;
		this.folderId = folderid;
		this.adminId = admin;
	}

	/**
	 * The Integers are stored as Serializable, so a null value survives the Bundle and comes back
	 * as null rather than 0.
	 */
	public static FoldersFragment newInstance(final Integer calltype, final Integer realmid, final Integer folderid, final Integer admin, final String parentString){

		Log.d(TAG, "newInstance() 4 params");
		
		final FoldersFragment folderF = new FoldersFragment();

		final Bundle args = new Bundle();
		args.putSerializable("calltype", calltype);
		args.putSerializable("realmid", realmid);
		args.putSerializable("folderid", folderid);
		args.putSerializable("admin", admin);
		args.putString("parentstring", parentString);

		folderF.setArguments(args);

		return folderF;
		
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Bundle args;
		
		String parentString = "";
		if(getArguments()!=null){
			args = getArguments();
			// A bad cast in any argument sends the user to login with code 256 and ends the host
			// activity. The return then skips the handler setup.
			try {
				setFields(new FolderResource(), 
						  (Integer) args.getSerializable("calltype"), 
						  (Integer) args.getSerializable("realmid"), 
						  (Integer) args.getSerializable("folderid"), 
						  (Integer) args.getSerializable("admin"));
			} catch (final Exception e) {
				startActivityForResult(new Intent(this.getActivity(), LoginActivity.class), 256);
				this.getActivity().finish();
				e.printStackTrace();

				return;
			}
			parentString = args.getString("parentstring");
		}
		final HashMap<String, Object> requiredObjects = new HashMap<>();
		
		requiredObjects.put("CourseAdminID", adminId);
		// FolderParentName is added only when arguments exist, while CourseAdminID is always
		// present, possibly as null.
		if(getArguments() != null){
			requiredObjects.put("FolderParentName", parentString);	
		}
		((FolderResource) this.apiHandler).setFragment(this);
		
		// The handler receives the parameter map first and setup second. setup unboxes callType,
		// which throws when it is null, as it is when the fragment has no arguments.
		this.apiHandler.readParams(requiredObjects);
		this.apiHandler.setup(callType.intValue(), null, realmId, folderId);

	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent i) {
		// Only the lower 16 bits hold the request code this fragment used
		final int nonFilterReqCode = 0xFFFF & requestCode;
		// For example, 0x10300 masks to 0x0300, which is 768.
		Log.d(TAG, "onActivityResult() stripped requestCode : "+nonFilterReqCode);
		switch (nonFilterReqCode) {
		case 768:
			Log.i(TAG,"In REQ_CODE_NEW_POST");
			Log.i(TAG,"Req Code : "+ nonFilterReqCode);
			Log.i(TAG,"Res Code : "+ resultCode);
			if(nonFilterReqCode == 768){
				Log.d(TAG,"onActivityResult() : requestCode =  REQ_CODE_NEW_POST");
				Log.d(TAG,"onActivityResult() : resultCode = "+ resultCode);
				// Result 0 (Activity.RESULT_CANCELED) and 770 leave the folder as it is; only
				// RESULT_POSTED reloads its contents.
				if (resultCode == 0	|| resultCode == 770) {
					
				}
				else if(resultCode
						== NewPostActivity.RESULT_POSTED){
					((FolderResource) apiHandler).loadFolder();
				}
			}
			break;
		case 1024:
			Log.i(TAG,"In REQ_CODE_NEW_FILE_ATTACHMENT");
			Log.i(TAG,"Req Code : "+ nonFilterReqCode);
			Log.i(TAG,"Res Code : "+ resultCode);

			// File, picture and video results are passed on with the stripped code, but only when
			// the result is RESULT_OK and callbacks are set.
			if (resultCode == Activity.RESULT_OK && callbacks != null) {
				callbacks.onAttachmentResult(nonFilterReqCode, i
						);
			}

			break;

		case 1280:
			Log.i(TAG, "In REQ_CODE_FILE_ATTACHMENT_PIC");
			Log.i(TAG, "Req Code : " + nonFilterReqCode);
			Log.i(TAG, "Res Code : " + resultCode);

			if (resultCode == Activity.RESULT_OK && callbacks != null) {
				callbacks.onAttachmentResult(nonFilterReqCode, i
						);
			}
			break;

		case 1296:
			Log.i(TAG, "In REQ_CODE_FILE_ATTACHMENT_VIDEO");
			Log.i(TAG, "Req Code : " + nonFilterReqCode);
			Log.i(TAG, "Res Code : " + resultCode);

			if (resultCode == Activity.RESULT_OK && callbacks != null) {
				callbacks.onAttachmentResult(nonFilterReqCode, i
						);
			}
			break;
		// Other request codes are ignored.
		default:
			break;
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		// The handler builds the whole view, so it depends on the setup done in onCreate.
		return this.apiHandler.createView(this, inflater, container, savedInstanceState);
		
	}

	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		// Stops the handler's outstanding work once the fragment goes away.
		this.apiHandler.cancelJobs();
		Log.d(TAG,"onDestroy()");
	}
	
	@Override
	public void onSaveInstanceState(final Bundle state) {
		super.onSaveInstanceState(state);
		setUserVisibleHint(true);
	}
	
	public void delegateActionbarMenu(final Menu menu) {
		Log.d(TAG, "*ABSMENU* delegateActionbarMenu()");
		// Passes the host's menu to the handler for binding.
		apiHandler.bindMenu(menu);
	}
	
	
}

package com.drasavel.app.util.apihelpers;

import android.content.DialogInterface;

class FolderResourceClosure3
  implements DialogInterface.OnCancelListener
{
  final FolderResource resource;

  FolderResourceClosure3(FolderResource paramFolderResource)
  {
    this.resource = paramFolderResource;
  }

  public void onCancel(DialogInterface paramDialogInterface)
  {
    this.resource.loadTask.cancel(true);
    this.resource.fragment.getActivity().onBackPressed();
  }
}

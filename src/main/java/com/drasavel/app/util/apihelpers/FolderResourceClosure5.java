package com.drasavel.app.util.apihelpers;

import android.view.View;

class FolderResourceClosure5
  implements View.OnClickListener
{
  final FolderResource resource;

  FolderResourceClosure5(FolderResource paramFolderResource)
  {
    this.resource = paramFolderResource;
  }

  public void onClick(View paramView)
  {
    this.resource.fragment.getParentFragment().getChildFragmentManager().popBackStackImmediate();
  }
}

package com.drasavel.app.navigation;

import com.drasavel.restapi.model.response.Permission;
import com.drasavel.restapi.model.response.Permissions;

import java.util.Iterator;

import rx.Observer;

class OldSlidingMenuFragment$7 implements Observer<Permissions> {
    final OldSlidingMenuFragment fragment;

    OldSlidingMenuFragment$7(OldSlidingMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onNext(Permissions response) {
        this.onPermissionsLoaded(response);
    }

    public void onPermissionsLoaded(Permissions permissions) {
        this.applyPermissions(permissions);
        this.fragment.buildMenuItems();
    }

    private void applyPermissions(Permissions permissions) {
        boolean canPUTGrades = false;
        boolean canGETGrades = true;
        boolean messagesEnabled = true;
        Iterator iterator = permissions.getPermissionList().iterator();

        while(iterator.hasNext()) {
            Permission permission = (Permission)iterator.next();
            if(permission.getLocation().contains("sections")) {
                canPUTGrades = permission.canPUT()?true:canPUTGrades;
            } else if(permission.getLocation().contains("grades")) {
                canGETGrades = permission.canGET();
            } else if(permission.getLocation().contains("messages")) {
                messagesEnabled = !permission.canGET() && !permission.canPOST()?false:true;
            }
        }

        this.fragment.messagesEnabled = messagesEnabled;
        this.fragment.gradesEnabled = canGETGrades || canPUTGrades;
    }
}

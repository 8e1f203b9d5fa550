package com.drasavel.app.navigation;

import com.drasavel.app.util.RemoteExecutor;
import com.drasavel.restapi.model.requestParams.PermissionParams;
import com.drasavel.restapi.model.response.Permissions;
import com.drasavel.restapi.model.response.Section;
import com.drasavel.restapi.model.response.Sections;

import java.util.ArrayList;
import java.util.Iterator;

import rx.Observable;
import rx.functions.Func1;

class OldSlidingMenuFragment$6 implements Func1<Sections, Observable<Permissions>> {
    final OldSlidingMenuFragment fragment;

    OldSlidingMenuFragment$6(OldSlidingMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Observable<Permissions> call(Sections sections) {
        return this.listPermissions(sections);
    }

    public Observable<Permissions> listPermissions(Sections sections) {
        try {
            ArrayList<String> gradesPaths = this.buildGradePaths(sections);
            ArrayList<String> otherPaths = new ArrayList<String>();
            otherPaths.add("/v1/messages/inbox");
            otherPaths.add("/v1/users/" + RemoteExecutor.getInstance().getUserId() + "/grades");
            ArrayList<String> requestList = new ArrayList<String>();
            requestList.addAll(gradesPaths);
            requestList.addAll(otherPaths);
            PermissionParams permissionParams = (new PermissionParams()).withRequestList(requestList);
            return RemoteExecutor.getInstance().getApiService().request().permissions().listPermissions(permissionParams);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private ArrayList<String> buildGradePaths(Sections sections) {
        ArrayList<String> gradesPaths = new ArrayList<String>();
        Iterator iterator = sections.getSectionList().iterator();

        while(iterator.hasNext()) {
            Section section = (Section)iterator.next();
            String path = "/v1/sections/" + section.getId() + "/grades";
            gradesPaths.add(path);
        }

        return gradesPaths;
    }
}

package com.drasavel.app.ui.profile.old;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.drasavel.app.util.apihelpers.IApiResourceHandler;

public class ProfileFragment extends Fragment {
    private IApiResourceHandler apiHandler = null;
    private Integer page = null;
    private String resourceType = "users";
    private Long realmId = null;

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return apiHandler.createView(this, inflater, container, savedInstanceState);
    }

    @Override
    public void c(Bundle savedInstanceState) {
        super.c(savedInstanceState);
        apiHandler.initialize(page, resourceType, realmId, null);
    }

    @Override
    public void da() {
        super.da();
        apiHandler.release();
    }

    @Override
    public void e(Bundle savedInstanceState) {
        super.e(savedInstanceState);
        k(true);
    }
}

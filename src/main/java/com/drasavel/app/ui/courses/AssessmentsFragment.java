/*
 * Hosts an assessments list whose loading, view building and menu are all handed to an
 * AssessmentsResource handler. newInstance packs the call type, realm, realm id, resource id and
 * admin id into the argument bundle. onCreate unpacks them, binds the handler to this fragment,
 * passes the admin id as a parameter and then runs setup. Later lifecycle calls go to the same
 * handler: view creation, menu binding, reloading quizzes after a new post, and cancelling jobs on
 * destroy.
 */
package com.drasavel.app.ui.courses;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import com.drasavel.app.logging.Log;
import com.drasavel.app.ui.NestingFragment;
import com.drasavel.app.ui.NewPostActivity;
import com.drasavel.app.util.apihelpers.AssessmentsResource;
import com.drasavel.app.util.apihelpers.IApiResourceHandler;

import java.util.HashMap;

/**
 * Assessments UI tab.
 */
public class AssessmentsFragment extends NestingFragment {
    /**
     * Built in onCreate from the arguments, so it is null until then, and it stays null when there
     * are no arguments or unpacking them throws.
     */
    private IApiResourceHandler resourceHandler;
    private String realm = "sections";
    private Integer callType;
    private Integer realmId = 0;
    private Integer resId = 0;
    private Integer adminId = null;

    /**
     * Stores the unpacked arguments and registers this fragment with the handler, so the handler
     * is tied to this fragment before readParams and setup run.
     */
    private void init(IApiResourceHandler resourceHandler, int callType, String realm,
                      Integer realmId, Integer resId, Integer adminId) {
        this.resourceHandler = resourceHandler;
        this.callType = callType;
        this.realm = realm;
        this.realmId = realmId;
        this.resId = resId;
        this.adminId = adminId;
        this.resourceHandler.setFragment(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // callType is unboxed into the int parameter, so a missing "calltype" value throws
            // NullPointerException here; it is logged and onCreate returns without calling
            // readParams or setup.
            try {
                init(new AssessmentsResource(),
                        (Integer) args.getSerializable("calltype"),
                        args.getString("realm"),
                        (Integer) args.getSerializable("realmid"),
                        (Integer) args.getSerializable("resid"),
                        (Integer) args.getSerializable("admin"));
            } catch (Exception e) {
                Log.error("ASSESSMENTS_FRAGMENT", "onCreate()", e);
                return;
            }
        }
        // The admin id is put in under "CourseAdminID" even when it is null, and the parameters
        // are handed over before setup is called.
        HashMap<String, Integer> params = new HashMap<String, Integer>();
        params.put("CourseAdminID", adminId);
        resourceHandler.readParams(params);
        resourceHandler.setup(callType, realm, realmId, resId);
    }

    /**
     * The ids are stored with putSerializable so that null Integers survive the bundle and come
     * back as null rather than 0; the realm is the only plain string.
     */
    public static AssessmentsFragment newInstance(Integer callType, String realm, Integer realmId, Integer resId,
                                                  Integer adminId) {
        Bundle args = new Bundle();
        args.putSerializable("calltype", callType);
        args.putString("realm", realm);
        args.putSerializable("realmid", realmId);
        args.putSerializable("resid", resId);
        args.putSerializable("admin", adminId);
        AssessmentsFragment fragment = new AssessmentsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /** Lets the list's handler fill the host activity's options menu. */
    public void delegateActionbarMenu(Menu menu) {
        // Before onCreate has built the handler, the menu is left untouched.
        if (resourceHandler != null) {
            resourceHandler.bindMenu(menu);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Example: a code that arrives as 0x10300 is masked to 0x0300, which is 768 and matches
        // the new-post case below.
        requestCode &= 0xffff; // clear existing request id's high 16 bits
        Log.debug("ASSESSMENTS_FRAGMENT", "onActivityResult() stripped requestCode : " + requestCode);
        switch (requestCode) {
            case 768: {
                Log.debug("ASSESSMENTS_FRAGMENT", "onActivityResult() : requestCode =  REQ_CODE_NEW_POST");
                Log.debug("ASSESSMENTS_FRAGMENT", "onActivityResult() : resultCode = " + resultCode);
                // Only a RESULT_POSTED result reloads the quiz list; any other result code for
                // this request is ignored.
                switch (resultCode) {
                    case NewPostActivity.RESULT_POSTED:
                        ((AssessmentsResource) resourceHandler).loadQuizzes();
                        break;
                }
                break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return resourceHandler.createView(this, inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending handler work is cancelled after the superclass teardown.
        resourceHandler.cancelJobs();
        Log.debug("ASSESSMENTS_FRAGMENT", "onDestroy()");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Marks the fragment as visible to the user each time its state is saved; nothing extra is
        // written to outState.
        setUserVisibleHint(true);
    }
}

package com.drasavel.app.navigation;

import android.os.AsyncTask;

import com.drasavel.app.persistence.CacheManager;
import com.drasavel.app.util.RemoteExecutor;
import com.drasavel.restapi.legacy.services.data.RUser;

import java.io.IOException;

class OldSlidingMenuFragment$9 extends AsyncTask<Void, Void, Boolean> {
    final OldSlidingMenuFragment fragment;

    OldSlidingMenuFragment$9(OldSlidingMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Boolean doInBackground(Void ... params) {
        try {
            this.fragment.currentUser = new RUser(RemoteExecutor.getInstance().getApiClient());
            this.fragment.userObject = this.fragment.currentUser.view(RemoteExecutor.getInstance().getUserId());
            CacheManager.getInstance().saveUser(this.fragment.userObject);
            return Boolean.valueOf(true);
        } catch (IOException e) {
            e.printStackTrace();
            return Boolean.valueOf(false);
        } catch (Exception e) {
            e.printStackTrace();
            return Boolean.valueOf(false);
        }
    }

    @Override
    protected void onPostExecute(Boolean success) {
        super.onPostExecute(success);
        this.fragment.cacheLoaded = true;
        this.fragment.userAvailable = success.booleanValue();
        if(this.fragment.getActivity() != null) {
            this.fragment.buildMenuItems();
        }

    }
}

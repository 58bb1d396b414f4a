package com.renrebex.grandroutes.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.renrebex.grandroutes.activity.MyApplication;
import com.renrebex.grandroutes.bean.UserInfoB;

public class BaseFragment extends Fragment {

    protected static final String USER_INFO_KEY = "tagFragment";

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Needs an attached activity. The user info is saved under USER_INFO_KEY only when present, so
        // readers must handle its absence.
        MyApplication app = (MyApplication) getActivity().getApplication();
        UserInfoB userInfo = app.getUserInfoB();

        if (userInfo != null) {
            outState.putParcelable(USER_INFO_KEY, userInfo);
        }
    }
}

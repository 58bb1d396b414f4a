/*
 * Hosts the favourite-routes list as a CollectionFragment in R.id.container and closes on the
 * close button. When the user comes back to it, it asks that fragment to reload if the collection
 * flag in the shared user info is set.
 */
package com.renrebex.grandroutes.activity;

import android.os.Bundle;
import android.view.View;

import com.renrebex.grandroutes.R;
import com.renrebex.grandroutes.bean.UserInfoB;
import com.renrebex.grandroutes.fragment.CollectionFragment;

/**
 * 收藏的路线
 */
public class CollectionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // After recreation the fragment manager restores the fragment by itself, so adding it
        // again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new CollectionFragment()).commit();
        }
    }

    /**
     * Back from a route screen: reloads when a favourite changed there (CollectionFragment clears the flag on resume).
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        UserInfoB userInfo = ((MyApplication) getApplication()).getUserInfoB();
        // With no user info held, as after logout, nothing is reloaded.
        if (userInfo != null && userInfo.isCollectionRotue()) {
            ((CollectionFragment) getSupportFragmentManager().findFragmentById(R.id.container)).updateCollectionFragment();
        }
    }
}

/*
 * Application class that gives the Firebase client the app's context at startup, so later Firebase
 * references in the fragments can work.
 */
package com.midavan.midavan.model;

import android.support.multidex.MultiDexApplication;

import com.firebase.client.Firebase;

public class MidavanFBContext extends MultiDexApplication {
    @Override
    public void onCreate(){
        super.onCreate();
        Firebase.setAndroidContext(this);
    }
}

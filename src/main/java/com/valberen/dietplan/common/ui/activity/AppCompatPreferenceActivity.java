/*
 * Makes a framework PreferenceActivity use AppCompat features by routing lifecycle callbacks,
 * content-view calls, menu inflation, title changes and the support action bar through one
 * AppCompatDelegate. Every method reaches the delegate through getDelegate, so the first call
 * creates it and later calls reuse it. In onCreate, the view factory is installed and the delegate
 * is created before the superclass inflates anything. The other callbacks forward to the delegate
 * after the superclass has run.
 */
package com.valberen.dietplan.common.ui.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatDelegate;

public abstract class AppCompatPreferenceActivity extends PreferenceActivity{
    protected void onCreate(Bundle savedInstanceState) {
        // installViewFactory must run before super.onCreate so that views inflated during creation
        // go through the delegate's factory.
        this.getDelegate().installViewFactory();
        this.getDelegate().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        this.getDelegate().onPostCreate(savedInstanceState);
    }

    public ActionBar getSupportActionBar() {
        return this.getDelegate().getSupportActionBar();
    }

    public MenuInflater getMenuInflater() {
        return this.getDelegate().getMenuInflater();
    }

    public void setContentView(@LayoutRes int layoutResID) {
        this.getDelegate().setContentView(layoutResID);
    }

    public void setContentView(View view) {
        this.getDelegate().setContentView(view);
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        this.getDelegate().setContentView(view, params);
    }

    public void addContentView(View view, ViewGroup.LayoutParams params) {
        this.getDelegate().addContentView(view, params);
    }

    protected void onPostResume() {
        super.onPostResume();
        this.getDelegate().onPostResume();
    }

    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // Only the title is forwarded to the delegate; the color argument goes to the superclass
        // alone.
        this.getDelegate().setTitle(title);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        this.getDelegate().onConfigurationChanged(newConfig);
    }

    protected void onStop() {
        super.onStop();
        this.getDelegate().onStop();
    }

    protected void onDestroy() {
        super.onDestroy();
        this.getDelegate().onDestroy();
    }

    public void invalidateOptionsMenu() {
        this.getDelegate().invalidateOptionsMenu();
    }

    private AppCompatDelegate getDelegate() {
        if (this.delegate == null) {
            // Created on first use by whichever forwarding method runs first, usually onCreate, so
            // all later calls share this one instance.
            this.delegate = AppCompatDelegate.create(this, null);
        }

        return this.delegate;
    }

    private AppCompatDelegate delegate;
}

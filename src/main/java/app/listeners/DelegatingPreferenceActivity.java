/*
 * Gives a framework PreferenceActivity the AppCompat behaviour by forwarding calls to one
 * AppCompatDelegate that is created lazily. Every override fetches the delegate through
 * getDelegate(), so whichever runs first creates it. Order matters: the view factory is installed
 * and the delegate is created before the framework onCreate runs. Post-create, post-resume, stop,
 * configuration and destroy calls go to the framework first and to the delegate second.
 */
package app.listeners;

import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatDelegate;

/**
 * PreferenceActivity that routes content views, title, configuration and lifecycle calls through
 * an AppCompatDelegate.
 */
public abstract class DelegatingPreferenceActivity extends PreferenceActivity {

    /**
     * A null callback is passed to AppCompatDelegate.create, and the same instance is returned on
     * every later call.
     */
    public final AppCompatDelegate getDelegate() {
        if (delegate == null)
            delegate = AppCompatDelegate.create(this, null);
        return delegate;
    }

    /**
     * Null until getDelegate() first runs, so read it through that method rather than directly.
     */
    public AppCompatDelegate delegate;

    @Override
    public final void setContentView(int layoutResId) {
        getDelegate().setContentView(layoutResId);
    }

    @Override
    public void setContentView(View view) {
        getDelegate().setContentView(view);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        getDelegate().setContentView(view, params);
    }

    @Override
    public final void addContentView(View view, ViewGroup.LayoutParams params) {
        getDelegate().addContentView(view, params);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // installViewFactory must come before super.onCreate so that views inflated afterwards go
        // through the AppCompat factory.
        getDelegate().installViewFactory();
        getDelegate().onCreate(bundle);
        super.onCreate(bundle);
    }

    @Override
    public final void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getDelegate().onPostCreate(savedInstanceState);
    }

    @Override
    public final void onPostResume() {
        super.onPostResume();
        AppCompatDelegate appDelegate = getDelegate();
        // The null check stays because there may
        // be no action bar. Animation is on while resumed and off again in onStop.
        appDelegate.onPostResume();
        ActionBar actionBar = appDelegate.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setShowHideAnimationEnabled(true);
        }
    }

    @Override
    public final void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // The title is mirrored into the delegate so the AppCompat action bar shows it as well.
        getDelegate().setTitle(title);
    }

    @Override
    public final void onStop() {
        super.onStop();
        AppCompatDelegate appDelegate = getDelegate();
        appDelegate.onStop();
        ActionBar actionBar = appDelegate.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setShowHideAnimationEnabled(false);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        getDelegate().onConfigurationChanged(config);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        getDelegate().onDestroy();
    }

    @Override
    public final MenuInflater getMenuInflater() {
        // The delegate builds the inflater once and caches it. It uses the action bar's themed
        // context when there is one, otherwise the delegate's context.
        return getDelegate().getMenuInflater();
    }

    @Override
    public final void invalidateOptionsMenu() {
        // Menu invalidation goes to the delegate, which rebuilds the menu shown by the AppCompat
        // action bar.
        getDelegate().invalidateOptionsMenu();
    }

}

package app.listeners;

import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import base.CallbackBase;
import compat.ActivityDelegate;
import compat.ActivityDelegateImpl;
import menus.SupportMenuInflater;

/**
 * PreferenceActivity that routes content views, title, configuration and lifecycle calls through
 * an ActivityDelegate.
 */
public abstract class DelegatingPreferenceActivity extends PreferenceActivity {

    /**
     * The delegate is created on first use, so every override gets the same instance even when it
     * is called before onCreate.
     */
    public final ActivityDelegate getDelegate() {
        if (delegate == null)
            delegate = new ActivityDelegateImpl(this, null, null, this);
        return delegate;
    }

    public ActivityDelegateImpl delegate;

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
        // Order matters here: the delegate's view factory and setup run before super.onCreate.
        getDelegate().installViewFactory();
        getDelegate().onCreateDelegate();
        super.onCreate(bundle);
    }

    @Override
    public final void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        ((ActivityDelegateImpl) getDelegate()).ensureSubDecor();
    }

    @Override
    public final void onPostResume() {
        super.onPostResume();
        ActivityDelegateImpl appDelegate = (ActivityDelegateImpl) getDelegate();
        // initActionBar must run before actionBar is read. The null check stays because there may
        // be no action bar. Animation is on while resumed and off again in onStop.
        appDelegate.initActionBar();
        CallbackBase actionBar = appDelegate.actionBar;
        if (actionBar != null) {
            actionBar.setShowHideAnimationEnabled(true);
        }
    }

    @Override
    public final void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        getDelegate().setTitle(title);
    }

    @Override
    public final void onStop() {
        super.onStop();
        ActivityDelegateImpl appDelegate = (ActivityDelegateImpl) getDelegate();
        appDelegate.initActionBar();
        CallbackBase actionBar = appDelegate.actionBar;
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
        ActivityDelegateImpl appDelegate = (ActivityDelegateImpl) getDelegate();
        // The inflater is built once and cached on the delegate. It uses the action bar's themed
        // context when there is one, otherwise the delegate's context.
        if (appDelegate.menuInflater == null) {
            appDelegate.initActionBar();
            CallbackBase actionBar = appDelegate.actionBar;
            appDelegate.menuInflater = new SupportMenuInflater(
                    actionBar != null ? actionBar.getThemedContext() : appDelegate.context);
        }
        return appDelegate.menuInflater;
    }

    @Override
    public final void invalidateOptionsMenu() {
        getDelegate().invalidateOptionsMenu();
    }

}

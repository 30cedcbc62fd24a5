/*
 * Abstract base that collects the settings for showing a view, with chainable setters that each
 * store one public field and return the same instance. Subclasses implement show() from those
 * fields, and release() undoes the activity and container side afterwards.
 */
package app.sdk.core.view;

import android.app.Activity;
import android.view.ViewGroup;

import com.androidx.basis.fore.ent.BasisEntry;

import app.sdk.core.listener.ViewListener;

public abstract class ViewBuilder {
    public Activity activity;
    public int layoutId;
    public boolean enabled;
    public ViewGroup container;
    public int containerId;
    public BasisEntry entry;

    public ViewListener callback;

    /**
     * Nothing checks order or completeness, so show() sees whatever was set before it, with unset
     * fields left at null, zero or false.
     */
    public ViewBuilder setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public ViewBuilder setLayoutId(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public ViewBuilder setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public ViewBuilder setContainer(ViewGroup container) {
        this.container = container;
        return this;
    }

    public ViewBuilder setContainerId(int containerId) {
        this.containerId = containerId;
        return this;
    }

    public ViewBuilder setEntry(BasisEntry entry) {
        this.entry = entry;
        return this;
    }

    public ViewBuilder setCallback(ViewListener callback) {
        this.callback = callback;
        return this;
    }

    /**
     * No default behaviour here; each subclass decides how the stored fields are used.
     */
    public abstract void show();

    // Drops the activity reference and clears any views added to the container.
    public void release() {
        if (activity != null) {
            activity = null;
        }

        if (container != null) {
            // This removes every child of the container, not only views this builder added, and
            // the container field itself stays set.
            container.removeAllViews();
        }
    }

}

/*
 * Gives typed references to the views of the settings screen layout. The instance holds the root
 * ConstraintLayout plus 21 child views found by id, including a toolbar, a title, several text
 * actions and sixteen LinearLayout section containers. inflate builds the view tree and then calls
 * bind, which looks up each child in a fixed order. The first child that is missing stops binding
 * and throws an exception naming that id. A successful bind passes every view to the constructor,
 * which only stores them.
 */
package com.zenneto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adopteunmec.androidbr.R;

/**
 * Has no state beyond the view references, which are fixed at construction.
 */
public final class DevSettingsActivityBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView abTestNewGroup;

    @NonNull
    public final TextView cleanDb;

    @NonNull
    public final LinearLayout devAbTest;

    @NonNull
    public final LinearLayout devAppreview;

    @NonNull
    public final TextView devBuild;

    @NonNull
    public final LinearLayout devCarousel;

    @NonNull
    public final LinearLayout devDebug;

    @NonNull
    public final LinearLayout devDev;

    @NonNull
    public final LinearLayout devGeoloc;

    @NonNull
    public final LinearLayout devGoogleService;

    @NonNull
    public final LinearLayout devModules;

    @NonNull
    public final LinearLayout devNotifs;

    @NonNull
    public final LinearLayout devOther;

    @NonNull
    public final LinearLayout devReminders;

    @NonNull
    public final LinearLayout devTrackers;

    @NonNull
    public final LinearLayout devUser;

    /**
     * This is the same object as rootView: bind passes the cast root for both parameters instead
     * of looking it up by id.
     */
    @NonNull
    public final ConstraintLayout layout;

    @NonNull
    public final TextView restoreTuto;

    /**
     * Typed as a plain View because only its position in the layout is referenced, not any widget
     * behaviour.
     */
    @NonNull
    public final View snackbarPosition;

    @NonNull
    public final TextView test;

    @NonNull
    public final TextView title;

    @NonNull
    public final Toolbar toolbar;

    public DevSettingsActivityBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView abTestNewGroup, @NonNull TextView cleanDb,
            @NonNull LinearLayout devAbTest, @NonNull LinearLayout devAppreview,
            @NonNull TextView devBuild, @NonNull LinearLayout devCarousel,
            @NonNull LinearLayout devDebug, @NonNull LinearLayout devDev,
            @NonNull LinearLayout devGeoloc, @NonNull LinearLayout devGoogleService,
            @NonNull LinearLayout devModules, @NonNull LinearLayout devNotifs,
            @NonNull LinearLayout devOther, @NonNull LinearLayout devReminders,
            @NonNull LinearLayout devTrackers, @NonNull LinearLayout devUser,
            @NonNull ConstraintLayout layout, @NonNull TextView restoreTuto,
            @NonNull View snackbarPosition, @NonNull TextView test, @NonNull TextView title,
            @NonNull Toolbar toolbar) {
        // Stores the references as given, with no checks. Callers other than bind must pass views
        // from the same inflated tree.
        this.rootView = rootView;
        this.abTestNewGroup = abTestNewGroup;
        this.cleanDb = cleanDb;
        this.devAbTest = devAbTest;
        this.devAppreview = devAppreview;
        this.devBuild = devBuild;
        this.devCarousel = devCarousel;
        this.devDebug = devDebug;
        this.devDev = devDev;
        this.devGeoloc = devGeoloc;
        this.devGoogleService = devGoogleService;
        this.devModules = devModules;
        this.devNotifs = devNotifs;
        this.devOther = devOther;
        this.devReminders = devReminders;
        this.devTrackers = devTrackers;
        this.devUser = devUser;
        this.layout = layout;
        this.restoreTuto = restoreTuto;
        this.snackbarPosition = snackbarPosition;
        this.test = test;
        this.title = title;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DevSettingsActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and no attaching, so the root gets no layout params derived from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DevSettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach set to false, because attaching here would make inflate
        // return the parent instead of the new root that bind needs.
        View root = inflater.inflate(R.layout.dev_settings_activity, parent, false);
        // parent must be non-null whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DevSettingsActivityBinding bind(@NonNull View rootView) {
        // Each lookup breaks out to the error below on the first missing view.
        int id;
        // Labelled block: each failed lookup breaks out of it, and id still holds the id that
        // failed, so the error after the block names the right view.
        missingId: {
            id = R.id.ab_test_new_group;
            // findChildViewById searches the descendants of rootView and returns null when nothing
            // with that id is there.
            TextView abTestNewGroup = ViewBindings.findChildViewById(rootView, id);
            if (abTestNewGroup == null) {
                break missingId;
            }

            id = R.id.clean_db;
            TextView cleanDb = ViewBindings.findChildViewById(rootView, id);
            if (cleanDb == null) {
                break missingId;
            }

            id = R.id.dev_ab_test;
            LinearLayout devAbTest = ViewBindings.findChildViewById(rootView, id);
            if (devAbTest == null) {
                break missingId;
            }

            id = R.id.dev_appreview;
            LinearLayout devAppreview = ViewBindings.findChildViewById(rootView, id);
            if (devAppreview == null) {
                break missingId;
            }

            id = R.id.dev_build;
            TextView devBuild = ViewBindings.findChildViewById(rootView, id);
            if (devBuild == null) {
                break missingId;
            }

            id = R.id.dev_carousel;
            LinearLayout devCarousel = ViewBindings.findChildViewById(rootView, id);
            if (devCarousel == null) {
                break missingId;
            }

            id = R.id.dev_debug;
            LinearLayout devDebug = ViewBindings.findChildViewById(rootView, id);
            if (devDebug == null) {
                break missingId;
            }

            id = R.id.dev_dev;
            LinearLayout devDev = ViewBindings.findChildViewById(rootView, id);
            if (devDev == null) {
                break missingId;
            }

            id = R.id.dev_geoloc;
            LinearLayout devGeoloc = ViewBindings.findChildViewById(rootView, id);
            if (devGeoloc == null) {
                break missingId;
            }

            id = R.id.dev_google_service;
            LinearLayout devGoogleService = ViewBindings.findChildViewById(rootView, id);
            if (devGoogleService == null) {
                break missingId;
            }

            id = R.id.dev_modules;
            LinearLayout devModules = ViewBindings.findChildViewById(rootView, id);
            if (devModules == null) {
                break missingId;
            }

            id = R.id.dev_notifs;
            LinearLayout devNotifs = ViewBindings.findChildViewById(rootView, id);
            if (devNotifs == null) {
                break missingId;
            }

            id = R.id.dev_other;
            LinearLayout devOther = ViewBindings.findChildViewById(rootView, id);
            if (devOther == null) {
                break missingId;
            }

            id = R.id.dev_reminders;
            LinearLayout devReminders = ViewBindings.findChildViewById(rootView, id);
            if (devReminders == null) {
                break missingId;
            }

            id = R.id.dev_trackers;
            LinearLayout devTrackers = ViewBindings.findChildViewById(rootView, id);
            if (devTrackers == null) {
                break missingId;
            }

            id = R.id.dev_user;
            LinearLayout devUser = ViewBindings.findChildViewById(rootView, id);
            if (devUser == null) {
                break missingId;
            }

            // Casting rootView throws ClassCastException if the layout's root is not a
            // ConstraintLayout; no id lookup is done for this view.
            ConstraintLayout layout2 = (ConstraintLayout) rootView;

            id = R.id.restore_tuto;
            TextView restoreTuto = ViewBindings.findChildViewById(rootView, id);
            if (restoreTuto == null) {
                break missingId;
            }

            // The snackbar anchor is required like every other view here, and a layout without it
            // fails the whole bind.
            id = R.id.snackbar_position;
            View snackbarPosition = ViewBindings.findChildViewById(rootView, id);
            if (snackbarPosition == null) {
                break missingId;
            }

            id = R.id.test;
            TextView test = ViewBindings.findChildViewById(rootView, id);
            if (test == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The toolbar is the last lookup, so reaching the return below means all 21 children
            // were found.
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Constructor arguments follow the field order, with layout2 and the root both given
            // as the cast rootView.
            return new DevSettingsActivityBinding((ConstraintLayout) rootView, abTestNewGroup,
                    cleanDb, devAbTest, devAppreview, devBuild, devCarousel, devDebug, devDev,
                    devGeoloc, devGoogleService, devModules, devNotifs, devOther, devReminders,
                    devTrackers, devUser, layout2, restoreTuto, snackbarPosition, test, title,
                    toolbar);
        }
        // getResourceName turns the failed id into its full resource name for the message. An id
        // unknown to the resources would throw Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as a NullPointerException whose message names the id that
        // failed.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

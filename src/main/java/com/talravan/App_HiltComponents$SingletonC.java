/*
 * Merges the App injector with entry points for SessionTracker, BiEntryPoint,
 * RepositoryEntryPoint, the fragment context flag and the activity-retained builder. The result is
 * one application-wide abstract type with no members of its own.
 */
package com.talravan;

import com.talravan.data.util.session.SessionTracker;
import com.talravan.di.BiEntryPoint;
import com.talravan.di.RepositoryEntryPoint;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager;
import dagger.hilt.internal.GeneratedComponent;

public abstract class App_HiltComponents$SingletonC implements App_GeneratedInjector, SessionTracker.SessionTrackerEntryPoint, BiEntryPoint, RepositoryEntryPoint, FragmentGetContextFix.FragmentGetContextFixEntryPoint, ActivityRetainedComponentManager.ActivityRetainedComponentBuilderEntryPoint, GeneratedComponent {

}

/*
 * Combines ActivityRetainedComponent with entry points for the retained lifecycle and for building
 * activity components into one abstract type. It declares no members of its own.
 */
package com.talravan;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager;
import dagger.hilt.internal.GeneratedComponent;

public abstract class App_HiltComponents$ActivityRetainedC implements ActivityRetainedComponent, ActivityRetainedComponentManager.ActivityRetainedLifecycleEntryPoint, ActivityComponentManager.ActivityComponentBuilderEntryPoint, GeneratedComponent {

}

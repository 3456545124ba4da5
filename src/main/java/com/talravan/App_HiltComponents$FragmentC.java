/*
 * Joins seven injector interfaces for fragments and BSD types with Hilt's FragmentComponent and
 * the fragment view-model factory entry point into one abstract type. It declares nothing itself,
 * so each inject method it offers, one per listed injector, comes from these interfaces.
 */
package com.talravan;

import com.talravan.ui.base.BaseFragment_GeneratedInjector;
import com.talravan.ui.base.bsd.BaseBSD_GeneratedInjector;
import com.talravan.ui.boost.BoostBSD_GeneratedInjector;
import com.talravan.ui.launch.LaunchFragment_GeneratedInjector;
import com.talravan.ui.reward.magicmode.main.MagicModeBSD_GeneratedInjector;
import com.talravan.ui.shop.ContextualShopBSD_GeneratedInjector;
import com.talravan.ui.user.rating.UserRatingBSD_GeneratedInjector;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

public abstract class App_HiltComponents$FragmentC implements BaseFragment_GeneratedInjector, BaseBSD_GeneratedInjector, BoostBSD_GeneratedInjector, LaunchFragment_GeneratedInjector, MagicModeBSD_GeneratedInjector, ContextualShopBSD_GeneratedInjector, UserRatingBSD_GeneratedInjector, FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent {

}

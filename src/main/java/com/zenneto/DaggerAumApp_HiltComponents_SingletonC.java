/*
 * Builds the object graph for an Android app that uses Dagger Hilt, as a chain of nested
 * components made top-down through builders: singleton, then activity-retained, then activity,
 * then fragment, with view-model components built from the activity-retained level. Each component
 * keeps references to its parents and passes them down, so children read the parent's cached
 * objects instead of making their own. The singleton level caches one OkHttpClient.Builder, one
 * ApiService and one ApiServiceWithCache, and every data source is built around those shared
 * services. View models are found by class through two parallel maps and made by integer-switch
 * providers, and every repository and data source under them is constructed fresh on each request.
 */
package com.zenneto;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.zenneto.data.account.AccountDataSource;
import com.zenneto.data.account.AccountDataViewModel;
import com.zenneto.data.account.AccountDataViewModel_HiltModules;
import com.zenneto.data.account.AccountDataViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zenneto.data.account.AccountDataViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zenneto.data.account.AccountRepository;
import com.zenneto.data.account.geo.GeoAddressDataViewModel;
import com.zenneto.data.account.geo.GeoAddressDataViewModel_HiltModules;
import com.zenneto.data.account.geo.GeoAddressDataViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zenneto.data.account.geo.GeoAddressDataViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zenneto.data.account.geo.GeoResultDataSource;
import com.zenneto.data.account.geo.GeoResultRepository;
import com.zenneto.data.config.ApplicationSyncDataSource;
import com.zenneto.data.config.ApplicationSyncRepository;
import com.zenneto.data.credentials.CredentialsDataSource;
import com.zenneto.data.credentials.CredentialsDataViewModel;
import com.zenneto.data.credentials.CredentialsDataViewModel_HiltModules;
import com.zenneto.data.credentials.CredentialsDataViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zenneto.data.credentials.CredentialsDataViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zenneto.data.credentials.CredentialsRepository;
import com.zenneto.data.download.DownloadRepository;
import com.zenneto.data.home.HomeDataViewModel;
import com.zenneto.data.home.HomeDataViewModel_HiltModules;
import com.zenneto.data.home.HomeDataViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zenneto.data.home.HomeDataViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zenneto.data.legalTerms.LegalTermsDataSource;
import com.zenneto.data.legalTerms.LegalTermsRepository;
import com.zenneto.data.legalTerms.LegalTermsViewModel;
import com.zenneto.data.legalTerms.LegalTermsViewModel_HiltModules;
import com.zenneto.data.legalTerms.LegalTermsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zenneto.data.legalTerms.LegalTermsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zenneto.data.news.NewsDataSource;
import com.zenneto.data.news.NewsDataViewModel;
import com.zenneto.data.news.NewsDataViewModel_HiltModules;
import com.zenneto.data.news.NewsDataViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zenneto.data.news.NewsDataViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zenneto.data.news.NewsRepository;
import com.zenneto.data.notification.emailSettings.EmailSettingsDataSource;
import com.zenneto.data.notification.emailSettings.EmailSettingsDataViewModel;
import com.zenneto.data.notification.emailSettings.EmailSettingsDataViewModel_HiltModules;
import com.zenneto.data.notification.emailSettings.EmailSettingsDataViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zenneto.data.notification.emailSettings.EmailSettingsDataViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zenneto.data.notification.emailSettings.EmailSettingsRepository;
import com.zenneto.data.picture.PictureDataSource;
import com.zenneto.data.picture.PictureDataViewModel;
import com.zenneto.data.picture.PictureDataViewModel_HiltModules;
import com.zenneto.data.picture.PictureDataViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zenneto.data.picture.PictureDataViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zenneto.data.picture.PictureRepository;
import com.zenneto.data.registration.RegistrationDataSource;
import com.zenneto.data.registration.RegistrationDataViewModel;
import com.zenneto.data.registration.RegistrationDataViewModel_HiltModules;
import com.zenneto.data.registration.RegistrationDataViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zenneto.data.registration.RegistrationDataViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zenneto.data.registration.RegistrationRepository;
import com.zenneto.data.reminder.ReminderRepository;
import com.zenneto.data.search.SearchSettingsDataSource;
import com.zenneto.data.search.SearchSettingsDataViewModel;
import com.zenneto.data.search.SearchSettingsDataViewModel_HiltModules;
import com.zenneto.data.search.SearchSettingsDataViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zenneto.data.search.SearchSettingsDataViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zenneto.data.search.SearchSettingsRepository;
import com.zenneto.data.search.magicSearch.MagicSearchGeneratorDataViewModel;
import com.zenneto.data.search.magicSearch.MagicSearchGeneratorDataViewModel_HiltModules;
import com.zenneto.data.search.magicSearch.MagicSearchGeneratorDataViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zenneto.data.search.magicSearch.MagicSearchGeneratorDataViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zenneto.data.search.magicSearch.MagicSearchGeneratorRepository;
import com.zenneto.data.search.magicSearch.example.MagicSearchExampleDataSource;
import com.zenneto.data.search.magicSearch.example.MagicSearchExampleRepository;
import com.zenneto.data.shop.inapp.promo.InappPromoDataSource;
import com.zenneto.data.shop.inapp.promo.InappPromoRepository;
import com.zenneto.data.shop.voucherCode.VoucherCodeDataSource;
import com.zenneto.data.shop.voucherCode.VoucherCodeDataViewModel;
import com.zenneto.data.shop.voucherCode.VoucherCodeDataViewModel_HiltModules;
import com.zenneto.data.shop.voucherCode.VoucherCodeDataViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zenneto.data.shop.voucherCode.VoucherCodeDataViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zenneto.data.shop.voucherCode.VoucherCodeRepository;
import com.zenneto.data.survey.SurveyDataSource;
import com.zenneto.data.survey.SurveyDataViewModel;
import com.zenneto.data.survey.SurveyDataViewModel_HiltModules;
import com.zenneto.data.survey.SurveyDataViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zenneto.data.survey.SurveyDataViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zenneto.data.survey.SurveyRepository;
import com.zenneto.data.thread.ThreadDataSource;
import com.zenneto.data.thread.ThreadDataViewModel;
import com.zenneto.data.thread.ThreadDataViewModel_HiltModules;
import com.zenneto.data.thread.ThreadDataViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zenneto.data.thread.ThreadDataViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zenneto.data.thread.ThreadRepository;
import com.zenneto.data.thread.list.ThreadListDataViewModel;
import com.zenneto.data.thread.list.ThreadListDataViewModel_HiltModules;
import com.zenneto.data.thread.list.ThreadListDataViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zenneto.data.thread.list.ThreadListDataViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zenneto.data.thread.list.ThreadListItemDataViewModel;
import com.zenneto.data.thread.list.ThreadListItemDataViewModel_HiltModules;
import com.zenneto.data.thread.list.ThreadListItemDataViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zenneto.data.thread.list.ThreadListItemDataViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zenneto.data.thread.list.ThreadListRepository;
import com.zenneto.data.thread.messages.ThreadMessageDataViewModel;
import com.zenneto.data.thread.messages.ThreadMessageDataViewModel_HiltModules;
import com.zenneto.data.thread.messages.ThreadMessageDataViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zenneto.data.thread.messages.ThreadMessageDataViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zenneto.data.upload.UploadDataSource;
import com.zenneto.data.upload.UploadDataViewModel;
import com.zenneto.data.upload.UploadDataViewModel_HiltModules;
import com.zenneto.data.upload.UploadDataViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zenneto.data.upload.UploadDataViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zenneto.data.upload.UploadRepository;
import com.zenneto.data.user.MagicModeProfileDataViewModel;
import com.zenneto.data.user.MagicModeProfileDataViewModel_HiltModules;
import com.zenneto.data.user.MagicModeProfileDataViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zenneto.data.user.MagicModeProfileDataViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zenneto.data.user.UserDataSource;
import com.zenneto.data.user.UserDataViewModel;
import com.zenneto.data.user.UserDataViewModel_HiltModules;
import com.zenneto.data.user.UserDataViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zenneto.data.user.UserDataViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zenneto.data.user.UserRepository;
import com.zenneto.data.user.rating.RatingDataSource;
import com.zenneto.data.user.rating.RatingRepository;
import com.zenneto.data.user.userlist.UserListDataSource;
import com.zenneto.data.user.userlist.UserListRepository;
import com.zenneto.di.NetworkModule_ProvideApiServiceFactory;
import com.zenneto.di.NetworkModule_ProvideApiServiceWithCacheFactory;
import com.zenneto.di.NetworkModule_ProvideOkHttpClientBuilderFactory;
import com.zenneto.network.apiCallback.BaseSuspendCallback;
import com.zenneto.network.services.ApiService;
import com.zenneto.network.services.ApiServiceWithCache;
import com.zenneto.ui.GlobalScreenViewModel;
import com.zenneto.ui.GlobalScreenViewModel_HiltModules;
import com.zenneto.ui.GlobalScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zenneto.ui.GlobalScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zenneto.ui.LoggedViewModel;
import com.zenneto.ui.LoggedViewModel_HiltModules;
import com.zenneto.ui.LoggedViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zenneto.ui.LoggedViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zenneto.ui.account.AccountScreenViewModel;
import com.zenneto.ui.account.AccountScreenViewModel_HiltModules;
import com.zenneto.ui.account.AccountScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zenneto.ui.account.AccountScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zenneto.ui.account.geo.GeoAddressScreenViewModel;
import com.zenneto.ui.account.geo.GeoAddressScreenViewModel_HiltModules;
import com.zenneto.ui.account.geo.GeoAddressScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zenneto.ui.account.geo.GeoAddressScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zenneto.ui.base.TalravanActivity;
import com.zenneto.ui.base.BaseActivity;
import com.zenneto.ui.base.BaseFragment;
import com.zenneto.ui.base.CoreActivity;
import com.zenneto.ui.home.HomeScreenViewModel;
import com.zenneto.ui.home.HomeScreenViewModel_HiltModules;
import com.zenneto.ui.home.HomeScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zenneto.ui.home.HomeScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zenneto.ui.home.ReminderViewModel;
import com.zenneto.ui.home.ReminderViewModel_HiltModules;
import com.zenneto.ui.home.ReminderViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zenneto.ui.home.ReminderViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zenneto.ui.launch.CredentialsScreenViewModel;
import com.zenneto.ui.launch.CredentialsScreenViewModel_HiltModules;
import com.zenneto.ui.launch.CredentialsScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zenneto.ui.launch.CredentialsScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zenneto.ui.news.NewsListViewModel;
import com.zenneto.ui.news.NewsListViewModel_HiltModules;
import com.zenneto.ui.news.NewsListViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zenneto.ui.news.NewsListViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zenneto.ui.news.NewsScreenViewModel;
import com.zenneto.ui.news.NewsScreenViewModel_HiltModules;
import com.zenneto.ui.news.NewsScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zenneto.ui.news.NewsScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zenneto.ui.picture.PictureScreenViewModel;
import com.zenneto.ui.picture.PictureScreenViewModel_HiltModules;
import com.zenneto.ui.picture.PictureScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zenneto.ui.picture.PictureScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zenneto.ui.profile.MagicModeProfileScreenViewModel;
import com.zenneto.ui.profile.MagicModeProfileScreenViewModel_HiltModules;
import com.zenneto.ui.profile.MagicModeProfileScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zenneto.ui.profile.MagicModeProfileScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zenneto.ui.profile.MyProfileScreenViewModel;
import com.zenneto.ui.profile.MyProfileScreenViewModel_HiltModules;
import com.zenneto.ui.profile.MyProfileScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zenneto.ui.profile.MyProfileScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zenneto.ui.profile.ProfileScreenViewModel;
import com.zenneto.ui.profile.ProfileScreenViewModel_HiltModules;
import com.zenneto.ui.profile.ProfileScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zenneto.ui.profile.ProfileScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zenneto.ui.registration.RegistrationScreenViewModel;
import com.zenneto.ui.registration.RegistrationScreenViewModel_HiltModules;
import com.zenneto.ui.registration.RegistrationScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zenneto.ui.registration.RegistrationScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zenneto.ui.reward.magicmode.MagicModeProfileBSD;
import com.zenneto.ui.search.SearchSettingsScreenViewModel;
import com.zenneto.ui.search.SearchSettingsScreenViewModel_HiltModules;
import com.zenneto.ui.search.SearchSettingsScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zenneto.ui.search.SearchSettingsScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zenneto.ui.search.magicSearch.MagicSearchGeneratorScreenViewModel;
import com.zenneto.ui.search.magicSearch.MagicSearchGeneratorScreenViewModel_HiltModules;
import com.zenneto.ui.search.magicSearch.MagicSearchGeneratorScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zenneto.ui.search.magicSearch.MagicSearchGeneratorScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zenneto.ui.search.magicSearch.example.MagicSearchExampleScreenViewModel;
import com.zenneto.ui.search.magicSearch.example.MagicSearchExampleScreenViewModel_HiltModules;
import com.zenneto.ui.search.magicSearch.example.MagicSearchExampleScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zenneto.ui.search.magicSearch.example.MagicSearchExampleScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zenneto.ui.shop.inappPromo.InappPromoViewModel;
import com.zenneto.ui.shop.inappPromo.InappPromoViewModel_HiltModules;
import com.zenneto.ui.shop.inappPromo.InappPromoViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zenneto.ui.shop.inappPromo.InappPromoViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zenneto.ui.shop.voucherCode.VoucherCodeScreenViewModel;
import com.zenneto.ui.shop.voucherCode.VoucherCodeScreenViewModel_HiltModules;
import com.zenneto.ui.shop.voucherCode.VoucherCodeScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zenneto.ui.shop.voucherCode.VoucherCodeScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zenneto.ui.survey.MatchingSurveyBSD;
import com.zenneto.ui.survey.SurveyScreenViewModel;
import com.zenneto.ui.survey.SurveyScreenViewModel_HiltModules;
import com.zenneto.ui.survey.SurveyScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zenneto.ui.survey.SurveyScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zenneto.ui.thread.ThreadScreenViewModel;
import com.zenneto.ui.thread.ThreadScreenViewModel_HiltModules;
import com.zenneto.ui.thread.ThreadScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zenneto.ui.thread.ThreadScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zenneto.ui.thread.list.ThreadListItemScreenViewModel;
import com.zenneto.ui.thread.list.ThreadListItemScreenViewModel_HiltModules;
import com.zenneto.ui.thread.list.ThreadListItemScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zenneto.ui.thread.list.ThreadListItemScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zenneto.ui.thread.list.ThreadListScreenViewModel;
import com.zenneto.ui.thread.list.ThreadListScreenViewModel_HiltModules;
import com.zenneto.ui.thread.list.ThreadListScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zenneto.ui.thread.list.ThreadListScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zenneto.ui.thread.message.ThreadMessageScreenViewModel;
import com.zenneto.ui.thread.message.ThreadMessageScreenViewModel_HiltModules;
import com.zenneto.ui.thread.message.ThreadMessageScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zenneto.ui.thread.message.ThreadMessageScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zenneto.ui.user.UserScreenViewModel;
import com.zenneto.ui.user.UserScreenViewModel_HiltModules;
import com.zenneto.ui.user.UserScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zenneto.ui.user.UserScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zenneto.ui.user.userlist.UserListViewModel;
import com.zenneto.ui.user.userlist.UserListViewModel_HiltModules;
import com.zenneto.ui.user.userlist.UserListViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zenneto.ui.user.userlist.UserListViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Map;
import java.util.Set;

import okhttp3.OkHttpClient;

/**
 * Root holder for the singleton component. Its only static entry point is builder(); every other
 * component type is nested here and reached from a SingletonCImpl through the retained, activity
 * and fragment builders.
 */
public final class DaggerAumApp_HiltComponents_SingletonC {
  /**
   * Each call returns an independent Builder, so two calls followed by build() give two unrelated
   * graphs, each with its own cached HTTP client builder and API services.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the one module the singleton graph needs before build() is allowed. The field is
   * public and mutable, so nothing prevents it from being replaced before build() is called.
   */
  public static final class Builder {
    /**
     * Stays null until applicationContextModule(...) is called; build() checks it and refuses to
     * continue while it is still null.
     */
    public ApplicationContextModule applicationContextModule;

    /**
     * Preconditions.checkNotNull throws a NullPointerException on a null module, so a null never
     * reaches the field. A second call replaces the first module, and the method returns this so
     * calls can be chained.
     */
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * checkBuilderRequirement throws an IllegalStateException naming ApplicationContextModule if
     * the setter was never called. Otherwise a new SingletonCImpl is made, and its constructor
     * wires the three cached network providers before the component is handed back.
     */
    public AumApp_HiltComponents.SingletonC build() {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonCImpl(applicationContextModule);
    }
  }

  /**
   * Makes the activity-retained component under a given singleton. It is reached only through
   * SingletonCImpl.retainedComponentBuilder(), which passes that singleton in, so the retained
   * component always shares the singleton's cached services.
   */
  public static final class ActivityRetainedCBuilder implements ActivityRetainedComponentBuilder {
    public final SingletonCImpl singletonCImpl;

    /**
     * Required input; it stays null until the setter is called. It is handed to the
     * ActivityRetainedCImpl constructor, which passes it on to its initialize method.
     */
    public SavedStateHandleHolder savedStateHandleHolder;

    public ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    /**
     * Rejects null with a NullPointerException, and a repeated call overwrites the earlier holder.
     * Returns this for chaining, as the builder interface expects.
     */
    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolder) {
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    /**
     * Throws an IllegalStateException when no SavedStateHandleHolder was supplied. Each successful
     * call creates a new retained component with its own cached ActivityRetainedLifecycle.
     */
    @Override
    public AumApp_HiltComponents.ActivityRetainedC build() {
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }

  /**
   * Made only by ActivityRetainedCImpl.activityComponentBuilder(), which supplies both parent
   * references, so every activity component is tied to one retained component and its singleton.
   */
  public static final class ActivityCBuilder implements ActivityComponentBuilder {
    public final SingletonCImpl singletonCImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * The activity being set up. It must be set before build(), which hands it to the
     * ActivityCImpl constructor.
     */
    public Activity activity;

    public ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    /**
     * Fails with an IllegalStateException when activity(...) was skipped. Otherwise it returns a
     * new ActivityCImpl over the same singleton and retained parents this builder was created
     * with.
     */
    @Override
    public AumApp_HiltComponents.ActivityC build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  /**
   * Made only by ActivityCImpl.fragmentComponentBuilder(), so each fragment component carries all
   * three ancestors and can reach the activity's view-model factory through activityCImpl.
   */
  public static final class FragmentCBuilder implements FragmentComponentBuilder {
    public final SingletonCImpl singletonCImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    public final ActivityCImpl activityCImpl;

    public Fragment fragment;

    public FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    /**
     * Requires fragment(...) to have been called with a non-null Fragment, or it throws an
     * IllegalStateException. Each call produces a separate FragmentCImpl.
     */
    @Override
    public AumApp_HiltComponents.FragmentC build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  /**
   * Makes one view-model component per request. It is created by
   * ActivityCImpl.getHiltInternalFactoryFactory, which fills in the singleton and retained
   * parents, while the two per-view-model inputs arrive later through the setters.
   */
  public static final class ViewModelCBuilder implements ViewModelComponentBuilder {
    public final SingletonCImpl singletonCImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Stays null until savedStateHandle(...) is called. build() demands it together with
     * viewModelLifecycle.
     */
    public SavedStateHandle savedStateHandle;

    public ViewModelLifecycle viewModelLifecycle;

    public ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    /**
     * Both inputs are mandatory. The SavedStateHandle check runs first, so when both are missing
     * the IllegalStateException names SavedStateHandle. On success a new ViewModelCImpl gets 46
     * fresh view-model providers.
     */
    @Override
    public AumApp_HiltComponents.ViewModelC build() {
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * Serves view models for one view-model scope. The two maps expose which classes it can build
   * and a provider for each; the providers call back into the repository factory methods below.
   * None of those factories caches anything, so each view model gets its own repositories and data
   * sources.
   */
  public static final class ViewModelCImpl extends AumApp_HiltComponents.ViewModelC {
    public final SingletonCImpl singletonCImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Set by the field initializer, which runs before the constructor body. initialize and
     * initialize2 can therefore pass a non-null self reference into every SwitchingProvider.
     */
    public final ViewModelCImpl viewModelCImpl = this;

    /**
     * Each of the 46 provider fields is assigned a SwitchingProvider in initialize or initialize2.
     * None is wrapped in DoubleCheck, so each get() builds a new view model instead of returning a
     * cached one.
     */
    public Provider<AccountDataViewModel> accountDataViewModelProvider;

    public Provider<AccountScreenViewModel> accountScreenViewModelProvider;

    public Provider<CredentialsDataViewModel> credentialsDataViewModelProvider;

    public Provider<CredentialsScreenViewModel> credentialsScreenViewModelProvider;

    public Provider<EmailSettingsDataViewModel> emailSettingsDataViewModelProvider;

    public Provider<GeoAddressDataViewModel> geoAddressDataViewModelProvider;

    public Provider<GeoAddressScreenViewModel> geoAddressScreenViewModelProvider;

    public Provider<GlobalScreenViewModel> globalScreenViewModelProvider;

    public Provider<HomeDataViewModel> homeDataViewModelProvider;

    public Provider<HomeScreenViewModel> homeScreenViewModelProvider;

    public Provider<InappPromoViewModel> inappPromoViewModelProvider;

    public Provider<LegalTermsViewModel> legalTermsViewModelProvider;

    public Provider<LoggedViewModel> loggedViewModelProvider;

    public Provider<MagicModeProfileDataViewModel> magicModeProfileDataViewModelProvider;

    public Provider<MagicModeProfileScreenViewModel> magicModeProfileScreenViewModelProvider;

    public Provider<MagicSearchExampleScreenViewModel> magicSearchExampleScreenViewModelProvider;

    public Provider<MagicSearchGeneratorDataViewModel> magicSearchGeneratorDataViewModelProvider;

    public Provider<MagicSearchGeneratorScreenViewModel> magicSearchGeneratorScreenViewModelProvider;

    public Provider<MyProfileScreenViewModel> myProfileScreenViewModelProvider;

    public Provider<NewsDataViewModel> newsDataViewModelProvider;

    public Provider<NewsListViewModel> newsListViewModelProvider;

    public Provider<NewsScreenViewModel> newsScreenViewModelProvider;

    public Provider<PictureDataViewModel> pictureDataViewModelProvider;

    public Provider<PictureScreenViewModel> pictureScreenViewModelProvider;

    public Provider<ProfileScreenViewModel> profileScreenViewModelProvider;

    public Provider<RegistrationDataViewModel> registrationDataViewModelProvider;

    public Provider<RegistrationScreenViewModel> registrationScreenViewModelProvider;

    public Provider<ReminderViewModel> reminderViewModelProvider;

    public Provider<SearchSettingsDataViewModel> searchSettingsDataViewModelProvider;

    public Provider<SearchSettingsScreenViewModel> searchSettingsScreenViewModelProvider;

    public Provider<SurveyDataViewModel> surveyDataViewModelProvider;

    public Provider<SurveyScreenViewModel> surveyScreenViewModelProvider;

    public Provider<ThreadDataViewModel> threadDataViewModelProvider;

    public Provider<ThreadListDataViewModel> threadListDataViewModelProvider;

    public Provider<ThreadListItemDataViewModel> threadListItemDataViewModelProvider;

    public Provider<ThreadListItemScreenViewModel> threadListItemScreenViewModelProvider;

    public Provider<ThreadListScreenViewModel> threadListScreenViewModelProvider;

    public Provider<ThreadMessageDataViewModel> threadMessageDataViewModelProvider;

    public Provider<ThreadMessageScreenViewModel> threadMessageScreenViewModelProvider;

    public Provider<ThreadScreenViewModel> threadScreenViewModelProvider;

    public Provider<UploadDataViewModel> uploadDataViewModelProvider;

    public Provider<UserDataViewModel> userDataViewModelProvider;

    public Provider<UserListViewModel> userListViewModelProvider;

    public Provider<UserScreenViewModel> userScreenViewModelProvider;

    public Provider<VoucherCodeDataViewModel> voucherCodeDataViewModelProvider;

    public Provider<VoucherCodeScreenViewModel> voucherCodeScreenViewModelProvider;

    /**
     * Stores the parent references before initializing, because the SwitchingProviders created
     * there capture singletonCImpl and activityRetainedCImpl. If initialization ran first, those
     * providers would capture nulls and fail on first use.
     */
    public ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;

      // The two halves only assign providers without calling get(), so their order does not
      // matter. Both must finish before getHiltViewModelMap is used, or the map would hold null
      // providers.
      initialize(savedStateHandleParam, viewModelLifecycleParam);
      initialize2(savedStateHandleParam, viewModelLifecycleParam);

    }

    /**
     * Builds a new data source on every call. It reads the singleton's cached ApiService and adds
     * a fresh BaseSuspendCallback, which reads that same ApiService again, so two data sources
     * share the service but not the callback.
     */
    public final CredentialsDataSource credentialsDataSource() {
      return new CredentialsDataSource(singletonCImpl.provideApiServiceProvider.get(), singletonCImpl.baseSuspendCallback());
    }

    /**
     * Not cached, so two view models asking for credentials data get separate repository and
     * data-source objects. The same one-to-one shape repeats for the repository factories that
     * follow.
     */
    public final CredentialsRepository credentialsRepository() {
      return new CredentialsRepository(credentialsDataSource());
    }

    public final AccountDataSource accountDataSource() {
      return new AccountDataSource(singletonCImpl.provideApiServiceProvider.get(), singletonCImpl.baseSuspendCallback());
    }

    public final AccountRepository accountRepository() {
      return new AccountRepository(accountDataSource());
    }

    /**
     * A rating request builds three objects: this data source, a new BaseSuspendCallback, and,
     * through ratingRepository, a new repository wrapped around them.
     */
    public final RatingDataSource ratingDataSource() {
      return new RatingDataSource(singletonCImpl.provideApiServiceProvider.get(), singletonCImpl.baseSuspendCallback());
    }

    public final RatingRepository ratingRepository() {
      return new RatingRepository(ratingDataSource());
    }

    public final EmailSettingsDataSource emailSettingsDataSource() {
      return new EmailSettingsDataSource(singletonCImpl.provideApiServiceProvider.get(), singletonCImpl.baseSuspendCallback());
    }

    public final EmailSettingsRepository emailSettingsRepository() {
      return new EmailSettingsRepository(emailSettingsDataSource());
    }

    /**
     * Only credentials-related view models ask for the sync repository. Cases 2 and 3 each build
     * one from scratch.
     */
    public final ApplicationSyncDataSource applicationSyncDataSource() {
      return new ApplicationSyncDataSource(singletonCImpl.provideApiServiceProvider.get(), singletonCImpl.baseSuspendCallback());
    }

    public final ApplicationSyncRepository applicationSyncRepository() {
      return new ApplicationSyncRepository(applicationSyncDataSource());
    }

    public final GeoResultDataSource geoResultDataSource() {
      return new GeoResultDataSource(singletonCImpl.provideApiServiceProvider.get(), singletonCImpl.baseSuspendCallback());
    }

    public final GeoResultRepository geoResultRepository() {
      return new GeoResultRepository(geoResultDataSource());
    }

    public final UserListDataSource userListDataSource() {
      return new UserListDataSource(singletonCImpl.provideApiServiceProvider.get(), singletonCImpl.baseSuspendCallback());
    }

    public final UserListRepository userListRepository() {
      return new UserListRepository(userListDataSource());
    }

    public final SearchSettingsDataSource searchSettingsDataSource() {
      return new SearchSettingsDataSource(singletonCImpl.provideApiServiceProvider.get(), singletonCImpl.baseSuspendCallback());
    }

    public final SearchSettingsRepository searchSettingsRepository() {
      return new SearchSettingsRepository(searchSettingsDataSource());
    }

    /**
     * The only data source here that receives both services: the plain ApiService and the
     * cached-client ApiServiceWithCache. Both are memoized at the singleton level, so every
     * LegalTermsDataSource shares the same pair.
     */
    public final LegalTermsDataSource legalTermsDataSource() {
      return new LegalTermsDataSource(singletonCImpl.provideApiServiceProvider.get(), singletonCImpl.provideApiServiceWithCacheProvider.get(), singletonCImpl.baseSuspendCallback());
    }

    public final LegalTermsRepository legalTermsRepository() {
      return new LegalTermsRepository(legalTermsDataSource());
    }

    /**
     * Used by the home view models and by the example-search view model. Each of those gets its
     * own copy through magicSearchExampleRepository.
     */
    public final MagicSearchExampleDataSource magicSearchExampleDataSource() {
      return new MagicSearchExampleDataSource(singletonCImpl.provideApiServiceProvider.get(), singletonCImpl.baseSuspendCallback());
    }

    public final MagicSearchExampleRepository magicSearchExampleRepository() {
      return new MagicSearchExampleRepository(magicSearchExampleDataSource());
    }

    public final InappPromoDataSource inappPromoDataSource() {
      return new InappPromoDataSource(singletonCImpl.provideApiServiceProvider.get(), singletonCImpl.baseSuspendCallback());
    }

    public final InappPromoRepository inappPromoRepository() {
      return new InappPromoRepository(inappPromoDataSource());
    }

    /**
     * The survey repository reaches both the survey view models and the profile view models in
     * cases 13 and 14. Each view model still receives its own instance.
     */
    public final SurveyDataSource surveyDataSource() {
      return new SurveyDataSource(singletonCImpl.provideApiServiceProvider.get(), singletonCImpl.baseSuspendCallback());
    }

    public final SurveyRepository surveyRepository() {
      return new SurveyRepository(surveyDataSource());
    }

    public final NewsDataSource newsDataSource() {
      return new NewsDataSource(singletonCImpl.provideApiServiceProvider.get(), singletonCImpl.baseSuspendCallback());
    }

    public final NewsRepository newsRepository() {
      return new NewsRepository(newsDataSource());
    }

    public final PictureDataSource pictureDataSource() {
      return new PictureDataSource(singletonCImpl.provideApiServiceProvider.get(), singletonCImpl.baseSuspendCallback());
    }

    public final PictureRepository pictureRepository() {
      return new PictureRepository(pictureDataSource());
    }

    /**
     * Upload access is needed by the picture, registration, thread and upload view models, and
     * each construction calls this again.
     */
    public final UploadDataSource uploadDataSource() {
      return new UploadDataSource(singletonCImpl.provideApiServiceProvider.get(), singletonCImpl.baseSuspendCallback());
    }

    public final UploadRepository uploadRepository() {
      return new UploadRepository(uploadDataSource());
    }

    public final RegistrationDataSource registrationDataSource() {
      return new RegistrationDataSource(singletonCImpl.provideApiServiceProvider.get(), singletonCImpl.baseSuspendCallback());
    }

    public final RegistrationRepository registrationRepository() {
      return new RegistrationRepository(registrationDataSource());
    }

    /**
     * Unlike the other factories here, it reads its data source from the singleton component's
     * threadDataSource() instead of a view-model-level one. That object is still created fresh on
     * each call, so nothing is shared through it.
     */
    public final ThreadListRepository threadListRepository() {
      return new ThreadListRepository(singletonCImpl.threadDataSource());
    }

    public final VoucherCodeDataSource voucherCodeDataSource() {
      return new VoucherCodeDataSource(singletonCImpl.provideApiServiceProvider.get(), singletonCImpl.baseSuspendCallback());
    }

    public final VoucherCodeRepository voucherCodeRepository() {
      return new VoucherCodeRepository(voucherCodeDataSource());
    }

    /**
     * Assigns ids 0 to 24. Each id must match the case of the same number in
     * SwitchingProvider.get(); if an id is swapped here, the field returns a view model of the
     * wrong class and the unchecked cast (T) fails only when the caller uses the result.
     */
    public final void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      this.accountDataViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.accountScreenViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.credentialsDataViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.credentialsScreenViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.emailSettingsDataViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.geoAddressDataViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.geoAddressScreenViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.globalScreenViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.homeDataViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.homeScreenViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.inappPromoViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
      this.legalTermsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
      this.loggedViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.magicModeProfileDataViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
      this.magicModeProfileScreenViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
      this.magicSearchExampleScreenViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
      this.magicSearchGeneratorDataViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
      this.magicSearchGeneratorScreenViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17);
      this.myProfileScreenViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 18);
      this.newsDataViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 19);
      this.newsListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 20);
      this.newsScreenViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 21);
      this.pictureDataViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 22);
      this.pictureScreenViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 23);
      this.profileScreenViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 24);
    }

    /**
     * Continues with ids 25 to 45. A new view model needs a field, the next unused id, a case in
     * SwitchingProvider.get(), and an entry in both getHiltViewModelMap and
     * ActivityCImpl.getViewModelKeys.
     */
    public final void initialize2(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      this.registrationDataViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 25);
      this.registrationScreenViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 26);
      this.reminderViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 27);
      this.searchSettingsDataViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 28);
      this.searchSettingsScreenViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 29);
      this.surveyDataViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 30);
      this.surveyScreenViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 31);
      this.threadDataViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 32);
      this.threadListDataViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 33);
      this.threadListItemDataViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 34);
      this.threadListItemScreenViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 35);
      this.threadListScreenViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 36);
      this.threadMessageDataViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 37);
      this.threadMessageScreenViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 38);
      this.threadScreenViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 39);
      this.uploadDataViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 40);
      this.userDataViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 41);
      this.userListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 42);
      this.userScreenViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 43);
      this.voucherCodeDataViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 44);
      this.voucherCodeScreenViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 45);
    }

    /**
     * Rebuilds the map on each call. Keys are class-name strings that LazyClassKeyMap lets callers
     * look up by Class<?>, and values are the providers set in initialize and initialize2.
     */
    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      // The raw javax.inject.Provider cast lets a Provider<AccountDataViewModel> go where a
      // Provider<ViewModel> is expected, because Java generics are invariant. Guava's build()
      // throws an IllegalArgumentException if two entries share a key, and 46 is only a sizing
      // hint, so a different count still builds.
      return LazyClassKeyMap.<javax.inject.Provider<ViewModel>>of(ImmutableMap.<String, javax.inject.Provider<ViewModel>>builderWithExpectedSize(46).put(AccountDataViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((javax.inject.Provider) accountDataViewModelProvider)).put(AccountScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((javax.inject.Provider) accountScreenViewModelProvider)).put(CredentialsDataViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((javax.inject.Provider) credentialsDataViewModelProvider)).put(CredentialsScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((javax.inject.Provider) credentialsScreenViewModelProvider)).put(EmailSettingsDataViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((javax.inject.Provider) emailSettingsDataViewModelProvider)).put(GeoAddressDataViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((javax.inject.Provider) geoAddressDataViewModelProvider)).put(GeoAddressScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((javax.inject.Provider) geoAddressScreenViewModelProvider)).put(GlobalScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((javax.inject.Provider) globalScreenViewModelProvider)).put(HomeDataViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((javax.inject.Provider) homeDataViewModelProvider)).put(HomeScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((javax.inject.Provider) homeScreenViewModelProvider)).put(InappPromoViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((javax.inject.Provider) inappPromoViewModelProvider)).put(LegalTermsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((javax.inject.Provider) legalTermsViewModelProvider)).put(LoggedViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((javax.inject.Provider) loggedViewModelProvider)).put(MagicModeProfileDataViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((javax.inject.Provider) magicModeProfileDataViewModelProvider)).put(MagicModeProfileScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((javax.inject.Provider) magicModeProfileScreenViewModelProvider)).put(MagicSearchExampleScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((javax.inject.Provider) magicSearchExampleScreenViewModelProvider)).put(MagicSearchGeneratorDataViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((javax.inject.Provider) magicSearchGeneratorDataViewModelProvider)).put(MagicSearchGeneratorScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((javax.inject.Provider) magicSearchGeneratorScreenViewModelProvider)).put(MyProfileScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((javax.inject.Provider) myProfileScreenViewModelProvider)).put(NewsDataViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((javax.inject.Provider) newsDataViewModelProvider)).put(NewsListViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((javax.inject.Provider) newsListViewModelProvider)).put(NewsScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((javax.inject.Provider) newsScreenViewModelProvider)).put(PictureDataViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((javax.inject.Provider) pictureDataViewModelProvider)).put(PictureScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((javax.inject.Provider) pictureScreenViewModelProvider)).put(ProfileScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((javax.inject.Provider) profileScreenViewModelProvider)).put(RegistrationDataViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((javax.inject.Provider) registrationDataViewModelProvider)).put(RegistrationScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((javax.inject.Provider) registrationScreenViewModelProvider)).put(ReminderViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((javax.inject.Provider) reminderViewModelProvider)).put(SearchSettingsDataViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((javax.inject.Provider) searchSettingsDataViewModelProvider)).put(SearchSettingsScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((javax.inject.Provider) searchSettingsScreenViewModelProvider)).put(SurveyDataViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((javax.inject.Provider) surveyDataViewModelProvider)).put(SurveyScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((javax.inject.Provider) surveyScreenViewModelProvider)).put(ThreadDataViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((javax.inject.Provider) threadDataViewModelProvider)).put(ThreadListDataViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((javax.inject.Provider) threadListDataViewModelProvider)).put(ThreadListItemDataViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((javax.inject.Provider) threadListItemDataViewModelProvider)).put(ThreadListItemScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((javax.inject.Provider) threadListItemScreenViewModelProvider)).put(ThreadListScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((javax.inject.Provider) threadListScreenViewModelProvider)).put(ThreadMessageDataViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((javax.inject.Provider) threadMessageDataViewModelProvider)).put(ThreadMessageScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((javax.inject.Provider) threadMessageScreenViewModelProvider)).put(ThreadScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((javax.inject.Provider) threadScreenViewModelProvider)).put(UploadDataViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((javax.inject.Provider) uploadDataViewModelProvider)).put(UserDataViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((javax.inject.Provider) userDataViewModelProvider)).put(UserListViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((javax.inject.Provider) userListViewModelProvider)).put(UserScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((javax.inject.Provider) userScreenViewModelProvider)).put(VoucherCodeDataViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((javax.inject.Provider) voucherCodeDataViewModelProvider)).put(VoucherCodeScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((javax.inject.Provider) voucherCodeScreenViewModelProvider)).build());
    }

    /**
     * Returns an empty immutable map on each call, because no view model here is registered for
     * assisted construction. Lookups in it find nothing.
     */
    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      return ImmutableMap.<Class<?>, Object>of();
    }

    /**
     * Turns one integer into one construction recipe, so a single class can serve as all 46
     * providers. It keeps all three references so any case can pull repositories from the
     * view-model component, the singleton or the retained parent.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
      public final SingletonCImpl singletonCImpl;

      public final ActivityRetainedCImpl activityRetainedCImpl;

      public final ViewModelCImpl viewModelCImpl;

      /**
       * Fixed at construction and checked on every get(). It selects the case, and an id with no
       * case ends in an AssertionError.
       */
      public final int id;

      public SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      /**
       * Performs no caching: every call runs the matching case again and returns a new object. The
       * (T) cast is unchecked, so a wrong id-to-field pairing surfaces only where the result is
       * used.
       */
      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // com.zenneto.data.account.AccountDataViewModel 
          // As a worked example, this case makes five repositories. Four come from viewModelCImpl
          // factories and one from singletonCImpl.userRepository(). Each builds its own data
          // source and BaseSuspendCallback, giving 15 new objects and 10 get() calls on the
          // ApiService provider, all of which return the same service.
          return (T) new AccountDataViewModel(viewModelCImpl.credentialsRepository(), viewModelCImpl.accountRepository(), singletonCImpl.userRepository(), viewModelCImpl.ratingRepository(), viewModelCImpl.emailSettingsRepository());

          case 1: // com.zenneto.ui.account.AccountScreenViewModel 
          return (T) new AccountScreenViewModel(viewModelCImpl.credentialsRepository(), viewModelCImpl.accountRepository(), singletonCImpl.userRepository(), viewModelCImpl.ratingRepository(), viewModelCImpl.emailSettingsRepository());

          case 2: // com.zenneto.data.credentials.CredentialsDataViewModel 
          return (T) new CredentialsDataViewModel(viewModelCImpl.applicationSyncRepository(), viewModelCImpl.credentialsRepository());

          case 3: // com.zenneto.ui.launch.CredentialsScreenViewModel 
          // Takes six repositories, the widest set among the credentials cases. It combines case
          // 2's sync and credentials repositories with case 0's account, user, rating and
          // email-settings ones.
          return (T) new CredentialsScreenViewModel(viewModelCImpl.applicationSyncRepository(), viewModelCImpl.credentialsRepository(), viewModelCImpl.accountRepository(), singletonCImpl.userRepository(), viewModelCImpl.ratingRepository(), viewModelCImpl.emailSettingsRepository());

          case 4: // com.zenneto.data.notification.emailSettings.EmailSettingsDataViewModel 
          return (T) new EmailSettingsDataViewModel(viewModelCImpl.emailSettingsRepository());

          case 5: // com.zenneto.data.account.geo.GeoAddressDataViewModel 
          return (T) new GeoAddressDataViewModel(viewModelCImpl.geoResultRepository());

          case 6: // com.zenneto.ui.account.geo.GeoAddressScreenViewModel 
          return (T) new GeoAddressScreenViewModel(viewModelCImpl.geoResultRepository());

          case 7: // com.zenneto.ui.GlobalScreenViewModel 
          // Takes no constructor arguments, so each get() does nothing but allocate one new view
          // model.
          return (T) new GlobalScreenViewModel();

          case 8: // com.zenneto.data.home.HomeDataViewModel 
          // The widest construction in this switch. Nine repositories are backed by data sources,
          // while the ReminderRepository is built directly with no arguments; its legal-terms
          // repository also pulls in the cached-client service.
          return (T) new HomeDataViewModel(viewModelCImpl.credentialsRepository(), viewModelCImpl.accountRepository(), singletonCImpl.userRepository(), viewModelCImpl.ratingRepository(), viewModelCImpl.userListRepository(), viewModelCImpl.searchSettingsRepository(), new ReminderRepository(), viewModelCImpl.legalTermsRepository(), viewModelCImpl.emailSettingsRepository(), viewModelCImpl.magicSearchExampleRepository());

          case 9: // com.zenneto.ui.home.HomeScreenViewModel 
          // Gets the same ten repository types as case 8 but in a different argument order, with
          // userListRepository placed before userRepository. Reusing case 8's argument list here
          // would not match this constructor.
          return (T) new HomeScreenViewModel(viewModelCImpl.credentialsRepository(), viewModelCImpl.accountRepository(), viewModelCImpl.ratingRepository(), viewModelCImpl.userListRepository(), singletonCImpl.userRepository(), viewModelCImpl.searchSettingsRepository(), new ReminderRepository(), viewModelCImpl.legalTermsRepository(), viewModelCImpl.emailSettingsRepository(), viewModelCImpl.magicSearchExampleRepository());

          case 10: // com.zenneto.ui.shop.inappPromo.InappPromoViewModel 
          return (T) new InappPromoViewModel(viewModelCImpl.inappPromoRepository());

          case 11: // com.zenneto.data.legalTerms.LegalTermsViewModel 
          return (T) new LegalTermsViewModel(viewModelCImpl.legalTermsRepository());

          case 12: // com.zenneto.ui.LoggedViewModel 
          return (T) new LoggedViewModel(viewModelCImpl.inappPromoRepository());

          case 13: // com.zenneto.data.user.MagicModeProfileDataViewModel 
          return (T) new MagicModeProfileDataViewModel(singletonCImpl.userRepository(), viewModelCImpl.ratingRepository(), viewModelCImpl.surveyRepository(), viewModelCImpl.userListRepository());

          case 14: // com.zenneto.ui.profile.MagicModeProfileScreenViewModel 
          return (T) new MagicModeProfileScreenViewModel(singletonCImpl.userRepository(), viewModelCImpl.surveyRepository(), viewModelCImpl.userListRepository(), viewModelCImpl.ratingRepository());

          case 15: // com.zenneto.ui.search.magicSearch.example.MagicSearchExampleScreenViewModel 
          return (T) new MagicSearchExampleScreenViewModel(viewModelCImpl.magicSearchExampleRepository());

          case 16: // com.zenneto.data.search.magicSearch.MagicSearchGeneratorDataViewModel 
          // The repository is created inline with no arguments, so the data-side and screen-side
          // generator view models in cases 16 and 17 never share one instance.
          return (T) new MagicSearchGeneratorDataViewModel(new MagicSearchGeneratorRepository());

          case 17: // com.zenneto.ui.search.magicSearch.MagicSearchGeneratorScreenViewModel 
          return (T) new MagicSearchGeneratorScreenViewModel(new MagicSearchGeneratorRepository());

          case 18: // com.zenneto.ui.profile.MyProfileScreenViewModel 
          return (T) new MyProfileScreenViewModel(viewModelCImpl.credentialsRepository(), viewModelCImpl.accountRepository(), singletonCImpl.userRepository(), viewModelCImpl.ratingRepository(), viewModelCImpl.emailSettingsRepository());

          case 19: // com.zenneto.data.news.NewsDataViewModel 
          return (T) new NewsDataViewModel();

          case 20: // com.zenneto.ui.news.NewsListViewModel 
          // Mixes one API-backed repository with an inline ReminderRepository. Several news, home
          // and reminder view models each build their own reminder repository the same way.
          return (T) new NewsListViewModel(viewModelCImpl.newsRepository(), new ReminderRepository());

          case 21: // com.zenneto.ui.news.NewsScreenViewModel 
          return (T) new NewsScreenViewModel();

          case 22: // com.zenneto.data.picture.PictureDataViewModel 
          return (T) new PictureDataViewModel(viewModelCImpl.credentialsRepository(), viewModelCImpl.pictureRepository(), viewModelCImpl.uploadRepository(), viewModelCImpl.accountRepository(), singletonCImpl.userRepository(), viewModelCImpl.ratingRepository(), viewModelCImpl.emailSettingsRepository());

          case 23: // com.zenneto.ui.picture.PictureScreenViewModel 
          return (T) new PictureScreenViewModel(viewModelCImpl.credentialsRepository(), viewModelCImpl.pictureRepository(), viewModelCImpl.uploadRepository(), viewModelCImpl.accountRepository(), singletonCImpl.userRepository(), viewModelCImpl.ratingRepository(), viewModelCImpl.emailSettingsRepository());

          case 24: // com.zenneto.ui.profile.ProfileScreenViewModel 
          return (T) new ProfileScreenViewModel(singletonCImpl.userRepository());

          case 25: // com.zenneto.data.registration.RegistrationDataViewModel 
          // Eight repositories per construction. The chain runs registration, credentials,
          // picture, upload, account, user, rating and email settings, and each link builds its
          // own data source and callback.
          return (T) new RegistrationDataViewModel(viewModelCImpl.registrationRepository(), viewModelCImpl.credentialsRepository(), viewModelCImpl.pictureRepository(), viewModelCImpl.uploadRepository(), viewModelCImpl.accountRepository(), singletonCImpl.userRepository(), viewModelCImpl.ratingRepository(), viewModelCImpl.emailSettingsRepository());

          case 26: // com.zenneto.ui.registration.RegistrationScreenViewModel 
          return (T) new RegistrationScreenViewModel(viewModelCImpl.registrationRepository(), viewModelCImpl.credentialsRepository(), viewModelCImpl.pictureRepository(), viewModelCImpl.uploadRepository(), viewModelCImpl.accountRepository(), singletonCImpl.userRepository(), viewModelCImpl.ratingRepository(), viewModelCImpl.emailSettingsRepository());

          case 27: // com.zenneto.ui.home.ReminderViewModel 
          return (T) new ReminderViewModel(new ReminderRepository());

          case 28: // com.zenneto.data.search.SearchSettingsDataViewModel 
          return (T) new SearchSettingsDataViewModel(viewModelCImpl.searchSettingsRepository());

          case 29: // com.zenneto.ui.search.SearchSettingsScreenViewModel 
          return (T) new SearchSettingsScreenViewModel(viewModelCImpl.searchSettingsRepository());

          case 30: // com.zenneto.data.survey.SurveyDataViewModel 
          return (T) new SurveyDataViewModel(viewModelCImpl.surveyRepository());

          case 31: // com.zenneto.ui.survey.SurveyScreenViewModel 
          return (T) new SurveyScreenViewModel(viewModelCImpl.surveyRepository());

          case 32: // com.zenneto.data.thread.ThreadDataViewModel 
          // The thread repository comes from the singleton component but is still newly
          // constructed. Two thread view models therefore hold different ThreadRepository objects.
          return (T) new ThreadDataViewModel(singletonCImpl.threadRepository(), viewModelCImpl.uploadRepository(), singletonCImpl.userRepository());

          case 33: // com.zenneto.data.thread.list.ThreadListDataViewModel 
          return (T) new ThreadListDataViewModel(viewModelCImpl.threadListRepository(), singletonCImpl.userRepository());

          case 34: // com.zenneto.data.thread.list.ThreadListItemDataViewModel 
          return (T) new ThreadListItemDataViewModel();

          case 35: // com.zenneto.ui.thread.list.ThreadListItemScreenViewModel 
          return (T) new ThreadListItemScreenViewModel();

          case 36: // com.zenneto.ui.thread.list.ThreadListScreenViewModel 
          return (T) new ThreadListScreenViewModel(viewModelCImpl.threadListRepository(), singletonCImpl.userRepository());

          case 37: // com.zenneto.data.thread.messages.ThreadMessageDataViewModel 
          // Builds a DownloadRepository with no arguments for each view model. Cases 37, 38 and 39
          // never share one.
          return (T) new ThreadMessageDataViewModel(new DownloadRepository());

          case 38: // com.zenneto.ui.thread.message.ThreadMessageScreenViewModel 
          return (T) new ThreadMessageScreenViewModel(new DownloadRepository());

          case 39: // com.zenneto.ui.thread.ThreadScreenViewModel 
          // The only case that needs an Android Context. It reads it from the singleton's
          // ApplicationContextModule through the factory's static provideContext, so the view
          // model gets the application-level context rather than an activity's.
          return (T) new ThreadScreenViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.threadRepository(), viewModelCImpl.uploadRepository(), singletonCImpl.userRepository(), new DownloadRepository());

          case 40: // com.zenneto.data.upload.UploadDataViewModel 
          return (T) new UploadDataViewModel(viewModelCImpl.uploadRepository());

          case 41: // com.zenneto.data.user.UserDataViewModel 
          return (T) new UserDataViewModel(singletonCImpl.userRepository());

          case 42: // com.zenneto.ui.user.userlist.UserListViewModel 
          return (T) new UserListViewModel(viewModelCImpl.userListRepository());

          case 43: // com.zenneto.ui.user.UserScreenViewModel 
          return (T) new UserScreenViewModel(singletonCImpl.userRepository());

          case 44: // com.zenneto.data.shop.voucherCode.VoucherCodeDataViewModel 
          return (T) new VoucherCodeDataViewModel(viewModelCImpl.voucherCodeRepository());

          case 45: // com.zenneto.ui.shop.voucherCode.VoucherCodeScreenViewModel 
          return (T) new VoucherCodeScreenViewModel(viewModelCImpl.voucherCodeRepository());

          // Reached only by an id outside 0 to 45, which the initialize methods never assign. The
          // AssertionError carries the bad id.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Adds no bindings of its own. It exists so fragments can reach the activity component's
   * view-model factory, and its injection methods have nothing to fill in.
   */
  public static final class FragmentCImpl extends AumApp_HiltComponents.FragmentC {
    public final SingletonCImpl singletonCImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    public final ActivityCImpl activityCImpl;

    /**
     * Self reference kept in the same style as the other components, for use by children or
     * providers.
     */
    public final FragmentCImpl fragmentCImpl = this;

    public FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    /**
     * Delegates to the parent activity component. A fragment's view models therefore come from the
     * same retained component, and share the same singletons, as its activity's.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    /**
     * Empty because no members of these fragment types are injected. The injection entry points
     * can call it without any effect.
     */
    @Override
    public void injectBaseFragment(BaseFragment baseFragment) {
    }

    @Override
    public void injectMagicModeProfileBSD(MagicModeProfileBSD magicModeProfileBSD) {
    }

    @Override
    public void injectMatchingSurveyBSD(MatchingSurveyBSD matchingSurveyBSD) {
    }
  }

  /**
   * Links an activity to the view-model machinery and to fragment components. It has no bindings
   * of its own and no providers; the Activity passed to the constructor is not stored.
   */
  public static final class ActivityCImpl extends AumApp_HiltComponents.ActivityC {
    public final SingletonCImpl singletonCImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    public final ActivityCImpl activityCImpl = this;

    public ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    /**
     * Each call makes a new factory from a freshly built key map and a new ViewModelCBuilder bound
     * to this activity's retained component. Every ViewModelCImpl it creates shares that retained
     * component and the singleton.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    /**
     * Lists the same 46 class-name keys as getHiltViewModelMap, paired with the value each
     * KeyModule.provide() returns. It and the provider map must stay in step, or a listed class
     * would have no provider or a provider would go unlisted.
     */
    public Map<Class<?>, Boolean> getViewModelKeys() {
      return LazyClassKeyMap.<Boolean>of(ImmutableMap.<String, Boolean>builderWithExpectedSize(46).put(AccountDataViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AccountDataViewModel_HiltModules.KeyModule.provide()).put(AccountScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AccountScreenViewModel_HiltModules.KeyModule.provide()).put(CredentialsDataViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, CredentialsDataViewModel_HiltModules.KeyModule.provide()).put(CredentialsScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, CredentialsScreenViewModel_HiltModules.KeyModule.provide()).put(EmailSettingsDataViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, EmailSettingsDataViewModel_HiltModules.KeyModule.provide()).put(GeoAddressDataViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, GeoAddressDataViewModel_HiltModules.KeyModule.provide()).put(GeoAddressScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, GeoAddressScreenViewModel_HiltModules.KeyModule.provide()).put(GlobalScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, GlobalScreenViewModel_HiltModules.KeyModule.provide()).put(HomeDataViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, HomeDataViewModel_HiltModules.KeyModule.provide()).put(HomeScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, HomeScreenViewModel_HiltModules.KeyModule.provide()).put(InappPromoViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, InappPromoViewModel_HiltModules.KeyModule.provide()).put(LegalTermsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, LegalTermsViewModel_HiltModules.KeyModule.provide()).put(LoggedViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, LoggedViewModel_HiltModules.KeyModule.provide()).put(MagicModeProfileDataViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MagicModeProfileDataViewModel_HiltModules.KeyModule.provide()).put(MagicModeProfileScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MagicModeProfileScreenViewModel_HiltModules.KeyModule.provide()).put(MagicSearchExampleScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MagicSearchExampleScreenViewModel_HiltModules.KeyModule.provide()).put(MagicSearchGeneratorDataViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MagicSearchGeneratorDataViewModel_HiltModules.KeyModule.provide()).put(MagicSearchGeneratorScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MagicSearchGeneratorScreenViewModel_HiltModules.KeyModule.provide()).put(MyProfileScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MyProfileScreenViewModel_HiltModules.KeyModule.provide()).put(NewsDataViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, NewsDataViewModel_HiltModules.KeyModule.provide()).put(NewsListViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, NewsListViewModel_HiltModules.KeyModule.provide()).put(NewsScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, NewsScreenViewModel_HiltModules.KeyModule.provide()).put(PictureDataViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, PictureDataViewModel_HiltModules.KeyModule.provide()).put(PictureScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, PictureScreenViewModel_HiltModules.KeyModule.provide()).put(ProfileScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ProfileScreenViewModel_HiltModules.KeyModule.provide()).put(RegistrationDataViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, RegistrationDataViewModel_HiltModules.KeyModule.provide()).put(RegistrationScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, RegistrationScreenViewModel_HiltModules.KeyModule.provide()).put(ReminderViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ReminderViewModel_HiltModules.KeyModule.provide()).put(SearchSettingsDataViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SearchSettingsDataViewModel_HiltModules.KeyModule.provide()).put(SearchSettingsScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SearchSettingsScreenViewModel_HiltModules.KeyModule.provide()).put(SurveyDataViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SurveyDataViewModel_HiltModules.KeyModule.provide()).put(SurveyScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SurveyScreenViewModel_HiltModules.KeyModule.provide()).put(ThreadDataViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ThreadDataViewModel_HiltModules.KeyModule.provide()).put(ThreadListDataViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ThreadListDataViewModel_HiltModules.KeyModule.provide()).put(ThreadListItemDataViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ThreadListItemDataViewModel_HiltModules.KeyModule.provide()).put(ThreadListItemScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ThreadListItemScreenViewModel_HiltModules.KeyModule.provide()).put(ThreadListScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ThreadListScreenViewModel_HiltModules.KeyModule.provide()).put(ThreadMessageDataViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ThreadMessageDataViewModel_HiltModules.KeyModule.provide()).put(ThreadMessageScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ThreadMessageScreenViewModel_HiltModules.KeyModule.provide()).put(ThreadScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ThreadScreenViewModel_HiltModules.KeyModule.provide()).put(UploadDataViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, UploadDataViewModel_HiltModules.KeyModule.provide()).put(UserDataViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, UserDataViewModel_HiltModules.KeyModule.provide()).put(UserListViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, UserListViewModel_HiltModules.KeyModule.provide()).put(UserScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, UserScreenViewModel_HiltModules.KeyModule.provide()).put(VoucherCodeDataViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, VoucherCodeDataViewModel_HiltModules.KeyModule.provide()).put(VoucherCodeScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, VoucherCodeScreenViewModel_HiltModules.KeyModule.provide()).build());
    }

    /**
     * Gives each caller a new builder carrying this activity and its two ancestors. A fragment
     * component built from it delegates view-model work back here.
     */
    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * No members of TalravanActivity are injected, so this method does nothing.
     */
    @Override
    public void injectTalravanActivity(TalravanActivity talravanActivity) {
    }

    @Override
    public void injectBaseActivity(BaseActivity baseActivity) {
    }

    @Override
    public void injectCoreActivity(CoreActivity coreActivity) {
    }
  }

  /**
   * Lives across the rebuilds of one activity and caches only an ActivityRetainedLifecycle.
   * Activity and view-model components built under it read that object and the singleton through
   * the references passed down.
   */
  public static final class ActivityRetainedCImpl extends AumApp_HiltComponents.ActivityRetainedC {
    public final SingletonCImpl singletonCImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl = this;

    /**
     * Wrapped in DoubleCheck, so every call to getActivityRetainedLifecycle on this component
     * returns the same lifecycle object.
     */
    public Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    public ActivityRetainedCImpl(SingletonCImpl singletonCImpl,
        SavedStateHandleHolder savedStateHandleHolderParam) {
      this.singletonCImpl = singletonCImpl;

      // Runs after singletonCImpl is assigned, so the SwitchingProvider created inside captures a
      // non-null parent.
      initialize(savedStateHandleHolderParam);

    }

    @SuppressWarnings("unchecked")
    public final void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
      // DoubleCheck computes the value on the first get() and returns the cached object
      // afterwards. The underlying SwitchingProvider with id 0 is therefore called at most once
      // per retained component.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    /**
     * Each activity built from this retained component gets a new builder bound to it and to the
     * singleton.
     */
    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    /**
     * The first call triggers construction through the cached provider; later calls return that
     * same instance.
     */
    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * A one-case switch provider for the retained level. Id 0 is the only valid value, and
     * anything else throws an AssertionError.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
      public final SingletonCImpl singletonCImpl;

      public final ActivityRetainedCImpl activityRetainedCImpl;

      public final int id;

      public SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          // Calls Hilt's static factory directly. The DoubleCheck around this provider is what
          // limits it to one lifecycle per component.
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Root of the graph and owner of the three network objects cached for its whole life. Child
   * components reach them through singletonCImpl, and the user and thread repositories are exposed
   * as overrides yet still built anew per call.
   */
  public static final class SingletonCImpl extends AumApp_HiltComponents.SingletonC {
    /**
     * Kept so view models can obtain the application Context on demand, as the thread screen case
     * does through provideContext.
     */
    public final ApplicationContextModule applicationContextModule;

    /**
     * Self reference passed into each SwitchingProvider by initialize. It is set before the
     * constructor body runs.
     */
    public final SingletonCImpl singletonCImpl = this;

    /**
     * Shared by both API service providers. Because it is memoized, ApiService and
     * ApiServiceWithCache are built from one and the same OkHttpClient.Builder instance.
     */
    public Provider<OkHttpClient.Builder> provideOkHttpClientBuilderProvider;

    /**
     * Memoized, so every data source and BaseSuspendCallback in every component receives the same
     * ApiService object.
     */
    public Provider<ApiService> provideApiServiceProvider;

    public Provider<ApiServiceWithCache> provideApiServiceWithCacheProvider;

    /**
     * Stores the module and then wires the providers. Nothing calls get() during construction, so
     * no network object exists until the first data source is built.
     */
    public SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      initialize(applicationContextModuleParam);

    }

    /**
     * Not cached: each data source gets its own callback, though every callback wraps the one
     * shared ApiService.
     */
    public final BaseSuspendCallback baseSuspendCallback() {
      return new BaseSuspendCallback(provideApiServiceProvider.get());
    }

    public final UserDataSource userDataSource() {
      return new UserDataSource(provideApiServiceProvider.get(), baseSuspendCallback());
    }

    /**
     * Exposed on the singleton interface but unscoped, so each call builds a new UserRepository
     * over a new UserDataSource and callback.
     */
    @Override
    public UserRepository userRepository() {
      return new UserRepository(userDataSource());
    }

    public final ThreadDataSource threadDataSource() {
      return new ThreadDataSource(provideApiServiceProvider.get(), baseSuspendCallback());
    }

    /**
     * Like userRepository, it returns a new repository and data source on each call, over the
     * shared ApiService.
     */
    @Override
    public ThreadRepository threadRepository() {
      return new ThreadRepository(threadDataSource());
    }

    /**
     * Assigns the builder provider first, but all three are lazy, so only one thing matters: every
     * field is set before any get(), which holds because this runs inside the constructor. The ids
     * do not follow field order; 1 is the builder, 0 is ApiService and 2 is the cached-client
     * service.
     */
    @SuppressWarnings("unchecked")
    public final void initialize(final ApplicationContextModule applicationContextModuleParam) {
      this.provideOkHttpClientBuilderProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient.Builder>(singletonCImpl, 1));
      this.provideApiServiceProvider = DoubleCheck.provider(new SwitchingProvider<ApiService>(singletonCImpl, 0));
      this.provideApiServiceWithCacheProvider = DoubleCheck.provider(new SwitchingProvider<ApiServiceWithCache>(singletonCImpl, 2));
    }

    /**
     * No members of AumApp are injected, so this override does nothing.
     */
    @Override
    public void injectAumApp(AumApp aumApp) {
    }

    /**
     * Returns an empty immutable set on each call, because nothing contributes a value to this
     * multibinding.
     */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      return ImmutableSet.<Boolean>of();
    }

    /**
     * Each call starts a new retained component under this singleton, passing itself as the
     * parent.
     */
    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    /**
     * Maps ids 0 to 2 to the three network bindings. The ids must match those passed in
     * initialize, and any other id throws an AssertionError.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
      public final SingletonCImpl singletonCImpl;

      public final int id;

      public SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // com.zenneto.network.services.ApiService 
          // Reads the builder through the memoized provider, so building the ApiService may first
          // trigger case 1. Because the outer DoubleCheck caches the result, this case runs at
          // most once.
          return (T) NetworkModule_ProvideApiServiceFactory.provideApiService(singletonCImpl.provideOkHttpClientBuilderProvider.get());

          case 1: // okhttp3.OkHttpClient.Builder 
          // Has no dependencies. Its DoubleCheck wrapper ensures that this case runs at most once,
          // however many services request it.
          return (T) NetworkModule_ProvideOkHttpClientBuilderFactory.provideOkHttpClientBuilder();

          case 2: // com.zenneto.network.services.ApiServiceWithCache 
          // Uses the same memoized builder as case 0, so both services start from one
          // OkHttpClient.Builder object.
          return (T) NetworkModule_ProvideApiServiceWithCacheFactory.provideApiServiceWithCache(singletonCImpl.provideOkHttpClientBuilderProvider.get());

          // Only an id outside 0 to 2 reaches this line; initialize assigns none, so it fails
          // loudly with the bad id.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}

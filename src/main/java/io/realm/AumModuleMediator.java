/*
 * Routes persistence work for 26 model classes to one matching proxy class per model, so the Realm
 * runtime can ask a single object for schema descriptions, column lookups, simple names, new
 * managed instances, copies into a realm and detached copies. Each override compares the requested
 * class against the models in turn and forwards to a static method or constructor of that model's
 * proxy. When nothing matches, it throws the exception built by getMissingProxyClassException. The
 * only shared state is MODEL_CLASSES, built once at class load and never changed afterward.
 * newInstance depends on an ordering: the object context from BaseRealm is filled before a proxy
 * is constructed and cleared afterward.
 */
package io.realm;

import com.zenneto.data.realmAum.Application;
import com.zenneto.data.realmAum.Autopromo;
import com.zenneto.data.realmAum.Hashtag;
import com.zenneto.data.realmAum.LabArticle;
import com.zenneto.data.realmAum.News;
import com.zenneto.data.realmAum.Notification;
import com.zenneto.data.realmAum.UsersList;
import com.zenneto.data.realmAum.account.Account;
import com.zenneto.data.realmAum.account.AccountFeatures;
import com.zenneto.data.realmAum.account.AccountPromotedFeature;
import com.zenneto.data.realmAum.account.AccountSubscription;
import com.zenneto.data.realmAum.thread.Thread;
import com.zenneto.data.realmAum.thread.ThreadMessage;
import com.zenneto.data.realmAum.user.User;
import com.zenneto.data.realmAum.user.UserMore;
import com.zenneto.data.realmAum.user.UserProfile;
import com.zenneto.data.realmAum.user.UserProfileItem;
import com.zenneto.data.realmAum.user.UserSummary;
import com.zenneto.data.realmAum.user.instagram.UserInstagram;
import com.zenneto.data.realmAum.user.instagram.UserInstagramInfo;
import com.zenneto.data.realmAum.user.instagram.UserInstagramPicture;
import com.zenneto.data.realmAum.user.other.UserCrossInfos;
import com.zenneto.data.realmAum.user.other.UserPicture;
import com.zenneto.data.realmAum.util.UtilNextUrl;
import com.zenneto.data.realmAum.util.UtilNotification;
import com.zenneto.data.realmAum.util.UtilTimer;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The base class RealmProxyMediator defines the operations overridden here, and each override
 * answers only for the 26 models listed below. Adding a model means adding it to MODEL_CLASSES, to
 * the schema map and to every if-else chain. If it is left out of any one of them, that operation
 * alone throws for it.
 */
@RealmModule
class AumModuleMediator extends RealmProxyMediator {

    /**
     * Fixed set of supported model classes. getModelClasses hands out this same instance on every
     * call, which is why it is wrapped as unmodifiable before being published.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // The 26 is a sizing hint, not a limit. HashMap rounds it up to 32 buckets with a resize
        // threshold of 24 at the default 0.75 load factor, so the set resizes once while the 26
        // classes go in; membership is unaffected.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(26);
        // Insertion order carries no meaning because a HashSet does not keep it, so callers
        // iterating MODEL_CLASSES must not rely on seeing UtilNextUrl first.
        modelClasses.add(UtilNextUrl.class);
        modelClasses.add(ThreadMessage.class);
        modelClasses.add(LabArticle.class);
        // Thread here is the imported com.zenneto.data.realmAum.thread.Thread. The explicit import
        // shadows java.lang.Thread throughout this file. A bare "Thread" anywhere in this class
        // therefore means the model type, not the threading class.
        modelClasses.add(Thread.class);
        modelClasses.add(Notification.class);
        modelClasses.add(Application.class);
        modelClasses.add(AccountPromotedFeature.class);
        modelClasses.add(UserCrossInfos.class);
        modelClasses.add(UserInstagramInfo.class);
        modelClasses.add(UserPicture.class);
        // Every model here is a distinct Class object even where names overlap. User, UserMore,
        // UserProfile and UserSummary are four separate entries, and each needs its own branch in
        // every chain below.
        modelClasses.add(Account.class);
        modelClasses.add(UserMore.class);
        modelClasses.add(Hashtag.class);
        modelClasses.add(UtilTimer.class);
        modelClasses.add(User.class);
        modelClasses.add(UserInstagramPicture.class);
        modelClasses.add(UsersList.class);
        modelClasses.add(UserProfile.class);
        modelClasses.add(Autopromo.class);
        modelClasses.add(News.class);
        modelClasses.add(AccountFeatures.class);
        modelClasses.add(UserSummary.class);
        modelClasses.add(AccountSubscription.class);
        modelClasses.add(UserInstagram.class);
        modelClasses.add(UtilNotification.class);
        modelClasses.add(UserProfileItem.class);
        // Wrapping makes add or remove calls from outside throw UnsupportedOperationException. The
        // local modelClasses reference goes out of scope here, so nothing else holds a handle that
        // could change the underlying set.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * A new HashMap is built on every call, so each caller gets its own mutable map. The keys are
     * the same 26 classes as MODEL_CLASSES, and each value comes from the static
     * getExpectedObjectSchemaInfo of the proxy class for that key.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // Sized like MODEL_CLASSES: 26 entries against a threshold of 24 means one resize before
        // the method returns.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(26);
        // Each key is distinct, so no put replaces an earlier one and the map ends with exactly 26
        // entries. A repeated key would silently drop the first schema description.
        infoMap.put(UtilNextUrl.class, com_zenneto_data_realmAum_util_UtilNextUrlRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ThreadMessage.class, com_zenneto_data_realmAum_thread_ThreadMessageRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(LabArticle.class, com_zenneto_data_realmAum_LabArticleRealmProxy.getExpectedObjectSchemaInfo());
        // As in the static initializer, Thread is the model class, and its schema description
        // comes from the thread-package proxy, not from anything in java.lang.
        infoMap.put(Thread.class, com_zenneto_data_realmAum_thread_ThreadRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Notification.class, com_zenneto_data_realmAum_NotificationRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Application.class, com_zenneto_data_realmAum_ApplicationRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(AccountPromotedFeature.class, com_zenneto_data_realmAum_account_AccountPromotedFeatureRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(UserCrossInfos.class, com_zenneto_data_realmAum_user_other_UserCrossInfosRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(UserInstagramInfo.class, com_zenneto_data_realmAum_user_instagram_UserInstagramInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(UserPicture.class, com_zenneto_data_realmAum_user_other_UserPictureRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Account.class, com_zenneto_data_realmAum_account_AccountRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(UserMore.class, com_zenneto_data_realmAum_user_UserMoreRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Hashtag.class, com_zenneto_data_realmAum_HashtagRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(UtilTimer.class, com_zenneto_data_realmAum_util_UtilTimerRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(User.class, com_zenneto_data_realmAum_user_UserRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(UserInstagramPicture.class, com_zenneto_data_realmAum_user_instagram_UserInstagramPictureRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(UsersList.class, com_zenneto_data_realmAum_UsersListRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(UserProfile.class, com_zenneto_data_realmAum_user_UserProfileRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Autopromo.class, com_zenneto_data_realmAum_AutopromoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(News.class, com_zenneto_data_realmAum_NewsRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(AccountFeatures.class, com_zenneto_data_realmAum_account_AccountFeaturesRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(UserSummary.class, com_zenneto_data_realmAum_user_UserSummaryRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(AccountSubscription.class, com_zenneto_data_realmAum_account_AccountSubscriptionRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(UserInstagram.class, com_zenneto_data_realmAum_user_instagram_UserInstagramRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(UtilNotification.class, com_zenneto_data_realmAum_util_UtilNotificationRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(UserProfileItem.class, com_zenneto_data_realmAum_user_UserProfileItemRealmProxy.getExpectedObjectSchemaInfo());
        // Pairs in this map must agree with the branches of createColumnInfo below. A class
        // present here but missing there would have a described schema yet throw when its column
        // info is requested.
        return infoMap;
    }

    /**
     * Returns the column lookup object for one model by delegating to that model's proxy with the
     * whole schemaInfo, from which the proxy reads its own table description. Comparison is by
     * exact Class equality, so a proxy subclass passed here matches no branch and ends in the
     * exception. Callers must therefore pass the model class itself.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // checkClass runs before any branch, so whatever it enforces on the argument applies
        // before any proxy method is reached.
        checkClass(clazz);

        // The chain is tested top to bottom, and with 26 distinct classes at most one branch can
        // match. Branch order affects only how many comparisons run; for example, UserProfileItem
        // is found only after 26 equals calls.
        if (clazz.equals(UtilNextUrl.class)) {
            return com_zenneto_data_realmAum_util_UtilNextUrlRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ThreadMessage.class)) {
            return com_zenneto_data_realmAum_thread_ThreadMessageRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(LabArticle.class)) {
            return com_zenneto_data_realmAum_LabArticleRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Thread.class)) {
            // The Thread branch compares against the imported model class. java.lang.Thread can
            // never arrive here because it is not a RealmModel and the parameter type Class<?
            // extends RealmModel> excludes it.
            return com_zenneto_data_realmAum_thread_ThreadRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Notification.class)) {
            return com_zenneto_data_realmAum_NotificationRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Application.class)) {
            return com_zenneto_data_realmAum_ApplicationRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(AccountPromotedFeature.class)) {
            return com_zenneto_data_realmAum_account_AccountPromotedFeatureRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(UserCrossInfos.class)) {
            return com_zenneto_data_realmAum_user_other_UserCrossInfosRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(UserInstagramInfo.class)) {
            return com_zenneto_data_realmAum_user_instagram_UserInstagramInfoRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(UserPicture.class)) {
            return com_zenneto_data_realmAum_user_other_UserPictureRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Account.class)) {
            return com_zenneto_data_realmAum_account_AccountRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(UserMore.class)) {
            return com_zenneto_data_realmAum_user_UserMoreRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Hashtag.class)) {
            return com_zenneto_data_realmAum_HashtagRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(UtilTimer.class)) {
            return com_zenneto_data_realmAum_util_UtilTimerRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(User.class)) {
            return com_zenneto_data_realmAum_user_UserRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(UserInstagramPicture.class)) {
            return com_zenneto_data_realmAum_user_instagram_UserInstagramPictureRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(UsersList.class)) {
            return com_zenneto_data_realmAum_UsersListRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(UserProfile.class)) {
            return com_zenneto_data_realmAum_user_UserProfileRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Autopromo.class)) {
            return com_zenneto_data_realmAum_AutopromoRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(News.class)) {
            return com_zenneto_data_realmAum_NewsRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(AccountFeatures.class)) {
            return com_zenneto_data_realmAum_account_AccountFeaturesRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(UserSummary.class)) {
            return com_zenneto_data_realmAum_user_UserSummaryRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(AccountSubscription.class)) {
            return com_zenneto_data_realmAum_account_AccountSubscriptionRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(UserInstagram.class)) {
            return com_zenneto_data_realmAum_user_instagram_UserInstagramRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(UtilNotification.class)) {
            return com_zenneto_data_realmAum_util_UtilNotificationRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(UserProfileItem.class)) {
            return com_zenneto_data_realmAum_user_UserProfileItemRealmProxy.createColumnInfo(schemaInfo);
        } else {
            // getMissingProxyClassException builds the exception but does not throw it. The throw
            // here is what ends the method for any class outside the 26.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns a fixed string literal per model rather than calling Class.getSimpleName, so the
     * result does not depend on reflection. The literals carry no package: User from the user
     * package and UserPicture from user.other both come back as bare names.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        if (clazz.equals(UtilNextUrl.class)) {
            return "UtilNextUrl";
        } else if (clazz.equals(ThreadMessage.class)) {
            return "ThreadMessage";
        } else if (clazz.equals(LabArticle.class)) {
            return "LabArticle";
        } else if (clazz.equals(Thread.class)) {
            // "Thread" names the model from the thread package. The branch above matches only the
            // imported model class, even though the text equals what java.lang.Thread's simple
            // name would be.
            return "Thread";
        } else if (clazz.equals(Notification.class)) {
            return "Notification";
        } else if (clazz.equals(Application.class)) {
            return "Application";
        } else if (clazz.equals(AccountPromotedFeature.class)) {
            return "AccountPromotedFeature";
        } else if (clazz.equals(UserCrossInfos.class)) {
            return "UserCrossInfos";
        } else if (clazz.equals(UserInstagramInfo.class)) {
            return "UserInstagramInfo";
        } else if (clazz.equals(UserPicture.class)) {
            return "UserPicture";
        } else if (clazz.equals(Account.class)) {
            return "Account";
        } else if (clazz.equals(UserMore.class)) {
            return "UserMore";
        } else if (clazz.equals(Hashtag.class)) {
            return "Hashtag";
        } else if (clazz.equals(UtilTimer.class)) {
            return "UtilTimer";
        } else if (clazz.equals(User.class)) {
            return "User";
        } else if (clazz.equals(UserInstagramPicture.class)) {
            return "UserInstagramPicture";
        } else if (clazz.equals(UsersList.class)) {
            return "UsersList";
        } else if (clazz.equals(UserProfile.class)) {
            return "UserProfile";
        } else if (clazz.equals(Autopromo.class)) {
            return "Autopromo";
        } else if (clazz.equals(News.class)) {
            return "News";
        } else if (clazz.equals(AccountFeatures.class)) {
            return "AccountFeatures";
        } else if (clazz.equals(UserSummary.class)) {
            return "UserSummary";
        } else if (clazz.equals(AccountSubscription.class)) {
            return "AccountSubscription";
        } else if (clazz.equals(UserInstagram.class)) {
            return "UserInstagram";
        } else if (clazz.equals(UtilNotification.class)) {
            return "UtilNotification";
        } else if (clazz.equals(UserProfileItem.class)) {
            return "UserProfileItem";
        } else {
            // As in createColumnInfo, an unknown class or a proxy subclass reaches this throw
            // after checkClass has run.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Creates the proxy object for a model row. The proxy constructors take no arguments, so the
     * realm, row, column info, default-value flag and excluded field list reach the new object
     * only through the object context set just before construction.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // The context is read once through get(), and the same context object is both filled and
        // cleared within this call.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // baseRealm arrives as Object and is cast here, so a value that is not a BaseRealm
            // throws ClassCastException. Because this line sits inside the try, the finally block
            // still clears the context.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // checkClass runs after the context is set. If it rejects the class, no proxy is built
            // and the finally block still resets the context.
            checkClass(clazz);

            // clazz.cast turns the proxy into the caller's E type. It succeeds because the proxy
            // is a subclass of the model, the same relation createDetachedCopy relies on when it
            // reads the superclass.
            if (clazz.equals(UtilNextUrl.class)) {
                return clazz.cast(new com_zenneto_data_realmAum_util_UtilNextUrlRealmProxy());
            } else if (clazz.equals(ThreadMessage.class)) {
                return clazz.cast(new com_zenneto_data_realmAum_thread_ThreadMessageRealmProxy());
            } else if (clazz.equals(LabArticle.class)) {
                return clazz.cast(new com_zenneto_data_realmAum_LabArticleRealmProxy());
            } else if (clazz.equals(Thread.class)) {
                return clazz.cast(new com_zenneto_data_realmAum_thread_ThreadRealmProxy());
            } else if (clazz.equals(Notification.class)) {
                return clazz.cast(new com_zenneto_data_realmAum_NotificationRealmProxy());
            } else if (clazz.equals(Application.class)) {
                return clazz.cast(new com_zenneto_data_realmAum_ApplicationRealmProxy());
            } else if (clazz.equals(AccountPromotedFeature.class)) {
                return clazz.cast(new com_zenneto_data_realmAum_account_AccountPromotedFeatureRealmProxy());
            } else if (clazz.equals(UserCrossInfos.class)) {
                return clazz.cast(new com_zenneto_data_realmAum_user_other_UserCrossInfosRealmProxy());
            } else if (clazz.equals(UserInstagramInfo.class)) {
                return clazz.cast(new com_zenneto_data_realmAum_user_instagram_UserInstagramInfoRealmProxy());
            } else if (clazz.equals(UserPicture.class)) {
                return clazz.cast(new com_zenneto_data_realmAum_user_other_UserPictureRealmProxy());
            } else if (clazz.equals(Account.class)) {
                return clazz.cast(new com_zenneto_data_realmAum_account_AccountRealmProxy());
            } else if (clazz.equals(UserMore.class)) {
                return clazz.cast(new com_zenneto_data_realmAum_user_UserMoreRealmProxy());
            } else if (clazz.equals(Hashtag.class)) {
                return clazz.cast(new com_zenneto_data_realmAum_HashtagRealmProxy());
            } else if (clazz.equals(UtilTimer.class)) {
                return clazz.cast(new com_zenneto_data_realmAum_util_UtilTimerRealmProxy());
            } else if (clazz.equals(User.class)) {
                return clazz.cast(new com_zenneto_data_realmAum_user_UserRealmProxy());
            } else if (clazz.equals(UserInstagramPicture.class)) {
                return clazz.cast(new com_zenneto_data_realmAum_user_instagram_UserInstagramPictureRealmProxy());
            } else if (clazz.equals(UsersList.class)) {
                return clazz.cast(new com_zenneto_data_realmAum_UsersListRealmProxy());
            } else if (clazz.equals(UserProfile.class)) {
                return clazz.cast(new com_zenneto_data_realmAum_user_UserProfileRealmProxy());
            } else if (clazz.equals(Autopromo.class)) {
                return clazz.cast(new com_zenneto_data_realmAum_AutopromoRealmProxy());
            } else if (clazz.equals(News.class)) {
                return clazz.cast(new com_zenneto_data_realmAum_NewsRealmProxy());
            } else if (clazz.equals(AccountFeatures.class)) {
                return clazz.cast(new com_zenneto_data_realmAum_account_AccountFeaturesRealmProxy());
            } else if (clazz.equals(UserSummary.class)) {
                return clazz.cast(new com_zenneto_data_realmAum_user_UserSummaryRealmProxy());
            } else if (clazz.equals(AccountSubscription.class)) {
                return clazz.cast(new com_zenneto_data_realmAum_account_AccountSubscriptionRealmProxy());
            } else if (clazz.equals(UserInstagram.class)) {
                return clazz.cast(new com_zenneto_data_realmAum_user_instagram_UserInstagramRealmProxy());
            } else if (clazz.equals(UtilNotification.class)) {
                return clazz.cast(new com_zenneto_data_realmAum_util_UtilNotificationRealmProxy());
            } else if (clazz.equals(UserProfileItem.class)) {
                return clazz.cast(new com_zenneto_data_realmAum_user_UserProfileItemRealmProxy());
            } else {
                // The exception is raised inside the try, so the context is cleared on this path
                // too.
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Clearing in finally means a later newInstance starts from a cleared context, whether
            // this call returned a proxy or threw.
            objectContext.clear();
        }
    }

    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        // Returns the shared unmodifiable set, not a copy. Callers can read and iterate it, but
        // any attempt to modify it throws.
        return MODEL_CLASSES;
    }

    /**
     * Copies a plain object into the realm, or updates a matching existing row when update is
     * true, by forwarding to the proxy of obj's model class. That model's column info is taken
     * from realm.getSchema(). No checkClass call precedes the chain here, so an unsupported class
     * is rejected only by the final else.
     */
    @SuppressWarnings("cast")
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // The model class is recovered by stripping one proxy layer. For a managed User proxy,
        // getSuperclass gives User.class; for a plain new User(), obj.getClass() is already
        // User.class, so both reach the User branch. A subclass of a model that is not a proxy
        // matches no branch and throws.
        if (clazz.equals(UtilNextUrl.class)) {
            // The column info fetched from the schema is downcast to this proxy's
            // UtilNextUrlColumnInfo. The cast holds only when the schema's entry for UtilNextUrl
            // is the type that createColumnInfo returns for this class; otherwise it throws
            // ClassCastException.
            return clazz.cast(com_zenneto_data_realmAum_util_UtilNextUrlRealmProxy.copyOrUpdate(realm, (com_zenneto_data_realmAum_util_UtilNextUrlRealmProxy.UtilNextUrlColumnInfo) realm.getSchema().getColumnInfo(UtilNextUrl.class), (UtilNextUrl) obj, update, cache, flags));
        } else if (clazz.equals(ThreadMessage.class)) {
            return clazz.cast(com_zenneto_data_realmAum_thread_ThreadMessageRealmProxy.copyOrUpdate(realm, (com_zenneto_data_realmAum_thread_ThreadMessageRealmProxy.ThreadMessageColumnInfo) realm.getSchema().getColumnInfo(ThreadMessage.class), (ThreadMessage) obj, update, cache, flags));
        } else if (clazz.equals(LabArticle.class)) {
            return clazz.cast(com_zenneto_data_realmAum_LabArticleRealmProxy.copyOrUpdate(realm, (com_zenneto_data_realmAum_LabArticleRealmProxy.LabArticleColumnInfo) realm.getSchema().getColumnInfo(LabArticle.class), (LabArticle) obj, update, cache, flags));
        } else if (clazz.equals(Thread.class)) {
            return clazz.cast(com_zenneto_data_realmAum_thread_ThreadRealmProxy.copyOrUpdate(realm, (com_zenneto_data_realmAum_thread_ThreadRealmProxy.ThreadColumnInfo) realm.getSchema().getColumnInfo(Thread.class), (Thread) obj, update, cache, flags));
        } else if (clazz.equals(Notification.class)) {
            return clazz.cast(com_zenneto_data_realmAum_NotificationRealmProxy.copyOrUpdate(realm, (com_zenneto_data_realmAum_NotificationRealmProxy.NotificationColumnInfo) realm.getSchema().getColumnInfo(Notification.class), (Notification) obj, update, cache, flags));
        } else if (clazz.equals(Application.class)) {
            return clazz.cast(com_zenneto_data_realmAum_ApplicationRealmProxy.copyOrUpdate(realm, (com_zenneto_data_realmAum_ApplicationRealmProxy.ApplicationColumnInfo) realm.getSchema().getColumnInfo(Application.class), (Application) obj, update, cache, flags));
        } else if (clazz.equals(AccountPromotedFeature.class)) {
            return clazz.cast(com_zenneto_data_realmAum_account_AccountPromotedFeatureRealmProxy.copyOrUpdate(realm, (com_zenneto_data_realmAum_account_AccountPromotedFeatureRealmProxy.AccountPromotedFeatureColumnInfo) realm.getSchema().getColumnInfo(AccountPromotedFeature.class), (AccountPromotedFeature) obj, update, cache, flags));
        } else if (clazz.equals(UserCrossInfos.class)) {
            return clazz.cast(com_zenneto_data_realmAum_user_other_UserCrossInfosRealmProxy.copyOrUpdate(realm, (com_zenneto_data_realmAum_user_other_UserCrossInfosRealmProxy.UserCrossInfosColumnInfo) realm.getSchema().getColumnInfo(UserCrossInfos.class), (UserCrossInfos) obj, update, cache, flags));
        } else if (clazz.equals(UserInstagramInfo.class)) {
            return clazz.cast(com_zenneto_data_realmAum_user_instagram_UserInstagramInfoRealmProxy.copyOrUpdate(realm, (com_zenneto_data_realmAum_user_instagram_UserInstagramInfoRealmProxy.UserInstagramInfoColumnInfo) realm.getSchema().getColumnInfo(UserInstagramInfo.class), (UserInstagramInfo) obj, update, cache, flags));
        } else if (clazz.equals(UserPicture.class)) {
            return clazz.cast(com_zenneto_data_realmAum_user_other_UserPictureRealmProxy.copyOrUpdate(realm, (com_zenneto_data_realmAum_user_other_UserPictureRealmProxy.UserPictureColumnInfo) realm.getSchema().getColumnInfo(UserPicture.class), (UserPicture) obj, update, cache, flags));
        } else if (clazz.equals(Account.class)) {
            return clazz.cast(com_zenneto_data_realmAum_account_AccountRealmProxy.copyOrUpdate(realm, (com_zenneto_data_realmAum_account_AccountRealmProxy.AccountColumnInfo) realm.getSchema().getColumnInfo(Account.class), (Account) obj, update, cache, flags));
        } else if (clazz.equals(UserMore.class)) {
            return clazz.cast(com_zenneto_data_realmAum_user_UserMoreRealmProxy.copyOrUpdate(realm, (com_zenneto_data_realmAum_user_UserMoreRealmProxy.UserMoreColumnInfo) realm.getSchema().getColumnInfo(UserMore.class), (UserMore) obj, update, cache, flags));
        } else if (clazz.equals(Hashtag.class)) {
            return clazz.cast(com_zenneto_data_realmAum_HashtagRealmProxy.copyOrUpdate(realm, (com_zenneto_data_realmAum_HashtagRealmProxy.HashtagColumnInfo) realm.getSchema().getColumnInfo(Hashtag.class), (Hashtag) obj, update, cache, flags));
        } else if (clazz.equals(UtilTimer.class)) {
            return clazz.cast(com_zenneto_data_realmAum_util_UtilTimerRealmProxy.copyOrUpdate(realm, (com_zenneto_data_realmAum_util_UtilTimerRealmProxy.UtilTimerColumnInfo) realm.getSchema().getColumnInfo(UtilTimer.class), (UtilTimer) obj, update, cache, flags));
        } else if (clazz.equals(User.class)) {
            // update, cache and flags are forwarded untouched to the chosen proxy, so anything the
            // proxy records in cache during the copy is still there for the caller after return.
            return clazz.cast(com_zenneto_data_realmAum_user_UserRealmProxy.copyOrUpdate(realm, (com_zenneto_data_realmAum_user_UserRealmProxy.UserColumnInfo) realm.getSchema().getColumnInfo(User.class), (User) obj, update, cache, flags));
        } else if (clazz.equals(UserInstagramPicture.class)) {
            return clazz.cast(com_zenneto_data_realmAum_user_instagram_UserInstagramPictureRealmProxy.copyOrUpdate(realm, (com_zenneto_data_realmAum_user_instagram_UserInstagramPictureRealmProxy.UserInstagramPictureColumnInfo) realm.getSchema().getColumnInfo(UserInstagramPicture.class), (UserInstagramPicture) obj, update, cache, flags));
        } else if (clazz.equals(UsersList.class)) {
            return clazz.cast(com_zenneto_data_realmAum_UsersListRealmProxy.copyOrUpdate(realm, (com_zenneto_data_realmAum_UsersListRealmProxy.UsersListColumnInfo) realm.getSchema().getColumnInfo(UsersList.class), (UsersList) obj, update, cache, flags));
        } else if (clazz.equals(UserProfile.class)) {
            return clazz.cast(com_zenneto_data_realmAum_user_UserProfileRealmProxy.copyOrUpdate(realm, (com_zenneto_data_realmAum_user_UserProfileRealmProxy.UserProfileColumnInfo) realm.getSchema().getColumnInfo(UserProfile.class), (UserProfile) obj, update, cache, flags));
        } else if (clazz.equals(Autopromo.class)) {
            return clazz.cast(com_zenneto_data_realmAum_AutopromoRealmProxy.copyOrUpdate(realm, (com_zenneto_data_realmAum_AutopromoRealmProxy.AutopromoColumnInfo) realm.getSchema().getColumnInfo(Autopromo.class), (Autopromo) obj, update, cache, flags));
        } else if (clazz.equals(News.class)) {
            return clazz.cast(com_zenneto_data_realmAum_NewsRealmProxy.copyOrUpdate(realm, (com_zenneto_data_realmAum_NewsRealmProxy.NewsColumnInfo) realm.getSchema().getColumnInfo(News.class), (News) obj, update, cache, flags));
        } else if (clazz.equals(AccountFeatures.class)) {
            return clazz.cast(com_zenneto_data_realmAum_account_AccountFeaturesRealmProxy.copyOrUpdate(realm, (com_zenneto_data_realmAum_account_AccountFeaturesRealmProxy.AccountFeaturesColumnInfo) realm.getSchema().getColumnInfo(AccountFeatures.class), (AccountFeatures) obj, update, cache, flags));
        } else if (clazz.equals(UserSummary.class)) {
            return clazz.cast(com_zenneto_data_realmAum_user_UserSummaryRealmProxy.copyOrUpdate(realm, (com_zenneto_data_realmAum_user_UserSummaryRealmProxy.UserSummaryColumnInfo) realm.getSchema().getColumnInfo(UserSummary.class), (UserSummary) obj, update, cache, flags));
        } else if (clazz.equals(AccountSubscription.class)) {
            return clazz.cast(com_zenneto_data_realmAum_account_AccountSubscriptionRealmProxy.copyOrUpdate(realm, (com_zenneto_data_realmAum_account_AccountSubscriptionRealmProxy.AccountSubscriptionColumnInfo) realm.getSchema().getColumnInfo(AccountSubscription.class), (AccountSubscription) obj, update, cache, flags));
        } else if (clazz.equals(UserInstagram.class)) {
            return clazz.cast(com_zenneto_data_realmAum_user_instagram_UserInstagramRealmProxy.copyOrUpdate(realm, (com_zenneto_data_realmAum_user_instagram_UserInstagramRealmProxy.UserInstagramColumnInfo) realm.getSchema().getColumnInfo(UserInstagram.class), (UserInstagram) obj, update, cache, flags));
        } else if (clazz.equals(UtilNotification.class)) {
            return clazz.cast(com_zenneto_data_realmAum_util_UtilNotificationRealmProxy.copyOrUpdate(realm, (com_zenneto_data_realmAum_util_UtilNotificationRealmProxy.UtilNotificationColumnInfo) realm.getSchema().getColumnInfo(UtilNotification.class), (UtilNotification) obj, update, cache, flags));
        } else if (clazz.equals(UserProfileItem.class)) {
            return clazz.cast(com_zenneto_data_realmAum_user_UserProfileItemRealmProxy.copyOrUpdate(realm, (com_zenneto_data_realmAum_user_UserProfileItemRealmProxy.UserProfileItemColumnInfo) realm.getSchema().getColumnInfo(UserProfileItem.class), (UserProfileItem) obj, update, cache, flags));
        } else {
            // Reached for a class outside the 26, or for a model subclass that is not a proxy.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Builds an unmanaged copy of a managed object by forwarding to the proxy of the object's
     * model class, passing maxDepth as the depth limit and the caller's cache map. Unlike
     * copyOrUpdate, the model class is always taken as the superclass. For a plain, non-proxy
     * instance that yields the model's parent rather than the model, so the model's own branch is
     * not found.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // This cast is correct because realmObject is generated by RealmProxy,
        // so its superclass is the model type
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        if (clazz.equals(UtilNextUrl.class)) {
            // 0 is passed as the current depth for the root object, and maxDepth as given. The
            // depth bookkeeping for linked objects happens inside the proxy's createDetachedCopy.
            return clazz.cast(com_zenneto_data_realmAum_util_UtilNextUrlRealmProxy.createDetachedCopy((UtilNextUrl) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ThreadMessage.class)) {
            return clazz.cast(com_zenneto_data_realmAum_thread_ThreadMessageRealmProxy.createDetachedCopy((ThreadMessage) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(LabArticle.class)) {
            return clazz.cast(com_zenneto_data_realmAum_LabArticleRealmProxy.createDetachedCopy((LabArticle) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Thread.class)) {
            return clazz.cast(com_zenneto_data_realmAum_thread_ThreadRealmProxy.createDetachedCopy((Thread) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Notification.class)) {
            return clazz.cast(com_zenneto_data_realmAum_NotificationRealmProxy.createDetachedCopy((Notification) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Application.class)) {
            return clazz.cast(com_zenneto_data_realmAum_ApplicationRealmProxy.createDetachedCopy((Application) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(AccountPromotedFeature.class)) {
            return clazz.cast(com_zenneto_data_realmAum_account_AccountPromotedFeatureRealmProxy.createDetachedCopy((AccountPromotedFeature) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(UserCrossInfos.class)) {
            return clazz.cast(com_zenneto_data_realmAum_user_other_UserCrossInfosRealmProxy.createDetachedCopy((UserCrossInfos) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(UserInstagramInfo.class)) {
            return clazz.cast(com_zenneto_data_realmAum_user_instagram_UserInstagramInfoRealmProxy.createDetachedCopy((UserInstagramInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(UserPicture.class)) {
            return clazz.cast(com_zenneto_data_realmAum_user_other_UserPictureRealmProxy.createDetachedCopy((UserPicture) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Account.class)) {
            return clazz.cast(com_zenneto_data_realmAum_account_AccountRealmProxy.createDetachedCopy((Account) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(UserMore.class)) {
            return clazz.cast(com_zenneto_data_realmAum_user_UserMoreRealmProxy.createDetachedCopy((UserMore) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Hashtag.class)) {
            return clazz.cast(com_zenneto_data_realmAum_HashtagRealmProxy.createDetachedCopy((Hashtag) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(UtilTimer.class)) {
            return clazz.cast(com_zenneto_data_realmAum_util_UtilTimerRealmProxy.createDetachedCopy((UtilTimer) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(User.class)) {
            return clazz.cast(com_zenneto_data_realmAum_user_UserRealmProxy.createDetachedCopy((User) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(UserInstagramPicture.class)) {
            return clazz.cast(com_zenneto_data_realmAum_user_instagram_UserInstagramPictureRealmProxy.createDetachedCopy((UserInstagramPicture) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(UsersList.class)) {
            return clazz.cast(com_zenneto_data_realmAum_UsersListRealmProxy.createDetachedCopy((UsersList) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(UserProfile.class)) {
            return clazz.cast(com_zenneto_data_realmAum_user_UserProfileRealmProxy.createDetachedCopy((UserProfile) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Autopromo.class)) {
            return clazz.cast(com_zenneto_data_realmAum_AutopromoRealmProxy.createDetachedCopy((Autopromo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(News.class)) {
            return clazz.cast(com_zenneto_data_realmAum_NewsRealmProxy.createDetachedCopy((News) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(AccountFeatures.class)) {
            return clazz.cast(com_zenneto_data_realmAum_account_AccountFeaturesRealmProxy.createDetachedCopy((AccountFeatures) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(UserSummary.class)) {
            return clazz.cast(com_zenneto_data_realmAum_user_UserSummaryRealmProxy.createDetachedCopy((UserSummary) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(AccountSubscription.class)) {
            return clazz.cast(com_zenneto_data_realmAum_account_AccountSubscriptionRealmProxy.createDetachedCopy((AccountSubscription) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(UserInstagram.class)) {
            return clazz.cast(com_zenneto_data_realmAum_user_instagram_UserInstagramRealmProxy.createDetachedCopy((UserInstagram) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(UtilNotification.class)) {
            return clazz.cast(com_zenneto_data_realmAum_util_UtilNotificationRealmProxy.createDetachedCopy((UtilNotification) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(UserProfileItem.class)) {
            return clazz.cast(com_zenneto_data_realmAum_user_UserProfileItemRealmProxy.createDetachedCopy((UserProfileItem) realmObject, 0, maxDepth, cache));
        } else {
            // Reached when the superclass is not one of the 26 models, as happens for a non-proxy
            // instance.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Answers true unconditionally; nothing in this mediator's state affects the result.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }
}

/*
 * Assigns four dependencies into App's fields through static setters, one per field: the Hilt
 * worker factory, two database cleaners and a cache hydrator.
 */
package com.talravan;

import androidx.hilt.work.HiltWorkerFactory;

import com.talravan.data.room.TalravanDatabaseCleaner;
import com.talravan.data.room.CacheHydrator;
import com.talravan.data.room.ConfigDatabaseCleaner;

public abstract class App_MembersInjector {

   /**
    * Writes the field directly, so the field must be reachable from this package, and the value is
    * stored as passed, null included.
    */
   public static void injectHiltWorkerFactory(App instance, HiltWorkerFactory hiltWorkerFactory) {
      instance.hiltWorkerFactory = hiltWorkerFactory;
   }

   public static void injectConfigDatabaseCleaner(App instance, ConfigDatabaseCleaner configDatabaseCleaner) {
      instance.configDatabaseCleaner = configDatabaseCleaner;
   }

   public static void injectTalravanDatabaseCleaner(App instance, TalravanDatabaseCleaner talravanDatabaseCleaner) {
      instance.talravanDatabaseCleaner = talravanDatabaseCleaner;
   }

   public static void injectCacheHydrator(App instance, CacheHydrator cacheHydrator) {
      instance.cacheHydrator = cacheHydrator;
   }
}

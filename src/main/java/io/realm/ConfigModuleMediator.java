/*
 * Routes each per-class operation Realm asks of this module to the matching proxy class for one of
 * nine model classes. Every dispatching method walks the same chain of `equals` checks in the same
 * order, and any class outside the nine ends in `getMissingProxyClassException`. The only state is
 * the read-only `MODEL_CLASSES` set and, during `newInstance`, the per-thread object context that
 * is set before a proxy is constructed and cleared afterward. Adding a model class means extending
 * the set, the schema map and every dispatch chain together, or some operations will reject that
 * class.
 */
package io.realm;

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
 * Module mediator whose methods each handle the same nine model classes, so `getModelClasses`, the
 * schema map and the dispatch chains must all list the same classes.
 */
@RealmModule
class ConfigModuleMediator extends RealmProxyMediator {

    /**
     * The fixed set of model classes this module owns; it is built once at class load and shared
     * by every caller of `getModelClasses`.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // The 9 is only an initial capacity for the `HashSet`, not a limit; the set still grows if
        // more classes are added.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<>(9);
        modelClasses.add(com.zenneto.data.realmConfig.ConfigDisplay.class);
        modelClasses.add(com.zenneto.data.realmConfig.ConfigGroup.class);
        modelClasses.add(com.zenneto.data.realmConfig.ConfigField.class);
        modelClasses.add(com.zenneto.data.realmConfig.ConfigPage.class);
        modelClasses.add(com.zenneto.data.realmConfig.ConfigFormat.class);
        modelClasses.add(com.zenneto.data.realmConfig.ConfigRelation.class);
        modelClasses.add(com.zenneto.data.realmConfig.ConfigValue.class);
        modelClasses.add(com.zenneto.data.realmConfig.Config.class);
        modelClasses.add(com.zenneto.data.realmConfig.ConfigValueSetup.class);
        // Wrapping in an unmodifiable view lets `getModelClasses` hand out this one instance
        // without callers being able to add or remove classes.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Builds a new map on each call, pairing each model class with the schema its proxy expects,
     * so callers may change the returned map without affecting later calls.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<>(9);
        infoMap.put(com.zenneto.data.realmConfig.ConfigDisplay.class, com_zenneto_data_realmConfig_ConfigDisplayRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.zenneto.data.realmConfig.ConfigGroup.class, com_zenneto_data_realmConfig_ConfigGroupRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.zenneto.data.realmConfig.ConfigField.class, com_zenneto_data_realmConfig_ConfigFieldRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.zenneto.data.realmConfig.ConfigPage.class, com_zenneto_data_realmConfig_ConfigPageRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.zenneto.data.realmConfig.ConfigFormat.class, com_zenneto_data_realmConfig_ConfigFormatRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.zenneto.data.realmConfig.ConfigRelation.class, com_zenneto_data_realmConfig_ConfigRelationRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.zenneto.data.realmConfig.ConfigValue.class, com_zenneto_data_realmConfig_ConfigValueRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.zenneto.data.realmConfig.Config.class, com_zenneto_data_realmConfig_ConfigRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.zenneto.data.realmConfig.ConfigValueSetup.class, com_zenneto_data_realmConfig_ConfigValueSetupRealmProxy.getExpectedObjectSchemaInfo());
        // The map holds exactly the nine classes also present in `MODEL_CLASSES`; a class added to
        // only one of the two leaves it out of the expected schema or out of the module.
        return infoMap;
    }

    /**
     * Looks up column metadata for one model class by handing the native schema info to that
     * class's proxy, which reads its own table from it.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // The base-class check runs before the chain, so a rejected argument fails there rather
        // than reaching the fallback exception below.
        checkClass(clazz);

        // Comparison uses exact class equality, so a subclass or a proxy class passed here does
        // not match its model class and falls through to the exception.
        if (clazz.equals(com.zenneto.data.realmConfig.ConfigDisplay.class)) {
            return com_zenneto_data_realmConfig_ConfigDisplayRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.zenneto.data.realmConfig.ConfigGroup.class)) {
            return com_zenneto_data_realmConfig_ConfigGroupRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.zenneto.data.realmConfig.ConfigField.class)) {
            return com_zenneto_data_realmConfig_ConfigFieldRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.zenneto.data.realmConfig.ConfigPage.class)) {
            return com_zenneto_data_realmConfig_ConfigPageRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.zenneto.data.realmConfig.ConfigFormat.class)) {
            return com_zenneto_data_realmConfig_ConfigFormatRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.zenneto.data.realmConfig.ConfigRelation.class)) {
            return com_zenneto_data_realmConfig_ConfigRelationRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.zenneto.data.realmConfig.ConfigValue.class)) {
            return com_zenneto_data_realmConfig_ConfigValueRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.zenneto.data.realmConfig.Config.class)) {
            return com_zenneto_data_realmConfig_ConfigRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.zenneto.data.realmConfig.ConfigValueSetup.class)) {
            return com_zenneto_data_realmConfig_ConfigValueSetupRealmProxy.createColumnInfo(schemaInfo);
        } else {
            // Reached only for a class that passed the base check but is not one of the nine
            // listed here.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns the schema name for a model class as a fixed literal rather than calling
     * `getSimpleName()`, so the name stays tied to these literals even if a Java class is renamed.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        // For example, `Config.class` skips the first seven branches, matches the eighth and
        // returns "Config".
        if (clazz.equals(com.zenneto.data.realmConfig.ConfigDisplay.class)) {
            return "ConfigDisplay";
        } else if (clazz.equals(com.zenneto.data.realmConfig.ConfigGroup.class)) {
            return "ConfigGroup";
        } else if (clazz.equals(com.zenneto.data.realmConfig.ConfigField.class)) {
            return "ConfigField";
        } else if (clazz.equals(com.zenneto.data.realmConfig.ConfigPage.class)) {
            return "ConfigPage";
        } else if (clazz.equals(com.zenneto.data.realmConfig.ConfigFormat.class)) {
            return "ConfigFormat";
        } else if (clazz.equals(com.zenneto.data.realmConfig.ConfigRelation.class)) {
            return "ConfigRelation";
        } else if (clazz.equals(com.zenneto.data.realmConfig.ConfigValue.class)) {
            return "ConfigValue";
        } else if (clazz.equals(com.zenneto.data.realmConfig.Config.class)) {
            return "Config";
        } else if (clazz.equals(com.zenneto.data.realmConfig.ConfigValueSetup.class)) {
            return "ConfigValueSetup";
        } else {
            // A class that is not one of the nine ends here instead of getting a name derived from
            // reflection.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Creates a proxy object bound to an existing row by passing the realm, row, column info and
     * options through the per-thread context instead of through constructor arguments.
     */
    @SuppressWarnings("cast")
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // The context object is fetched once per call and reused for both setting and clearing, so
        // both steps act on this thread's context.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // The context must be filled before any proxy is constructed, because the proxy
            // constructors take no arguments and have no other way to receive the row and realm.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // The class check sits inside the `try`, so even when it throws, the `finally` block
            // still clears the context that was just set.
            checkClass(clazz);

            // Each branch constructs the proxy for the requested class and casts it back to `E`;
            // the cast succeeds because each proxy extends its model class.
            if (clazz.equals(com.zenneto.data.realmConfig.ConfigDisplay.class)) {
                return clazz.cast(new com_zenneto_data_realmConfig_ConfigDisplayRealmProxy());
            } else if (clazz.equals(com.zenneto.data.realmConfig.ConfigGroup.class)) {
                return clazz.cast(new com_zenneto_data_realmConfig_ConfigGroupRealmProxy());
            } else if (clazz.equals(com.zenneto.data.realmConfig.ConfigField.class)) {
                return clazz.cast(new com_zenneto_data_realmConfig_ConfigFieldRealmProxy());
            } else if (clazz.equals(com.zenneto.data.realmConfig.ConfigPage.class)) {
                return clazz.cast(new com_zenneto_data_realmConfig_ConfigPageRealmProxy());
            } else if (clazz.equals(com.zenneto.data.realmConfig.ConfigFormat.class)) {
                return clazz.cast(new com_zenneto_data_realmConfig_ConfigFormatRealmProxy());
            } else if (clazz.equals(com.zenneto.data.realmConfig.ConfigRelation.class)) {
                return clazz.cast(new com_zenneto_data_realmConfig_ConfigRelationRealmProxy());
            } else if (clazz.equals(com.zenneto.data.realmConfig.ConfigValue.class)) {
                return clazz.cast(new com_zenneto_data_realmConfig_ConfigValueRealmProxy());
            } else if (clazz.equals(com.zenneto.data.realmConfig.Config.class)) {
                return clazz.cast(new com_zenneto_data_realmConfig_ConfigRealmProxy());
            } else if (clazz.equals(com.zenneto.data.realmConfig.ConfigValueSetup.class)) {
                return clazz.cast(new com_zenneto_data_realmConfig_ConfigValueSetupRealmProxy());
            } else {
                // An unknown class still leaves through `finally`, so no row or realm stays
                // attached to the thread after the exception.
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Clearing in `finally` keeps the row, realm and excluded fields of this call from
            // leaking into the next object built on the same thread.
            objectContext.clear();
        }
    }

    /**
     * Returns the shared unmodifiable set, not a copy, so repeated calls give the same instance.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Copies a standalone or managed object into the realm, or updates an existing row when
     * `update` is set, by finding the model class and delegating to its proxy with that class's
     * column info.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (obj instanceof RealmObjectProxy)
                ? (Class<E>) obj.getClass().getSuperclass()
                : (Class<E>) obj.getClass();

        // `clazz` is already the model class here: a `ConfigDisplay` proxy instance yields
        // `ConfigDisplay` through its superclass, and a plain `ConfigDisplay` yields itself, so
        // both reach this branch.
        if (clazz.equals(com.zenneto.data.realmConfig.ConfigDisplay.class)) {
            // Column info is looked up from the realm's schema for the exact model class and cast
            // to that proxy's own column-info type, which the proxy's `copyOrUpdate` needs to
            // locate its columns.
            @SuppressWarnings("cast")
            E object = (E) clazz.cast(com_zenneto_data_realmConfig_ConfigDisplayRealmProxy.copyOrUpdate(realm, (com_zenneto_data_realmConfig_ConfigDisplayRealmProxy.ConfigDisplayColumnInfo) realm.getSchema().getColumnInfo(com.zenneto.data.realmConfig.ConfigDisplay.class), (com.zenneto.data.realmConfig.ConfigDisplay) obj, update, cache, flags));
            // The `cache` map passed through is shared across the whole copy, so objects reachable
            // from several places are copied only once per call.
            return object;
        } else if (clazz.equals(com.zenneto.data.realmConfig.ConfigGroup.class)) {
            @SuppressWarnings("cast")
            E object = (E) clazz.cast(com_zenneto_data_realmConfig_ConfigGroupRealmProxy.copyOrUpdate(realm, (com_zenneto_data_realmConfig_ConfigGroupRealmProxy.ConfigGroupColumnInfo) realm.getSchema().getColumnInfo(com.zenneto.data.realmConfig.ConfigGroup.class), (com.zenneto.data.realmConfig.ConfigGroup) obj, update, cache, flags));
            return object;
        } else if (clazz.equals(com.zenneto.data.realmConfig.ConfigField.class)) {
            @SuppressWarnings("cast")
            E object = (E) clazz.cast(com_zenneto_data_realmConfig_ConfigFieldRealmProxy.copyOrUpdate(realm, (com_zenneto_data_realmConfig_ConfigFieldRealmProxy.ConfigFieldColumnInfo) realm.getSchema().getColumnInfo(com.zenneto.data.realmConfig.ConfigField.class), (com.zenneto.data.realmConfig.ConfigField) obj, update, cache, flags));
            return object;
        } else if (clazz.equals(com.zenneto.data.realmConfig.ConfigPage.class)) {
            @SuppressWarnings("cast")
            E object = (E) clazz.cast(com_zenneto_data_realmConfig_ConfigPageRealmProxy.copyOrUpdate(realm, (com_zenneto_data_realmConfig_ConfigPageRealmProxy.ConfigPageColumnInfo) realm.getSchema().getColumnInfo(com.zenneto.data.realmConfig.ConfigPage.class), (com.zenneto.data.realmConfig.ConfigPage) obj, update, cache, flags));
            return object;
        } else if (clazz.equals(com.zenneto.data.realmConfig.ConfigFormat.class)) {
            @SuppressWarnings("cast")
            E object = (E) clazz.cast(com_zenneto_data_realmConfig_ConfigFormatRealmProxy.copyOrUpdate(realm, (com_zenneto_data_realmConfig_ConfigFormatRealmProxy.ConfigFormatColumnInfo) realm.getSchema().getColumnInfo(com.zenneto.data.realmConfig.ConfigFormat.class), (com.zenneto.data.realmConfig.ConfigFormat) obj, update, cache, flags));
            return object;
        } else if (clazz.equals(com.zenneto.data.realmConfig.ConfigRelation.class)) {
            @SuppressWarnings("cast")
            E object = (E) clazz.cast(com_zenneto_data_realmConfig_ConfigRelationRealmProxy.copyOrUpdate(realm, (com_zenneto_data_realmConfig_ConfigRelationRealmProxy.ConfigRelationColumnInfo) realm.getSchema().getColumnInfo(com.zenneto.data.realmConfig.ConfigRelation.class), (com.zenneto.data.realmConfig.ConfigRelation) obj, update, cache, flags));
            return object;
        } else if (clazz.equals(com.zenneto.data.realmConfig.ConfigValue.class)) {
            @SuppressWarnings("cast")
            E object = (E) clazz.cast(com_zenneto_data_realmConfig_ConfigValueRealmProxy.copyOrUpdate(realm, (com_zenneto_data_realmConfig_ConfigValueRealmProxy.ConfigValueColumnInfo) realm.getSchema().getColumnInfo(com.zenneto.data.realmConfig.ConfigValue.class), (com.zenneto.data.realmConfig.ConfigValue) obj, update, cache, flags));
            return object;
        } else if (clazz.equals(com.zenneto.data.realmConfig.Config.class)) {
            @SuppressWarnings("cast")
            E object = (E) clazz.cast(com_zenneto_data_realmConfig_ConfigRealmProxy.copyOrUpdate(realm, (com_zenneto_data_realmConfig_ConfigRealmProxy.ConfigColumnInfo) realm.getSchema().getColumnInfo(com.zenneto.data.realmConfig.Config.class), (com.zenneto.data.realmConfig.Config) obj, update, cache, flags));
            return object;
        } else if (clazz.equals(com.zenneto.data.realmConfig.ConfigValueSetup.class)) {
            @SuppressWarnings("cast")
            E object = (E) clazz.cast(com_zenneto_data_realmConfig_ConfigValueSetupRealmProxy.copyOrUpdate(realm, (com_zenneto_data_realmConfig_ConfigValueSetupRealmProxy.ConfigValueSetupColumnInfo) realm.getSchema().getColumnInfo(com.zenneto.data.realmConfig.ConfigValueSetup.class), (com.zenneto.data.realmConfig.ConfigValueSetup) obj, update, cache, flags));
            return object;
        } else {
            // Reached when the object's class, or its superclass for a proxy, is not one of the
            // nine handled here.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Makes an unmanaged copy of a managed object, following references up to `maxDepth` levels
     * and reusing `cache` so shared objects are copied once.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // realmObject is expected to be a generated RealmProxy, so its superclass is the model class
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        // An object that is not a proxy gives its own superclass here, which matches none of the
        // nine model classes unless it subclasses one, so such input normally reaches the
        // exception.
        if (clazz.equals(com.zenneto.data.realmConfig.ConfigDisplay.class)) {
            // The copy starts at depth 0; with `maxDepth` 0 only this object's own fields are
            // copied, and with 1 its direct references are copied as well.
            @SuppressWarnings("cast")
            E object = (E) clazz.cast(com_zenneto_data_realmConfig_ConfigDisplayRealmProxy.createDetachedCopy((com.zenneto.data.realmConfig.ConfigDisplay) realmObject, 0, maxDepth, cache));
            return object;
        } else if (clazz.equals(com.zenneto.data.realmConfig.ConfigGroup.class)) {
            @SuppressWarnings("cast")
            E object = (E) clazz.cast(com_zenneto_data_realmConfig_ConfigGroupRealmProxy.createDetachedCopy((com.zenneto.data.realmConfig.ConfigGroup) realmObject, 0, maxDepth, cache));
            return object;
        } else if (clazz.equals(com.zenneto.data.realmConfig.ConfigField.class)) {
            @SuppressWarnings("cast")
            E object = (E) clazz.cast(com_zenneto_data_realmConfig_ConfigFieldRealmProxy.createDetachedCopy((com.zenneto.data.realmConfig.ConfigField) realmObject, 0, maxDepth, cache));
            return object;
        } else if (clazz.equals(com.zenneto.data.realmConfig.ConfigPage.class)) {
            @SuppressWarnings("cast")
            E object = (E) clazz.cast(com_zenneto_data_realmConfig_ConfigPageRealmProxy.createDetachedCopy((com.zenneto.data.realmConfig.ConfigPage) realmObject, 0, maxDepth, cache));
            return object;
        } else if (clazz.equals(com.zenneto.data.realmConfig.ConfigFormat.class)) {
            @SuppressWarnings("cast")
            E object = (E) clazz.cast(com_zenneto_data_realmConfig_ConfigFormatRealmProxy.createDetachedCopy((com.zenneto.data.realmConfig.ConfigFormat) realmObject, 0, maxDepth, cache));
            return object;
        } else if (clazz.equals(com.zenneto.data.realmConfig.ConfigRelation.class)) {
            @SuppressWarnings("cast")
            E object = (E) clazz.cast(com_zenneto_data_realmConfig_ConfigRelationRealmProxy.createDetachedCopy((com.zenneto.data.realmConfig.ConfigRelation) realmObject, 0, maxDepth, cache));
            return object;
        } else if (clazz.equals(com.zenneto.data.realmConfig.ConfigValue.class)) {
            @SuppressWarnings("cast")
            E object = (E) clazz.cast(com_zenneto_data_realmConfig_ConfigValueRealmProxy.createDetachedCopy((com.zenneto.data.realmConfig.ConfigValue) realmObject, 0, maxDepth, cache));
            return object;
        } else if (clazz.equals(com.zenneto.data.realmConfig.Config.class)) {
            @SuppressWarnings("cast")
            E object = (E) clazz.cast(com_zenneto_data_realmConfig_ConfigRealmProxy.createDetachedCopy((com.zenneto.data.realmConfig.Config) realmObject, 0, maxDepth, cache));
            return object;
        } else if (clazz.equals(com.zenneto.data.realmConfig.ConfigValueSetup.class)) {
            @SuppressWarnings("cast")
            E object = (E) clazz.cast(com_zenneto_data_realmConfig_ConfigValueSetupRealmProxy.createDetachedCopy((com.zenneto.data.realmConfig.ConfigValueSetup) realmObject, 0, maxDepth, cache));
            return object;
        } else {
            // Any class outside the nine, including the superclass of a non-proxy object, ends
            // here.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Always reports true, so callers that test this flag treat this module's model classes as
     * transformed.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }
}

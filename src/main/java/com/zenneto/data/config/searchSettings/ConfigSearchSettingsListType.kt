/*
 * Carries the full List<ConfigSearchSettings> type at runtime for Gson.
 */
package com.zenneto.data.config.searchSettings

import com.google.gson.reflect.TypeToken

class ConfigSearchSettingsListType : TypeToken<List<ConfigSearchSettings>>()

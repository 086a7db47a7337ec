/*
 * Keeps one map, chosen by the constructor argument, and uses it as two caches. Migrations are
 * grouped by start version into TreeMaps keyed by end version, and descriptors map to small maps
 * that lazily hold a default value.
 */
package app.store

import android.util.Log

import db.Migration

import json.CacheKeys
import json.DefaultValueFactory

import schema.Descriptor

import java.util.AbstractMap
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.TreeMap
import java.util.concurrent.ConcurrentHashMap

class KeyedValueStore(i: Int) {
    /**
     * The value 1 and any unknown value keep insertion order. 2 gives a HashMap and 3 a
     * ConcurrentHashMap.
     */
    val store: AbstractMap<Any?, Any?> = when (i) {
        1 -> LinkedHashMap()
        2 -> HashMap()
        3 -> ConcurrentHashMap(1)
        else -> LinkedHashMap()
    }


    fun addMigration(migration: Migration) {
        // A second migration with the same start and end versions replaces the first, after a
        // warning is logged.
        val versionMap = store.getOrPut(migration.startVersion) { TreeMap<Int, Migration>() } as TreeMap<Int, Migration>
        val targetVersion = migration.endVersion

        if (versionMap.containsKey(targetVersion)) {
            Log.w("ROOM", "Overriding migration ${versionMap[targetVersion]} with $migration")
        }
        versionMap[targetVersion] = migration
    }

    fun getOrPutValue(descriptor: Descriptor, defaultValue: DefaultValueFactory): Any? {
        val key = CacheKeys.namesKey

        // A stored null counts as absent, so the factory runs again on the next call.
        val existing = (store[descriptor] as Map<*, *>?)?.get(key)
        if (existing != null) {
            return existing
        }
        val value = defaultValue.invoke()
        (store.getOrPut(descriptor) { ConcurrentHashMap<Any?, Any?>(1) } as MutableMap<Any?, Any?>)[key] = value
        return value
    }
}

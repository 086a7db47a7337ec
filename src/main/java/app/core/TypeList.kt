/*
 * Holds one list whose elements each caller reads as its own type: Frame values for animations,
 * ConfigStore entries by index, FactoryEntry records for factory lookup, or ImplementationEntry
 * records for implementation lookup. One constructor takes a FailureTask's type list and, when
 * that task's flag bit 1 is set, rebuilds each entry from firstNullable onward as nullable.
 * Another constructor picks the list class from a kind code. Each accessor casts elements to the
 * type it expects, so the list must hold only that type.
 */
package app.core

import androidx.fragment.app.z_2
import animation.DynamicFrameAnimation
import animation.FrameAnimation
import animation.StaticFrameAnimation
import factory.Factory
import frame.Frame
import metadata.ConfigStore
import metadata.FailureTask
import registry.FactoryEntry
import source.FrameSource
import transform.ImplementationEntry
import java.util.concurrent.CopyOnWriteArrayList

class TypeList : FrameSource {

    @JvmField
    var types: @JvmSuppressWildcards List<Any?>? = null

    constructor(typeTable: FailureTask) {
        var types = typeTable.typeList
        // With four types and firstNullable = 2, for example, entries 0 and 1 are kept as they are
        // and entries 2 and 3 are rebuilt.
        if (typeTable.flags and 1 == 1) {
            val firstNullable = typeTable.firstNullable
            types = types.withIndex().map { (i, type) ->
                if (i >= firstNullable) {
                    val builder = ConfigStore.newBuilder(type)
                    builder.flags = builder.flags or 2
                    builder.nullable = true
                    val nullableType = builder.buildPartial()
                    // If the partial build is not initialized, construction stops by throwing z_2.
                    if (!nullableType.isInitialized()) {
                        throw z_2()
                    }
                    nullableType
                }
                else type
            }
        }
        this.types = types
    }

    constructor(kind: Int) {
        types = when (kind) {
            // Kinds 2, 3 and 5 get an ArrayList, kind 4 leaves types null, and any other kind gets
            // a CopyOnWriteArrayList.
            2, 3, 5 -> ArrayList<Any?>()
            4 -> null
            else -> CopyOnWriteArrayList<Any?>()
        }
    }

    /**
     * Leaves types null until something assigns the public field.
     */
    constructor()

    companion object {
        // Fails as soon as the list has a first element.
        @JvmStatic
        fun rejectFirst(list: List<*>) {
            val iterator = list.iterator()
            // An empty list returns normally.
            if (iterator.hasNext()) {
                com.mbridge.msdk.dycreator.baseview.a_2.q(iterator.next())
                throw NullPointerException()
            }
        }
    }


    override fun createAnimation(): FrameAnimation {
        // Only the first frame decides: if it is static, the whole list becomes a
        // StaticFrameAnimation. An empty list or a null list throws.
        if ((types!![0] as Frame).isStatic()) {
            return StaticFrameAnimation(types, 1)
        }
        return DynamicFrameAnimation(types)
    }

    override fun getTypes(): @JvmSuppressWildcards List<Any?>? {
        return types;
    }

    override fun isSingleton(): Boolean {
        // True only when the list holds exactly one frame and that frame is static.
        return types!!.size == 1 && (types!![0] as Frame).isStatic()
    }

    fun get(i: Int): ConfigStore {
        return types!![i] as ConfigStore
    }

    @Synchronized
    fun findFactory(type: Class<*>): Factory? {
        // The first match in list order wins, so an entry for a supertype placed earlier hides a
        // more specific entry placed later.
        for (tag in types!!) {
            tag as FactoryEntry
            val inclusiveType = tag.type
            if (inclusiveType.isAssignableFrom(type)) {
                return tag.factory
            }
        }
        return null
    }

    @Synchronized
    fun findImplementations(
        type: Class<*>,
        rule: Class<*>
    ): ArrayList<Class<*>> {
        val result = ArrayList<Class<*>>()
        // When rule is itself a supertype of type, only rule is returned and the entries are never
        // searched.
        if (rule.isAssignableFrom(type)) {
            result.add(rule)
            return result
        }
        for (o in types!!) {
            o as ImplementationEntry
            val inclusiveType = o.type
            val implementation = o.implementation
            // Keeps the list order and skips an implementation that has already been added.
            if (inclusiveType.isAssignableFrom(type)
                && rule.isAssignableFrom(implementation)
                && !result.contains(implementation)
            ) {
                result.add(implementation)
            }
        }
        return result
    }


}

/*
 * Copies another Extras' entries when constructed and then accepts new ones through put. The Int
 * constructor starts from EmptyExtras.instance.
 */
package app.store

class MutableExtras(initialExtras: Extras) : Extras() {

    constructor(i: Int) : this(EmptyExtras.instance)

    init {
        map.putAll(initialExtras.map)
    }

    override fun get(key: ExtrasKey): Any? = map[key]

    fun put(key: ExtrasKey, value: Any?) {
        map[key] = value
    }

}

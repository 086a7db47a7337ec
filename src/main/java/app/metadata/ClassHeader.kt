/*
 * Holds class-header metadata in one of two shapes, chosen by the constructor used. One shape
 * takes a typed kind, version, three string arrays and a byte payload (mode 1). The other takes
 * plain strings, a PackageProto payload and flags (mode 0). Fields are declared as Any? or
 * Serializable? so that both shapes fit the same slots. Only mode 1 gets a readable toString.
 */
package app.metadata

import header.MetadataKind
import java.io.Serializable
import proto.PackageProto
import versioning.MetadataVersion

class ClassHeader {
    // Tells which constructor built this instance
    @JvmField val mode: Int
    /**
     * Holds a MetadataKind in mode 1 and a String in mode 0, so readers must check mode before
     * casting.
     */
    @JvmField val kind: Any?
    @JvmField val metadataVersion: Any?
    @JvmField val data: Serializable?
    @JvmField val strings: Serializable?
    @JvmField val extras: Serializable?
    @JvmField val packageName: String?
    @JvmField val flags: Int
    @JvmField val facadeName: String?
    @JvmField val payload: Any?

    constructor(kind: MetadataKind, metadataVersion: MetadataVersion, data: Array<String>?, strings: Array<String>?, extras: Array<String>?, packageName: String?, flags: Int, facadeName: String?, payload: ByteArray?) {
        mode = 1
        this.kind = kind
        this.metadataVersion = metadataVersion
        this.data = data
        this.strings = strings
        this.extras = extras
        this.packageName = packageName
        this.flags = flags
        this.facadeName = facadeName
        this.payload = payload
    }

    /**
     * Takes every value as a string or proto; data, strings and extras become single Strings here,
     * not arrays.
     */
    constructor(packageName: String?, facadeName: String?, kind: String?, metadataVersion: String?, payload: PackageProto?, data: String?, strings: String?, extras: String?, flags: Int) {
        mode = 0
        this.packageName = packageName
        this.facadeName = facadeName
        this.kind = kind
        this.metadataVersion = metadataVersion
        this.payload = payload
        this.data = data
        this.strings = strings
        this.extras = extras
        this.flags = flags
    }

    /**
     * In mode 1 this prints the kind and version, for example "X version=Y"; mode 0 falls back to
     * Object's identity string.
     */
    override fun toString(): String {
        return when (mode) {
            1 -> "$kind version=$metadataVersion"
            else -> super.toString()
        }
    }
}

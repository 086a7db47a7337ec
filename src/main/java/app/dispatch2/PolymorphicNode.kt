/*
 * Packs several unrelated helpers into one mutable node whose first, second and number fields are
 * read differently by kind, and each constructor fixes kind along with the field types that go
 * with it. Kind 10 keeps a JSON path stack in parallel arrays, with number as the top index, and
 * buildPath renders it. Kind 8 keeps a SparseArray of entries with number as a lookup cursor. Kind
 * 6 seeks frames in a peekable stream by a 2-byte start code, kind 9 trims stack traces to number
 * elements, and kind 1 holds a shader or a ColorStateList built by inflate. Methods cast the
 * fields without checking kind, so calling one on a node of another kind can throw
 * ClassCastException.
 */
package app.dispatch2

import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.LinearGradient
import android.graphics.RadialGradient
import android.graphics.Shader
import android.graphics.SweepGradient
import android.util.SparseArray
import android.util.Xml
import camera.CaptureSessionHolder
import colorres.ColorListInflater
import common.Checks
import common.MutablePair
import descriptors.Descriptor
import descriptors.StructureKinds
import diskcache.DiskCacheSource
import extractor.PeekableInput
import extractor.SampleHolder
import extractor.SearchResult
import extractor.StreamInfo
import extractor.TimestampSearcher
import factories.PoolFactory
import flac.FrameHeaderReader
import jsonpath.PathMarkers
import mediautil.ByteScanner
import mediautil.ValueConsumer
import org.xmlpull.v1.XmlPullParserException
import pools.ObjectPools
import stacktrace.StackTrimmer
import styleables.ColorStyleables
import timeline.TimelineEntry
import trimming.DepthLimitTrimmer
import typedres.TypedResources
import java.io.IOException
import java.io.Serializable

/**
 * Shared holder whose [first], [second] and [number] take a different meaning per [kind]:
 * 0 session with lock, 1 complex color, 2 pooled factory, 6 frame seeker,
 * 8 keyed entries, 9 stack trace trimming, 10 JSON path.
 */
class PolymorphicNode : TimestampSearcher, StackTrimmer {
    @JvmField var kind: Int = 0
    @JvmField var first: Any? = null
    @JvmField var second: Any? = null
    /**
     * Meaning depends on kind: path top index (-1 when empty), lookup cursor (-1 when unset),
     * start code, element limit, or cached color.
     */
    @JvmField var number: Int = 0

    constructor(first: Any?, number: Int, second: Serializable?, kind: Int) {
        this.kind = kind
        this.first = first
        this.number = number
        this.second = second
    }

    /**
     * Returns elements unchanged when they already fit within number. Otherwise it tries each
     * trimmer in order, stops once a result fits, and falls back to the depth-limit trimmer in
     * second if the last result still exceeds number. For example, with number 1024 and 3000
     * frames, a trimmer that yields 900 ends the loop and those 900 frames are returned.
     */
    override fun trim(elements: Array<StackTraceElement>): Array<StackTraceElement> {
        if (elements.size <= number) {
            return elements
        }
        val trimmers = first as Array<StackTrimmer>
        val length = trimmers.size
        var result = elements
        for (i in 0 until length) {
            val trimmer = trimmers[i]
            if (result.size <= number) {
                break
            }
            result = trimmer.trim(elements)
        }
        return if (result.size > number) (second as DepthLimitTrimmer).trim(result) else result
    }

    /**
     * Appends an entry at key, which must be no smaller than the last key present. number moving
     * from -1 to 0 marks that appending has begun, and at that moment the array must be empty.
     */
    fun append(key: Int, entry: TimelineEntry?) {
        val current = number
        if (current == -1) {
            Checks.checkState((first as SparseArray<*>).size() == 0)
            number = 0
        }
        if ((first as SparseArray<*>).size() > 0) {
            val entries = first as SparseArray<*>
            val lastKey = entries.keyAt(entries.size() - 1)
            Checks.checkArgument(key >= lastKey)
            if (lastKey == key) {
                // An entry at the same key replaces the previous one, which is handed to the consumer
                val consumer = second as ValueConsumer<Any?>
                consumer.accept(entries.valueAt(entries.size() - 1))
            }
        }
        (first as SparseArray<Any?>).append(key, entry)
    }

    /** Peeks forward to the next frame and returns its sample number, or the total sample count at the end. */
    @Throws(IOException::class)
    fun findNextFrame(input: PeekableInput): Long {
        // Only positions more than 6 bytes before the end of the input are tested as frame starts.
        while (input.getPeekPosition() < input.getLength() - 6L) {
            val info = first as StreamInfo
            val startCode = number
            val holder = second as SampleHolder
            val peekPosition = input.getPeekPosition()
            val header = ByteArray(2)
            var read = 0
            input.peekFully(header, 0, 2)
            // Forms the big-endian 16-bit value of the two peeked bytes, so bytes 0x12 0x34 give
            // 0x1234, and compares it with the start code in number.
            if (((header[0].toInt() and 0xff) shl 8 or (header[1].toInt() and 0xff)) == startCode) {
                val scratch = ByteScanner(16)
                System.arraycopy(header, 0, scratch.data, 0, 2)
                val data = scratch.data
                // Fills up to 14 more header bytes after the code, fewer if the input ends first;
                // setLimit then records how many of the 16 bytes are valid.
                while (read < 14) {
                    val count = input.peek(2 + read, 14 - read, data)
                    if (count == -1) {
                        break
                    }
                    read += count
                }
                scratch.setLimit(read)
                // Rewinds the peek position to the candidate start, so a valid header leaves peek
                // exactly at the frame and a rejected one continues the scan one byte later.
                input.resetPeekPosition()
                input.advancePeekPosition((peekPosition - input.getPosition()).toInt())
                if (FrameHeaderReader.readFrameHeader(scratch, info, startCode, holder)) {
                    break
                }
            } else {
                input.resetPeekPosition()
                input.advancePeekPosition((peekPosition - input.getPosition()).toInt())
            }
            input.advancePeekPosition(1)
        }
        // Near the end no frame was found, so peek moves to the end and the stream's total sample
        // count is returned.
        if (input.getPeekPosition() >= input.getLength() - 6L) {
            input.advancePeekPosition((input.getLength() - input.getPeekPosition()).toInt())
            return (first as StreamInfo).totalSamples
        }
        // Sample number that readFrameHeader filled in for the frame that was found.
        return (second as SampleHolder).sampleNumber
    }

    /**
     * Moves the cursor from its last position to the last entry whose key is not above key, so
     * lookups in rising order take few steps; a key below the first key yields entry 0. For keys
     * 0, 10 and 20 with the cursor at 0, key 15 steps forward once and returns the entry stored at
     * 10.
     */
    fun entryFor(key: Int): Any? {
        if (number == -1) {
            number = 0
        }
        val entries = first as SparseArray<*>
        while (number > 0 && key < entries.keyAt(number)) {
            number--
        }
        while (number < entries.size() - 1 && key >= entries.keyAt(number + 1)) {
            number++
        }
        return entries.valueAt(number)
    }

    /**
     * Renders the path from the root sign through index number. List levels add [index] unless the
     * index is -1, other descriptors add .name when the index is 0 or more, and plain keys other
     * than the NONE marker add ['key']. If element 1 of an object descriptor is named items and a
     * list at index 2 follows, the result is $.items[2].
     */
    fun buildPath(): String {
        val builder = StringBuilder("\$")
        val top = number + 1
        for (index in 0 until top) {
            val element = (first as Array<Any?>)[index]
            if (element is Descriptor) {
                if (element.kind == StructureKinds.LIST) {
                    if ((second as IntArray)[index] != -1) {
                        builder.append("[")
                        builder.append((second as IntArray)[index])
                        builder.append("]")
                    }
                } else {
                    val elementIndex = (second as IntArray)[index]
                    if (elementIndex >= 0) {
                        builder.append(".")
                        builder.append(element.getElementName(elementIndex))
                    }
                }
            } else if (element !== PathMarkers.NONE) {
                builder.append("['")
                builder.append(element)
                builder.append("']")
            }
        }
        return builder.toString()
    }

    /**
     * A shader color never counts as stateful; otherwise the result is true only for a
     * ColorStateList that reports itself stateful.
     */
    fun isStateful(): Boolean {
        if ((first as Shader?) == null) {
            val colors = second as ColorStateList?
            if (colors != null && colors.isStateful) {
                return true
            }
        }
        return false
    }

    /**
     * Finds the frame at the current position, then the next frame at least max(6, minFrameSize)
     * bytes further on, and compares the target with their sample numbers. A target inside that
     * range gives result type 0 at the first frame, a target at or past the second frame gives -2
     * with the second frame, and a target before the first gives -1 with the starting position.
     * With samples 4096 and 8192, target 5000 matches, 9000 moves forward and 1000 moves back.
     */
    @Throws(IOException::class)
    override fun searchForTimestamp(input: PeekableInput, targetTimestamp: Long): SearchResult {
        val position = input.getPosition()
        val sampleNumber = findNextFrame(input)
        val peekPosition = input.getPeekPosition()
        input.advancePeekPosition(Math.max(6, (first as StreamInfo).minFrameSize))
        val nextSampleNumber = findNextFrame(input)
        val nextPeekPosition = input.getPeekPosition()
        if (sampleNumber <= targetTimestamp && nextSampleNumber > targetTimestamp) {
            return SearchResult(0, -9223372036854775807L, peekPosition)
        }
        if (nextSampleNumber <= targetTimestamp) {
            return SearchResult(-2, nextSampleNumber, nextPeekPosition)
        }
        return SearchResult(-1, sampleNumber, position)
    }

    /**
     * Caches the color for the new state in number and returns true only when it differs from the
     * previously cached color.
     */
    fun onStateChanged(state: IntArray): Boolean {
        if (isStateful()) {
            val colors = second as ColorStateList
            val colorForState = colors.getColorForState(state, colors.defaultColor)
            if (colorForState != number) {
                number = colorForState
                return true
            }
        }
        return false
    }

    /**
     * Grows both parallel path arrays to twice number while keeping existing entries; the new
     * slots hold null and 0.
     */
    fun grow() {
        val newSize = number * 2
        first = (first as Array<Any?>).copyOf(newSize)
        second = (second as IntArray).copyOf(newSize)
    }

    override fun toString(): String {
        when (kind) {
            10 -> return buildPath()
            else -> return super.toString()
        }
    }

    constructor(first: Any?, second: Any?, number: Int, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.number = number
    }

    /**
     * Empty JSON path: 8 slots, every index -1, and number -1 meaning no level is on the stack
     * yet.
     */
    constructor() {
        kind = 10
        first = arrayOfNulls<Any>(8)
        val indices = IntArray(8)
        for (i in 0 until 8) {
            indices[i] = -1
        }
        second = indices
        number = -1
    }

    /**
     * Stack traces are cut to at most 1024 frames, with the depth-limit trimmer in second as the
     * last resort.
     */
    constructor(trimmers: Array<StackTrimmer>) {
        kind = 9
        number = 1024
        first = trimmers
        second = DepthLimitTrimmer(1024, 2)
    }

    constructor(session: CaptureSessionHolder) {
        kind = 0
        // A fresh plain object, reachable only through this node, that can serve as a lock.
        first = Any()
        second = session
        number = 0
    }

    constructor(consumer: EntryConsumer) {
        kind = 8
        first = SparseArray<Any?>()
        second = consumer
        // -1 marks that nothing has been appended or looked up yet.
        number = -1
    }

    /**
     * Swaps the argument order onto the other frame-seeker constructor.
     */
    constructor(info: StreamInfo, startCode: Int) : this(startCode, info)

    constructor(startCode: Int, info: StreamInfo) {
        kind = 6
        first = info
        number = startCode
        second = SampleHolder()
    }

    constructor(cacheSource: DiskCacheSource) {
        kind = 2
        // Builds a pool of 150 objects whose factory receives this node; first is assigned only
        // after the pool exists.
        second = ObjectPools.create(150, PoolFactory(this, 24))
        first = cacheSource
    }

    companion object {
        /** Inflates a `gradient` or `selector` color resource. */
        @JvmStatic
        @Throws(IOException::class, XmlPullParserException::class)
        fun inflate(resources: Resources, id: Int, theme: Resources.Theme?): PolymorphicNode {
            val xml = resources.getXml(id)
            val set = Xml.asAttributeSet(xml)
            var next: Int
            // Skips ahead to the first start tag (2) or the document end (1); reaching the end
            // first means there is no root element.
            do {
                next = xml.next()
            } while (next != 2 && next != 1)
            if (next != 2) {
                throw XmlPullParserException("No start tag found")
            }
            val name = xml.name
            if (name != "gradient") {
                if (name != "selector") {
                    throw XmlPullParserException(xml.positionDescription + ": unsupported complex color tag " + name)
                }
                val list = ColorListInflater.inflate(resources, xml, set, theme)
                // A selector becomes a color-list node with its default color cached in number.
                return PolymorphicNode(null, list, list.defaultColor, 1)
            }
            val name1 = xml.name
            if (name1 != "gradient") {
                throw XmlPullParserException(xml.positionDescription + ": invalid gradient color tag " + name1)
            }
            val array = TypedResources.obtainAttributes(resources, theme, set, ColorStyleables.gradientColor)
            // Each gradient attribute is read only if it is present on the tag, and is otherwise 0
            // or 0.0f; the numbers passed to the typed array are indices into the gradient
            // styleable.
            val startX = if (!TypedResources.hasAttribute(xml, "startX")) 0.0f else array.getFloat(8, 0.0f)
            val startY = if (!TypedResources.hasAttribute(xml, "startY")) 0.0f else array.getFloat(9, 0.0f)
            val endX = if (!TypedResources.hasAttribute(xml, "endX")) 0.0f else array.getFloat(10, 0.0f)
            val endY = if (!TypedResources.hasAttribute(xml, "endY")) 0.0f else array.getFloat(11, 0.0f)
            val centerX = if (!TypedResources.hasAttribute(xml, "centerX")) 0.0f else array.getFloat(3, 0.0f)
            val centerY = if (!TypedResources.hasAttribute(xml, "centerY")) 0.0f else array.getFloat(4, 0.0f)
            val type = if (!TypedResources.hasAttribute(xml, "type")) 0 else array.getInt(2, 0)
            val startColor = if (!TypedResources.hasAttribute(xml, "startColor")) 0 else array.getColor(0, 0)
            val hasCenterColor = TypedResources.hasAttribute(xml, "centerColor")
            val centerColor = if (!TypedResources.hasAttribute(xml, "centerColor")) 0 else array.getColor(7, 0)
            val endColor = if (!TypedResources.hasAttribute(xml, "endColor")) 0 else array.getColor(1, 0)
            val tileMode = if (!TypedResources.hasAttribute(xml, "tileMode")) 0 else array.getInt(6, 0)
            val gradientRadius =
                if (!TypedResources.hasAttribute(xml, "gradientRadius")) 0.0f else array.getFloat(5, 0.0f)
            array.recycle()
            // Child items are taken from one level below the gradient tag; the loop ends at the
            // document end or at an end tag shallower than that level.
            val innerDepth = xml.depth + 1
            val offsets = ArrayList<Float>(20)
            val colors = ArrayList<Int>(20)
            while (true) {
                val event = xml.next()
                if (event == 1) {
                    break
                }
                val depth = xml.depth
                if (depth < innerDepth && event == 3) {
                    break
                }
                if (event == 2 && depth <= innerDepth && xml.name == "item") {
                    val itemArray =
                        TypedResources.obtainAttributes(resources, theme, set, ColorStyleables.gradientColorItem)
                    val hasColor = itemArray.hasValue(0)
                    val hasOffset = itemArray.hasValue(1)
                    // Every item must carry both a color and an offset, or inflation fails.
                    if (!hasColor || !hasOffset) {
                        throw XmlPullParserException(
                            xml.positionDescription +
                                ": <item> tag requires a 'color' attribute and a 'offset' attribute!",
                        )
                    }
                    val color = itemArray.getColor(0, 0)
                    val offset = itemArray.getFloat(1, 0.0f)
                    itemArray.recycle()
                    colors.add(color)
                    offsets.add(offset)
                }
            }
            var stops: MutablePair?
            if (colors.size > 0) {
                stops = MutablePair()
                val size = colors.size
                stops.first = IntArray(size)
                stops.second = FloatArray(size)
                for (i in 0 until size) {
                    (stops.first as IntArray)[i] = colors[i]
                    (stops.second as FloatArray)[i] = offsets[i]
                }
            } else {
                stops = null
            }
            if (stops == null) {
                if (hasCenterColor) {
                    stops = MutablePair()
                    stops.first = intArrayOf(startColor, centerColor, endColor)
                    stops.second = floatArrayOf(0.0f, 0.5f, 1.0f)
                } else {
                    stops = MutablePair()
                    stops.first = intArrayOf(startColor, endColor)
                    stops.second = floatArrayOf(0.0f, 1.0f)
                }
            }
            val shader: Shader
            // Type 1 is radial and needs a positive gradientRadius, type 2 is sweep, and any other
            // value is linear; tile mode 1 repeats, 2 mirrors, and anything else clamps.
            if (type != 1) {
                if (type != 2) {
                    shader = LinearGradient(
                        startX, startY, endX, endY, stops.first as IntArray, stops.second as FloatArray,
                        if (tileMode != 1) {
                            if (tileMode != 2) Shader.TileMode.CLAMP else Shader.TileMode.MIRROR
                        } else {
                            Shader.TileMode.REPEAT
                        },
                    )
                } else {
                    shader = SweepGradient(centerX, centerY, stops.first as IntArray, stops.second as FloatArray)
                }
            } else {
                if (gradientRadius <= 0.0f) {
                    throw XmlPullParserException("<gradient> tag requires 'gradientRadius' attribute with radial type")
                }
                shader = RadialGradient(
                    centerX, centerY, gradientRadius, stops.first as IntArray, stops.second as FloatArray,
                    if (tileMode != 1) {
                        if (tileMode != 2) Shader.TileMode.CLAMP else Shader.TileMode.MIRROR
                    } else {
                        Shader.TileMode.REPEAT
                    },
                )
            }
            // Gradient node: shader set, no color list, and number 0.
            return PolymorphicNode(shader, null, 0, 1)
        }
    }
}

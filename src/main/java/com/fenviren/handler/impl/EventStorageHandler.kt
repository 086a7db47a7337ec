package com.fenviren.handler.impl

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.rxjava3.RxPreferenceDataStoreBuilder
import androidx.datastore.rxjava3.RxDataStore
import com.fenviren.handler.LocalStorageHandler
import com.fenviren.model.Event
import com.fenviren.utils.EventSizeUtil
import com.fenviren.utils.ObjectMapperUtil
import com.fenviren.utils.ThreadUtil
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import java.nio.charset.StandardCharsets
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import java.util.function.Consumer
import java.util.regex.Pattern
import java.util.stream.Collectors

class EventStorageHandler(context: Context, private val maxEventsStored: Int) : LocalStorageHandler {

    companion object {
        private val log: sg.b_2 = sg.d_2.b(EventStorageHandler::class.java)

        private const val FILE_NAME = "fenviren_events"
        private val EVENTS_KEY = stringPreferencesKey("events")

        const val DELIMITER: String = "\n"

        /**
         * For "\n" in UTF-8 this is 1 byte.
         */
        val DELIMITER_SIZE: Int = DELIMITER.toByteArray(StandardCharsets.UTF_8).size

        // Pattern.split drops trailing empty strings, like String.split does
        private val DELIMITER_PATTERN: Pattern = Pattern.compile(DELIMITER)
    }

    private val storageExecutor: ExecutorService = Executors.newSingleThreadExecutor()

    private val dataStore: RxDataStore<Preferences> = RxPreferenceDataStoreBuilder(context, FILE_NAME).build()

    private val cachedEventCount = AtomicInteger(0)

    init {
        // The count cache starts at 0 until this first read from disk finishes.
        refreshEventCountAsync()
    }

    fun getAndClearEventsAsync(callback: Consumer<String?>?) {
        storageExecutor.execute {
            try {
                // The blocking call runs on the storage executor, so later work queued there waits
                // behind it.
                val events = getAndClearEvents()
                callback?.accept(events)
            } catch (e: Throwable) {
                log.t("Error in getAndClearEventsAsync: {}", e.message, e)
                callback?.accept(null)
            }
        }
    }

    fun peekEventsAsync(consumer: Consumer<String?>?) {
        storageExecutor.execute {
            try {
                val events = peekEvents()
                consumer?.accept(events)
            } catch (e: Throwable) {
                log.t("Error in peekEventsAsync: {}", e.message, e)
                consumer?.accept(null)
            }
        }
    }

    fun refreshEventCountAsync() {
        storageExecutor.execute {
            try {
                dataStore.data()
                    .firstOrError()
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                        { prefs ->
                            val storedEvents = prefs[EVENTS_KEY]
                            if (!Rf.a_2.a(storedEvents)) {
                                // Pattern.split drops trailing empty strings, so a trailing
                                // newline is not counted. A non-empty value with no newline counts
                                // as 1.
                                val count = DELIMITER_PATTERN.split(storedEvents!!).size
                                cachedEventCount.set(count)
                                log.y(count, "Event count cache refreshed: {}")
                            } else {
                                cachedEventCount.set(0)
                            }
                        },
                        { error ->
                            log.o(error.message, "refreshEventCount Exception: {}")
                            error.printStackTrace()
                        }
                    )
            } catch (e: Throwable) {
                log.t("refreshEventCount Exception ({}): {}", e.javaClass.name, e.message)
                e.printStackTrace()
            }
        }
    }

    /**
     * Store a new event to the local storage
     * Thread-safe: Uses async storage operation to avoid blocking the calling thread
     */
    override fun saveEvent(event: Event?): Int {
        try {
            // enforce null safety
            if (event == null) {
                log.h("Cannot save null event")
                // A rejected event returns 0, not the cached count.
                return 0
            }

            // Serialize event and validate the result
            val serializedEvent = Event.toCompactStringEvent(event)
            if (serializedEvent == null) {
                log.o(event, "CRITICAL: Event serialization returned null. Event: {}")
                return 0
            }

            // Sanity check: ensure the serialized event contains expected content
            if (!serializedEvent.contains("event_name")) {
                log.t("CRITICAL: Event may be malformed. Original Event: {}, JSON: {}", 
                    event, serializedEvent)
                return 0
            }
            
            // Delegate to saveEvents (async operation in EventStorageHandler)
            return saveEvents(serializedEvent)
        } catch (e: Throwable) {
            log.t("CRITICAL: Error in saveEvent ({}): {}", e.javaClass.name, e.message)
            return 0
        }
    }

    /**
     * Store multiple events to the local storage
     * Thread-safe: Uses async storage operation to avoid blocking the calling thread
     *
     * @return The cached count of events in storage (not yet including these events)
     */
    override fun saveEvents(serializedEvents: String?): Int {
        ThreadUtil.warnIfMainThread("EventStorageHandler.saveEvents")
        // The single-thread executor runs saves, reads and clears in submission order. DataStore
        // also runs updateData transforms one at a time.
        storageExecutor.execute { saveEventsAsync(serializedEvents) }

        // Return the cached count immediately; it is updated once the save completes
        return cachedEventCount.get()
    }

    /**
     * Returns the number of events currently stored in local storage.
     *
     * @note this method will return the cached event count directly which is updated
     * asynchronously.
     */
    override fun getEventCount(): Int {
        return cachedEventCount.get()
    }

    /*
     * Deprecated synchronous methods
     */

    /**
     * DEPRECATED: Synchronous getAndClearEvents.
     * Removes the leading batch of stored events that fits the flush size limit and returns it.
     * This method blocks the calling thread for up to 500ms, or until a removal already in progress completes.
     * Use getAndClearEventsAsync(Consumer) instead to avoid blocking.
     *
     * @return The removed events, an empty string if no event fits the limit, or null if no
     * events exist, on timeout or on error
     */
    override fun getAndClearEvents(): String? {
        log.v("getAndClearEvents() is deprecated - use getAndClearEventsAsync() with callback instead")
        ThreadUtil.warnIfMainThread("EventStorageHandler.getAndClearEvents")

        // The AtomicReference and the latch carry the result from the io thread back to this
        // blocking caller.
        val result = AtomicReference<String?>(null)
        val latch = CountDownLatch(1)
        val claimed = AtomicBoolean(false)
        
        try {
            dataStore.updateDataAsync { prefs ->
                if (!claimed.compareAndSet(false, true)) {
                    return@updateDataAsync Single.just(prefs)
                }
                val mutablePrefs = prefs.toMutablePreferences()
                val storedEvents = prefs[EVENTS_KEY]
                if (storedEvents == null) {
                    result.set(null)
                    return@updateDataAsync Single.just<Preferences>(mutablePrefs)
                }
                val events = DELIMITER_PATTERN.split(storedEvents).asList()
                val total = events.size
                // minOf keeps the batch within the list, whatever the size limit helper returns.
                val batchSize = minOf(EventSizeUtil.getMaxEventsUnderSizeLimit(events), total)
                // An empty string means events exist but none fits the limit. The unchanged prefs
                // are returned, so nothing is removed.
                if (batchSize == 0) {
                    log.s(total, "BATCH SIZE ISSUE: All {} events exceed MAX_FLUSH_SIZE limit. Events remain in storage.")
                    result.set("")
                    return@updateDataAsync Single.just(prefs)
                }
                // The batch is the leading events, which are the newest under the stored order.
                result.set(events.subList(0, batchSize).joinToString(DELIMITER))
                if (batchSize < total) {
                    val remaining = events.subList(batchSize, total)
                    // Only the events past the batch stay stored. With 50 stored and a batch of
                    // 20, 30 remain and the cache becomes 30.
                    mutablePrefs[EVENTS_KEY] = remaining.joinToString(DELIMITER)
                    cachedEventCount.set(remaining.size)
                } else {
                    // The key is removed rather than set to an empty string, so a later read sees
                    // null, meaning no events.
                    mutablePrefs.remove(EVENTS_KEY)
                    cachedEventCount.set(0)
                }
                Single.just<Preferences>(mutablePrefs)
            }
                .subscribeOn(Schedulers.io())
                .subscribe(
                    {
                        log.debug("Successfully retrieved and cleared events")
                        latch.countDown()
                    },
                    { error ->
                        log.o(error.message, "CRITICAL: getAndClearEvents Exception - events may be lost: {}")
                        error.printStackTrace()
                        result.set(null)
                        latch.countDown()
                    }
                )

            // Wait max 500ms to avoid blocking the caller indefinitely
            val completed = latch.await(500, TimeUnit.MILLISECONDS)
            if (!completed) {
                log.v("getAndClearEvents timeout after 500ms")
                if (claimed.compareAndSet(false, true)) {
                    return null
                }
                // The update has already taken the batch, so wait for it to finish.
                latch.await()
            }
            return result.get()
        } catch (e: Throwable) {
            log.t("CRITICAL: getAndClearEvents Exception - events may be lost ({}): {}", e.javaClass.name, e.message)
            e.printStackTrace()
            return null
        }
    }

    /**
     * DEPRECATED: Synchronous peekEvents.
     * Returns the leading batch of stored events that fits the flush size limit without removing it.
     * This method blocks the calling thread for up to 300ms.
     * Use peekEventsAsync(Consumer) instead to avoid blocking.
     *
     * @return The stored events, an empty string if no event fits the limit, or null if no
     * events exist or on error
     */
    override fun peekEvents(): String? {
        log.v("peekEvents() is deprecated - use peekEventsAsync() with callback instead")
        ThreadUtil.warnIfMainThread("EventStorageHandler.peekEvents")

        val result = AtomicReference<String?>(null)
        val latch = CountDownLatch(1)
        
        try {
            dataStore.data()
                .firstOrError()
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { prefs ->
                        val storedEvents = prefs[EVENTS_KEY]
                        if (storedEvents == null) {
                            result.set(null)
                        } else {
                            val events = DELIMITER_PATTERN.split(storedEvents).asList()
                            val total = events.size
                            val batchSize = minOf(EventSizeUtil.getMaxEventsUnderSizeLimit(events), total)
                            if (batchSize == 0) {
                                log.s(total, "PEEK: All {} events exceed MAX_FLUSH_SIZE limit")
                                result.set("")
                            } else {
                                result.set(events.subList(0, batchSize).joinToString(DELIMITER))
                            }
                        }
                        latch.countDown()
                    },
                    { error -> 
                        log.o(error.message, "peekEvents Exception: {}")
                        error.printStackTrace()
                        latch.countDown()
                    }
                )

            // Wait max 300ms - shorter timeout for peek operations
            val completed = latch.await(300, TimeUnit.MILLISECONDS)
            // On a 300ms timeout no null is forced; whatever result holds at that moment is
            // returned, and that is null if the read has not finished.
            if (!completed) {
                log.v("peekEvents timeout after 300ms")
            }
            return result.get()
        } catch (e: Throwable) {
            log.t("peekEvents Exception ({}): {}", e.javaClass.name, e.message)
            e.printStackTrace()
            return null
        }
    }

    /*
     * Private helper methods
     */

    private fun saveEventsAsync(serializedEvents: String?) {
        try {
            dataStore.updateDataAsync { prefs ->
                val storedEvents = prefs[EVENTS_KEY]
                val merged = ArrayList<String>()
                // events starts as the same list object as merged, so the adds below are seen
                // through events until the re-sort or the trim replaces it.
                var events: MutableList<String> = merged
                ArrayList<String>()
                ArrayList<String>()
                var oldestIncoming = ""
                val newestStored: String
                if (!Rf.a_2.a(storedEvents)) {
                    val stored = DELIMITER_PATTERN.split(storedEvents!!).asList()
                    // Stored events are kept newest first, so index 0 is the newest stored event.
                    newestStored = if (stored.isNotEmpty()) stored[0] else ""
                    merged.addAll(stored)
                } else {
                    newestStored = ""
                }
                if (!Rf.a_2.a(serializedEvents)) {
                    var incoming: List<String> = DELIMITER_PATTERN.split(serializedEvents!!).asList()
                    if (incoming.size > 1) {
                        // newest first
                        incoming = incoming.stream()
                            .sorted { a, b -> ObjectMapperUtil.extractTs(b).compareTo(ObjectMapperUtil.extractTs(a)) }
                            .collect(Collectors.toList())
                    }
                    if (incoming.isNotEmpty()) {
                        // After the newest-first sort, the last incoming element is the oldest of
                        // the new batch.
                        oldestIncoming = incoming[incoming.size - 1]
                    }
                    // Incoming events go ahead of the stored ones to keep the newest-first order
                    // when the two ranges do not overlap.
                    merged.addAll(0, incoming)
                }
                // The new batch overlaps the stored events in time, so sort everything newest first
                if (ObjectMapperUtil.extractTs(newestStored) >= ObjectMapperUtil.extractTs(oldestIncoming)) {
                    events = events.stream()
                        .sorted { a, b -> ObjectMapperUtil.extractTs(b).compareTo(ObjectMapperUtil.extractTs(a)) }
                        .collect(Collectors.toList())
                }
                val size = events.size
                // With nothing stored and nothing incoming, the stored preferences are returned
                // unchanged.
                if (size == 0) {
                    cachedEventCount.set(0)
                    return@updateDataAsync Single.just(prefs)
                }
                // The list is newest first, so keeping the head drops the oldest events. For
                // example, with maxEventsStored 100 and 130 merged events, 30 are dropped and the
                // log gets [30, 130, 100].
                if (size > maxEventsStored) {
                    log.u(arrayOf<Any>(size - maxEventsStored, size, maxEventsStored))
                    events = events.subList(0, maxEventsStored)
                }
                val joinedEvents = events.joinToString(DELIMITER)
                val mutablePrefs = prefs.toMutablePreferences()
                mutablePrefs[EVENTS_KEY] = joinedEvents
                // The cache is set inside the transform, before DataStore has written the new
                // value.
                cachedEventCount.set(events.size)
                Single.just<Preferences>(mutablePrefs)
            }
                .subscribeOn(Schedulers.io())
                .subscribe(
                    {
                        log.y(cachedEventCount.get(), "Successfully saved events. Total count: {}")
                    },
                    { error ->
                        log.o(error.message, "saveEvents Exception: {}")
                        error.printStackTrace()
                    }
                )
        } catch (e: Throwable) {
            log.t("saveEvents Exception ({}): {}", e.javaClass.name, e.message)
            e.printStackTrace()
        }
    }
}

/*
 * Rebuilds player, rating, track and ad objects from Bundles, scores decoder names, switches SDK
 * features on, finds extractor constructors by reflection and applies window insets, all from one
 * class that implements many single-method interfaces. The only state is kind, fixed at
 * construction, and each method that branches reads it to pick its behaviour. Any kind that
 * matches no branch falls to that method's else branch, so the same instance can behave very
 * differently from one method to the next. No calls depend on each other and none of them change
 * kind, so the methods can be called in any order.
 */
package app.dispatch2

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import ads.AdGroupInfo
import ads.AdPlaybackInfo
import analytics.AnalyticsCallback
import analytics.EventCollector
import analytics.EventWrapper
import checks.Checks
import codec.CodecInfo
import codec.CodecScorer
import codec.CodecSupport
import com.applovin.impl.j3_2
import decoding.DecoderHandle
import extractor.ConstructorSource
import extractor.StreamExtractor
import functions.ValueFunction
import hooks.ValueHook
import immutables.ArrayFrozenList
import lifecycle.Releasable
import media.MediaEntry
import monitor.ReportMonitor
import player.AudioSettings
import player.BinaryRating
import player.BundleCreator
import player.BundleValue
import player.ErrorInfo
import player.FavoriteRating
import player.FormatInfo
import player.MetadataBuilder
import player.PercentRating
import player.PlaybackSnapshot
import player.PlayerSnapshot
import player.Rating
import player.StarsRating
import player.TrackGroupInfo
import player.TrackMetadata
import playerutil.EventSource
import playerutil.FinishedEvent
import playerutil.IterationFlags
import playerutil.ListenerEvent
import playerutil.Platform
import playerutil.ValueConsumer
import shield.CrashShield
import source.ResourceHolder
import source.TrackGroupData
import source.TrackGroupList
import transforms.Transform
import viewcompat.InsetsListener
import viewcompat.WindowInsetsHolder

import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException

// One class for many single-method interfaces; kind selects the behaviour of each method.
class TypedDispatcher(@JvmField val kind: Int) : FailureTask,
    ValueHook,
    com.applovin.impl.h3_2.a_2,
    InsetsListener,
    ValueFunction,
    com.facebook.internal.p_2,
    Transform,
    BundleCreator,
    ListenerEvent,
    ValueConsumer,
    DecoderHandle,
    ConstructorSource,
    Releasable,
    CodecScorer,
    FinishedEvent {

    // The collector and index are not kept.
    constructor(collector: EventCollector, index: Int, kind: Int) : this(kind)

    /**
     * The value is cast to Long and passed to j3_2.c, whose result is returned as is. A non-Long
     * or null argument fails the cast before j3_2.c runs. This method ignores kind.
     */
    override fun a(value: Any?): Any? {
        return j3_2.c(value as Long)
    }

    /**
     * The cast comes first, so any argument that is not a ResourceHolder throws before anything is
     * released. This method ignores kind.
     */
    override fun accept(value: Any) {
        value as ResourceHolder
        value.resource.release()
    }

    /**
     * Kind 0 wraps the source in a new EventWrapper. Every other kind returns the same object cast
     * to MediaEntry, so a source of any other type throws ClassCastException.
     */
    override fun apply(source: Any): Any? = when (kind) {
        0 -> EventWrapper(source as EventSource)
        else -> source as MediaEntry
    }

    override fun onFinished(listener: Any, flags: IterationFlags) {
        listener as AnalyticsCallback
    }

    /**
     * The kind picks the result type: 0 TrackMetadata, 1 PercentRating, 6 any rating chosen by its
     * type key, 7 StarsRating, 8 BinaryRating, 10 PlaybackSnapshot, 11 PlayerSnapshot, 13
     * TrackGroupInfo, 27 TrackGroupData, 28 TrackGroupList, and any other kind AdPlaybackInfo.
     */
    override fun fromBundle(source: Bundle): BundleValue = when (kind) {
        0 -> {
            // getCharSequence returns null for a missing key, so every absent text field is set to
            // null on the builder instead of being skipped.
            val builder = MetadataBuilder()
            builder.title = source.getCharSequence(TrackMetadata.KEY_TITLE)
            builder.artist = source.getCharSequence(TrackMetadata.KEY_ARTIST)
            builder.albumTitle = source.getCharSequence(TrackMetadata.KEY_ALBUM_TITLE)
            builder.albumArtist = source.getCharSequence(TrackMetadata.KEY_ALBUM_ARTIST)
            builder.displayTitle = source.getCharSequence(TrackMetadata.KEY_DISPLAY_TITLE)
            builder.subtitle = source.getCharSequence(TrackMetadata.KEY_SUBTITLE)
            builder.description = source.getCharSequence(TrackMetadata.KEY_DESCRIPTION)
            val artworkData = source.getByteArray(TrackMetadata.KEY_ARTWORK_DATA)
            val artworkDataType = TrackMetadata.KEY_ARTWORK_DATA_TYPE
            // The artwork bytes are cloned so the builder does not share the array held by the
            // bundle. A missing array stays null.
            builder.artworkData = artworkData?.clone()
            // containsKey keeps a missing type apart from a stored 0, since getInt returns 0 for
            // both.
            builder.artworkDataType = if (source.containsKey(artworkDataType)) source.getInt(artworkDataType) else null
            builder.artworkUri = source.getParcelable<Uri>(TrackMetadata.KEY_ARTWORK_URI)
            builder.composer = source.getCharSequence(TrackMetadata.KEY_COMPOSER)
            builder.genre = source.getCharSequence(TrackMetadata.KEY_GENRE)
            builder.compilation = source.getCharSequence(TrackMetadata.KEY_COMPILATION)
            builder.station = source.getCharSequence(TrackMetadata.KEY_STATION)
            builder.lyrics = source.getCharSequence(TrackMetadata.KEY_LYRICS)
            builder.label = source.getCharSequence(TrackMetadata.KEY_LABEL)
            builder.extras = source.getBundle(TrackMetadata.KEY_EXTRAS)

            // A nested rating bundle is decoded through Rating.CREATOR. If the key is present but
            // maps to null, the rating is left unset.
            val ratingKey = TrackMetadata.KEY_RATING
            if (source.containsKey(ratingKey)) {
                source.getBundle(ratingKey)?.let {
                    builder.rating = Rating.CREATOR.fromBundle(it) as Rating
                }
            }

            val userRatingKey = TrackMetadata.KEY_USER_RATING
            if (source.containsKey(userRatingKey)) {
                source.getBundle(userRatingKey)?.let {
                    builder.userRating = Rating.CREATOR.fromBundle(it) as Rating
                }
            }

            // Each numeric field is written only when its key exists, so an absent key leaves the
            // builder field untouched instead of storing getInt's default of 0. For example, a
            // bundle without the track-number key leaves trackNumber as the builder had it.
            val trackNumberKey = TrackMetadata.KEY_TRACK_NUMBER
            if (source.containsKey(trackNumberKey)) {
                builder.trackNumber = source.getInt(trackNumberKey)
            }

            val totalTrackCountKey = TrackMetadata.KEY_TOTAL_TRACK_COUNT
            if (source.containsKey(totalTrackCountKey)) {
                builder.totalTrackCount = source.getInt(totalTrackCountKey)
            }

            val folderTypeKey = TrackMetadata.KEY_FOLDER_TYPE
            if (source.containsKey(folderTypeKey)) {
                builder.folderType = source.getInt(folderTypeKey)
            }

            val isPlayableKey = TrackMetadata.KEY_IS_PLAYABLE
            if (source.containsKey(isPlayableKey)) {
                builder.isPlayable = source.getBoolean(isPlayableKey)
            }

            val yearKey = TrackMetadata.KEY_YEAR
            if (source.containsKey(yearKey)) {
                builder.hasYear = source.getBoolean(yearKey)
            }

            val recordingYearKey = TrackMetadata.KEY_RECORDING_YEAR
            if (source.containsKey(recordingYearKey)) {
                builder.recordingYear = source.getInt(recordingYearKey)
            }

            val recordingMonthKey = TrackMetadata.KEY_RECORDING_MONTH
            if (source.containsKey(recordingMonthKey)) {
                builder.recordingMonth = source.getInt(recordingMonthKey)
            }

            val recordingDayKey = TrackMetadata.KEY_RECORDING_DAY
            if (source.containsKey(recordingDayKey)) {
                builder.recordingDay = source.getInt(recordingDayKey)
            }

            val releaseYearKey = TrackMetadata.KEY_RELEASE_YEAR
            if (source.containsKey(releaseYearKey)) {
                builder.releaseYear = source.getInt(releaseYearKey)
            }

            val releaseMonthKey = TrackMetadata.KEY_RELEASE_MONTH
            if (source.containsKey(releaseMonthKey)) {
                builder.releaseMonth = source.getInt(releaseMonthKey)
            }

            val releaseDayKey = TrackMetadata.KEY_RELEASE_DAY
            if (source.containsKey(releaseDayKey)) {
                builder.releaseDay = source.getInt(releaseDayKey)
            }

            val writerKey = TrackMetadata.KEY_WRITER
            if (source.containsKey(writerKey)) {
                builder.writerNumber = source.getInt(writerKey)
            }

            val compositionLocationKey = TrackMetadata.KEY_COMPOSITION_LOCATION
            if (source.containsKey(compositionLocationKey)) {
                builder.compositionLocation = source.getInt(compositionLocationKey)
            }

            val conductorKey = TrackMetadata.KEY_CONDUCTOR
            if (source.containsKey(conductorKey)) {
                builder.conductorNumber = source.getInt(conductorKey)
            }
            // The metadata is built only after every field above has been copied onto the builder.
            TrackMetadata(builder)
        }

        1 -> {
            // Kind 1 accepts only rating type 1, and a missing type reads as -1 and fails
            // checkArgument. A missing percent also reads as -1f and gives the no-argument,
            // unrated PercentRating. A stored value of exactly -1f is treated the same way.
            val ratingType = source.getInt(Rating.KEY_RATING_TYPE, -1)
            Checks.checkArgument(ratingType == 1)
            val percentRating = source.getFloat(PercentRating.KEY_PERCENT, -1f)
            if (percentRating == -1f) PercentRating() else PercentRating(percentRating)
        }

        6 -> {
            // The type key routes the bundle to a rating creator: 0 favorite, 1 percent, 2 stars,
            // 3 binary. A missing key reads as -1 and throws "Unknown RatingType: -1".
            when (val ratingType = source.getInt(Rating.KEY_RATING_TYPE, -1)) {
                0 -> FavoriteRating.CREATOR.fromBundle(source)
                1 -> PercentRating.CREATOR.fromBundle(source)
                2 -> StarsRating.CREATOR.fromBundle(source)
                3 -> BinaryRating.CREATOR.fromBundle(source)
                else -> throw IllegalArgumentException("Unknown RatingType: $ratingType")
            }
        }

        7 -> {
            // Kind 7 accepts only type 2. maxStars defaults to 5, and a missing star value gives
            // an unrated rating. For example, a bundle holding only the type key yields
            // StarsRating(5).
            Checks.checkArgument(source.getInt(Rating.KEY_RATING_TYPE, -1) == 2)
            val maxStars = source.getInt(StarsRating.KEY_MAX_STARS, 5)
            val starRating = source.getFloat(StarsRating.KEY_STARS, -1f)
            if (starRating == -1f) StarsRating(maxStars) else StarsRating(maxStars, starRating)
        }

        8 -> {
            // Kind 8 accepts only type 3. The positive flag is read only when the rated flag is
            // true, so an unrated bundle gives BinaryRating() whatever the positive key holds.
            Checks.checkArgument(source.getInt(Rating.KEY_RATING_TYPE, -1) == 3)
            if (source.getBoolean(BinaryRating.KEY_RATED, false)) {
                BinaryRating(source.getBoolean(BinaryRating.KEY_POSITIVE, false))
            } else {
                BinaryRating()
            }
        }

        10 -> {
            // Every field has its own default when missing: state 0, current position
            // -9223372036854775807, buffered position 0 and receivedError false.
            val state = source.getInt(PlaybackSnapshot.KEY_STATE, 0)
            val currentPosition = source.getLong(PlaybackSnapshot.KEY_CURRENT_POSITION, -9223372036854775807L)
            val bufferedPosition = source.getLong(PlaybackSnapshot.KEY_BUFFERED_POSITION, 0L)
            val receivedError = source.getBoolean(PlaybackSnapshot.KEY_RECEIVED_ERROR, false)
            val playbackParametersBundle = source.getBundle(PlaybackSnapshot.KEY_PLAYBACK_PARAMETERS)
            // A missing playback-parameters bundle falls back to AdPlaybackInfo.NONE, so populate
            // never receives null for it.
            val playbackParameters = playbackParametersBundle?.let {
                AdPlaybackInfo.CREATOR.fromBundle(it) as AdPlaybackInfo
            } ?: AdPlaybackInfo.NONE
            PlaybackSnapshot().apply {
                // The arguments are positional, and the first two are always null. Swapping
                // currentPosition and bufferedPosition would still compile, because both are Long,
                // but it would store each value in the wrong field.
                populate(
                    null,
                    null,
                    state,
                    currentPosition,
                    bufferedPosition,
                    playbackParameters,
                    receivedError
                )
            }
        }

        11 -> {
            // A missing audio-attributes bundle falls back to AudioSettings.DEFAULT rather than
            // null.
            val audioAttributesBundle = source.getBundle(PlayerSnapshot.KEY_AUDIO_ATTRIBUTES)
            val audioAttributes = audioAttributesBundle?.let {
                AudioSettings.CREATOR.fromBundle(it) as AudioSettings
            } ?: AudioSettings.DEFAULT
            // Content duration, content position, ad position and total buffer duration default to
            // -9223372036854775807, while maxSeek and currentDuration default to 0. A missing
            // value can therefore be told apart from a stored 0 only in the first group.
            val contentDuration = source.getLong(PlayerSnapshot.KEY_CONTENT_DURATION, -9223372036854775807L)
            val contentPosition = source.getLong(PlayerSnapshot.KEY_CONTENT_POSITION, -9223372036854775807L)
            val adPosition = source.getLong(PlayerSnapshot.KEY_AD_POSITION, -9223372036854775807L)
            val isPlayingAd = source.getBoolean(PlayerSnapshot.KEY_PLAYING_AD, false)
            val isLoading = source.getBoolean(PlayerSnapshot.KEY_LOADING, false)
            val playWhenReadyChangeReasonBundle = source.getBundle(PlayerSnapshot.KEY_CHANGE_REASON)
            // Unlike the audio attributes, the change reason has no fallback and stays null when
            // its bundle is absent.
            val playWhenReadyChangeReason = (
                    if (playWhenReadyChangeReasonBundle != null)
                        ErrorInfo.CREATOR.fromBundle(playWhenReadyChangeReasonBundle) as ErrorInfo
                    else null)
            val drmInternalError = source.getBoolean(PlayerSnapshot.KEY_DRM_ERROR, false)
            val maxSeekToPreviousPosition = source.getLong(PlayerSnapshot.KEY_MAX_SEEK_POSITION, 0L)
            val totalBufferDurationMillis = source.getLong(PlayerSnapshot.KEY_TOTAL_BUFFER_DURATION, -9223372036854775807L)
            val remainingMinAudioPositionFrames = source.getInt(PlayerSnapshot.KEY_AUDIO_FRAMES, 0)
            val remainingMinVideoPositionFrames = source.getInt(PlayerSnapshot.KEY_VIDEO_FRAMES, 0)
            val currentDuration = source.getLong(PlayerSnapshot.KEY_CURRENT_DURATION, 0L)
            PlayerSnapshot().apply {
                // The order of these fourteen positional arguments must match populate exactly.
                // The id is always DEFAULT_ID and the third argument is always null.
                populate(
                    PlayerSnapshot.DEFAULT_ID,
                    audioAttributes,
                    null,
                    contentDuration,
                    contentPosition,
                    adPosition,
                    isPlayingAd,
                    isLoading,
                    playWhenReadyChangeReason,
                    maxSeekToPreviousPosition,
                    totalBufferDurationMillis,
                    remainingMinAudioPositionFrames,
                    remainingMinVideoPositionFrames,
                    currentDuration
                )
                // drmInternalError is not a populate parameter, so it is set on the snapshot after
                // populate returns.
                this.drmInternalError = drmInternalError
            }
        }

        13 -> {
            // The group bundle is required: a missing key makes !! throw NullPointerException
            // before anything is built.
            val tracksBundle = source.getBundle(TrackGroupInfo.KEY_GROUP)!!
            val tracks = TrackGroupData.CREATOR.fromBundle(tracksBundle) as TrackGroupData
            // Missing arrays are replaced by zero-filled arrays sized to tracks.length. For
            // example, a 3-track group with neither array stored gets support [0, 0, 0] and
            // selection [false, false, false].
            val trackSupport = Checks.firstNonNull(source.getIntArray(TrackGroupInfo.KEY_SUPPORT), IntArray(tracks.length)) as IntArray
            val trackSelected = Checks.firstNonNull(source.getBooleanArray(TrackGroupInfo.KEY_SELECTED), BooleanArray(tracks.length)) as BooleanArray
            val isAllAdaptive = source.getBoolean(TrackGroupInfo.KEY_ADAPTIVE, false)
            TrackGroupInfo(
                tracks,
                isAllAdaptive,
                trackSupport,
                trackSelected,
            )
        }

        27 -> {
            // A missing format list becomes ArrayFrozenList.EMPTY. Otherwise the bundles and
            // FormatInfo.CREATOR go to d_2.M, and its result is copied into an array for the
            // constructor.
            val trackGroupBundles = source.getParcelableArrayList<Bundle>(/* key= */ TrackGroupData.KEY_FORMATS)
            val trackGroups: List<FormatInfo> = when {
                trackGroupBundles == null -> ArrayFrozenList.EMPTY
                else -> com.bumptech.glide.d_2.M(FormatInfo.CREATOR, trackGroupBundles)
            }
            val key = source.getString(TrackGroupData.KEY_ID, "")
            TrackGroupData(key, trackGroups.toTypedArray())
        }

        28 -> {
            val trackSelectionsBundle =
                source.getParcelableArrayList<Bundle>(/* key= */ TrackGroupList.KEY_GROUPS)
            // A missing group list produces the no-argument TrackGroupList. Otherwise the bundles
            // pass through d_2.M with TrackGroupData.CREATOR.
            if (trackSelectionsBundle == null) {
                TrackGroupList()
            } else {
                TrackGroupList(
                    com.bumptech.glide.d_2
                        .M(TrackGroupData.CREATOR, trackSelectionsBundle)
                        .toTypedArray(),
                )
            }
        }
        else -> {
            // Each ad group bundle is decoded separately, and a missing list becomes an empty
            // array. Position defaults to 0, duration to -9223372036854775807 and count to 0, and
            // the first constructor argument is always null.
            val array = source.getParcelableArrayList<Bundle>(AdPlaybackInfo.KEY_GROUPS)
            val adGroup = when (array) {
                null -> emptyArray<AdGroupInfo>()
                else -> array.map { bundle ->
                    AdGroupInfo.CREATOR.fromBundle(bundle) as AdGroupInfo
                }.toTypedArray()
            }
            AdPlaybackInfo(
                null,
                adGroup,
                source.getLong(AdPlaybackInfo.KEY_POSITION, 0L),
                source.getLong(AdPlaybackInfo.KEY_DURATION, -9223372036854775807L),
                source.getInt(AdPlaybackInfo.KEY_COUNT, 0),
            )
        }
    }

    /**
     * Kind 23 checks the two name prefixes first, so a matching name scores 1 before the MTK rule
     * is reached. For example, "c2.android.aac.decoder" scores 1, and "OMX.MTK.AUDIO.DECODER.RAW"
     * scores -1 below API level 26 and 0 from level 26 on.
     */
    override fun rankCodec(value: Any?): Int {
        when (kind) {
            23 -> {
                val decoderInfo = value as CodecInfo
                val name = decoderInfo.name
                val pattern = CodecSupport.NAME_PATTERN
                return if (name.startsWith("OMX.google") || name.startsWith("c2.android")) {
                    1
                } else if (Platform.API_LEVEL < 26 && name == "OMX.MTK.AUDIO.DECODER.RAW") {
                    -1
                } else {
                    0
                }
            }
            else -> {
                // Other kinds score 1 only for the OMX.google prefix, so a c2.android decoder
                // scores 0 here.
                val decoderInfo = value as CodecInfo
                val pattern = CodecSupport.NAME_PATTERN
                return if (decoderInfo.name.startsWith("OMX.google")) 1 else 0
            }
        }
    }

    /**
     * The kind picks the action, and in every branch a false argument does nothing.
     */
    override fun e(enabled: Boolean) {
        when (kind) {
            23 -> {
                // Only when enabled and h0_2.b() returns true, s_2.a is called three times, each
                // pairing a new n_2 with one of the CrashReport, ErrorReport and AnrReport values
                // of q_2.
                val sdk = com.facebook.o_2.a
                if (enabled && com.facebook.h0_2.b()) {
                    com.facebook.internal.s_2.a(com.facebook.appevents.n_2(5), com.facebook.internal.q_2.CrashReport)
                    com.facebook.internal.s_2.a(com.facebook.appevents.n_2(6), com.facebook.internal.q_2.ErrorReport)
                    com.facebook.internal.s_2.a(com.facebook.appevents.n_2(7), com.facebook.internal.q_2.AnrReport)
                }
            }
            24 -> {
                val sdk = com.facebook.o_2.a
                if (enabled) {
                    // The work is skipped while CrashShield reports the class as disabled. Any
                    // Throwable from adding to w_2.f or from w_2.c is handed to CrashShield.report
                    // instead of propagating, and the add always runs before w_2.c.
                    val cls = com.facebook.appevents.p_2::class.java
                    if (!CrashShield.isDisabled(cls)) {
                        try {
                            com.facebook.internal.w_2.f.add(com.facebook.appevents.o_2())
                            com.facebook.internal.w_2.c()
                        } catch (th: Throwable) {
                            CrashShield.report(cls, th)
                        }
                    }
                }
            }
            // Kinds 25, 26 and 27 each set one flag on o_2 (l, m or n). Nothing in this class sets
            // them back to false.
            25 -> if (enabled) {
                com.facebook.o_2.l = true
            }
            26 -> {
                val sdk = com.facebook.o_2.a
                if (enabled) com.facebook.o_2.m = true
            }
            27 -> {
                val sdk = com.facebook.o_2.a
                if (enabled) com.facebook.o_2.n = true
            }
            else -> if (enabled && !CrashShield.isDisabled(ReportMonitor::class.java)) {
                try {
                    try {
                        com.facebook.o_2.c().execute(TaskRunnable(11))
                    } catch (ignored: Exception) {
                        // A failure to schedule the task is ignored.
                    }
                } catch (th3: Throwable) {
                    CrashShield.report(ReportMonitor::class.java, th3)
                }
            }
        }
    }

    @Throws(
        ClassNotFoundException::class,
        IllegalAccessException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    /**
     * Kind 20 first calls the static isAvailable method reflectively. It returns the extractor's
     * constructor taking a primitive int only when that call yields Boolean.TRUE, and null
     * otherwise. Every other kind returns the no-argument constructor of the MIDI extractor. A
     * missing class throws ClassNotFoundException, and asSubclass throws ClassCastException if the
     * class does not extend StreamExtractor.
     */
    fun loadExtractorConstructor(): Constructor<*>? = when (kind) {
        20 -> {
            val isFlacLibraryAvailable = Class.forName("com.google.android.exoplayer2.ext.flac.FlacLibrary").getMethod("isAvailable").invoke(null)
            if (java.lang.Boolean.TRUE == isFlacLibraryAvailable) {
                val constructor: Constructor<*> = Class.forName("com.google.android.exoplayer2.ext.flac.FlacExtractor")
                    .asSubclass(StreamExtractor::class.java).getConstructor(Int::class.javaPrimitiveType)
                constructor
            } else {
                null
            }
        }
        else -> {
            Class.forName("com.google.android.exoplayer2.decoder.midi.MidiExtractor").asSubclass(StreamExtractor::class.java).getConstructor()
        }
    }

    override fun invoke(listener: Any?) {
        (listener as AnalyticsCallback).javaClass
    }

    /**
     * The view's top margin is set to the top of the insets for type mask 7, taken while ignoring
     * visibility. If the layout params are not MarginLayoutParams, or anything else throws, the
     * stack trace is printed and the margin stays as it was. The insets are returned as received
     * in both cases.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsHolder): WindowInsetsHolder {
        try {
            val params = view.layoutParams as ViewGroup.MarginLayoutParams
            val ignoringVisibility = insets.impl.getInsetsIgnoringVisibility(7)
            params.topMargin = ignoringVisibility.top
            // Assigning the params back to the view is what applies the changed margin. Without
            // it, the edited object would not be set on the view again.
            view.layoutParams = params
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return insets
    }

    override fun release() {}

}

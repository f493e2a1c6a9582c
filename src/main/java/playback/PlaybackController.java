/*
 * Connects a media player engine to a playback queue. The constructor builds the renderers, the
 * player and the queue. Queue changes are turned into loads of a QueueMediaSource, and the
 * player's state, timeline, video size, track and error callbacks are turned into listener events.
 * Those events are posted as Messages to a Handler on the constructor handler's looper and
 * delivered to listeners in handleMessage. The current window, item id, window count and seek
 * bookkeeping use -1 or 0 to mean "none", and they are reset whenever an item starts or the player
 * goes idle. On a player error the code restarts the item, skips to the next playable one or
 * restarts the session.
 */
package playback;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;
import android.view.Surface;

import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.apple.android.music.playback.queue.DefaultPlaybackQueue;
import com.apple.android.music.playback.queue.PlaybackQueue;
import com.apple.android.music.playback.queue.QueueProvider;
import com.apple.android.music.playback.reporting.ReportingInfo;
import com.apple.android.music.playback.stats.tracker.StatsTracker;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArraySet;

import device.DeviceProfile;
import drm.DrmRendererFactory;

import l0.m_2;
import l0.n_2;

import metadata.MetadataDispatcher;

import model.ErrorCodeException;
import model.MediaItem;
import model.NonRecoverableException;
import model.PlaybackItem;
import model.PlayerException;
import model.ReportableException;
import model.SessionException;
import model.TrackInfo;

import monitor.PlaybackMonitor;
import monitor.PlaybackStats;
import renderer.MetadataStreamRenderer;
import reporter.PlaybackReporter;
import session.PlaybackSessionManager;
import source.ContentLoader;
import source.MediaSourceProvider;
import source.QueueMediaSource;
import source.SessionManager;
import text.SubtitleLine;
import text.TextOutputDispatcher;
import util.MessageExtras;
import video.VideoCodecRenderer;

import y.r_2;
import y.s_2;
import y.v_2;

final class PlaybackController implements Handler.Callback,
        z.e_2, a1.f_2, r_2.a_2, PlaybackPlayer, SessionManager.Listener,
        TextOutputDispatcher.Listener, MetadataDispatcher.Listener, PlaybackQueue.Listener {

    /**
     * Message what codes handled by handleMessage. All but METADATA_AVAILABLE are posted to
     * eventHandler; METADATA_AVAILABLE goes to listenerHandler.
     */
    private static final int PLAYBACK_INFO_UPDATED = 1;
    private static final int METADATA_READ = 2;
    private static final int ERROR_OCCURRED = 3;
    private static final int ITEM_CHANGED = 4;
    private static final int BUFFERING = 5;
    private static final int PLAYLIST_CHANGED = 6;
    private static final int QUEUE_ITEM_MOVED = 7;
    private static final int PLAY_REPEAT_MODE_CHANGED = 8;
    private static final int PLAY_INDEX_CHANGED = 9;
    private static final int LAST_PLAYED_CHANGED = 10;
    private static final int TEXT_OUTPUT_UPDATED = 11;
    private static final int ITEM_UPDATED = 12;
    private static final int VIDEO_SIZE_CHANGED = 13;
    private static final int SEEK_STARTED = 14;
    private static final int SEEK_ENDED = 15;
    private static final int TRACKS_CHANGED = 16;
    private static final int METADATA_AVAILABLE = 17;
    private static final int NEXT_ITEM_TRANSITION = 18;
    private static final int ERROR_MSG = 19;


    private final PlaybackContext context;

    /**
     * A copy-on-write set, so each dispatch loop in handleMessage iterates a snapshot and an
     * addListener during dispatch does not disturb it.
     */
    private final Set<PlaybackPlayer.Listener> listeners;

    private final TextOutputDispatcher eventSource;

    private final MetadataDispatcher metadataRegistry;



    /**
     * Set together with listenerHandler in setListener; onMetadataAvailable only posts when this
     * is non-null.
     */
    private MetadataListener listener;

    private PlaybackCallback callback;

    private final Handler eventHandler;
    private final Handler playerHandler;

    private final UUID drmSchemeUuid;
    private final s_2[] renderers;
    private final int audioRendererCount;
    private final int videoRendererCount;
    private final x0.b_2 trackSelector;

    private final y.e_2 player;

    /**
     * Last state seen in A(). Each change is compared against these before they are overwritten,
     * which is how old and new playback state codes are derived.
     */
    private volatile boolean playWhenReady;
    private volatile int playbackState;
    private float volume;

    /**
     * The first three are -1 when unset. pendingSeekPosition is a seek asked for while no window
     * is loaded, applied and cleared by startCurrentItem. seekStartPosition and seekTargetPosition
     * live from SEEK_STARTED until z() sends SEEK_ENDED.
     */
    private long pendingSeekPosition;
    private long seekStartPosition;
    private long seekTargetPosition;
    /**
     * Resume position set by stop() or preloadNextItem(). startCurrentItem uses it once and then
     * resets it to -1, but only when no pendingSeekPosition takes priority.
     */
    private long pendingStartPosition;

    private Surface videoSurface;
    private int videoWidth;
    private int videoHeight;
    private float pixelRatio;

    /**
     * LinkedHashSet keeps tracks in discovery order; the synchronized wrapper lets updateTrackSet
     * rebuild it under its own lock.
     */
    private final Set<TrackInfo> trackInfos;

    /**
     * -1 means no window from the player yet. Several methods fall back to queue.getCurrentIndex()
     * in that case.
     */
    private volatile int currentWindowIndex;
    private volatile int windowCount;
    private volatile long currentItemId;
    private volatile PlaybackItem currentItem;
    private volatile boolean canSeek;
    private volatile boolean isLive;

    /**
     * Read by startCurrentItem as the play-when-ready value for the newly loaded source.
     */
    private boolean autoPlay;
    /**
     * Position attached to the next LAST_PLAYED_CHANGED by sendItemEvent. Callers set it just
     * before and setCurrentWindow puts it back to -1.
     */
    private long savedPosition;

    private final StatsTracker statsTracker;

    private final PlaybackMonitor queueMonitor;
    private final MediaSourceProvider mediaSourceHolder;
    private final PlaybackStats playbackStats;
    private final PlaybackReporter playbackReporter;

    private final PlaybackQueue queue;

    /**
     * Last error reported from i(). Used to suppress a repeat with the same message until it is
     * cleared by READY-and-playing or a queue item change.
     */
    private Exception lastError;
    private Handler listenerHandler;

    /**
     * Field order matters here: sessionMonitor must exist before mediaSourceHolder receives it,
     * and the renderers must exist before the player is built from them.
     */
    PlaybackController(@NonNull PlaybackContext context, @NonNull Handler handler) {
        PlaybackEnvironment.init(context.getContext());
        this.context = context;

        listeners = new CopyOnWriteArraySet<>();

        eventSource = new TextOutputDispatcher();
        metadataRegistry = new MetadataDispatcher();
        metadataRegistry.setListener(this);

        sessionMonitor = new PlaybackSessionManager(context, this);
        eventSource.addListener(this);

        // Messages posted here run handleMessage on the looper of the handler passed in, so
        // listener calls happen on that thread.
        this.eventHandler = new Handler(handler.getLooper(), this);


        // The DRM scheme is picked from the device profile; only its UUID is kept and passed on to
        // createRenderers.
        drmSchemeUuid = DrmRendererFactory.getInstance().selectScheme(DeviceProfile.from(context.getContext()), context.getContext()).getUuid();
        renderers = createRenderers(context.getContext(), this.eventHandler, this, this, eventSource, metadataRegistry, drmSchemeUuid);
        // Counted once so setPlaybackVolume and setVideoSurface can size their message arrays
        // exactly.
        audioRendererCount = countAudioRenderers(renderers);
        videoRendererCount = countVideoRenderers(renderers);

        trackSelector = new x0.b_2();
        player = createPlayer(renderers, this.eventHandler.getLooper(), trackSelector,
                new BufferControl(this, context)
        );

        // Handler running on the player's internal playback looper
        this.playerHandler = new Handler(player.a(), this);

        // Seeded from the player so the first A() call compares against the player's real starting
        // state.
        playWhenReady = player.c();
        playbackState = player.b();
        volume = 1;

        pendingSeekPosition = -1;
        seekStartPosition = -1;
        seekTargetPosition = -1;
        pendingStartPosition = -1;

        videoSurface = null;
        videoWidth = 0;
        videoHeight = 0;
        pixelRatio = 0;

        trackInfos = Collections.synchronizedSet(new LinkedHashSet<>());

        currentWindowIndex = -1;
        windowCount = 0;
        currentItemId = -1;
        currentItem = null;
        canSeek = false;
        isLive = false;
        autoPlay = false;
        savedPosition = -1;

        statsTracker = new StatsTracker(context.getContext());
        queueMonitor = new PlaybackMonitor(context);
        mediaSourceHolder = new MediaSourceProvider(context, queueMonitor, new ContentLoader(context, statsTracker), sessionMonitor, this);
        playbackStats = new PlaybackStats(queueMonitor);
        playbackReporter = new PlaybackReporter(context, playbackStats, queueMonitor, statsTracker);

        // The queue gets both the player's handler and the caller's handler, and is registered for
        // text output alongside this controller.
        queue = new DefaultPlaybackQueue(context, queueMonitor, playerHandler, handler);
        queue.addListener(this);
        eventSource.addListener((TextOutputDispatcher.Listener) queue);
        // Registered last, after every field the callbacks read has been assigned.
        player.f(this);
    }

    /**
     * Player state callback. States 1 to 4 are the ones stateName labels IDLE, BUFFERING, READY
     * and ENDED. Listener events are derived by comparing the incoming values with the stored
     * ones, which is why the fields are only overwritten at the end.
     */
    @Override
    public void A(boolean playWhenReady, int playbackState) {
        // Playing and READY counts as recovered, so a later error with the same message as
        // lastError is reported again.
        if (playWhenReady && playbackState == 3) {
            lastError = null;
        }

        if (this.playWhenReady != playWhenReady || this.playbackState != playbackState) {
            // On ENDED no PLAYBACK_INFO_UPDATED is posted. The move to the next item waits for the
            // following IDLE transition, which posts NEXT_ITEM_TRANSITION.
            if (playbackState == 4) {

                // Only on the first entry into ENDED: the finished item's position is reported
                // with LAST_PLAYED_CHANGED, and then savedPosition is cleared so no later event
                // reuses it.
                if (this.playbackState != playbackState) {
                    savedPosition = getCurrentPosition();
                    sendItemEvent(currentItem);
                    savedPosition = -1;
                    player.e();
                }

            } else {

                // Example: READY paused gives code 2 and READY playing gives code 1, so pressing
                // play posts PLAYBACK_INFO_UPDATED(2, 1). BUFFERING to READY while playing stays
                // at 1 and posts nothing here.
                int oldState = toPlaybackStateCode(this.playbackState, this.playWhenReady);
                int newState = toPlaybackStateCode(playbackState, playWhenReady);

                if (oldState != newState) {
                    eventHandler.obtainMessage(PLAYBACK_INFO_UPDATED, oldState, newState).sendToTarget();
                }

                // Fires only when entering or leaving state 2. A move from 3 to 4 or 3 to 1 never
                // posts BUFFERING.
                if ((this.playbackState == 2 || playbackState == 2) && this.playbackState != playbackState) {
                    boolean isBuffering = playbackState == 2;
                    eventHandler.obtainMessage(BUFFERING, isBuffering ? 1 : 0, 0).sendToTarget();
                }

                // Going idle drops the window info, so getCurrentPosition and getVolume return
                // their "nothing loaded" values until C() runs again.
                if (playbackState == 1) {
                    windowCount = 0;
                    canSeek = false;
                    isLive = false;
                    if (this.playbackState == 4) {
                        eventHandler.sendEmptyMessage(NEXT_ITEM_TRANSITION);
                    }
                }
            }

            this.playWhenReady = playWhenReady;
            this.playbackState = playbackState;
        }
    }

    /**
     * Builds one message per renderer whose o() is 2, filling an array sized by
     * videoRendererCount, which was counted with the same test.
     */
    @Override
    public void setVideoSurface(@Nullable Surface videoSurface) {
        final s_2[] renderers = this.renderers;
        final int renderersLength = renderers.length;
        y.e_2.b_2 videoMessages[] = new y.e_2.b_2[videoRendererCount];
        for (int i = 0, j = 0; i < renderersLength; ++i) {
            final s_2 renderer = renderers[i];
            if (renderer.o() == 2) {
                videoMessages[j++] = new y.e_2.b_2(renderer, 1, videoSurface);
            }
        }

        // Uses player.d only when a different non-null surface was already set; the first surface
        // and repeats of the same one go through player.e.
        if (this.videoSurface != null && this.videoSurface != videoSurface) {
            this.player.d(videoMessages);
        } else {
            this.player.e(videoMessages);
        }
        this.videoSurface = videoSurface;
    }

    /**
     * Loads the queue's current item into the player. Position precedence is: a pending seek, then
     * a pending start position, then the start of the item. The video size is reset first, so a
     * previous item's dimensions are never reported for the new one.
     */
    private void startCurrentItem() {
        final int queueIndex = queue.getCurrentIndex();

        k(0, 0, 0, 1);

        // When the queue has no current item, the player is only touched if it is not already
        // idle, and the window index is then recomputed with reason -1.
        if (queueIndex == -1) {
            currentItem = null;
            if (this.playbackState != 1) {
                player.e();
                updateWindowIndex(v_2.a, -1);
            }
        } else {
            windowCount = 0;
            canSeek = false;
            isLive = false;

            // The callback value is captured now; a later setCallback only reaches sources created
            // after it.
            player.c(new QueueMediaSource(
                    queue,
                    playbackReporter,
                    queueMonitor,
                    mediaSourceHolder,
                    sessionMonitor,
                    callback,
                    context
                    ));

            // A seek queued while nothing was loaded is announced with SEEK_STARTED from the
            // player's current position and applied to the new window. z() later sends the
            // matching SEEK_ENDED.
            if (pendingSeekPosition != -1) {
                seekStartPosition = player.j();
                seekTargetPosition = pendingSeekPosition;
                eventHandler.obtainMessage(SEEK_STARTED, Pair.create(seekStartPosition, seekTargetPosition)).sendToTarget();
                player.a(queueIndex, pendingSeekPosition);
            } else if (pendingStartPosition != -1) {
                player.a(queueIndex, pendingStartPosition);
                pendingStartPosition = -1;
            } else {
                // Index 0 needs no window change, so player.b is skipped.
                if (queueIndex > 0) {
                    player.b(queueIndex);
                }
            }

            player.a(autoPlay);
        }

        // Cleared on both paths, so a queued seek is used at most once, or dropped if the queue
        // was empty.
        pendingSeekPosition = -1;
    }

    /**
     * Timeline callback. The window index is updated first, with reason -1, so setCurrentWindow
     * only notifies on a real change. canSeek and isLive are false whenever timeline.p() is true.
     */
    @Override
    public void C(v_2 timeline, Object manifest) {
        updateWindowIndex(timeline, -1);

        windowCount = timeline.a();
        canSeek = !timeline.p() && player.m();
        isLive = !timeline.p() && player.l();

        // onItemPrepared fires only when the timeline has windows and an item is current.
        if (windowCount != 0 && currentItem != null) {
            eventHandler.obtainMessage(METADATA_READ).sendToTarget();
        }
    }

    /**
     * Text track selection. A non-null trackInfo is matched by id within the renderer whose
     * player.c(i) is 3, and that group is selected. A null trackInfo calls trackSelector.o with
     * true for that renderer index.
     */
    @Override
    public void onTrackSelectionChanged(@Nullable TrackInfo trackInfo) {
        x0.d.a_2 mappedTrackInfo = trackSelector.f();
        if (mappedTrackInfo == null) {
            return;
        }

        // Find out the text renderer
        int rendererIndex = -1;
        for (int i = 0; i < player.o(); i++) {
            if (3 == player.c(i)) {
                rendererIndex = i;
                break;
            }
        }

        if (trackInfo != null) {
            final int trackType = trackInfo.getType();
            final int trackId = trackInfo.getId();

            if (rendererIndex == -1) {
                return;
            }

            // Find out the track group
            n_2 trackGroups = mappedTrackInfo.a(rendererIndex);
            int trackGroupIndex = findTrackGroupIndex(trackGroups, trackId);
            // An unknown id leaves the selection untouched.
            if (trackGroupIndex >= 0) {
                // Valid index for the track group
                trackSelector.o(rendererIndex, false);
                trackSelector.g(rendererIndex, trackGroups, new x0.d.b_2(new x0.c_2.a_2(), trackGroupIndex, 0));
            }

        } else {
            trackSelector.o(rendererIndex, true);
        }

    }

    /**
     * Returns the first group, in order, holding a format whose id string parses to trackId, or
     * -1. Example: a format with id "12" matches trackId 12; if two groups contain 12, the lower
     * index wins.
     */
    private int findTrackGroupIndex(n_2 trackGroups, int trackId) {
        for (int groupIndex = 0; groupIndex < trackGroups.a; groupIndex++) {
            m_2 trackGroup = trackGroups.b(groupIndex);
            for (int trackIndex = 0; trackIndex < trackGroup.a; trackIndex++) {
                y.j_2 format = trackGroup.b(trackIndex);
                // A format whose id is not a decimal integer is skipped.
                final int formatId;
                try {
                    formatId = Integer.parseInt(format.a);
                } catch (NumberFormatException e) {
                    continue;
                }
                if (trackId == formatId) {
                    return groupIndex;
                }
            }
        }

        return -1;
    }

    /**
     * The outgoing item's position is read and reported before startCurrentItem loads the new
     * source, because after that the player position refers to the new item.
     */
    @Override
    public void onQueueItemChanged(@NonNull PlaybackQueue queue, int changes) {
        savedPosition = getCurrentPosition();
        sendItemEvent(currentItem);
        startCurrentItem();
        eventHandler.obtainMessage(PLAYLIST_CHANGED, queue.getItems()).sendToTarget();
        lastError = null;
    }

    /**
     * Queue load and queue errors are posted with type 3 directly and bypass the lastError
     * de-duplication in i().
     */
    @Override
    public void onQueueLoadError(@NonNull PlaybackQueue queue, @NonNull QueueProvider queueProvider, @NonNull Exception error) {
        eventHandler.obtainMessage(ERROR_OCCURRED, new PlayerException(3, error)).sendToTarget();
    }

    @Override
    public void onQueueError(@NonNull PlaybackQueue queue, @NonNull Exception error) {
        eventHandler.obtainMessage(ERROR_OCCURRED, new PlayerException(3, error)).sendToTarget();
    }

    @Override
    public void onQueueEmpty(@NonNull PlaybackQueue queue) {
    }

    @Override
    public void onQueueRepeatChanged(@NonNull PlaybackQueue queue, int repeatMode) {
        eventHandler.obtainMessage(PLAY_REPEAT_MODE_CHANGED, repeatMode, 0).sendToTarget();
    }

    @Override
    public void onQueueIndexChanged(@NonNull PlaybackQueue queue, int index) {
        eventHandler.obtainMessage(PLAY_INDEX_CHANGED, index, 0).sendToTarget();
    }

    /**
     * Position-discontinuity style callback. Passing the reason on makes setCurrentWindow force a
     * notification when reason is 0, even if the index is unchanged.
     */
    @Override
    public void g(int reason) {
        updateWindowIndex(player.p(), reason);
    }

    /**
     * Updates for items other than the current one are ignored.
     */
    @Override
    public void onQueueItemLoaded(@NonNull PlaybackQueue queue, @NonNull PlaybackItem item) {
        if (item.getId() == currentItemId) {
            eventHandler.obtainMessage(ITEM_UPDATED, item).sendToTarget();
        }
    }

    /**
     * The queue's current index decides the case. For -1 the player is cleared. For change code 7
     * the id is adopted and autoPlay applied without reloading. Otherwise the player jumps only if
     * the id differs and the index lies inside the loaded window count.
     */
    @Override
    public void onQueueStatusChanged(@NonNull PlaybackQueue queue, int changes) {
        final int queueIndex = queue.getCurrentIndex();
        // Evaluated before the -1 check, so getItemId is also called with -1.
        final long queueItemId = queue.getItemId(queueIndex);
        if (queueIndex == -1) {
            currentItem = null;
            player.e();
            updateWindowIndex(v_2.a, -1);
        } else if (changes == 7) {
            currentItemId = queueItemId;
            player.a(autoPlay);
        } else if (queueItemId != currentItemId && queueIndex >= 0 && queueIndex < windowCount) {
            player.b(queueIndex);
        }

        eventHandler.obtainMessage(PLAYLIST_CHANGED, queue.getItems()).sendToTarget();
    }

    @Override
    public void onPlaylistChanged(@NonNull List<SubtitleLine> lines) {
        eventHandler.obtainMessage(TEXT_OUTPUT_UPDATED, lines).sendToTarget();
    }

    @Override
    public void onQueueItemMoved(@NonNull PlaybackQueue queue, int fromIndex, int count, int toIndex) {
        eventHandler.obtainMessage(QUEUE_ITEM_MOVED, fromIndex, count, toIndex).sendToTarget();
    }

    /**
     * Resets the stored video size through k(), the same reset startCurrentItem does.
     */
    @Override
    public void f(a0.e_2 counters) {
        k(0, 0, 0, 1);
    }

    /**
     * Only width or height changes post VIDEO_SIZE_CHANGED. Example: 1920x1080 at ratio 1.0
     * followed by 1920x1080 at 1.33 posts nothing and keeps pixelRatio at 1.0.
     */
    @Override
    public void k(int width, int height, int unAppliedRotationDegrees, float pixelWidthHeightRatio) {
        if (width != videoWidth || height != videoHeight) {
            videoWidth = width;
            videoHeight = height;
            pixelRatio = pixelWidthHeightRatio;
            eventHandler.obtainMessage(VIDEO_SIZE_CHANGED, width, height, pixelWidthHeightRatio).sendToTarget();
        }
    }

    /**
     * Tracks changed. savedPosition is only raised, never lowered: with savedPosition -1 and
     * position 4000 it becomes 4000, but a position of 3000 after that leaves 4000.
     */
    @Override
    public void l(n_2 trackGroups, x0.f_2 trackSelections) {
        long position = getCurrentPosition();
        if (position > savedPosition) {
            savedPosition = position;
        }

        updateTrackSet();
    }

    @Override
    public void onMetadataAvailable(@NonNull List<Object> metadata) {
        if (listener != null) {
            listenerHandler.obtainMessage(METADATA_AVAILABLE, metadata).sendToTarget();
        }
    }


    /**
     * Player error callback. e.a selects the error kind. Each branch picks the exception, the
     * PlayerException type and the recovery, and the shared tail posts ERROR_OCCURRED unless the
     * message equals lastError's.
     */
    @Override
    public void i(y.d e) {
        Exception error;

        int errorType = 1;

        switch (e.a) {
            case 0:
                error = e.f();

                // If any cause in the chain is an l0.b_2 and playback was wanted, the same item is
                // reloaded with autoPlay and nothing is reported.
                if (hasRecoverableCause(error) && playWhenReady) {
                    autoPlay = true;
                    startCurrentItem();
                    return;
                }
                // NonRecoverableException stops here without skipping; any other error, including
                // null, moves to the next playable item if one exists.
                if (error == null || !(error instanceof NonRecoverableException)) {
                    recoverToNextItem();
                }
                break;

            case 1:
                error = e.k();
                // Session errors also post ERROR_MSG, whose handler resets the context session and
                // restarts sessionMonitor on the event thread.
                if (error instanceof SessionException) {
                    eventHandler.obtainMessage(ERROR_MSG, error.getMessage()).sendToTarget();
                    errorType = 2;
                } else {
                    if (error instanceof ReportableException) {
                        ((ReportableException) error).report();
                    }
                    errorType = 0;
                }
                // The failing item is marked in queueMonitor before the skip changes currentItem.
                PlaybackItem item = getCurrentItem();
                if (item != null) {
                    MediaItem mediaItem = item.getItem();
                    queueMonitor.onItemFailed(mediaItem);
                }
                recoverToNextItem();
                break;

            case 2:
                error = e.l();
                errorType = 0;
                break;

            default:
                error = null;
                errorType = 0;
                break;
        }

        if (error != null) {
            // Objects.equals also treats two null messages as equal, so a second error with a null
            // message directly after one is not posted.
            if (lastError == null || !Objects.equals(lastError.getMessage(), error.getMessage())) {
                eventHandler.obtainMessage(ERROR_OCCURRED, new PlayerException(errorType, error)).sendToTarget();
                lastError = error;
            }
        }
    }

    /**
     * Code 3770 becomes a type 6 PlayerException carrying the item detail as the "itemId" extra.
     * Every other code becomes type 0. Both go out without de-duplication.
     */
    @Override
    public void onSessionError(int errorCode, String detail) {
        PlayerException exception;
        if (errorCode == 3770) {
            exception = new PlayerException(6, new ErrorCodeException("ERROR 3770 acquiring playback lease code: for item " + detail, errorCode));
            exception.putExtra("itemId", detail);
        } else {
            exception = new PlayerException(0, new ErrorCodeException("ERROR MSG: " + detail, errorCode));
        }
        eventHandler.obtainMessage(ERROR_OCCURRED, exception).sendToTarget();
    }

    /**
     * Refreshes the queue, then stores the current item's remembered position in
     * pendingStartPosition, which the next startCurrentItem applies.
     */
    @Override
    public void preloadNextItem() {
        queue.refresh();

        long itemId = queue.getItemId(queue.getCurrentIndex());
        pendingStartPosition = PositionStore.getPosition(context, itemId);
    }

    /**
     * Clears any queued seek and stores playWhenReady in autoPlay before loading, so
     * startCurrentItem sees the new value.
     */
    @Override
    public void prepare(@NonNull QueueProvider queue, int startIndex, boolean playWhenReady) {
        pendingSeekPosition = -1;
        autoPlay = playWhenReady;
        this.queue.load(queue, startIndex);
    }

    @Override
    public void setQueueProvider(@NonNull QueueProvider queueProvider, int startIndex) {
        // Unlike prepare, autoPlay and pendingSeekPosition keep their current values.
        queue.load(queueProvider, startIndex);
    }

    @Override
    public void setCallback(@Nullable PlaybackCallback callback) {
        this.callback = callback;
    }

    @Override
    public void addListener(@NonNull PlaybackPlayer.Listener listener) {
        listeners.add(listener);
    }

    /**
     * Pending METADATA_AVAILABLE messages on the old handler are dropped first. The new handler
     * uses callbackHandler's looper if given, else the caller's looper, else the event looper, and
     * in every case handleMessage is its callback.
     */
    @Override
    public void setListener(@Nullable MetadataListener listener, @Nullable Handler callbackHandler) {
        if (listenerHandler != null) {
            listenerHandler.removeMessages(METADATA_AVAILABLE);
        }
        this.listener = listener;
        if (listener == null) {
            listenerHandler = null;
        } else if (callbackHandler == null) {
            listenerHandler = Looper.myLooper() == null ?
                    new Handler(eventHandler.getLooper(), this) :
                    new Handler(Looper.myLooper(), this);
        } else {
            listenerHandler = new Handler(callbackHandler.getLooper(), this);
        }
    }

    /**
     * True only for seekable, non-live content; this gates seeking and position saving.
     */
    public boolean isPlayable() {
        return canSeek && !isLive;
    }

    @Override
    public int getShuffleMode() {
        return queue.getShuffleMode();
    }

    @Override
    public boolean isShuffleEnabled() {
        return queue.isRepeatModeSupported();
    }

    @Override
    public boolean isRepeating() {
        return queue.isShuffleModeSupported();
    }

    /**
     * Returns the same 0/1/2 code that PLAYBACK_INFO_UPDATED reports.
     */
    @Override
    public int getPlaybackState() {
        return toPlaybackStateCode(playbackState, playWhenReady);
    }

    /**
     * The position is read first, while windowCount and the player still describe the item, and is
     * persisted only for a known, playable item.
     */
    @Override
    public void release() {
        savedPosition = getCurrentPosition();
        if (currentItemId != -1 && isPlayable()) {
            PositionStore.savePosition(context, currentItemId, savedPosition);
        }

        player.e();
        player.f();
        playbackStats.release();
        queue.release();

        statsTracker.release();

        // Dropping every queued event means no listener callback from this handler follows
        // release but the final LAST_PLAYED_CHANGED, posted after the drop.
        eventHandler.removeCallbacksAndMessages(null);
        sendItemEvent(currentItem);
    }

    /**
     * Uses the player's window when known, else the queue's own current index.
     */
    @Override
    public int getNextWindowIndex() {
        if (currentWindowIndex != -1) {
            return queue.getNextIndex(currentWindowIndex);
        } else {
            return queue.getNextIndex(queue.getCurrentIndex());
        }
    }

    @Override
    public int getPreviousWindowIndex() {
        if (currentWindowIndex != -1) {
            return queue.getPreviousIndex(currentWindowIndex);
        } else {
            return queue.getPreviousIndex(queue.getCurrentIndex());
        }
    }

    @Override
    public int getCurrentWindowIndex() {
        return currentWindowIndex;
    }

    /**
     * playerLoaded needs a known window and a non-idle player. If the target is unplayable, it
     * takes one step in the direction of the request relative to the head. Example: head 3,
     * request 5, index 5 unplayable gives getNextIndex(5); a request equal to the head takes no
     * step.
     */
    public void seekToWindow(@IntRange(from = 0) int windowIndex) {
        final boolean playerLoaded = currentWindowIndex != -1 && playbackState != 1;
        final int headWindowIndex = playerLoaded ? currentWindowIndex : queue.getCurrentIndex();
        int oldWindowIndex = headWindowIndex;
        int newWindowIndex = queue.toQueueIndex(windowIndex);

        if (!queue.isPlayable(newWindowIndex)) {
            final int direction = windowIndex - headWindowIndex;
            if (direction > 0) {
                newWindowIndex = queue.getNextIndex(newWindowIndex);
            } else if (direction < 0) {
                newWindowIndex = queue.getPreviousIndex(newWindowIndex);
            }
        }

        if (newWindowIndex != oldWindowIndex && newWindowIndex != -1) {
            // With a loaded player only the jump is issued, and the index, item and events follow
            // from the player callbacks. Otherwise the queue and fields are updated and the events
            // posted here.
            if (playerLoaded) {
                savedPosition = getCurrentPosition();
                player.b(newWindowIndex);
            } else {
                queue.setCurrentIndex(newWindowIndex);
                currentItemId = queue.getItemId(newWindowIndex);
                currentItem = queue.getItem(newWindowIndex);
                eventHandler.obtainMessage(ITEM_CHANGED, oldWindowIndex, newWindowIndex).sendToTarget();
                eventHandler.obtainMessage(PLAYLIST_CHANGED, queue.getItems()).sendToTarget();
            }

            // A queued seek is discarded only when the window actually moves.
            pendingSeekPosition = -1;
        }
    }

    @Nullable
    public PlaybackItem getCurrentItem() {
        return currentItem;
    }

    /**
     * Applies to the player's window when known, else to the queue's current index.
     */
    @Override
    public void setItemRepeat(int repeatMode) {
        final int headWindowIndex = currentWindowIndex != -1 ? currentWindowIndex : queue.getCurrentIndex();
        queue.setItemRepeatMode(headWindowIndex, repeatMode);
    }

    @Nullable
    @Override
    public PlaybackItem getWindowAt(int windowIndex) {
        return queue.getItem(windowIndex);
    }

    /**
     * Returns 0 when no windows are loaded, when the state is neither READY nor BUFFERING, or when
     * paused. Otherwise it returns field a of player.d(). The stored volume field is not
     * consulted.
     */
    @Override
    public float getVolume() {
        if (windowCount == 0) {
            return 0;
        }

        if (playbackState != 3 &&
                playbackState != 2) {
            return 0;
        }

        if (playWhenReady) {
            return player.d().a;
        }

        return 0;
    }

    /**
     * One message per renderer whose o() is 1, in an array sized by audioRendererCount, which uses
     * the same test, so every slot is filled.
     */
    @Override
    public void setPlaybackVolume(@FloatRange(from = 0.0f, to = 1.0f) float volume) {
        this.volume = volume;

        final s_2[] renderers = this.renderers;
        final int renderersLength = renderers.length;
        y.e_2.b_2 audioMessages[] = new y.e_2.b_2[audioRendererCount];
        for (int i = 0, j = 0; i < renderersLength; ++i) {
            final s_2 renderer = renderers[i];
            if (renderer.o() == 1) {
                audioMessages[j++] = new y.e_2.b_2(renderer, 2, volume);
            }
        }

        player.e(audioMessages);
    }

    @Override
    public int getQueueSize() {
        return queue.getSize();
    }

    /**
     * Playable content is clamped to [0, player.i()]: a request of 500000 with i() at 300000
     * becomes 300000, and -5 becomes 0. With no windows the request is queued for
     * startCurrentItem. Loaded but unseekable or live content ignores it.
     */
    @Override
    public void seekTo(long position) {
        if (isPlayable()) {
            long newPosition = Math.max(0, Math.min(position, player.i()));
            seekStartPosition = player.j();
            seekTargetPosition = newPosition;
            eventHandler.obtainMessage(SEEK_STARTED, Pair.create(seekStartPosition, seekTargetPosition)).sendToTarget();
            player.a(newPosition);
        } else if (windowCount == 0) {
            pendingSeekPosition = position;
        }
    }

    /**
     * Seek processed. SEEK_ENDED is only posted if a seek was announced; all three seek fields are
     * then reset, so a repeat call posts nothing.
     */
    @Override
    public void z() {
        if (seekTargetPosition != -1) {
            eventHandler.obtainMessage(SEEK_ENDED, Pair.create(seekStartPosition, seekTargetPosition)).sendToTarget();
        }

        pendingSeekPosition = -1;
        seekStartPosition = -1;
        seekTargetPosition = -1;
    }

    /**
     * Returns -1 with no windows, for live content, when player.j() reports -9223372036854775807
     * (Long.MIN_VALUE + 1), or when the player throws IndexOutOfBoundsException.
     */
    @Override
    public long getCurrentPosition() {
        if (windowCount == 0) {
            return -1;
        }

        if (this.isLive) {
            return -1;
        } else {
            try {
                long currentPositionMs = player.j();
                if (currentPositionMs != -9223372036854775807L) {
                    return currentPositionMs;
                }
            }
            catch(IndexOutOfBoundsException ex) {
                return -1;
            }
        }
        return -1;
    }

    /**
     * Asks the player only when windows exist. When the player gives the -9223372036854775807
     * value or throws IndexOutOfBoundsException, it falls back to the current item's own duration,
     * or -1 if there is no item.
     */
    @Override
    public long getDuration2() {
        if (currentWindowIndex < 0) {
            return -1;
        }

        if (this.isLive) {
            return -1;
        } else {
            try {
                long currentDurationMs =  windowCount > 0? player.i():-9223372036854775807L;

                // Fall back to the item's own duration when the player has none
                if(currentDurationMs == -9223372036854775807L){
                    PlaybackItem currentItem= getCurrentItem();
                    if (currentItem != null) {
                        return currentItem.getItem().getDuration();
                    }
                    else {
                        return -1;
                    }

                }else {
                    return currentDurationMs;

                }

            }
            catch(IndexOutOfBoundsException ex) {
                PlaybackItem currentItem= getCurrentItem();
                if (currentItem != null) {
                    return currentItem.getItem().getDuration();
                }
                return -1;

            }
        }

    }
    /**
     * Resolves a queue item id to its index and delegates to seekToWindow; an unknown id is
     * ignored.
     */
    @Override
    public void seekToPositionUs(long queueItemId){
        int windowIndex = queue.indexOfItem(queueItemId);
        if (windowIndex != -1) {
           seekToWindow(windowIndex);
        }
    }

    /**
     * Same selection and update rules as seekToWindow, but the target is head plus offset.
     * Example: head 2, offset -1 resolves toQueueIndex(1), and if that is unplayable
     * getPreviousIndex(1) is used.
     */
    @Override
    public void skipWindows(int windowOffset) {
        if (windowOffset == 0) {
            return;
        }

        final boolean playerLoaded = currentWindowIndex != -1 && playbackState != 1;
        final int headWindowIndex = playerLoaded ? currentWindowIndex : queue.getCurrentIndex();
        final int oldWindowIndex = headWindowIndex;
        int newWindowIndex = queue.toQueueIndex(headWindowIndex + windowOffset);

        if (!queue.isPlayable(newWindowIndex)) {
            if (windowOffset > 0) {
                newWindowIndex = queue.getNextIndex(newWindowIndex);
            } else {
                newWindowIndex = queue.getPreviousIndex(newWindowIndex);
            }
        }

        if (newWindowIndex != oldWindowIndex && newWindowIndex != -1) {
            if (playerLoaded) {
                savedPosition = getCurrentPosition();
                player.b(newWindowIndex);
            } else {
                queue.setCurrentIndex(newWindowIndex);
                currentItemId = queue.getItemId(newWindowIndex);
                currentItem = queue.getItem(newWindowIndex);
                eventHandler.obtainMessage(ITEM_CHANGED, oldWindowIndex, newWindowIndex).sendToTarget();
                eventHandler.obtainMessage(PLAYLIST_CHANGED, queue.getItems()).sendToTarget();
            }

            pendingSeekPosition = -1;
        }
    }

    /**
     * With windows loaded it only resumes if paused. With nothing loaded but items in the queue it
     * starts the current item with autoPlay. Otherwise it does nothing.
     */
    @Override
    public void play() {

        if (windowCount > 0) {
            if (!playWhenReady) {
                player.a(true);
            }
        } else if (queue.getLoadedItemCount() > 0) {
            autoPlay = true;
            startCurrentItem();
        }
    }

    /**
     * The position is saved only after a real pause of playable content.
     */
    @Override
    public void pause() {
        if (playWhenReady && windowCount > 0) {
            player.a(false);

            if (isPlayable()) {
                PositionStore.savePosition(context, currentItemId, player.j());
            }
        }
    }

    /**
     * The current position goes into LAST_PLAYED_CHANGED and, for playable content, into both
     * storage and pendingStartPosition, so the next startCurrentItem resumes there.
     */
    @Override
    public void stop() {
        pendingSeekPosition = -1;
        savedPosition = getCurrentPosition();
        sendItemEvent(currentItem);
        player.e();
        if (isPlayable()) {
            PositionStore.savePosition(context, currentItemId, savedPosition);
            pendingStartPosition = savedPosition;
        }
    }

    /**
     * The queue mode is stored and then mapped through toRepeatMode for the player; both happen
     * only when the guard is true.
     */
    @Override
    public void setRepeatMode(int repeatMode) {
        if (isShuffleEnabled()) {
            queue.setRepeatMode(repeatMode);
            player.a(toRepeatMode(repeatMode));
        }
    }

    @Override
    public void setShuffleMode(int shuffleMode) {
        // The player gets true only for shuffle mode 1.
        if (isRepeating()) {
            queue.setShuffleMode(shuffleMode);
            player.b(shuffleMode == 1);
        }
    }

    @Override
    public void setShuffleSeed(long seed) {
        queue.setShuffleSeed(seed);
    }

    @Override
    public void setReportingInfo(@NonNull ReportingInfo reportingInfo, int orderIndex) {
        queue.setReportingInfo(reportingInfo, orderIndex);
    }

    @Override
    public void reorderQueue(long originQueueItemId, long targetQueueItemId, int orderIndex) {
        queue.moveItem(originQueueItemId, targetQueueItemId, orderIndex);
    }

    @Override
    public boolean isLiveStream() {
        return this.isLive;
    }

    private static int countAudioRenderers(s_2[] renderers) {
        int numAudioRenderers = 0;
        for (s_2 renderer : renderers) {
            if (renderer.o() == 1) {
                numAudioRenderers++;
            }
        }
        return numAudioRenderers;
    }

    private static int countVideoRenderers(s_2[] renderers) {
        int numVideoRenderers = 0;
        for (s_2 renderer : renderers) {
            if (renderer.o() == 2) {
                numVideoRenderers++;
            }
        }
        return numVideoRenderers;
    }

    /**
     * Posts ITEM_CHANGED(old, new) and PLAYLIST_CHANGED when the index changes or forceNotify is
     * set. The outgoing item's LAST_PLAYED_CHANGED is skipped when the new index is -1, and it
     * uses whatever savedPosition the caller left before it is reset.
     */
    private void setCurrentWindow(int windowIndex, boolean forceNotify) {
        if (currentWindowIndex != windowIndex || forceNotify) {
            final int oldWindowIndex = currentWindowIndex;
            if (windowIndex != -1) {
                sendItemEvent(queue.getItem(oldWindowIndex));
            }

            currentWindowIndex = windowIndex;
            this.queue.setCurrentIndex(currentWindowIndex);
            currentItemId = queue.getItemId(currentWindowIndex);
            currentItem = queue.getItem(currentWindowIndex);
            eventHandler.obtainMessage(ITEM_CHANGED, oldWindowIndex, currentWindowIndex).sendToTarget();
            eventHandler.obtainMessage(PLAYLIST_CHANGED, queue.getItems()).sendToTarget();
            savedPosition = -1;
        }
    }

    /**
     * A null item sends nothing. The position rides in the message via MessageExtras and is read
     * back in handleMessage.
     */
    private void sendItemEvent(PlaybackItem item) {
        if (item != null) {
            Message message = eventHandler.obtainMessage(LAST_PLAYED_CHANGED, item);
            MessageExtras.putPosition(message, savedPosition);
            message.sendToTarget();
        }
    }

    /**
     * The window becomes -1 when a non-null timeline's p() is true, else player.h(). Only reason 0
     * forces a notification.
     */
    private void updateWindowIndex(v_2 timeline, int reason) {
        setCurrentWindow(timeline != null && timeline.p() ? -1 : player.h(), reason == 0);
    }

    /**
     * Does nothing at the end of the queue. Otherwise it advances one window and reloads with
     * autoPlay set.
     */
    private void recoverToNextItem() {
        if (getNextWindowIndex() != -1) {
            skipWindows(1);
            autoPlay = true;
            startCurrentItem();
        }
    }

    /**
     * Runs after ENDED then IDLE. The completion successor is loaded with autoPlay false; with
     * none, the window index is recomputed from v_2.a.
     */
    private void moveToNext() {
        final int nextIndex = queue.getIndexAfterCompletion();
        if (nextIndex != -1) {
            queue.setCurrentIndex(nextIndex);
            autoPlay = false;
            startCurrentItem();
        } else {
            updateWindowIndex(v_2.a, -1);
        }
    }

    /**
     * Converts player states to playback state codes.
     */
    private static int toPlaybackStateCode(int state, boolean playWhenReady) {
        // Example: state 4 with playWhenReady false returns 2; state 1 returns 0 either way.
        switch (state) {
            case 2:
            case 3:
            case 4:
                return playWhenReady ? 1 : 2;
            default:
                return 0;
        }
    }

    /**
     * Converts queue repeat modes to player repeat modes.
     */
    private static int toRepeatMode(int repeatMode) {
        switch (repeatMode) {
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                return 0;
        }
    }

    /**
     * Walks getCause() from the throwable itself, returning true at the first l0.b_2 found; null
     * input returns false.
     */
    private static boolean hasRecoverableCause(Throwable throwable) {
        Throwable cause = throwable;
        while (cause != null) {
            if (cause instanceof l0.b_2) {
                return true;
            }
            cause = cause.getCause();
        }
        return false;
    }

    /**
     * Renderers are returned in the fixed order DRM, audio, video, text, metadata. Text and
     * metadata output are delivered on the event handler's looper.
     */
    private static s_2[] createRenderers(Context context, Handler eventHandler,
                                         z.e_2 audioListener, a1.f_2 videoListener,
                                         h0.e_2 textOutput, p0.j_2 metadataOutput,
                                         UUID drmSchemeUuid) {
        g0.c_2 codecSelector = g0.c_2.a;

        z.j_2 audioRenderer = new z.j_2(codecSelector, eventHandler, audioListener);

        final long videoJoiningTimeMs = 0;
        VideoCodecRenderer videoRenderer = new VideoCodecRenderer(context, codecSelector, videoJoiningTimeMs,
                eventHandler, videoListener, -1);

        s_2 drmRenderer = DrmRendererFactory.getInstance()
                .forScheme(drmSchemeUuid)
                .createRenderer(eventHandler, audioListener, context);

        h0.f_2 textRenderer = new h0.f_2(textOutput, eventHandler.getLooper());

        MetadataStreamRenderer metadataRenderer = new MetadataStreamRenderer(metadataOutput, eventHandler.getLooper());

        s_2[] renderers = new s_2[]{drmRenderer, audioRenderer, videoRenderer, textRenderer, metadataRenderer};
        return renderers;
    }

    private static y.e_2 createPlayer(s_2[] renderers, Looper looper,
                                      x0.b_2 trackSelector, y.m_2 loadControl) {
        return y.f_2.a(renderers, trackSelector, loadControl,
                looper);
    }

    /**
     * Rebuilt from scratch under the set's lock, from renderers where player.c(i) is 3 only. The
     * message carries the live set rather than a copy, so a later rebuild changes what listeners
     * already hold.
     */
    private void updateTrackSet() {
        synchronized (trackInfos) {
            trackInfos.clear();

            x0.d.a_2 mappedTrackInfo = trackSelector.f();
            if (mappedTrackInfo != null) {
                int rendererCount = mappedTrackInfo.a;
                for (int rendererIndex = 0; rendererIndex < rendererCount; rendererIndex++) {
                    int rendererType = player.c(rendererIndex);

                    if (rendererType == 3) {
                        n_2 trackGroupArray = mappedTrackInfo.a(rendererIndex);
                        for (int groupIndex = 0; groupIndex < trackGroupArray.a; groupIndex++) {
                            m_2 trackGroup = trackGroupArray.b(groupIndex);
                            for (int trackIndex = 0; trackIndex < trackGroup.a; trackIndex++) {
                                y.j_2 trackFormat = trackGroup.b(trackIndex);
                                TrackInfo trackInfo = createTrackInfo(rendererType, trackFormat);
                                if (trackInfo != null) {
                                    trackInfos.add(trackInfo);
                                }
                            }
                        }
                    }
                }
            }
        }

        eventHandler.obtainMessage(TRACKS_CHANGED, trackInfos).sendToTarget();
    }

    /**
     * Types 1 and 2 pass through unchanged; type 3 becomes 3 for the three CEA mime types and 4
     * otherwise. Any other type, or a format id that does not parse as an int, yields null.
     */
    private static TrackInfo createTrackInfo(int type, y.j_2 format) {
        int trackType = -1;
        switch(type) {
            case 1:
                trackType = 1;
                break;

            case 2:
                trackType = 2;
                break;

            case 3:
                // Check mime type
                String mimeType = format.f;

                if ("application/cea-608".equals(mimeType) ||
                        "application/cea-708".equals(mimeType) ||
                        "application/x-mp4-cea-608".equals(mimeType)) {
                    trackType = 3;
                } else {
                    trackType = 4;
                }

                break;

        }

        if (trackType == -1) {
            return null;
        }

        try {
            int trackId = Integer.parseInt(format.a);

            return new TrackInfo(trackType, trackId, format.y);
        } catch(Exception ex) {
        }

        return null;
    }

    /**
     * Labels player states 1 to 4; any other value gives an empty string.
     */
    private static String stateName(int state) {
        switch (state) {
            case 1:
                return "IDLE";

            case 2:
                return "BUFFERING";

            case 3:
                return "READY";

            case 4:
                return "ENDED";

            default:
                break;
        }

        return "";
    }

    /**
     * Shared callback for eventHandler, playerHandler and listenerHandler. Returning false for an
     * unknown what lets Handler fall back to its own handleMessage.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case SEEK_ENDED:
                Pair<Long, Long> seekInfo = (Pair<Long, Long>) msg.obj;
                for (PlaybackPlayer.Listener listener: listeners) {
                    listener.onSeekEnded(this, seekInfo.first, seekInfo.second);
                }
                return true;

            case SEEK_STARTED:
                Pair<Long, Long> seekInfo2 = (Pair<Long, Long>) msg.obj;
                for (PlaybackPlayer.Listener listener: listeners) {
                    listener.onSeekStarted(this, seekInfo2.first, seekInfo2.second);
                }
                return true;

            case VIDEO_SIZE_CHANGED:
                for (PlaybackPlayer.Listener listener: listeners) {
                    listener.onVideoSizeChanged(this, msg.arg1, msg.arg2, (Float) msg.obj);
                }
                return true;

            case PLAY_REPEAT_MODE_CHANGED:
                for (PlaybackPlayer.Listener listener: listeners) {
                    listener.onRepeatModeChanged(this, msg.arg1);
                }
                return true;

            case PLAY_INDEX_CHANGED:
                for (PlaybackPlayer.Listener listener: listeners) {
                    listener.onQueueIndexChanged(this, msg.arg1);
                }
                return true;

            case BUFFERING:
                boolean isBuffering = msg.arg1 == 1;
                for (PlaybackPlayer.Listener listener : listeners) {
                    listener.onBufferingChanged(this, isBuffering);
                }
                return true;

            case PLAYBACK_INFO_UPDATED:
                for (PlaybackPlayer.Listener listener: listeners) {
                    listener.onPlaybackStateChanged(this, msg.arg1, msg.arg2);
                }
                return true;

            case METADATA_READ:
                for (PlaybackPlayer.Listener listener: listeners) {
                    listener.onItemPrepared(this);
                }
                return true;

            case ERROR_OCCURRED:
                PlayerException error = (PlayerException) msg.obj;
                for (PlaybackPlayer.Listener listener: listeners) {
                    listener.onError(this, error);
                }
                return true;

            case PLAYLIST_CHANGED:
                List items = (List) msg.obj;
                for (PlaybackPlayer.Listener listener: listeners) {
                    listener.onQueueChanged(this, items);
                }
                return true;

            // obj holds toIndex boxed, and arg1 and arg2 hold fromIndex and count, as posted by
            // onQueueItemMoved.
            case QUEUE_ITEM_MOVED:
                for (PlaybackPlayer.Listener listener: listeners) {
                    listener.onItemsMoved(this, (Integer) msg.obj, msg.arg1, msg.arg2);
                }
                return true;

            case TEXT_OUTPUT_UPDATED:
                List lines = (List) msg.obj;
                for (PlaybackPlayer.Listener listener: listeners) {
                    listener.onTextOutput(this, lines);
                }
                return true;

            case ITEM_CHANGED:
                for (PlaybackPlayer.Listener listener: listeners) {
                    listener.onCurrentIndexChanged(this, msg.arg1, msg.arg2);
                }

                return true;

            case LAST_PLAYED_CHANGED:
                for (PlaybackPlayer.Listener listener: listeners) {
                    listener.onItemPlayed(this, (PlaybackItem) msg.obj, MessageExtras.getPosition(msg));
                }
                return true;

            case ITEM_UPDATED:
                for (PlaybackPlayer.Listener listener: listeners) {
                    listener.onItemUpdated(this, (PlaybackItem) msg.obj);
                }
                return true;
            case TRACKS_CHANGED:
                Set trackSet = (Set) msg.obj;
                for (PlaybackPlayer.Listener listener: listeners) {
                    listener.onTracksChanged(this, trackSet);
                }
                return true;
            // Runs moveToNext on the event thread after the ENDED-then-IDLE sequence seen in A().
            case NEXT_ITEM_TRANSITION:
               moveToNext();
                return true;
            case METADATA_AVAILABLE:
                return true;
            case ERROR_MSG:
                context.resetSession();
                sessionMonitor.restart();
                return true;

        }

        return false;
    }

    /**
     * Declared last but assigned early in the constructor, before mediaSourceHolder and
     * QueueMediaSource receive it.
     */
    private final SessionManager sessionMonitor;
}

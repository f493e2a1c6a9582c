/*
 * Plays encoded audio by reading samples through o(), queuing them to a native decoder from a ring
 * of five slots, and handing decoded PCM from decoder-shared direct buffers to audioSink. Nearly
 * all work runs from a(positionUS, elapsedRealTimeUS): it reads the first format, finishes a
 * deferred format change once the sink has drained, passes one decoded buffer to the sink, then
 * reads and queues input until a slot is busy or nothing arrives. Decoder callbacks do not change
 * slots or errors directly; they post messages to a Handler made in q(), which frees slots and
 * records errors. A stored playbackError is rethrown unchecked, at most once, by the next
 * lifecycle or render call.
 */
package app.audio.renderer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.apple.android.music.renderer.javanative.SVBuffer;
import com.apple.android.music.renderer.javanative.SVError;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;

import codec.NativeAudioDecoder;
import errors.DecoderFailureException;
import errors.DecoderInitException;
import errors.UnsupportedDecoderException;
import util.FormatUtil;

import y.j_2;
import y.k_2;
import y.q_2;

public class AudioRenderer extends y.a_2 implements Handler.Callback, z.f_2.c_2, z0.e_2, DecoderEventListener {

    /**
     * Passed to the superclass constructor.
     */
    private static final int TRACK_TYPE_AUDIO = 1;

    /**
     * Message.what values that handleMessage switches on; MSG_SET_VOLUME is instead matched
     * against the messageType argument of e(int, Object).
     */
    private static final int MSG_OUTPUT_BUFFER_RELEASED = 1;
    private static final int MSG_SET_VOLUME = 2;
    private static final int MSG_POST_ERROR = 3;

    /**
     * Compared with the int returned by o(); a(positionUS, elapsedRealTimeUS) branches on these
     * three.
     */
    private static final int RESULT_FORMAT_READ = -5;
    private static final int RESULT_BUFFER_READ = -4;
    private static final int RESULT_NOTHING_READ = -3;

    /**
     * Return values of a(j_2), chosen only by the MIME check there.
     */
    private static final int FORMAT_HANDLED = 4;
    private static final int FORMAT_UNSUPPORTED_TYPE = 0;

    /**
     * Byte capacity of each input slot; the constructor makes DECODER_OUTPUT_BUFFER_SIZE_HIGH (5)
     * of these, which bounds how many samples can be queued at once.
     */
    private static final int AUDIO_BUFFER_SIZE = 5760;
    private static final int DECODER_OUTPUT_BUFFER_SIZE_HIGH = 5;
    private static final int INPUT_BUFFER_SIZE_HIGH = 8;
    /**
     * Target duration, in milliseconds, used by allocateOutputBuffers to size each PCM buffer.
     */
    private static final int AUDIO_BUFFER_DURATION_MS = 50;

    /**
     * Values of protectionInfo.c; feedDecoder uses them to choose which byte arrays go to the
     * decoder, and describeFormats uses them to label its log text.
     */
    private static final int PROTECTION_TYPE_PURCHASE_DP_INFO = 2;
    private static final int PROTECTION_TYPE_SUBSCRIPTION = 3;
    private static final int PROTECTION_TYPE_PASTIS_TS = 5;
    private static final int PROTECTION_TYPE_PURCHASE_SINF = 6;
    private static final int PROTECTION_TYPE_PASTIS_FMP4 = 7;

    /**
     * errorCode values that checkDecoderError does not treat as failures.
     */
    private static final int ERROR_NONE = 0;
    private static final int PIPELINE_STATUS_EOS = -2;

    /**
     * Passed to every o() call; after RESULT_FORMAT_READ its field a holds the format just read,
     * which updateFormat also writes back.
     */
    private final k_2 formatHolder;

    private static final String TAG = AudioRenderer.class.getSimpleName();

    private z.e_2.a_2 eventDispatcher;
    private AudioDecoder decoder;
    private z.f_2 audioSink;
    private Handler handler;
    private j_2 inputFormat;
    /**
     * Fixed at 64 bytes; writeConfigData fills it from format.h, and a larger total makes
     * ByteBuffer.put throw BufferOverflowException.
     */
    private ByteBuffer configBuffer;
    /**
     * Ring of input slots; outputBufferIndex is the next slot to fill, and a slot stays in use
     * from feedDecoder until handleMessage frees it.
     */
    private ArrayList<DecoderOutputBuffer> outputBuffers;
    private int outputBufferIndex;
    /**
     * PCM buffers also handed to the decoder by setOutputBuffers; SVBuffer ids index this list,
     * and inputBufferIndex is -1 when none is held.
     */
    private ArrayList<ByteBuffer> inputBuffers;
    private int inputBufferIndex;
    private long inputTimestampUs;
    private int sampleRate;
    private int channelCount;
    private int pcmEncoding;
    private int framesPerPacket;
    /**
     * Scratch holder used only for the first read, while inputFormat is still null.
     */
    private final a0.f_2 inputBuffer;
    private z.c_2 audioCapabilities;

    private a0.e_2 decoderCounters;
    private long lastPositionUs;
    private boolean inputEnded;
    private boolean outputEnded;
    /**
     * Set when a new format is seen and cleared only after a(positionUS, elapsedRealTimeUS) has
     * rebuilt the decoder output and the sink; while set, no new input is read.
     */
    private boolean pendingFormatChange;
    private boolean sinkDrained;
    private boolean positionResetPending;
    private a0.a_2 protectionInfo;

    private int audioSessionId;
    private y.d playbackError;
    /**
     * Together with playbackError this makes an error throw at most once; both are cleared only in
     * A().
     */
    private boolean errorReported;

    /**
     * Every buffer is allocated here, but the Handler is made later in q(), so the decoder
     * callbacks that post to it need q() to have run.
     */
    public AudioRenderer(z.c_2 audioCapabilities, int audioSessionId,
                         Handler eventHandler, z.e_2 eventListener) {
        super(TRACK_TYPE_AUDIO);
        this.eventDispatcher = new z.e_2.a_2(eventHandler, eventListener);
        this.lastPositionUs = 0;

        formatHolder = new k_2();

        configBuffer = ByteBuffer.allocateDirect(64);

        outputBuffers = new ArrayList<>(DECODER_OUTPUT_BUFFER_SIZE_HIGH);
        for (int i = 0; i < DECODER_OUTPUT_BUFFER_SIZE_HIGH; ++i) {
            outputBuffers.add(i, new DecoderOutputBuffer(AUDIO_BUFFER_SIZE));
        }
        this.outputBufferIndex = 0;

        inputBuffer = new a0.f_2(0);

        decoderCounters = new a0.e_2();
        inputEnded = false;
        outputEnded = false;
        pendingFormatChange = false;
        sinkDrained = false;

        decoder = new NativeAudioDecoder();
        decoder.setListener(this);

        protectionInfo = null;

        this.audioSessionId = audioSessionId;

        // Registers this renderer with the sink and passes it the session id.
        audioSink = new z.h_2(audioCapabilities, new z.d[0]);
        audioSink.e(this);
        audioSink.a(audioSessionId);
        this.audioCapabilities = audioCapabilities;

        playbackError = null;
        errorReported = false;

        // Stays empty until the decoder is configured and allocateOutputBuffers runs.
        inputBuffers = new ArrayList<>(INPUT_BUFFER_SIZE_HIGH);
        inputBufferIndex = -1;
        inputTimestampUs = 0;
        positionResetPending = false;

        sampleRate = 0;
        channelCount = 0;
        pcmEncoding = 0;
        framesPerPacket = 0;
    }

    /**
     * Moves at most one decoded buffer per call from the decoder to the sink, taking a new one
     * from decoder.dequeueOutputBuffer when no held buffer still has bytes.
     */
    private void queueInputBuffer() {
        /*
         * the format has changed but it has not been pushed yet to the outputbuffer
         */
        if (pendingFormatChange && sinkDrained) {
            return;
        }

        ByteBuffer buffer = null;
        if (inputBufferIndex != -1 && inputBuffers.get(inputBufferIndex).hasRemaining()) {
            buffer = inputBuffers.get(inputBufferIndex);
        } else {
            SVBuffer svbuffer = decoder.dequeueOutputBuffer();
            if (null != svbuffer) {
                // The SVBuffer id picks the matching entry in inputBuffers, and its occupancy
                // becomes the limit so the sink sees only the bytes the decoder wrote.
                inputBufferIndex = svbuffer.id();
                inputTimestampUs = svbuffer.ts();
                outputEnded = svbuffer.isEOS();
                buffer = inputBuffers.get(inputBufferIndex);

                if (null != buffer) {
                    buffer.limit(svbuffer.occupancy());
                }
            }
        }

        if (null == buffer) {
            return;
        }

        try {
            boolean processed = false;
            // A buffer is handed back to the decoder and cleared only when the sink call returns
            // true, or when it is empty and marked end of stream.
            if (buffer.limit() > 0) {
                processed = audioSink.f(buffer, inputTimestampUs);
                if (processed) {
                    decoder.releaseOutputBuffer(inputBufferIndex);
                    buffer.clear();
                }
            } else if (outputEnded) {
                decoder.releaseOutputBuffer(inputBufferIndex);
                buffer.clear();
                processed = true;
            }

            // The sink drain call is made at the true end of the stream, or when a format change
            // is pending and the decoder has flagged end of output; the second case sets
            // sinkDrained.
            boolean endReached = inputEnded && outputEnded;
            boolean decoderNeedsDrain = pendingFormatChange && outputEnded;
            boolean shouldDrain = endReached || decoderNeedsDrain;
            if (processed && shouldDrain) {
                audioSink.c();
                if (decoderNeedsDrain) {
                    sinkDrained = true;
                }
            }
            // A buffer that the sink took only in part, or refused, stays held for the next call.
            if (processed) {
                inputBufferIndex = -1;
            }
        } catch (z.f_2.b_2 | z.f_2.d e) {
            e.printStackTrace();
            playbackError = y.d.h(new RuntimeException(e.getMessage()), l());
            throwPendingError();
        }
    }

    /**
     * Builds text for UnsupportedDecoderException: the input format, the cached output values, and
     * for key data only each array's length and hashCode.
     */
    private String describeFormats() {
        String audioFormatDescription = "inputFormat: ";
        if (inputFormat != null) {
            audioFormatDescription = "inputFormat: " + inputFormat.toString();
        }

        audioFormatDescription += (" outputFormat: sampleRate[ " + sampleRate + " ]"
                + " numOfChannels[ " + channelCount + " ]"
                + " framesPerPacket[ " + framesPerPacket + " ]"
                + " outputFormat[ " + pcmEncoding);


        String encryptionDescription = " encryption: ";
        if (protectionInfo != null) {
            int length = 0;
            int hash = 0;
            switch (protectionInfo.c) {
                case PROTECTION_TYPE_PURCHASE_SINF:
                    length = protectionInfo.a != null ? protectionInfo.a.length : 0;
                    // An array's hashCode is its identity hash, so these values tell instances
                    // apart, not contents.
                    hash = protectionInfo.a != null ? protectionInfo.a.hashCode() : 0;
                    encryptionDescription = " encryption: PROTECTION_TYPE_PURCHASE_SINF dpInfo len: " + length + " hash: " + hash;
                    break;
                case PROTECTION_TYPE_PASTIS_TS:
                    length = protectionInfo.a != null ? protectionInfo.a.length : 0;
                    hash = protectionInfo.a != null ? protectionInfo.a.hashCode() : 0;
                    encryptionDescription = " encryption: PROTECTION_TYPE_PASTIS_TS keyLen: " + length + " keyHash: " + hash;
                    break;
                case PROTECTION_TYPE_PASTIS_FMP4:
                    length = protectionInfo.a != null ? protectionInfo.a.length : 0;
                    hash = protectionInfo.a != null ? protectionInfo.a.hashCode() : 0;
                    encryptionDescription = " encryption: PROTECTION_TYPE_PASTIS_FMP4 keyLen: " + length + " keyHash: " + hash;
                    break;
                case PROTECTION_TYPE_PURCHASE_DP_INFO:
                    length = protectionInfo.a != null ? protectionInfo.a.length : 0;
                    hash = protectionInfo.a != null ? protectionInfo.a.hashCode() : 0;
                    encryptionDescription = " encryption: PROTECTION_TYPE_PURCHASE_DP_INFO dpInfo len: " + length + " hash: " + hash;
                    break;
                // Only this type reports both arrays a and b; an unlisted type leaves the label
                // with no detail.
                case PROTECTION_TYPE_SUBSCRIPTION:
                    int sinf1len = protectionInfo.a != null ? protectionInfo.a.length : 0;
                    int sinf1hash = protectionInfo.a != null ? protectionInfo.a.hashCode() : 0;
                    int sinf2len = protectionInfo.b != null ? protectionInfo.b.length : 0;
                    int sinf2hash = protectionInfo.b != null ? protectionInfo.b.hashCode() : 0;
                    encryptionDescription = " encryption: PROTECTION_TYPE_SUBSCRIPTION sinf1 len: " + sinf1len + " hash: " + sinf1hash
                            + " sinf2 len: " + sinf2len + " hash: " + sinf2hash;
            }

        } else {
            encryptionDescription = " encryption: " + "NONE";
        }

        return audioFormatDescription + encryptionDescription;
    }

    /**
     * Chooses the cause class from errorCode alone and wraps it through y.d.h with l(); for
     * example, -24 becomes DecoderInitException(secondaryErrorCode, errorCode), and -40 appends
     * describeFormats() to the message.
     */
    private y.d createRendererException(String message, int errorCode,
                                        int secondaryErrorCode) {
        Exception cause;
        switch (errorCode) {
            // decoder initialization errors
            case -28:
            case -27:
            case -26:
            case -25:
            case -24:
            case -23:
            case -22:
            case -21:
            case -20:
                cause = new DecoderInitException(secondaryErrorCode, errorCode);
                break;
            case -41:
            case -40:
                String s = message + describeFormats();
                cause = new UnsupportedDecoderException(s);
                break;
            default:
                cause = new DecoderFailureException(message, errorCode, secondaryErrorCode);
                break;
        }
        return y.d.h(cause, l());
    }

    /**
     * A null error, ERROR_NONE or PIPELINE_STATUS_EOS is ignored; any other code is thrown only if
     * no error was stored before, so later errors are dropped.
     */
    private void checkDecoderError(SVError error) {
        if (null != error) {
            if (error.errorCode() != ERROR_NONE
                    && error.errorCode() != PIPELINE_STATUS_EOS
                    && !errorReported && null == playbackError) {
                String errorDescription = error.errorDescription();
                y.d exception = y.d.h(new RuntimeException(errorDescription), l());
                errorReported = true;
                playbackError = exception;
                throw sneakyThrow(playbackError);
            }
        }
    }

    /**
     * Sends one filled slot to the decoder. An end-of-stream slot is still queued so the flag
     * reaches the decoder, while a slot for which d() is true is freed and cleared without being
     * sent.
     */
    private void feedDecoder(DecoderOutputBuffer buffer) {
        if (buffer.getInputBuffer().g()) {
            inputEnded = true;

        } else if (buffer.getInputBuffer().d()) {
            buffer.setInUse(false);
            buffer.getInputBuffer().a();
            return;
        }

        // Protection data is sent to the decoder only when it differs from the last data sent;
        // after A() or r() clears protectionInfo, the next slot always sends it.
        if (protectionInfo == null || !protectionInfo.equals(buffer.getInputBuffer().c)) {
            protectionInfo = new a0.a_2(buffer.getInputBuffer().c);
            if (protectionInfo.c == PROTECTION_TYPE_SUBSCRIPTION) {
                decoder.setProtectionInfo(protectionInfo.c, protectionInfo.a, protectionInfo.b);
            } else if (protectionInfo.c == PROTECTION_TYPE_PASTIS_TS || protectionInfo.c == PROTECTION_TYPE_PASTIS_FMP4) {
                decoder.setProtectionInfo(protectionInfo.c, protectionInfo.a, null);
            } else if (protectionInfo.c == PROTECTION_TYPE_PURCHASE_SINF || protectionInfo.c == PROTECTION_TYPE_PURCHASE_DP_INFO) {
                decoder.setProtectionInfo(protectionInfo.c, protectionInfo.a, new byte[0]);
            } else {
                decoder.setProtectionInfo(protectionInfo.c, null, null);
            }
        }
        // The counter is incremented before use, so after A() the first queued slot passes 1 as
        // the third argument.
        decoderCounters.c++;
        long droppedBufferCount = (long) decoderCounters.c;
        buffer.setInUse(true);
        decoder.queueInputBuffer(outputBufferIndex, buffer.getInputBuffer().e, droppedBufferCount, buffer.getInputBuffer().d, inputEnded);
        // Advances the ring modulo 5, so slot 4 wraps to slot 0.
        outputBufferIndex = (outputBufferIndex + 1) % DECODER_OUTPUT_BUFFER_SIZE_HIGH;
    }

    private void setOutputBuffers(ByteBuffer... outputBuffers) {
        if (outputBuffers != null && outputBuffers.length > 0) {
            decoder.setOutputBuffers(outputBuffers);
        }
    }

    /**
     * Concatenates every array of format.h from position 0; the position is left after the last
     * byte written.
     */
    private void writeConfigData(j_2 format) {
        configBuffer.clear();
        for (byte[] bytes: format.h) {
            configBuffer.put(bytes);
        }
    }

    /**
     * Needs configBuffer already written for newFormat. In decoder state 0 it configures at once
     * and allocates PCM buffers; otherwise a different format only requests a change, which
     * a(positionUS, elapsedRealTimeUS) finishes after the sink drains.
     */
    private void onInputFormatChanged(j_2 newFormat) {
        if (decoder.getState() == 0) {
            SVError error = decoder.configure(configBuffer);
            if (null != error && error.errorCode() != ERROR_NONE) {
                playbackError = y.d.h(new RuntimeException(error.errorDescription()), l());
                throwPendingError();
            }
            if (needsOutputReconfigure()) {
                ByteBuffer[] buffers = allocateOutputBuffers();
                setOutputBuffers(buffers);
                inputBuffers.clear();
                inputBuffers.addAll(Arrays.asList(buffers));
            }
        } else if (!FormatUtil.areEqual(inputFormat, newFormat)) {
            /*
             * we need to postpone setting the output buffers until we reach ready state
             */
            eventDispatcher.e(newFormat);
            pendingFormatChange = true;
            decoder.requestFormatChange(1, configBuffer);

        }

    }

    /**
     * Uses channelCount and sampleRate cached by allocateOutputBuffers, so it must run after them;
     * negative delay or padding is clamped to 0, and a sink error is stored and thrown.
     */
    private void configureSink(j_2 format) {
        try {
            int encoderDelay = format.u > 0 ? format.u : 0;
            int encoderPadding = format.v > 0 ? format.v : 0;
            audioSink.c("audio/raw", channelCount, sampleRate, 2, 0, null, encoderDelay, encoderPadding);
        } catch (z.f_2.a_2 e) {
            e.printStackTrace();
            playbackError = y.d.h(new RuntimeException(e.getMessage()), l());
            throwPendingError();
        }

    }

    private void updateFormat(j_2 format) {
        inputFormat = format;
        writeConfigData(inputFormat);

        // Keeps formatHolder in step so later comparisons in a(positionUS, elapsedRealTimeUS) test
        // against this format.
        formatHolder.a = inputFormat;
    }

    /**
     * True if the decoder reports an output change or any of rate, channels or encoding differs
     * from the cached value; since these start at 0, the first configure returns true unless the
     * decoder reports 0 too.
     */
    private boolean needsOutputReconfigure() {
        /*
         * check whether we need to realloc buffers
         */
        boolean needsReconf = decoder.outputFormatChanged();
        int newSampleRate = decoder.getSampleRate();
        int newChannelCount = decoder.getChannelCount();
        int newPCMEncoding = decoder.getPcmEncoding();
        if (needsReconf
                || newSampleRate != sampleRate
                || newChannelCount != channelCount
                || newPCMEncoding != pcmEncoding) {
            needsReconf = true;
        }
        return needsReconf;
    }

    /**
     * Caches the decoder's output values and makes eight direct buffers. With 1024 frames per
     * packet at 44100 Hz: 1024000 / 44100 = 23 ms, 50 / 23 = 2, plus 50 % 23 = 4 gives 6 packets,
     * times 1024 * 2 channels * 2 bytes = 4096, so each buffer is 24576 bytes.
     */
    private ByteBuffer[] allocateOutputBuffers() {

        framesPerPacket = decoder.getFramesPerPacket();
        sampleRate = decoder.getSampleRate();
        channelCount = decoder.getChannelCount();
        pcmEncoding = decoder.getPcmEncoding();

        int numOfBuffers = INPUT_BUFFER_SIZE_HIGH;
        int packetDurationMS = (framesPerPacket * 1000) / sampleRate;
        int maxPacketsPerBuffer = AUDIO_BUFFER_DURATION_MS / packetDurationMS;
        maxPacketsPerBuffer += AUDIO_BUFFER_DURATION_MS % packetDurationMS;
        int byteRate = framesPerPacket * channelCount * 2/*bytes*/;
        int outputBufferSizeBytes = maxPacketsPerBuffer * byteRate;

        ByteBuffer outputBuffers[] = new ByteBuffer[numOfBuffers];
        for (int buffer_id = 0; buffer_id < numOfBuffers; ++buffer_id) {
            outputBuffers[buffer_id] = ByteBuffer.allocateDirect(outputBufferSizeBytes);
        }
        return outputBuffers;

    }

    /**
     * Throws the stored error once; later calls do nothing until A() clears errorReported.
     */
    private void throwPendingError() {
        if (!errorReported && playbackError != null) {
            errorReported = true;
            throw sneakyThrow(playbackError);
        }
    }

    @Override
    protected void A() {
        decoderCounters.c = 0;
        protectionInfo = null;
        playbackError = null;
        errorReported = false;
        decoder.reset();
        audioSink.j();
        int id = 0;
        for (id = 0; id < outputBuffers.size(); id++) {
            DecoderOutputBuffer buffer = outputBuffers.get(id);
            buffer.reset();
        }
        for (id = 0; id < inputBuffers.size(); ++id) {
            inputBuffers.get(id).clear();
        }

        pendingFormatChange = false;
        sinkDrained = false;
        inputEnded = false;
        outputEnded = false;
        outputBufferIndex = 0;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
        lastPositionUs = 0;
        positionResetPending = false;
        inputBufferIndex = -1;
        inputTimestampUs = 0;
        inputFormat = null;
        sampleRate = 0;
        channelCount = 0;
        pcmEncoding = 0;
        framesPerPacket = 0;
    }

    public int getAudioSessionId() {
        return audioSessionId;
    }

    @Override
    public int a(j_2 format) {
        String mimeType = format.f;
        throwPendingError();
        boolean isAAC = "audio/mp4a-latm".equals(format.f);
        boolean isSupported = z0.f_2.a(mimeType) && isAAC;
        int res = isSupported ? FORMAT_HANDLED : FORMAT_UNSUPPORTED_TYPE;
        return res;
    }

    @Override
    public void a() {
    }

    @Override
    public void onBufferConsumed(int bufferID) {
        Message message = handler.obtainMessage(MSG_OUTPUT_BUFFER_RELEASED, bufferID, 0);
        handler.sendMessage(message);
    }

    @Override
    public void a(long mediaTimeUS) {
    }

    @Override
    public void a(long positionUS, long elapsedRealTimeUS) {
        if (inputFormat == null) {
            inputBuffer.a();
            int result = o(formatHolder, inputBuffer, true);
            if (result != RESULT_FORMAT_READ) {
                if (result == RESULT_BUFFER_READ) {
                    z0.a_2.e(inputBuffer.g());
                    inputEnded = true;
                }
                return;
            }
        }

        // A deferred format change finishes only once the drain was issued and audioSink.e() is
        // false: the decoder ends the change and resets output, the sink is reset, PCM buffers are
        // rebuilt if needed, then the sink and decoder restart.
        if (pendingFormatChange && sinkDrained && !audioSink.e()) {
            decoder.finishFormatChange();

            decoder.resetOutput();
            // A buffer still held from the old output is dropped with it.
            inputBufferIndex = -1;

            audioSink.i();

            /*
             * reconfigure the buffers
             */
            onInputFormatChanged(inputFormat);
            if (needsOutputReconfigure()) {
                ByteBuffer[] buffers = allocateOutputBuffers();
                setOutputBuffers(buffers);
                inputBuffers.clear();
                inputBuffers.addAll(Arrays.asList(buffers));
            }
            /*
            set up sink and allocate its buffers
             */
            configureSink(inputFormat);
            checkDecoderError(this.decoder.start());
            audioSink.a();
            /*
            format change is complete
            */
            pendingFormatChange = false;
            sinkDrained = false;
        }
        queueInputBuffer();

        while (true) {
            throwPendingError();
            // Reading stops after end of input or while a format change waits, so no samples of a
            // new format reach the decoder early.
            if (inputEnded || pendingFormatChange) {
                return;
            }
            DecoderOutputBuffer buffer = outputBuffers.get(outputBufferIndex);
            // The next slot in the ring is still held by the decoder; reading resumes after
            // handleMessage frees it.
            if (buffer.isInUse()) {
                return;
            }

            int result = o(formatHolder, buffer.getInputBuffer(), false);
            /*
            try to get a valid buffer referenced to this decode context
            */
            if (result == RESULT_BUFFER_READ) {
                /*
                 * buffer is filled from the source, decode
                 */
                feedDecoder(buffer);
            } else if (result == RESULT_FORMAT_READ) {
                /*
                 * buffer is empty, we need to stash a new format
                 */
                if (!FormatUtil.areEqual(inputFormat, formatHolder.a)) {
                    updateFormat(formatHolder.a);
                    eventDispatcher.e(inputFormat);
                    this.decoder.requestFormatChange(1, configBuffer);
                    /* drain and flush audio sink */
                    pendingFormatChange = true;
                }
            } else if (result == RESULT_NOTHING_READ) {
                return;
            }
        }
    }

    @Override
    public q_2 b(q_2 playbackParameters) {
        return this.audioSink.b(playbackParameters);
    }

    @Override
    public void setAudioSessionId(int audioSessionId) {
        this.audioSessionId = audioSessionId;
    }

    @Override
    public void d(int bufferSize, long bufferSizeMs, long elapsedSinceLastReadMs) {
        if (pendingFormatChange) {
            sinkDrained = true;
        }
    }

    @Override
    public void e(int messageType, Object message) {
        if (messageType == MSG_SET_VOLUME) {
            audioSink.a(((Float) message).floatValue());
        }
        throwPendingError();
    }

    @Override
    public boolean e() {
        boolean isDecoderReady = decoder.isReady();
        boolean isSinkReady = audioSink.e();
        boolean isStreaming = inputFormat != null;
        boolean isReadyOrEnded = m();

        boolean isReady = isSinkReady || (isStreaming && isReadyOrEnded) || isDecoderReady;
        return isReady;
    }

    @Override
    public void postError(int playbackError, String message, int playerExceptionSubType) {
        Message msg = handler.obtainMessage(MSG_POST_ERROR, playbackError, playerExceptionSubType, message);
        handler.sendMessage(msg);
    }

    @Override
    public boolean f() {
        boolean isEnded = inputEnded && outputEnded && !audioSink.e();
        return isEnded;
    }

    @Override
    public z0.e_2 g() {
        return this;
    }

    @Override
    public long h() {
        long newPosition = audioSink.a(f());
        // Long.MIN_VALUE means the sink has no position yet
        if (newPosition != Long.MIN_VALUE) {
            lastPositionUs = positionResetPending ? newPosition : Math.max(lastPositionUs, newPosition);
            positionResetPending = false;
        }
        return lastPositionUs;
    }

    @Override
    public boolean handleMessage(Message message) {
        boolean result = false;
        switch (message.what) {
            case MSG_POST_ERROR:
                // Only records the error; it is thrown later on the renderer's own calls.
                playbackError = createRendererException(((String) message.obj), message.arg1, message.arg2);
                result = true;
                break;
            case MSG_OUTPUT_BUFFER_RELEASED:
                int bufferIndex = message.arg1;
                // arg1 is the slot index from onBufferConsumed; the slot is freed and its input
                // holder cleared for reuse.
                DecoderOutputBuffer buffer = outputBuffers.get(bufferIndex);
                buffer.setInUse(false);
                buffer.getInputBuffer().a();
                result = true;
                break;
        }
        return result;
    }

    @Override
    public q_2 i() {
        return audioSink.f();
    }

    @Override
    public void j() {
    }

    @Override
    protected void p(long positionUS, boolean joining) {
        throwPendingError();
        this.lastPositionUs = positionUS;
        this.positionResetPending = true;
        inputEnded = false;
        outputEnded = false;
        inputBufferIndex = -1;
        inputTimestampUs = 0;
        audioSink.i();
        SVError error = decoder.flush();
        checkDecoderError(error);
    }

    @Override
    protected void q(boolean joining) {
        throwPendingError();
        if (handler == null) {
            handler = new Handler(Looper.myLooper(), this);
        }
        if (decoder == null) {
            decoder = new NativeAudioDecoder();
            decoder.setListener(this);
        }
        if (audioSink == null) {
            audioSink = new z.h_2(audioCapabilities, new z.d[0]);
            audioSink.e(this);
        }
        audioSink.a(getAudioSessionId());
    }

    @Override
    protected void r(j_2[] formats, long offsetUs) {
        throwPendingError();

        inputEnded = false;
        outputEnded = false;
        protectionInfo = null;

        writeConfigData(formats[0]);

        if (decoder != null) {
            onInputFormatChanged(formats[0]);
        }
        if (audioSink != null) {
            configureSink(formats[0]);
            audioSink.a(getAudioSessionId());
        }

        updateFormat(formats[0]);
    }

    @Override
    protected void t() {
        throwPendingError();
        inputEnded = false;
        outputEnded = false;
        SVError error = decoder.start();
        audioSink.a();
        checkDecoderError(error);
    }

    @Override
    protected void z() {
        throwPendingError();
        SVError error = decoder.stop();
        audioSink.h();
        checkDecoderError(error);
    }

    // rethrows the checked playback exception from methods that do not declare it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic erasure makes the cast unchecked, so the throwable is thrown as is; the
        // RuntimeException return type lets callers write throw.
        throw (T) thrown;
    }
}

/*
 * Decodes Ogg Vorbis files into OpenAL buffers and plays them as one-shot sources. loadBuffer
 * decodes a file once and caches its buffer and its length in milliseconds under the absolute
 * path, and play, playLocal and getSoundLengthMs all go through it. Every started source is
 * recorded in srcs so that stopAll can halt them and tick can delete those that have finished.
 * srcs is guarded by its own lock, while the two caches are not.
 */
package sigma.yogi.memesounds;

import java.nio.IntBuffer;
import java.nio.ShortBuffer;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.lwjgl.openal.AL10;
import org.lwjgl.stb.STBVorbis;
import org.lwjgl.stb.STBVorbisInfo;
import org.lwjgl.system.MemoryStack;
import org.lwjgl.system.MemoryUtil;

public class SoundPlayer {
    /**
     * Buffer ids and lengths are keyed by absolute path, and a failed load stores nothing, so it
     * is retried on the next call.
     */
    private final Map<String, Integer> bufs = new HashMap<>();
    private final Map<String, Long> lens = new HashMap<>();
    private final List<Integer> srcs = new ArrayList<>();

    public int loadBuffer(Path ogg) {
        String key = ogg.toAbsolutePath().toString();
        Integer cached = bufs.get(key);
        if (cached != null) return cached;
        try (MemoryStack stack = MemoryStack.stackPush()) {
            IntBuffer error = stack.mallocInt(1);
            long decoder = STBVorbis.stb_vorbis_open_filename(key, error, null);
            if (decoder == 0) return -1;
            STBVorbisInfo info = STBVorbisInfo.malloc(stack);
            STBVorbis.stb_vorbis_get_info(decoder, info);
            int channels = info.channels(); int sampleRate = info.sample_rate();
            int totalSamples = STBVorbis.stb_vorbis_stream_length_in_samples(decoder);
            // A length is stored only when both values are positive, so 88200 samples at 44100 Hz
            // gives 2000 ms.
            if (sampleRate > 0 && totalSamples > 0) lens.put(key, ((long)totalSamples * 1000) / sampleRate);
            // The stream length counts samples per channel, so the interleaved buffer needs that
            // number times the channel count.
            ShortBuffer pcm = MemoryUtil.memAllocShort(totalSamples * channels);
            int read = STBVorbis.stb_vorbis_get_samples_short_interleaved(decoder, channels, pcm);
            STBVorbis.stb_vorbis_close(decoder);
            // Limits the buffer to what was actually decoded, which may be less than the reported
            // length.
            pcm.position(0); pcm.limit(read * channels);
            // Any channel count other than one is sent as 16-bit stereo.
            int fmt = (channels == 1) ? AL10.AL_FORMAT_MONO16 : AL10.AL_FORMAT_STEREO16;
            int buf = AL10.alGenBuffers();
            AL10.alBufferData(buf, fmt, pcm, sampleRate);
            // The PCM copy is released once it has been handed to alBufferData.
            MemoryUtil.memFree(pcm);
            bufs.put(key, buf); return buf;
        } catch (Exception e) { return -1; }
    }

    public long getSoundLengthMs(Path ogg) {
        String key = ogg.toAbsolutePath().toString();
        Long cached = lens.get(key); if (cached != null) return cached;
        loadBuffer(ogg); Long len = lens.get(key); return len != null ? len : -1;
    }

    public void play(Path ogg, float x, float y, float z, float vol) {
        MemeSounds mod = MemeSounds.get();
        // When distance audio is turned off in the config, positional plays fall back to
        // playLocal.
        if (mod != null && !mod.getConfig().useDistanceAudio) { playLocal(ogg, vol); return; }
        int buf = loadBuffer(ogg); if (buf == -1) return;
        int src = AL10.alGenSources();
        AL10.alSourcei(src, AL10.AL_BUFFER, buf);
        AL10.alSource3f(src, AL10.AL_POSITION, x, y, z);
        AL10.alSourcef(src, AL10.AL_GAIN, vol * 0.8f);
        // Sets the attenuation with a rolloff factor of 1, a reference distance of 4 and a maximum
        // distance of 50.
        AL10.alSourcef(src, AL10.AL_ROLLOFF_FACTOR, 1f); AL10.alSourcef(src, AL10.AL_REFERENCE_DISTANCE, 4f);
        AL10.alSourcef(src, AL10.AL_MAX_DISTANCE, 50f);
        AL10.alSourcePlay(src);
        synchronized (srcs) { srcs.add(src); }
    }

    public void playLocal(Path ogg, float vol) {
        int buf = loadBuffer(ogg); if (buf == -1) return;
        int src = AL10.alGenSources();
        AL10.alSourcei(src, AL10.AL_BUFFER, buf);
        // The source is placed relative to the listener at offset zero, so it sounds the same
        // wherever the player is.
        AL10.alSourcei(src, AL10.AL_SOURCE_RELATIVE, AL10.AL_TRUE);
        AL10.alSource3f(src, AL10.AL_POSITION, 0, 0, 0);
        AL10.alSourcef(src, AL10.AL_GAIN, vol * 0.8f);
        AL10.alSourcePlay(src);
        synchronized (srcs) { srcs.add(src); }
    }

    public void stopAll() {
        synchronized (srcs) {
            for (int s : srcs) { AL10.alSourceStop(s); AL10.alDeleteSources(s); }
            srcs.clear();
        }
    }

    public void tick() {
        synchronized (srcs) {
            srcs.removeIf(s -> {
                // Any state other than playing, including stopped or paused, counts as finished
                // and the source is deleted.
                if (AL10.alGetSourcei(s, AL10.AL_SOURCE_STATE) != AL10.AL_PLAYING) {
                    AL10.alDeleteSources(s); return true;
                }
                return false;
            });
        }
    }

    /**
     * Frees every cached buffer and forgets all lengths, so the next play decodes its file again.
     */
    public void clearCache() { bufs.values().forEach(AL10::alDeleteBuffers); bufs.clear(); lens.clear(); }
    public boolean isPlaying() { synchronized (srcs) { return !srcs.isEmpty(); } }
}

/*
 * Wraps a SoundPool that loads a fixed set of raw sounds when constructed and plays them by raw
 * resource id; call release when finished.
 */
package app.ui

import android.content.Context
import android.media.AudioAttributes
import android.media.SoundPool
import androidx.annotation.RawRes
import app.logging.Logger2

class SoundPlayer(
    context: Context,
    maxStreams: Int,
    @RawRes vararg rawSoundIds: Int
) {

    companion object

    private val soundPool: SoundPool = SoundPool.Builder()
        .setMaxStreams(maxStreams)
        .setAudioAttributes(
            AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .build()
        )
        .build()


    /**
     * Zero ids are skipped. The map goes from raw id to pool sample id. Loading is asynchronous,
     * so an early play may be silent.
     */
    private val soundIds: Map<Int, Int> = rawSoundIds
        .asList()
        .filterNot { it == 0 }
        .associateWith { soundPool.load(context, it, 1) }


    fun play(
        @RawRes rawSoundId: Int,
        leftVolume: Float = 1F,
        rightVolume: Float = 1F,
        priority: Int = 0,
        loop: Int = 0,
        rate: Float = 1F
    ) {

        // Only ids passed to the constructor can be played; others are logged and ignored.
        val soundId = soundIds[rawSoundId] ?: return Logger2.log("This soundId has not been initialized in init block")
        if (soundId == 0) return Logger2.log("This soundId has not been correctly loaded")
        soundPool.play(soundId, leftVolume, rightVolume, priority, loop, rate)
    }

    fun release() {
        soundPool.release()
    }
}

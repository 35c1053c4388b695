/*
 * Ties a SoundPlayer to a lifecycle: it is built in onCreate with the stream limit and raw sound
 * ids, and it is released and dropped in onDestroy. Calls to play before onCreate or after
 * onDestroy do nothing, since player is null then.
 */
package app.sound

import android.app.Application
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.ui.SoundPlayer

class SoundEffectPlayer(
    private val application: Application,
    private val maxStreams: Int,
    private vararg val rawSoundIds: Int
) : DefaultLifecycleObserver {
    private var player: SoundPlayer? = null

    fun play(soundId: Int) {
        player?.play(soundId)
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        player = SoundPlayer(application, maxStreams, *rawSoundIds)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        player?.release()
        player = null
        super.onDestroy(owner)
    }

    companion object
}

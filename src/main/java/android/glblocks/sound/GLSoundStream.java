package android.glblocks.sound;

import android.glblocks.libraries.GLSoundLibrary;
import android.media.SoundPool;

/**
 * One playing of a sound. A stopped stream does not play again.
 */
public class GLSoundStream {
	private final GLSoundLibrary library;
	private final SoundPool pool;
	private final int streamId;

	public GLSoundStream(GLSoundLibrary library, SoundPool pool, int streamId) {
		this.library = library;
		this.pool = pool;
		this.streamId = streamId;
	}

	public void stop() {
		pool.stop(streamId);
		library.removeStream(this);
	}

	/** Stops the stream for good; the same as stop, as no stream plays again. */
	public void destroy() {
		stop();
	}

	/** Both channels' volume, in [0, 1]. */
	public void setVolume(float volume) {
		pool.setVolume(streamId, volume, volume);
	}
}

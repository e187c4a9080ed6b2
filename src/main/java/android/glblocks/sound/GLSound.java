package android.glblocks.sound;

import android.glblocks.libraries.GLSoundLibrary;
import android.media.SoundPool;

/**
 * A sound loaded in its library's SoundPool. Each play starts a new stream.
 */
public class GLSound {
	private final GLSoundLibrary library;
	private final SoundPool pool;
	private final int soundId;

	public GLSound(GLSoundLibrary library, SoundPool pool, int soundId) {
		this.library = library;
		this.pool = pool;
		this.soundId = soundId;
	}

	/** Plays once at full volume and normal speed. */
	public GLSoundStream play() {
		return play(false, 1, 1);
	}

	/**
	 * Plays, looping until stopped when loop is set. volume is in [0, 1] (more counts as 1) and
	 * rate is the playback speed, 1 being normal, from 0.5 to 2.
	 */
	public GLSoundStream play(boolean loop, float volume, float rate) {
		int streamId = pool.play(soundId, volume, volume, 1, loop ? -1 : 0, rate);
		GLSoundStream stream = new GLSoundStream(library, pool, streamId);
		library.addStream(stream);
		return stream;
	}
}

package android.glblocks.libraries;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.glblocks.sound.GLSound;
import android.glblocks.sound.GLSoundStream;
import android.media.AudioManager;
import android.media.SoundPool;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Short sounds by name, loaded from asset files (stored uncompressed, as openFd needs) into one
 * SoundPool, named by the file name without its extension. It keeps the streams it plays until
 * they are stopped, so stopAll can silence them.
 */
public class GLSoundLibrary {
	private static final int MAX_STREAMS = 10;

	private final Context context;
	private final HashMap<String, GLSound> sounds;
	private final List<GLSoundStream> streams;
	private final SoundPool pool;

	public GLSoundLibrary(Context context) {
		this.context = context;
		sounds = new HashMap<String, GLSound>();
		streams = new ArrayList<GLSoundStream>();
		pool = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, 0);
	}

	/** Loads every file directly in the asset folder; entries that do not open are left out. */
	public void addAllFromAssetDir(String dir) {
		String[] names;
		try {
			names = context.getAssets().list(dir);
		} catch (IOException e) {
			return;
		}
		for (String name : names) {
			if (name.indexOf('/') >= 0)
				continue;
			try {
				AssetFileDescriptor file = context.getAssets().openFd(dir + "/" + name);
				int id = pool.load(file, 1);
				file.close();
				int dot = name.lastIndexOf('.');
				sounds.put(dot > 0 ? name.substring(0, dot) : name, new GLSound(this, pool, id));
			} catch (IOException e) {
			}
		}
	}

	/** The named sound, or null. */
	public GLSound get(String name) {
		return sounds.get(name);
	}

	/** Called by the sounds for each stream they start. */
	public synchronized void addStream(GLSoundStream stream) {
		streams.add(stream);
	}

	/** Called by a stream when it stops. */
	public synchronized void removeStream(GLSoundStream stream) {
		streams.remove(stream);
	}

	/** Stops every stream still kept. */
	public synchronized void stopAll() {
		for (GLSoundStream stream : new ArrayList<GLSoundStream>(streams))
			stream.stop();
		streams.clear();
	}

	/** Stops everything and frees the pool; the library plays nothing after. */
	public synchronized void destroyAll() {
		stopAll();
		sounds.clear();
		pool.release();
	}
}

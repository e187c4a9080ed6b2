package android.glblocks.types;

import android.content.Context;
import android.glblocks.libraries.GLFontLibrary;
import android.glblocks.libraries.GLMaterialLibrary;
import android.glblocks.libraries.GLSoundLibrary;
import android.glblocks.sound.GLMusic;
import android.glblocks.world.objects.GLWorld;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * The libraries and music the scenes share. The activity makes one and every scene's world uses
 * it; a world starts with an empty one of its own until it is given the shared one.
 */
public class GLContextData {
	private final Context context;
	private final List<GLMaterialLibrary> matLibs;
	private final List<GLFontLibrary> fontLibs;
	private final List<GLSoundLibrary> soundLibs;
	private GLMusic music;

	public GLContextData(Context context) {
		this.context = context;
		matLibs = new ArrayList<GLMaterialLibrary>();
		fontLibs = new ArrayList<GLFontLibrary>();
		soundLibs = new ArrayList<GLSoundLibrary>();
	}

	public GLContextData(GLWorld world) {
		this(world.getContext());
	}

	public void addMatLib(GLMaterialLibrary lib) {
		matLibs.add(lib);
	}

	public void addFontLib(GLFontLibrary lib) {
		fontLibs.add(lib);
	}

	public void addSoundLib(GLSoundLibrary lib) {
		soundLibs.add(lib);
	}

	/** Libraries are numbered in the order they were added. */
	public GLMaterialLibrary getMatLib(int index) {
		return matLibs.get(index);
	}

	public GLFontLibrary getFontLib(int index) {
		return fontLibs.get(index);
	}

	public GLSoundLibrary getSoundLib(int index) {
		return soundLibs.get(index);
	}

	/** The one music player, made on first use. */
	public GLMusic getMusic() {
		if (music == null)
			music = new GLMusic(context);
		return music;
	}

	/** Uploads the material and glyph textures not uploaded yet. */
	public void buildAll(GL10 gl) {
		for (GLMaterialLibrary lib : matLibs)
			lib.build(gl);
		for (GLFontLibrary lib : fontLibs)
			lib.build(gl);
	}

	/** Frees the sound pools and the music player. */
	public void destroyAll() {
		for (GLSoundLibrary lib : soundLibs)
			lib.destroyAll();
		if (music != null)
			music.destroy();
		music = null;
	}
}

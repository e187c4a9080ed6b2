package android.glblocks.libraries;

import android.content.Context;
import android.content.res.AssetManager;
import android.glblocks.materials.GLMaterial;
import android.glblocks.materials.GLTexture;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

/**
 * Materials by name, made from asset images: one texture per image, named by the file name
 * without its extension. Each get gives a new material on the shared texture, so an object may
 * tint it or change its blend mode without changing the others.
 */
public class GLMaterialLibrary {
	private final Context context;
	private final HashMap<String, GLTexture> textures;

	public GLMaterialLibrary(Context context) {
		this.context = context;
		textures = new HashMap<String, GLTexture>();
	}

	/**
	 * Adds every image file directly in the asset folder. Entries of sub-folders (names with a
	 * '/'), folders (they do not open) and files that are not images are left out.
	 */
	public void addAllFromAssetDir(String dir) {
		AssetManager assets = context.getAssets();
		String[] names;
		try {
			names = assets.list(dir);
		} catch (IOException e) {
			return;
		}
		for (String name : names) {
			if (name.indexOf('/') >= 0)
				continue;
			Bitmap image = null;
			try {
				InputStream in = assets.open(dir + "/" + name);
				try {
					image = BitmapFactory.decodeStream(in);
				} finally {
					in.close();
				}
			} catch (IOException e) {
				continue;
			}
			if (image == null)
				continue;
			GLTexture texture = new GLTexture();
			texture.setFromImage(image);
			int dot = name.lastIndexOf('.');
			textures.put(dot > 0 ? name.substring(0, dot) : name, texture);
		}
	}

	/** A new material with the named texture, or null when there is none of that name. */
	public GLMaterial get(String name) {
		GLTexture texture = textures.get(name);
		if (texture == null)
			return null;
		GLMaterial material = new GLMaterial();
		material.setTexture(texture);
		return material;
	}

	/** Uploads the textures not uploaded yet. */
	public void build(GL10 gl) {
		for (GLTexture texture : textures.values())
			texture.build(gl);
	}
}

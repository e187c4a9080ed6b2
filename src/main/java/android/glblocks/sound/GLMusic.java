package android.glblocks.sound;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

/**
 * Wraps one MediaPlayer. playing turns true as soon as play() is called, while loaded turns true
 * only after preparation finishes.
 */
public class GLMusic {
    private Context context;
    private MediaPlayer player;
    private boolean playing;
    private boolean loaded;
    private boolean looped;
    private String asset;

    private float volume;

    public GLMusic(Context context)
    {
        this.context = context;
        player = new MediaPlayer();
        playing = false;
        looped = false;
        loaded = false;
        volume = 1.0f;
    }

    /**
     * Does nothing while playing. Any failure opening or attaching the asset is logged, and the
     * player is left without a new source. The name is kept for restart().
     */
    public void loadFromAsset(String assetName)
    {
        if (!playing)
        {
            asset = assetName;
            try
            {
                AssetFileDescriptor file = context.getAssets().openFd(assetName);
                player.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                file.close();
            }catch (Exception e)
            {
                Log.e("ERROR", "ERROR", e);
            }
        }
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
        player.setVolume(volume,volume);
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isLooped() {
        return looped;
    }

    /**
     * Looping can only be changed while not playing.
     */
    public void setLooped(boolean looped) {
        if (!this.playing)
        {
            this.looped = looped;
            player.setLooping(looped);
        }
    }

    /**
     * stop() clears the source, so the last asset is loaded again with its looping before play().
     */
    public void restart()
    {
        stop();
        loadFromAsset(asset);
        setLooped(looped);
        play();
    }

    /**
     * Acts as a toggle: a second call resumes. Has no effect until preparation has finished and
     * set loaded.
     */
    public void pause()
    {
        if (loaded) {
            if (playing) {
                player.pause();
                playing = false;
            } else {
                player.start();
                playing = true;
            }
        }
    }

    /**
     * Preparation is asynchronous and playback starts in the listener, but playing is set right
     * away so repeated calls do nothing. A paused track resumes without being prepared again.
     */
    public void play()
    {     
        if (loaded && !playing)
        {
            player.start();
            playing = true;
        }
        if (!playing)
        {
            player.prepareAsync();
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    player.start();
                    loaded = true;
                }
            });
            playing = true;
        }
    }

    /**
     * reset() clears the data source, so an asset must be loaded again before the next play().
     */
    public void stop()
    {
        if (playing)
        {
            player.stop();
            player.reset();
            playing = false;
            loaded = false;
        }
    }
    
    public void destroy()
    {
        if (playing)
        {
            player.stop();
        }
        player.release();
    }
}

package android.glblocks.sound;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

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
     * Does nothing while playing. Any failure opening or attaching the asset is discarded, so the
     * player is left without a new source.
     */
    public void loadFromAsset(String assetName)
    {
        if (!playing)
        {
            try
            {
                AssetFileDescriptor file = context.getAssets().openFd(assetName);
                player.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
            }catch (Exception e)
            {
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

    public void restart()
    {
        stop();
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
     * away so repeated calls do nothing.
     */
    public void play()
    {     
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

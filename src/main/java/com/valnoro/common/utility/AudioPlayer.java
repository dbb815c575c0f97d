/*
 * Plays short sounds in two ways: a MediaPlayer per tone on an instance, and a SoundPool held by a
 * private shared instance for raw resources. Each playTone replaces the player field. The
 * completion listener releases the finished player and clears the field only if the field still
 * points to that player, so a newer player stays reachable for forceStop. singleStreamPlay loads
 * the sample asynchronously and plays it from the load callback, keeping one loaded sample at a
 * time.
 */
package com.valnoro.common.utility;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.RawRes;

import com.valnoro.common.crypto.ApplicationContext;

public class AudioPlayer {

    private static AudioPlayer sharedInstance = new AudioPlayer();

    private MediaPlayer player;

    private SoundPool soundPlayer;


    /**
     * Id from the most recent load request; it stays 0 until the first singleStreamPlay.
     */
    private int currSoundID;

    /* method for playing sounds */
    public void playTone(Context context,int audioRsc){
        // MediaPlayer.create returns null if the sound cannot be prepared, and playOperation then
        // does nothing. A previous player is not stopped here; it plays on and releases itself on
        // completion.
        player = MediaPlayer.create(context, audioRsc);
        playOperation();

    }

    public void playTone(Context context,Uri audioRsc){
        player = MediaPlayer.create(context, audioRsc);
        playOperation();

    }


    public static void singleStreamPlay(@NonNull ApplicationContext appContext, @RawRes int rawRes){
        sharedInstance.requestSSPlay(appContext,rawRes);
    }

    private void requestSSPlay(@NonNull ApplicationContext appContext, @RawRes int rawRes){
        if(soundPlayer==null){
            // With one stream at most, a new play cuts off the sound already playing.
            soundPlayer=new SoundPool(1,AudioManager.STREAM_MUSIC,0);
            soundPlayer.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    // Plays currSoundID rather than sampleId, so a late callback for an older
                    // sample still starts the latest request. It plays at full volume on both
                    // channels, priority 1, with no loop and normal rate.
                    soundPlayer.play(currSoundID,1,1,1,0,1);
                }
            });
        }
        // Every call loads the resource again; the previous sample is unloaded first, so the pool
        // holds one.
        if(currSoundID!=0) soundPlayer.unload(currSoundID);
        currSoundID=soundPlayer.load(appContext.getContext(), rawRes,1);
    }


    public void forceStop(){ //Potential Bug when called within MediaPlayer's OnCompletionCallBack()
        if(player!=null){
            player.reset();
            player.release();
            player=null;
        }
    }

    private void playOperation(){
        if(player==null) return;
        Log.i("Playing Tone ===>>>");
        player.start();
        // The listener is set after start(); non-looping playback is what lets onCompletion fire
        // and free the player.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                mediaPlayer.reset();
                mediaPlayer.release();
                if(player==mediaPlayer) player=null;
                Log.i("Playing tone Comepleted ==>>> ");
            }
        });
        player.setLooping(false);
    }

}

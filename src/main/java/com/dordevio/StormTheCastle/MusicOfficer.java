/*
 * Plays named music tracks and sound effects through a lazily created singleton. initialize must
 * run first: it sets the asset folder and the engine's managers, then loads every clip into
 * _audios under a short name, paired with the volume that music fades up to. playMusic fades the
 * requested track in and fades the other active tracks out, using an AudioModifier on an empty
 * entity attached to the given scene. StopMusicListener pauses and rewinds a track once its
 * fade-out ends. The play paths check the mute flag kept in Context.
 */
package com.dordevio.StormTheCastle;

import com.dordevio.StormTheCastle.AndEngineExtension.Modifiers.AudioModifier;

import java.io.IOException;
import java.util.HashMap;

import org.andengine.audio.BaseAudioEntity;
import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.audio.sound.SoundManager;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.modifier.IModifier;

public class MusicOfficer {
    /**
     * Created on the first instance() call, using double-checked locking on _lock.
     */
    private static MusicOfficer _instance;
    private static Object _lock = new Object();
    
    private MusicManager _musicManager;
    private SoundManager _soundManager;
    /**
     * Music currently treated as active, by name: playMusic adds entries, while pauseMusic and a
     * finished fade-out remove them.
     */
    private HashMap<String, Music> _currentMusics = new HashMap<String, Music>();
    private HashMap<String, Tuple<BaseAudioEntity, Float>> _audios = new HashMap<String, Tuple<BaseAudioEntity, Float>>();
    
    
    public static MusicOfficer instance() {
        if (_instance == null) {
            synchronized (_lock) {
                if (_instance == null) {
                    _instance = new MusicOfficer();
                }
            }
        }
        
        return _instance;
    }
    
    public void initialize(BaseGameActivity gameActivity) {
        MusicFactory.setAssetBasePath("mfx/");
        SoundFactory.setAssetBasePath("mfx/");
        
        _musicManager = gameActivity.getMusicManager();
        _soundManager = gameActivity.getSoundManager();
        
        initMusic(gameActivity);
    };
    
    private MusicOfficer() {
        
    }
    
    
    /**
     * Skipped while muted, which is why mute() pauses before it sets the flag and unMute clears
     * the flag before resuming.
     */
    public void pauseAll() {
        if(!Context.isMute()) {
            for(Music music : _currentMusics.values()) {
                if (!music.isReleased()) {
                    music.pause();
                }
            }
        }
    }
    
    public void resumeAll() {
        if(!Context.isMute()) {
            for(Music music : _currentMusics.values()) {
                if (!music.isReleased()) {
                    music.play();
                }
            }
        }
    }
    
    public boolean isMute() {
        return Context.isMute();
    }
    
    public void mute() {
        pauseAll();
        Context.updateIsMute(true);
    }
    public void unMute() {
        Context.updateIsMute(false);
        resumeAll();
    }
    
    
    public void playSound(String soundName) {
        playSound(soundName, false);
    }
    
    public void playSound(String soundName, boolean loop) {
        // soundName must be a name registered in initMusic, because the looked-up entry is
        // dereferenced at once.
        Sound sound = (Sound)_audios.get(soundName).x;
        if (!Context.isMute() && !sound.isReleased()) {
            sound.setLooping(loop);
            sound.play();
        }
    }
    
    public void pauseSound(String soundName) {
        Sound sound = (Sound)_audios.get(soundName).x;
        
        if (!Context.isMute() && !sound.isReleased()) {
            sound.pause();
        }
    }
    
    public void playMusic(String musicName, Scene scene) {
        Music music = (Music)_audios.get(musicName).x;
        if(!Context.isMute()) {
            // The other active tracks fade out, while the requested track stays in the map;
            // entries leave only when their fade-out finishes.
            for (String playingMusic : _currentMusics.keySet()) {
                if(!playingMusic.equals(musicName)) {
                    stopMusic(playingMusic, scene);
                }
            }
            
            // A stopped track restarts at zero volume and fades up to its target. A track still
            // playing below its target, for example partway through a fade-out, fades up from its
            // current volume.
            if(!music.isPlaying() && !music.isReleased()) {
                music.setVolume(0.0f);
                attachMusicModifier(musicName, music, scene, 0.0f, _audios.get(musicName).y, null);
                music.play();
            } else if (music.isPlaying() && !music.isReleased() && (music.getVolume() < _audios.get(musicName).y)) {
                attachMusicModifier(musicName, music, scene, music.getVolume(), _audios.get(musicName).y, null);
            }
        }
        // Recorded as active even while muted, so resumeAll can start it after unMute.
        _currentMusics.put(musicName, music);
    }
    
    public void pauseMusic(String musicName) {
        // Removed first, so that pauseAll and resumeAll ignore this track from now on.
        _currentMusics.remove(musicName);
        Music music = (Music)_audios.get(musicName).x;
        if(music.isPlaying() && !music.isReleased()) {
            music.pause();
        }
    }
    
    public void stopMusic(String musicName, Scene scene) {
        Music music = (Music)_audios.get(musicName).x;
        if(!music.isReleased()) {
            // Fades from the current volume to zero; the listener does the pause and the rewind
            // when the fade ends.
            attachMusicModifier(musicName, music, scene, music.getVolume(), 0.0f, new StopMusicListener());
        }
    }
    
    private class StopMusicListener implements IEntityModifier.IEntityModifierListener {
        public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
            // The entity's user data carries the track name set in attachMusicModifier.
            String musicName = pItem.getUserData().toString();
            if(_currentMusics != null) {
                Music music = (_currentMusics.get(musicName));
                // Looks the track up in _currentMusics, so a track already removed by pauseMusic
                // is left alone here.
                if(music != null && !music.isReleased()) {
                    music.pause();
                    music.seekTo(0);
                }
                
                _currentMusics.remove(musicName);
            }
        }
        
        public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
        }
    }
    
    private void attachMusicModifier(String musicName, Music music, Scene scene, float fromValue, float toValue, IEntityModifier.IEntityModifierListener listener) {
        // Each fade gets its own entity on the scene, and the scene's updates drive the modifier.
        IEntity dummy = new Entity();
        dummy.setUserData(musicName);
        
        IEntityModifier audioModifier = new AudioModifier(1.5f, fromValue, toValue, music, listener);
        dummy.registerEntityModifier(audioModifier);
        
        scene.attachChild(dummy);
    }
    
    private void initMusic(BaseGameActivity gameActivity) {
        addAudio(gameActivity, "menus", "Beautiful_Journey.ogg", true);
        addAudio(gameActivity, "game", "Heroes.ogg", true); 
        // The game track plays quieter: both its current volume and its fade-in target are 0.45.
        _audios.get("game").x.setVolume(0.45f); 
        _audios.get("game").y = 0.45f; 
        
        addAudio(gameActivity, "hoo", "Hoo.ogg", false); 
        addAudio(gameActivity, "arrow", "Arrow.ogg", false); 
        addAudio(gameActivity, "explosion", "Explosion.ogg", false);
        addAudio(gameActivity, "fire", "Fire.ogg", false);
        addAudio(gameActivity, "hurricane", "Hurricane.ogg", false);
        addAudio(gameActivity, "wave", "Wave.ogg", false);
        addAudio(gameActivity, "hill", "Hill.ogg", false);
        addAudio(gameActivity, "catapult", "Catapult.ogg", false);
        addAudio(gameActivity, "pageFlip", "Page_Flip.ogg", false);
        addAudio(gameActivity, "click", "Click.ogg", false);
        addAudio(gameActivity, "coins", "Coins.ogg", false);
        addAudio(gameActivity, "upgrade", "Upgrade.ogg", false);
        addAudio(gameActivity, "scroll", "Scroll.ogg", false);
    }
    
    /**
     * An IOException is swallowed, and the name is then stored with a null audio and a target
     * volume of 1.0.
     */
    private void addAudio(BaseGameActivity gameActivity, String audioName, String audioFile, boolean isMusic) {
        BaseAudioEntity audio = null;
        try {
            if (isMusic) {
                audio = MusicFactory.createMusicFromAsset(_musicManager, gameActivity, audioFile);
            } else {
                audio = SoundFactory.createSoundFromAsset(_soundManager, gameActivity, audioFile);
            }
        } catch (IOException e) {

        }
        _audios.put(audioName, new Tuple<BaseAudioEntity, Float>(audio, 1.0f));
    }
}

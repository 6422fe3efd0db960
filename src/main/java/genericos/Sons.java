/*
 * Plays the game's audio: short effects preloaded into a SoundPool, and one looping background
 * track in a MediaPlayer. The constructor loads every effect and sets the volume from the music
 * stream. The named effect methods all route through rodasom, which plays only while sound is on
 * and no cooldown is running. loopFUNDO switches the background by resource name through parasom,
 * setsom mutes or resumes it, and terminar releases both players.
 */
package genericos;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.Log;

import lemn.playstore.florestaverdejgoff1.R;

public class Sons {
	/**
	 * These are raw resource ids until the constructor replaces each with the sound id that
	 * SoundPool.load returns, and only those ids work with sounds.play. abreportao loads the same
	 * resource as abreporta under a second id.
	 */
	int abrebau=R.drawable.abrebau,abreporta=R.drawable.abreporta,abreportao=R.drawable.abreporta,clica=R.drawable.clique,
			viraalga=R.drawable.somalga,mordida=R.drawable.mordida;
	Context cotp=null;
	MediaPlayer mediaPlayer = null;
	public boolean sesom = true;
	int sonfundo=R.drawable.fase0,gameover=R.drawable.gameover,arrastar=R.drawable.arrastar,novoitem=R.drawable.novoitem,novomonstro=R.drawable.novomonstro;
	int ai=R.drawable.ai;
	SoundPool sounds=null;
	 public String oldfundo="";
	 float volume = 1.1F;
	 boolean usar=false;
	  
	  public Sons(Context lsm) {
		 	cotp=lsm;
		 	sounds = new SoundPool(18, AudioManager.STREAM_MUSIC, 0);
		 	// The player is created looping on the default track but is not started; loopFUNDO or
		 	// setsom starts it.
		 	mediaPlayer = MediaPlayer.create(lsm, R.drawable.fase0);
		 	mediaPlayer.setLooping(true);
		 	abrebau=sounds.load(lsm, abrebau, 1);
		 	abreporta=sounds.load(lsm, abreporta, 1);
		 	abreportao=sounds.load(lsm, abreportao, 1);
		 	clica=sounds.load(lsm,clica, 1);
		 	viraalga=sounds.load(lsm, viraalga, 1);
		 	mordida=sounds.load(lsm, mordida, 1);
		 	arrastar=sounds.load(lsm, arrastar, 1);
		 	novomonstro=sounds.load(lsm, novomonstro, 1);
		 	novoitem=sounds.load(lsm, novoitem, 1);
		 	gameover=sounds.load(lsm, gameover, 1);
		 	ai=sounds.load(lsm, ai, 1);
		 	cotp=lsm;
		 	AudioManager audioManager = (AudioManager) cotp.getSystemService(Context.AUDIO_SERVICE);
		 	float actualVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		 	float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		 	// Current over maximum music volume, e.g. 7 of 15 gives about 0.47, used for both
		 	// channels of every effect.
		 	volume= actualVolume / maxVolume;
		
		}
	  public void gameover() {
		  
		  	rodasom(gameover);
	}
	public void tocaTrovao() {
	}
	public void novoitem() {
		rodasom(novoitem);
	}
	public void novomonstro() {
		rodasom(novomonstro);
	}

	public void arrastar() {
		rodasom(arrastar);
	}
	public void abrebau() {
		rodasom(abrebau);
	}	
	public void abreporta() {
		rodasom(abreporta);
	}
	public void abreportao() {
		rodasom(abreportao);
	}
	public void clica() {
		rodasom(clica);
	}
	public void viraArvore() {
		rodasom(viraalga);
	}

	public void novaVida() {
		rodasom(mordida);
	}
	public void ai() {
		rodasom(ai);
	}

	/**
	 * Rebuilds and starts the player only when the name changes or playback has stopped, so
	 * calling it every frame with the same name leaves the track running. The name must match a
	 * field of R.drawable.
	 */
	public void loopFUNDO(String s) {
		if(!oldfundo.contentEquals(s)
				||!mediaPlayer.isPlaying()){
			
					oldfundo=s;
					sonfundo=Basicos.getId(s, R.drawable.class);
					parasom();
					if(this.mediaPlayer!=null){
						this.mediaPlayer.start();
					}
		}
	}
	
	/**
	 * A MediaPlayer is bound to one resource when created, so switching track means releasing the
	 * old player and creating a new one on sonfundo; it comes back looping but stopped.
	 */
	public void parasom() {
		if(this.mediaPlayer!=null){
			this.mediaPlayer.release();
		}
		
		mediaPlayer=null;
		this.mediaPlayer = MediaPlayer.create(this.cotp, sonfundo);
		this.mediaPlayer.setLooping(true);
			
	}
	/**
	 * With b false the track is rebuilt stopped, which silences it; with b true the current player
	 * starts only if i is also true. sesom also gates every effect in rodasom.
	 */
	public void setsom(boolean b,boolean i) {
		if(!b){
			if(this.mediaPlayer!=null){
				this.mediaPlayer.release();
			}
			
			mediaPlayer=null;
			this.mediaPlayer = MediaPlayer.create(this.cotp, sonfundo);
			this.mediaPlayer.setLooping(true);
		}else{
			
			if(i){
				this.mediaPlayer.start();
			}
		}
		sesom=b;
	}
	/**
	 * While usar is set, calls are dropped, not queued. Only a sound played with sound on sets it,
	 * and a cooldown thread clears it after 800 ms.
	 */
	public void rodasom(int at) {
		if(!usar){
			if(sesom){
				usar = true;
				if(sounds!=null){
					// After the sound id come left and right volume, priority 1, no loop and
					// normal rate.
					sounds.play(at, volume, volume, 1, 0, 1);
					Log.d("Rodou SOM","Rodou SOM");
				}
					 new SoundCooldownThread().start();
			
			}
	  	}  
	}
	/**
	 * After this, sounds is null, so rodasom skips playing but still starts a cooldown thread.
	 */
	public void terminar() {
		setsom(false,false);
		if(sounds!=null)
			sounds.release();
		sounds=null;
		if(mediaPlayer!=null)
			mediaPlayer.release();
		
		mediaPlayer = null;
	}
	
	public void tempo(long i) {
		try {
			Thread.sleep(i);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	// Blocks new sounds for a short time after one is played
	class SoundCooldownThread extends Thread{
	  	@Override
	  	public void run() {
	  		usar = true;
	  		tempo(800);
	  		usar = false;
	  	}
	 }
	
}

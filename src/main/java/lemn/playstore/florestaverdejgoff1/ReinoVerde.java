/*
 * Runs the game's activity. onCreate sets up seven BancoT helpers, five banner ad unit ids from
 * resources, an interstitial ad, sound and a full-screen window, then shows the language menu
 * through iniciaIdioma. Choosing a language sets idioma, builds a fresh Game and calls montafases,
 * whose map screen starts the phase read by getFs or clears saved progress. The remaining public
 * methods wrap BancoT calls that record and query the last phase, phase items, carried items and
 * monster names. Leaving goes through sair, which shows a loaded interstitial and ends the process
 * when it closes.
 */
package lemn.playstore.florestaverdejgoff1;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Point;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import bd.BancoT;
import bd.Linhas;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import game.Game;

import genericos.Sons;

@SuppressLint("NewApi")
public class ReinoVerde extends Activity {

    /**
     * Each helper is built from this activity in onCreate, and methods keep to their own: b for
     * the last phase and the reset, b1 for monsters, b3 and b2 for carried items, b5 and b6 for
     * phase items.
     */
    public BancoT b;
    public BancoT b1;
    public BancoT b2;
    public BancoT b3;
    public BancoT b4;
    public BancoT b5;
    public BancoT b6;

    /**
     * Created by iniciaIntertical and loaded by requestNewInterstitial, in that order, because the
     * ad unit id must be set before loadAd.
     */
    public InterstitialAd mInterstitialAd;
    public int nfaseg=-1;
    public SQLiteDatabase bancod=null;
    public boolean clicou=false;
    public Game game=null;
    public Sons sons=null;
    /**
     * Five banner unit ids, handed out in turn by addPropaganda using contB.
     */
    String baners[]=new String[5];
    /**
     * Index into baners, kept in the range 0 to 4.
     */
    int contB=0;
    /**
     * Reset to 0 by sair when an interstitial is shown.
     */
    public int contaP=0;
    public int iniP=0;
    /**
     * 0 picks the mapafases layout in montafases; any other value picks mapafasesenglish.
     */
    public int idioma=0;
    /**
     * Same object as this, set in onCreate; Mensagem relies on it, so it cannot be used before
     * onCreate runs.
     */
    ReinoVerde rev=null;
    /**
     * Real screen size in pixels, left at 0 if measuring throws.
     */
    public int width=0,height=0;
    
    @SuppressLint("NewApi")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rev=this;
        b=new BancoT(this);
        b1=new BancoT(this);
        b2=new BancoT(this);
        b3=new BancoT(this);
        b4=new BancoT(this);
        b5=new BancoT(this);
        b6=new BancoT(this);
        baners[0]=getString(R.string.banner1);
        baners[1]=getString(R.string.banner2);
        baners[2]=getString(R.string.banner3);
        baners[3]=getString(R.string.banner4);
        baners[4]=getString(R.string.banner5);

        // Ads are initialized before the interstitial is created and requested.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        iniciaIntertical();
        requestNewInterstitial();

        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // Must come before sons.clica below, which would otherwise hit a null sons.
        iniciaSOM();
        try {
	    	// The same flags are applied again in abaixa and onKeyDown; platforms without this
	    	// call throw NoSuchMethodError, which is ignored.
	    	getWindow().getDecorView().setSystemUiVisibility(3846);
	    }catch (NoSuchMethodError nsm){}
		getWindow().addFlags(		WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Sets the content view, so the language menu is the first screen.
        iniciaIdioma();

        // getRealSize exists from API 17; older platforms take the display metrics. Should the
        // call still fail, the error is caught and width and height keep their initial 0.
        if(Build.VERSION.SDK_INT >= 17) {
            Point size = new Point();
            try {
                this.getWindowManager().getDefaultDisplay().getRealSize(size);
                width = size.x;
                height = size.y;
            } catch (java.lang.NoSuchMethodError ignored) {
                Log.i("error", "it can't work");
            }
        } else {
            DisplayMetrics metrics = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            width = metrics.widthPixels;
            height = metrics.heightPixels;
        }
        sons.clica();

        b.slWL(b.ls(BancoT.itensFase_nome.Dado("simplesporta")),BancoT.itensFase_nome);
    }

    public void iniciaIdioma(){
        setContentView(R.layout.opcoes);
        ((Button) findViewById(R.id.maisjogos)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=ExampleStudio"));
                startActivity(browserIntent);
            }
        });


        ((Button) findViewById(R.id.portuguesent)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // idioma must be set before montafases, whose layout choice reads it later on the
                // UI thread.
                idioma = 0;
                // Each press discards the old Game and builds a new one bound to this activity.
                game = null;
				game = new Game(ReinoVerde.this);
				montafases(false);
                // Runs before the map layout appears, because montafases posts its layout work to
                // run after this click handler returns.
                game.montaGame(ReinoVerde.this);
			}
		});
		
		((Button) findViewById(R.id.english)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                idioma = 1;
                game = null;
				game = new Game(ReinoVerde.this);
				montafases(false);
                game.montaGame(ReinoVerde.this);
			}
		});
        // Half-transparent exit button pinned to the top right; it leads to sair.
        FloatingActionButton fabButton3 = new FloatingActionButton.Builder(this)
                .withDrawable(getResources().getDrawable(R.drawable.sair))
                .withButtonColor(Color.WHITE)
                .withGravity(Gravity.TOP | Gravity.RIGHT)
                .withMargins(0, 0, 16, 16)
                .create();
        fabButton3.setAlpha(0.5f);
        fabButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sair();
            }
        });
	}
	
	public void iniciaIntertical(){
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.inter1));
    }

    /**
     * A failed request is swallowed, leaving the ad unloaded, so sair then exits at once without
     * an ad.
     */
    private void requestNewInterstitial() {
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        } catch (Exception ignored) {

        }

    }

    /**
     * Inserts a banner at position 0 of vp, or of the view found by id when vp is null, then moves
     * to the next unit id. With contB at 4, 4 + 1 < 5 is false, so it wraps to 0.
     */
    public void addPropaganda(int id, LinearLayout vp) {
        try {
            LinearLayout v;
            if (vp == null) {
                v = (LinearLayout) findViewById(id);

            }else{
                v=vp;
            }
            AdView ad = new AdView(this);
            ad.setAdUnitId(baners[contB]);
            ad.setAdSize(AdSize.BANNER);

            v.addView(ad, 0);
            AdRequest adRequest = new AdRequest.Builder().build();
            ad.loadAd(adRequest);
            if (contB + 1 < 5)
                contB++;
            else
                contB = 0;
        }catch(Exception ignored){

        }
	}
	@SuppressLint("NewApi")
	public void abaixa(){
		try{
	        getWindow().getDecorView().setSystemUiVisibility(3846);
	    }catch (NoSuchMethodError nsm){}
	}
	
	public void sair()
	{
        // The listener goes on before show so that closing the ad finishes the activity and ends
        // the process; it is replaced on every call.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            @SuppressLint("NewApi")
            public void onAdClosed() {
                finish();
                System.exit(0);
            }
        });
        try {
            if (mInterstitialAd.isLoaded()) {
                contaP = 0;
                mInterstitialAd.show();
                System.gc();
            } else {
                // With no ad loaded the process ends immediately; an exception in either branch is
                // swallowed and the app keeps running.
                System.exit(0);
            }
        }catch (Exception ignored)
        {

        }

	}
	
	@SuppressWarnings("deprecation")
    public void montafases(boolean prop)
	{

        // doInBackground returns at once, so this task only serves to run onPostExecute on the UI
        // thread after the current callback.
        new AsyncTask<String, Void, String>() {

            @Override
            protected void onPreExecute() {
                //açoes a serem executadas na thread principal antes de iniciar a thread
            }

            @Override
            protected String doInBackground(String... params) {
                return null;
            }

            @Override
            protected void onPostExecute(String string) {
                //ação executada na thread principal apos finalizar a thread se o caso




                if (idioma == 0)
                    setContentView(R.layout.mapafases);
                else
                    setContentView(R.layout.mapafasesenglish);
                FloatingActionButton fabButton3 = new FloatingActionButton.Builder(ReinoVerde.this)
                        .withDrawable(getResources().getDrawable(R.drawable.sair))
                        .withButtonColor(Color.WHITE)
                        .withGravity(Gravity.TOP | Gravity.RIGHT)
                        .withMargins(0, 0, 16, 16)
                        .create();

                fabButton3.setAlpha(0.5f);
                fabButton3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sair();
                    }
                });
                // Needs the layout just set, since the banner container is looked up by id.
                addPropaganda(R.id.propagand, null);


                ((TextView) findViewById(R.id.iniciarjogo)).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        sons.clica();
                        game.desenha = true;
                        // A stored phase of 0 is started as phase 1.
                        int g = getFs();
                        if (g == 0)
                            g = 1;

                        game.MontaFase(g);
                        // The game view replaces the map layout as the whole screen.
                        setContentView(game);
                    }
                });

                ((TextView) findViewById(R.id.reincia)).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The toast text is Portuguese whatever idioma holds.
                        b.LimpaBanco();
                        Toast.makeText(ReinoVerde.this, "Fases Apagadas! Jogo Reiniciado!", Toast.LENGTH_LONG).show();
                    }
                });



            }
        }.execute();
	}
	
    /**
     * Posts to the UI thread through rev, so it can be called from other threads; the OK button
     * only dismisses the dialog.
     */
    public void Mensagem(final String titulo, final String texto) {
        rev.runOnUiThread(new Runnable() {

            @Override
            public void run() {

                AlertDialog.Builder mensagem = new AlertDialog.Builder(rev);
                mensagem.setTitle(titulo);
                mensagem.setMessage(texto);

                mensagem.setNeutralButton("OK", null);
                mensagem.show();
            }
        });
    }

    @Override
    public void onDestroy() 
    {
        super.onDestroy();
        // Game and sound are stopped before the process is ended outright. There is no game
        // before a language is picked.
        if (game != null)
            game.paraTudo();
        // sons is always set by onCreate, so it is stopped here before the process exits.
        sons.terminar(); 
        System.exit(0);
	
    }
    @SuppressLint("NewApi")
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Any key press sets clicou and hides the bars again; returning false leaves the key
    	// unconsumed.
    	clicou=true;
        try {
	    	getWindow().getDecorView().setSystemUiVisibility(3846);
	    }catch (NoSuchMethodError nsm){}
    	return false;
    }
	/**
	 * A second call stops the old Sons before replacing it, so only the newest instance remains
	 * active.
	 */
	public void iniciaSOM(){
		if(sons==null)
			sons=new Sons(this);
		else
		{
			sons.terminar();
			sons=null;
			sons=new Sons(this);
		}
	}
	/**
	 * True when the b6 query on this phase and name yields at least one row.
	 */
	public boolean getliberado(int fase,String nome) {
		return (b6.slWU(BancoT.itensFase_fase.Dado(""+fase),BancoT.itensFase_nome.Dado(nome)).numlinha()>0);
	}
	/**
	 * Names with "hst" pass only if they also hold "bau", and names with "bau" pass only if they
	 * hold "chave". "arvore" and "bau_chave" are stored, but "hst" and "hst_bau" are not.
	 */
	public void setFI(int fase,String nome) {
		if((!nome.contains("hst"))||(nome.contains("bau")))
			if(!nome.contains("bau")||(nome.contains("chave")))
			{
                // dW runs with the same values just before insert.
                b5.dW(BancoT.itensFase_fase.Dado(""+fase),BancoT.itensFase_nome.Dado(nome));
			b5.insert(BancoT.itensFase_fase.Dado(""+fase),BancoT.itensFase_nome.Dado(nome));
			}
	}
	public void setFs(int fase) {
        b.d(BancoT.ultifase_ulti);
        // The phase is stored as text; getFs reads it back as a number.
        b.insert(BancoT.ultifase_ulti.Dado(""+fase));
	}

	public int getFs() {
		return (int) b.sl(BancoT.ultifase_ulti).getD(0);
	}
	public void setItem(String nome) {
		b3.dW(BancoT.mitens_item.Dado(nome));
		b3.insert(BancoT.mitens_item.Dado(nome));
	}
	public void retItem(String nome) {
		b3.dWL(BancoT.mitens_item.Dado(nome));
	}
	
	/**
	 * Each stored entry is split on game.div1 into name, x and y, and x and y are parsed as
	 * floats. An entry with fewer than three parts or non-numeric coordinates throws.
	 */
	public void setItems() {
		// Panel items and scene potions are cleared first, so the stored list is rebuilt rather
		// than added twice.
		game.paineli.removeItemsC();
		game.cenario.removePocoes();
		Linhas l=b2.sl(BancoT.mitens_item);
	 while(l.next())
	 {
		 game.cenario.novoItem(l.getS(0).split(game.div1)[0],Float.parseFloat(l.getS(0).split(game.div1)[1]), Float.parseFloat(l.getS(0).split(game.div1)[2]));
   	 }
	}
	public void adMonst(String nome) {
		b1.dW(BancoT.dmont_nome.Dado(nome));
		b1.insert(BancoT.dmont_nome.Dado(nome));
	}

	/**
	 * True when the b1 query for this name yields any row.
	 */
	public boolean exMonst(String nome) {
		return (b1.slWU(BancoT.dmont_nome.Dado(nome)).numlinha()>0);
	}


}

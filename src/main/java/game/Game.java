/*
 * Runs the game on a SurfaceView. montaGame reads raw text resources listing scenery, power and
 * monster names plus level layouts, scales world sizes from an 800 by 600 base to the surface, and
 * builds the scenery, monster, hero, power, control, panel and message objects. MontaFase then
 * parses one level into those objects and, on its first run, starts a draw thread that feeds the
 * held touch to the controls and repaints, and a watcher thread that runs GameOver when hero life
 * drops below zero. montaGame must run before MontaFase, which uses the objects and level list it
 * creates. Flags such as desenha, paracontrole and continua are shared by the UI thread, these
 * threads and the scripted tutorial and story threads.
 */
package game;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import cenario.Cenario;

import pelriro.PelriRo;

import controles.Controles;

import genericos.Basicos;
import genericos.Graphics;
import genericos.Rectangle;
import genericos.RectangleM;

import heroi.Heroi;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import lemn.playstore.florestaverdejgoff1.R;
import lemn.playstore.florestaverdejgoff1.ReinoVerde;

import mensagens.Mensagens;

import painel.PainelI;

import poder.Poder;

@SuppressLint("NewApi")
public class Game extends SurfaceView {

	public  boolean veneno	= false;
	public boolean sinalizador = false,pisca = false;
	public boolean modoFantasma = false;
	public long time = 0;
	/**
	 * Surface height in pixels: 300, or the screen height if fixing the buffer size fails. Every
	 * level y is scaled by alt / basey.
	 */
	public int alt = 400;

	public Cenario cenario = null;

	public PelriRo pelriro = null; 
	/**
	 * Level definitions from the fases resource, split by div2, one entry per level index; each
	 * entry is a ';'-separated list of "name x y ..." lines that MontaFase parses.
	 */
	public String[] cng = null;
	/**
	 * Index of the current level, -1 until MontaFase first runs; reload rebuilds this index.
	 */
	public int contfs = -1;
	public boolean continua = true;
	public Controles controles = null; 
	/**
	 * True from ACTION_DOWN until ACTION_UP; the draw thread passes the stored touch to the
	 * controls only while it is set.
	 */
	public boolean ctr = false;
	/**
	 * Neither separator contains regex metacharacters, so split matches them literally.
	 */
	public String div1=";div1;", div2=";div2;";
	/*
	 * Estes funcionam para dividir as diferentes Strings em um Unico ARQUIVO TXT 
	 */
	public MotionEvent evt = null;
	public boolean fdown = false;
	Bitmap fundoim = null;
	public Heroi heroi = null;
	/**
	 * Scenery entries containing "item", collected by separaItens after ageitaItens has numbered
	 * them, and searched by substring in getItemString.
	 */
	ArrayList<String> itens = new ArrayList<String>();
	public boolean keis = false;
	public int larg = 400;

	int lf = 31;
	int lf2 = 12;
	public Mensagens mensagens = null;

	public PainelI paineli = null;
	public Paint paint = null;
	public Paint paint2 = null;
	/**
	 * While true, the draw thread ignores touches; it is set during map clearing, game over and
	 * the tutorial.
	 */
	public boolean paracontrole = false;
	public Poder poderes = null;
	public float px = 0, py = 0;

	public ReinoVerde rev = null;
	Rect src = null;


	/**
	 * While true, onDraw draws nothing; it is set when a level is torn down and cleared again near
	 * the end of MontaFase.
	 */
	public boolean desenha = false;
	/**
	 * These defaults are used only if the cenarios resource cannot be read; otherwise montaGame
	 * replaces this array and stpoderes with names from that resource.
	 */
	public String[] stcenario	= { "parede","pedramarrom","pedramarromz","flor","montanha","pedrav","pedrava","tijolo","vulcao","pilar","parafase","paramapa","itempocaovermelha 0","itempocaoverde 1","itempocaoamarela 2"};
	public String[] stcenariov	= { "alga","portao_cristal","portao_pedra","portao_madeira","bau","arvore","portao_verticalmarrom","usina","hst_teste"};

	String stfundo	    = "fundoplanta";
	String[] stheroi		= { "carpinteiro"};
	public String[] stmontros	= { "montro","abobora","arvorev" ,"largatoplanta","limao","sacoarroz","sacofeijao"};

	String[] stpaineli	= {"sementevida","telapoder","reload","prabaixo"};

	public String[] stpoderes = {"poderenergia","podergorma","expetopoder","linhapoder","estrelapoder","xpoder","bolapoder"};

	public float ta			= 900; // Tamanho do Mundo


	/**
	 * World width, scaled like ta. montaGame sets both to 6000 base units, so on a 500 by 300
	 * surface tl = 500 * 6000 / 800 = 3750 and ta = 300 * 6000 / 600 = 3000.
	 */
	public float tl 			= 500;


	public Graphics gd = null;
	/**
	 * Level coordinates map as x * larg / basex and y * alt / basey, so a level x of 400 on a
	 * 500-wide surface lands at 250.
	 */
	public float basex 		= 800;
	/*
	 * Basico Base Mundo Padrão 600 Altura Por 800 Larguras 
	 */
	public float basey		= 600;
	Game game = null;
	int ini = 0;
	/**
	 * ISO_8859_1 maps each byte to exactly one char, so decoding the raw resources cannot fail on
	 * any byte sequence.
	 */
	String charset = "ISO_8859_1";
	/**
	 * Re-entry guard for MontaFase: while one call is parsing a level, a second call returns after
	 * its reset steps without rebuilding.
	 */
	boolean soumavez = false;

	public boolean montoufase=false;

	atualizaIMG atm = null;
	cuidaFases cfs = null;
	public float xI= 0, yI=0;
	public boolean montou = true;;
	/**
	 * xD and yD walk the background tiles, lD and aD hold the tile size, and hX and hY remember
	 * where the hero was when the camera started following.
	 */
	float xD = 0,yD=0,lD=0,aD=0,hX=0,hY=0;
	public boolean tc = false;

	public Game(ReinoVerde rev) {
		super(rev);

		game = this;
		try {
			// Fixes the drawing buffer at 500 by 300, so all game coordinates use that size while
			// the system stretches it to the view.
			getHolder().setFixedSize(500,300);
			larg = 500;
			alt = 300;

		} catch (Exception e) {
			larg = rev.width;
			alt = rev.height;
		}
		catch (Error e) {
			larg = rev.width;
			alt = rev.height;		}
		paint2 = new Paint();
		paint2.setColor(Color.YELLOW);
		paint2.setTextSize(16);

	}

	public void montaGame(ReinoVerde rev) {
		try {
		setLayerType(LAYER_TYPE_SOFTWARE,paint);
		} catch (NoSuchMethodError e) {};

		String[] st = null,st2 = null,st3 = null;
		// If one read throws, the reads after it are skipped and their arrays stay null, so the
		// defaults above are kept for those lists.
		try {
			st = lerCen().split("\n");
			st2 = lerCenV().split("\n");
			st3 = lerMst().split("\n");
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		System.gc();
		if(st != null){
			int cont = 0;

			StringBuffer stpoderesac = new StringBuffer();
			StringBuffer stcenarioac = new StringBuffer();

			System.gc();

			// Lines containing "poder" go into both the power list and the scenery list, and all
			// others go only into scenery. The lists are joined with ';' and split again, so a ';'
			// inside a line splits it too. If no line contains "poder", stpoderes becomes a single
			// empty string.
			for (cont = 0; cont < st.length; cont++) {
				if (st[cont].contains("poder")) {
					if(stpoderesac.length() < 1){
						stpoderesac.delete(0, stpoderesac.length());
						stpoderesac.append(st[cont]);
					}
					else stpoderesac.append(";"+st[cont]);
					if(stcenarioac.length() < 1){
						stcenarioac.delete(0, stcenarioac.length());
						stcenarioac.append(st[cont]);
					}
					else stcenarioac.append(";"+st[cont]);
				}
				else {
					if(stcenarioac.length() < 1){
						stcenarioac.delete(0, stcenarioac.length());
						stcenarioac.append(st[cont]);
					}
					else stcenarioac.append(";"+st[cont]);
				}
			}
			System.gc();
			stcenario = stcenarioac.toString().split(";");
			stpoderes = stpoderesac.toString().split(";");

		}
		if(st2 != null){
			stcenariov = st2;
		}	
		if(st3 != null){
			stmontros = st3;
		}	



		// ageitaItens must run before separaItens below, so that the strings stored in itens carry
		// their numbers.
		if (st != null) { // Numera os itens do cenario
			ageitaItens();

		}


		// Both sizes are reset to 6000 before scaling, so repeated calls do not compound the
		// scaling.
		tl = 6000;
		ta = 6000;
		tl = (larg * (tl)) / basex;
		ta = (alt * (ta)) / basey;

		cng = lerFases().split(div2);

		System.gc();

		this.rev = rev;
		// paint must exist before carregaFundo, whose out-of-memory fallback draws with it.
		paint = new Paint();
		separaItens();

		carregaFundo();

		System.gc();	

		cenario = new Cenario(this,stcenario,stcenariov);
		pelriro = new PelriRo(this, stmontros,cenario,tl,ta);
		heroi = new Heroi(this,stheroi);
		// The hero start is the surface centre moved left and up by the hero's width and height.
		fimx = larg / 2;
		fimy = alt / 2;
		fimx = fimx - heroi.getlarg();
		fimy = fimy - heroi.getalt();
		heroi.setIXY(fimx, fimy);

		/*
		 * É importante encontra a posição base para o Inicio no HEROI
		 */
		poderes = new Poder(stpoderes, this);
		heroi.setPoder(poderes.getPoder(0),poderes);
		controles = new Controles(this);
		paineli = new PainelI(stpaineli, this);
		mensagens = new Mensagens(this);

	}

	int fimx, fimy;

	/**
	 * Returns the first entry of itens that contains item as a substring, or "" if none does; a
	 * short name can therefore match a longer one listed earlier.
	 */
	public String getItemString(String item){
		for (int cont = 0; cont < itens.size(); cont++) {

			if(itens.get(cont).contains(item)){
				return itens.get(cont);
			}
		}
		return "";
	}

	/**
	 * Rescales each "name x y" line from base to surface coordinates and drops any fields after
	 * the third. On a 500 by 300 surface, "flor 400 300" becomes "flor 250.0 150.0". A line with
	 * fewer than three fields throws.
	 */
	public String[] ageitaPOS(String[] fase){
		String[] arrumado = new String[fase.length];

		for (int cont = 0; cont < fase.length; cont++) {
			String linha = fase[cont];
			String nome = linha.split(" ")[0]; 	
			float vx = Float.parseFloat(linha.split(" ")[1]),vy = Float.parseFloat(linha.split(" ")[2]);

			vx = (larg * (vx)) / basex;
			vy = (alt * (vy)) / basey;

			arrumado[cont] = nome+" "+vx+" "+vy;

		}

		return arrumado;
	}

	/**
	 * Appends a running counter to each name containing "item", so the first becomes "name 0" and
	 * the next "name 1", while other names pass through unchanged.
	 */
	public void ageitaItens(){
		String acum = "";
		int contg = 0;
		for (int cont = 0; cont < stcenario.length; cont++) {
			if(stcenario[cont].contains("item")){
				acum	= acum+stcenario[cont]+" "+contg+";";
				contg ++;
			}
			else
				acum	= acum+stcenario[cont]+";";
		}
		stcenario = acum.split(";");
	}

	/**
	 * Reads the whole resource byte by byte into memory and decodes it with charset; an
	 * IOException propagates to montaGame.
	 */
	private String lerCenV() throws IOException {
		InputStream in = null;

		in = getResources().openRawResource(R.drawable.cenariosv);

		ByteArrayOutputStream out = new ByteArrayOutputStream();

		int b = in.read();
		while (b != -1) {
			out.write(b);
			b = in.read();
		}
		in.close();

		return out.toString(charset);
	}

	/**
	 * Same read for the cenarios resource, whose lines feed the scenery and power lists.
	 */
	private String lerCen() throws IOException {
		InputStream in = null;

		in = getResources().openRawResource(R.drawable.cenarios);

		ByteArrayOutputStream out = new ByteArrayOutputStream();

		int b = in.read();
		while (b != -1) {
			out.write(b);
			b = in.read();
		}
		in.close();

		return out.toString(charset);
	}

	/**
	 * Same read for the monster resource, whose lines become stmontros.
	 */
	private String lerMst() throws IOException {
		InputStream in = null;

		in = this.getResources().openRawResource(R.drawable.monstro);

		ByteArrayOutputStream out = new ByteArrayOutputStream();

		int b = in.read();
		while (b != -1) {
			out.write(b);
			b = in.read();
		}
		in.close();

		return out.toString(charset);
	}

	/**
	 * Unlike the other readers, this returns null on a read failure and "" when decoding fails,
	 * instead of throwing.
	 */
	private String lerFases() {
		InputStream in = null;

		in 		= this.getResources().openRawResource(R.drawable.fases);

		ByteArrayOutputStream out 	= new ByteArrayOutputStream();

		try {
			int b = in.read();
			while (b != -1) {
				out.write(b);
				b = in.read();
			}
			in.close();
		} catch (IOException e) {
			return null;	}

		String cng = "";
		try {
			cng = out.toString(charset);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			cng = "";
		}

		return cng;
	}

	/**
	 * Stops the scenery loop, blocks controls while monsters and scenery are cleared, then hands
	 * over to rev.montafases. desenha stays true here, so nothing is drawn until MontaFase clears
	 * it.
	 */
	public void limpezaemapa(){
		desenha = true;

		paraTudo();

		paracontrole = true;

		heroi.falsemoveu();
		rev.sons.parasom();
		pelriro.limaMonstros();
		cenario.limpaCenario();
		paracontrole = false;
		rev.montafases(true);	
	}

	/**
	 * Does the same clearing as limpezaemapa, but shows the waiting layout in the chosen language
	 * and builds level fs directly. The setContentView calls are posted to the UI thread, while
	 * the clearing and MontaFase run on the caller's thread.
	 */
	public void limpezaemapaR(final int fs){
		game.rev.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				game.rev.setContentView(game.rev.idioma==0?R.layout.aguarde:R.layout.aguardeenglish);
			}
		});
		desenha = true;

		heroi.falsemoveu();
		paraTudo();
		paracontrole = true;
		heroi.falsemoveu();
		rev.sons.parasom();
		pelriro.limaMonstros();
		cenario.limpaCenario();
		paracontrole = false;
		MontaFase(fs);

		game.rev.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				game.rev.setContentView(game);
			}
		});
	}


	/**
	 * Leaving a level requires every monster to be gone; otherwise a hint is shown, unless a
	 * message is already on screen.
	 */
	public void paraFase(){
		if(pelriro.obmonstros.size()>0){
			if(!mensagens.temmsg){
				mensagens.novamsgs(new String[]{"Pegue os Inimigos","Depois Volte Aqui",""});
			}
		}else
			limpezaemapa();
	}



	/**
	 * Runs on the watcher thread. It places cenario.getItemv(0) at the hero's spot, hides the hero
	 * and blocks controls, then waits in aguardaMSG until the messages are dismissed, so the life
	 * check pauses meanwhile. Afterwards the map is cleared and the hero returns with life vidah.
	 */
	public void GameOver() {


		cenario.novoItem(cenario.getItemv(0), heroi.getX(), heroi.getY(),false);
		heroi.invisivel();
		paracontrole = true;
		heroi.falsemoveu();

		rev.sons.gameover();

		aguardaMSG();
		paint.setColor(Color.GREEN);
		if (rev.idioma == 0) {
			mensagens.novamsgs(new String[] { "Essa Nao !", "Virei Arvore" });
		} else {
			mensagens.novamsgs(new String[] { "My Power !!", "OHHHH" });
		}
		aguardaMSG();

		limpezaemapa();
		heroi.visivel();
		heroi.servida(heroi.vidah);

	}

	// Verdadeiro somente se todos os caracteres forem digitos
	public static boolean temNumero(String texto){
		// An empty string returns true because the loop never runs; null returns false, and only
		// ASCII 0 to 9 count as digits.
		if(texto != null){
			for(int i=0;i<texto.length();i++){
				if(texto.charAt(i) < '0' || texto.charAt(i) > '9')
					return false;
			}
			return true;
		}
		return false;
	}

	public void reload(){
		MontaFase(contfs);
	}

	/**
	 * Each level line is "name x y ..." with coordinates scaled from the base space. Lines are
	 * handled last to first, and each needs at least four characters and three space-separated
	 * fields, or parsing throws.
	 */
	public void MontaFase(int contfs) {
		cenario.buracosTotais=0;
		montou=true;

		this.contfs = contfs;
		rev.setFs(contfs);

		xI = larg/2;
		yI = alt/2;
		controles.dentro = true;
		continua = true;

		montoufase=true;
		heroi.invisivel();
		if (!soumavez) {
			soumavez = true;

			int	cont = 0;
			// An index past the last level is read as level 0; the index already stored above
			// keeps the value passed in.
			if(contfs >= cng.length)
				contfs =0;
			int musica = 0;
			// musica ends equal to contfs only when contfs is a multiple of 20, otherwise 0: level
			// 40 loops "fase40", while level 25 loops "fase0".
			for (cont = 0; cont <= contfs; cont+=20) {

				if(cont == contfs){
					musica = cont;
				}
			}

			rev.sons.loopFUNDO("fase"+musica); 

			limapamundo();

			String[] fase = cng[contfs].split(";");

			System.gc();
			for (cont = fase.length-1; cont > -1; cont--) {
				float xr = Float.parseFloat(fase[cont].split(" ")[1]), yr = Float.parseFloat(fase[cont].split(" ")[2]);

				xr = (larg * (xr)) / basex;
				yr = (alt * (yr)) / basey;

				// An '@' in the first four characters marks a monster line; all other lines are
				// scenery. Among scenery, "fundo" replaces the background, and the Basicos checks
				// choose overlay, special item, speaking character, level exit or plain item.
				if (!fase[cont].substring(0, 4).contains("@")) {	
					if(fase[cont].contains("fundo")){
						setFundo(fase[cont].split(" ")[0]);
					} else {
						if(Basicos.checaAnimes(fase[cont])){
							cenario.novoOBPorcima(fase[cont].split(" ")[0], xr,yr);
						}
						else
							if(Basicos.checaEspeciais(fase[cont]))
								novoItemEspecial(fase[cont].split(" ")[0], xr, yr,fase[cont].contains(" $")?fase[cont].split("[$]")[1].split("#")[rev.idioma].split("[_]"):null);
							else if(Basicos.checaFalantes(fase[cont])){
								cenario.novoPersonagem(fase[cont].split(" ")[0],xr, yr, fase[cont].split("[$]")[1].split("#")[rev.idioma].split("[_]"));
							}else if(Basicos.checaNovaFases(fase[cont])){
								// "[++]" is a character class matching a single '+', so index 2 is
								// the text after the second '+', parsed as the target level.
								cenario.novoPonto(fase[cont].split(" ")[0],xr,yr,Integer.parseInt(fase[cont].split("[++]")[2]));
							}else{
								cenario.novoItem(fase[cont].split(" ")[0],xr,yr,false);
							}
						}
					}else{
						// "ch@" marks a chief monster, and a prefix before '@' containing "x"
						// passes 1, otherwise 2. Chest lines also look up the item named between
						// "::" and "-".
						boolean chef=false;

						if(fase[cont].contains("ch@")){
							chef = true;
						}

						if(fase[cont].contains("bau")){

							pelriro.novoMonstro(getItemString(fase[cont].split("::")[1].split("-")[0]), fase[cont].split("@")[1],chef,xr,yr,(fase[cont].split("@")[0].contains("x")?1:2),60,fase[cont].split("::")[1].split("-")[1]);
						}else
							pelriro.novoMonstro("", fase[cont].split("@")[1]+(fase[cont].contains("=")?"="+fase[cont].split("=")[1]:""), chef,xr,yr,(fase[cont].split("@")[0].contains("x")?1:2),60,fase[cont].split("::")[1].split("-")[1]);
					}

				}
				soumavez = false;
				paracontrole = false;
				// Both threads are created only on the first level built; later calls reuse them.
				if(atm == null){	
					atm		= new atualizaIMG();
					cfs	= new cuidaFases();
					atm.start();
					cfs.start();				}

			desenha = false;
			rev.setItems();

			// Level 0 starts the tutorial script and level 4 the story script, which ends by
			// building level 5.
			if (contfs==0) {
				tutorial();
			}
			else if (contfs==4) {
				historia1();
			}
			else
				mensagens.novamsgs(new String[] { "Bem Vindo Fase " + (contfs) }); 



			System.gc();
		}
	}

	/**
	 * Blocks the calling thread, polling every 700 ms, until no message is showing. On the UI
	 * thread it would also stop the touch handler that advances messages.
	 */
	public void aguardaMSG() {
		while (mensagens.temmsg) {
			tempo(700);
		}
	}

	/**
	 * Decodes the background named by stfundo as RGB_565. If memory runs out, it makes a
	 * world-sized ALPHA_8 bitmap filled white instead. lD and aD then give the tile size
	 * desenhaJogo steps by.
	 */
	public void carregaFundo() {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inPreferredConfig = Bitmap.Config.RGB_565;
		try {

			fundoim		= BitmapFactory.decodeResource(this.getResources(),	Basicos.getId(stfundo, R.drawable.class),o);
		} catch (OutOfMemoryError e) {
			
			fundoim		= Bitmap.createBitmap((int)tl, (int)ta, Bitmap.Config.ALPHA_8);
			Canvas c = new Canvas(fundoim);
			paint.setColor(Color.WHITE);
			c.drawRect(new Rect(0,0,(int)tl, (int)ta), paint);
		
		}

		lD	= fundoim.getWidth();
		aD	= fundoim.getHeight();
	}

	/**
	 * Draws in layer order, so later items cover earlier ones: background tiles, monsters and
	 * scenery, hero, powers, overlay objects, messages, panel, controls and the monster counter.
	 */
	public void desenhaJogo(Canvas canvas) {

		// On the first frame after MontaFase, the hero is placed at the start position and shown,
		// and the camera is reset.
		if(montoufase){
			heroi.setXY(xI, yI);
			heroi.visivel();
			montoufase = false;
			px = 0;py = 0;
		}

		// The camera follows only past half the surface. hX keeps the hero x from the frame it
		// first reached the centre, and px is the distance since then. With larg 500, hX = 250, so
		// a hero at 400 gives px 150 and shifts the world 150 to the left.
		if(heroi.getX() >= larg/2){

			hX	= hX	==	0?heroi.getX():hX;
			px	= (heroi.getX()-hX);
		}
		if(heroi.getY() >= alt/2){
			hY = hY	==	0?heroi.getY():hY;

			py = (heroi.getY()-hY);
		}

		xD	= 0;
		yD	= 0;

		// Walks the tiles row by row across the world plus the offset, drawing only those that
		// overlap the surface. The loop ends once a row starts at or below ta + py, and it relies
		// on lD and aD being positive to advance.
		for(int cont=0;;) {


			if ((xD-px + fundoim.getWidth() > 0 && yD-py + fundoim.getHeight() > 0)) {

				if((xD-px <= larg && yD-py <= alt)){

					canvas.drawBitmap(fundoim, xD-px, yD-py,paint);
					cont++;
				}
			}

			xD += lD;

			if (xD >= tl+px) {
				yD += aD;
				xD = 0;
			}

			if (yD >= ta+py)
				break;		
		}
		pelriro.desenhaCenario(canvas,px,py);
		heroi.desenhaHeroi(canvas);
		poderes.desenhapoderes(canvas);
		cenario.desenhaOBPorcima(canvas,px,py);

		if(mensagens.temmsg)
			mensagens.desenhaMensagens(canvas,0,0);

		paineli.desenhapaineli(canvas);
		controles.desenhaControles(canvas);	
		int c = paint.getColor();
		canvas.drawText("Monstros "+pelriro.obmonstros.size(),larg-220,24,paint2);
		paint.setColor(c);
	}

	public int getLarg() {
		return larg;
	}

	public int getAlt() {
		return alt;
	}

	public void limapamundo() { 
		cenario.limpaCenario();
		pelriro.limaMonstros();
		System.gc();
	}

	/**
	 * Names containing "chave" but not "chavet" use the first item containing "chave". All other
	 * names must contain "::" and "-", and the text between them selects the item.
	 */
	public void novoItemEspecial(String nome,float x,float y,String[] msg){

		if ((nome.contains("chave")) && (!nome.contains("chavet"))) {


			cenario.novoItemEspecial(nome, x, y, getItemString("chave"), msg);	




		} else
			cenario.novoItemEspecial(nome, x, y,getItemString(nome.split("::")[1].split("-")[0]),msg);
	}

	/**
	 * Called directly by the draw thread with its locked canvas. The white box at the top right,
	 * 70 pixels wide, is the exit button that onTouchEvent tests.
	 */
	@Override
	public void onDraw(Canvas canvas) {
		if(!desenha){
			desenhaJogo(canvas);	
			paint.setColor(Color.WHITE);
			canvas.drawRect(new Rect(larg-70,7,larg,30), paint);
			paint.setTextSize(22);
			paint.setColor(Color.BLACK);
			canvas.drawText("Sair", larg-70, 24, paint);

			controles.desenhaClique(canvas);
		}
	}

	/**
	 * Maps a screen x to a surface x, since the buffer is stretched over rev.width; with rev.width
	 * 1000, a touch at 800 maps to 400.
	 */
	public float retornaX(float x) {
		return (larg * (x)) / rev.width;
	}

	public float retornaY(float y) {
		return (alt * (y)) / rev.height;
	}


	@Override
	public boolean onTouchEvent(MotionEvent evt) {

		// A release inside the exit box (x at least larg - 70, y at most 45) clears the map.
		if (evt.getAction() == MotionEvent.ACTION_UP) {
			if (retornaX(evt.getX()) >= larg-70) {
				if(retornaY(evt.getY()) <= 45)
				game.limpezaemapa();
			}

		}
		// getAction is compared without masking, so moves and secondary-pointer down and up
		// events match neither branch and only replace evt. The draw thread reads evt after this
		// returns, when the framework has recycled the event, so it keeps a copy.
		if (evt.getAction() == MotionEvent.ACTION_DOWN) {
			fdown	= true;
			ctr = true;
			this.evt 	= MotionEvent.obtain(evt);

		} else
			if (evt.getAction() == MotionEvent.ACTION_UP) {
				// On release, the panel is tested with an 18 by 18 box at the last pointer, the
				// movement flags are cleared, and the next message is shown.
				game.paineli.checaColisao(new Rectangle(
						game.retornaX(evt.getX(evt.getPointerCount() - 1)),
						game.retornaY(evt.getY(evt.getPointerCount() - 1)), 18,
						18));
				fdown	= false;
				ctr = false;
				paineli.tocou = false;

				controles.pdireita			= false;
				controles.pesquerda			= false;

				this.evt 	= MotionEvent.obtain(evt);		
				mensagens.proxMensagem();
			} else
				this.evt 	= MotionEvent.obtain(evt);

		return true;
	}

	public void paraTudo() {

		cenario.continua = false;
	}

	public void salvos() {

	}

	/**
	 * This appends to itens, so a second call would list each item twice; montaGame calls it once,
	 * after ageitaItens.
	 */
	public void separaItens(){
		for (int cont = 0; cont < stcenario.length; cont++) {
			if(stcenario[cont].contains("item")){

				itens.add(stcenario[cont]);
			}
		}
	}

	public void setFundo(String nome) {
		stfundo	= nome;
		carregaFundo();
	}

	/**
	 * Interruptions are logged and swallowed, so the polling loops that use this keep going.
	 */
	public void tempo(long lg) {
		try {
			Thread.sleep(lg);
		} catch (InterruptedException e) {
			Logger.getLogger(Game.class.getName()).log(Level.SEVERE, null, e);
		}
	}

	/**
	 * Runs the story script on a new thread. It blocks the hero, shows the lines for the chosen
	 * language, and calls cenario.setVisivel(1) three times a second apart, each with a monster
	 * sound. It then waits for the messages, builds level 5 and unblocks the hero.
	 */
	public void historia1() {



		new Thread(new Runnable() {

			@Override
			public void run() {
				heroi.bloqueia();
				aguardaMSG();
				tempo(1000);
				if(rev.idioma == 0)
					mensagens.novamsgs(new String[]{"Oh Eu Adoro Conzinhar Na Floresta!","Não Tem Problemas Aqueles Monstros","Nao Tem Problema Aqueles Portais Aberto","La La Lara!","Ops Caiu No Chao","Os Monstros estao comendo","Puxa Os Monstros Tao Crescendo!"});
				else
					mensagens.novamsgs(new String[]{"I Love Cooking in the forest","Here is not dangerous!", "Ops The food fell on the floor", "Look Monsters Are Growing!!"});
				aguardaMSG();
				tempo(1000);

				rev.sons.novomonstro();
				cenario.setVisivel(1);
				tempo(1000);

				rev.sons.novomonstro();
				cenario.setVisivel(1);

				tempo(1000);

				rev.sons.novomonstro();
				cenario.setVisivel(1);
				tempo(1000);

				tempo(1000);
				aguardaMSG();
				tempo(911);
				MontaFase(5);
				heroi.desbloqueia();

			}
		}).start();
	}

	/**
	 * Runs the tutorial on a new thread with controls blocked. Each step shows messages, moves the
	 * "colocapd" pointer next to a screen element, and waits with aguardaMSG. Controls are
	 * released only after the last message, and then the pointer is removed.
	 */
	public void tutorial() {

		new Thread(new Runnable() {

			@Override
			public void run() {
				paracontrole = true;
				aguardaMSG();
				tempo(1000);

				if(rev.idioma==0)
					mensagens.novamsgsv(new String[]{"Ola Bem Vindo Ao TUTORIAL","Vou Te Ensinar A Respeito Da Mecanica do JOGO","Olhe Um Seta Piscando","Vou Muda la de Posicao"});
				else
					mensagens.novamsgsv(new String[]{"Welcome, I will teach you about the game","Follow the arrow"});

				aguardaMSG();
				tempo(1000);
				cenario.setPosicoes("colocapd",heroi.getX()+heroi.getlarg(), heroi.getY());

				tempo(2000);

				if(rev.idioma==0)
					mensagens.novamsgsv(new String[]{"Agora vou mostrar minha vida","Olhe a Seta","Isto representa minha vida","Agora voce tem 5 vidas"});
				else
					mensagens.novamsgsv(new String[]{"This is my life","You have 5 now"});
				
				cenario.setPosicoes("colocapd",paineli.maxx, 0);
				aguardaMSG();
				tempo(1000);
		

				if(rev.idioma==0)
					mensagens.novamsgsv(new String[]{"Aqui Estao os itens","Voce pode usa - los","Eles vao aparecer aqui quando voce tiver"});
				else
					mensagens.novamsgsv(new String[]{"Look here are your items","you can use them"});
				cenario.setPosicoes("colocapd",70,80);
				aguardaMSG();
				tempo(1000);	

				if(rev.idioma==0)
					mensagens.novamsgsv(new String[]{"Este circulo serve para sua movimentacao"});
				else
					mensagens.novamsgsv(new String[]{"This circle is your drive"});
					
				cenario.setPosicoes("colocapd",controles.circulo.getRec().x+controles.circulo.getRec().width,controles.circulo.getRec().y);
				aguardaMSG();
				tempo(1000);

				

				cenario.removeObjeto("colocapd");
				cenario.setVisivel("colocapd");
				cenario.setPosicoes("colocapd", paineli.getXC(0)-70, paineli.getYC(0));
				
				if(rev.idioma==0)
					mensagens.novamsgsv(new String[]{"Aqui Voce Reinicia A Frase"});
				else
					mensagens.novamsgsv(new String[]{"Here you restart the game"});
				
				aguardaMSG();
				tempo(1000);

				cenario.setPosicoes("colocapd", paineli.getXC(1)-70, paineli.getYC(1));
				tempo(1000);
				if(rev.idioma==0)
					mensagens.novamsgsv(new String[]{"Aqui Voce Coloca FullScreen","Em Alguns Androids isso nao e possivel"});
				else
					mensagens.novamsgsv(new String[]{"if possible you put full screen"});

				aguardaMSG();
				tempo(1000);


				// Places the pointer left of circulo3 by the width of "seta", slightly above
				// circulo2.
				cenario.setPosicoes("colocapd", controles.circulo3.getRec().x-cenario.getrecF("seta").width, controles.circulo2.getRec().y-10);
				tempo(1000);
			
				if(rev.idioma==0)
					mensagens.novamsgsv(new String[]{"Aqui Voce Tem Dois Poderes","Use os para falar com pessoas" ,"Para abrir Baus, Passagens...","Atacar Monstros etc."});
				else
					mensagens.novamsgsv(new String[]{"You use these circles here to your powers","Use them to open chests, passages, and talk to people","You can attack monsters... etc."});
				
				aguardaMSG();
				tempo(1000);

				
				cenario.setPosicoes("colocapd", paineli.getXC(0)-70, paineli.getYC(0));

				if(rev.idioma==0)
					mensagens.novamsgsv(new String[]{"Agora Vou Liberar sua movimentacao","Procure uma passagem e va para floresta","Siga as setas","Se precisar ver o tutorial novamente","Clique aqui para reiniciar a fase"});
				else
					mensagens.novamsgsv(new String[]{"I will release your drive","look for a pass and go to the forest","If you need to learn again"," click here and restart the stage"});
				
				aguardaMSG();

				paracontrole = false;
				tempo(2000);
				cenario.removeObjeto("colocapd");
				cenario.setVisivel();
			}
		}).start();
		
		
		

	}

	// Loop de desenho: trata os toques ativos e repinta a superficie
	class atualizaIMG extends Thread {

		/**
		 * Draw loop at maximum priority; ini counts the draw threads created, and time is logged
		 * after each posted frame.
		 */
		public atualizaIMG() {

			setPriority(Thread.MAX_PRIORITY);
			ini++;
			time = 10;
		}

		@SuppressLint("WrongCall")
		@Override
		public void run() {
			// The loop never sleeps between frames, so the frame rate is set by how fast
			// lockCanvas returns; an invalid surface is retried every 10 ms.
			SurfaceHolder h = getHolder();
			while (continua) {
				if (!h.getSurface().isValid()) {
					tempo(10);
					continue;
				}
				Canvas c = null;
				try {
					c = h.lockCanvas();
					// Failures in the control check are caught, so the frame below is still drawn.
					try {
						if (ctr == true)
							if (!paracontrole)
								if (evt != null) {
									// With two pointers, the check runs twice with the pointers
									// swapped, so each pointer is tested as the primary one.
									if (evt.getPointerCount() == 2) {
										controles.checaColisaoControle(
												new RectangleM(game, evt.getX(1),
														evt.getY(1), 10, 10,evt.getX(0),evt.getY(0), 10, 10,0), 0);				
										controles.checaColisaoControle(
												new RectangleM(game, evt.getX(),
														evt.getY(), 10, 10,evt.getX(1),evt.getY(1), 10, 10,0), 0);				

									} else {

										controles.checaColisaoControle(
												new RectangleM(game, evt.getX(),
														evt.getY(), 10, 10,0,0, 0, 0,0), 0);

									}
								}
					} catch (Exception e) {
					} catch (Error e) {
						Log.d("Erro aqui", "Erro aqui");
					}

					game.onDraw(c);

				} finally {
					// The finally block releases a locked canvas even if drawing throws, and posts
					// only when locking succeeded.
					if (c != null) {
						h.unlockCanvasAndPost(c);
						Log.d("TIMEss ", "TIMEss " + time);
					}
				}

			}
		}
	}
	
	class atualizaPOS extends Thread{
		public atualizaPOS() {
			
	}
		
		@Override
		public void run() {
			while (continua) {
				tempo(200);
			}
		}
	}
	
	class cuidaFases extends Thread{
		public cuidaFases() {
			
	}
		
		@Override
		public void run() {
			while (continua) {

				// Checked every 900 ms. Life must be below zero, so a life of exactly 0 does not
				// trigger game over. GameOver runs on this thread and blocks it until its messages
				// are dismissed.
				if (heroi.getvida() < 0){

					GameOver();}
				tempo(900);
			}
		}
	}

}

/*
 * Draws the on-screen panel and reacts to touches on it. The panel has a row of life icons, a
 * column of potion slots and a stack of setting buttons on the right edge. The constructor loads
 * every image into impainel before it creates OBPainelI objects, because each object finds its
 * image index by searching impainel. Each frame, desenhapaineli moves the collected items (itemc)
 * into their slots, and checaColisao then tests the touch rectangle against those positions and
 * against the buttons. itemc shares its indices with the game.cenario items.
 */
package painel;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.Log;

import game.Game;

import genericos.Basicos;
import genericos.Colisoes;
import genericos.Rectangle;

import java.util.ArrayList;

import lemn.playstore.florestaverdejgoff1.R;

public class PainelI {
	/**
	 * These are the action codes that iniaction compares with the value game.cenario.getaction
	 * returns for a touched item.
	 */
	public int ac0 = 0;
	public int ac1 = 1;
	public int ac10 = 10;
	public int ac2 = 2;
	public int ac3 = 3;
	public int ac4 = 4;
	public int ac5 = 5;
	public int ac6 = 6;
	public int ac7 = 7;
	public int ac8 = 8;
	public int ac9 = 9;
	Game game = null;
	ArrayList<IMpainel> impainel = new ArrayList<IMpainel>();
	/**
	 * Index i here matches item i in game.cenario, so any removal must happen at the same index in
	 * both lists.
	 */
	public ArrayList<ItemC> itemc = new ArrayList<PainelI.ItemC>();

	public ArrayList<OBPainelI> obpainel = new ArrayList<OBPainelI>();
	public ArrayList<OBPainelI> obconfiguracoes = new ArrayList<OBPainelI>();
	/**
	 * This is the number of animation frames per image; at 1, each IMpainel holds a single bitmap.
	 */
	int qtd = 1;
	/**
	 * Entries are in panel order: desenhapaineli and getlargp read obpainel entry 0 as the life
	 * icon and entry 1 as the slot background.
	 */
	String stpaineli[] = { "sementevida" };
	String stconfig[] = { "reload", "prabaixo" };
	/**
	 * Once set, checaColisao returns at the next item hit, so at most one item is consumed; this
	 * class only ever sets it to true.
	 */
	public boolean tocou = false;

	public PainelI(String stpainele[], Game ngame) {
		game = ngame;
		if (stpainele != null)
			stpaineli = stpainele;
		carregapaineli();
		for (int i = 0; i < stpaineli.length; i++) {
			obpainel.add(new OBPainelI(stpaineli[i], 0, 0));
		}
		// Buttons start 25 px below the first icon's height and stack with 30 px gaps; with a 40
		// px icon and 60 px buttons, they land at y=65 and y=155.
		int py = obpainel.get(0).getalt() + 25;
		for (int i = 0; i < stconfig.length; i++) {
			OBPainelI op = new OBPainelI(stconfig[i], 0, 0);
			// Each button is right-aligned, 10 px in from the game width.
			op.x = game.larg - op.getlarg() - 10;
			op.y = py;
			obconfiguracoes.add(op);
			py += op.getalt() + 30;
		}

	}

	public void action0() {
		game.heroi.servida(game.heroi.getvida() + 1);
	}

	public void action1() {
		game.heroi.servida(game.heroi.getvida() + 2);
	}

	public void action10() {
	}

	public void action2() {
		game.heroi.setVelM(.1f);
	}

	public void action3() {
	}

	public void action4() {
		Log.d("", "Actiondar 4");
		game.heroi.setVelM(.1f);
	}

	public void action5() {
		Log.d("", "Actiondar 5");
		// Takes up to two monsters from the front of the list; the second size check is needed
		// because the first removal may leave the list empty.
		if (game.pelriro.obmonstros.size() > 0) {
			game.rev.adMonst(game.pelriro.obmonstros.get(0).nomed);
			game.pelriro.obmonstros.get(0).novoItem();
			game.pelriro.obmonstros.remove(0);

		}
		if (game.pelriro.obmonstros.size() > 0) {
			game.pelriro.obmonstros.get(0).novoItem();
			game.rev.adMonst(game.pelriro.obmonstros.get(0).nomed);
			game.pelriro.obmonstros.remove(0);
		}
	}

	public void action6() {
		Log.d("", "Actiondar 6");
		game.montoufase = true;
	}

	public void action7() {
		Log.d("", "Actiondar 7");
		game.modoFantasma = true;
		// The message is posted from a new thread after game.aguardaMSG returns, so the caller
		// goes on at once.
		new Thread(new Runnable() {
			@Override
			public void run() {
				game.aguardaMSG();
				// Language 0 selects the Portuguese text; any other value selects English.
				if (game.rev.idioma == 0) {
					game.mensagens.novamsgsv(new String[] {
							"Liberou Modo Fantasma",
							"Voce fica invisivel ao ataques" });
				} else {
					game.mensagens.novamsgsv(new String[] { "Free ghost mode ",
							"you cant die" });
				}

			}
		}).start();

	}

	public void action8() {
		Log.d("", "Actiondar 8");
		// The chain removes up to two monsters, sets the speed, runs the empty action3, then adds
		// two life points.
		action5();
		action4();
		action3();
		action1();

	}

	public void action9() {
		Log.d("", "Actiondar 9");

	}

	public ItemC getItemc(int ct) {
		return itemc.get(ct);
	}

	public void removeItemc(int ct) {
		// Removes the item from rev, cenario and itemc at the same index, so the parallel lists
		// stay aligned.
		game.rev.retItem(itemc.get(ct).nomeR);
		game.cenario.removeItem(ct);
		itemc.remove(ct);
	}

	public void carregapaineli() {// Carrega todas as imagens do painel pra
		// memoria antes do jogo começar
		for (int i = 0; i < stpaineli.length; i++) {
			impainel.add(new IMpainel(stpaineli[i]));
		}
	}

	public void checaColisao(Rectangle character) {
		for (int cont = 0; cont < itemc.size(); cont++) {
			// paracontrole ends the whole check, so the setting buttons are skipped too.
			if(game.paracontrole)return;
			if (Colisoes.colisao(character,itemc.get(cont).getrec())) {
			Log.d("Colisoes ","Colisoes Colidiu Painel");
				if (tocou)
					return;
				// Items whose name contains "chave" are never consumed by a touch.
				if (!itemc.get(cont).nome.contains("chave")) {
					// The action code is read before the removals, because they shift later
					// indices down by one.
					iniaction(game.cenario.getaction(cont));
					game.rev.retItem(itemc.get(cont).nomeR);
					game.cenario.removeItem(cont);
					itemc.remove(cont);
					tocou = true;
					game.rev.sons.novoitem();
				}
			}
		}

		for (int cont = 0; cont < obconfiguracoes.size(); cont++) {
			Log.d("Toque Erro","Toque Erro "+game.rev.width+" "+game.larg+" "+game.retornaX(game.evt.getX())+" "+game.evt.getY()+" "+character.width+" "+character.height+"--"+obconfiguracoes.get(cont).getrec().x+" "+obconfiguracoes.get(cont).getrec().y+" "+obconfiguracoes.get(cont).getrec().width+" "+obconfiguracoes.get(cont).getrec().height);
			if (Colisoes.colisao(character, obconfiguracoes.get(cont).getrec())) {
				// The button's action is chosen by a substring of its image name.
				if (obconfiguracoes.get(cont).nimg.contains("reload"))
					new Thread(new Runnable() {

						@Override
						public void run() {
							// Movement is blocked during the reload and a 2000 ms wait; afterwards
							// a click at the screen centre is set.
							game.controles.dentro = true;
							game.controles.blkmv = true;
							game.reload();
							game.tempo(2000);
							game.controles.dentro = true;
							game.controles.blkmv = false;
							game.controles.setClique(game.larg / 2, game.alt / 2);
						}
					}).start();
				else if (obconfiguracoes.get(cont).nimg.contains("icoparamapa"))
					game.paraFase();
				else if (obconfiguracoes.get(cont).nimg.contains("prabaixo"))
					game.rev.abaixa();

			}// Fim Colisao obconfiguracoes
		}
	}

	/**
	 * Returns the width of the slot background image (obpainel entry 1).
	 */
	public int getlargp() {
		return obpainel.get(1).getimg().getWidth();
	}

	/**
	 * These drawing cursors are reset at the start of every frame.
	 */
	int cx = 0;
	int cy = 0;
	int cyh = 0;
	/**
	 * Holds the right end of the life row; for example, 3 lives with 20 px icons gives 60.
	 */
	public int maxx = 0;
	/**
	 * The number of potion slots drawn.
	 */
	int numq = 4;

	public void desenhapaineli(Canvas g) {
		cx = 0;
		cy = 0;
		cyh = 0;
		cyh = obpainel.get(0).getalt() + 5;
		// Desenha um icone por ponto de vida do heroi
		for (int cont = 0; cont < game.heroi.getvida(); cont++) {
			g.drawBitmap(obpainel.get(0).getimg(), cx, cy, game.paint);
			cx += obpainel.get(0).getlarg();
		}

		cyh = obpainel.get(0).getalt() + 2;
		maxx = cx;
		cx = 0;
		// Slots start 2 px below the life row. With a 20 px icon and 40 px slots, they sit at
		// y=22, 62, 102 and 142.
		for (int cont = 0; cont < numq; cont++) {
			g.drawBitmap(obpainel.get(1).getimg(), cx, cyh, game.paint);
			// itemc must have an entry for every potion index drawn, because that entry is moved
			// onto the slot so that checaColisao can hit it.
			if (game.cenario.obitensPOCOES.size() > cont) {
				g.drawBitmap(game.cenario.getItemIMG(cont), cx, cyh, game.paint);
				itemc.get(cont).x = 0;
				itemc.get(cont).y = cyh;
			}
			cyh += obpainel.get(1).getalt();
		}

		for (int cont = 0; cont < obconfiguracoes.size(); cont++) {
			g.drawBitmap(obconfiguracoes.get(cont).getimg(),
					obconfiguracoes.get(cont).x, obconfiguracoes.get(cont).y,
					game.paint);
		}
	}

	public float getXC(int ct) {
		return obconfiguracoes.get(ct).x;
	}

	public float getYC(int ct) {
		return obconfiguracoes.get(ct).y;
	}

	public int getIPainelI(String nomei) {
		// Retorna o indice do array onde esta a imagem de um objeto
		int ipaineli = -1;
		for (int cont = 0; cont < impainel.size(); cont++) {
			if (impainel.get(cont).npainel.contentEquals(nomei)) {
				// Se encontrar a imagem e setado o indice para aquela imagem
				return cont;
			}
		}
		return ipaineli;
	}

	public String getPainelI(int ct) {
		return stpaineli[ct];

	}

	public int getalt(String nomep) {
		int p = getIPainelI(nomep);
		return impainel.get(p).alt;
	}

	public int getlarg(String nomep) {
		int p = getIPainelI(nomep);
		return impainel.get(p).larg;
	}

	/**
	 * Each code is tested separately; a value that matches no field does nothing.
	 */
	public void iniaction(int colisao) {
		if (colisao == ac0) {
			action0();
		}
		if (colisao == ac1) {
			action1();
		}
		if (colisao == ac2) {
			action2();
		}
		if (colisao == ac3) {
			action3();
		}
		if (colisao == ac4) {
			action4();
		}
		if (colisao == ac5) {
			action5();
		}
		if (colisao == ac6) {
			action6();
		}
		if (colisao == ac7) {
			action7();
		}
		if (colisao == ac8) {
			action8();
		}
		if (colisao == ac9) {
			action9();
		}
		if (colisao == ac10) {
			action10();
		}
	}
    public void removeItemsC() {
		// Removing the list from itself empties it.
		itemc.removeAll(itemc);
    }
	public void novoItemc(String nomeI, int x, int y, String nomeR) {
		// The x and y arguments become the item's width and height; its position is set later by
		// desenhapaineli.
		itemc.add(new ItemC(nomeI, x, y, nomeR));
	}

	public void novoPainelI(String nomeI, int x, int y) {
		obpainel.add(new OBPainelI(nomeI, x, y));
	}

	public class ItemC {

		public ItemC(String nomeI, int x, int y, String nomeR) {
			this.nomeR = nomeR;
			nome = nomeI;
			this.larg = x;
			this.alt = y;
		}

		int x, y, larg, alt, ct;

		public Rectangle getrec() {
			return new Rectangle(x, y, larg, alt);
		}

		public String nomeR, nome;

	}

	/**
	 * painel stays -1 when no loaded image has the given name.
	 */
	class OBPainelI {// Classe Objeto
		int painel = -1;// painel vai guardar o indice do array de imagens
		// relacionadas ao objeto
		int vari = -1;// Guarda o frame de animacao do objeto
		int x = 0;// Posicao X Do objeto
		int y = 0;// Posicao Y Do objeto
		Rectangle rec = null;
		String nimg = "";

		public OBPainelI(String nomp, int x, int y) {
			this.x = x;
			this.y = y;
			for (int cont = 0; cont < impainel.size(); cont++) {
				if (impainel.get(cont).npainel.contentEquals(nomp)) {
					painel = cont;
					break;
				}
			}
			nimg = nomp;
		}

		/**
		 * The rectangle is built once and cached, so x and y must be final before the first call;
		 * the constructor sets the button positions right after construction.
		 */
		public Rectangle getrec() {
			if (rec == null)
				rec = new Rectangle(x, y, getlarg(), getalt());
			return rec;
		}

		public int getalt() {// Retorna a altura do objeto para que seja usado pela
			// classe painelI

			return impainel.get(painel).alt;
		}

		/**
		 * A vari of -1 (not started) is treated as frame 0.
		 */
		public Bitmap getimg() {// Dependendo da animacao do objeto o mesmo e
			// atualizado aqui
			if (vari == -1)
				vari = 0;
			return impainel.get(painel).im[vari];
		}


		public int getlarg() {// Retorna a largura do objeto para que seja usado pela
			// classe painelI
			return impainel.get(painel).larg;
		}

		/**
		 * Advances the frame and wraps at qtd, returning -1 on the wrap; with qtd 1, every call
		 * returns -1.
		 */
		public int setvari() {
			vari = vari + 1;
			if (vari == qtd) {
				vari = 0;
				return -1;
			}
			return vari;
		}

	}// Fim classe objeto

	/**
	 * Loads qtd frames named after the image plus an index (e.g. "reload0") from drawable. Each
	 * frame is decoded without density scaling and then resized by Basicos.redimensiona; larg and
	 * alt come from the last frame.
	 */
	class IMpainel {
		Bitmap im[] = new Bitmap[qtd];
		int larg = 0;
		int alt = 0;
		String npainel = "";

		public IMpainel(String nimg) {
			// Carrega todas as imagens relacionadas a um nome de um objeto
			// dos recursos drawable
			npainel = nimg;
			for (int i = 0; i < qtd; i++) {
				BitmapFactory.Options opt = new BitmapFactory.Options();
				opt.inScaled = false;
				Log.d("imagg", "imagg" + nimg + i);
				im[i] = Basicos.redimensiona(
						BitmapFactory.decodeResource(game.getResources(),
								Basicos.getId(nimg + i, R.drawable.class), opt),
						game);
				larg = im[i].getWidth();
				alt = im[i].getHeight();
			}
		}
	}
}

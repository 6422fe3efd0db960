package poder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.Log;

import game.Game;

import genericos.Basicos;
import genericos.Colisoes;
import genericos.Rectangle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lemn.playstore.florestaverdejgoff1.R;

/**
 * Keeps the active powers and animates them on a background thread started by the constructor.
 */
public class Poder {
	public static final int direita = 0;
	public static final int esquerda = 1;
	public static final int prabaixo = 3;
	public static final int pracima = 2;
	public static int poderheroi = 1;
	public static int podermontro = 0;
	public static int podeestatico = 2;
	public int ciclos = 4;

	Game game = null;
	ArrayList<IMpoder> impoder = new ArrayList<IMpoder>();
	// The worker thread removes powers while the game adds and draws them.
	public List<OBPoder> obpoder = Collections.synchronizedList(new ArrayList<OBPoder>());
	int qtd = 3;
	String stpoderes[] = { "energia" };
	public int ultimotipo = -1;

	public Poder(String stpoderes1[], Game ngame) {
		game = ngame;
		if (stpoderes1 != null)
			stpoderes = stpoderes1;
		carregapoderes();
		desenhaPoder dpoder = new desenhaPoder();
		dpoder.start();
	}

	// Carrega todas as imagens dos poderes pra
	// memoria antes do jogo começar
	public void carregapoderes() {
		for (int i = 0; i < stpoderes.length; i++) {
			impoder.add(new IMpoder(stpoderes[i]));
		}
	}

	public void desenhapoderes(Canvas g) {
		for (int i = 0; i < obpoder.size(); i++) {
			try {
				OBPoder obp = obpoder.get(i);
				// getlarg is -1 when the name matched no loaded image; such powers are skipped.
				if (obp.getlarg() == -1 || obp == null)
					continue;
				// Drawn only when it overlaps the view offset by game.px and game.py. With px 100,
				// width 40 and x 70, the right edge is at 10 on screen, so it is drawn.
				if (obp.x + obp.getlarg() - game.px > 0
						&& obp.y + obp.getalt() - game.py > 0
						&& obp.x - game.px <= game.larg
						&& obp.y - game.py <= game.alt)
					g.drawBitmap(obp.getimg(), obp.x - game.px,
							obp.y - game.py, game.paint);
			} catch (Exception e) {
			}
		}// Fim for objetos
	}

	public int getIPoder(String noimg) {
		// Retorna o indice do array onde esta a imagem de um objeto
		int ipoderes = -1;
		for (int cont = 0; cont < impoder.size(); cont++) {
			if (impoder.get(cont).npoder.contentEquals(noimg)) {
				// Se encontrar a imagem e setado o indice para aquela imagem
				return cont;
			}
		}
		return ipoderes;
	}

	public String getPoder(int cont) {
		return stpoderes[cont];
	}

	public int getTipo(int cont) {
		return obpoder.get(cont).tipopoder;
	}

	public int getalt(String npd) {
		int p = getIPoder(npd);
		// Names that are not powers fall back to the monster image size.
		return p < 0 ? (int) game.pelriro.getAltIMG(npd)
				: impoder.get(p).alt;
	}

	public int getlarg(String nimg) {
		int p = getIPoder(nimg);
		return p < 0 ? (int) game.pelriro.getLargIMG(nimg)
				: impoder.get(p).larg;
	}

	public Rectangle getrec(int ct) {
		Rectangle r = null;
		try{
		r = new Rectangle(obpoder.get(ct).x, obpoder.get(ct).y, obpoder
				.get(ct).getlarg(), obpoder.get(ct).getalt());
		} catch (ArrayIndexOutOfBoundsException e) {
			r = new Rectangle(0.0F, 0.0F);
		} catch (IndexOutOfBoundsException e) {
			r = new Rectangle(0.0F, 0.0F);
		}
		return r;
	}

	int contGC = 0;

	class desenhaPoder extends Thread {
		public boolean continua = true;

		@Override
		public void run() {

			// Ticks every 70 ms while the game runs. After a removal the index is not stepped
			// back, so the power moved into that slot waits for the next tick. Index and null
			// errors are swallowed and the loop goes on.
			while(game.continua){
				int cont = 0;
				try {
					for (cont = 0; cont < obpoder.size(); cont++) {
						if (obpoder.get(cont).setvari() == -1) {
							obpoder.remove(cont);
							contGC = contGC + 1;
							if (contGC > 15) {
								contGC = 0;
							}
						}
					}// Fim for objetos
					game.tempo(70);
				} catch (ArrayIndexOutOfBoundsException e) {
				} catch (IndexOutOfBoundsException e) {
				} catch (NullPointerException e) {
				} catch (StackOverflowError e) {
				}
			}
		}
	}

	class OBPoder {
		int poder = -1;
		int tipopoder = -1;
		int vari = -1;
		int x = 0;
		int y = 0;
		int direcao = 0;
		String nomepoder = "";
		int dstlongex = 220;
		int dstmediox = 100;
		int dstpertox = 50;
		int dstlongey = 220;
		int dstmedioy = 100;
		int dstpertoy = 50;
		int dstx = 0;
		int dsty = 0;
		float velk = 0.45f;

		public OBPoder(String nomep, int x, int y, int tp, int df) {
			direcao = df;
			tipopoder = tp;
			this.x = x;
			this.y = y;
			// Only the axis of the direction is offset. Example: x 300 moving left gives dstlongex
			// 80, dstmediox 200 and dstpertox 250.
			if (df == esquerda) {
				dstlongex = x - dstlongex;
				dstmediox = x - dstmediox;
				dstpertox = x - dstpertox;

			}if (df == direita) {
				dstlongex = x + dstlongex;
				dstmediox = x + dstmediox;
				dstpertox = x + dstpertox;

			}if (df == prabaixo) {
				dstlongey = y + dstlongey;
				dstmedioy = y + dstmedioy;
				dstpertoy = y + dstpertoy;

			}if (df == pracima) {
				dstlongey = y - dstlongey;
				dstmedioy = y - dstmedioy;
				dstpertoy = y - dstpertoy;
			}
			// If a name holds several distance words, the last match wins ("perto").
			if (nomep.contains("longe")) {
				dstx = dstlongex;
				dsty = dstlongey;
			}if (nomep.contains("medio")) {
				dstx = dstmediox;
				dsty = dstmedioy;
			}if (nomep.contains("perto")) {
				dstx = dstpertox;
				dsty = dstpertoy;
			}
			for (int cont = 0; cont < impoder.size(); cont++) {
				IMpoder imp = impoder.get(cont);
				if (imp != null && imp.npoder.contentEquals(nomep)) {
					poder = cont;
					nomepoder = nomep;
					break;
				}
			}
		}

		public int getalt() {
			// A frame index of -1 or one out of range falls back to frame 0.
			return impoder.get(poder).im[vari > 0
					&& vari < impoder.get(poder).im.length ? vari : 0]
					.getHeight();

		}

		public Bitmap getimg() {
			// Dependendo da animacao do objeto o mesmo e
			// atualizado aqui
			int vre = vari;
			Bitmap im[] = impoder.get(poder).im;
			if (!(vre > 0 && vre < impoder.get(poder).im.length)) {
				vre = 0;
			}
			return im[vre];
		}

		public int getlarg() {
			if(poder < 0)
				return -1;
			return impoder.get(poder).im[vari > 0
					&& vari < impoder.get(poder).im.length ? vari : 0]
					.getWidth();

		}

		// Avanca a animacao; -1 indica que o poder deve ser removido
		public int setvari() {
			// ciclos is a field of Poder, so it is shared by all static powers. When it reaches 0,
			// the power named after "_" is spawned as a hero power, shifted left by its own width,
			// this one is removed and ciclos starts again for the next bomb. The name must contain "_".
			if (tipopoder == podeestatico) {
				if (vari + 1 == qtd) {

					vari = -1;
					ciclos = ciclos - 1;
				}
				if (ciclos == 0) {
					game.poderes.novoPoder(
							nomepoder.split("_")[1], x
									- game.poderes.getlarg(nomepoder
											.split("_")[1]), y, poderheroi,
							direcao);
					ciclos = 4;
					return -1;
				}
				vari = vari + 1;
				return vari;
			} else if (nomepoder.contains("longe")
					|| nomepoder.contains("perto")
					|| nomepoder.contains("medio")) {
				if (vari + 1 == qtd) {
					vari = -1;
				}
				switch (direcao) {
				case 0:
					// The step is game.time * 0.45. With time 20 that is 9 px per tick, and the
					// power is removed once it reaches dstx.
					x = (int) (x + game.time * velk);
					if (x >= dstx)
						return -1;
					break;
				case 1:
					x = (int) (x - game.time * velk);
					if (x <= dstx)
						return -1;
					break;
				case 2:
					y = (int) (y - game.time * velk);
					if (y <= dsty)
						return -1;
					break;
				case 3:
					y = (int) (y + game.time * velk);
					if (y >= dsty)
						return -1;
					break;

				// A direction outside 0 to 3 removes the power at once.
				default:
					return -1;
				}
				vari = vari + 1;
			} else {
				// Any other power plays its frames once and is removed after the last.
				vari = vari + 1;
				if (vari == qtd) {
					vari = -1;
				}
			}
			return vari;
		}

	}// Fim classe objeto

	class IMpoder {
		Bitmap im[] = new Bitmap[qtd];
		int larg = 0;
		int alt = 0;
		String npoder = "";

		public IMpoder(String nimg) {
			// Carrega todas as imagens relacionadas a um nome de um objeto
			// dos recursos drawable
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inScaled = false;
			npoder = nimg;
			for (int i = 0; i < qtd; i++) {
				im[i] = Basicos.redimensiona(BitmapFactory.decodeResource(
						game.getResources(),
						Basicos.getId(nimg + i, R.drawable.class), opt), game);
				// The bitmap is drawn without density scaling. larg and alt keep the largest frame
				// size.
				im[i].setDensity(Bitmap.DENSITY_NONE);

				if (larg < im[i].getWidth())
				{
					larg = im[i].getWidth();
				}
				if (alt < im[i].getHeight())
				{
					alt = im[i].getHeight();
				}
			}
		}
	}

	public void novoPoderM(String ele, float cx1, float cy1, int tipo, int direc) {
	}

	public void novoPoder(String ele, float cx, float cy, int tipo, int direc) {
		// At most 101 powers. A hero power is refused when it would overlap an existing one at the
		// spawn point.
		if(obpoder.size()>100)
			return;
		for (int cont = 0; cont < obpoder.size(); cont++) {
			if (poderheroi == tipo
					&& Colisoes.colisao(getrec(cont),new Rectangle(cx,cy,getrec(cont).width,getrec(cont).height)))
				return;
		}
		// Names with "@" spawn monsters. "ch@" marks a chief, and "#", "*" and "__" are rewritten
		// to "::", "-" and "++" before splitting. A prefix containing "x" passes 1, otherwise 2.
		if (ele.contains("@")) {
			boolean chefe = false;

			if (ele.contains("ch@"))
				chefe = true;
			ele = ele.replaceAll("#", "::").replaceAll("[*]", "-")
					.replaceAll("__", "++");
			if (ele.contains("bau")) {
				game.pelriro.novoMonstro(
						game.getItemString(ele.split("::")[1].split("-")[0]),
						ele.split("@")[1], chefe, cx, cy,
						ele.split("@")[0].contains("x") ? 1 : 2, 60,
						ele.split("::")[1].split("-")[1]);
				game.rev.sons.novomonstro();
			} else {
				Log.d("Erradao", "Erradao XX " + ele);
				game.pelriro.novoMonstro("", ele.split("@")[1], chefe, cx,
						cy, ele.split("@")[0].contains("x") ? 1 : 2, 60,
						ele.split("-")[1]);
				game.rev.sons.novomonstro();
			}
		} else {
			// Vai criar um novo objeto do tipo e adiciona-lo no array obpoder
			if (ele.contains("bomba")) {
				// Poder tipo bomba possui regras diferentes
				ultimotipo = tipo;
				game.poderes.obpoder.add(new OBPoder(ele, (int) cx, (int) cy,
						podeestatico, direc));
			} else {
				// Poder normal
				game.poderes.obpoder.add(new OBPoder(ele, (int) cx, (int) cy,
						tipo, direc));
			}
		}
	}

	public void removetudo() {
		if (obpoder.size() > 0)
			obpoder.removeAll(obpoder);
	}
}

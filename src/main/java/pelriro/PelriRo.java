/*
 * Keeps a level's enemies: it loads each monster type's sprite grid once, spawns placed instances,
 * moves those on screen from a background thread, draws them over the scenery, and answers
 * collision queries. Types (Monstro) live in immonstros and instances (OBMonstros) in obmonstros;
 * an instance finds its type by name, so types must be loaded before novoMonstro runs. The
 * movement thread and the drawing and collision callers share obmonstros and each instance's
 * fields without locking. Scenery collisions also apply effects such as damage, poison and loss of
 * power, chosen by substrings of the scenery object names.
 */
package pelriro;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;

import cenario.Cenario;

import game.Game;

import genericos.Basicos;
import genericos.Colisoes;
import genericos.Rectangle;

import java.util.ArrayList;
import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;

import lemn.playstore.florestaverdejgoff1.R;

import poder.Poder;

public class PelriRo {

	Paint paintc = null;
	public Cenario cenario = null;
	Colisoes colisoes = new Colisoes();
	boolean didx = true;
	boolean didy = true;
	Game game = null;
	/**
	 * One type per entry of stmontros, in the same order; OBMonstros.img indexes this list.
	 */
	ArrayList<Monstro> immonstros = new ArrayList<PelriRo.Monstro>();
	float alt = 0;
	float larg = 0;
	public ArrayList<OBMonstros> obmonstros = new ArrayList<PelriRo.OBMonstros>();
	/**
	 * Frames per direction. With 5, walking cycles frames 0 to 2, and an attack shows frame 3
	 * (qtd-2) and then frame 4 (qtd-1).
	 */
	int qtd = 5;
	public String[] stmontros = { "montro" };
	public boolean visivel = true;

	public PelriRo(Game game, String[] stmonstros, Cenario cenario,
			float larg, float alt) {
		this.game = game;
		this.larg = larg;
		this.alt = alt;
		this.cenario = cenario;

		// A null array keeps the single default name.
		if (stmonstros != null) {
			stmontros = stmonstros;
		}
		carregaMonstros();
		new atMovimento().start();

		paintc = new Paint();
		paintc.setColor(Color.RED);
		paintc.setTextSize(16F);
	}

	public void carregaMonstros() {
		for (int cont = 0; cont < stmontros.length; cont++) {
			immonstros.add(new Monstro(stmontros[cont]));
		}
	}

	/**
	 * True as soon as rec overlaps any instance; the rest of the list is not checked.
	 */
	public boolean checaMontros(Rectangle rec) {
		for (int cont = 0; cont < obmonstros.size(); cont++) {
			if (Colisoes.colisao(rec, obmonstros.get(cont).rec)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Scenery counts as solid unless Basicos.checaAnimes accepts its name or the name contains
	 * "seta"; such objects never block.
	 */
	public boolean checaSCenario(Rectangle rec) {
		for (int cont = 0; cont < cenario.obcenario.size(); cont++) {
			if (Colisoes.colisao(rec, cenario.getrec(cont))
					&& !Basicos.checaAnimes(game.cenario.getNome(cont))
					&& !game.cenario.getNome(cont).contains("seta")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Both index methods throw on an index outside obmonstros, so an index from colideMonstro is
	 * only valid until the list changes.
	 */
	public int getvida(int i) {
		return obmonstros.get(i).vida;
	}

	public void retiravida(int i) {
		obmonstros.get(i).vida--;
	}

	/**
	 * Only scenery inside the visible area is tested, and the object named nome is ignored. Every
	 * overlapping object applies its name effects before the loop decides whether it blocks, so
	 * one call can trigger several effects. The result is true at the first overlap with a
	 * blocking object.
	 */
	public boolean checaSCenarioElse(Rectangle rec, String nome) {
		for (int cont = 0; cont < cenario.obcenario.size(); cont++) {
			if (cenario.getX(cont) + cenario.getLarg(cont) - game.px > 0
					&& cenario.getY(cont) + cenario.getAlt(cont) - game.py > 0
					&& cenario.getX(cont) - game.px <= game.larg
					&& cenario.getY(cont) - game.py <= alt
					&& Colisoes.colisao(rec, cenario.getrec(cont))
					&& !cenario.getNome(cont).contentEquals(nome)) {

				// "fatal", "retirapdr" and "veneno" are skipped while game.pisca is set;
				// "colocapdr" and "antidodo" are not.
				if (!game.pisca && game.cenario.getNome(cont).contains("fatal")) {
					// The life loss runs on its own thread, so this collision check returns
					// without waiting for it.
					new Thread(new Runnable() {

						@Override
						public void run() {
							game.heroi.servida(game.heroi.getvida() - 1);
						}
					}).start();
				}

				if (!game.pisca
						&& game.cenario.getNome(cont).contains("retirapdr")) {

					// The message and the hurt sound come only when power was still present.
					if (!game.controles.sempoder) {
						// The message waits on game.aguardaMSG off the caller's thread, then picks
						// its text by game.rev.idioma, where 0 selects Portuguese.
						new Thread(new Runnable() {
							@Override
							public void run() {
								game.aguardaMSG();
								if (game.rev.idioma == 0) {
									game.mensagens
											.novamsgs(new String[] { "...\nEssa Nao Estou Envenenado e Sem Poder!" });
								} else {
									game.mensagens
											.novamsgs(new String[] { "...\nI'm poisoned and No Power!" });
								}
							}
						}).start();
						game.rev.sons.ai();
					}
					// Called on every touch, whether or not power was already gone.
					game.controles.retiraPoder();
				}

				if (game.cenario.getNome(cont).contains("colocapdr")) {
					if (game.controles.sempoder) {
						new Thread(new Runnable() {
							@Override
							public void run() {
								game.aguardaMSG();
								if (game.rev.idioma == 0) {
									game.mensagens
											.novamsgs(new String[] { "...\nEstou Bem Meu Poder Voltou!" });
								} else {
									game.mensagens
											.novamsgs(new String[] { "...\nI Have Power Again!" });
								}
							}
						}).start();
						new Thread(new Runnable() {
							@Override
							public void run() {
								game.rev.sons.novoitem();
							}
						}).start();
					}
					game.controles.colocaPoder();
				}

				if (!game.pisca && game.cenario.getNome(cont).contains("veneno")) {
					// The message shows only on the first touch, because game.veneno is set right
					// after and later touches stay silent.
					if (!game.veneno) {
						new Thread(new Runnable() {
							@Override
							public void run() {
								game.aguardaMSG();
								if (game.rev.idioma == 0) {
									game.mensagens
											.novamsgs(new String[] { "...\nEssa Nao Estou Envenenado e Zonzo!" });
								} else {
									game.mensagens
											.novamsgs(new String[] { "...\nI'm poisoned and dizzy!" });
								}
							}
						}).start();
					}
					game.veneno = true;
				}
				if (game.cenario.getNome(cont).contains("antidodo")) {
					if (game.veneno) {
						new Thread(new Runnable() {
							@Override
							public void run() {
								game.aguardaMSG();
								if (game.rev.idioma == 0) {
									game.mensagens
											.novamsgs(new String[] { "...\nEstou Curado!" });
								} else {
									game.mensagens
											.novamsgs(new String[] { "...\nI am healed!" });
								}
							}
						}).start();
					}
					game.veneno = false;
				}

				// The empty branches let the loop go on to other objects, so animated and "seta"
				// objects apply their effects without blocking.
				if (Basicos.checaAnimes(game.cenario.getNome(cont))) {

				} else if (game.cenario.getNome(cont).contains("seta")) {

				} else {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Returns the index of the first "especial" scenery object overlapping rec, or -1.
	 */
	public int colideItemEspecial(Rectangle rec) {
		for (int cont = 0; cont < cenario.obcenario.size(); cont++) {
			if (cenario.getEspecial(cont)) {
				if (Colisoes.colisao(rec, cenario.getrec(cont))) {
					return cont;
				}
			}
		}
		return -1;
	}

	/**
	 * Returns the index of the first instance overlapping rec, or -1.
	 */
	public int colideMonstro(Rectangle rec) {
		for (int cont = 0; cont < obmonstros.size(); cont++) {
			if (Colisoes.colisao(rec, obmonstros.get(cont).rec)) {
				return cont;
			}
		}
		return -1;
	}

	public boolean colisao(Rectangle rec1, Rectangle rec2) {
		return Colisoes.colisao(rec1, rec2);
	}

	/**
	 * Runs on the movement thread every tick. Instances wholly off screen are not moved and stay
	 * where they are until they come back into view.
	 */
	public void atPos() {
		for (int cont = 0; cont < obmonstros.size(); cont++) {
			if (obmonstros.get(cont).x + obmonstros.get(cont).larg - game.px > 0
					&& obmonstros.get(cont).y + obmonstros.get(cont).alt
							- game.py > 0
					&& obmonstros.get(cont).x - game.px <= game.larg
					&& obmonstros.get(cont).y - game.py <= game.alt) {
				movimento(cont);
			}
		}
	}

	/**
	 * Scenery is drawn first, so monsters appear over it.
	 */
	public void desenhaCenario(Canvas g, float px, float py) {
		cenario.desenhaCenario(g, px, py);
		for (int cont = 0; cont < obmonstros.size(); cont++) {
			OBMonstros obm = obmonstros.get(cont);
			if (obm.x + obm.larg - game.px > 0 && obm.y + obm.alt - game.py > 0
					&& obm.x - px <= game.larg && obm.y - py <= game.alt) {
				g.drawBitmap(obm.getImagem(), (int) obm.x - px,
						(int) obm.y - py, game.paint);
				// The life number shows for maxvermelho (20) drawn frames after setVermelho(int).
				// The count drops only while the monster is on screen.
				if (obm.vermelho) {
					g.drawText("" + obm.vida, obm.x - px, obm.y - py, paintc);
					obm.tvermelho--;
					if (obm.tvermelho == 0) {
						obm.vermelho = false;
					}
				}
			}
		}

	}

	/**
	 * Exact name match; null when no type has that name.
	 */
	public Monstro getMonstro(String nimg) {
		Monstro imm = null;
		for (int cont = 0; cont < immonstros.size(); cont++) {
			imm = immonstros.get(cont);
			if (imm != null) {
				if (imm.nome.contentEquals(nimg)) {
					return imm;
				}
			}
		}
		return null;
	}

	public Rectangle getrec(int cont) {
		return obmonstros.get(cont).rec;
	}

	public void limaMonstros() {
		obmonstros.removeAll(obmonstros);
	}

	/**
	 * Moves at most the first three instances. Their rec follows at the next atpos or getImagem
	 * call.
	 */
	public void setxy3ALL(float x, float y) {
		int contg = 0;
		for (int cont = 0; cont < obmonstros.size(); cont++) {
			obmonstros.get(cont).x = x;
			obmonstros.get(cont).y = y;
			contg++;
			if (contg == 3) {
				break;
			}
		}
	}

	/**
	 * The behaviour is the first of these substrings found in nimg: parado, acorda, foge, pega,
	 * segue; anything else patrols. A boss (chefe) counts contlimit down, and when the count is
	 * used up it resets it to limitv, flips vv and fires a shot.
	 */
	public void movimento(int ct) {

		boolean checas = false;
		OBMonstros obm = obmonstros.get(ct);
		if (obm != null) {
			// Only the patrol branch reads checas, and uses it to turn back.
			if (checaSCenario(obm.rec)) {
				checas = true;
			}
			// The P variants change facing and frame but not position, so this monster turns in
			// place.
			if (obm.nimg.contains("parado")) {
				if (obm.nimg.contains("Esquerda")) {
					obm.esquerdaP();
				}
				if (obm.nimg.contains("Direita")) {
					obm.direitaP();
				}
				if (obm.nimg.contains("Cima")) {
					obm.cimaP();
				}
				if (obm.nimg.contains("Baixo")) {
					obm.baixoP();
				}

				// A boss counts down by 4 per tick here. With limitv 40 it fires on tick 10 (40 -
				// 4 × 10 = 0), about every 500 ms at the 50 ms tick.
				if (obm.chefe) {
					obm.contlimit--;
					obm.contlimit--;
					obm.contlimit--;
					obm.contlimit--;
				}

				if (obm.contlimit <= 0) {
					obm.contlimit = obm.limitv;
					obm.vv = !obm.vv;
					if (obm.chefe) {
						obm.lancapoder();
					}
				}
			} else if (obm.nimg.contains("acorda")) {

				if (obm.chefe) {
					obm.contlimit--;
				}

				if (obm.contlimit == 0) {
					obm.contlimit = obm.limitv;
					obm.vv = !obm.vv;
					if (obm.chefe) {
						obm.lancapoder();
					}
				}
				// Absolute distances between the hero and the monster's rectangle corner.
				float difx = game.heroi.getX() - obm.rec.x;
				if (!(difx > 0)) {
					difx = difx * (-1);
				}
				float dify = game.heroi.getY() - obm.rec.y;
				if (!(dify > 0)) {
					dify = dify * (-1);
				}

				int reg = 100;

				// With OR, being within 100 on either axis is enough. For example, a hero 50 away
				// horizontally and 500 vertically still wakes it.
				if (difx < reg || dify < reg) {
					// The 16-unit dead zone stops the monster from stepping back and forth once it
					// is nearly level with the hero.
					if (difx > 16) {
						if (game.heroi.getX() < obm.rec.x) {
							obm.esquerda();
						} else if (game.heroi.getX() > obm.rec.x) {
							obm.direita();
						}
					}
					if (dify > 16) {
						if (game.heroi.getY() < obm.rec.y) {
							obm.cima();
						} else if (game.heroi.getY() > obm.rec.y) {
							obm.baixo();
						}
					}
				}
			} else if (obm.nimg.contains("foge")) {

				if (obm.chefe) {
					obm.contlimit--;
				}

				if (obm.contlimit == 0) {
					obm.contlimit = obm.limitv;
					obm.vv = !obm.vv;
					if (obm.chefe) {
						obm.lancapoder();
					}
				}
				float difx = game.heroi.getX() - obm.rec.x;
				if (!(difx > 0)) {
					difx = difx * (-1);
				}
				float dify = game.heroi.getY() - obm.rec.y;
				if (!(dify > 0)) {
					dify = dify * (-1);
				}

				// Same test with a 300 range, but each step goes away from the hero.
				int reg = 300;
				if (difx < reg || dify < reg) {
					if (difx > 16) {
						if (game.heroi.getX() < obm.rec.x) {
							obm.direita();
						} else if (game.heroi.getX() > obm.rec.x) {
							obm.esquerda();
						}
					}
					if (dify > 16) {
						if (game.heroi.getY() < obm.rec.y) {
							obm.baixo();
						} else if (game.heroi.getY() > obm.rec.y) {
							obm.cima();
						}
					}
				}

			} else if (obm.nimg.contains("pega")) {

				if (obm.chefe) {
					// The count drops by 2 per tick, and the <= check still fires if it passes
					// below zero.
					obm.contlimit -= 2;
				}

				if (obm.contlimit <= 0) {
					obm.contlimit = obm.limitv;
					obm.vv = !obm.vv;
					if (obm.chefe) {
						obm.lancapoder();
					}
				}

				// With a 1-in-8 chance per tick, the monster lunges six steps toward the hero on
				// each axis that differs. Otherwise it stands still.
				Random rds = new Random();
				if (rds.nextInt(8) == 5) {

					if (game.heroi.getX() < obm.rec.x) {
						obm.esquerda();
						obm.esquerda();
						obm.esquerda();

						obm.esquerda();
						obm.esquerda();
						obm.esquerda();

					} else if (game.heroi.getX() > obm.rec.x) {
						obm.direita();
						obm.direita();
						obm.direita();

						obm.direita();
						obm.direita();
						obm.direita();
					}
					if (game.heroi.getY() < obm.rec.y) {
						obm.cima();
						obm.cima();
						obm.cima();

						obm.cima();
						obm.cima();
						obm.cima();

					} else if (game.heroi.getY() > obm.rec.y) {
						obm.baixo();
						obm.baixo();
						obm.baixo();

						obm.baixo();
						obm.baixo();
						obm.baixo();
					}
				}

			} else if (obm.nimg.contains("segue")) {

				if (obm.chefe) {
					obm.contlimit--;
				}

				if (obm.contlimit == 0) {
					obm.contlimit = obm.limitv;
					obm.vv = !obm.vv;
					if (obm.chefe) {
						obm.lancapoder();
					}
				}
				// There is no dead zone here; the monster steps toward the hero whenever the
				// coordinates differ.
				if (game.heroi.getX() < obm.rec.x) {
					obm.esquerda();
				} else if (game.heroi.getX() > obm.rec.x) {
					obm.direita();
				}
				if (game.heroi.getY() < obm.rec.y) {
					obm.cima();
				} else if (game.heroi.getY() > obm.rec.y) {
					obm.baixo();
				}

			} else {

				if (obm.chefe) {
					obm.contlimit--;
				}

				// Marks the instance as a patroller; LancaPoder reads this.
				obm.movimentosego = true;

				// A patroller turns back when it touches solid scenery or, for a boss, when its
				// countdown reaches zero.
				if ((checas)
						|| (obm.chefe && obm.contlimit == 0)) {
					obm.contlimit = obm.limitv;

					if (obm.chefe) {
						obm.lancapoder();
					}

					obm.vv = !obm.vv;
				}
				// vxy 1 patrols left and right; any other value patrols up and down.
				if (obm.vxy == 1) {// X
					if (obm.vv) {
						obm.direita();
					} else {
						obm.esquerda();
					}
				} else {
					if (obm.vv) {
						obm.baixo();
					} else {
						obm.cima();
					}
				}
				// Only the patrol branch syncs rec here; the other branches rely on getImagem
				// during drawing.
				obm.atpos();
			}
		}
	}

	public void novoMonstro(String it, String nome1, boolean chef, float x,
			float y, int xyv, int limit, String poder) {
		// The key matches OBMonstros.nomed, the value removeMonstro(int) passes to
		// game.rev.adMonst. A placement is created only when exMonst returns false for it.
		if (game.rev.exMonst(game.contfs + nome1 + x + y + xyv) == false) {
			OBMonstros ob = new OBMonstros(nome1, x, y, xyv);
			ob.chefe = chef;
			ob.limitv = limit;
			ob.contlimit = limit;
			ob.it = it;
			Log.d("Erradao Xpc ", poder + "Erradao XP " + nome1);
			ob.stpoder = poder;
			// "lento" halves the speed and doubles only the first countdown: with limit 40,
			// contlimit starts at 80, but every reset uses limitv 40.
			if (nome1.contains("lento")) {
				ob.vel = 0.04F;
				ob.contlimit += ob.contlimit;
			}
			// Speed is multiplied by four: 0.08 becomes 0.32, or 0.16 after "lento".
			if (nome1.contains("rapido")) {
				ob.vel += ob.vel * 3;
			}
			// Life is 10, 20 or 30 by difficulty word, and 0 when none is present.
			if (nome1.contains("facil")) {
				ob.vida = 10;
			} else if (nome1.contains("medio")) {
				ob.vida = 20;
			} else if (nome1.contains("dificil")) {
				ob.vida = 30;
			}
			obmonstros.add(ob);
		}
	}

	/**
	 * Removes every instance at exactly (x, y). The decrement rechecks the element that shifted
	 * into the freed slot.
	 */
	public void removeMonstro(float x, float y) {
		for (int cont = 0; cont < obmonstros.size(); cont++) {
			if (obmonstros.get(cont).x == x && obmonstros.get(cont).y == y) {
				obmonstros.remove(cont);
				cont--;
			}
		}
	}

	/**
	 * The item drop and adMonst read the instance before it is removed, so this order is needed.
	 */
	public void removeMonstro(int indice) {
		game.rev.sons.viraArvore();
		obmonstros.get(indice).novoItem();
		game.rev.adMonst(obmonstros.get(indice).nomed);
		obmonstros.remove(indice);
	}

	public void setChefe(String nome, boolean ch) {
		for (int cont = 0; cont < obmonstros.size(); cont++) {
			if (obmonstros.get(cont).nimg.contentEquals(nome)) {
				obmonstros.get(cont).chefe = ch;
			}
		}
	}

	/**
	 * An interrupt ends the sleep early and is logged.
	 */
	public void tempo(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException ex) {
			Logger.getLogger(PelriRo.class.getName()).log(Level.SEVERE, null,
					ex);
		}
	}

	public void setVermelho(int cont, boolean est) {
		obmonstros.get(cont).vermelho = est;
	}

	/**
	 * Restarts the life-number countdown at maxvermelho.
	 */
	public void setVermelho(int cont) {
		obmonstros.get(cont).tvermelho = obmonstros.get(cont).maxvermelho;
		obmonstros.get(cont).vermelho = true;
	}

	public class OBMonstros {

		public boolean movimentosego = false;
		public boolean vermelho = false;
		/**
		 * Frames the life number stays visible; tvermelho counts down from it.
		 */
		int maxvermelho = 20;
		int tvermelho = maxvermelho;
		int alt = 0;
		boolean chefe = false;
		/**
		 * Boss fire interval in ticks; contlimit is the running count.
		 */
		int limitv = 2;
		int contlimit = limitv;
		/**
		 * Sprite row: esquerda and esquerdaP set 0, direita and direitaP set 1, cima 2, baixo 3.
		 */
		int direcao = 0;
		int contmg = -1;
		int larg = 0;
		String nimg = "";
		/**
		 * Current frame column; walking wraps it through 0 to qtd-3.
		 */
		int qd = 0;
		Rectangle rec = null;
		/**
		 * Set while an attack runs; it freezes every move and facing method.
		 */
		boolean stop = false;
		String stpoder = "X";
		float vel = 0.08F;
		int velm = 0;
		int velm2 = 0;
		int vida = 0;
		boolean vv = false;
		int vxy = -1;
		float x = 0;
		float y = 0;
		float oldx = 0;
		float oldy = 0;
		/**
		 * Index into immonstros; -1 until a matching type is found.
		 */
		int img = -1;
		public String nomed = "";
		public String it = "";
		/**
		 * Spawn position, kept for dropping the item.
		 */
		int x1 = 0;
		int y1 = 0;
		int contvaria = 2;
		int ac = contvaria;

		/**
		 * The type name is nimg cut at the first "::", then "=", then "#". For example,
		 * "x::segue#2" looks up "x". x, y and rec are set only when a type matches.
		 */
		public OBMonstros(String nimg, float x, float y, int vxy) {
			this.x1 = (int) x;
			this.y1 = (int) y;
			this.nomed = game.contfs + nimg + x + y + vxy;		
			this.vxy = vxy;
			this.nimg = nimg;
			for (int cont = 0; cont < immonstros.size(); cont++) {				
				if (immonstros.get(cont).nome
						.contentEquals(nimg.split("::")[0].split("=")[0]
								.split("#")[0])) {
					larg = immonstros.get(cont).img[0][0].getWidth();
					alt = immonstros.get(cont).img[0][0].getHeight();
					this.x = x;
					this.y = y;
					// The starting hitbox is 10 units smaller than the first frame in each
					// dimension; getImagem later sets it to the full frame size.
					rec = new Rectangle(this.x, this.y, larg - 10, alt - 10);
					img = cont;
					break;
				}
			}
			Log.d("Erradao ", "Erradao  " + img + " "+ nimg.split("::")[0]+" X == X"+immonstros.get(0).nome);
		}

		/**
		 * An item is placed only when it has more than one character, and at the spawn point
		 * rather than the current position. The sound plays either way.
		 */
		public void novoItem() {
			if (it.length() > 1) {
				game.cenario.novoItem(it, this.x1, this.y1);
			}
			game.rev.sons.novoitem();
		}

		public void atpos() {
			rec.x = x;
			rec.y = y;
		}

		public void direitaI() {
			if (!stop) {
				qd = (qd < qtd - 3 ? qd + 1 : 0);
				direcao = 0;
				x += (game.time * vel);
			}
		}

		public void esquerdaI() {
			if (!stop) {
				qd = (qd < qtd - 3 ? qd + 1 : 0);
				direcao = 1;
				x -= (game.time * vel);
			}
		}

		public void baixo() {
			if (!stop) {
				direcao = 3;
				qd = (qd < qtd - 3 ? qd + 1 : 0);
				y += (game.time * vel);
			}
		}

		public void cima() {
			if (!stop) {
				qd = (qd < qtd - 3 ? qd + 1 : 0);
				direcao = 2;
				y -= (game.time * vel);
			}
		}

		/**
		 * A step moves game.time × vel units. For example, with vel 0.08 and game.time 50, it
		 * moves 4 units.
		 */
		public void direita() {
			if (!stop) {
				qd = (qd < qtd - 3 ? qd + 1 : 0);
				direcao = 1;
				x += (game.time * vel);
			}
		}

		public void esquerda() {
			if (!stop) {
				qd = (qd < qtd - 3 ? qd + 1 : 0);
				direcao = 0;
				x -= (game.time * vel);
			}
		}

		public void baixoP() {
			if (!stop) {
				direcao = 3;
				qd = (qd < qtd - 3 ? qd + 1 : 0);
			}
		}

		public void cimaP() {
			if (!stop) {
				qd = (qd < qtd - 3 ? qd + 1 : 0);
				direcao = 2;
			}
		}

		public void direitaP() {
			if (!stop) {
				qd = (qd < qtd - 3 ? qd + 1 : 0);
				direcao = 1;
			}
		}

		public void esquerdaP() {
			if (!stop) {
				qd = (qd < qtd - 3 ? qd + 1 : 0);
				direcao = 0;
			}
		}

		/**
		 * Also syncs rec to the position and to the size of the current frame. Out-of-range row or
		 * frame values fall back to 0, and the frame fix is stored back.
		 */
		public Bitmap getImagem() {
			rec.x = x;
			rec.y = y;

			int direcaok = direcao;
			if (direcaok >= qtd) {
				direcaok = 0;
			}
			int qdk = qd;
			if (qdk >= qtd) {
				qdk = 0;
			}
			qd = qdk;
			rec.width = immonstros.get(img).img[direcaok][qdk].getWidth();
			rec.height = immonstros.get(img).img[direcaok][qdk].getHeight();
			return immonstros.get(img).img[direcaok][qdk];
		}

		/**
		 * Converts rec to an integer Android Rect by truncation.
		 */
		public Rect getRect() {
			return new Rect((int) rec.x, (int) rec.y, (int) (rec.x + rec.width),
					(int) (rec.y + rec.height));
		}

		/**
		 * Swaps left and right, and up and down; any other value gives -1.
		 */
		public int invertDirecao(int dir) {
			if (dir == 0) {
				return 1;
			} else if (dir == 1) {
				return 0;
			} else if (dir == 2) {
				return 3;
			} else if (dir == 3) {
				return 2;
			}
			return -1;
		}

		/**
		 * Swaps only left and right; 2 and 3 are returned unchanged.
		 */
		public int invertDirecaoS(int dir) {
			if (dir == 0) {
				return 1;
			} else if (dir == 1) {
				return 0;
			} else if (dir == 2) {
				return 2;
			} else if (dir == 3) {
				return 3;
			}
			return -1;
		}

		public void setPos(float novoX, float novoY) {
			x = novoX;
			y = novoY;
		}

		/**
		 * The int is stored as a float speed, so whole numbers only: 1 is 12.5 times the default
		 * 0.08.
		 */
		public void setVel(int valor) {
			vel = valor;
		}

		public void setVida(int valor) {
			vida = valor;
		}

		/**
		 * Each shot gets a new thread. Its constructor sets stop before start, so the monster
		 * freezes at once.
		 */
		public void lancapoder() {
			new LancaPoder().start();
		}

		/**
		 * Wind-up frame, 400 ms pause, firing frame and shot, 300 ms pause, then back to frame 0
		 * and free to move: about 700 ms frozen in all.
		 */
		class LancaPoder extends Thread {

			float xp = 0;
			float yp = 0;

			public LancaPoder() {
				stop = true;
			}

			@Override
			public void run() {
				qd = qtd - 2;

				if (direcao == 0) {
					yp = rec.y;
					// The shot starts its own width plus 20 units to the left, so it begins clear
					// of the monster.
					xp = rec.x - (game.poderes.getlarg(stpoder) + 20);
				}
				if (direcao == 1) {
					yp = rec.y;
					xp = rec.x + rec.width;
				}
				// Both halves reduce to direcao == 3, whatever movimentosego is; the next test
				// reduces the same way to direcao == 2.
				if ((direcao == 3 && movimentosego)
						|| (!movimentosego && direcao == 3)) {
					yp = rec.y + rec.height;
					xp = rec.x;
				}
				if ((direcao == 2 && movimentosego)
						|| (!movimentosego && direcao == 2)) {
					yp = rec.y - rec.height;
					xp = rec.x;
				}
				tempo(400);
				qd = qtd - 1;
				Log.d("Erradao", "Erradao X " + stpoder + " " + nimg);
				// No shot is made when its start point would be within 5 units of the top or left
				// edge, or while game.paracontrole is set.
				if (xp > 5 && yp > 5) {
					if (!game.paracontrole) {
						if (movimentosego) {
							game.poderes.novoPoder(stpoder, xp, yp,
									Poder.podermontro,
									invertDirecaoS(direcao));
						} else {
							game.poderes.novoPoder(stpoder, xp, yp,
									Poder.podermontro,
									invertDirecaoS(direcao));

						}
					}
				}
				tempo(300);
				qd = 0;
				stop = false;
			}
		}
	}

	/**
	 * Both size lookups give the first frame size after Basicos.redimensiona, or -1f when no type
	 * has that name.
	 */
	public float getLargIMG(String img) {
		for (int cont = 0; cont < immonstros.size(); cont++) {
			if (immonstros.get(cont).nome.contentEquals(img)) {
				return immonstros.get(cont).rec.width;
			}
		}
		return -1f;
	}

	public float getAltIMG(String img) {
		for (int cont = 0; cont < immonstros.size(); cont++) {
			if (immonstros.get(cont).nome.contentEquals(img)) {
				return immonstros.get(cont).rec.height;
			}
		}
		return -1f;
	}

	class Monstro {

		/**
		 * Four direction rows, each with qtd frames.
		 */
		Bitmap[][] img = new Bitmap[4][qtd];
		String nome = "";
		Rectangle rec = null;

		public Monstro(String nimg) {
			BitmapFactory.Options option = new BitmapFactory.Options();
			// Decode at the resource's own pixel size so that only Basicos.redimensiona decides
			// the scale; DENSITY_NONE then keeps the canvas from rescaling on draw.
			option.inScaled = false;
			nome = nimg;
			for (int cont = 0; cont < 4; cont++) {
				for (int cont2 = 0; cont2 < qtd; cont2++) {
					Log.d("Coisa", "coisa " + nimg);
					// The drawable name is the part of nimg before "::" followed by the row digit
					// and then the frame digit; for example, row 2 frame 3 of "x" is "x23".
					img[cont][cont2] = Basicos
							.redimensiona(
									BitmapFactory.decodeResource(
											game.getResources(),
											Basicos.getId(nimg.split("::")[0]+""
														+ cont + cont2,
														R.drawable.class),
														option),
									game);
					img[cont][cont2].setDensity(Bitmap.DENSITY_NONE);
				}
			}

			rec = new Rectangle(0, 0, img[0][0].getWidth(),
					img[0][0].getHeight());
		}

	}

	/**
	 * Loops while game.continua is set. Index, null and stack-overflow errors are caught, so that
	 * tick is skipped and the loop keeps running.
	 */
	class atMovimento extends Thread {
		@Override
		public void run() {
			while(game.continua){
				try {
					atPos();
					game.tempo(50);
				} catch(StackOverflowError | ArrayIndexOutOfBoundsException e){
					
				} catch(IndexOutOfBoundsException | NullPointerException e){
					
				}
			}
		}
	}
}

/*
 * Drives the game's on-screen touch controls: a movement pad, a single-shot button, a four-way
 * burst button, a ghost-mode button, and tap-to-walk. Touch events go to checaColisaoControle,
 * which moves the hero or spawns hero powers through game.poderes and records the shot direction
 * in direcaoI. Taps elsewhere are stored by setClique, and movimentoHeroi walks the hero toward
 * the stored point. A ColisoesPds thread, started by the constructor, checks hero, monster and
 * power collisions every 90 ms and applies damage. desenhaControles and desenhaClique draw the
 * buttons and the tap marker, and all of these share this object's fields across threads.
 */
package controles;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.Log;

import game.Game;

import genericos.Basicos;
import genericos.Colisoes;
import genericos.Rectangle;
import genericos.RectangleM;

import java.util.logging.Level;
import java.util.logging.Logger;

import lemn.playstore.florestaverdejgoff1.R;

import poder.Poder;

public class Controles {
	/**
	 * Dead zone in pixels around the pad centre. A touch must be at least cdiff px from the centre
	 * horizontally, or more than cdiff px vertically, before the hero moves on that axis.
	 */
	public static int cdiff=10;
        
	/**
	 * Direction codes stored in direcaoI, which is handed to cenario.colideTampa together with
	 * each hero power's rectangle.
	 */
	public static int esquerdaI=0,direitaI=1,baixoI=2,cimaI=3;
        
	/**
	 * pdireita and pesquerda switch the pad and the shot button to their pressed images.
	 * pdesquerda and podc1 do the same for the burst and ghost buttons and also lock those buttons
	 * during their cooldowns.
	 */
	public boolean pdireita=false,pesquerda=false,pdesquerda=false,podc1=false;
	float xx = 0, yy = 0, xq = 0, yq = 0;
	/**
	 * True while the current touch is on a button. This stops movimentoHeroi from walking toward
	 * the touch and desenhaClique from drawing the marker.
	 */
	public boolean dentro = false;
	dese clique = null;
	/**
	 * Number of movimentoHeroi calls during which the tap marker is still drawn. setClique resets
	 * it to maxclique, and each movimentoHeroi call lowers it by one.
	 */
	int tempclique = 0, maxclique = 20;
	public int maxRota = 1000;
	public dese vermelho = null;
	/**
	 * Direction of the last hero shot, or -1 until the first shot.
	 */
	public int direcaoI=-1;
	int alt = 0, altj = 0;
	Colisoes colisoes = null;
	/**
	 * Each *p variant is the pressed image and shares the same Rectangle object as its plain twin,
	 * so the two always sit at one spot.
	 */
	public dese circulo = null, circulo2 = null,circulo3=null
			,circulop=null,circulo2p=null,circulo3p=null,circulo41=null,circulo42=null;
	Game game = null;
	int hx = 0, hy = 0, larg = 0, largj = 0, lxg = 0, lyg = 0;
	public int tpo=90;
	public boolean sempoder=false;
        boolean entrou=false;
        String div="cc";
        public boolean blkmv=false;
        boolean fimbusca=false;
	public Controles(final Game game1) {
		game = game1;

		largj = game1.getLarg();
		altj = game1.getAlt();
		vermelho = new dese("vermelho0");
		circulo = new dese("circulo");
		circulo2 = new dese("circulo2");
		circulop = new dese("circulop");
		circulo2p = new dese("circulo2p");
		circulo3 = new dese("circulo2");
		circulo3p = new dese("circulo2pv");
                
                circulo41 = new dese("circulo2");
		circulo42 = new dese("circulo2pv");
		clique = new dese("clique");
                
	
		// The collision thread starts before the button rectangles are placed below. It runs until
		// game.continua turns false.
		new ColisoesPds().start();

		clique.rec.x = 0;
		clique.rec.y = 0;
		circulo.rec.x = 0;
		// The pad sits in the bottom-left corner of the game area and the shot button in the
		// bottom-right corner.
		circulo.rec.y = game1.alt-circulo.rec.height;
		
		circulo2.rec.y = game1.alt-circulo2.rec.height;
		circulo2.rec.x = game1.larg - circulo2.rec.width;
		// Assigning the same Rectangle rather than a copy keeps the pressed and plain images
		// together.
		circulop.rec =circulo.rec;
	circulo2p.rec=circulo2.rec;
		// clone gives the burst button its own rectangle, so shifting it one button-width to the
		// left does not move the shot button.
		circulo3.rec = circulo2.rec.clone();
		circulo3.rec.x = circulo3.rec.x - circulo2.rec.width;
		circulo3p.rec = circulo3.rec;
                
                circulo41.rec.x = circulo2.rec.x ;
		// circulo42's height is read while circulo42 still has its own rectangle, which places the
		// ghost button directly above the shot button. The next step then makes circulo42 share
		// circulo41's rectangle.
		circulo41.rec.y = circulo2.rec.y-circulo42.rec.height ;
		circulo42.rec = circulo41.rec;
	}
        public void retiraPoder(){
            // Disables the shot, burst and ghost buttons in checaColisaoControle; colocaPoder
            // turns them back on.
            sempoder=true;
        }

	public void setClique(final float x, final float y) {
            // The marker fields are written on a new thread, so they change independently of the
            // game loop.
            new Thread(new Runnable() {
			

			@Override
			public void run() {
				tempclique = maxclique;
				clique.rec.x = x - clique.img.getWidth() / 2;
				clique.rec.y = y - clique.img.getHeight() / 2;
				// Hero position at tap time. Whenever game.px or game.py is positive,
				// movimentoHeroi and desenhaClique add (this value minus the current hero
				// position), which shifts the target by how far the hero has moved since the tap.
				clique.xi=game.heroi.getX();
				clique.yi=game.heroi.getY();
				dentro = false;
			}
		}).start();
	}
        public void colocaPoder(){
            sempoder=false;
        }
	// arrumar aqui o movimento do heroi
	public void movimentoHeroi() {
		if (!blkmv) {
			if (tempclique > 0) {
				tempclique--;
			}
			// A marker at (0,0) means no tap has been stored. Taps that landed on a button set
			// dentro and are ignored here.
			if ((clique.rec.x != 0 || clique.rec.y != 0) && !dentro) {
				xx = (game.px <= 0) ? clique.rec.x : clique.rec.x + (clique.xi - game.heroi.getX());
				yy = (game.py <= 0) ? clique.rec.y : clique.rec.y + (clique.yi - game.heroi.getY());
				// xq and yq are the absolute distances from the hero's screen position (world
				// position minus px or py) to the target. Example: target x 200, hero x 350 and px
				// 200 give a hero screen x of 150 and xq 50, so the hero steps right.
				xq = xx - (game.heroi.getX() - game.px);
				yq = yy - (game.heroi.getY() - game.py);
				xq = (xq < 0) ? xq * -1 : xq;
				yq = (yq < 0) ? yq * -1 : yq;
				// Within 10 px of the target on an axis the hero stops moving on that axis, which
				// keeps it from jittering around the target.
				if (xq > 10) {
					if ((game.heroi.getX() - game.px) < xx) {
                                            // The probe rectangle for the side being entered (2
                                            // right, 3 left, 1 down, 0 up) is tested against
                                            // scenery tagged "alga", and a hit blocks that step.
                                            if(!game.pelriro.checaSCenarioElse( game.heroi.getrec(2), "alga")){
						game.heroi.direita();
                                            }
					} else if ((game.heroi.getX() - game.px) > xx) {
                                            if(!game.pelriro.checaSCenarioElse( game.heroi.getrec(3), "alga")){
						game.heroi.esquerda();
                                            }
					}
				}
				
				if (yq > 10) {
					if ((game.heroi.getY() - game.py) < yy) {
                                            if(!game.pelriro.checaSCenarioElse( game.heroi.getrec(1), "alga")){
						game.heroi.baixo();
                                            }
					} else if ((game.heroi.getY() - game.py) > yy) {
                                            if(!game.pelriro.checaSCenarioElse( game.heroi.getrec(0), "alga")){
						game.heroi.cima();
                                            }
					}
				}
                                game.rev.Mensagem("", "XX");
			}
		}
	}

	/**
	 * Handles one pointer of a touch event. The first button the touch overlaps wins, tested in
	 * the order pad, shot, burst, ghost, and any exception is swallowed.
	 */
	public void checaColisaoControle(RectangleM evt, int pointer) {
		try {
			if (!game.paracontrole&&game.ctr) {
				// A 22×22 hit box, offset 6 px from the touch and converted to game coordinates,
				// makes the buttons easier to hit.
				Rectangle rec = new Rectangle(
						game.retornaX(evt.getX(pointer)) - 6,
						game.retornaY(evt.getY(pointer)) - 6, 22, 22);
						
				// Each axis is tested on its own, so a corner touch moves the hero diagonally.
				// Example: a pad at x 0 with width 100 has its centre at 50, so a hit box at x 60
				// or more moves right, one at 40 or less moves left, and anything between does
				// nothing horizontally.
				if (Colisoes.colisao(rec, circulo.rec)) {//se clicou no circulo do meio
					dentro = true;
					pdireita=true;
					clique.rec.x = rec.x;
					clique.rec.y = rec.y;
					
					// When "alga" scenery blocks the step, setDireita and its siblings are called
					// instead of the moving method.
					if(!game.pelriro.checaSCenarioElse(game.heroi.getrec(2), "alga")&&(circulo.rec.x + (circulo.rec.getWidth() / 2) + cdiff) <= rec.x)
                                            game.heroi.direita();
					else if((circulo.rec.x + (circulo.rec.getWidth() / 2) + cdiff) <= rec.x)
					    game.heroi.setDireita();
					if(!game.pelriro.checaSCenarioElse(game.heroi.getrec(3), "alga")&& (circulo.rec.x + (circulo.rec.getWidth() / 2) - cdiff) >= rec.x)
                                            game.heroi.esquerda();
					else if((circulo.rec.x + (circulo.rec.getWidth() / 2) - cdiff) >= rec.x)
					game.heroi.setEsquerda();
					if(!game.pelriro.checaSCenarioElse(game.heroi.getrec(1), "alga")&&(circulo.rec.y + (circulo.rec.getHeight() / 2) + cdiff) < rec.y)
                                            game.heroi.baixo();
					else if((circulo.rec.y + (circulo.rec.getHeight() / 2) + cdiff) < rec.y)
game.heroi.setBaixo();					
					if(!game.pelriro.checaSCenarioElse(game.heroi.getrec(0), "alga")&&(circulo.rec.y + (circulo.rec.getHeight() / 2) - cdiff) > rec.y)
                                            game.heroi.cima();
					else if((circulo.rec.y + (circulo.rec.getHeight() / 2) - cdiff) > rec.y)
					game.heroi.setCima();
				} else if (!sempoder&&Colisoes.colisao(rec, circulo2.rec)) {//se clicou no circulo a direita
					pesquerda=true;
					dentro = true;
					clique.rec.x = rec.x;
					clique.rec.y = rec.y;
                                        // getquim selects the facing direction: 0 right, 1 left, 2
                                        // down, 3 up. The power spawns just outside the hero on
                                        // that side, offset by the hero's size for right and down
                                        // and by the power's size for left and up.
                                        if(game.heroi.getquim()==2){
                                            game.heroi.btb();
                                            game.poderes.novoPoder(
                                                                game.heroi.getSTPoder(),
                                                                game.heroi.getX(),
                                                                game.heroi.getY()
                                                                        + game.heroi.getalt(),
                                                                Poder.poderheroi,
                                                                3);
                                            
                                            direcaoI=baixoI;
                                        }
					if(game.heroi.getquim()==3){
					game.heroi.btx();
                                           game.poderes.novoPoder(game.heroi.getSTPoder(),
                                                                game.heroi.getX(),
                                                                game.heroi.getY()-game.poderes.getalt(game.heroi.getSTPoder()),
                                                                Poder.poderheroi,2);
                                           direcaoI=cimaI;
                                        }
                                        
					if(game.heroi.getquim()==1){
				game.heroi.bty();
                                game.poderes.novoPoder(
                                                                game.heroi.getSTPoder(),
                                                                game.heroi.getX()-game.poderes.getlarg(game.heroi.getSTPoder()),
                                                                game.heroi.getY(),
                                                                Poder.poderheroi,
                                                                1);
                                direcaoI=esquerdaI;
					}
				if(game.heroi.getquim()==0){
				game.heroi.bta();
                                game.poderes.novoPoder(game.heroi.getSTPoder(),
                                                                game.heroi.getX()+game.heroi.getlarg(),
                                                                game.heroi.getY(),
                                                                Poder.poderheroi,
                                                                0);
                                direcaoI=direitaI;
				}
				}else if (!sempoder&&Colisoes.colisao(rec, circulo3.rec)) {
					dentro = true;
					clique.rec.x = rec.x;
					clique.rec.y = rec.y;
					// pdesquerda locks out repeat presses for the whole burst. The burst fires
					// four shots (right, left, up, down) 100 ms apart, then waits 2 s, so the
					// button is unusable for about 2.3 s.
					if(!pdesquerda){ pdesquerda=true; new Thread(new Runnable() {
					public void run() {	
						game.heroi.bta();
                                                game.poderes.novoPoder(
                                                                game.heroi.getSTPoder(),
                                                                game.heroi.getX()
                                                                        + game.heroi.getlarg(),
                                                                game.heroi.getY(),
                                                                Poder.poderheroi,
                                                                0);
                                                direcaoI=direitaI;
                                                try {
			    Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			game.heroi.bty();
                         game.poderes.novoPoder(
                                                                game.heroi.getSTPoder(),
                                                                game.heroi.getX()-game.poderes.getlarg(game.heroi.getSTPoder()),
                                                                game.heroi.getY(),
                                                                Poder.poderheroi,
                                                                1);
	  direcaoI=esquerdaI;
            try {
			    Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		game.heroi.btx();
                               game.poderes.novoPoder(
                                                                game.heroi.getSTPoder(),
                                                                game.heroi.getX(),
                                                                game.heroi.getY()-game.poderes.getalt(game.heroi.getSTPoder()),
                                                                Poder.poderheroi,
                                                                2);
direcaoI=cimaI;
                                                     try {
			    Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
                                                     game.heroi.btb();
                                                     game.poderes.novoPoder(
                                                                game.heroi.getSTPoder(),
                                                                game.heroi.getX(),
                                                                game.heroi.getY()
                                                                        + game.heroi.getalt(),
                                                                Poder.poderheroi,
                                                                3);
                                                     direcaoI=baixoI;
						try {
			    Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
						pdesquerda=false;
										}
								}).start();
							}
                                }else if (!sempoder&&Colisoes.colisao(rec, circulo41.rec)) {
					dentro = true;
					clique.rec.x = rec.x;
					clique.rec.y = rec.y;
					// Only with game.modoFantasma. game.pisca holds for 4 s, then a further 6 s pass before
					// podc1 clears, 10 s in all.
					if(!podc1&&game.modoFantasma){ podc1=true; new Thread(new Runnable() {
					public void run() {	
                                                game.pisca=true;
                                                                                        try {
			    Thread.sleep(4000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
            game.pisca=false;
            try {
			    Thread.sleep(6000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
						podc1=false;
										}
								}).start();
							}
                                        // Unlike the other buttons, this one leaves dentro false,
                                        // so desenhaClique and movimentoHeroi treat the stored
                                        // touch point like an ordinary tap.
                                        dentro=false;
									}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Collision loop for the hero and every active power, polling every 90 ms.
	 */
	class ColisoesPds extends Thread {
		public boolean continua = true;

		public ColisoesPds() {

		}
		public void poderheroi(Rectangle recp){
		
			// A hero power that hits a special item passes that item's index to cenario.setTh. The
			// scenery covers are then tested using the current shot direction.
			int j = game.pelriro.colideItemEspecial(recp);
					if (j != -1) {
						game.cenario.setTh(j);
					}
					game.cenario.colideTampa(recp,direcaoI);
					int i = game.pelriro.colideMonstro(recp);
						
					// A hit monster is marked through setVermelho. If its life is already zero, an
					// item from cenario.getItemv(0) is dropped at its rectangle's corner and the
					// monster is removed; otherwise retiravida is applied.
					if (i != -1) {
						game.pelriro.setVermelho(i);
						if (game.pelriro.getvida(i) == 0) {
                                                   game .cenario
                                                                .novoItem(game.cenario.getItemv(0),
                                                                                (int) game.pelriro.getrec(i).x,
                                                                                (int) game.pelriro.getrec(i).y,
                                                                              false);// cria
																	// item
																	// a
																	// liberar
                                                    game.pelriro.removeMonstro(i);
							
						} else {
                                                    game.pelriro.retiravida(i);
						}
					}
		}
		public void podermonstro(int cont){
                                                            
			// A monster power overlapping the hero costs one life on every tick the overlap lasts,
			// because the power is not removed here.
			if (game.pelriro.colisao(game.heroi.getrec(),
							game.poderes.getrec(cont))) {
               game.heroi.servida(game.heroi.getvida()-1);
				}
		}
		@Override
		public void run() {
		
			int i = -1;
			while (game.continua) {
			tempo(90);
				// While controls are paused or a level is being set up, every power is cleared
				// instead of checked.
				if(!game.paracontrole&& !game.montoufase){
					try {
                                            
						Rectangle rec = new Rectangle(game.heroi.getX(),game.heroi.getY(),
								game.heroi.getlarg(),game.heroi.getalt());
						i = game.pelriro.colideMonstro(rec);
						// Touching a monster costs one life on each tick the overlap lasts, as
						// long as the hero's life is not negative.
						if(i!=-1&& game.heroi.getvida()>=0){
							 game.heroi.servida(game.heroi.getvida()-1);
                                                         Log.d("chamado","chamado1");
                                                        
						}
						for (int cont = 0; cont < game.poderes.obpoder
							.size(); cont++) {
							
							// Powers of type Poder.poderheroi are tested against items, scenery
							// and monsters; those of type Poder.podermontro are tested against the
							// hero.
							if (game.poderes.getTipo(cont) == Poder.poderheroi) {
								poderheroi(game.poderes.getrec(cont));
							} else if(game.poderes.getTipo(cont) == Poder.podermontro) {
                                                            podermonstro(cont);
							}

						}
					} catch (Exception e) {
                                            
					}
				}else{
                                    game.poderes.removetudo();
                                }

			}//fim do while
                
		}
	}

	public void desenhaControles(Canvas g) {
	// Nothing is drawn while the hero is blocked. Each button shows its pressed image while its
	// flag is set, and the ghost button shows its pressed image whenever podc1 is set.
	if(!game.heroi.blok){
		if(pdireita)g.drawBitmap(circulop.img, circulop.rec.x, circulop.rec.y, game.paint);
		else g.drawBitmap(circulo.img, circulo.rec.x, circulo.rec.y, game.paint);
		if(pesquerda)g.drawBitmap(circulo2p.img, circulo2p.rec.x, circulo2p.rec.y, game.paint);
		else g.drawBitmap(circulo2.img, circulo2.rec.x, circulo2.rec.y, game.paint);
		if(pdesquerda)g.drawBitmap(circulo3p.img, circulo3p.rec.x, circulo3p.rec.y, game.paint);
		else g.drawBitmap(circulo3.img, circulo3.rec.x, circulo3.rec.y, game.paint);
                // The ghost-mode button is hidden unless game.modoFantasma is set or its cooldown is running.
                if(podc1)g.drawBitmap(circulo42.img, circulo42.rec.x, circulo42.rec.y, game.paint);
		else if(game.modoFantasma)g.drawBitmap(circulo41.img, circulo41.rec.x, circulo41.rec.y, game.paint);
		}
	}

	public void desenhaClique(Canvas g) {
			if(!game.heroi.blok){
		// The marker shows for maxclique (20) movimentoHeroi calls after a tap, unless the tap was
		// on a button. It is shifted the same way movimentoHeroi shifts its target.
		if (tempclique > 0 && !dentro) {				
									g.drawBitmap(clique.img, (game.px<1)?clique.rec.x:clique.rec.x + (clique.xi - game.heroi.getX()),
										(game.py<1)?clique.rec.y:clique.rec.y + (clique.yi - game.heroi.getY()), game.paint);
									}	
		}
	}

	/**
	 * Sleeps the calling thread; an interruption is logged and ends the wait early.
	 */
	public void tempo(long lg) {
		try {
			Thread.sleep(lg);
		} catch (InterruptedException ex) {
			Logger.getLogger(Controles.class.getName()).log(Level.SEVERE, null,
					ex);
		}
	}
	public Bitmap getVermelho() {
		return vermelho.img;
	}
	/**
	 * Holds one control image, loaded from a drawable resource by name, together with its position
	 * rectangle.
	 */
	public class dese {

		public float xi = 0, yi = 0;
		Bitmap img = null;
		public Rectangle rec = null;

		public dese(String nimg) {
                    BitmapFactory.Options option=new BitmapFactory.Options(); 
                        // With inScaled false, the bitmap keeps its raw pixel size without Android
                        // density scaling. Basicos.redimensiona then sizes it for the game.
                        option.inScaled=false; 
			img = BitmapFactory.decodeResource(game.getResources(),
					 Basicos.getId(nimg, R.drawable.class),
                                         option);
			img = Basicos.redimensiona(img, game);
			// The rectangle starts at the origin with the image's size, and callers place it.
			rec = new Rectangle(img.getWidth(), img.getHeight());

		}

		public Rectangle getRec() {
			return rec;
		}

		public Bitmap getImage() {
			return img;
		}

	}

}

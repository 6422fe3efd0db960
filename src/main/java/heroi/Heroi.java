/*
 * Drives the player character. Construction loads, for each name, bitmaps for four facing rows of
 * frameCount frames each, then creates one hero instance at 0, 0; the getters, setters and
 * movement methods use only obheroi.get(0). The game loop calls the move methods, which step the
 * position by game.time times vel and set the facing row. desenhaHeroi then draws the current
 * frame shifted by the camera offset game.px, game.py, and its getImagem call advances the walk.
 * The bta to bty methods play action animations and report when a cycle ends.
 */
package heroi;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import game.Game;

import genericos.Basicos;
import genericos.Rectangle;

import java.util.ArrayList;
import java.util.Random;

import lemn.playstore.florestaverdejgoff1.R;

import poder.Poder;

public class Heroi {
	Game game=null;
	/**
	 * Must be filled before any OHeroi is built, since its constructor finds its frames here by
	 * name.
	 */
	ArrayList<imHeroi> imheroi=new ArrayList<imHeroi>();
	/**
	 * After limpaHeroi this list is empty, and every get(0) call throws until novoHeroi adds a
	 * hero.
	 */
	ArrayList<OHeroi> obheroi=new ArrayList<OHeroi>();
	/**
	 * Origin set by setIXY and by each new OHeroi; getIX and getIY return the displacement from
	 * it.
	 */
	float oldx=0,oldy=0;
	/**
	 * The action animations set this to 2, but it is added on both sides of each wrap test, so a
	 * cycle still ends when vari reaches frameCount - 2.
	 */
	int frameOffset = 0;
	/**
	 * With the wrap at frameCount - 2 the frame index cycles 0 to 3, e.g. 3 steps to 4, which
	 * resets to 0.
	 */
	int frameCount = 6;
	String[] stheroi = new String[] { "carpinteiro",
		};
	public int vidah=5;
	boolean visible = true;
	public boolean blok=false;
	Random random=null;
	
	public Heroi(Game g,String[] heroi){
		random = new Random();
		game=g;
		if(heroi!=null)
			this.stheroi=heroi;
		carregaHeroi();
		obheroi.add(new OHeroi(stheroi[0],0,0));
	}
	public void baixo() {
		obheroi.get(0).moveYPositive();
	}
	/**
	 * Each call feeds the facing-right action animation, and true comes only on the call that
	 * wraps the frame to 0. btb, btx and bty do the same facing down, up and left.
	 */
	public boolean bta() {
		return obheroi.get(0).advanceAnimRight();
		
		
	}
	public boolean btb() {
		return obheroi.get(0).advanceAnimDown();
		
		
	}
	public boolean btx() {
		return obheroi.get(0).advanceAnimUp();
		
		
	}
	public boolean bty() {
		return obheroi.get(0).advanceAnimLeft();
		
		
	}
	public void carregaHeroi() {
		for(int cont=0;cont<stheroi.length;cont++){
			imheroi.add(new imHeroi(stheroi[cont]));
			
		}
	}
	public void cima() {
		obheroi.get(0).moveYNegative();
	}

	/**
	 * While blocked, desenhaHeroi draws nothing and game.paracontrole is set; desbloqueia clears
	 * both and also makes the hero visible.
	 */
	public void bloqueia() {
		blok=true;
		game.paracontrole=true;
		
	}
	public void desbloqueia() {
		blok=false;
		game.paracontrole=false;
		visivel();
	}
	public void desenhaHeroi(Canvas g) {
		
		if(blok||!visible)
			return;
		// Under veneno the stored position drifts by -1, 0 or 1 on each axis, and the drift adds
		// up across frames. Up to five copies are drawn 10 pixels apart, each with one chance in
		// two, so the hero can vanish for a frame. Each copy calls getImagem, which speeds up the
		// walk.
		if(game.veneno){
			if(random.nextBoolean())
				obheroi.get(0).y+=(random.nextBoolean())?random.nextInt(2):(random.nextInt(2)*(-1));
			if(random.nextBoolean())
				obheroi.get(0).x+=(random.nextBoolean())?random.nextInt(2):(random.nextInt(2)*(-1));
			if(random.nextBoolean())
				g.drawBitmap(obheroi.get(0).getImagem(),  obheroi.get(0).x-game.px-10,obheroi.get(0).y-game.py-10,game.paint);
			if(random.nextBoolean())
				g.drawBitmap(obheroi.get(0).getImagem(),  obheroi.get(0).x-game.px+10,obheroi.get(0).y-game.py+10,game.paint);
			if(random.nextBoolean())
				g.drawBitmap(obheroi.get(0).getImagem(),  obheroi.get(0).x-game.px+10,obheroi.get(0).y-game.py-10,game.paint);
			if(random.nextBoolean())
				g.drawBitmap(obheroi.get(0).getImagem(),  obheroi.get(0).x-game.px-10,obheroi.get(0).y-game.py+10,game.paint);
			if(random.nextBoolean())
				g.drawBitmap(obheroi.get(0).getImagem(),  obheroi.get(0).x-game.px,obheroi.get(0).y-game.py,game.paint);
		}else{
			// While blinking, the hero is drawn only when nextInt(3) is 2, about one frame in
			// three, so the walk advances only on those frames.
			if(game.pisca){
				if(random.nextInt(3)==2)
					g.drawBitmap(obheroi.get(0).getImagem(),  obheroi.get(0).x-game.px,obheroi.get(0).y-game.py,game.paint);
			}else
				g.drawBitmap(obheroi.get(0).getImagem(),  obheroi.get(0).x-game.px,obheroi.get(0).y-game.py,game.paint);
		}
			
	}
	
	/**
	 * These change the passed rectangle itself and return it, so pass a clone to keep the
	 * original. cimaR takes the speed through game.heroi, and the others take it from this hero.
	 */
	public Rectangle cimaR(Rectangle rec) {
		rec.y=rec.y-game.time*game.heroi.getVel();
		return rec;
	}
	public Rectangle baixoR(Rectangle rec) {
		rec.y=rec.y+game.time*getVel();
		return rec;
	}
	public Rectangle direitaR(Rectangle rec) {
		rec.x=rec.x+game.time*getVel();
		return rec;
	}
	public Rectangle esquerdaR(Rectangle rec) {
		rec.x=rec.x-game.time*getVel();
		return rec;
	}
	public void direita() {
		obheroi.get(0).moveXPositive();
	}
	public void esquerda() {
		obheroi.get(0).moveXNegative();
	}
	public int getIPoder() {
		return obheroi.get(0).getIPoder();
	}
	public float getIX() {
		return obheroi.get(0).x-oldx;
	}
	public float getIY() {
		return obheroi.get(0).y-oldy;
	}
	
	

	public Bitmap getImage() {
		return obheroi.get(0).getImagem();
	}
	
	
	public String getSTPoder() {
		return obheroi.get(0).getSTPoder();
	}
	
	public float getX() {
		return obheroi.get(0).x;

	}
	public float getY() {
		return obheroi.get(0).y;
	}
	public int igetX() {
		return (int)obheroi.get(0).x;
	}
	public int igetY() {
		return (int)obheroi.get(0).y;
	}
	public int getalt() {
		return obheroi.get(0).alt;
	}
	public int getlarg() {
		return obheroi.get(0).larg;
	}
	public Rectangle getrec() {
		return new Rectangle(getX(),getY(),obheroi.get(0).larg,obheroi.get(0).alt);
	}
	/**
	 * dir 0 is up, 1 down, 2 right and 3 left, one step ahead; e.g. y 100, time 16 and vel 0.1
	 * give y 98.4 for dir 0. Any other dir gives null. This numbering differs from the qim rows.
	 */
	public Rectangle getrec(int dir) {
		switch (dir) {
		case 0:
			return new Rectangle(getX(),getY()-game.time*obheroi.get(0).vel,obheroi.get(0).larg,obheroi.get(0).alt);
		case 1:
			return new Rectangle(getX(),getY()+game.time*obheroi.get(0).vel,obheroi.get(0).larg,obheroi.get(0).alt);
		case 2:
			return new Rectangle(getX()+game.time*obheroi.get(0).vel,getY(),obheroi.get(0).larg,obheroi.get(0).alt);
		case 3:
			return new Rectangle(getX()-game.time*obheroi.get(0).vel,getY(),obheroi.get(0).larg,obheroi.get(0).alt);
		default:
			break;
		}
		return null;
	}
	public int getvida() {
		return obheroi.get(0).vida;
	}

	public void invisivel() {
		visible=false;
	}
	public void limpaHeroi() {
		obheroi.clear();
	}
	public void novoHeroi() {
		obheroi.add(new OHeroi(stheroi[0],0,0));
		
	}
	public void release() {
		obheroi.get(0).vari=0;
	}
	/**
	 * Ignored while pisca is on. Otherwise a lower value plays ai and an equal or higher one plays
	 * novaVida; e.g. life 5 and servida(4) plays ai.
	 */
	public void servida(int vidahp) {
		if(!game.pisca){
			if(obheroi.get(0).vida>vidahp)
				game.rev.sons.ai();
			else
				game.rev.sons.novaVida();
			obheroi.get(0).vida=vidahp;
		}
	}
	/**
	 * Unlike setXY, this also moves the origin used by getIX and getIY.
	 */
	public void setIXY(int x,int y) {
		obheroi.get(0).x=x;
		obheroi.get(0).y=y;
		oldx=x;
		oldy=y;
	}
	public void setPoder(int pd) {
		obheroi.get(0).setPoder(pd);
	}
	public void setPoder(String stpd,Poder poder) {
		obheroi.get(0).setPoder(stpd);
		obheroi.get(0).setPoder(poder.getIPoder(stpd));
	}
	public void setVelM(float r) {
		
		obheroi.get(0).vel=obheroi.get(0).vel+r;
	}
	public void setXY(float f, float g) {
		obheroi.get(0).x=f;
		obheroi.get(0).y=g;
	}
	public void visivel() {
		visible=true;
	}
	public float getVel() {
		return obheroi.get(0).vel;
	}
	
	public void falsemoveu() {
		obheroi.get(0).moveu=false;
		
	}
	public int getquim() {
		return obheroi.get(0).qim;
	}
	/**
	 * qim picks the image row: 0 right, 1 left, 2 down, 3 up.
	 */
	public void setDireita() {
		obheroi.get(0).qim=0;
	}
	public void setEsquerda() {
		obheroi.get(0).qim=1;
	}
	public void setCima() {
		
		obheroi.get(0).qim=3;
	}
	public void setBaixo() {
		
		obheroi.get(0).qim=2;
	}
	/**
	 * Each frame is loaded from the drawable named by the base name, row and frame number, e.g.
	 * carpinteiro, row 2 and frame 3 give carpinteiro23. inScaled false turns off density scaling,
	 * so only redimensiona resizes.
	 */
	class imHeroi {
		String nome="";
		Bitmap[][] img;
		public imHeroi(String i) {
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inScaled = false;
			img = new Bitmap[4][frameCount];
			nome=i.replaceAll(".png", "");
			for(int cont=0;cont<4;cont++)
				for(int cont2=0;cont2<frameCount;cont2++){
					img[cont][cont2] =Basicos.redimensiona(BitmapFactory.decodeResource(game.getResources(),
							Basicos.getId(nome + cont+""+cont2, R.drawable.class),opt),game);
					img[cont][cont2].setDensity(Bitmap.DENSITY_NONE);
				}
		}
	}
	class OHeroi {
		
		int alt = 0 ;												//ALTURA DA IMAGEM
		int img = -1 ;   											//IMAGEM A SER DESENHADA
		int larg = 0 ;    										//LARGURA DA IMAGEM
		public boolean moveu = false;
		String nimg="";
		int poder =0;
		int qim =0;
		Rectangle rec=null;
		String stpoder = "";
		/**
		 * Current frame in the row; it starts at 3, so the first walking step wraps it to 0.
		 */
		int vari = 3;
		float vel=0.099999994F;
		int vida=0;
		float x=0,y=0;
		/**
		 * Shared counter: getImagem steps the walk after more than 10 calls while moving, and the
		 * action animations step every third call.
		 */
		int contp = 0;
		
		/**
		 * If no loaded name matches i, img stays -1 and the size lookup throws. larg and alt come
		 * from row 0, frame 0 only.
		 */
		public OHeroi(String i, int ix, int iy) {
			vida=vidah;
			for(int cont=0;cont<imheroi.size();cont++){
				if(imheroi.get(cont).nome.contentEquals(i)){
					img=cont;
					break;
				}
			}
			nimg=i;
			larg=imheroi.get(img).img[0][0].getWidth();
			alt=imheroi.get(img).img[0][0].getHeight();
			x=ix;
			y=iy;
			oldx=x;
			oldy=y;
			
			rec=new Rectangle(x,y,larg,alt);
		}
		
		/**
		 * Each step is time*vel, e.g. time 16 and vel 0.1 move 1.6 px. The bound is tested before
		 * the step, so x can pass tl, or 0 going the other way, by one step.
		 */
		public void moveXPositive() {
			if(!(x>=game.tl)){
				x=x+game.time*vel;
				this.qim=0;
				moveu=true;
				
			}
     	}
     	
     	public void moveXNegative() {
     		if(x>0){
				x=x-game.time*vel;
				this.qim=1;
				moveu=true;
     		}
     	}
     	
     	public void moveYPositive() {
     		if(!(y>=game.ta)){
				y=y+game.time*vel; 
				this.qim=2;
				moveu=true;
			 }
     	}
     	
     	public void moveYNegative() {
     		if(y>0){
				y=y-game.time*vel; 
				this.qim=3;
				moveu=true;
			 }
     	}
     	public int getIPoder() {
     		return poder;
     	}
     	
     	/**
     	 * Counts only while moveu is set; once contp passes 10, vari goes up and moveu clears, so
     	 * without a new move the frame stays. Out-of-range row or frame indexes fall back to 0.
     	 */
     	public Bitmap getImagem() {
     		int varit=vari;
     		int qimt = qim;
     		if(moveu){
     			contp++;
     			if(contp>10){
     				varit++;
     				if(varit+frameOffset>=frameCount-2+frameOffset)
    					varit=0;
     				
    				moveu=false;
    				contp = 0;
     					
     			}
     		}
     		vari=varit;
     		qim=qimt;
			return imheroi.get(img).img[(qimt<4)?qimt:0][(varit<frameCount)?varit:0];
		}
     	public String getSTPoder() {
     		return stpoder;
     	}
     	public void setPoder(int pd) {
     		poder = pd;
     	}
     	
     	public void setPoder(String stpd) {
     		stpoder = stpd;
     	}
     	public void setPos(int x,int y) {
     		this.x=x;
     		this.y=y;
     	}
     	public void setVel(int vel) {
     		this.vel=vel;
     	}
     	public void setVida(int vida) {
     		this.vida=vida;
     	}
     	
     	
     	/**
     	 * Starting from vari 0 and contp 0, frames step on calls 3, 6, 9 and 12, and call 12 wraps
     	 * vari to 0 and returns true. The three methods below differ only in the row they set.
     	 */
     	public  boolean advanceAnimRight() {
     		boolean anm=false;
     		contp++;
     		if(contp>2){
     			contp=0;
     			vari=vari+1;
     			qim=0;
     			frameOffset=2;
     			if(vari+frameOffset>=frameCount-2+frameOffset){
     				anm=true;
     				vari=0;
     			}
     			
     		}
     		return anm;
     		
     	}
     	public  boolean advanceAnimLeft() {
     		boolean anm=false;
     		contp++;
     		if(contp>2){
     			contp=0;
     			vari=vari+1;
     			
     			qim=1;
     			frameOffset=2;
     			if(vari+frameOffset>=frameCount-2+frameOffset){
     				anm=true;
     				vari=0;
     			}
     			
     		}	
     			return anm;
     	}
     	public  boolean advanceAnimDown() {
     		boolean anm=false;
     		contp++;
     		if(contp>2){
     			contp=0;
     			vari=vari+1;
     			
     			qim=2;
     			frameOffset=2;
     			if(vari+frameOffset>=frameCount-2+frameOffset){
     				vari=0;
     				anm=true;
     			}
     			
     		}
     		return anm;
     		
     	}
     	public  boolean advanceAnimUp() {
     		boolean anm=false;
     		contp++;
     		if(contp>2){
     			contp=0;
     			vari=vari+1;
     			
     			qim=3;
     			frameOffset=2;
     			if(vari+frameOffset>=frameCount-2+frameOffset){
     				anm=true;
     				vari=0;
     			}
     			
     		}
     		return anm;
     		
     	}
	}
	
}

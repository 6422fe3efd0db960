/*
 * Holds two positions and sizes side by side, plus a ptc value, with getters; getX(int) and
 * getY(int) choose between the first and second position.
 */
package genericos;

import game.Game;

public class RectangleM {
	public float height2=0,width2=0,height=0,width=0,x=0,y=0,x2,y2;
	public int ptc=0;
	

	public RectangleM(Game g,float ix, float iy, float iwidth, float iheight, float ix2, float iy2, float iwidth2, int iheight2,int ptc) {
	    // Set values from passed in parameters
		this.x= ix;
		this.y= iy;
	    this.x2= ix2;
	    this.y2= iy2;
	    this.width2= iwidth2;
	    this.height2 = iheight2;
	    this.width= iwidth;
	    this.height = iheight;
	    this.ptc=ptc;
	}
	public float getX2() {
		return x2;
	}
	public float getY2() {
		return y2;
	}	
	public float getAlt2() {
		return height2;
	}
	public float getLarg2() {
		return width2;
	}
	/**
	 * The argument hides the ptc field: getX(1) returns x and getX(2) returns x2, whatever was
	 * stored in the constructor.
	 */
	public float getX(int ptc) {
		return ptc < 2 ? x : x2;  
	}
	public float getY(int ptc) {
		return ptc < 2 ? y : y2;
	}
	public float getX() {
		return x;
	}
	public float getY() {
		return y;
	}
	
	public float getAlt() {
		return height;
	}
	public float getLarg() {
		return width;
	}


	
}

/*
 * Mutable float rectangle with public position and size; clone gives a field-by-field copy,
 * independent of the source since every field is a primitive.
 */
package genericos;

public class Rectangle implements Cloneable{
	public float height=0,width=0,x=0,y=0;
	/**
	 * Position stays at 0, 0.
	 */
	public Rectangle(float width1,float height1) {
		this.width=width1;
		this.height=height1;
	}
	public Rectangle(float x, float y, float larg, float altura) {
		
		this.x=x;
		this.y=y;
		this.width=larg;
		this.height=altura;
	}
	public float getHeight() {
		return height;
	}
	public float getWidth() {
		return width;
	}
	@Override
	public Rectangle clone() {
		Rectangle clone = null;
	    try {
	        clone = (Rectangle)super.clone();
	    } catch (CloneNotSupportedException e) {
	        e.printStackTrace();
	    }
	    return clone;
	  }
	
	

}

/*
 * Forwards drawing calls to one Android Canvas, using the stored Paint unless a call supplies its
 * own or the Game's.
 */
package genericos;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import game.Game;

public class Graphics {
	public Canvas canvas=null;
	public Paint paint=null;
	
	/**
	 * Leaves paint null, so fillRect, setColor and setTextSize, which call methods on it, need the
	 * two-argument constructor.
	 */
	public Graphics(Canvas c) {
		canvas=c;
	}
	public Graphics(Canvas c,Paint paint) {
		canvas=c;
		this.paint=paint;
	}
	public void drawImage(Bitmap img,Rect s,Rect d,Paint paint) {
		canvas.drawBitmap(img, s,d, paint);
	}
	public void drawImage(Bitmap img,Rect s,Rect d) {
		canvas.drawBitmap(img, s,d, paint);
	}
	
	
	public void drawImage(Bitmap img,float x,float y) {
		canvas.drawBitmap(img, x, y,paint);
	}
	public void drawImage(Bitmap img,float x,float y,Game game) {
		canvas.drawBitmap(img, x, y,game.paint);
	}
	public void drawString(String s,int x,int y) {
		canvas.drawText(s, x, y, paint);
	}
	public void drawString(String s,int x,int y,Paint paint) {
		canvas.drawText(s, x, y, paint);
	}

	/**
	 * The arguments are two corners (left, top, right, bottom), not a size; the FILL style stays
	 * on the shared paint for later draws.
	 */
	public void fillRect(int x,int y, int x2,int y2) {
		paint.setStyle(Paint.Style.FILL);

        canvas.drawRect(new Rect(x, y, x2, y2), paint);
	}
	public void setColor(int c) {
		paint.setColor(c);
	}

	public void setTextSize(int i) {
		paint.setTextSize(i);
	}


}

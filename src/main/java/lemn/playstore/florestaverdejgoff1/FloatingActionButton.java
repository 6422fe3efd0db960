/*
 * Draws a filled circle in one colour with a drawable centred on it at its intrinsic size. The
 * Builder gathers the drawable, colour, gravity and margins in dp, then create() makes a 56 dp
 * square button and adds it over the activity's content with addContentView. A drawable must be
 * set before create(), since onDraw uses it without a check.
 */
package lemn.playstore.florestaverdejgoff1;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A round button of one colour with a drawable in its middle, laid over the activity's current
 * content; the next setContentView removes it.
 */
public class FloatingActionButton extends View {

    /**
     * Anti-aliasing smooths the circle's edge.
     */
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Drawable drawable = null;

    public FloatingActionButton(Context context, Drawable drawable, int cor) {
        super(context);
        this.drawable = drawable;
        paint.setColor(cor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is half the shorter side, so the circle fits inside a view that is not
        // square.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
        // Centres the drawable; a 112 px view with a 48 px icon gives an offset of 32 px on each
        // side.
        int x = (getWidth() - drawable.getIntrinsicWidth()) / 2;
        int y = (getHeight() - drawable.getIntrinsicHeight()) / 2;
        drawable.setBounds(x, y, x + drawable.getIntrinsicWidth(), y + drawable.getIntrinsicHeight());
        drawable.draw(canvas);
    }

    public static class Builder {

        Activity activity = null;
        Drawable drawable = null;
        int cor = 0, gravidade = 0;
        int esquerda = 0, topo = 0, direita = 0, baixo = 0;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder withDrawable(Drawable drawable) {
            this.drawable = drawable;
            return this;
        }

        public Builder withButtonColor(int cor) {
            this.cor = cor;
            return this;
        }

        public Builder withGravity(int gravidade) {
            this.gravidade = gravidade;
            return this;
        }

        /**
         * Margins in dp.
         */
        public Builder withMargins(int esquerda, int topo, int direita, int baixo) {
            this.esquerda = esquerda;
            this.topo = topo;
            this.direita = direita;
            this.baixo = baixo;
            return this;
        }

        public FloatingActionButton create() {
            // Density turns dp into pixels; at density 2 the button is 112 px wide and a 16 dp
            // margin becomes 32 px.
            float dp = activity.getResources().getDisplayMetrics().density;
            FloatingActionButton botao = new FloatingActionButton(activity, drawable, cor);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (56 * dp), (int) (56 * dp), gravidade);
            // The int casts drop fractions of a pixel from each margin.
            params.setMargins((int) (esquerda * dp), (int) (topo * dp), (int) (direita * dp), (int) (baixo * dp));
            // addContentView adds the button next to the current content instead of replacing it,
            // which keeps it on top.
            activity.addContentView(botao, params);
            return botao;
        }
    }
}

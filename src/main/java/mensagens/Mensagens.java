/*
 * Shows a sequence of text messages over the game canvas. novamsgs or novamsgsv load an array and
 * start at index 0, desenhaMensagens draws the current entry on each call, and proxMensagem steps
 * forward until temmsg is cleared. An entry may hold several newline-separated lines, drawn as
 * stacked translucent bands. The nested exeMsgReserva thread steps through the array by itself,
 * sleeping tempo milliseconds between entries.
 */
package mensagens;

import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Log;

import game.Game;

import java.util.logging.Level;
import java.util.logging.Logger;

public class Mensagens {

    String msgs[];
    int alt,larg;
    Game game;

    /**
     * alt and larg are copied once, so later size changes in game are not seen here.
     */
    public Mensagens(Game game) {

        alt = game.alt;
        larg = game.larg;
        this.game = game;
    }

    public void setCor(int c) {
        this.cor = c;
    }

    int contg = -1;
    String msg = "";
    public boolean temmsg = false;

    public long tempo = 3500;
    public int cor = Color.WHITE;

    public void desenhaMensagens(Canvas g, int px, int py) {
        game.paint.setColor(cor);
        int continuarMessagem = 0, top = 0;
        if (temmsg) {

            // With alt 800 and py 0 the first band starts at 205.
            top = py + continuarMessagem + 5 + (alt / 4);
            try {
                // A null array or out-of-range index makes the call return without drawing.
                if (msgs[contg] != null)
                    msg = msgs[contg];
            } catch (Exception e) {
                return;
            }
        }
        int bottom = 0;
        if (msg != null)

            for (int cont = 0; cont < msg.split("\n").length; cont++) {

                game.paint.setColor(Color.argb(40, 0, 0, 0));
                bottom = top + 60;
                g.drawRect(px + game.paineli.getlargp(), top, larg + px - 10, bottom, game.paint);
                game.paint
                        .setTextSize(msg.split("\n")[cont].length() > 34 ? 17
                                : 23);

                game.paint.setColor(cor);

                // linhas seguintes em verde
                if (cont > 0)
                    game.paint.setColor(Color.GREEN);
                g.drawText(msg.split("\n")[cont], px + game.paineli.getlargp()
                        + 1, top + 22, game.paint);

                top += 60;
            }
    }

    /**
     * Ignored while a message is showing; the new array is not queued.
     */
    public void novamsgs(String msgs[]) {
        if (!temmsg) {
            this.msgs = msgs;
            temmsg = true;
            iniciaContMensagem();
        }
    }

    public void novamsgsv(String msgs[]) {
        // The colour turns green even when the new array is ignored.
        cor = Color.GREEN;
        if (!temmsg) {
            this.msgs = msgs;
            temmsg = true;
            Log.d("MSG", "MSG nova");
            iniciaContMensagem();
        }
    }

    /**
     * Shows each entry for one tempo period. With three entries and 3500 ms, contg goes 0, 1, 2,
     * and the loop ends after about 10.5 s, then clears temmsg and resets the colour.
     */
    class exeMsgReserva extends Thread {
        boolean c;

        @Override
        public void run() {
            temmsg = true;

            contg = 0;
            c = true;

            while (c) {

                tempo(tempo);

                if (msgs != null)
                    if (contg < msgs.length - 1)
                        contg++;
                    else {
                        c = false;
                    }

            }

            temmsg = false;
            cor = Color.WHITE;
        }

        public exeMsgReserva() {

            c = true;

        }

    }

    public void tempo(long tempo) {
        try {
            Thread.sleep(tempo);
        } catch (InterruptedException ex) {
            Logger.getLogger(Mensagens.class.getName()).log(Level.SEVERE, null,
                    ex);
        }
    }

    public void iniciaContMensagem() {

        temmsg = true;
        contg = 0;

    }

    /**
     * Past the last message this clears temmsg instead of moving contg beyond the array, and resets
     * the colour to white.
     */
    public void proxMensagem() {

        if (temmsg)
            if (contg < msgs.length - 1)
                contg++;
            else {
                temmsg = false;
                cor = Color.WHITE;
            }

    }

}

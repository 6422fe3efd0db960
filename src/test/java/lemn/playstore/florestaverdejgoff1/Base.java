package lemn.playstore.florestaverdejgoff1;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import game.Game;
import genericos.Rectangle;
import inicio.TelaHost;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its launcher does, with the host's part of HOST.md (media info, the display
 * behind the game's SurfaceView), and drives it by clicks and touches.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land", shadows = TelaHost.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class Base {

    protected ReinoVerde rev;
    protected Game game;

    @Before
    public void inicia() {
        ShadowMediaPlayer.setMediaInfoProvider(fonte -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        rev = novaAtividade();
    }

    @After
    public void para() {
        if (rev.game != null) {
            rev.game.continua = false;
        }
    }

    protected static ReinoVerde novaAtividade() {
        Context app = RuntimeEnvironment.getApplication();
        Intent lancar = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(ReinoVerde.class, lancar).setup().get();
    }

    protected void clica(int id) {
        rev.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Picks Português (idioma 0) or English (1), then Iniciar jogo on stage fase; the welcome
     * message is tapped away.
     */
    protected void joga(int idioma, int fase) {
        clica(idioma == 0 ? R.id.portuguesent : R.id.english);
        game = rev.game;
        rev.setFs(fase);
        clica(R.id.iniciarjogo);
        espera(300);
        toca(250, 150, 50);
    }

    protected View conteudo() {
        return ((ViewGroup) rev.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Lets real time pass for the game's threads while the main looper runs what they post.
     */
    protected static void espera(long ms) {
        long fim = System.nanoTime() + ms * 1000000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        } while (System.nanoTime() < fim);
    }

    protected static void ate(String oQue, BooleanSupplier condicao) {
        long fim = System.nanoTime() + 30000000000L;
        while (!condicao.getAsBoolean() && System.nanoTime() < fim) {
            espera(50);
        }
        assertTrue(oQue, condicao.getAsBoolean());
    }

    /**
     * Presses the game screen at x,y of its 500x300 buffer for ms milliseconds.
     */
    protected void toca(float x, float y, long ms) {
        float vx = x * rev.width / game.getLarg(), vy = y * rev.height / game.getAlt();
        long t = SystemClock.uptimeMillis();
        game.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, vx, vy, 0));
        espera(ms);
        game.dispatchTouchEvent(MotionEvent.obtain(t, t + ms, MotionEvent.ACTION_UP, vx, vy, 0));
    }

    protected void toca(Rectangle r, long ms) {
        toca(r.x + r.width / 2, r.y + r.height / 2, ms);
    }

    /**
     * Fires the hero's power once with the fire circle.
     */
    protected void atira() {
        toca(game.controles.circulo2.getRec(), 60);
    }

    /**
     * Puts the hero 5 px left of the rectangle, on its top, facing it.
     */
    protected void miraDaEsquerda(Rectangle alvo) {
        game.heroi.setXY(alvo.x - game.heroi.getlarg() - 5, alvo.y);
        game.heroi.setDireita();
    }

    /**
     * The index of the first scenery object whose name holds nome, or -1.
     */
    protected int acha(String nome) {
        for (int i = 0; i < game.cenario.obcenario.size(); i++) {
            if (game.cenario.getNome(i).contains(nome)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The index of the first monster whose name holds nome, or -1.
     */
    protected int monstro(String nome) {
        for (int i = 0; i < game.pelriro.obmonstros.size(); i++) {
            if (game.pelriro.obmonstros.get(i).nomed.contains(nome)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Puts the item in the panel, as a chest does, and taps it there.
     */
    protected void usa(String item) {
        game.cenario.novoItem(game.getItemString(item), 0, 0);
        espera(100);
        toca(game.paineli.getItemc(game.paineli.itemc.size() - 1).getrec(), 30);
    }

    protected static Object campo(Object objeto, String nome) {
        for (Class<?> c = objeto.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(nome);
                f.setAccessible(true);
                return f.get(objeto);
            } catch (NoSuchFieldException e) {
                // the field is declared higher up
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException(nome);
    }
}

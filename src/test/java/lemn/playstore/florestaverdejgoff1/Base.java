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
import painel.PainelI;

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
        ate("a fase aparece", () -> !game.montoufase);
        toca(250, 150, 30);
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
        toque(MotionEvent.ACTION_DOWN, x, y);
        espera(ms);
        toque(MotionEvent.ACTION_UP, x, y);
    }

    void toque(int acao, float x, float y) {
        long t = SystemClock.uptimeMillis();
        game.dispatchTouchEvent(MotionEvent.obtain(t, t, acao, x * rev.width / game.getLarg(), y * rev.height / game.getAlt(), 0));
    }

    /**
     * Holds the middle of the rectangle until the condition holds.
     */
    protected void segura(Rectangle r, String oQue, BooleanSupplier condicao) {
        toque(MotionEvent.ACTION_DOWN, r.x + r.width / 2, r.y + r.height / 2);
        ate(oQue, condicao);
        toque(MotionEvent.ACTION_UP, r.x + r.width / 2, r.y + r.height / 2);
    }

    /**
     * Fires the hero's power with the fire circle.
     */
    protected void atira() {
        int poderes = game.poderes.obpoder.size();
        segura(game.controles.circulo2.getRec(), "o heroi atira", () -> game.poderes.obpoder.size() > poderes);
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
        PainelI.ItemC novo = game.paineli.getItemc(game.paineli.itemc.size() - 1);
        ate("o painel mostra o item", () -> novo.getrec().y > 0);
        Rectangle vaga = novo.getrec();
        toca(vaga.x + vaga.width / 2, vaga.y + vaga.height / 2, 30);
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

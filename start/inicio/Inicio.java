package inicio;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import lemn.playstore.florestaverdejgoff1.ReinoVerde;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the game under Robolectric, playing the host's part: it launches the app through the
 * manifest's launcher intent, then takes the steps of the system property "passos" in order and
 * writes the screen after each one to target/tela-N.png. A step is a view's id name (a click), or a
 * point of the 500x300 game screen "x,y", held for 300 ms, or "x,y:ms", held for ms.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land", shadows = TelaHost.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Inicio {

    ReinoVerde rev;

    @Test
    public void joga() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(fonte -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Context app = RuntimeEnvironment.getApplication();
        Intent lancar = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        rev = (ReinoVerde) Robolectric.buildActivity(
                Class.forName(lancar.getComponent().getClassName()).asSubclass(ReinoVerde.class), lancar)
                .setup().get();
        espera(300);
        int n = 0;
        grava(n++);
        for (String passo : System.getProperty("passos", "").trim().split("\\s+")) {
            if (passo.isEmpty()) {
                continue;
            }
            if (passo.matches("\\d+,\\d+(:\\d+)?")) {
                String[] p = passo.split("[,:]");
                toca(Float.parseFloat(p[0]), Float.parseFloat(p[1]), p.length > 2 ? Long.parseLong(p[2]) : 300);
            } else {
                rev.findViewById(rev.getResources().getIdentifier(passo, "id", rev.getPackageName())).performClick();
            }
            espera(1500);
            grava(n++);
        }
        if (rev.game != null) {
            rev.game.continua = false;
        }
    }

    /**
     * Presses the game screen at x,y of its buffer for ms milliseconds.
     */
    void toca(float x, float y, long ms) throws InterruptedException {
        float vx = x * rev.width / rev.game.getLarg(), vy = y * rev.height / rev.game.getAlt();
        long t = SystemClock.uptimeMillis();
        rev.game.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, vx, vy, 0));
        espera(ms);
        rev.game.dispatchTouchEvent(MotionEvent.obtain(t, t + ms, MotionEvent.ACTION_UP, vx, vy, 0));
    }

    /**
     * Lets real time pass for the game's threads while the main looper runs what they post.
     */
    void espera(long ms) throws InterruptedException {
        long fim = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < fim) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    void grava(int n) throws Exception {
        Bitmap tela;
        View conteudo = ((android.view.ViewGroup) rev.findViewById(android.R.id.content)).getChildAt(0);
        if (rev.game != null && conteudo == rev.game) {
            tela = TelaHost.quadro(rev.game);
        } else {
            View decor = rev.getWindow().getDecorView();
            tela = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(tela));
        }
        File arquivo = new File("target/tela-" + n + ".png");
        try (FileOutputStream out = new FileOutputStream(arquivo)) {
            tela.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("tela: " + arquivo.getAbsolutePath());
    }
}

package inicio;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import lemn.playstore.florestaverdejgoff1.Base;

import org.junit.Test;

/**
 * Starts the game under Robolectric, playing the host's part: Base launches the app through the
 * manifest's launcher intent, then this takes the steps of the system property "passos" in order
 * and writes the screen after each one to target/tela-N.png. A step is a view's id name (a click),
 * or a point of the 500x300 game screen "x,y", held for 300 ms, or "x,y:ms", held for ms.
 */
public class Inicio extends Base {

    @Test
    public void joga() throws Exception {
        espera(300);
        int n = 0;
        grava(n++);
        for (String passo : System.getProperty("passos", "").trim().split("\\s+")) {
            if (passo.isEmpty()) {
                continue;
            }
            if (passo.matches("\\d+,\\d+(:\\d+)?")) {
                String[] p = passo.split("[,:]");
                game = rev.game;
                toca(Float.parseFloat(p[0]), Float.parseFloat(p[1]), p.length > 2 ? Long.parseLong(p[2]) : 300);
            } else {
                clica(rev.getResources().getIdentifier(passo, "id", rev.getPackageName()));
            }
            espera(1500);
            grava(n++);
        }
    }

    void grava(int n) throws Exception {
        Bitmap tela;
        View conteudo = conteudo();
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

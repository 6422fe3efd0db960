/*
 * Robolectric tests of the start screen: its language and store buttons, the exit button, sound
 * effects and music, the start of stage one, the opening scene's drawing and end, and the spinner
 * helper. Each test gets a fresh ReinoVerde from Base, and private fields are read through campo.
 */
package lemn.playstore.florestaverdejgoff1;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import abertura.Abertura;
import genericos.Graphics;
import genericos.Rectangle;
import obrerel.spinner;

import java.time.Duration;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AppTest extends Base {

    /**
     * The exit button over the current screen: a FloatingActionButton at the top right.
     */
    void temBotaoSair() {
        // Moves the main looper's clock 100 ms ahead so that posted work runs before the button is
        // looked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ViewGroup raiz = rev.findViewById(android.R.id.content);
        // The button is looked for as the last child of the content frame, where addContentView
        // puts it.
        View botao = raiz.getChildAt(raiz.getChildCount() - 1);
        assertTrue(botao instanceof FloatingActionButton);
        assertEquals(Gravity.TOP | Gravity.RIGHT, ((FrameLayout.LayoutParams) botao.getLayoutParams()).gravity);
        // The right edge sits 16 dp inside the content width; at density 1 and 800 px width that
        // is 784. The density is cast to int before multiplying.
        assertEquals(raiz.getWidth(), botao.getRight() + 16 * (int) rev.getResources().getDisplayMetrics().density);
        assertEquals(0, botao.getTop());
    }

    @Test
    public void telaDeIdiomasComSaidaESom() {
        assertEquals("Português", ((Button) rev.findViewById(R.id.portuguesent)).getText().toString());
        assertEquals("English", ((Button) rev.findViewById(R.id.english)).getText().toString());
        assertEquals("Mais Jogos", ((Button) rev.findViewById(R.id.maisjogos)).getText().toString());
        temBotaoSair();
        // The SoundPool shadow records each resource played, here the click sound of the start
        // screen.
        assertTrue(shadowOf((SoundPool) campo(rev.sons, "sounds")).wasResourcePlayed(R.drawable.clique));

        espera(900);
        // Sound is turned off around novoitem and back on before abrebau, and only the abrebau
        // sound is then checked as played.
        rev.sons.setsom(false, false);
        rev.sons.novoitem();
        rev.sons.setsom(true, false);
        rev.sons.abrebau();
        assertTrue(shadowOf((SoundPool) campo(rev.sons, "sounds")).wasResourcePlayed(R.drawable.abrebau));
    }

    @Test
    public void cadaIdiomaMostraSeuMapa() {
        clica(R.id.portuguesent);
        assertEquals("Iniciar Jogo", ((TextView) rev.findViewById(R.id.iniciarjogo)).getText().toString());
        assertTrue(rev.findViewById(R.id.propagand) != null);
        temBotaoSair();
        // Stops the first activity's game thread before a second activity is launched to try
        // English.
        para();
        rev = novaAtividade();
        clica(R.id.english);
        assertEquals("Start Game", ((TextView) rev.findViewById(R.id.iniciarjogo)).getText().toString());
        assertEquals("Restart", ((TextView) rev.findViewById(R.id.reincia)).getText().toString());
    }

    @Test
    public void maisJogosAbreALoja() {
        clica(R.id.maisjogos);
        // The shadow keeps the Intent that the click started, so its action and data can be
        // checked.
        Intent loja = shadowOf(rev).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, loja.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=ExampleStudio", loja.getDataString());
    }

    @Test
    public void iniciarJogoMostraAFaseUmComMusica() {
        clica(R.id.portuguesent);
        game = rev.game;
        clica(R.id.iniciarjogo);
        // Starting the game makes the Game view itself the first child of the content frame.
        assertSame(game, conteudo());
        assertEquals(1, game.contfs);
        assertTrue(((MediaPlayer) campo(rev.sons, "mediaPlayer")).isPlaying());
        assertEquals("Bem Vindo Fase 1", ((String[]) campo(game.mensagens, "msgs"))[0]);
        // The hero image's pixel at 15,15 is compared with the drawn frame at 250+15,150+15,
        // waiting until the hero shows there.
        int heroi = game.heroi.getImage().getPixel(15, 15);
        ate("o jogo desenha o heroi", () -> inicio.TelaHost.quadro(game).getPixel(250 + 15, 150 + 15) == heroi);
    }

    @Test
    public void aberturaDesenhaETerminaNaColisao() {
        clica(R.id.portuguesent);
        game = rev.game;
        Abertura abertura = new Abertura(game, game.getLarg(), game.getAlt());
        // The opening is drawn into an offscreen bitmap of the game buffer's size, so single
        // pixels can be sampled.
        Bitmap tela = Bitmap.createBitmap(game.getLarg(), game.getAlt(), Bitmap.Config.ARGB_8888);
        abertura.desenhaAbertura(new Graphics(new Canvas(tela)));
        assertEquals(Color.parseColor("#1E88E5"), tela.getPixel(5, 5));
        assertEquals(Color.parseColor("#FB8C00"), tela.getPixel(160 + 5 + 5, 5));
        assertEquals(Color.parseColor("#43A047"), tela.getPixel(game.getLarg() / 4 + 5, game.getAlt() / 2 + 5));
        assertEquals(Color.parseColor("#7CB342"), tela.getPixel(game.getLarg() - 5, game.getAlt() - 5));
        // A 1x1 rectangle at the origin is enough to end the opening, which clears the abertura
        // flag.
        abertura.checaColisao(new Rectangle(0, 0, 1, 1));
        assertFalse(abertura.abertura);
        abertura.fim();
        Bitmap vazia = Bitmap.createBitmap(game.getLarg(), game.getAlt(), Bitmap.Config.ARGB_8888);
        abertura.desenhaAbertura(new Graphics(new Canvas(vazia)));
        // After fim(), drawing leaves the bitmap the same as a new, untouched one.
        assertTrue(vazia.sameAs(Bitmap.createBitmap(game.getLarg(), game.getAlt(), Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void spinnerPreencheESeleciona() {
        Spinner sp = new Spinner(rev);
        spinner s = new spinner();
        s.setTexts(rev, sp, new String[]{"um", "dois", "tres"});
        s.setSelectedText(sp, "dois");
        assertEquals(3, sp.getAdapter().getCount());
        assertEquals("dois", sp.getSelectedItem());
    }
}

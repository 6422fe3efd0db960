/*
 * Tests the touch controls inside a running stage: the fire circle's hits and near misses, walking
 * into a wall and through seaweed, a finger that slides onto the move circle, the camera following
 * the hero, the third circle's four-way shot and rest, and ghost mode's fourth circle. Touches use
 * the 500x300 buffer coordinates that Base.toque scales to the screen.
 */
package lemn.playstore.florestaverdejgoff1;

import android.graphics.Color;
import android.view.MotionEvent;

import genericos.Rectangle;
import inicio.TelaHost;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class ControlesTest extends Base {

    @Test
    public void tiroAcertaOMonstroEOQuePassaRenteNao() {
        joga(0, 2);
        int i = monstro("parado");
        // Life is set to 20 so that any loss can be seen.
        game.pelriro.obmonstros.get(i).setVida(20);
        Rectangle rec = game.pelriro.getrec(i);
        miraDaEsquerda(rec);
        espera(200);
        // Lowers the hero to the monster's bottom edge, so the shot passes just below and life
        // stays 20.
        game.heroi.setXY(game.heroi.getX(), rec.y + rec.height);
        atira();
        espera(1500);
        assertEquals(20, game.pelriro.getvida(i));

        miraDaEsquerda(rec);
        atira();
        ate("perde vida e a mostra em vermelho", () -> game.pelriro.getvida(i) < 20 && game.pelriro.obmonstros.get(i).vermelho);
    }

    @Test
    public void heroiParaNaParedePassaPelaAlgaEAVistaOSegue() {
        joga(0, 1);
        Rectangle parede = game.cenario.getrec(acha("parede"));
        game.heroi.setXY(parede.x - game.heroi.getlarg(), parede.y);
        espera(100);
        // Holding 70,260 for 500 ms pushes the hero right, but the wall keeps its x flush with the
        // wall's left side.
        toca(70, 260, 500);
        assertEquals(parede.x - game.heroi.getlarg(), game.heroi.getX(), 0);

        // The 12x12 rectangle is centred on the same 70,260 point, so segura presses the same move
        // control.
        Rectangle alga = game.cenario.getrec(acha("alga")), direita = new Rectangle(64, 254, 12, 12);
        game.heroi.setXY(alga.x - game.heroi.getlarg(), alga.y);
        segura(direita, "passa pela alga", () -> game.heroi.getX() > alga.x + alga.width);

        game.heroi.setXY(240, 150);
        // The finger goes down away from the controls and then slides onto the move circle, which
        // must still move the hero.
        toque(MotionEvent.ACTION_DOWN, 150, 100);
        toque(MotionEvent.ACTION_MOVE, 70, 260);
        ate("o dedo que desliza ao circulo move o heroi", () -> game.heroi.getX() > 260);
        toque(MotionEvent.ACTION_UP, 70, 260);
        // The camera puts the hero in the middle; with width 500 and hero x 300, px becomes 50.
        ate("a vista segue o heroi", () -> game.px == game.heroi.getX() - game.getLarg() / 2);

        game.heroi.setXY(1, 150);
        toca(12, 260, 500);
        // Starting from x 1, holding 12,260 leaves the hero just left of 1 but above -2.
        assertTrue(game.heroi.getX() < 1 && game.heroi.getX() > -2);
    }

    @Test
    public void terceiroCirculoAtiraNasQuatroDirecoesEDepoisEspera() {
        joga(0, 1);
        segura(game.controles.circulo3.getRec(), "o circulo atira", () -> game.controles.pdesquerda);
        ate("quatro tiros", () -> game.poderes.obpoder.size() == 4);
        Rectangle heroi = game.heroi.getrec();
        boolean direita = false, esquerda = false, cima = false, baixo = false;
        for (int i = 0; i < 4; i++) {
            Rectangle p = game.poderes.getrec(i);
            // Each shot is sorted by the side of the hero it lies on, and the test needs all four
            // sides.
            direita |= p.x >= heroi.x + heroi.width;
            esquerda |= p.x + p.width <= heroi.x;
            cima |= p.y + p.height <= heroi.y;
            baixo |= p.y >= heroi.y + heroi.height;
        }
        assertTrue(direita && esquerda && cima && baixo);
        assertTrue(game.controles.pdesquerda);
        Rectangle c3 = game.controles.circulo3.getRec();
        // While pdesquerda is still set, another press fires nothing, so the count stays at 4.
        toca(c3.x + c3.width / 2, c3.y + c3.height / 2, 300);
        assertEquals(4, game.poderes.obpoder.size());
        ate("depois descansa", () -> !game.controles.pdesquerda);
    }

    @Test
    public void modoFantasmaMostraOQuartoCirculoEProtegeDoToque() {
        joga(0, 2);
        Rectangle c41 = game.controles.circulo41.getRec();
        // Samples a point 8 px below the top of the fourth circle, which should show the orange
        // colour only in ghost mode.
        int x = (int) (c41.x + c41.width / 2), y = (int) c41.y + 8, cor = Color.parseColor("#FFB74D");
        assertNotEquals(cor, TelaHost.quadro(game).getPixel(x, y));
        usa("itemfantasma");
        assertTrue(game.modoFantasma);
        ate("o quarto circulo aparece", () -> TelaHost.quadro(game).getPixel(x, y) == cor);

        Rectangle monstro = game.pelriro.getrec(monstro("parado"));
        game.heroi.setXY(monstro.x, monstro.y);
        // Touching the monster first costs life, read as dropping below 5.
        ate("o toque do monstro tira vida", () -> game.heroi.getvida() < 5);
        game.heroi.setXY(monstro.x - 100, monstro.y);
        int vida = game.heroi.getvida();
        // Holding the fourth circle makes the hero blink, and while blinking a second of contact
        // costs no life.
        segura(c41, "o heroi pisca", () -> game.pisca);
        game.heroi.setXY(monstro.x, monstro.y);
        espera(1000);
        assertEquals(vida, game.heroi.getvida());
    }
}

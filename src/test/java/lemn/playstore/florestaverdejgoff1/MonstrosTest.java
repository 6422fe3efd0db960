/*
 * Checks monsters in phases 2 and 3: a killed monster becomes a tree, drops its item into the
 * panel and stays dead after reload. Each movement type must show its own pattern over 1.5 s, and
 * bosses must launch a bomb and a monster. Monster indices come from monstro, which must give -1
 * once none matches.
 */
package lemn.playstore.florestaverdejgoff1;

import genericos.Rectangle;
import poder.Poder;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MonstrosTest extends Base {

    @Test
    public void monstroMortoViraArvoreDeixaSeuItemEFicaMorto() {
        joga(0, 3);
        int total = game.pelriro.obmonstros.size();
        // Read before the shot, since the monster leaves the list when it dies.
        String nomed = game.pelriro.obmonstros.get(monstro("itemraio")).nomed;
        Rectangle rec = game.pelriro.getrec(monstro("itemraio"));
        miraDaEsquerda(rec);
        atira();
        ate("vira arvore", () -> game.pelriro.obmonstros.size() == total - 1 && acha("arvore") != -1);
        // The tree may lie up to 2 px from the monster's last x.
        assertEquals(rec.x, game.cenario.getX(acha("arvore")), 2);
        ate("o item cai no painel", () -> game.paineli.itemc.size() == 1);
        assertEquals("itemraio", game.paineli.getItemc(0).nome);
        assertTrue(rev.exMonst(nomed));

        // After reload the count stays one less, so the kill lasts.
        game.reload();
        assertEquals(total - 1, game.pelriro.obmonstros.size());
        assertEquals(-1, monstro("itemraio"));
    }

    @Test
    public void monstrosAndamConformeOTipo() {
        joga(0, 2);
        // The hero is moved to (800, 60) and the game runs 300 ms before the positions are taken.
        game.heroi.setXY(800, 60);
        espera(300);
        String[] tipos = {"facil-lento", "medio-rapido", "parado", "acorda", "foge"};
        Rectangle[] antes = new Rectangle[tipos.length];
        for (int i = 0; i < tipos.length; i++) {
            // Copied so each snapshot stays fixed while the game runs for 1500 ms.
            antes[i] = game.pelriro.getrec(monstro(tipos[i])).clone();
        }
        espera(1500);
        Rectangle lento = game.pelriro.getrec(monstro("facil-lento")), rapido = game.pelriro.getrec(monstro("medio-rapido"));
        assertEquals(antes[0].y, lento.y, 0);
        assertTrue(lento.x != antes[0].x);
        assertEquals(antes[1].x, rapido.x, 0);
        // The fast monster's vertical move must exceed twice the slow one's horizontal move: a 10
        // px slow move needs over 20 px.
        assertTrue(Math.abs(rapido.y - antes[1].y) > 2 * Math.abs(lento.x - antes[0].x));
        Rectangle parado = game.pelriro.getrec(monstro("parado"));
        assertEquals(antes[2].x, parado.x, 0);
        assertEquals(antes[2].y, parado.y, 0);
        Rectangle acorda = game.pelriro.getrec(monstro("acorda")), foge = game.pelriro.getrec(monstro("foge"));
        // acorda must move up and left, and foge down and right.
        assertTrue(acorda.x < antes[3].x && acorda.y < antes[3].y);
        assertTrue(foge.x > antes[4].x && foge.y > antes[4].y);
    }

    @Test
    public void chefesLancamBombaEMonstro() {
        joga(0, 3);
        int monstros = game.pelriro.obmonstros.size();
        game.heroi.setXY(900, 280);
        ate("um chefe lanca a bomba", () -> temPoder(Poder.podeestatico));
        ate("a bomba anima e vira o poder seguinte", () -> temPoder(Poder.poderheroi));
        ate("o outro lanca um monstro", () -> game.pelriro.obmonstros.size() > monstros);
    }

    /**
     * Scans every power; it returns true at the first one of the given type and false for an empty
     * list.
     */
    boolean temPoder(int tipo) {
        for (int i = 0; i < game.poderes.obpoder.size(); i++) {
            if (game.poderes.getTipo(i) == tipo) {
                return true;
            }
        }
        return false;
    }
}

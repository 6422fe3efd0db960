/*
 * Drives whole phases through the Base helpers and then checks the state that results. Each test
 * enters a phase with joga or clica, then acts through taps, panel items or direct changes to the
 * hero and scenery. It then checks life, speed, monster counts, scenery entries or screen flags.
 * The two helpers are made to sit inside the conditions given to ate, so any showing message is
 * tapped along while a later state is awaited.
 */
package lemn.playstore.florestaverdejgoff1;

import android.view.View;

import java.util.Arrays;
import java.util.List;

import genericos.Rectangle;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class JogoTest extends Base {

    /**
     * Taps a showing message on to its next line.
     */
    boolean passaMensagem() {
        if (game.mensagens.temmsg) {
            toca(250, 150, 30);
        }
        // Always true, so in a condition such as passaMensagem() && x the tap happens on each
        // check and only x decides the result.
        return true;
    }

    /**
     * Counts scenery entries whose name contains the given text and whose invisivel flag is unset;
     * an empty scenery list gives 0.
     */
    int visiveis(String nome) {
        int n = 0;
        for (int i = 0; i < game.cenario.obcenario.size(); i++) {
            // contains is a substring test, so "broto" also counts any longer name that holds it.
            n += game.cenario.getNome(i).contains(nome) && !game.cenario.obcenario.get(i).invisivel ? 1 : 0;
        }
        return n;
    }

    @Test
    public void listasVemDosArquivosECadaFaseSeMonta() {
        clica(R.id.portuguesent);
        game = rev.game;
        assertEquals("poderfolhalonge", game.heroi.getSTPoder());
        assertEquals(4, game.stpoderes.length);
        List<String> cenario = Arrays.asList(game.stcenario);
        assertTrue(cenario.contains("parede") && cenario.contains("itemvida 0") && cenario.contains("itemchavet3 11"));
        assertEquals("itemchave 3", game.getItemString("chave"));
        assertEquals("arvore", game.cenario.getItemv(0));
        assertArrayEquals(new String[]{"besouro", "cogumelo", "chefao"}, game.stmontros);
        // Indexed by phase number: phase 2 must build 6 monsters, phase 3 five and phase 5 one;
        // index 4 is never read because phase 4 is not in the loop.
        int[] monstros = {0, 0, 6, 5, 0, 1};
        for (int fase : new int[]{1, 2, 3, 5, 0}) {
            game.MontaFase(fase);
            assertTrue(game.cenario.obcenario.size() >= 3);
            assertEquals(monstros[fase], game.pelriro.obmonstros.size());
        }
    }

    @Test
    public void painelUsaOsItensEOsBotoes() {
        joga(0, 2);
        int monstros = game.pelriro.obmonstros.size();
        float vel = game.heroi.getVel();
        usa("itemvida");
        // The effects add up from the starting state: itemvida gives 6 and itemvidadupla 8, so the
        // second adds 2.
        assertEquals(6, game.heroi.getvida());
        usa("itemvidadupla");
        assertEquals(8, game.heroi.getvida());
        usa("itemveloz");
        assertEquals(vel + 0.1f, game.heroi.getVel(), 0.001);
        String primeiro = game.pelriro.obmonstros.get(0).nomed;
        usa("itemraio");
        // itemraio must take two monsters away at once, and the first one's nomed must then be
        // reported by rev.exMonst.
        assertEquals(monstros - 2, game.pelriro.obmonstros.size());
        assertTrue(rev.exMonst(primeiro));
        assertEquals("itemvidadupla", game.paineli.getItemc(0).nome);
        game.heroi.setXY(100, 100);
        usa("itemvolta");
        ate("volta ao inicio da fase", () -> game.heroi.getX() == 250 && game.heroi.getY() == 150);
        // itemtudo repeats the effects together: two more monsters gone (4 in all), life from 8 to
        // 10 and speed 0.2 over the start.
        usa("itemtudo");
        assertEquals(monstros - 4, game.pelriro.obmonstros.size());
        assertEquals(10, game.heroi.getvida());
        assertEquals(vel + 0.2f, game.heroi.getVel(), 0.001);
        usa("itemchave");
        assertEquals(2, game.paineli.itemc.size());
        assertEquals("itemchave", game.paineli.getItemc(1).nome);

        // A bloco is removed by hand so that only a remount can bring it back; the count check
        // after it shows that remounting does not restore killed monsters.
        game.cenario.obcenario.remove(acha("bloco"));
        // The tap lands 20 px right of and 10 px below panel button 0's position.
        toca(game.paineli.getXC(0) + 20, game.paineli.getYC(0) + 10, 30);
        ate("o botao remonta a fase", () -> acha("bloco") != -1);
        assertEquals(monstros - 4, game.pelriro.obmonstros.size());

        View decor = rev.getWindow().getDecorView();
        // Clearing the flags first makes the check depend on the tap on button 1, which must set
        // them to 3846.
        decor.setSystemUiVisibility(0);
        toca(game.paineli.getXC(1) + 20, game.paineli.getYC(1) + 10, 30);
        assertEquals(3846, decor.getSystemUiVisibility());

        // The tap point is 20 px from the right edge and 15 px from the top.
        toca(game.getLarg() - 20, 15, 30);
        ate("Sair volta ao mapa", () -> rev.findViewById(R.id.iniciarjogo) != null);
    }

    @Test
    public void fimDeJogoViraArvoreEVoltaAoMapaComAVida() {
        joga(0, 2);
        // Taken before the game ends, because the tree must appear at the hero's x.
        float x = game.heroi.getX();
        game.heroi.servida(-1);
        ate("o heroi vira arvore", () -> game.mensagens.temmsg && acha("arvore") != -1);
        assertEquals("Essa Nao !", ((String[]) campo(game.mensagens, "msgs"))[0]);
        assertEquals(x, game.cenario.getX(acha("arvore")), 0);
        // Messages are tapped along until the map is back and life is 5 again.
        ate("volta ao mapa com a vida", () -> passaMensagem()
                && rev.findViewById(R.id.iniciarjogo) != null && game.heroi.getvida() == 5);
    }

    @Test
    public void tutorialApontaOHeroiETerminaComOsControlesLivres() {
        joga(0, 1);
        Rectangle tutorial = null;
        for (int i = 0; i < game.cenario.obcenario.size(); i++) {
            if (game.cenario.getNome(i).equals("parafase") && game.cenario.getX(i) < game.getLarg() / 2) {
                tutorial = game.cenario.getrec(i);
            }
        }
        // The hero stands 5 px right of that entry, facing left, before circulo2 is held.
        game.heroi.setXY(tutorial.x + tutorial.width + 5, tutorial.y);
        game.heroi.setEsquerda();
        segura(game.controles.circulo2.getRec(), "o tiro leva ao tutorial com os controles presos",
                () -> game.contfs == 0 && game.paracontrole);
        // The colocapd arrow must sit exactly at the hero's right edge, x plus width.
        ate("a seta aponta o heroi", () -> passaMensagem()
                && game.cenario.getX(acha("colocapd")) == game.heroi.getX() + game.heroi.getlarg());
        ate("termina com os controles livres", () -> passaMensagem()
                && !game.paracontrole && acha("colocapd") == -1);
    }

    @Test
    public void historiaMostraOsEscondidosELevaAFaseCinco() {
        joga(0, 4);
        // Phase 4 starts with no visible broto and the hero blocked; tapping through the messages
        // must show three, then reach phase 5 with the hero free.
        assertEquals(0, visiveis("broto"));
        assertTrue(game.heroi.blok);
        ate("os tres aparecem", () -> passaMensagem() && visiveis("broto") == 3);
        ate("leva a fase 5", () -> passaMensagem() && game.contfs == 5 && !game.heroi.blok);
    }
}

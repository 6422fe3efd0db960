/*
 * Plays stages through Base.joga and checks how scenery objects behave: chests, doors, a gate
 * opened by a lid, a speaking person, a breakable block, floor tiles, moving scenery and stage
 * exits. Most steps put the hero beside a target with miraDaEsquerda, fire with atira, and then
 * wait with ate or espera for the effect. acha gives the first scenery object whose name holds the
 * text.
 */
package lemn.playstore.florestaverdejgoff1;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.HashSet;
import java.util.Set;

import genericos.Rectangle;
import inicio.TelaHost;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class CenarioTest extends Base {

    /**
     * A shot at a closed door that may not open yet leaves it closed.
     */
    void atiraEContinuaFechada(Rectangle porta) {
        miraDaEsquerda(porta);
        atira();
        espera(1500);
        // A closed door is 40 wide, with half a pixel of tolerance; an opening door is seen by its
        // width dropping below 40.
        assertEquals(40, porta.width, 0.5);
    }

    @Test
    public void bauDaSeuItemUmaVezSoAoTiroQueOAtinge() {
        joga(0, 1);
        int bau = acha("bau::itemvida");
        Rectangle rec = game.cenario.getrec(bau);
        miraDaEsquerda(rec);
        // Puts the hero level with the chest's bottom edge, so the shot passes under it and gives
        // nothing.
        game.heroi.setXY(game.heroi.getX(), rec.y + rec.height);
        atira();
        espera(1500);
        assertEquals(0, game.paineli.itemc.size());

        miraDaEsquerda(rec);
        atira();
        ate("o bau da o item", () -> game.paineli.itemc.size() == 1);
        assertEquals("itemvida", game.paineli.getItemc(0).nome);
        // After the first item, further shots at the chest give no second one.
        espera(1500);
        atira();
        espera(1500);
        assertEquals(1, game.paineli.itemc.size());
    }

    @Test
    public void portaSoAbreComAChaveELevaAChave() {
        joga(0, 1);
        int porta = acha("portac");
        Rectangle rec = game.cenario.getrec(porta);
        atiraEContinuaFechada(rec);

        // Puts the key straight into the panel, as a chest would.
        game.cenario.novoItem(game.getItemString("chave"), 0, 0);
        atira();
        ate("a porta abre", () -> rec.width < 40);
        // Opening the door uses up the key, leaving the panel empty.
        assertEquals(0, game.paineli.itemc.size());
        // The stored key is "portac::nada-x" plus the door's int x and y; a door at 562,110 gives
        // "portac::nada-x562110".
        ate("aberta fica guardada", () -> rev.getliberado(1, "portac::nada-x" + (int) rec.x + (int) rec.y));
    }

    @Test
    public void portamEsperaNaoHaverMonstros() {
        joga(0, 2);
        Rectangle rec = game.cenario.getrec(acha("portam"));
        atiraEContinuaFechada(rec);

        // A portam door opens only once no monsters are left.
        game.pelriro.limaMonstros();
        atira();
        ate("a porta abre sem monstros", () -> rec.width < 40);
    }

    @Test
    public void tampaEmpurradaNoBuracoAbreOPortao() {
        joga(0, 3);
        Rectangle portao = game.cenario.getrec(acha("portao"));
        atiraEContinuaFechada(portao);

        int tampa = acha("tampa");
        Rectangle recTampa = game.cenario.getrec(tampa), buraco = game.cenario.getrec(acha("buraco"));
        miraDaEsquerda(recTampa);
        atira();
        ate("a tampa tranca no buraco", () -> game.cenario.obcenario.get(tampa).paraTampa);
        // The lid must end within 7 px of the hole's x.
        assertEquals(buraco.x, recTampa.x, 7);
        // The filled hole is stored as "buraco" plus its int x and y.
        assertTrue(rev.getliberado(3, "buraco" + (int) buraco.x + (int) buraco.y));

        miraDaEsquerda(portao);
        atira();
        ate("o portao abre", () -> portao.width < 40);
    }

    @Test
    public void pessoaFalaNaLinguaEscolhidaEOToquePassaALinha() {
        joga(1, 1);
        miraDaEsquerda(game.cenario.getrec(acha("hstvelho")));
        atira();
        ate("a pessoa fala", () -> game.mensagens.temmsg);
        // English was picked in joga, so the first line is in English.
        assertEquals("Hello traveler", ((String[]) campo(game.mensagens, "msgs"))[0]);
        int linha = (Integer) campo(game.mensagens, "contg");
        // Each tap moves the message on by exactly one line, as contg shows.
        toca(250, 150, 50);
        assertEquals(linha + 1, campo(game.mensagens, "contg"));

        while (game.mensagens.temmsg) {
            toca(250, 150, 50);
        }
        // The "\n" splits the text into three lines, and green pixels in the band from y 195 to
        // 225 on the left half show that the third line was drawn there.
        game.mensagens.novamsgs(new String[]{"um\ndois\ntres tres tres"});
        ate("a terceira linha fica logo abaixo da segunda", () -> {
            Bitmap quadro = TelaHost.quadro(game);
            for (int y = 195; y < 225; y++) {
                for (int x = 0; x < 250; x++) {
                    if (quadro.getPixel(x, y) == Color.GREEN) {
                        return true;
                    }
                }
            }
            return false;
        });
    }

    @Test
    public void blocoQuebraAoTiro() {
        joga(0, 2);
        Rectangle rec = game.cenario.getrec(acha("bloco"));
        miraDaEsquerda(rec);
        atira();
        ate("o bloco quebra", () -> rec.width < 40);
    }

    /**
     * The hero tries to step right onto the tile, as the move circle does.
     */
    boolean pisa(String ladrilho) {
        Rectangle rec = game.cenario.getrec(acha(ladrilho));
        game.heroi.setXY(rec.x - game.heroi.getlarg(), rec.y);
        // The check is made on the hero's getrec(2) rectangle with "alga" passed, and swamp tiles
        // are expected to return true.
        return game.pelriro.checaSCenarioElse(game.heroi.getrec(2), "alga");
    }

    @Test
    public void efeitosDosLadrilhos() {
        joga(0, 2);
        assertTrue(pisa("pantano::veneno"));
        assertTrue(game.veneno);
        pisa("fonte::antidodo");
        assertFalse(game.veneno);

        pisa("sombra::retirapdr");
        // Without power, holding the fire circle for 500 ms leaves no shot on screen.
        assertTrue(game.controles.sempoder);
        Rectangle fogo = game.controles.circulo2.getRec();
        toca(fogo.x + fogo.width / 2, fogo.y + fogo.height / 2, 500);
        assertEquals(0, game.poderes.obpoder.size());
        pisa("luz::colocapdr");
        assertFalse(game.controles.sempoder);
        atira();

        int vida = game.heroi.getvida();
        pisa("lava::fatal");
        // The lava tile takes one life, measured against the life read just before.
        ate("fatal tira uma vida", () -> game.heroi.getvida() == vida - 1);
    }

    @Test
    public void cenarioQueSeMoveEAnima() {
        joga(0, 2);
        int vento = acha("vento"), nuvem = acha("nuvem");
        float xVento = game.cenario.getX(vento), xNuvem = game.cenario.getX(nuvem);
        Object trovao = game.cenario.obcenario.get(acha("trovao"));
        Set<Object> quadros = new HashSet<>();
        ate("vento e nuvem cruzam, trovao anima", () -> {
            quadros.add(campo(trovao, "vari"));
            // The wind only has to move, the cloud must move right, and the thunder's vari field
            // must take at least two values while waiting.
            return game.cenario.getX(vento) != xVento && game.cenario.getX(nuvem) > xNuvem && quadros.size() > 1;
        });
    }

    @Test
    public void parafaseEsperaOsMonstrosEParamapaVoltaAoMapa() {
        joga(0, 2);
        Rectangle ponto = game.cenario.getrec(acha("parafase"));
        miraDaEsquerda(ponto);
        atira();
        ate("recusa com monstros", () -> game.mensagens.temmsg);
        assertEquals("Pegue os Inimigos", ((String[]) campo(game.mensagens, "msgs"))[0]);
        // With monsters left the exit shows a message and the game stays on stage 2.
        espera(1500);
        assertEquals(2, game.contfs);
        while (game.mensagens.temmsg) {
            toca(250, 150, 30);
        }

        game.pelriro.limaMonstros();
        atira();
        // With no monsters the exit leads to stage 3, whose background field is "fundonoite".
        ate("leva a fase 3, de fundo noturno", () -> game.contfs == 3 && "fundonoite".equals(campo(game, "stfundo")));
        ate("o jogo volta a tela", () -> conteudo() == game);

        // Builds stage 5 directly; the tap clears its welcome message.
        game.MontaFase(5);
        toca(250, 150, 50);
        miraDaEsquerda(game.cenario.getrec(acha("paramapa")));
        atira();
        // The map is back once the iniciarjogo button can be found again.
        ate("volta ao mapa", () -> rev.findViewById(R.id.iniciarjogo) != null);
        assertNotNull(rev.findViewById(R.id.reincia));
    }
}

/*
 * Tests the save layer that ReinoVerde builds on Banco. Progress written by one activity is read
 * back by a new one over the same database file, restart wipes the stages, and only some stage
 * objects are kept, each once per stage.
 */
package lemn.playstore.florestaverdejgoff1;

import bd.BancoT;
import bd.Linhas;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class BancoTest extends Base {

    static final String PORTA = "portat1::nada-x50020";

    @Test
    public void progressoSobreviveAOutraExecucao() {
        clica(R.id.portuguesent);
        // div1 separates an item's name and number from its x and y.
        String div1 = rev.game.div1;
        rev.setFs(3);
        rev.setFI(2, PORTA);
        rev.setItem("itemvida 0" + div1 + "10.0" + div1 + "20.0");
        rev.setItem("itemasa 4" + div1 + "30.0" + div1 + "40.0");
        rev.adMonst("2besouro750.0250.01");
        // Stops the game before a second activity is built; the data stays because both open the
        // same file.
        para();

        rev = novaAtividade();
        assertEquals(3, rev.getFs());
        assertTrue(rev.getliberado(2, PORTA));
        assertTrue(rev.exMonst("2besouro750.0250.01"));
        clica(R.id.portuguesent);
        // Reloads the stored items into the panel after the language click has created game.
        rev.setItems();
        assertEquals(2, rev.game.paineli.itemc.size());
        assertEquals("itemvida", rev.game.paineli.getItemc(0).nome);
        // The number after each item's name comes back as the scenery action, 0 and 4 here.
        assertEquals(0, rev.game.cenario.getaction(0));
        assertEquals(4, rev.game.cenario.getaction(1));
    }

    @Test
    public void reiniciarApagaAsFases() {
        rev.setFs(3);
        rev.setFI(2, PORTA);
        clica(R.id.portuguesent);
        clica(R.id.reincia);
        assertEquals(0, rev.getFs());
        assertFalse(rev.getliberado(2, PORTA));
        assertEquals("Fases Apagadas! Jogo Reiniciado!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void regrasDoQueSeGuarda() {
        assertEquals(0, rev.getFs());
        // Of these keys, the hstvelho one and the itemvida chest are not kept, while the itemchave
        // chest and portac door are kept, and only for stage 1.
        rev.setFI(1, "hstvelho15675");
        rev.setFI(1, "bau::itemvida-x37575");
        rev.setFI(1, "bau::itemchave-x375225");
        rev.setFI(1, "portac::nada-x562110");
        rev.setFI(1, "portac::nada-x562110");
        assertFalse(rev.getliberado(1, "hstvelho15675"));
        assertFalse(rev.getliberado(1, "bau::itemvida-x37575"));
        assertTrue(rev.getliberado(1, "bau::itemchave-x375225"));
        assertTrue(rev.getliberado(1, "portac::nada-x562110"));
        assertFalse(rev.getliberado(2, "portac::nada-x562110"));
        // Setting the same key twice leaves a single row.
        assertEquals(1, rev.b5.slWU(BancoT.itensFase_nome.Dado("portac::nada-x562110")).numlinha());

        rev.setItem("itemvida 0");
        rev.setItem("itemvida 0");
        rev.setItem("itemasa 4");
        // The repeated "itemvida 0" is stored once, so two distinct items give two rows.
        assertEquals(2, rev.b3.sl(BancoT.mitens_item).numlinha());
        rev.retItem("itemvida 0");
        Linhas l = rev.b3.sl(BancoT.mitens_item);
        assertEquals(1, l.numlinha());
        assertEquals("itemasa 4", l.getS(0));
    }
}

/*
 * Manages a scene's images and objects: loads numbered frame sets from drawable resources, places
 * scene objects and collected items, draws them, and runs the push-lid and door/gate puzzles. The
 * Cenario constructor must finish loading the Imagem list before any Objetos is built, because
 * each Objetos finds its frames by name in that list. Objects live in obcenario, and picked-up
 * items live in obitensPOCOES. Most objects animate on their own thread, which reads and writes
 * the shared lists and fields with no locking. Pushing a lid starts a movimentaTampa thread.
 * checaBuraco then pairs lids with holes, and gates open once enough holes are covered.
 */
package cenario;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Log;

import game.Game;

import genericos.Basicos;
import genericos.Colisoes;
import genericos.Rectangle;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;

import lemn.playstore.florestaverdejgoff1.R;

@SuppressLint("NewApi")
public class Cenario {

    /**
     * Holes or lids already solved in saved progress; novoItem counts them here instead of placing
     * them, and checaBuraco adds this to its live count.
     */
    public int buracosTotais = 0;

    /**
     * A name whose frame set carcaregaImagem also loads; qtds is never set here.
     */
    class IMcenariov {

        int qtds = 0;
        String stcenariov;

        public IMcenariov(String nome) {
            stcenariov = nome;
        }
    }

    /**
     * Frame set for one name; frames are the drawable resources named by the first word followed
     * by 0, 1, 2 and so on.
     */
    class Imagem {

        int alt = 0;
        int larg = 0;
        String nome = "";
        BitmapFactory.Options options = new BitmapFactory.Options();
        int qtda = 0;
        Bitmap[] img;

        public Imagem(String nimg) {
            int qtdl = 0;
            // Counts consecutive frames until a lookup returns 0; e.g. if arvoret0 and arvoret1
            // exist but arvoret2 does not, qtdl ends at 2.
            while (Basicos.getId(nimg.split(" ")[0] + (qtdl), R.drawable.class) != 0) {
                qtdl++;
            }

            // With no frame found qtda is 0, img is empty and larg/alt stay 0.
            qtda = qtdl;

            img = new Bitmap[qtda];
            // inScaled false decodes without density scaling and leaves resizing to redimensiona;
            // DENSITY_NONE then draws without density scaling.
            options.inScaled = false;

            // nome keeps the full string passed in, and altImg/largImg match against it; only the
            // resource lookup uses the first word.
            nome = nimg;
            for (int cont = 0; cont < qtda; cont++) {
                img[cont] = Basicos.redimensiona(BitmapFactory.decodeResource(game.getResources(), Basicos.getId(nome.split(" ")[0] + cont, R.drawable.class), options), game);
                // larg and alt end up as the last frame's size, so frames of one set are expected
                // to share a size.
                larg = img[cont].getWidth();
                alt = img[cont].getHeight();
                img[cont].setDensity(Bitmap.DENSITY_NONE);
            }
        }

        public int getqtda() {
            return qtda;
        }

    }

    /**
     * Never read in this class; the animation loops test game.continua.
     */
    public boolean continua = true;
    Game game = null;
    ArrayList<Imagem> imagens = new ArrayList<Imagem>();

    /**
     * Extra image names loaded by carregaImagem alongside stcenario.
     */
    public ArrayList<IMcenariov> imcenariov = new ArrayList<IMcenariov>();
    public ArrayList<Objetos> obcenario = new ArrayList<Objetos>();
    public ArrayList<Objetos> obitensPOCOES = new ArrayList<Objetos>();
    /**
     * Default image names, used when the constructor gets null for nimgs.
     */
    public String[] stcenario = {"arvoret", "pedramarrom", "pedramarromz"};

    @SuppressWarnings("static-access")
    public Cenario(Game game, String[] nimgs, String[] nimgsv) {
        this.game = game;
        // nimgsv must not be null, since its length is read unconditionally below.
        if (nimgs != null) {
            stcenario = nimgs;
        }
        for (int cont = 0; cont < nimgsv.length; cont++) {
            // Only the part before "::" is kept as the image name.
            novaIMV(nimgsv[cont].split("::")[0]);
        }
        // Images are loaded last so that both stcenario and the names just added to imcenariov are
        // included.
        carregaImagem();
    }

    /**
     * Exact match on the stored full name; returns -1 when no set has that name.
     */
    public int altImg(String nimg) {
        for (int cont = 0; cont < imagens.size(); cont++) {
            if (imagens.get(cont).nome.contentEquals(nimg)) {
                return imagens.get(cont).alt;
            }
        }
        return -1;
    }

    public void carregaImagem() {
        // Interleaves the two name lists, so imagens holds stcenario[0], imcenariov[0],
        // stcenario[1] and so on. Objetos uses the first set whose first word matches, so this
        // order decides which set wins when two names collide.
        for (int cont = 0; cont < stcenario.length || cont < imcenariov.size(); cont++) {
            if (cont < stcenario.length) {
                imagens.add(new Imagem(stcenario[cont].split(" ")[0].split("::")[0]));
            }
            if (cont < imcenariov.size()) {
                imagens.add(new Imagem(imcenariov.get(cont).stcenariov));
            }
        }
    }

    /**
     * Reveals up to nItens hidden objects in list order. The count check also runs after a visible
     * object, so with nItens 0 the loop stops after the first object.
     */
    public void setVisivel(int nItens) {
        int cont2 = 0;
        for (int cont = 0; cont < obcenario.size(); cont++) {
            if (obcenario.get(cont).invisivel) {
                obcenario.get(cont).invisivel = false;
                cont2++;
            }
            if (cont2 >= nItens) {
                break;
            }
        }
    }

    /**
     * Reveals the first object whose name contains the text, whether or not it was hidden.
     */
    public void setVisivel(String nItens) {
        for (int cont = 0; cont < obcenario.size(); cont++) {
            if (obcenario.get(cont).nimg.contains(nItens)) {
                obcenario.get(cont).invisivel = false;
                break;
            }
        }
    }

    public void setVisivel() {
        for (int cont = 0; cont < obcenario.size(); cont++) {
            if (obcenario.get(cont).invisivel) {
                obcenario.get(cont).invisivel = false;
            }
        }
    }

    /**
     * Moves every matching object; each rec follows only when getImagem is next called.
     */
    public void setPosicoes(String nomeItens, float px, float py) {
        for (int cont = 0; cont < obcenario.size(); cont++) {
            if (obcenario.get(cont).nimg.contains(nomeItens)) {
                obcenario.get(cont).x = px;
                obcenario.get(cont).y = py;
            }
        }
    }

    /**
     * Scans from the end, so it removes the last visible object whose name contains the text.
     */
    public void removeObjeto(String nomeItens) {
        for (int cont = obcenario.size() - 1; cont >= 0; cont--) {
            if (!obcenario.get(cont).invisivel && obcenario.get(cont).nimg.contains(nomeItens)) {
                obcenario.remove(cont);
                break;
            }
        }
    }

    /**
     * Base drawing pass: skips hidden objects and animated ones (checaAnimes), which
     * desenhaOBPorcima draws afterwards on top.
     */
    public void desenhaCenario(Canvas g, float px, float py) {
        for (int cont = 0; cont < obcenario.size(); cont++) {
            Objetos ob = obcenario.get(cont);
            if (ob == null || ob.invisivel) {
                continue;
            }
            // Culling test: the left and top bounds use game.px/game.py, while the right and
            // bottom bounds use the px/py passed in.
            if ((ob.x + ob.larg) - game.px > 0 && (ob.y + ob.alt) - game.py > 0 && ob.x + (-px) <= game.larg && ob.y - py <= game.alt) {
                if (!Basicos.checaAnimes(ob.nimg)) {

                    g.drawBitmap(ob.getImagem(), ob.x - px, ob.y - py, game.paint);

                }
            }
        }
    }

    public boolean getAberto(int cont) {
        return obcenario.get(cont).aberto;
    }

    public boolean getEspecial(int cont) {
        return obcenario.get(cont).especial;
    }

    public Bitmap getImage(int cont) {
        return obcenario.get(cont).getImagem();
    }

    public Bitmap getItemIMG(int cont) {
        return obitensPOCOES.get(cont).getImagem();
    }

    public String getItemv(int cont) {
        return imcenariov.get(cont).stcenariov;
    }

    public String getNome(int cont) {
        return obcenario.get(cont).nimg;
    }

    public float getLarg(int cont) {
        return obcenario.get(cont).larg;
    }

    public float getAlt(int cont) {
        return obcenario.get(cont).alt;
    }

    public float getX(int cont) {
        return obcenario.get(cont).x;
    }

    public float getY(int cont) {
        return obcenario.get(cont).y;
    }

    public int getaction(int cont) {
        return obitensPOCOES.get(cont).acao;
    }

    public Rectangle getrec(int cont) {
        return obcenario.get(cont).rec;
    }

    /**
     * Exact name match; getrecF below matches by substring. Both return null when nothing matches.
     */
    public Rectangle getrec(String nome) {
        for (int cont = 0; cont < obcenario.size(); cont++) {
            if (obcenario.get(cont).nimg.contentEquals(nome)) {
                return obcenario.get(cont).rec;
            }
        }
        return null;
    }

    public Rectangle getrecF(String nome) {
        for (int cont = 0; cont < obcenario.size(); cont++) {
            if (obcenario.get(cont).nimg.contains(nome)) {
                return obcenario.get(cont).rec;
            }
        }
        return null;
    }

    public int largImg(String nimg) {
        for (int cont = 0; cont < imagens.size(); cont++) {
            if (imagens.get(cont).nome.contentEquals(nimg)) {
                return imagens.get(cont).larg;
            }
        }
        return -1;
    }

    /**
     * removeAll with the list itself as argument empties the list.
     */
    public void limpaCenario() {
        try {
            if (obcenario.size() > 0) {
                obcenario.removeAll(obcenario);
            }
        } catch (ConcurrentModificationException e) {

        }
    }

    public void novaMSG(String[] msgs, int ct) {
        obcenario.get(ct).msgs = msgs;
    }

    public void novaIMV(String ns) {
        imcenariov.add(new IMcenariov(ns));
    }

    /**
     * Adds a non-special object; its image must already be loaded or the Objetos constructor
     * fails.
     */
    public void novoOBPorcima(String nome, float x, float y) {
        obcenario.add(new Objetos(nome, x, y, false));
    }

    /**
     * Overlay pass for animated objects, called after desenhaCenario. Unlike that pass, it does
     * not test invisivel.
     */
    public void desenhaOBPorcima(Canvas g, float px, float py) {
        for (int cont = 0; cont < obcenario.size(); cont++) {
            Objetos ob = obcenario.get(cont);
            if (ob == null) {

            } else if (ob.x + ob.larg - game.px > 0 && ob.y + ob.alt - game.py > 0 && ob.x - px <= game.larg && ob.y - py <= game.alt) {
                if (Basicos.checaAnimes(ob.nimg)) {
                    if (ob.x - px <= game.larg && ob.y - py <= game.alt) {
                        g.drawBitmap(ob.getImagem(), ob.x - px, ob.y - py, game.paint);
                    }
                }
            }
        }
    }

    public void removePocoes() {
        obitensPOCOES.removeAll(obitensPOCOES);
    }

    /**
     * nome must be "image number": e.g. "pocao 3" gives image "pocao" and action 3. Without a
     * second integer word, the parse throws.
     */
    public void novoItem(String nome, float x, float y) {
        // Records the pickup in progress as name, x and y joined by game.div1.
        game.rev.setItem(nome + game.div1 + x + game.div1 + y);
        String nomeR = nome + game.div1 + x + game.div1 + y;
        int cont = Integer.parseInt(nome.split(" ")[1]);
        String s = nome.split(" ")[0];
        // Registers the item on the item panel with its image size, then keeps a copy at 0,0 in
        // obitensPOCOES.
        game.paineli.novoItemc(s, altImg(s), largImg(s), nomeR);
        Objetos ob = new Objetos(s, 0, 0, false);
        ob.acao = cont;
        obitensPOCOES.add(ob);
        game.rev.sons.novoitem();
    }

    /**
     * Places a scene object. A lid or hole already solved in saved progress is removed again right
     * away and counted in buracosTotais.
     */
    public void novoItem(String nome, float x, float y, boolean espe) {
        Objetos ob = new Objetos(nome, x, y, espe);
        obcenario.add(ob);

        if (ob.jaAberto && (ob.nimg.contains("tampa") || ob.nimg.contains("buraco"))) {
            buracosTotais++;
            obcenario.remove(ob);
        }
    }

    /**
     * Special object that hands out item nome2 (used by chests) and shows msg when triggered.
     */
    public void novoItemEspecial(String nome1, float x, float y, String nome2, String[] msg) {
        Objetos ob = new Objetos(nome1, x, y, true);
        obcenario.add(ob);
        obcenario.get(obcenario.size() - 1).it = (nome2);
        obcenario.get(obcenario.size() - 1).msgs = (msg);
    }

    /**
     * Special object whose trigger leads to fase irfase through paraFase.
     */
    public void novoPonto(String nome1, float x, float y, int irfase) {
        Objetos ob = new Objetos(nome1, x, y, true);
        ob.faseac = irfase;
        obcenario.add(ob);
    }

    public void novoPersonagem(String nome1, float x, float y, String[] msgs) {
        Objetos ob = new Objetos(nome1, x, y, true);
        obcenario.add(ob);
        obcenario.get(obcenario.size() - 1).msgs = (msgs);
    }

    public void removeItem(int cont) {
        obitensPOCOES.remove(cont);
    }

    public void removeItem(String nome) {
        for (int cont = 0; cont < obitensPOCOES.size(); cont++) {
            if (obitensPOCOES.get(cont).nimg.contentEquals(nome)) {
                obitensPOCOES.remove(cont);
                break;
            }
        }
    }

    public void removeItemv(int cont) {
        imcenariov.remove(cont);
    }

    public void removeObjeto(float x, float y) {
        for (int cont = 0; cont < obcenario.size(); cont++) {
            if (obcenario.get(cont).x == x && obcenario.get(cont).y == y) {
                obcenario.remove(cont);
                break;
            }
        }
    }

    /**
     * Sets the special flag and the reward item name of the object at the given index.
     */
    public void setEspecial(int cont, String nome, boolean esp) {
        obcenario.get(cont).especial = esp;
        obcenario.get(cont).it = nome;
    }

    public void setEspecial(String nome1, String nome2, boolean esp) {
        for (int cont = 0; cont < obcenario.size(); cont++) {
            if (obcenario.get(cont).nimg.contentEquals(nome1)) {
                setEspecial(cont, nome2, esp);
            }
        }
    }

    /**
     * Triggers only the first object whose name matches exactly.
     */
    public void setTh(String nome) {
        for (int cont = 0; cont < obcenario.size(); cont++) {
            if (obcenario.get(cont).nimg.contentEquals(nome)) {
                setTh(cont);
                break;
            }
        }
    }

    /**
     * Sleeps the calling thread; an interrupt is logged and the wait ends early.
     */
    public void tempo(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException ex) {
            Logger.getLogger(Cenario.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Triggers without the checks in setTh(int); keys, monsters and holes still apply inside
     * Objetos.setTh(false).
     */
    public void setThf(int ct) {
        obcenario.get(ct).setTh(false);
    }

    /**
     * Triggers an object only when it is not a settled lid or hole and no message is on screen.
     * Clearing semmsg makes its messages show even if it was already opened.
     */
    public void setTh(int ct) {
        if (!obcenario.get(ct).paraTampa) {
            if (obcenario.size() > ct) {
                if (!game.mensagens.temmsg) {
                    obcenario.get(ct).semmsg = false;
                    obcenario.get(ct).setTh(false);
                }
            }
        }
    }

    /**
     * contarrasto counts lid moves in progress, and checaPortoes plays the gate sound only while
     * it is 0. ctampa allows one move at a time.
     */
    int contarrasto = 0;
    int ctampa = 0;

    /**
     * For each lid touching rec: an unsettled lid is pushed in direcao, and a settled one
     * re-checks the gates. The return value is always null.
     */
    public Objetos colideTampa(Rectangle rec, int direcao) {
        for (int i = 0; i < obcenario.size(); i++) {
            if (obcenario.get(i).nimg.contains("tampa")) {
                boolean colidi = Colisoes.colisao(obcenario.get(i).rec, rec);
                if (colidi) {
                    Log.d("colidiu", "colidiu Inicia");
                    if (!obcenario.get(i).paraTampa) {
                        iniciaMTampa(obcenario.get(i), direcao);
                    } else {
                        checaPortoes();
                    }
                }
            }
        }
        return null;
    }

    public void iniciaMTampa(Objetos ob, int direcao) {
        // A second push while a lid is still moving is ignored.
        if (ctampa == 0) {
            ctampa = 1;
            new movimentaTampa(ob, direcao).start();
        }
    }

    /**
     * Slides a pushed lid one pixel every 25 ms toward half its own size in the push direction,
     * then checks whether it covers a hole.
     */
    class movimentaTampa extends Thread {

        Objetos ob = null;
        float xi = 0, yi = 0;
        int largi = 0, alti = 0;
        int direcao = 0;
        int limit = 58;
        boolean mx = false;

        public movimentaTampa(Objetos obe, int direcao) {
            ob = obe;
            // checaBuraco runs first; a lid already settled into a hole keeps zero targets and
            // run's loop does not start.
            obe.checaBuraco();
            if (!obe.paraTampa) {
                this.direcao = direcao;
                limit += (new Random()).nextInt(8);
                this.setPriority(Thread.MIN_PRIORITY);
                xi = ob.x;
                yi = ob.y;
                largi = ob.larg;
                alti = ob.alt;
                // Target for a push right on a lid at x=100 with larg 61 is 100 + 30 = 130
                // (integer halving), about 30 steps or 750 ms. A direction matching none of the
                // four leaves the target at the current spot, so run stops on its first pass.
                if (direcao == game.controles.direitaI) {
                    xi += ob.larg / 2;
                    mx = true;
                }
                if (direcao == game.controles.esquerdaI) {
                    xi -= ob.larg / 2;
                    mx = true;
                }
                if (direcao == game.controles.cimaI) {
                    yi -= ob.alt / 2;
                }
                if (direcao == game.controles.baixoI) {
                    yi += ob.alt / 2;
                }
                Log.d("Colidiu", xi + " " + yi + "Colidiu INI" + ob.x + " " + ob.y);

            }

        }

        /**
         * Sound and counters change even when the lid is already settled.
         */
        public void run() {
            contarrasto++;
            game.rev.sons.arrastar();
            int max = 0;
            while (ob.paraTampa == false) {

                max++;
                // Caps a move at 200 steps, about 5 seconds.
                if (max > 200) {
                    break;
                }
                Log.d("olidiu", "colidiuTs");
                if (mx) {
                    if (ob.x < xi) {
                        ob.x++;
                    }
                    if (ob.x > xi) {
                        ob.x--;
                    }
                    // stop once the lid has reached its target, whichever way it moves
                    if (Math.abs(ob.x - xi) < 1.0f) {
                        break;
                    }
                } else {
                    if (ob.y < yi) {
                        ob.y++;
                    }
                    if (ob.y > yi) {
                        ob.y--;
                    }
                    if (Math.abs(ob.y - yi) < 1.0f) {
                        break;
                    }
                }

                Log.d("Colidiu", xi + " " + yi + "Colidiu XY" + ob.x + " " + ob.y);
                tempo(25);
                // ctampa is raised by iniciaMTampa before the move starts and cleared when the
                // loop ends; iniciaMTampa starts a new move only while it is 0.
            }
            // Frees the lock for the next push, then checaBuraco settles the lid if it now lines
            // up with a hole.
            ctampa = 0;
            contarrasto--;
            ob.checaBuraco();
        }

        public void tempo(long t) {
            try {
                Thread.sleep(t);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens each special gate (name containing "portao") once checaBuraco reports enough covered
     * holes. The sound plays only when no lid is moving and the gate is not open yet.
     */
    public void checaPortoes() {
        for (int cont = 0; cont < game.cenario.obcenario.size(); cont++) {
            if (game.cenario.getEspecial(cont)) {
                if (game.cenario.getNome(cont).contains("portao")) {
                    if (game.cenario.obcenario.get(cont).checaBuraco()) {
                        if (contarrasto == 0 && !game.cenario.getAberto(cont)) {
                            game.rev.sons.novoitem();
                        }
                        setTh(cont);
                        Log.d("Cossa Chegou aqui", "Cossa Chegou aqui 3");
                    }
                }
            }
        }
    }

    /**
     * One placed scene object. Its name substrings pick its behaviour: tampa/buraco for the lid
     * puzzle; porta, portao, portam and portac/portat1-3 for doors, gates and locks; bau for
     * chests; hst; parafase/paramapa for exits; nuvem, vento and varia for motion and animation.
     */
    public class Objetos implements Runnable, Comparable {

        /**
         * Set on a lid and its hole once they line up; neither can then be pushed or triggered
         * again.
         */
        public boolean paraTampa = false;
        /**
         * While set, the key checks find a key without removing it from the panel.
         */
        public boolean naotirachave = false;
        public boolean invisivel = true;
        /**
         * Set by paraFase when leaving to a fase; run then returns at once.
         */
        public boolean invalida = false;
        int faseac = -1;
        public String[] msgs = null;
        public boolean aberto = false;
        /**
         * Action number parsed from the second word in novoItem(String, float, float).
         */
        int acao = -1;
        int alt = 0;
        boolean especial = false;
        int contmg = 0;
        /**
         * Name of the item a chest hands out when its animation ends.
         */
        String it = null;
        int larg = 0;
        String nimg = "";
        int qtda = 0;
        Rectangle rec = null;
        /**
         * Current frame index; getImagem falls back to frame 0 when it is past the end.
         */
        int vari = 0;
        /**
         * xI/yI keep the placement point, so progress keys stay the same after the object moves.
         */
        float x = 0, xI = 0, y = 0, yI = 0;
        /**
         * Index into imagens; stays -1 when no set matches the name, and the next imagens.get(-1)
         * then throws.
         */
        int img = -1;
        /**
         * Counts run passes for chests, so a chest with no messages animates only twice.
         */
        int chamou = 0;
        /**
         * Holes needed to open a gate; -1 means none, so checaBuraco always returns true.
         */
        int nburacosf = -1;
        boolean jaAberto = false;
        boolean semmsg = false;
        boolean nuvem = false;
        public boolean bchave = true;
        public boolean setTH = false;

        @Override
        public int compareTo(Object o) {
            Objetos e = (Objetos) o;
            return this.nimg.compareToIgnoreCase(e.nimg);
        }

        public Objetos(String nimg, float x, float y, Boolean espe) {
            yI = y;
            xI = x;
            this.nimg = nimg;
            invisivel = nimg.contains("invisivel");

            // number of covered holes needed to open this gate
            if (nimg.contains("++")) {
                // The regex "[++]" splits on every '+': e.g. "portao++3" gives "portao", "" and
                // "3", so nburacosf is 3.
                nburacosf = Integer.parseInt(nimg.split("[++]")[2]);
            }
            especial = espe;
            for (int cont = 0; cont < imagens.size(); cont++) {
                // Matches on the first word before "::"; the first set in imagens order wins.
                if (imagens.get(cont).nome.split(" ")[0].contentEquals(nimg.split(" ")[0].split("::")[0])) {
                    img = cont;
                    break;
                }
            }

            larg = imagens.get(img).img[0].getWidth();
            alt = imagens.get(img).img[0].getHeight();
            qtda = imagens.get(img).getqtda();
            this.x = x;
            this.y = y;
            // rec starts at the first frame's size; getImagem keeps it in step afterwards.
            rec = new Rectangle(this.x, this.y, larg, alt);
            if (nimg.contains("tampa") || nimg.contains("buraco")) {
                // Progress key is the name followed by the whole-number position: e.g. "buraco" at
                // (120.7, 64) gives "buraco12064".
                jaAberto = game.rev.getliberado(game.contfs, nimg + ((int) x) + (int) y);
                semmsg = jaAberto;
            }
            // "porta" also matches portao, portam, portac and portat names, so all of them become
            // special.
            if (nimg.contains("porta") || nimg.contains("bau") || nimg.contains("hst")) {
                jaAberto = game.rev.getliberado(game.contfs, nimg + ((int) x) + (int) y);
                semmsg = jaAberto;
                especial = true;
                // An object already opened in saved progress replays its opening at once, without
                // consuming a key or checking monsters and holes.
                if (jaAberto) {
                    naotirachave = true;
                    setTh(jaAberto);
                    naotirachave = false;
                }
            } else if (qtda > 1 && !espe) {
                Thread t = new Thread(this);
                t.start();
            }
        }

        public Bitmap getImagem() {
            int varik = vari;
            if (varik >= imagens.get(img).img.length) {
                varik = 0;
            }
            rec.x = x;
            rec.y = y;
            rec.width = imagens.get(img).img[varik].getWidth();
            rec.height = imagens.get(img).img[varik].getHeight();

            return imagens.get(img).img[varik];
        }

        /**
         * With monsters left, shows a hint and stays closed so it can be triggered again.
         * Otherwise the scene is cleared toward faseac.
         */
        public void paraFase() {
            if (game.pelriro.obmonstros.size() > 0) {
                if (!game.mensagens.temmsg) {
                    game.mensagens.novamsgs(new String[]{"Pegue os Inimigos", "Depois Volte Aqui", ""});
                }
                aberto = false;
            } else {

                if (faseac != -1) {
                    invalida = true;
                }
                game.limpezaemapaR(faseac);
            }
        }

        /**
         * Animation and trigger logic for one thread. Exits act at once. A closed object otherwise
         * shows its messages and steps through its frames until the loop decides to stop.
         */
        public void run() {
            if (invalida) {
                return;
            }
            float y = this.y;
            float f = new Random().nextInt(160);
            if (nimg.contains("parafase")) {
                aberto = true;
                paraFase();
            } else if (nimg.contains("paramapa")) {
                aberto = true;
                game.limpezaemapa();
            } else if (!aberto) {

                // Special objects are marked open before animating, so setTh does not start a
                // second thread for them meanwhile.
                if (especial) {
                    aberto = true;
                }
                if (especial) {
                    soms();
                }
                if (nimg.contains("bau")) {
                    if (chamou > 1 && msgs == null) {
                        return;
                    }
                }
                chamou++;
                // Objects with messages stay closed so they can be talked to again.
                if (msgs != null) {
                    aberto = false;
                }

                if (msgs != null && !semmsg) {
                    game.paracontrole = true;
                    game.aguardaMSG();
                    game.mensagens.setCor(Color.YELLOW);
                    game.mensagens.novamsgs(msgs);
                    // When the reward was given before, a second message follows once
                    // game.aguardaMSG returns on a separate thread.
                    if (jaAberto) {
                        new Thread(new Runnable() {
                            public void run() {
                                game.aguardaMSG();
                                if (game.rev.idioma == 0) {
                                    game.mensagens.novamsgs(new String[]{"Hei, Eu ja Te Dei ISSO!"});
                                } else {
                                    game.mensagens.novamsgs(new String[]{"I already gave you this!"});
                                }
                            }
                        }).start();
                    }
                    // Controls are turned back on on a separate thread once game.aguardaMSG
                    // returns, so this animation goes on meanwhile.
                    new Thread(new Runnable() {
                        public void run() {
                            game.aguardaMSG();
                            game.paracontrole = false;
                        }
                    }).start();
                }
                vari = 0;
                boolean trovao = false;
                if (nimg.contains("trovao")) {
                    trovao = true;
                }
                if (nimg.contains("nuvem")) {
                    nuvem = true;
                }
                boolean vento = false;
                if (nimg.contains("vento")) {
                    vento = true;
                }
                while (game.continua) {

                    // Clouds only drift, 2 pixels every 100 ms, and never step frames.
                    if (nuvem) {
                        movenuvem();
                        tempo(100);
                        continue;
                    }
                    if (trovao) {
                        movetrovao();
                    }
                    if (vento) {
                        movevento();
                    }
                    // "varia" objects advance a frame on one pass in three on average (nextInt(3)
                    // returns 1).
                    if (nimg.contains("varia")) {
                        if (new Random().nextInt(3) == 1) {
                            vari++;
                        }
                    } else {
                        vari++;
                    }
                    if (especial) {
                        tempo(400);
                    }
                    if (nimg.contains("fatal")) {
                        tempo(400);
                    }

                    // Reached on the last frame: e.g. with qtda 4 this happens when vari is 3.
                    if (vari + 1 == qtda) {

                        if (especial) {
                            // A special object stops here on its last frame unless it is an hst
                            // object while a message is on screen.
                            if (!game.mensagens.temmsg || !nimg.contains("hst")) {
                                if (it != null) {
                                    if (nimg.contains("bau")) {
                                        // A chest gives its item only once, even if it animates
                                        // again.
                                        if (!jaAberto) {
                                            jaAberto = true;
                                            novoItem(it, x, this.y);
                                            game.paracontrole = false;
                                        }
                                    }
                                    break;
                                } else {
                                    if (msgs != null) {
                                        aberto = false;
                                    }
                                    break;
                                }
                            }
                        }

                        if (!vento) {
                            tempo(300);
                        } else {
                            tempo(40);
                        }

                        // Non-special objects loop back to frame 0 and go on animating while
                        // game.continua holds.
                        vari = 0;

                    }
                    tempo(300);
                }
                // Saves the opened state under the placement key, so the constructor can restore
                // it next time.
                if (especial) {
                    game.rev.setFI(game.contfs, nimg + ((int) xI) + (int) yI);
                }
            }
        }

        /**
         * Moves 28 pixels per pass and wraps to just off the left edge once x passes game.tl.
         */
        public void movevento() {
            x = x + 28;
            if (x > game.tl) {
                x = -rec.width;
            }
        }

        public void movetrovao() {
        }

        /**
         * Wraps once the right edge passes game.tl, placing the cloud a width left of 0.
         */
        public void movenuvem() {
            x = x + 2;
            if (x + rec.getWidth() > game.tl) {
                x = -rec.getWidth();
            }
        }

        public void tempo(long milis) {
            try {
                Thread.sleep(milis);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }

        public void setPos(float x, float y) {
            this.x = x;
            this.y = y;
        }

        /**
         * Trigger entry point; liberaTudo bypasses the monster, hole and key conditions. An object
         * that is not open starts run on a new thread only when every condition for its kind
         * holds.
         */
        public void setTh(boolean liberaTudo) {
            setTH = true;
            if (aberto) {
                // An open hst object restarts its animation on every trigger; run animates only
                // an object that is not open.
                if (nimg.contains("hst")) {
                    aberto = false;
                    Thread t2 = new Thread(this);
                    t2.start();
                }

            } else {
                // portam needs every monster gone, and portao needs enough covered holes.
                if ((!nimg.contains("portam") || checaMonstro() || liberaTudo)
                        && (!nimg.contains("portao") || checaBuraco() || liberaTudo)) {
                    // checaChave accepts any panel item whose name contains "chave", so a
                    // "chavet2" held alone also opens a portac door and is used up.
                    if (nimg.contains("portac") && !checaChave() && !liberaTudo) {
                        // locked: the key is missing
                    } else if (nimg.contains("portat1") && !checaChaveT1() && !liberaTudo) {
                        // locked: the key is missing
                    } else if (nimg.contains("portat2") && !checaChaveT2() && !liberaTudo) {
                        // locked: the key is missing
                    } else if (nimg.contains("portat3") && !checaChaveT3() && !liberaTudo) {
                        // locked: the key is missing
                    } else {
                        // Not read in this class.
                        bchave = false;
                        Thread t = new Thread(this);
                        t.start();
                    }
                }
            }
        }

        public void soms() {
            // portao is checked first because its name also contains "porta".
            if (nimg.contains("portao")) {
                game.rev.sons.abreportao();
            } else if (nimg.contains("porta")) {
                game.rev.sons.abreporta();
            }
            if (nimg.contains("bau")) {
                game.rev.sons.abrebau();
            }
        }

        /**
         * Counts hole/lid pairs whose rects overlap and whose top-left corners are within 7 pixels
         * on each axis. E.g. a lid at (103, 95) on a hole at (100, 100) gives 3 and 5 and counts.
         * Each pair is marked settled and saved to progress once. The result compares saved plus
         * live pairs with this object's nburacosf.
         */
        public boolean checaBuraco() {
            boolean z = true;
            int contF = 0;
            for (int a = 0; a < obcenario.size(); a++) {
                if (obcenario.get(a).nimg.contains("buraco")) {
                    Objetos ob = obcenario.get(a);
                    for (int i = 0; i < obcenario.size(); i++) {
                        if (obcenario.get(i).nimg.contains("tampa")) {
                            if (Colisoes.colisao(ob.rec, obcenario.get(i).rec)) {
                                float cx = (obcenario.get(i).rec.x - ob.rec.x);
                                float cy = (obcenario.get(i).rec.y - ob.rec.y);
                                float lxy = 7.0f;
                                if (cx < 0) {
                                    cx = cx * (-1);
                                }
                                if (cy < 0) {
                                    cy = cy * (-1);
                                }
                                if (cx < lxy && cy < lxy) {
                                    // Saves the hole and lid under their placement keys only the
                                    // first time this pair lines up.
                                    if (!game.rev.getliberado(game.contfs, ob.nimg + ((int) ob.xI) + (int) ob.yI)) {
                                        game.rev.setFI(game.contfs, ob.nimg + ((int) ob.xI) + (int) ob.yI);
                                        game.rev.setFI(game.contfs, obcenario.get(i).nimg + ((int) obcenario.get(i).xI) + ((int) obcenario.get(i).yI));
                                    }
                                    obcenario.get(a).paraTampa = true;
                                    obcenario.get(i).paraTampa = true;
                                    contF++;
                                }
                            }
                        }
                    }
                }
            }
            if (buracosTotais + contF >= nburacosf) {
                z = true;
            } else {
                z = false;
            }
            Log.d("Buracoas", buracosTotais + " Buracoas " + contF + nburacosf + " " + z);
            return z;
        }

        public boolean checaMonstro() {
            // True when no monsters remain in game.pelriro.
            return game.pelriro.obmonstros.size() == 0;
        }

        /**
         * Returns on the first matching panel item and removes it unless naotirachave is set. The
         * T1-T3 variants below do the same for their own key names.
         */
        public boolean checaChave() {
            for (int i = 0; i < game.paineli.itemc.size(); i++) {
                if (game.paineli.getItemc(i).nome.contains("chave")) {
                    if (!naotirachave) {
                        game.paineli.removeItemc(i);
                    }
                    return true;
                }
            }
            return false;
        }

        public boolean checaChaveT1() {
            for (int i = 0; i < game.paineli.itemc.size(); i++) {
                if (game.paineli.getItemc(i).nome.contains("chavet1")) {
                    if (!naotirachave) {
                        game.paineli.removeItemc(i);
                    }
                    return true;
                }
            }
            return false;
        }

        public boolean checaChaveT2() {
            for (int i = 0; i < game.paineli.itemc.size(); i++) {
                Log.d("Ero Ero", "Ero Ero" + game.paineli.getItemc(i).nome.contains("chavet2"));
                if (game.paineli.getItemc(i).nome.contains("chavet2")) {
                    Log.d("Ero Ero", "Ero Ero XX" + game.paineli.getItemc(i).nome);
                    if (!naotirachave) {
                        game.paineli.removeItemc(i);
                    }
                    return true;
                }
            }
            return false;
        }

        public boolean checaChaveT3() {
            for (int i = 0; i < game.paineli.itemc.size(); i++) {
                if (game.paineli.getItemc(i).nome.contains("chavet3")) {
                    if (!naotirachave) {
                        game.paineli.removeItemc(i);
                    }
                    return true;
                }
            }
            return false;
        }
    }

}

/*
 * Builds an opening screen from drawable bitmaps looked up by name and keeps them in an ordered
 * list. desenhaAbertura draws that list each frame, and a collision clears the abertura flag. The
 * first entry is the background: its Imagem constructor sets recAbertura so it can be stretched
 * over the whole game area. The other entries are drawn unscaled at fixed positions. fim empties
 * the list.
 */
package abertura;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import game.Game;

import genericos.Basicos;
import genericos.Graphics;
import genericos.Rectangle;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import lemn.playstore.florestaverdejgoff1.R;

public class Abertura {
    
    public boolean abertura=true;
    public Rect recAbertura=null;
    public Rect recDestino=null;
    Game game=null;
    
    ArrayList<Imagem> imagens= new ArrayList<Imagem>();

    int larg=0;
    int alt=0;
    
    public Abertura(Game jogo,int larg, int alt) {
        this.game=jogo;
        this.larg=larg;
        this.alt=alt;
        // The destination spans the game's own size, not the larg/alt passed in, so the background
        // fills the full game surface.
        recDestino=new Rect(0,0,game.larg,game.alt);
        imagens.add(new Imagem("fundoplanta",0,0,true));
        imagens.add(new Imagem("jogar",larg/4,alt/2,false));
        
        // "salvos" is placed 5 pixels right of the image added just before it, so "historico" must
        // stay directly ahead of it. For example, a 120-pixel-wide "historico" puts "salvos" at
        // x=125.
        imagens.add(new Imagem("historico",0,0, false));
        imagens.add(new Imagem("salvos",imagens.get(imagens.size()-1).img.getWidth()+5,0, false));
        
    }

    boolean continua=true;
    /**
     * Any collision ends the opening; the rectangle is not checked.
     */
    public void checaColisao(Rectangle rec){
        abertura=false;
    }

    public void desenhaAbertura(Graphics g){
        for(int cont=0;cont<imagens.size();cont++){
            // Index 0 is the background, so it must be added first. It is scaled from its full
            // bitmap bounds (recAbertura) into recDestino.
            if(cont==0){
                g.drawImage(imagens.get(cont).img, recAbertura, recDestino);
            }else{
                g.drawImage(imagens.get(cont).img, imagens.get(cont).x, imagens.get(cont).y,game);

            }

        }
    }
    
    public void fim(){
        imagens.clear();
    }

    class Imagem implements Runnable{

        String nome="";
        Bitmap img;
        int x;
        int y;
        int vam=10;

        public Imagem(String nomeImg,int x,int y, boolean fundo) {
            nome=nomeImg;
           
            this.x=x;
            this.y=y;
            if(!fundo){
                // The drawable id is resolved by name through Basicos.getId before decoding.
                this.img= BitmapFactory.decodeResource(game.getResources(),Basicos.getId(nomeImg, R.drawable.class));
            }else{
                this.img= BitmapFactory.decodeResource(game.getResources(),Basicos.getId(nomeImg, R.drawable.class));
                // Only the background records its bitmap bounds, used as the source rectangle when
                // it is stretched.
                recAbertura=new Rect(0,0,img.getWidth(),img.getHeight());
            }

        }

        /**
         * Blocks the calling thread for ms milliseconds; an interruption is logged at SEVERE and
         * the method returns.
         */
        public void tempo(long ms){
            try {
                Thread.sleep(ms);
            } catch (InterruptedException ex) {
                Logger.getLogger(Abertura.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        public void run(){
           
        }

    }

}

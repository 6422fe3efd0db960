package inicio;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The host's part, not the game's: the device's display behind Game's SurfaceView, which
 * Robolectric leaves without a Surface. Its holder has a valid Surface and hands the draw thread a
 * Canvas on a bitmap of the fixed size, one frame a refresh; the last posted frame can be read back
 * with quadro().
 */
@Implements(SurfaceView.class)
public class TelaHost extends ShadowSurfaceView {

    final Tela tela = new Tela();

    @Implementation
    @Override
    protected SurfaceHolder getHolder() {
        return tela;
    }

    /**
     * A copy of the last frame that the view's draw thread posted.
     */
    public static Bitmap quadro(SurfaceView view) {
        return ((TelaHost) Shadow.extract(view)).tela.copia();
    }

    static class Tela extends FakeSurfaceHolder {

        Bitmap desenho = Bitmap.createBitmap(500, 300, Bitmap.Config.ARGB_8888);
        Bitmap quadro = Bitmap.createBitmap(500, 300, Bitmap.Config.ARGB_8888);
        final Surface surface = new Surface() {
            @Override
            public boolean isValid() {
                return true;
            }
        };

        @Override
        public synchronized void setFixedSize(int largura, int altura) {
            desenho = Bitmap.createBitmap(largura, altura, Bitmap.Config.ARGB_8888);
            quadro = Bitmap.createBitmap(largura, altura, Bitmap.Config.ARGB_8888);
        }

        @Override
        public Surface getSurface() {
            return surface;
        }

        @Override
        public synchronized Canvas lockCanvas() {
            return new Canvas(desenho);
        }

        /**
         * Posts the frame; like a display at 60 Hz, the next frame comes a refresh later.
         */
        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
            synchronized (this) {
                Bitmap pronto = desenho;
                desenho = quadro;
                quadro = pronto;
            }
            try {
                Thread.sleep(16);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }

        synchronized Bitmap copia() {
            return quadro.copy(Bitmap.Config.ARGB_8888, false);
        }
    }
}

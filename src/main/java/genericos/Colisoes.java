package genericos;

public class Colisoes {

    /**
     * True when the two rectangles overlap; rectangles that only touch do not.
     */
    public static boolean colisao(Rectangle a, Rectangle b) {
        return a.x < b.x + b.width && b.x < a.x + a.width
                && a.y < b.y + b.height && b.y < a.y + a.height;
    }
}

package bd;

/**
 * A column paired with a value.
 */
public class Dado {

    public colunaT coluna;
    public String valor;

    public Dado(colunaT coluna, String valor) {
        this.coluna = coluna;
        this.valor = valor;
    }
}

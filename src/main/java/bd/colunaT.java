package bd;

/**
 * A column of a table: its name, its table, its SQL type and the table's key column.
 */
public class colunaT {

    public String nome, tabela, tipo, chave;
    /**
     * True when the table's key column is an auto-incremented integer (BancoT.auto_increment).
     */
    public boolean autoChave;

    public colunaT(String nome, String tabela, String tipo, boolean autoChave, String chave) {
        this.nome = nome;
        this.tabela = tabela;
        this.tipo = tipo;
        this.autoChave = autoChave;
        this.chave = chave;
    }

    public Dado Dado(String valor) {
        return new Dado(this, valor);
    }
}

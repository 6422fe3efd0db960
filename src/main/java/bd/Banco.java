/*
 * Creates and wraps the app's single SQLite database. The first Banco built for a ReinoVerde opens
 * the file into principal.bancod and runs one CREATE TABLE per group of colunaT fields found by
 * reflection on the runtime class; later instances reuse that handle. Insert, delete and select
 * helpers take the table name from the first Dado or column passed. WHERE clauses come from
 * where() and valores(), whose placeholders and values line up in the same order, and selects
 * return Linhas, which copies the rows out of the cursor.
 */
package bd;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import lemn.playstore.florestaverdejgoff1.ReinoVerde;

/**
 * The app's SQLite database, opened once and shared through ReinoVerde.bancod. The tables are the
 * ones that the subclass declares as static colunaT fields.
 */
public class Banco {

    SQLiteDatabase banco = null;

    public Banco(ReinoVerde principal) {
        // Later Banco objects skip both opening and CREATE TABLE and only share principal.bancod.
        if (principal.bancod == null) {
            principal.bancod = principal.openOrCreateDatabase("reinoverde.db", Context.MODE_PRIVATE, null);
            for (ArrayList<colunaT> tabela : tabelas().values()) {
                // The table name and key settings are read from the first colunaT of the group
                // only.
                StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + tabela.get(0).tabela + " (");
                if (tabela.get(0).autoChave) {
                    // When autoChave is set, the key column comes before the declared columns,
                    // with BancoT.auto_increment appended as its type text.
                    sql.append(tabela.get(0).chave).append(BancoT.auto_increment).append(", ");
                }
                for (colunaT c : tabela) {
                    sql.append(c.nome).append(" ").append(c.tipo).append(", ");
                }
                // Every column adds a trailing ", ", so the last two characters are cut before
                // closing; columns a TEXT and b REAL give "CREATE TABLE IF NOT EXISTS t (a TEXT, b
                // REAL)".
                principal.bancod.execSQL(sql.substring(0, sql.length() - 2) + ")");
            }
        }
        banco = principal.bancod;
    }

    /**
     * The colunaT fields of this class, grouped by table.
     */
    LinkedHashMap<String, ArrayList<colunaT>> tabelas() {
        LinkedHashMap<String, ArrayList<colunaT>> tabelas = new LinkedHashMap<String, ArrayList<colunaT>>();
        for (Field f : getClass().getFields()) {
            if (f.getType() == colunaT.class) {
                try {
                    // f.get(null) reads a static field, so the column objects belong to the class,
                    // not to this instance.
                    colunaT c = (colunaT) f.get(null);
                    if (!tabelas.containsKey(c.tabela)) {
                        tabelas.put(c.tabela, new ArrayList<colunaT>());
                    }
                    tabelas.get(c.tabela).add(c);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return tabelas;
    }

    static String where(String operador, Dado... dados) {
        StringBuilder w = new StringBuilder();
        for (Dado d : dados) {
            // Each Dado becomes "nome operador ?", joined with " AND "; two Dados with " = " give
            // "a = ? AND b = ?", and no Dados give "".
            w.append(w.length() == 0 ? "" : " AND ").append(d.coluna.nome).append(operador).append("?");
        }
        return w.toString();
    }

    static String[] valores(Dado... dados) {
        String[] v = new String[dados.length];
        for (int i = 0; i < dados.length; i++) {
            v[i] = dados[i].valor;
        }
        return v;
    }

    public void insert(Dado... dados) {
        ContentValues cv = new ContentValues();
        for (Dado d : dados) {
            cv.put(d.coluna.nome, d.valor);
        }
        // The table comes from dados[0], so at least one Dado is needed and all of them are taken
        // to be from that table.
        banco.insert(dados[0].coluna.tabela, null, cv);
    }

    public void d(colunaT coluna) {
        // Removes every row of the column's table; the column only supplies the table name.
        banco.delete(coluna.tabela, null, null);
    }

    public void dW(Dado... dados) {
        banco.delete(dados[0].coluna.tabela, where(" = ", dados), valores(dados));
    }

    public void dWL(Dado dado) {
        banco.delete(dado.coluna.tabela, where(" LIKE ", dado), valores(dado));
    }

    public void LimpaBanco() {
        for (String tabela : tabelas().keySet()) {
            banco.delete(tabela, null, null);
        }
    }

    public Linhas sl(colunaT coluna) {
        // Selects just this one column over all rows, so each Linhas row has one entry.
        return new Linhas(banco.query(coluna.tabela, new String[]{coluna.nome}, null, null, null, null, null));
    }

    public Linhas slWU(Dado... dados) {
        // A null column list selects every column of the matching rows.
        return new Linhas(banco.query(dados[0].coluna.tabela, null, where(" = ", dados), valores(dados), null, null, null));
    }

    /**
     * The pattern that finds the value anywhere in the column, for slWL.
     */
    public Dado ls(Dado dado) {
        // For example "abc" becomes "%abc%", matching any value that contains abc.
        return dado.coluna.Dado("%" + dado.valor + "%");
    }

    public Linhas slWL(Dado padrao, colunaT coluna) {
        // The table and selected column come from coluna, while the LIKE test uses padrao's
        // column.
        return new Linhas(banco.query(coluna.tabela, new String[]{coluna.nome}, where(" LIKE ", padrao), valores(padrao), null, null, null));
    }

    @Override
    public Banco clone() {
        try {
            return (Banco) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}

package bd;

import android.database.Cursor;

import java.util.ArrayList;

/**
 * The selected rows, read out of the cursor at once. Before next() is called the first row is the
 * current one.
 */
public class Linhas {

    ArrayList<String[]> linhas = new ArrayList<String[]>();
    int atual = -1;

    public Linhas(Cursor c) {
        while (c.moveToNext()) {
            String[] linha = new String[c.getColumnCount()];
            for (int i = 0; i < linha.length; i++) {
                linha[i] = c.getString(i);
            }
            linhas.add(linha);
        }
        c.close();
    }

    public boolean next() {
        atual++;
        return atual < linhas.size();
    }

    public String getS(int coluna) {
        return linhas.isEmpty() ? null : linhas.get(Math.max(atual, 0))[coluna];
    }

    public double getD(int coluna) {
        return linhas.isEmpty() ? 0 : Double.parseDouble(getS(coluna));
    }

    public int numlinha() {
        return linhas.size();
    }
}

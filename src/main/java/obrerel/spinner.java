/*
 * Helpers that fill an Android Spinner with strings and select an entry by its text.
 */
package obrerel;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

public class spinner {
	
    public final void setTexts(final Context con, Spinner sp, final String[] texto) {
	if (texto != null && sp!=null) {
		ArrayAdapter<String> adp = new ArrayAdapter<>(con,
				android.R.layout.simple_list_item_1, texto);
		sp.setAdapter(adp);

	}
}
        
        public void setSelectedText(Spinner sp,String texto){
        ArrayAdapter myAdap = (ArrayAdapter)sp.getAdapter();
       // getPosition returns -1 when the text is not in the adapter.
       int spinnerPosition = myAdap.getPosition(texto);
        sp.setSelection(spinnerPosition);
        }
	
}

/*
 * Static helpers used across the game: keyword tables with substring checks, a reflective lookup
 * of an int constant by field name, an integer percentage, and bitmap scaling from a base screen
 * size to the current one.
 */
package genericos;

import android.graphics.Bitmap;

import game.Game;

import java.lang.reflect.Field;

public class Basicos {
	public static String[] animas = new String[] { "vento","nuvem","trovao",
				};
	public static String[] especiais = new String[] { "bau","porta","bloco",
		};
	public static String[] falantes = new String[] { "hst",
	};
	public static String[] novasfases = new String[] { "paramapa","parafase",
	};
	 /**
	  * Returns true at the first table entry found anywhere inside nome, and the three methods
	  * below do the same against their own tables. A null nome throws at contains.
	  */
	 public static boolean checaAnimes(String nome) {
		  int cont=0;
		  for(cont=0;cont<animas.length;cont++){
			  if(nome.contains(animas[cont]))
				  return true;
		  }
		return false;
	}
	 public static boolean checaEspeciais(String nome) {
		  int cont=0;
		  for(cont=0;cont<especiais.length;cont++){
			  if(nome.contains(especiais[cont]))
				  return true;
		  }
		return false;
	}
	 public static boolean checaFalantes(String nome) {
		  int cont=0;
		  for(cont=0;cont<falantes.length;cont++){
			  if(nome.contains(falantes[cont]))
				  return true;
		  }
		return false;
	}
	 public static boolean checaNovaFases(String nome) {
		  int cont=0;
		  for(cont=0;cont<novasfases.length;cont++){
			  if(nome.contains(novasfases[cont]))
				  return true;
		  }
		return false;
	}
	 // Looks up a resource id by field name; returns 0 when not found
	 public static int getId(String id, Class<?> classe) {
		  Field field;
		  int idnum=0;
		  try {
			  field = classe.getDeclaredField(id);
			  // A missing or non-int field falls through to 0.
			  idnum = field.getInt(null);
		  }catch (Exception e) {
		  }
		  return idnum;
		 }
	 /**
	  * Integer math truncates, so pe(7, 50) is 350 / 100 = 3.
	  */
	 public static int pe(int n, int percent) {
		  return (n * percent) / 100;
		 }
	 /**
	  * Scales each axis by current over base size, e.g. width 100 with larg 1080 and basex 720
	  * gives 150; the float results are truncated to whole pixels.
	  */
	 public static Bitmap redimensiona(Bitmap bit, Game game) {
			float x = bit.getWidth()*game.larg/game.basex;
			float y = bit.getHeight()*game.alt/game.basey;
			return Bitmap.createScaledBitmap(bit, (int)x, (int)y, true);
		}
	 
	 
}

/*
 * Declares the database schema used through Banco: SQL column-type strings, table names and a
 * colunaT descriptor for each column. Each descriptor is built from its column name, table name,
 * type, a flag and "ID ". The constants are static, so every BancoT instance shares them. clone
 * narrows Banco's copy to BancoT.
 */
package bd;

import lemn.playstore.florestaverdejgoff1.ReinoVerde;

public class BancoT extends Banco implements Cloneable {

    /**
     * auto_increment holds a whole SQLite key clause, not just a type.
     */
    public static String blob="blob", varchar="varchar(250)",integer="integer",numero="float ",real="float",auto_increment="INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL",date="date",time="time";
    public static String text="text",datetime="datetime";
    /**
     * Builds a varchar type of the given length with a leading space, e.g. getvarchar(40) gives "
     * varchar(40)".
     */
    public static String getvarchar(int num){
        return " varchar("+num+")";
    }

    //colunas

    
    public static String crtL="crtL";
    /**
     * Column names follow the table_column pattern; crtL holds three varchar columns: fase, px and
     * py.
     */
    public static colunaT crtL_fase=new colunaT("crtL_fase", crtL, varchar,true,"ID ");
    public static colunaT crtL_px=new colunaT("crtL_px", crtL, varchar,true,"ID ");
    public static colunaT crtL_py=new colunaT("crtL_py", crtL, varchar,true,"ID ");
    
    
    public static String itensFase="itensFase";
        public static colunaT itensFase_fase=new colunaT("itensFase_fase", itensFase, varchar,true,"ID ");
        public static colunaT itensFase_nome=new colunaT("itensFase_nome", itensFase, varchar,true,"ID ");


        public static String mitens="mitens";
        public static colunaT mitens_item=new colunaT("mitens_item", mitens, varchar,true,"ID ");
        
        
        public static String ultifase="ultifase";
        public static colunaT ultifase_ulti=new colunaT("ultifase_ulti", ultifase, varchar,true,"ID ");
        
        
        public static String dmont="dmont";
        public static colunaT dmont_nome=new colunaT("dmont_nome", dmont, varchar,true,"ID ");
        
        

    @Override
     public BancoT clone() {
        // The cast assumes super.clone() returns a BancoT.
        return (BancoT) super.clone();     
    }
        
    /**
     * The ReinoVerde instance is handed on to Banco's constructor.
     */
    public BancoT(ReinoVerde principal) { 
        super(principal);                    
    }

   
}

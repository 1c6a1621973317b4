package comptamatiere;

import java.sql.SQLException;

import javax.swing.JTable;

/*** Table ARTICLE ***/
public class ARTICLE extends TABLE {

    // quantite de l'article dans les sorties pas encore validees
    public int getQteSortiNonValide(int idarticle) throws SQLException {
        return Integer.parseInt(getOneResult("select coalesce(sum(detailsortie.qte_sortie),0) from detailsortie,sortie"
                + " where detailsortie.idsortie=sortie.idsortie and sortie.valide=0 and detailsortie.idarticle=?", idarticle));
    }

    // lignes d'entree (lots) de l'article qui ont encore du stock, les plus anciennes d'abord
    public void affichelot(JTable table, int idarticle) throws SQLException {
        setRemplirJtable(table, "select iddetailbon as Ligne, qte-coalesce((select sum(qte_sortie) from detailsortie"
                + " where detailsortie.iddetailbon=detailbon.iddetailbon),0) as Qte, pu as Pu, type as Type"
                + " from detailbon where idarticle=? having Qte>0 order by iddetailbon", idarticle);
    }
}

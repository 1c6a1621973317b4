package comptamatiere;

import java.sql.SQLException;

/*** Table DETAILSORTIE ***/
public class DETAILSORTIE extends TABLE {

    // une sortie validee a retire ses quantites de STOCKACTU : on les y remet
    public int remiseDansStock(String idSortie) throws SQLException {
        return insUpdateDel("update article join (select detailsortie.idarticle, sum(qte_sortie) as qte from detailsortie,sortie"
                + " where detailsortie.idsortie=sortie.idsortie and sortie.valide=1 and sortie.idsortie=?"
                + " group by detailsortie.idarticle) remis on article.idarticle=remis.idarticle"
                + " set article.stockactu=article.stockactu+remis.qte", idSortie);
    }
}

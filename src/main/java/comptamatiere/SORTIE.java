/*
 * Holds one row of the sortie table in public fields and prints its order of exit.
 * getObjetSortieFromIdS fills the fields from a single query. It puts the budget, bureau and
 * service numbers into the nested BUDGET, BUREAU and SERVICE objects. printReport compiles the
 * report template from the classpath and fills it through the connection shared by every TABLE.
 */
package comptamatiere;

import java.awt.Dialog;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.view.JasperViewer;

/*** Table SORTIE ***/
public class SORTIE extends TABLE {
    public String NUMPJ;
    public String ATITRE;
    public String OBJET;
    public String MOTIF;
    public Date DATESORTIE;
    public BUDGET b = new BUDGET();
    public BUREAU bureau = new BUREAU();
    public SERVICE s = new SERVICE();

    // charge la sortie idSortie dans les champs ci-dessus
    public void getObjetSortieFromIdS(String idSortie) throws SQLException {
        // The join with bureau means that a sortie whose bureau row is absent returns no row.
        try (PreparedStatement ps = preparer("select numpj,atitre,objet,motif,datesortie,budget,sortie.idbureau,idservice"
                + " from sortie,bureau where sortie.idbureau=bureau.idbureau and idsortie=?", idSortie);
                ResultSet rs = ps.executeQuery()) {
            // The result of next() is not tested: with no row the first getString throws
            // SQLException, and no field changes.
            rs.next();
            NUMPJ = rs.getString(1);
            ATITRE = rs.getString(2);
            OBJET = rs.getString(3);
            MOTIF = rs.getString(4);
            DATESORTIE = rs.getDate(5);
            // getInt turns a SQL NULL into 0.
            b.IDBUDGET = rs.getInt(6);
            bureau.idBUREAU = rs.getInt(7);
            s.idSERVICE = rs.getInt(8);
        }
    }

    // ordre de sortie imprimable de la sortie idSortie
    public void printReport(String idSortie) throws Exception {
        JasperReport etat = JasperCompileManager.compileReport(getClass().getResourceAsStream("/OrdreSortie.jrxml"));
        Map<String, Object> parametres = new HashMap<>();
        // A non-numeric idSortie throws NumberFormatException here, before the report is filled.
        parametres.put("idSortie", Integer.valueOf(idSortie));
        JasperPrint impression = JasperFillManager.fillReport(etat, parametres, getConnexion());
        // le visualiseur reste utilisable a cote du formulaire modal qui l'ouvre
        JasperViewer visualiseur = new JasperViewer(impression, false);
        visualiseur.setModalExclusionType(Dialog.ModalExclusionType.APPLICATION_EXCLUDE);
        visualiseur.setVisible(true);
    }
}

/*
 * Drives the Modification dialog on a sortie written by sortieEnregistree, with 3 Papier from lot
 * 1 and 2 Chaise from lot 2 for the Magasin bureau. Each test calls ouvrir(valide), which stores
 * the sortie's number in idSortieM before showing the dialog. The tests then check loading, the
 * service, bureau and budget combos, tab moves, adding and removing lines, and saving. On save, a
 * validated sortie first gives its quantities back to the stock, and a failing line leaves the
 * database unchanged.
 */
package formulaire.Sortie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import control.Controle;

import java.text.SimpleDateFormat;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

import org.junit.Test;

import com.toedter.calendar.JDateChooser;

public class ModificationTest extends EssaiDialogue {
    String id;
    JTable detail;

    void ouvrir(int valide) throws Exception {
        // idSortieM is set before ouvrir shows the dialog and waits for its loading.
        id = sortieEnregistree(valide);
        Modification m = new Modification(new JFrame(), true);
        m.idSortieM = id;
        ouvrir(m);
        detail = champ("TableDetail");
    }

    JComboBox combo(String nom) {
        return champ(nom);
    }

    // "Enregistrer", "Oui", puis la reponse a l'impression ; rend le message du nombre de lignes
    String enregistrer(int imprimer) throws Exception {
        // Four boxes come in order: the confirmation, the bon saved, the count of lines (which is
        // returned), then the print question answered with imprimer.
        clic("Enregistrer");
        assertEquals("voulez-vous enregistrez?", repondre(JOptionPane.YES_OPTION));
        assertEquals("1 bon de sortie modifié", repondre(JOptionPane.YES_OPTION));
        String message = repondre(JOptionPane.OK_OPTION);
        assertEquals("Imprimer ordre de sortie?", repondre(imprimer));
        return message;
    }

    @Test
    public void ouvertureChargeLaSortie() throws Exception {
        ouvrir(0);
        // Bureau 3, Magasin, belongs to service 2, Logistique; budget 2 is "Budget annexe".
        assertEquals("Logistique", combo("cmbService").getSelectedItem());
        assertEquals("Magasin", combo("cmbBureau").getSelectedItem());
        assertEquals("Budget annexe", combo("cmbBudget").getSelectedItem());
        assertEquals("PJ-7", texte("txtPj"));
        assertEquals("Dotation", texte("txtAtitre"));
        assertEquals("Rentree", texte("txtobjet"));
        assertEquals("Besoin", texte("TextMotif"));
        assertEquals("2026-03-05", new SimpleDateFormat("yyyy-MM-dd").format(this.<JDateChooser>champ("DateSortie").getDate()));
        assertEquals(2, detail.getRowCount());
        assertEquals("Papier", cellule(detail, 0, "Article"));
        // Cells are compared with Integer values, so the QTE column holds Integer objects.
        assertEquals(3, cellule(detail, 0, "QTE"));
        assertEquals(3, this.<JTable>champ("tableArticle").getRowCount());
    }

    @Test
    public void serviceRechargeSesBureauxApresChargement() throws Exception {
        ouvrir(0);
        edt(() -> combo("cmbService").setSelectedItem("Administration"));
        assertEquals("1", texte("codeService"));
        // Administration owns bureaus 1 and 2; the first is selected after the reload.
        assertEquals(2, combo("cmbBureau").getItemCount());
        assertEquals("1", texte("codeBureau"));
        edt(() -> combo("cmbBureau").setSelectedIndex(1));
        assertEquals("2", texte("codeBureau"));
        edt(() -> combo("cmbBudget").setSelectedItem("Budget general"));
        assertEquals("1", texte("codeB"));
    }

    @Test
    public void passerVerifieBureauEtDate() throws Exception {
        ouvrir(0);
        JTabbedPane onglets = champ("DEMANDE");
        edt(() -> combo("cmbService").setSelectedItem("Courrier"));
        // jButton2 moves to the Demande tab only with a bureau and a date; Courrier has no bureau.
        clic("jButton2");
        assertEquals("Choisissez le bureau", repondre(JOptionPane.OK_OPTION));
        edt(() -> combo("cmbService").setSelectedItem("Logistique"));
        JDateChooser date = champ("DateSortie");
        edt(() -> date.setDate(null));
        clic("jButton2");
        assertEquals("La date de sortie est vide", repondre(JOptionPane.OK_OPTION));
        edt(() -> date.setDate(new java.util.Date()));
        clic("jButton2");
        edt(() -> { });
        assertEquals("Demande", onglets.getTitleAt(onglets.getSelectedIndex()));
    }

    @Test
    public void retourRevientALInformation() throws Exception {
        ouvrir(0);
        JTabbedPane onglets = champ("DEMANDE");
        edt(() -> onglets.setSelectedIndex(1));
        clic("jButton7");
        edt(() -> { });
        assertEquals("Information", onglets.getTitleAt(onglets.getSelectedIndex()));
    }

    @Test
    public void rechercheClicQuantiteEtAjouter() throws Exception {
        ouvrir(0);
        // "chai" matches Chaise alone.
        saisir("txtComptePrincipal", "chai");
        JTable articles = champ("tableArticle");
        assertEquals(1, articles.getRowCount());
        cliquer("tableArticle", 0);
        // 13 is the stock of 15 less the 2 Chaise of this sortie, which is not validated.
        assertEquals("13", texte("StockA"));
        saisir("txtQte", "12");
        quitter("txtQte");
        edt(() -> { });
        // 12 × 30000 = 360000.
        assertEquals("360000", texte("txtMontant"));
        clic("Ajouter");
        edt(() -> { });
        // The 12 are split over the lots: lot 2 gives 8, its 10 less the 2 already on this sortie,
        // and lot 3 gives the other 4, after the two loaded lines.
        assertEquals(4, detail.getRowCount());
        assertEquals(8, cellule(detail, 2, "QTE"));
        assertEquals(2, cellule(detail, 2, "ligne"));
        assertEquals(4, cellule(detail, 3, "QTE"));
        assertEquals(3, cellule(detail, 3, "ligne"));
        // The Stock column drops only the added 12 (15 − 12 = 3), while Stok A also drops the
        // sortie's 2 (15 − 2 − 12 = 1).
        assertEquals("3", cellule(articles, 0, "Stock").toString());
        cliquer("tableArticle", 0);
        assertEquals("1", texte("StockA"));
    }

    @Test
    public void ajouterRefuseQuantiteVideTropGrandeOuSansLot() throws Exception {
        ouvrir(0);
        // Papier's Stok A here is 20 less the 3 on this sortie, 17, so 18 is one too many.
        ajouterRefuse("18");
        assertEquals(2, detail.getRowCount());
    }

    @Test
    public void retirerEnleveLaLigne() throws Exception {
        ouvrir(0);
        edt(() -> detail.setRowSelectionInterval(0, 0));
        // jButton8 removes the selected line without a box.
        clic("jButton8");
        edt(() -> { });
        assertEquals(1, detail.getRowCount());
        assertEquals("Chaise", cellule(detail, 0, "Article"));
    }

    @Test
    public void enregistrerRemetEnStockUneSortieValidee() throws Exception {
        ouvrir(1);
        sql("insert into livrejournal(idbonsortie) values (" + id + ")");
        // une ligne qui echoue (categorie de la Chaise disparue) : l'erreur est dite et rien n'est ecrit
        sql("delete from categorie where idcategorie=2");
        clic("Enregistrer");
        repondre(JOptionPane.YES_OPTION);
        repondre(JOptionPane.YES_OPTION);
        repondre(JOptionPane.OK_OPTION);
        edt(() -> { });
        // 20|2|1: Papier's stock, both lines and the validated flag are as before, so the stock
        // given back during the failed save was undone too.
        assertEquals("20|2|1", valeur("select concat_ws('|',stockactu,(select count(*) from detailsortie),"
                + "(select valide from sortie)) from article where idarticle=1"));
        sql("insert into categorie values (2,'Mobilier',24000)");
        edt(() -> detail.setRowSelectionInterval(0, 0));
        clic("jButton8");
        edt(() -> combo("cmbBudget").setSelectedItem("Budget general"));
        saisir("txtobjet", "Inventaire");
        // Only the Chaise line remains, hence 1 article.
        assertEquals("1 article(s) du bon N°" + id + " modifié(s)", enregistrer(JOptionPane.NO_OPTION));
        // Saving sets valide back to 0 along with the new budget and objet.
        assertEquals("1|Inventaire|0", valeur("select concat_ws('|',budget,objet,valide) from sortie where idsortie=" + id));
        // 23 = 20 + the 3 Papier given back; the Papier line itself is gone.
        assertEquals("23", valeur("select stockactu from article where idarticle=1"));
        // 17 = 15 + the 2 Chaise given back, though that line is kept.
        assertEquals("17", valeur("select stockactu from article where idarticle=2"));
        assertEquals("2,2,1", valeur("select concat_ws(',',iddetailbon,qte_sortie,immo) from detailsortie where idsortie=" + id));
        assertEquals("1", valeur("select count(*) from detailsortie"));
        // The livrejournal row pointing at the sortie is removed by the save.
        assertEquals("0", valeur("select count(*) from livrejournal"));
        assertEquals("23", cellule(this.<JTable>champ("tableArticle"), ligneArticle("Papier"), "Stock").toString());
        assertTrue(Controle.modification);
    }

    @Test
    public void enregistrerNeRemetRienPourUneSortieNonValidee() throws Exception {
        ouvrir(0);
        assertEquals("2 article(s) du bon N°" + id + " modifié(s)", enregistrer(JOptionPane.NO_OPTION));
        // valide is 0, so nothing goes back: Papier stays at 20 and Chaise at 15, and both lines
        // are written again as they were.
        assertEquals("20", valeur("select stockactu from article where idarticle=1"));
        assertEquals("15", valeur("select stockactu from article where idarticle=2"));
        assertEquals("1,3,0;2,2,1", valeur("select group_concat(concat_ws(',',iddetailbon,qte_sortie,immo) order by iddetailbon separator ';')"
                + " from detailsortie where idsortie=" + id));
    }

    @Test
    public void imprimerMontreLOrdreDeSortie() throws Exception {
        ouvrir(0);
        enregistrer(JOptionPane.YES_OPTION);
        String etat = etatAffiche();
        assertTrue(etat, etat.contains("Ordre de sortie N° " + id));
        // Amounts are quantity × price: 3 × 1500 = 4500 and 2 × 30000 = 60000.
        assertTrue(etat, etat.contains("Papier\n3\n1500.00\n4500.00\nChaise\n2\n30000.00\n60000.00\n"));
    }
}

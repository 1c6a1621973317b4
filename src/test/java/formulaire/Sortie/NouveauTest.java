/*
 * Drives the Nouveau dialog, opened afresh before each test on the data loaded by EssaiDialogue.
 * The tests cover the article table, the cascading combos, the tab checks on bureau and date, and
 * the article search. They also cover the lots and non-validated quantity shown for a clicked
 * article, the amount for a quantity, and the split of an added quantity over the lots. The rest
 * check the removal of a line and a save that writes the sortie and its lines and can print the
 * order of exit. enregistrer fills the whole form and answers the four boxes of a save.
 */
package formulaire.Sortie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import control.Controle;

import java.util.Date;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextPane;

import org.junit.Before;
import org.junit.Test;

import com.toedter.calendar.JDateChooser;

public class NouveauTest extends EssaiDialogue {
    JTable articles;
    JTable detail;

    @Before
    public void ouvrir() throws Exception {
        ouvrir(new Nouveau(new javax.swing.JFrame(), true));
        articles = champ("tableArticle");
        detail = champ("TableDetail");
    }

    void choisir(String combo, int index) throws Exception {
        JComboBox c = champ(combo);
        edt(() -> c.setSelectedIndex(index));
    }

    void dater() throws Exception {
        JDateChooser date = champ("DateSortie");
        edt(() -> date.setDate(new Date()));
    }

    // clic sur l'article, quantite saisie puis "Ajouter"
    void ajouter(int ligne, String qte) throws Exception {
        cliquer("tableArticle", ligne);
        saisir("txtQte", qte);
        clic("Ajouter");
        // The empty edt call flushes what the click posted before the test reads the tables.
        edt(() -> { });
    }

    String stock(String nom) {
        return cellule(articles, ligneArticle(nom), "Stock").toString();
    }

    @Test
    public void ouvertureRemplitArticlesEtCombos() throws Exception {
        assertEquals(3, articles.getRowCount());
        // The Code column is kept in the table but given width 0.
        assertEquals(0, articles.getColumn("Code").getWidth());
        assertEquals("20", stock("Papier"));
        assertEquals("1500", cellule(articles, ligneArticle("Papier"), "Pu").toString());
        assertEquals("Fournitures", cellule(articles, ligneArticle("Papier"), "Categorie"));
        // Both budgets are listed; with codeBdg at 2 on opening, the first item is budget 2.
        assertEquals(2, this.<JComboBox>champ("cmbBuget").getItemCount());
        JComboBox services = champ("cmbService");
        assertEquals("Administration", services.getItemAt(0));
        // Courrier sits between Administration and Logistique, at index 1.
        assertEquals("Courrier", services.getItemAt(1));
        assertEquals(2, this.<JComboBox>champ("cmbBureau").getItemCount());
        assertEquals("2", texte("codeBdg"));
        assertEquals("1", texte("codeService"));
        assertEquals("1", texte("codeBureau"));
    }

    @Test
    public void serviceRechargeSesBureaux() throws Exception {
        choisir("cmbService", 1);
        // Index 1 is Courrier, which owns no bureau: the combo empties and codeBureau is cleared.
        assertEquals(0, this.<JComboBox>champ("cmbBureau").getItemCount());
        assertEquals("", texte("codeBureau"));
        choisir("cmbService", 2);
        // Index 2 is Logistique, whose only bureau is Magasin, number 3.
        assertEquals("Magasin", this.<JComboBox>champ("cmbBureau").getItemAt(0));
        assertEquals("3", texte("codeBureau"));
        choisir("cmbService", 0);
        choisir("cmbBureau", 1);
        // Back on Administration, bureau index 1 is number 2.
        assertEquals("2", texte("codeBureau"));
        choisir("cmbBuget", 1);
        assertEquals("1", texte("codeBdg"));
    }

    @Test
    public void passerVerifieBureauEtDate() throws Exception {
        JTabbedPane onglets = champ("tabBondesortie");
        choisir("cmbService", 1);
        clic("jButton2");
        assertEquals("Choisissez le bureau", repondre(JOptionPane.OK_OPTION));
        choisir("cmbService", 0);
        clic("jButton2");
        assertEquals("La date de sortie est vide", repondre(JOptionPane.OK_OPTION));
        dater();
        clic("jButton2");
        edt(() -> { });
        // Index 1 is the second tab, reached only with a bureau and a date.
        assertEquals(1, onglets.getSelectedIndex());
    }

    @Test
    public void retourRevientALaDemande() throws Exception {
        JTabbedPane onglets = champ("tabBondesortie");
        edt(() -> onglets.setSelectedIndex(1));
        clic("jButton6");
        edt(() -> { });
        assertEquals(0, onglets.getSelectedIndex());
    }

    @Test
    public void rechercheFiltreLesArticles() throws Exception {
        saisir("txtComptePrincipal", "pap");
        assertEquals(1, articles.getRowCount());
        assertEquals("Papier", cellule(articles, 0, "Article"));
        // The quote in the search text still finds Encre d'imprimante.
        saisir("txtComptePrincipal", "d'imp");
        assertEquals(1, articles.getRowCount());
        assertEquals("Encre d'imprimante", cellule(articles, 0, "Article"));
    }

    @Test
    public void clicArticleMontreNonValideEtLots() throws Exception {
        String id = sortieEnregistree(0);
        // A second, validated sortie takes 4 Chaise from lot 2, next to the 2 of the non-validated
        // sortie from sortieEnregistree.
        sql("insert into sortie(idbureau,datesortie,budget,valide) values (1,'2026-01-02',1,1)");
        sql("insert into detailsortie(iddetailbon,qte_sortie,pu_sortie,idsortie,idarticle) values (2,4,30000,"
                + valeur("select max(idsortie) from sortie") + ",2)");
        cliquer("tableArticle", ligneArticle("Chaise"));
        // Only the non-validated 2 are counted, as getQteSortiNonValide keeps valide=0.
        assertEquals("2", this.<JTextPane>champ("qtenonvalide").getText());
        // 13 = Chaise's stock of 15 less the non-validated 2; the validated 4 were inserted
        // directly and stockactu was not lowered.
        assertEquals("13", texte("StockA"));
        assertEquals("2", texte("txtCode"));
        assertEquals("Chaise", texte("txtarticle"));
        assertEquals("30000", texte("txtPu"));
        JTable lots = champ("tableLot");
        assertEquals(2, lots.getRowCount());
        assertEquals("2", cellule(lots, 0, "Ligne").toString());
        // Lot 2 keeps 10 − 2 − 4 = 4: affichelot subtracts every output line of the lot, validated
        // or not.
        assertEquals("4", cellule(lots, 0, "Qte").toString());
        assertEquals("3", cellule(lots, 1, "Ligne").toString());
        assertEquals("5", cellule(lots, 1, "Qte").toString());
        sql("update detailsortie set qte_sortie=10 where idsortie=" + id + " and idarticle=2");
        cliquer("tableArticle", ligneArticle("Chaise"));
        // Raising the non-validated line to 10 leaves lot 2 at 10 − 10 − 4 = −4, which having
        // Qte>0 drops.
        assertEquals(1, lots.getRowCount());
        assertEquals("3", cellule(lots, 0, "Ligne").toString());
    }

    @Test
    public void quantiteDonneMontantOuStockDisponible() throws Exception {
        cliquer("tableArticle", ligneArticle("Papier"));
        saisir("txtQte", "4");
        quitter("txtQte");
        edt(() -> { });
        // 4 × 1500 = 6000.
        assertEquals("6000", texte("txtMontant"));
        saisir("txtQte", "25");
        quitter("txtQte");
        // 25 exceeds Papier's 20, so a box shows the quantity available.
        assertEquals("20", repondre(JOptionPane.OK_OPTION));
    }

    @Test
    public void ajouterRepartitSurLesLots() throws Exception {
        // 5 Papier come from lot 1, lowering the Stock column from 20 to 15.
        ajouter(ligneArticle("Papier"), "5");
        assertEquals(1, detail.getRowCount());
        assertEquals(5, cellule(detail, 0, "Qte"));
        assertEquals(1, cellule(detail, 0, "Ligne"));
        assertEquals("15", stock("Papier"));
        // 12 Chaise take all 10 of lot 2 at 30000 and 2 of lot 3 at 31000, keeping each lot's
        // price and type; the stock goes from 15 to 3.
        ajouter(ligneArticle("Chaise"), "12");
        assertEquals(3, detail.getRowCount());
        assertEquals(10, cellule(detail, 1, "Qte"));
        assertEquals(2, cellule(detail, 1, "Ligne"));
        assertEquals(30000.0, cellule(detail, 1, "PU"));
        assertEquals(2, cellule(detail, 2, "Qte"));
        assertEquals(3, cellule(detail, 2, "Ligne"));
        assertEquals(31000.0, cellule(detail, 2, "PU"));
        assertEquals("don", cellule(detail, 2, "Type"));
        assertEquals("3", stock("Chaise"));
        // le Stock de la table ne retire pas les sorties non validees : "Stok A" seul les retire
        sortieEnregistree(0);
        ajouter(ligneArticle("Papier"), "2");
        // The Stock column drops only the added 2 (15 − 2 = 13); Stok A also drops the 3 of the
        // new non-validated sortie, giving 10.
        assertEquals("13", stock("Papier"));
        cliquer("tableArticle", ligneArticle("Papier"));
        assertEquals("10", texte("StockA"));
    }

    @Test
    public void ajouterRefuseQuantiteVideTropGrandeOuSansLot() throws Exception {
        // 21 is one more than Papier's 20.
        ajouterRefuse("21");
        assertEquals(0, detail.getRowCount());
    }

    @Test
    public void retirerRendLaQuantiteAuStock() throws Exception {
        ajouter(ligneArticle("Papier"), "5");
        assertEquals("15", stock("Papier"));
        edt(() -> detail.setRowSelectionInterval(0, 0));
        clic("retirer");
        // retirer shows a box, which is answered before the stocks are read.
        repondre(JOptionPane.OK_OPTION);
        edt(() -> { });
        assertEquals(0, detail.getRowCount());
        // The 5 go back to Papier and the other stocks are untouched.
        assertEquals("20", stock("Papier"));
        assertEquals("15", stock("Chaise"));
        assertEquals("4", stock("Encre d'imprimante"));
    }

    // remplit la demande et le detail, puis "Enregistrer" ; rend le numero de la sortie
    String enregistrer(int imprimer) throws Exception {
        dater();
        saisir("txtPj", "PJ-1");
        saisir("txtAtitre", "Dotation");
        saisir("txtobjet", "Rentree");
        saisir("TextMotif", "Besoin");
        // Budget index 1 is budget 1, "Budget general".
        choisir("cmbBuget", 1);
        ajouter(ligneArticle("Papier"), "5");
        // Papier takes one line and Chaise two, over lots 2 and 3, hence 3 articles below.
        ajouter(ligneArticle("Chaise"), "12");
        clic("Enregistrer");
        assertEquals("voulez-vous enregistrez?", repondre(JOptionPane.YES_OPTION));
        assertEquals("1 bon de sortie enrégistré", repondre(JOptionPane.YES_OPTION));
        // The sortie's number is read between the boxes, as the third one quotes it.
        String id = valeur("select max(idsortie) from sortie");
        assertEquals("3 article(s) du bon N°" + id + " engistré(s)", repondre(JOptionPane.OK_OPTION));
        assertEquals("Imprimer ordre de sortie?", repondre(imprimer));
        return id;
    }

    @Test
    public void enregistrerEcritLaSortieEtSesLignes() throws Exception {
        // Papier's category gets account 24999; the lines below still expect immo 0 for Papier and
        // 1 for both Chaise lines.
        sql("update categorie set numerocompte=24999 where idcategorie=1");
        String id = enregistrer(JOptionPane.NO_OPTION);
        assertEquals("1", valeur("select count(*) from sortie"));
        // The saved date is today's, as java.sql.Date prints it; valide starts at 0.
        assertEquals("1|PJ-1|" + new java.sql.Date(System.currentTimeMillis()) + "|1|Dotation|Rentree|Besoin|0",
                valeur("select concat_ws('|',idbureau,numpj,datesortie,budget,atitre,objet,motif,valide) from sortie"));
        // Lines follow the order they were added, each with its lot, quantity, price, immo and
        // type.
        assertEquals("1,5,1500.00,0,achat;2,10,30000.00,1,achat;3,2,31000.00,1,don",
                valeur("select group_concat(concat_ws(',',iddetailbon,qte_sortie,pu_sortie,immo,type) order by iddetailsortie separator ';')"
                        + " from detailsortie where idsortie=" + id));
        assertTrue(Controle.modification);
        // The detail table is emptied after the save.
        assertEquals(0, detail.getRowCount());
        // la table des articles est relue : la sortie enregistree n'est retiree qu'une fois
        cliquer("tableArticle", ligneArticle("Papier"));
        assertEquals("15", texte("StockA"));
    }

    @Test
    public void enregistrerSansDetailRefuse() throws Exception {
        clic("Enregistrer");
        assertEquals("choisissez les biens à sortir", repondre(JOptionPane.OK_OPTION));
        // Without lines nothing is written.
        assertEquals("0", valeur("select count(*) from sortie"));
    }

    @Test
    public void imprimerMontreLOrdreDeSortie() throws Exception {
        String id = enregistrer(JOptionPane.YES_OPTION);
        String etat = etatAffiche();
        assertTrue(etat, etat.contains("Ordre de sortie N° " + id));
        assertTrue(etat, etat.contains("Bureau : Secretariat"));
        // One line per lot: 5 × 1500 = 7500, 10 × 30000 = 300000 and 2 × 31000 = 62000.
        assertTrue(etat, etat.contains("Papier\n5\n1500.00\n7500.00\nChaise\n10\n30000.00\n300000.00\nChaise\n2\n31000.00\n62000.00\n"));
    }
}

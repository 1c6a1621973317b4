/*
 * Base of the dialog tests. Before each test it empties the tables and loads a fixed data set;
 * after each it disposes every window. Forms are driven by reading their private fields through
 * champ and acting on the event dispatch thread. edt waits for an action while agir only posts it,
 * so an action that may show a message box goes through agir and is followed by repondre, which
 * polls for the box, answers it and waits until it closes. ouvrir must come first, since
 * champ(String) reads the dialog it stores.
 */
package formulaire.Sortie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import comptamatiere.TABLE;

import control.Controle;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.swing.JRViewerController;
import net.sf.jasperreports.view.JasperViewer;

import org.junit.After;
import org.junit.Before;

/*** Outils des tests : donnees d'essai en base et pilotage des formulaires comme un utilisateur ***/
abstract class EssaiDialogue {
    JDialog dialogue;

    @Before
    public void donnees() throws Exception {
        // detailsortie and detailbon, which hold ids of sorties and articles, are emptied before
        // sortie and article.
        for (String table : new String[]{"livrejournal", "detailsortie", "sortie", "detailbon", "article", "categorie", "bureau", "service", "budget"}) {
            sql("delete from " + table);
        }
        sql("insert into budget values (1,'Budget general'),(2,'Budget annexe')");
        sql("insert into service values (1,'Administration'),(2,'Logistique'),(3,'Courrier')");
        // Service 3, Courrier, gets no bureau; the tests use it for the empty-bureau case.
        sql("insert into bureau values (1,'Secretariat',1),(2,'Comptabilite',1),(3,'Magasin',2)");
        sql("insert into categorie values (1,'Fournitures',60200),(2,'Mobilier',24000)");
        // Stocks are Papier 20, Chaise 15 and Encre 4; Encre gets no detailbon line, so it has
        // stock but no lot.
        sql("insert into article values (1,1,'Papier',20,1500),(2,2,'Chaise',15,30000),(3,1,'Encre d''imprimante',4,800)");
        // Chaise's 15 are split into lot 2 (10 at 30000) and lot 3 (5 at 31000, a don); the tests
        // expect outputs to draw from lot 2 first.
        sql("insert into detailbon values (1,1,1,20,1500,'achat'),(2,1,2,10,30000,'achat'),(3,2,2,5,31000,'don')");
        // The flag is static and outlives a test, so it is reset here.
        Controle.modification = false;
    }

    @After
    public void fermer() throws Exception {
        // Disposed windows stop showing, so the next test's searches of Window.getWindows skip
        // leftover dialogs, boxes and viewers.
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
        });
    }

    static void sql(String requete) throws SQLException {
        try (Statement st = TABLE.getConnexion().createStatement()) {
            st.execute(requete);
        }
    }

    static String valeur(String requete) throws SQLException {
        try (Statement st = TABLE.getConnexion().createStatement(); ResultSet rs = st.executeQuery(requete)) {
            return rs.next() ? rs.getString(1) : null;
        }
    }

    // une sortie de 3 Papier (lot 1) et 2 Chaise (lot 2) pour le bureau Magasin ; rend son numero
    static String sortieEnregistree(int valide) throws SQLException {
        sql("insert into sortie(idbureau,numpj,datesortie,budget,atitre,objet,motif,valide)"
                + " values (3,'PJ-7','2026-03-05',2,'Dotation','Rentree','Besoin'," + valide + ")");
        // The new row holds the highest id, so max reads it back.
        String id = valeur("select max(idsortie) from sortie");
        sql("insert into detailsortie(iddetailbon,qte_sortie,pu_sortie,idsortie,immo,codegenere,idarticle,nonattribue,type)"
                + " values (1,3,1500," + id + ",0,0,1,3,'achat'),(2,2,30000," + id + ",1,0,2,2,'achat')");
        return id;
    }

    @SuppressWarnings("unchecked")
    static <T> T champ(Object objet, String nom) {
        // Each class lacking the field throws NoSuchFieldException and the loop moves on to its
        // superclass; the cast is unchecked, so a wrong T fails at the caller with
        // ClassCastException.
        for (Class<?> c = objet.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(nom);
                f.setAccessible(true);
                return (T) f.get(objet);
            } catch (ReflectiveOperationException e) {
                // champ declare plus haut
            }
        }
        throw new IllegalArgumentException(nom);
    }

    <T> T champ(String nom) {
        return champ(dialogue, nom);
    }

    String texte(String nom) {
        return this.<JTextField>champ(nom).getText();
    }

    // ouvre le formulaire comme son main et attend la fin de son chargement
    void ouvrir(JDialog d) throws Exception {
        dialogue = d;
        // setVisible is posted, not awaited, so a dialog that blocks inside setVisible does not
        // hold the test; a filled codeService marks the end of loading, and the empty edt call
        // flushes the events queued before it.
        SwingUtilities.invokeLater(() -> d.setVisible(true));
        attendre(() -> !texte("codeService").isEmpty());
        edt(() -> { });
    }

    static void attendre(BooleanSupplier condition) throws InterruptedException {
        // Polls every 20 ms and fails with "delai depasse" after 20 s.
        long fin = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("delai depasse", System.currentTimeMillis() < fin);
            Thread.sleep(20);
        }
    }

    // une action qui ne montre pas de boite de message
    static void edt(Runnable action) throws Exception {
        // invokeAndWait returns only after the action has run; an action that opened a modal box
        // would not return until the box closed.
        SwingUtilities.invokeAndWait(action);
    }

    // une action qui peut montrer une boite de message : on n'attend pas sa fin
    static void agir(Runnable action) {
        SwingUtilities.invokeLater(action);
    }

    void clic(String bouton) throws Exception {
        AbstractButton b = champ(bouton);
        agir(b::doClick);
    }

    void saisir(String nom, String valeur) throws Exception {
        JTextField f = champ(nom);
        // Listeners on the field's text run during this call, before saisir returns.
        edt(() -> f.setText(valeur));
    }

    // clic de la souris sur une ligne de la table
    void cliquer(String table, int ligne) throws Exception {
        JTable t = champ(table);
        edt(() -> {
            // The row is selected first, then a click is sent inside that row's cell in column 1,
            // so a mouse listener reading the selection or the point finds that row.
            t.setRowSelectionInterval(ligne, ligne);
            Rectangle r = t.getCellRect(ligne, 1, true);
            t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, r.x + 1, r.y + 1, 1, false));
        });
    }

    // le champ perd le focus
    void quitter(String nom) throws Exception {
        JTextField f = champ(nom);
        agir(() -> {
            // Each focus listener is called directly instead of moving the focus; agir is used
            // because a listener may show a box.
            for (FocusListener l : f.getFocusListeners()) {
                l.focusLost(new FocusEvent(f, FocusEvent.FOCUS_LOST));
            }
        });
    }

    // attend la boite de message, lui donne la reponse et rend son message
    static String repondre(int reponse) throws Exception {
        JOptionPane[] boite = new JOptionPane[1];
        attendre(() -> (boite[0] = boiteOuverte()) != null);
        // The window is taken before answering. setValue makes the option pane close its dialog,
        // and waiting until that dialog stops showing keeps the next repondre from finding the
        // same box.
        Window fenetre = SwingUtilities.getWindowAncestor(boite[0]);
        edt(() -> boite[0].setValue(reponse));
        attendre(() -> !fenetre.isShowing());
        return String.valueOf(boite[0].getMessage());
    }

    /**
     * With several boxes open, the one returned depends on the order of Window.getWindows.
     */
    static JOptionPane boiteOuverte() {
        for (Window w : Window.getWindows()) {
            if (w.isShowing() && w instanceof JDialog) {
                for (Component c : ((JDialog) w).getContentPane().getComponents()) {
                    if (c instanceof JOptionPane) {
                        return (JOptionPane) c;
                    }
                }
            }
        }
        return null;
    }

    static Object cellule(JTable table, int ligne, String colonne) {
        // getColumnIndex matches the column identifier, which for a DefaultTableModel column is
        // its header, and throws IllegalArgumentException when none matches.
        return table.getValueAt(ligne, table.getColumnModel().getColumnIndex(colonne));
    }

    // "Ajouter" refuse une quantite vide, une quantite au-dela de "Stok A" (Papier) et un article sans lot
    void ajouterRefuse(String tropGrande) throws Exception {
        // The first click has an empty txtQte; tropGrande must exceed Papier's "Stok A" in the
        // calling test.
        cliquer("tableArticle", ligneArticle("Papier"));
        clic("Ajouter");
        assertEquals("Saisissez la quantité à sortir", repondre(JOptionPane.OK_OPTION));
        saisir("txtQte", tropGrande);
        clic("Ajouter");
        assertEquals("La quantité demandée ne peut être servie", repondre(JOptionPane.OK_OPTION));
        cliquer("tableArticle", ligneArticle("Encre d'imprimante"));
        saisir("txtQte", "1");
        clic("Ajouter");
        assertEquals("cet article n'est plus dans le stock", repondre(JOptionPane.OK_OPTION));
    }

    int ligneArticle(String nom) {
        JTable articles = champ("tableArticle");
        for (int i = 0; i < articles.getRowCount(); i++) {
            if (nom.equals(cellule(articles, i, "Article"))) {
                return i;
            }
        }
        throw new AssertionError(nom);
    }

    // attend le visualiseur de l'etat, rend les textes de ses pages et le ferme
    static String etatAffiche() throws Exception {
        JasperViewer[] v = new JasperViewer[1];
        // Keeps the last showing viewer found; polling stops once one is seen.
        attendre(() -> {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && w instanceof JasperViewer) {
                    v[0] = (JasperViewer) w;
                }
            }
            return v[0] != null;
        });
        // Reads the viewer's private viewer field, then that component's viewerContext field, to
        // reach the filled print.
        JRViewerController controleur = champ(champ(v[0], "viewer"), "viewerContext");
        StringBuilder textes = new StringBuilder();
        // Each text of each page is followed by a newline, in element order, so a test can match a
        // run of cells such as article, quantity, price and amount.
        for (JRPrintPage page : controleur.getJasperPrint().getPages()) {
            for (JRPrintElement e : page.getElements()) {
                if (e instanceof JRPrintText) {
                    textes.append(((JRPrintText) e).getFullText()).append('\n');
                }
            }
        }
        // Disposed so that a later search in this test or the next one does not find it.
        edt(v[0]::dispose);
        return textes.toString();
    }
}

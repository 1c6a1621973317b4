/*
 * Builds a Swing dialog that records an issue of stock. The first tab collects the order header:
 * budget, service, bureau, P J, A titre, object, motif and date. The second tab lets the user pick
 * an article and a quantity, which is split across that article's lots into detail lines.
 * formComponentShown must run first, because it loads the article table, fills the combos with id
 * lists matched by index and names the columns of the shared detail model. Ajouter and retirer
 * change the Stock column in memory, and Enregistrer writes the header and all detail lines
 * between debutTransaction and valider.
 */
package formulaire.Sortie;

import com.toedter.calendar.JDateChooser;

import comptamatiere.ARTICLE;
import comptamatiere.BON;
import comptamatiere.DETAILSORTIE;
import comptamatiere.SORTIE;

import control.Controle;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.InputMethodEvent;
import java.awt.event.InputMethodListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.table.DefaultTableModel;

/**
 * All form state lives in fields: the header inputs, the article, lot and detail tables, and the
 * id lists behind the combos. The handlers read and write these fields directly and pass no values
 * to each other, so the order in which the user triggers them decides what they see.
 */
public class Nouveau extends JDialog {
    /**
     * Runs the article queries used here: loading the article list with its stock, counting what
     * was issued but not yet validated, and filling the lot table for one article.
     */
    ARTICLE article=new ARTICLE();
    DETAILSORTIE d=new DETAILSORTIE();
    /**
     * Carries the save: it opens and ends the transaction, inserts the header and detail rows,
     * formats the chosen date and prints the order. It also finds columns by name in the lot table
     * for Ajouter.
     */
    SORTIE sortie=new SORTIE();
     /**
      * Shared model of the detail table. formComponentShown gives it the columns Code, Article,
      * Qte, PU, Ligne and Type, and Ajouter appends rows in that same order. retirer removes rows
      * from it, and viderJtable is called on the detail table after a save. Because it is one
      * field, lines for several articles build up in it until they are saved.
      */
     DefaultTableModel Model = new DefaultTableModel();
     
     int stock=0;
     private JButton Ajouter;
    private JDateChooser DateSortie;
    private JButton Enregistrer;
    private JTextField StockA;
    private JTable TableDetail;
    private JTextField TextMotif;
    private JComboBox cmbBuget;
    private JComboBox cmbBureau;
    private JComboBox cmbSearch;
    private JComboBox cmbService;
    private JTextField codeBdg;
    private JTextField codeBureau;
    private JTextField codeService;
    private JButton jButton2;
    private JButton jButton6;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel18;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel22;
    private JLabel jLabel24;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel10;
    private JPanel jPanel11;
    private JPanel jPanel12;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JScrollPane jScrollPane4;
    private JLabel lblRechercher;
    private JTextPane qtenonvalide;
    private JButton retirer;
    private JPanel tabBon;
    private JTabbedPane tabBondesortie;
    private JPanel tabDemande;
    private JTable tableArticle;
    private JTable tableLot;
    private JTextField txtAtitre;
    private JTextField txtCode;
    private JTextField txtComptePrincipal;
    private JTextField txtMontant;
    private JTextField txtPj;
    private JTextField txtPu;
    private JTextField txtQte;
    private JTextField txtarticle;
    private JTextField txtiddetailbon;
    private JTextField txtobjet;
    /**
     * Creates new form Nouveau
     */
    public Nouveau(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel12 = new JPanel();
        jPanel10 = new JPanel();
        jLabel24 = new JLabel();
        tabBondesortie = new JTabbedPane();
        tabDemande = new JPanel();
        jPanel6 = new JPanel();
        jLabel8 = new JLabel();
        cmbBuget = new JComboBox<>();
        DateSortie = new JDateChooser();
        codeBdg = new JTextField();
        jLabel14 = new JLabel();
        cmbService = new JComboBox<>();
        codeService = new JTextField();
        jLabel15 = new JLabel();
        cmbBureau = new JComboBox<>();
        codeBureau = new JTextField();
        jLabel2 = new JLabel();
        txtPj = new JTextField();
        jLabel10 = new JLabel();
        txtAtitre = new JTextField();
        jLabel11 = new JLabel();
        txtobjet = new JTextField();
        jLabel12 = new JLabel();
        TextMotif = new JTextField();
        jLabel18 = new JLabel();
        jButton2 = new JButton();
        tabBon = new JPanel();
        jPanel4 = new JPanel();
        jPanel11 = new JPanel();
        jLabel22 = new JLabel();
        jScrollPane1 = new JScrollPane();
        tableArticle = new JTable();
        txtComptePrincipal = new JTextField();
        lblRechercher = new JLabel();
        cmbSearch = new JComboBox<>();
        jPanel3 = new JPanel();
        jLabel6 = new JLabel();
        txtCode = new JTextField();
        txtarticle = new JTextField();
        jLabel7 = new JLabel();
        txtQte = new JTextField();
        txtPu = new JTextField();
        txtMontant = new JTextField();
        jLabel9 = new JLabel();
        txtiddetailbon = new JTextField();
        StockA = new JTextField();
        jLabel13 = new JLabel();
        jLabel20 = new JLabel();
        jScrollPane4 = new JScrollPane();
        qtenonvalide = new JTextPane();
        jLabel1 = new JLabel();
        Ajouter = new JButton();
        jPanel5 = new JPanel();
        jScrollPane2 = new JScrollPane();
        TableDetail = new JTable();
        jScrollPane3 = new JScrollPane();
        tableLot = new JTable();
        retirer = new JButton();
        jButton6 = new JButton();
        Enregistrer = new JButton();

        jPanel12.setBackground(new Color(0, 0, 51));
        jPanel12.setBorder(BorderFactory.createMatteBorder(2, 1, 1, 2, new Color(255, 255, 255)));

        GroupLayout jPanel12Layout = new GroupLayout(jPanel12);
        jPanel12.setLayout(jPanel12Layout);
        jPanel12Layout.setHorizontalGroup(
            jPanel12Layout.createParallelGroup(Alignment.LEADING)
                .addGap(0, 826, Short.MAX_VALUE)
        );
        jPanel12Layout.setVerticalGroup(
            jPanel12Layout.createParallelGroup(Alignment.LEADING)
                .addGap(0, 30, Short.MAX_VALUE)
        );

        // The size is fixed at 972 by 630 with resizing off, so the absolute widths in the layouts
        // below, such as the 962-wide tab pane, fit inside it. setBounds at the end of this method
        // then sets the window to 978 by 669 and centers it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setMaximumSize(new Dimension(972, 630));
        setMinimumSize(new Dimension(972, 630));
        setPreferredSize(new Dimension(972, 630));
        setResizable(false);
        // componentShown fires when the dialog becomes visible, and formComponentShown does all
        // the database loading. Any handler that needs the combos, id lists or tables filled
        // depends on this event having happened first.
        addComponentListener(new ComponentAdapter() {
            public void componentShown(ComponentEvent evt) {
                formComponentShown(evt);
            }
        });

        jPanel10.setBackground(new Color(0, 0, 51));
        jPanel10.setBorder(BorderFactory.createMatteBorder(2, 1, 1, 2, new Color(255, 255, 255)));

        jLabel24.setFont(new Font("Wide Latin", 1, 14));
        jLabel24.setForeground(new Color(255, 255, 255));
        jLabel24.setText("Fiche Enregistrement");

        GroupLayout jPanel10Layout = new GroupLayout(jPanel10);
        jPanel10.setLayout(jPanel10Layout);
        jPanel10Layout.setHorizontalGroup(
            jPanel10Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel10Layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jLabel24, GroupLayout.PREFERRED_SIZE, 338, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(563, Short.MAX_VALUE))
        );
        jPanel10Layout.setVerticalGroup(
            jPanel10Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel10Layout.createSequentialGroup()
                    .addComponent(jLabel24, GroupLayout.DEFAULT_SIZE, 20, Short.MAX_VALUE)
                    .addContainerGap())
        );

        tabBondesortie.addComponentListener(new ComponentAdapter() {
            public void componentShown(ComponentEvent evt) {
                tabBondesortieComponentShown(evt);
            }
        });

        tabDemande.setBackground(new Color(255, 255, 255));
        tabDemande.setBorder(BorderFactory.createTitledBorder(BorderFactory.createTitledBorder(""), "Ordre de Sortie", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, new Color(153, 153, 153)));

        jPanel6.setBackground(new Color(255, 255, 255));
        jPanel6.setBorder(BorderFactory.createTitledBorder(new LineBorder(new Color(0, 0, 0), 1, true), "Demande", TitledBorder.LEFT, TitledBorder.TOP, new Font("Vivaldi", 1, 18), new Color(204, 0, 51))); // NOI18N

        jLabel8.setFont(new Font("Copperplate Gothic Bold", 0, 12));
        jLabel8.setText("Budget");

        // Each selection copies the matching budget id into codeBdg. alBg must already hold the
        // ids in the same order as the combo items.
        cmbBuget.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cmbBugetActionPerformed(evt);
            }
        });

        DateSortie.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                DateSortieMouseClicked(evt);
            }
        });

        // codeBdg, codeService and codeBureau are read-only red fields that show the id behind the
        // chosen combo entry. Their text, not the combo label, is what the bureau query, the
        // header check and the save use.
        codeBdg.setEditable(false);
        codeBdg.setForeground(new Color(255, 0, 0));
        codeBdg.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                codeBdgActionPerformed(evt);
            }
        });

        jLabel14.setFont(new Font("Copperplate Gothic Bold", 0, 12));
        jLabel14.setText("Service");

        // A service change reloads the bureau combo for that service. This is the only place
        // besides formComponentShown where cmbBureau and alBu are refilled.
        cmbService.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cmbServiceActionPerformed(evt);
            }
        });

        codeService.setEditable(false);
        codeService.setForeground(new Color(255, 0, 0));
        codeService.addCaretListener(new CaretListener() {
            public void caretUpdate(CaretEvent evt) {
                codeServiceCaretUpdate(evt);
            }
        });
        codeService.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                codeServiceActionPerformed(evt);
            }
        });

        jLabel15.setFont(new Font("Copperplate Gothic Bold", 0, 12));
        jLabel15.setText("Bureau");

        cmbBureau.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cmbBureauActionPerformed(evt);
            }
        });

        codeBureau.setEditable(false);
        codeBureau.setForeground(new Color(255, 0, 0));
        codeBureau.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                codeBureauActionPerformed(evt);
            }
        });

        jLabel2.setFont(new Font("Copperplate Gothic Bold", 0, 12));
        jLabel2.setText("P J");

        jLabel10.setFont(new Font("Copperplate Gothic Bold", 0, 12));
        jLabel10.setText("A titre");

        jLabel11.setFont(new Font("Copperplate Gothic Bold", 0, 12));
        jLabel11.setText("Objet");

        txtobjet.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtobjetActionPerformed(evt);
            }
        });

        jLabel12.setFont(new Font("Copperplate Gothic Bold", 0, 12));
        jLabel12.setText("Motif");

        jLabel18.setFont(new Font("Copperplate Gothic Bold", 0, 12));
        jLabel18.setText("Date");

        GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(Alignment.TRAILING, jPanel6Layout.createSequentialGroup()
                    .addGroup(jPanel6Layout.createParallelGroup(Alignment.TRAILING)
                        .addGroup(jPanel6Layout.createSequentialGroup()
                            .addGap(2, 2, 2)
                            .addGroup(jPanel6Layout.createParallelGroup(Alignment.LEADING)
                                .addGroup(jPanel6Layout.createSequentialGroup()
                                    .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
                                    .addGap(18, 18, 18)
                                    .addComponent(txtPj, GroupLayout.PREFERRED_SIZE, 271, GroupLayout.PREFERRED_SIZE))
                                .addGroup(jPanel6Layout.createSequentialGroup()
                                    .addGroup(jPanel6Layout.createParallelGroup(Alignment.LEADING)
                                        .addGroup(jPanel6Layout.createParallelGroup(Alignment.LEADING)
                                            .addGroup(jPanel6Layout.createParallelGroup(Alignment.TRAILING, false)
                                                .addComponent(jLabel11, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(jLabel10, Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 104, GroupLayout.PREFERRED_SIZE))
                                            .addComponent(jLabel12, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 104, GroupLayout.PREFERRED_SIZE))
                                        .addComponent(jLabel18, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE))
                                    .addGap(24, 24, 24)
                                    .addGroup(jPanel6Layout.createParallelGroup(Alignment.LEADING)
                                        .addGroup(jPanel6Layout.createParallelGroup(Alignment.TRAILING)
                                            .addComponent(txtobjet, GroupLayout.PREFERRED_SIZE, 257, GroupLayout.PREFERRED_SIZE)
                                            .addComponent(txtAtitre, GroupLayout.PREFERRED_SIZE, 257, GroupLayout.PREFERRED_SIZE))
                                        .addComponent(DateSortie, GroupLayout.PREFERRED_SIZE, 171, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(TextMotif, GroupLayout.PREFERRED_SIZE, 322, GroupLayout.PREFERRED_SIZE)))
                                .addGroup(jPanel6Layout.createSequentialGroup()
                                    .addComponent(jLabel15, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
                                    .addGap(18, 18, 18)
                                    .addComponent(cmbBureau, GroupLayout.PREFERRED_SIZE, 403, GroupLayout.PREFERRED_SIZE))))
                        .addGroup(Alignment.LEADING, jPanel6Layout.createSequentialGroup()
                            .addContainerGap()
                            .addGroup(jPanel6Layout.createParallelGroup(Alignment.LEADING)
                                .addGroup(jPanel6Layout.createSequentialGroup()
                                    .addGap(6, 6, 6)
                                    .addComponent(jLabel8, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
                                    .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(cmbBuget, GroupLayout.PREFERRED_SIZE, 271, GroupLayout.PREFERRED_SIZE)
                                    .addGap(18, 18, 18))
                                .addGroup(jPanel6Layout.createSequentialGroup()
                                    .addComponent(jLabel14, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
                                    .addPreferredGap(ComponentPlacement.UNRELATED)
                                    .addComponent(cmbService, GroupLayout.PREFERRED_SIZE, 271, GroupLayout.PREFERRED_SIZE)
                                    .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                            .addGroup(jPanel6Layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(codeBdg, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 6, GroupLayout.PREFERRED_SIZE)
                                .addGroup(jPanel6Layout.createParallelGroup(Alignment.TRAILING)
                                    .addComponent(codeService, GroupLayout.PREFERRED_SIZE, 6, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(codeBureau, Alignment.LEADING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                            .addGap(108, 108, 108)))
                    .addGap(183, 183, 183))
        );
        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel6Layout.createSequentialGroup()
                    .addGroup(jPanel6Layout.createParallelGroup(Alignment.LEADING, false)
                        .addGroup(jPanel6Layout.createSequentialGroup()
                            .addContainerGap()
                            .addGroup(jPanel6Layout.createParallelGroup(Alignment.BASELINE)
                                .addComponent(jLabel8, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                                .addComponent(codeBdg, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                        .addGroup(jPanel6Layout.createSequentialGroup()
                            .addComponent(cmbBuget)
                            .addGap(1, 1, 1)))
                    .addComponent(codeService, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(jPanel6Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(codeBureau, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel14, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                        .addComponent(cmbService, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE))
                    .addGap(28, 28, 28)
                    .addGroup(jPanel6Layout.createParallelGroup(Alignment.LEADING, false)
                        .addComponent(jLabel15, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                        .addGroup(jPanel6Layout.createSequentialGroup()
                            .addGap(1, 1, 1)
                            .addComponent(cmbBureau, GroupLayout.DEFAULT_SIZE, 28, Short.MAX_VALUE)))
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addGroup(jPanel6Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel2)
                        .addComponent(txtPj, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE))
                    .addGap(18, 18, 18)
                    .addGroup(jPanel6Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(txtAtitre, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel10))
                    .addGap(23, 23, 23)
                    .addGroup(jPanel6Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel11)
                        .addComponent(txtobjet, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE))
                    .addGap(18, 18, 18)
                    .addGroup(jPanel6Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel12, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                        .addComponent(TextMotif, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE))
                    .addGap(18, 18, 18)
                    .addGroup(jPanel6Layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jLabel18, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                        .addComponent(DateSortie, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE))
                    .addContainerGap(63, Short.MAX_VALUE))
        );

        // Passer is the way to the Bon de Sortie tab, since formComponentShown disables that tab's
        // header. It switches tabs only after the checks in jButton2ActionPerformed pass.
        jButton2.setText("Passer->");
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        GroupLayout tabDemandeLayout = new GroupLayout(tabDemande);
        tabDemande.setLayout(tabDemandeLayout);
        tabDemandeLayout.setHorizontalGroup(
            tabDemandeLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(tabDemandeLayout.createSequentialGroup()
                    .addGap(21, 21, 21)
                    .addComponent(jPanel6, GroupLayout.PREFERRED_SIZE, 616, GroupLayout.PREFERRED_SIZE)
                    .addGap(67, 67, 67)
                    .addComponent(jButton2, GroupLayout.PREFERRED_SIZE, 108, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(137, Short.MAX_VALUE))
        );
        tabDemandeLayout.setVerticalGroup(
            tabDemandeLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(tabDemandeLayout.createSequentialGroup()
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jButton2, GroupLayout.PREFERRED_SIZE, 53, GroupLayout.PREFERRED_SIZE)
                    .addGap(230, 230, 230))
                .addGroup(tabDemandeLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(51, Short.MAX_VALUE))
        );

        // Demande becomes tab index 0, and Bon de Sortie is added later as index 1. jButton2,
        // jButton6 and setEnabledAt(1, false) rely on these positions.
        tabBondesortie.addTab("Demande", tabDemande);

        tabBon.setBackground(new Color(255, 255, 255));
        tabBon.addComponentListener(new ComponentAdapter() {
            public void componentShown(ComponentEvent evt) {
                tabBonComponentShown(evt);
            }
        });

        jPanel4.setBackground(new Color(255, 255, 255));
        jPanel4.setBorder(BorderFactory.createTitledBorder(null, "Articles", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, new Color(0, 0, 0)));

        jPanel11.setBackground(new Color(255, 255, 255));

        jLabel22.setText("Rechercher Par");

        GroupLayout jPanel11Layout = new GroupLayout(jPanel11);
        jPanel11.setLayout(jPanel11Layout);
        jPanel11Layout.setHorizontalGroup(
            jPanel11Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel11Layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jLabel22, GroupLayout.PREFERRED_SIZE, 86, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel11Layout.setVerticalGroup(
            jPanel11Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel11Layout.createSequentialGroup()
                    .addComponent(jLabel22)
                    .addGap(0, 6, Short.MAX_VALUE))
        );

        // Initial empty model with generic titles and read-only cells. formComponentShown and the
        // search handler replace it with query results whose columns are Code, Categorie, Article,
        // Stock and Pu.
        tableArticle.setModel(new DefaultTableModel(
            new Object[][] {

            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ) {
            boolean[] canEdit = new boolean [] {
                false, false, false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        tableArticle.setEditingRow(0);
        tableArticle.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tableArticleMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tableArticle);

        // The caret moves on every insertion or deletion of text, so each keystroke reruns the
        // filtered article query and the table narrows as the user types.
        txtComptePrincipal.addCaretListener(new CaretListener() {
            public void caretUpdate(CaretEvent evt) {
                txtComptePrincipalCaretUpdate(evt);
            }
        });
        txtComptePrincipal.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtComptePrincipalActionPerformed(evt);
            }
        });

        lblRechercher.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblRechercher.setText("Article");

        // Only one search choice exists. cmbSearchActionPerformed copies it to the label, and the
        // search handler maps it to the libarticle column.
        cmbSearch.setModel(new DefaultComboBoxModel<>(new String[] { "Article" }));
        cmbSearch.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cmbSearchActionPerformed(evt);
            }
        });

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel4Layout.createSequentialGroup()
                    .addGroup(jPanel4Layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(jPanel4Layout.createSequentialGroup()
                            .addComponent(jPanel11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addGap(18, 18, 18)
                            .addComponent(cmbSearch, GroupLayout.PREFERRED_SIZE, 108, GroupLayout.PREFERRED_SIZE)
                            .addGap(90, 90, 90)
                            .addComponent(lblRechercher, GroupLayout.PREFERRED_SIZE, 43, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(ComponentPlacement.UNRELATED)
                            .addComponent(txtComptePrincipal, GroupLayout.PREFERRED_SIZE, 338, GroupLayout.PREFERRED_SIZE)
                            .addGap(0, 189, Short.MAX_VALUE))
                        .addGroup(jPanel4Layout.createSequentialGroup()
                            .addContainerGap()
                            .addComponent(jScrollPane1)))
                    .addContainerGap())
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel4Layout.createSequentialGroup()
                    .addGroup(jPanel4Layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jPanel11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGroup(jPanel4Layout.createParallelGroup(Alignment.BASELINE)
                            .addComponent(lblRechercher, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                            .addComponent(txtComptePrincipal, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cmbSearch)))
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 178, GroupLayout.PREFERRED_SIZE))
        );

        jPanel3.setBackground(new Color(255, 255, 255));
        jPanel3.setBorder(new LineBorder(new Color(0, 0, 0), 1, true));

        jLabel6.setText("Article");

        // txtCode, txtarticle and txtPu are read-only and are filled from the clicked article row
        // by tableArticleMouseClicked. Ajouter copies txtCode and txtarticle into each detail line
        // it creates.
        txtCode.setEditable(false);
        txtCode.setBackground(new Color(255, 255, 255));

        txtarticle.setEditable(false);
        txtarticle.setFont(new Font("Tahoma", 1, 12));

        jLabel7.setText("Qté à sortir");

        // txtQte is the only input on this panel the user can edit. Its value is checked against
        // StockA when focus leaves the field and again when Ajouter is pressed.
        txtQte.setBackground(new Color(240, 240, 240));
        txtQte.setFont(new Font("Tahoma", 0, 12));
        txtQte.setForeground(new Color(255, 0, 0));
        txtQte.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtQteActionPerformed(evt);
            }
        });
        txtQte.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtQteFocusLost(evt);
            }
        });
        // Only input-method text events reach txtQteInputMethodTextChanged. Otherwise the amount
        // is computed when the field loses focus.
        txtQte.addInputMethodListener(new InputMethodListener() {
            public void caretPositionChanged(InputMethodEvent evt) {
            }
            public void inputMethodTextChanged(InputMethodEvent evt) {
                txtQteInputMethodTextChanged(evt);
            }
        });

        txtPu.setEditable(false);

        txtMontant.setEditable(false);

        jLabel9.setText("Pu");

        txtiddetailbon.setEditable(false);
        txtiddetailbon.setBackground(new Color(255, 255, 255));

        // StockA shows the article's Stock cell minus the quantity issued but not yet validated.
        // Ajouter refuses any quantity above this figure.
        StockA.setEditable(false);
        StockA.setBackground(new Color(153, 255, 204));

        jLabel13.setText("Montant");

        jLabel20.setText("Stok A");

        // qtenonvalide holds the not-yet-validated quantity as text. tableArticleMouseClicked
        // parses it back into a number to compute StockA, so it must contain a plain integer.
        qtenonvalide.setEditable(false);
        qtenonvalide.setBackground(new Color(255, 204, 51));
        jScrollPane4.setViewportView(qtenonvalide);

        jLabel1.setText("Qte non Validé");

        Ajouter.setBackground(new Color(204, 0, 51));
        Ajouter.setText("Ajouter");
        Ajouter.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                AjouterActionPerformed(evt);
            }
        });

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel3Layout.createSequentialGroup()
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                    .addGap(82, 82, 82)
                    .addComponent(txtCode, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGap(31, 31, 31)
                    .addComponent(txtiddetailbon, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGap(32, 32, 32))
                .addGroup(jPanel3Layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(Alignment.TRAILING, jPanel3Layout.createSequentialGroup()
                            .addComponent(jLabel20, GroupLayout.PREFERRED_SIZE, 46, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(StockA, GroupLayout.PREFERRED_SIZE, 112, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(ComponentPlacement.UNRELATED)
                            .addComponent(jLabel1)
                            .addPreferredGap(ComponentPlacement.UNRELATED)
                            .addComponent(jScrollPane4, GroupLayout.PREFERRED_SIZE, 78, GroupLayout.PREFERRED_SIZE)
                            .addGap(3, 3, 3))
                        .addGroup(jPanel3Layout.createSequentialGroup()
                            .addGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(jLabel7)
                                .addComponent(jLabel9))
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING)
                                .addGroup(jPanel3Layout.createSequentialGroup()
                                    .addComponent(txtPu, GroupLayout.PREFERRED_SIZE, 112, GroupLayout.PREFERRED_SIZE)
                                    .addPreferredGap(ComponentPlacement.UNRELATED)
                                    .addComponent(jLabel13, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE))
                                .addComponent(txtQte, GroupLayout.PREFERRED_SIZE, 135, GroupLayout.PREFERRED_SIZE))
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(Ajouter, GroupLayout.PREFERRED_SIZE, 89, GroupLayout.PREFERRED_SIZE)
                                .addGroup(Alignment.TRAILING, jPanel3Layout.createSequentialGroup()
                                    .addGap(0, 0, Short.MAX_VALUE)
                                    .addComponent(txtMontant, GroupLayout.PREFERRED_SIZE, 98, GroupLayout.PREFERRED_SIZE))))
                        .addComponent(txtarticle, Alignment.TRAILING))
                    .addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel3Layout.createSequentialGroup()
                    .addGap(4, 4, 4)
                    .addGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(txtCode, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                        .addGroup(jPanel3Layout.createParallelGroup(Alignment.BASELINE)
                            .addComponent(jLabel6)
                            .addComponent(txtiddetailbon, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(txtarticle, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                    .addGap(11, 11, 11)
                    .addGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jScrollPane4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGroup(jPanel3Layout.createParallelGroup(Alignment.BASELINE)
                            .addComponent(jLabel1)
                            .addComponent(StockA, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel20)))
                    .addGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(jPanel3Layout.createSequentialGroup()
                            .addGap(18, 18, 18)
                            .addGroup(jPanel3Layout.createParallelGroup(Alignment.BASELINE)
                                .addComponent(txtPu, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel13)
                                .addComponent(txtMontant))
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(Ajouter, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE)
                            .addGap(49, 49, 49))
                        .addGroup(jPanel3Layout.createSequentialGroup()
                            .addGap(16, 16, 16)
                            .addComponent(jLabel9, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addGap(15, 15, 15)
                            .addGroup(jPanel3Layout.createParallelGroup(Alignment.BASELINE)
                                .addComponent(jLabel7)
                                .addComponent(txtQte, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .addGap(0, 0, Short.MAX_VALUE))))
        );

        jPanel5.setBackground(new Color(255, 255, 255));
        jPanel5.setBorder(BorderFactory.createTitledBorder("Detail Sortie"));

        // Initial five-column model. formComponentShown swaps in the shared Model, so the column
        // settings made just below last only until the dialog is shown.
        TableDetail.setModel(new DefaultTableModel(
            new Object[][] {

            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4", "Titre 5"
            }
        ));
        jScrollPane2.setViewportView(TableDetail);
        TableDetail.getColumnModel().getColumn(0).setResizable(false);
        TableDetail.getColumnModel().getColumn(0).setPreferredWidth(0);
        TableDetail.getColumnModel().getColumn(1).setResizable(false);

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel5Layout.createSequentialGroup()
                    .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 543, Short.MAX_VALUE)
                    .addContainerGap())
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel5Layout.createSequentialGroup()
                    .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 209, Short.MAX_VALUE)
                    .addContainerGap())
        );

        // Initial lot model. tableArticleMouseClicked has affichelot refill this table for the
        // clicked article. Ajouter then treats each row as one lot and reads its Qte, Pu, Ligne
        // and Type columns by name.
        tableLot.setModel(new DefaultTableModel(
            new Object[][] {

            },
            new String [] {
                "N Ordre Entrée", "Qté", "Pu", "idBon", "Title 5", "Title 6"
            }
        ) {
            // The column classes make the first three columns render as integers. Only the last
            // two columns accept edits in this model.
            Class[] types = new Class [] {
                Integer.class, Integer.class, Integer.class, Object.class, Object.class, Object.class
            };
            boolean[] canEdit = new boolean [] {
                false, false, false, false, true, true
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        jScrollPane3.setViewportView(tableLot);

        // Retour, Retirer and Enregistrer sit under the detail table. Of the three, only Retour
        // changes tabs.
        retirer.setText("Retirer");
        retirer.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                retirerActionPerformed(evt);
            }
        });

        jButton6.setText("<- Retour");
        jButton6.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });

        Enregistrer.setBackground(new Color(51, 255, 204));
        Enregistrer.setText("Enregistrer");
        Enregistrer.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                EnregistrerActionPerformed(evt);
            }
        });

        GroupLayout tabBonLayout = new GroupLayout(tabBon);
        tabBon.setLayout(tabBonLayout);
        tabBonLayout.setHorizontalGroup(
            tabBonLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(tabBonLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(tabBonLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(tabBonLayout.createSequentialGroup()
                            .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addGroup(tabBonLayout.createSequentialGroup()
                            .addGroup(tabBonLayout.createParallelGroup(Alignment.LEADING)
                                .addComponent(jScrollPane3, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                                .addComponent(jPanel3, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .addGap(18, 18, 18)
                            .addGroup(tabBonLayout.createParallelGroup(Alignment.LEADING)
                                .addGroup(tabBonLayout.createSequentialGroup()
                                    .addGap(82, 82, 82)
                                    .addComponent(jButton6, GroupLayout.PREFERRED_SIZE, 94, GroupLayout.PREFERRED_SIZE)
                                    .addGap(70, 70, 70)
                                    .addComponent(retirer, GroupLayout.PREFERRED_SIZE, 89, GroupLayout.PREFERRED_SIZE)
                                    .addGap(65, 65, 65)
                                    .addComponent(Enregistrer))
                                .addComponent(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .addGap(14, 14, 14)))
                    )
        );
        tabBonLayout.setVerticalGroup(
            tabBonLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(tabBonLayout.createSequentialGroup()
                    .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(tabBonLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(tabBonLayout.createSequentialGroup()
                            .addComponent(jScrollPane3, GroupLayout.PREFERRED_SIZE, 103, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, 185, GroupLayout.PREFERRED_SIZE))
                        .addGroup(tabBonLayout.createSequentialGroup()
                            .addComponent(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addGap(0, 0, 0)
                            .addGroup(tabBonLayout.createParallelGroup(Alignment.BASELINE)
                                .addComponent(Enregistrer, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                .addComponent(retirer, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jButton6, GroupLayout.PREFERRED_SIZE, 39, GroupLayout.PREFERRED_SIZE)))
                        )
                    .addGap(105, 105, Short.MAX_VALUE))
        );

        tabBondesortie.addTab("Bon de Sortie", tabBon);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jPanel10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(tabBondesortie, GroupLayout.PREFERRED_SIZE, 962, GroupLayout.PREFERRED_SIZE))
                    .addGap(0, 0, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addComponent(jPanel10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(tabBondesortie, GroupLayout.DEFAULT_SIZE, 587, Short.MAX_VALUE)
                    .addContainerGap())
        );

        // Centers the window on the screen. For example, on a 1366 by 768 screen it is placed at x
        // = (1366 - 978) / 2 = 194 and y = (768 - 669) / 2 = 49.
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        setBounds((screenSize.width-978)/2, (screenSize.height-669)/2, 978, 669);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Moves to the next tab only when a bureau id is present and a date has been chosen.
     * codeBureau is empty when the selected service has no bureau, so that case also stops here.
     * The other header fields are not checked and are saved as they stand.
     */
    private void jButton2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
      if(codeBureau.getText().isEmpty())
      {
          JOptionPane.showMessageDialog(this, "Choisissez le bureau");
      }
      else
      {
          if(DateSortie.getDate()==null)
          JOptionPane.showMessageDialog(this, "La date de sortie est vide");
          else
          tabBondesortie.setSelectedIndex(tabBondesortie.getSelectedIndex()+1);
      }
    }//GEN-LAST:event_jButton2ActionPerformed

    /**
     * Uses the selected index directly as a position in alBg. With no selection the index is -1,
     * and ArrayList.get throws for it.
     */
    private void cmbBugetActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cmbBugetActionPerformed
        codeBdg.setText(alBg.get(cmbBuget.getSelectedIndex()).toString());
    }//GEN-LAST:event_cmbBugetActionPerformed

    private void DateSortieMouseClicked(MouseEvent evt) {//GEN-FIRST:event_DateSortieMouseClicked
        
    }//GEN-LAST:event_DateSortieMouseClicked

    private void codeBdgActionPerformed(ActionEvent evt) {//GEN-FIRST:event_codeBdgActionPerformed
        
    }//GEN-LAST:event_codeBdgActionPerformed
    /**
     * Id lists matched to the budget, service and bureau combos by position. They are filled in
     * formComponentShown, and the bureau list is filled again on each service change.
     */
    ArrayList alBg;
    ArrayList alS;
    ArrayList alBu;
    BON b = new BON();
    String serv;
    String bur;
    String idbu;
    /**
     * Copies the service id, then reloads the bureau combo with that service's bureaus and keeps
     * codeBureau in step with it. codeBureau gets the selected bureau's id, or empty text when the
     * service has none. For example, a service with no bureau rows leaves cmbBureau at index -1,
     * so codeBureau becomes empty and Passer then asks for a bureau.
     */
    private void cmbServiceActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cmbServiceActionPerformed
        codeService.setText(alS.get(cmbService.getSelectedIndex()).toString());  
         try {
            
            // The query uses the id just written to codeService, so that setText must come before
            // this line.
            alBu = b.getComboELement("select idbureau,libbur from bureau where idservice="+codeService.getText(),cmbBureau);
            if(cmbBureau.getSelectedIndex()!=-1)
                codeBureau.setText(alBu.get(cmbBureau.getSelectedIndex()).toString());
            else
                codeBureau.setText("");
        } catch (SQLException ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }//GEN-LAST:event_cmbServiceActionPerformed

    private void codeServiceCaretUpdate(CaretEvent evt) {//GEN-FIRST:event_codeServiceCaretUpdate
        
    }//GEN-LAST:event_codeServiceCaretUpdate

    private void codeServiceActionPerformed(ActionEvent evt) {//GEN-FIRST:event_codeServiceActionPerformed
        
    }//GEN-LAST:event_codeServiceActionPerformed

    /**
     * alBu is replaced on every service change, so its positions match the bureaus currently
     * listed in the combo.
     */
    private void cmbBureauActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cmbBureauActionPerformed
        codeBureau.setText(alBu.get(cmbBureau.getSelectedIndex()).toString());
    }//GEN-LAST:event_cmbBureauActionPerformed

    private void codeBureauActionPerformed(ActionEvent evt) {//GEN-FIRST:event_codeBureauActionPerformed
        
    }//GEN-LAST:event_codeBureauActionPerformed

    /**
     * Prepares the quantity panel for the clicked article. It clears the previous lot rows and
     * fields, loads the lots and the not-yet-validated quantity, then shows the available stock,
     * code, name and unit price. The Code column is hidden at zero width but is still in the
     * model, which is why it can be read here.
     */
    private void tableArticleMouseClicked(MouseEvent evt) {//GEN-FIRST:event_tableArticleMouseClicked
      (( DefaultTableModel)tableLot.getModel()).setRowCount(0);
      txtarticle.setText("");
      txtPu.setText("");
      txtCode.setText("");
      txtMontant.setText("");
      StockA.setText("");
        txtQte.setText("");
       // Finds the article id through the column named Code rather than a fixed index. The hidden
       // column therefore keeps working if the order of columns in the query changes.
       int codeA=Integer.parseInt(tableArticle.getValueAt(tableArticle.getSelectedRow(), article.getColumnByName(tableArticle, "Code")).toString());
        
      try {
        // Both database reads happen before the result fields are filled. If either read fails,
        // the method returns with those fields still cleared, and Ajouter then finds an empty
        // quantity.
        qtenonvalide.setText(Integer.toString(article.getQteSortiNonValide(codeA)));   
      article.affichelot(tableLot, codeA);
      } 
      catch (SQLException ex) {
           Logger.getLogger(Nouveau.class.getName()).log(Level.SEVERE, null, ex);
           JOptionPane.showMessageDialog(this, ex.getMessage());
           return;
      }
      // For example, a Stock cell of 20 with 5 issued but not yet validated gives StockA = 15. The
      // Stock cell is the in-memory figure, which Ajouter has already lowered for any lines added
      // in this session.
      int Stocktheorique=Integer.parseInt(tableArticle.getValueAt(tableArticle.getSelectedRow(),d.getColumnByName(tableArticle, "Stock")).toString());
      int rest=Stocktheorique-(Integer.parseInt(qtenonvalide.getText()));
      StockA.setText(Integer.toString(rest));
      txtCode.setText((tableArticle.getValueAt(tableArticle.getSelectedRow(),d.getColumnByName(tableArticle, "Code")).toString()));
      txtarticle.setText(tableArticle.getValueAt(tableArticle.getSelectedRow(),d.getColumnByName(tableArticle, "Article")).toString());
      txtPu.setText(tableArticle.getValueAt(tableArticle.getSelectedRow(),d.getColumnByName(tableArticle, "Pu")).toString()); 
      txtQte.setFocusable(true);
        
    }//GEN-LAST:event_tableArticleMouseClicked

    private void txtQteActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtQteActionPerformed
       
    }//GEN-LAST:event_txtQteActionPerformed

    /**
     * Returns quietly when either field is empty, for example when focus leaves before any article
     * is clicked. A quantity above StockA shows the available figure. A valid quantity sets
     * Montant to quantity times unit price, for example 4 × 250 = 1000. Non-numeric text in txtQte
     * or txtPu makes parseInt throw.
     */
    private void txtQteFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtQteFocusLost
        if(txtQte.getText().isEmpty() || StockA.getText().isEmpty())
            return;
        if(Integer.parseInt(txtQte.getText())>Integer.parseInt(StockA.getText()))
      {
          // The message body is the available stock number itself, shown with a question icon. The
          // amount field is left as it was.
          JOptionPane.showMessageDialog(this, Integer.parseInt(StockA.getText()), "Comptabilté Matiere", JOptionPane.QUESTION_MESSAGE);
      }
      else
      {
      int Montant=Integer.parseInt(txtQte.getText())*Integer.parseInt(txtPu.getText());
      txtMontant.setText(String.valueOf(Montant));
       
      }
    }//GEN-LAST:event_txtQteFocusLost

    /**
     * Recomputes the amount without the empty checks used on focus loss, so an empty txtQte or
     * txtPu makes parseInt throw NumberFormatException here.
     */
    private void txtQteInputMethodTextChanged(InputMethodEvent evt) {//GEN-FIRST:event_txtQteInputMethodTextChanged
        int Montant=Integer.parseInt(txtQte.getText())*Integer.parseInt(txtPu.getText());
      txtMontant.setText(String.valueOf(Montant));
    }//GEN-LAST:event_txtQteInputMethodTextChanged

    /**
     * Turns the typed quantity into detail lines by taking whole lots in table order until the
     * quantity is covered, then adding one partial line. The checks run in this order: a quantity
     * is present, it is not above StockA, and there is at least one lot row. After the lines are
     * added, the selected article's Stock cell is lowered and the panel is cleared, so the article
     * must be clicked again before more of it can be added.
     */
    private void AjouterActionPerformed(ActionEvent evt) {//GEN-FIRST:event_AjouterActionPerformed
      if(txtQte.getText().isEmpty())
      {
          JOptionPane.showMessageDialog(this, "Saisissez la quantité à sortir");
      }
      else
      {
          // StockA is parsed here without an empty check, and it is only filled once an article
          // has been clicked.
          if(Integer.parseInt(txtQte.getText())>Integer.parseInt(StockA.getText()))
          {
              JOptionPane.showMessageDialog(this, "La quantité demandée ne peut être servie");
          }
          else
          {
              // An article with no lot rows cannot be issued even when StockA is positive; this
              // case ends at the out-of-stock message.
              if(tableLot.getRowCount()!=0)
              {
              // sous1 totals the lots already taken whole, rest is what is still uncovered after
              // taking the current lot, and test keeps the requested quantity for the last line's
              // calculation.
              int sous1=0;
              int rest=Integer.parseInt(txtQte.getText());
              int test=Integer.parseInt(txtQte.getText());
              int i=0;
              while(i<tableLot.getRowCount())
              {
                  
                  // Lot values are read row by row using column names. Qte and Ligne must parse as
                  // integers and Pu as a decimal, or the loop throws before adding that row.
                  int qteLigne=Integer.parseInt(tableLot.getValueAt(i, sortie.getColumnByName(tableLot, "Qte")).toString());
                  double puLigne=Double.parseDouble(tableLot.getValueAt(i, sortie.getColumnByName(tableLot, "Pu")).toString());
                  int idDetailBonLigne=Integer.parseInt(tableLot.getValueAt(i,sortie.getColumnByName(tableLot, "Ligne")).toString());
                  String type=tableLot.getValueAt(i, sortie.getColumnByName(tableLot, "Type")).toString();
                 
                  rest=rest-qteLigne;
                  
                  // For example, with 7 requested and lots of 5 and 4: at row 0, rest = 2, so the
                  // whole 5 is added and sous1 = 5. At row 1, rest = -2, so the last line takes
                  // test - sous1 = 2 from that lot and the loop stops. A lot that exactly covers
                  // what is left gives rest = 0 and also ends here.
                  if(rest<=0)
                  {
                       // rest2 is the part of the current lot still needed. Because rest <= 0
                       // here, it is never more than that lot's quantity.
                       int rest2=test-sous1;
                      // The values must follow the Model column order Code, Article, Qte, PU,
                      // Ligne, Type, because Enregistrer reads them back by column name. Ligne
                      // carries the lot's line id and is saved as idDETAILBON.
                      Object Obj[]=new Object[]{txtCode.getText(),txtarticle.getText(),
                       rest2,
                       Double.parseDouble(tableLot.getValueAt(i,sortie.getColumnByName(tableLot, "pu")).toString()),
                      idDetailBonLigne,type
                     };
                   Model.addRow(Obj);
                   TableDetail.setModel(Model); 
                          break;
                 
                  }
                  else
                  {
                      
                       Object Obj[]=new Object[]{txtCode.getText(),txtarticle.getText(),
                       qteLigne,
                       puLigne,idDetailBonLigne,type
                     };
                   Model.addRow(Obj);
                   TableDetail.setModel(Model);  
                            sous1+=qteLigne;
                         
                        // i only advances in this branch, because the other branch leaves by
                        // break. If every lot is taken whole and rest stays above zero, the loop
                        // ends after the last row with all lots added in full.
                        i++;
                   
                       
                  }
                  
                   
              }
             
              // Clearing the lot rows and the quantity fields means the article must be clicked
              // again before more of it can be added.
              txtPu.setText("");
              
       (( DefaultTableModel)tableLot.getModel()).setRowCount(0);
           
      // Lowers the displayed Stock by the requested quantity; for example, a Stock of 20 and a
      // quantity of 7 leave 13. The next click on this article computes StockA from 13, so lines
      // already added count against what is left.
      int retour=Integer.parseInt(tableArticle.getValueAt(tableArticle.getSelectedRow(),d.getColumnByName(tableArticle, "Stock")).toString())-Integer.parseInt(txtQte.getText());
      tableArticle.setValueAt(retour, tableArticle.getSelectedRow(),d.getColumnByName(tableArticle, "Stock") );
      txtarticle.setText("");
      txtCode.setText("");  
      txtQte.setText("");
      txtMontant.setText("");
      StockA.setText("");
          }
              else
              {
                  JOptionPane.showMessageDialog(this, "cet article n'est plus dans le stock");
              }
          }
          }
    }//GEN-LAST:event_AjouterActionPerformed

    /**
     * Goes back one tab. From Bon de Sortie, index 1, (1 - 1) % 2 gives 0, the Demande tab.
     */
    private void jButton6ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton6ActionPerformed
        int selectedIndex = tabBondesortie.getSelectedIndex();
        selectedIndex = (selectedIndex - 1) % tabBondesortie.getTabCount();
        tabBondesortie.setSelectedIndex(selectedIndex); 
    }//GEN-LAST:event_jButton6ActionPerformed

    /**
     * Undoes one detail line: it reads the line's article id and quantity, removes the row and
     * adds the quantity back to that article's Stock cell. The values are read before removeRow
     * because the selection is gone afterwards. Only the in-memory Stock cell changes; no database
     * call is made.
     */
    private void retirerActionPerformed(ActionEvent evt) {//GEN-FIRST:event_retirerActionPerformed
      if(TableDetail.getSelectedRow()==-1)
          return;
      int CodeArticle=Integer.parseInt(TableDetail.getValueAt(TableDetail.getSelectedRow(),b.getColumnByName(TableDetail,"code")).toString());
      int qte=Integer.parseInt(TableDetail.getValueAt(TableDetail.getSelectedRow(),b.getColumnByName(TableDetail,"qte")).toString());
      
      // Column 0 of tableArticle is Code in both article queries. The result is used as the row
      // index for the Stock update below.
      int ligne=b.getRowByCode(tableArticle, 0, CodeArticle);
      JOptionPane.showMessageDialog(this, ligne);
      ((DefaultTableModel)TableDetail.getModel()).removeRow(TableDetail.getSelectedRow()); 
      // For example, removing a line of 3 from an article whose Stock cell shows 13 sets the cell
      // back to 16.
      int retirer=Integer.parseInt(tableArticle.getValueAt(ligne, d.getColumnByName(tableArticle, "Stock")).toString())+qte;
        
      tableArticle.setValueAt(retirer, ligne, d.getColumnByName(tableArticle, "Stock"));
    }//GEN-LAST:event_retirerActionPerformed

    /**
     * Saves the order. After a yes to the confirmation, it inserts one SORTIE header and one
     * DETAILSORTIE row per detail line, calls valider, then empties the detail table, reloads the
     * article list and offers to print. An empty detail table stops with a message before any
     * database work.
     */
    private void EnregistrerActionPerformed(ActionEvent evt) {//GEN-FIRST:event_EnregistrerActionPerformed
      if(TableDetail.getRowCount()==0)
        {
         JOptionPane.showMessageDialog(this, "choisissez les biens à sortir");   
        }
        else
        {
          // Nothing is written unless the user answers yes; closing the confirmation box returns
          // CLOSED_OPTION and so counts as no.
          int reponse=JOptionPane.showConfirmDialog(this,"voulez-vous enregistrez?","confirmation",JOptionPane.YES_NO_OPTION);
         if(reponse==JOptionPane.YES_OPTION)
         {
         int i;
          try {
              // Everything up to valider runs inside the transaction opened here. An exception
              // jumps to the catch blocks without reaching valider, and annuler in finally runs on
              // every path.
              sortie.debutTransaction();
              // The values follow the column list of the insert below, in order: bureau id, P J,
              // formatted date, budget id, A titre, objet, motif.
              String []valeur=new String[]{
            codeBureau.getText(),txtPj.getText(),sortie.getDateChoisie(DateSortie),codeBdg.getText(),txtAtitre.getText(),
            txtobjet.getText(),TextMotif.getText()};
        // Insertion returns a count, which is shown to the user in a confirm box whose answer is
        // not read.
        i = sortie.Insertion("SORTIE(idBUREAU,NUMPJ,DATESORTIE,budget,ATITRE,OBJET,MOTIF)", valeur);
              JOptionPane.showConfirmDialog(this,i+" bon de sortie enrégistré");
             int g=0;
              int totalSortie=0;
             // The new order's id is taken as the highest idsortie, read after the header insert
             // and before the commit. It is written into every detail row.
             String idSortie=b.getOneResult("select max(idsortie) from sortie");
             int codegenre=0;
              for(int k=0;k<TableDetail.getRowCount();k++)
              {
                  // Each field is found by column name in the Model set up by formComponentShown,
                  // so renaming those columns changes what is read here.
                  String iddetailbon = TableDetail.getValueAt(k, b.getColumnByName(TableDetail, "Ligne")).
                  toString();
                  String qte = TableDetail.getValueAt(k, b.getColumnByName(TableDetail, "qte")).toString();
                  String pu = TableDetail.getValueAt(k, b.getColumnByName(TableDetail, "pu")).toString();
                  String idarticle = TableDetail.getValueAt(k, b.getColumnByName(TableDetail, "code")).
                  toString();
                  String type = TableDetail.getValueAt(k, b.getColumnByName(TableDetail, "Type")).toString();
                  
                  
                  // The account number comes from the article's category. It must be a numeric
                  // string, because it is parsed with Integer.parseInt just below.
                  String numerocompte=
                          b.getOneResult("select numerocompte from article,categorie where article.idarticle="+
                          idarticle+" and article.idcategorie=categorie.idcategorie");
                  int immo;     
                  
                  // immo is 1 for accounts from 24000 up to 24998 and 0 otherwise. For example,
                  // 24150 gives 1, while 24999 and 31000 give 0.
                  if(Integer.parseInt(numerocompte)>=24000 && Integer.parseInt(numerocompte)<24999)
                    immo=1;
                    else
                       immo=0;
                  
                

         // The order matches the insert columns. qte appears twice, once as QTE_SORTIE and once as
         // nonattribue, and codegenere is always 0 here.
         String[]valeurD =new String[]{iddetailbon,qte, pu, idSortie,Integer.toString(immo),Integer.toString(codegenre),idarticle,qte,type};
        i = sortie.Insertion(
                "DETAILSORTIE(idDETAILBON,QTE_SORTIE,PU_SORTIE,idSortie,immo,codegenere,idarticle,nonattribue,type)", 
                valeurD);
        // g counts the detail rows written, for the message shown after the commit.
        g++;
       totalSortie+=Integer.parseInt(qte); 
              }
              sortie.valider();
              JOptionPane.showMessageDialog(this,g+" article(s) du bon N°"+idSortie+" engistré(s)");
              // Controle.modification is a static flag that is set to true only after valider has
              // run without an exception.
              Controle.modification=true;
              sortie.viderJtable(TableDetail); 
              // Called with a null event to rerun the article query with the current search text.
              // The Stock column then shows the figures returned by the database instead of the
              // values lowered in memory.
              txtComptePrincipalCaretUpdate(null);
              reponse = JOptionPane
                .showConfirmDialog(this, "Imprimer ordre de sortie?", "impression état",
                JOptionPane.YES_NO_OPTION);

                    // Printing is offered only after the commit, so declining it or a print
                    // failure leaves the saved order in place. A print exception is still reported
                    // by the catch blocks below.
                    if (reponse == JOptionPane.YES_OPTION) {
                         sortie.printReport(idSortie);
                        
                    }
          } 
          catch (SQLException ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
          } 
          catch (Exception ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
          }
          finally {
            // annuler runs after every attempt, including after a successful valider and after the
            // print step.
            sortie.annuler();
          }
         }
        }
    }//GEN-LAST:event_EnregistrerActionPerformed

    private void tabBonComponentShown(ComponentEvent evt) {//GEN-FIRST:event_tabBonComponentShown
  
    }//GEN-LAST:event_tabBonComponentShown

    private void tabBondesortieComponentShown(ComponentEvent evt) {//GEN-FIRST:event_tabBondesortieComponentShown
        
    }//GEN-LAST:event_tabBondesortieComponentShown

    /**
     * Runs each time the dialog is shown. It loads the article list, fills the budget and service
     * combos with their id lists, names and sizes the detail model's columns, loads the bureaus of
     * the selected service and locks the second tab. The combos and lists must be filled before
     * any combo handler can look up an id.
     */
    private void formComponentShown(ComponentEvent evt) {//GEN-FIRST:event_formComponentShown
        try {
            
            tableArticle.setModel(article.getDefaulTableModel("select iDARTICLE as Code,libcategorie as Categorie, libarticle as Article,"
                    + "STOCKACTU as Stock,PRIXUNITAIRE as Pu FROM ARTICLE,CATEGORIE WHERE ARTICLE.IDCATEGORIE=CATEGORIE.IDCATEGORIE "));
            // This code treats the returned list as matched to the combo: the selected index is
            // used directly as a position in it. alS and alBu are handled the same way.
            alBg=b.getComboELement("select idbudget,libbudget from budget order by libbudget", cmbBuget);
            // An empty budget table leaves the selected index at -1, and get then throws
            // IndexOutOfBoundsException, which this method does not catch.
            codeBdg.setText(alBg.get(cmbBuget.getSelectedIndex()).toString());
            alS = b.getComboELement("select idservice,libservice from service order by libservice", cmbService);
            codeService.setText(alS.get(cmbService.getSelectedIndex()).toString());
            // Ajouter, retirer and Enregistrer look up these names. Code, Ligne and Type are then
            // hidden at zero width while staying in the model.
            String[] tab = { "Code","Article","Qte", "PU","Ligne","Type"};
            Model.setColumnIdentifiers(tab);
        TableDetail.setModel(Model);
        // Setting the minimum, preferred and maximum widths to 0 hides a column, while its values
        // stay readable through getValueAt.
        TableDetail.getColumn("Code").setMinWidth(0);
        TableDetail.getColumn("Code").setPreferredWidth(0);
        TableDetail.getColumn("Code").setMaxWidth(0);
        TableDetail.getColumn("Ligne").setMinWidth(0);
        TableDetail.getColumn("Ligne").setPreferredWidth(0);
        TableDetail.getColumn("Ligne").setMaxWidth(0);
        TableDetail.getColumn("Type").setMinWidth(0);
        TableDetail.getColumn("Type").setPreferredWidth(0);
        TableDetail.getColumn("Type").setMaxWidth(0);
        
        // Qte and PU are pinned to fixed widths, and Article takes the remaining width.
        TableDetail.getColumn("Qte").setMinWidth(65);
        TableDetail.getColumn("Qte").setPreferredWidth(65);
        TableDetail.getColumn("Qte").setMaxWidth(65);
       
        TableDetail.getColumn("PU").setMinWidth(95);
        TableDetail.getColumn("PU").setPreferredWidth(95);
        TableDetail.getColumn("PU").setMaxWidth(95);
        
       
          
        txtarticle.setHorizontalAlignment(JTextField.CENTER);
         // The same widths are set again after every search in txtComptePrincipalCaretUpdate,
         // because a new model makes JTable rebuild its columns with default widths.
         tableArticle.getColumn("Code").setMinWidth(0);
        tableArticle.getColumn("Code").setPreferredWidth(0);
        tableArticle.getColumn("Code").setMaxWidth(0);
        
        tableArticle.getColumn("Categorie").setMinWidth(180);
        tableArticle.getColumn("Categorie").setPreferredWidth(180);
        tableArticle.getColumn("Categorie").setMaxWidth(180);
        
        tableArticle.getColumn("Stock").setMinWidth(65);
        tableArticle.getColumn("Stock").setPreferredWidth(65);
        tableArticle.getColumn("Stock").setMaxWidth(65);
       
        tableArticle.getColumn("Pu").setMinWidth(95);
        tableArticle.getColumn("Pu").setPreferredWidth(95);
        tableArticle.getColumn("Pu").setMaxWidth(95);
        
            // Loads the bureaus of whichever service is selected after the fill. Its own catch
            // means a failing bureau query still lets the tab lock below run.
            try {
                alBu = b.getComboELement("select idbureau,libbur from bureau where idservice=" + codeService.getText(),
                cmbBureau);
                if(cmbBureau.getSelectedIndex()!=-1)
                 codeBureau.setText(alBu.get(cmbBureau.getSelectedIndex()).toString());
                else
                codeBureau.setText("");
            } catch (SQLException ex) {
          JOptionPane.showMessageDialog(this, ex.getMessage());
            }
        // Disabling tab 1 stops the user from clicking straight to Bon de Sortie. jButton2
        // switches to it only after checking the header.
        tabBondesortie.setEnabledAt(1, false); 
        } 
        catch (SQLException ex) {
            JOptionPane
            .showMessageDialog(this, ex.getMessage());
        }
    }//GEN-LAST:event_formComponentShown

    private void txtobjetActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtobjetActionPerformed
        
    }//GEN-LAST:event_txtobjetActionPerformed

    /**
     * Reloads the article list, filtered by the search text on the column chosen in cmbSearch,
     * then reapplies the column widths that a new model resets. For example, typing papier runs
     * the article query with libarticle like '%papier%'. Enregistrer also calls it with a null
     * event to refresh the stock figures.
     */
    private void txtComptePrincipalCaretUpdate(CaretEvent evt) {//GEN-FIRST:event_txtComptePrincipalCaretUpdate
       if(txtComptePrincipal.getText()!="")
       {
       try {
       String art=cmbSearch.getSelectedItem().toString();
       // Maps the visible choice to its database column; any other choice would be used as the
       // column name unchanged.
       if(art.equalsIgnoreCase("Article"))
        {
        art="libarticle";
        }
       
            // quotes are doubled so the search text stays inside the SQL literal
            tableArticle.setModel(article.getDefaulTableModel("select iDARTICLE as Code,libcategorie as Categorie, libarticle as Article,"
                    + "STOCKACTU as Stock,PRIXUNITAIRE as Pu FROM ARTICLE,CATEGORIE WHERE ARTICLE.IDCATEGORIE=CATEGORIE.IDCATEGORIE  "
                   + "and "+art+" like '%"+txtComptePrincipal.getText().replace("'", "''")+"%'"));
          

       } 
       catch (SQLException ex) {
           JOptionPane.showMessageDialog(this, ex.getMessage());
       }
       }        tableArticle.getColumn("Code").setMinWidth(0);
        tableArticle.getColumn("Code").setPreferredWidth(0);
        tableArticle.getColumn("Code").setMaxWidth(0);
        
        tableArticle.getColumn("Categorie").setMinWidth(180);
        tableArticle.getColumn("Categorie").setPreferredWidth(180);
        tableArticle.getColumn("Categorie").setMaxWidth(180);
        
        tableArticle.getColumn("Stock").setMinWidth(65);
        tableArticle.getColumn("Stock").setPreferredWidth(65);
        tableArticle.getColumn("Stock").setMaxWidth(65);
       
        tableArticle.getColumn("Pu").setMinWidth(95);
        tableArticle.getColumn("Pu").setPreferredWidth(95);
        tableArticle.getColumn("Pu").setMaxWidth(95);
    }//GEN-LAST:event_txtComptePrincipalCaretUpdate

    private void txtComptePrincipalActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtComptePrincipalActionPerformed
        
    }//GEN-LAST:event_txtComptePrincipalActionPerformed

    /**
     * Copies the chosen search field name to the label beside the text box.
     */
    private void cmbSearchActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cmbSearchActionPerformed
        lblRechercher.setText(cmbSearch.getSelectedItem().toString());
    }//GEN-LAST:event_cmbSearchActionPerformed

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        try {
            // Switches to Nimbus when it is installed. Otherwise the default look and feel stays,
            // and any failure is only logged.
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(Nouveau.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(Nouveau.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(Nouveau.class.getName()).log(Level.SEVERE, null, ex);
        } catch (UnsupportedLookAndFeelException ex) {
            Logger.getLogger(Nouveau.class.getName()).log(Level.SEVERE, null, ex);
        }
        //</editor-fold>

        /* Create and display the dialog */
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                // Standalone launch: the dialog gets a new hidden JFrame as owner and opens in
                // modal mode. Closing its window ends the JVM, a behaviour only this launcher sets
                // up.
                Nouveau dialog = new Nouveau(new JFrame(), true);
                dialog.addWindowListener(new WindowAdapter() {
                    public void windowClosing(WindowEvent e) {
                        System.exit(0);
                    }
                });
                // Showing the dialog fires componentShown, which loads the data through
                // formComponentShown.
                dialog.setVisible(true);
            }
        });
    }

}

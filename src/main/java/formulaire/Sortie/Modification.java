/*
 * Edits one existing exit record, whose id must be placed in idSortieM before the dialog is shown.
 * When the dialog appears, formComponentShown reads the record into the header fields, the three
 * combos, TableDetail and the article list. The first tab edits the header. The second tab lets
 * the user click an article, see its lots and spread a quantity over them as new TableDetail rows.
 * Enregistrer rewrites the header, deletes and reinserts every detail row from TableDetail, and
 * clears related journal rows. The flag first and the id lists alS, alBg and alBu are shared by
 * the loader and the combo handlers.
 */
package formulaire.Sortie;

import com.toedter.calendar.JDateChooser;

import comptamatiere.ARTICLE;
import comptamatiere.DETAILSORTIE;
import comptamatiere.SORTIE;

import control.Controle;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.InputMethodEvent;
import java.awt.event.InputMethodListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.WindowConstants;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.table.DefaultTableModel;

/*** Formulaire de modification d'un bon de sortie ***/
public class Modification extends JDialog {

    /**
     * Header object for the edited record: formComponentShown fills it from the database, and the
     * save path also uses it for debutTransaction, updateTable, Insertion, valider and annuler.
     */
    SORTIE sortie = new SORTIE();
    /**
     * Supplies the article table model, the not-yet-validated quantity of an article and the lot
     * rows shown in tableLot.
     */
    ARTICLE article = new ARTICLE();
    /**
     * Used for column lookup by name, for remiseDansStock, for the account-number query and for
     * the raw update and delete statements during save.
     */
    DETAILSORTIE d = new DETAILSORTIE();
    /**
     * Rebound in formComponentShown to the model that TableDetail actually displays, so rows
     * appended by AjouterActionPerformed appear in that table and are later saved.
     */
    DefaultTableModel model = new DefaultTableModel();

// ================================== Variaple pour modifier le lot ===========================    
    DETAILSORTIE DetailSortie = new DETAILSORTIE();
    DefaultTableModel Model = new DefaultTableModel();
// ============================================================================================
    
    public String idSortieM;
    /**
     * Service ids kept in the same order as the cmbService items. The handlers turn a combo index
     * into an id with get, and the loader turns an id into an index with indexOf.
     */
    ArrayList alS;
    /**
     * Budget ids in the same order as the cmbBudget items, read by cmbBudgetActionPerformed.
     */
    ArrayList alBg;
    /**
     * Bureau ids in the same order as the cmbBureau items. It is replaced by a service-filtered
     * list whenever the service combo changes after loading.
     */
    ArrayList alBu;
    private int stock;
    /**
     * Stays 0 while formComponentShown fills and preselects the combos, so the selection events
     * fired then leave the three code fields holding the ids read from the record. It becomes 1
     * only once the load has gone through.
     */
    int first=0;
    
    /**
     * Only builds the widgets; no data is read until the dialog is shown and formComponentShown
     * runs.
     */
    public Modification(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    
    /**
     * Creates every widget, connects each listener to its handler method, and lays out a banner
     * above a two-tab pane: "Information" for the header and "Demande" for the article lines. It
     * then centres a 933x725 window on the screen. It leaves all tables with placeholder models
     * that formComponentShown replaces.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {
	DEMANDE = new JTabbedPane();
	jPanel1 = new JPanel();
	jPanel6 = new JPanel();
	cmbBudget = new JComboBox();
	DateSortie = new JDateChooser();
	cmbService = new JComboBox();
	cmbBureau = new JComboBox();
	txtPj = new JTextField();
	txtAtitre = new JTextField();
	txtobjet = new JTextField();
	TextMotif = new JTextField();
	jLabel8 = new JLabel();
	jLabel14 = new JLabel();
	jLabel15 = new JLabel();
	jLabel2 = new JLabel();
	jLabel10 = new JLabel();
	jLabel11 = new JLabel();
	jLabel12 = new JLabel();
	jLabel18 = new JLabel();
	codeBureau = new JTextField();
	codeB = new JTextField();
	codeService = new JTextField();
	jButton2 = new JButton();
	dem = new JPanel();
	jPanel4 = new JPanel();
	jScrollPane1 = new JScrollPane();
	tableArticle = new JTable();
	jLabel22 = new JLabel();
	cmbSearch = new JComboBox();
	lblRechercher = new JLabel();
	txtComptePrincipal = new JTextField();
	jButton8 = new JButton();
	jPanel5 = new JPanel();
	jScrollPane2 = new JScrollPane();
	TableDetail = new JTable();
	jScrollPane3 = new JScrollPane();
	tableLot = new JTable();
	Enregistrer = new JButton();
	jButton7 = new JButton();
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
	jPanel10 = new JPanel();
	jLabel24 = new JLabel();

	// Closing the dialog disposes it instead of hiding it, so a later reopen builds a fresh
	// instance and reloads everything.
	setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
	setMinimumSize(new Dimension(361, 674));
	// componentShown is the only trigger that loads the record. It fires each time the dialog
	// becomes visible, and each time it reloads the combos and tables from the database.
	addComponentListener(new ComponentAdapter() {
	    @Override
	    public void componentShown(ComponentEvent evt) {
		formComponentShown(evt);
	    }
	});

	DEMANDE.addComponentListener(new ComponentAdapter() {
	    @Override
	    public void componentShown(ComponentEvent evt) {
		DEMANDEComponentShown(evt);
	    }
	});

	jPanel1.setBackground(new Color(255, 255, 255));

	jPanel6.setBackground(new Color(255, 255, 255));
	// The titled border frames the header inputs of the first tab.
	jPanel6.setBorder(BorderFactory.createTitledBorder(
		new LineBorder(new Color(0, 0, 0), 1, true), "DEMANDE",
		TitledBorder.DEFAULT_JUSTIFICATION,
		TitledBorder.DEFAULT_POSITION, new Font("Mangal", 1, 14),
		new Color(204, 0, 0)));

	// Budget selection copies the matching id into codeB once loading is complete.
	cmbBudget.addActionListener(new ActionListener() {
	    @Override
	    public void actionPerformed(ActionEvent evt) {
		cmbBudgetActionPerformed(evt);
	    }
	});

	DateSortie.addMouseListener(new MouseAdapter() {
	    @Override
	    public void mouseClicked(MouseEvent evt) {
		DateSortieMouseClicked(evt);
	    }
	});

	// A service change reloads the bureau combo with only that service's bureaus.
	cmbService.addActionListener(new ActionListener() {
	    @Override
	    public void actionPerformed(ActionEvent evt) {
		cmbServiceActionPerformed(evt);
	    }
	});

	cmbBureau.addItemListener(new ItemListener() {
	    @Override
	    public void itemStateChanged(ItemEvent evt) {
		cmbBureauItemStateChanged(evt);
	    }
	});
	// Bureau selection copies the matching id into codeBureau, which the save and the Passer check
	// both read.
	cmbBureau.addActionListener(new ActionListener() {
	    @Override
	    public void actionPerformed(ActionEvent evt) {
		cmbBureauActionPerformed(evt);
	    }
	});

	jLabel8.setFont(new Font("Copperplate Gothic Bold", 0, 12));
	jLabel8.setText("Budget");

	jLabel14.setFont(new Font("Copperplate Gothic Bold", 0, 12));
	jLabel14.setText("Service");

	jLabel15.setFont(new Font("Copperplate Gothic Bold", 0, 12));
	jLabel15.setText("Bureau");

	jLabel2.setFont(new Font("Copperplate Gothic Bold", 0, 12));
	jLabel2.setText("P J");

	jLabel10.setFont(new Font("Copperplate Gothic Bold", 0, 12));
	jLabel10.setText("A titre");

	jLabel11.setFont(new Font("Copperplate Gothic Bold", 0, 12));
	jLabel11.setText("Objet");

	jLabel12.setFont(new Font("Copperplate Gothic Bold", 0, 12));
	jLabel12.setText("Motif");

	jLabel18.setFont(new Font("Copperplate Gothic Bold", 0, 12));
	jLabel18.setText("Date");

	// Arranges the header labels beside their inputs in rows: budget, service, bureau, attachment
	// number, title, subject, reason and date.
	GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
	jPanel6.setLayout(jPanel6Layout);
	jPanel6Layout
		.setHorizontalGroup(jPanel6Layout
			.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(
				jPanel6Layout
					.createSequentialGroup()
					.addContainerGap()
					.addGroup(
						jPanel6Layout
							.createParallelGroup(
								GroupLayout.Alignment.LEADING)
							.addGroup(
								jPanel6Layout
									.createSequentialGroup()
									.addGroup(
										jPanel6Layout
											.createParallelGroup(
												GroupLayout.Alignment.LEADING)
											.addComponent(
												jLabel15,
												GroupLayout.PREFERRED_SIZE,
												110,
												GroupLayout.PREFERRED_SIZE)
											.addComponent(
												jLabel2,
												GroupLayout.PREFERRED_SIZE,
												76,
												GroupLayout.PREFERRED_SIZE))
									.addPreferredGap(
										ComponentPlacement.RELATED)
									.addGroup(
										jPanel6Layout
											.createParallelGroup(
												GroupLayout.Alignment.LEADING)
											.addGroup(
												jPanel6Layout
													.createSequentialGroup()
													.addComponent(
														txtPj,
														GroupLayout.PREFERRED_SIZE,
														280,
														GroupLayout.PREFERRED_SIZE)
													.addGap(
														0,
														0,
														Short.MAX_VALUE))
											.addComponent(
												cmbBureau,
												0,
												GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE)))
							.addGroup(
								jPanel6Layout
									.createSequentialGroup()
									.addGroup(
										jPanel6Layout
											.createParallelGroup(
												GroupLayout.Alignment.LEADING)
											.addGroup(
												jPanel6Layout
													.createSequentialGroup()
													.addComponent(
														jLabel8,
														GroupLayout.PREFERRED_SIZE,
														110,
														GroupLayout.PREFERRED_SIZE)
													.addPreferredGap(
														ComponentPlacement.RELATED)
													.addComponent(
														cmbBudget,
														GroupLayout.PREFERRED_SIZE,
														195,
														GroupLayout.PREFERRED_SIZE))
											.addGroup(
												jPanel6Layout
													.createSequentialGroup()
													.addGroup(
														jPanel6Layout
															.createParallelGroup(
																GroupLayout.Alignment.LEADING)
															.addGroup(
																jPanel6Layout
																	.createParallelGroup(
																		GroupLayout.Alignment.TRAILING,
																		false)
																	.addComponent(
																		jLabel11,
																		GroupLayout.Alignment.LEADING,
																		GroupLayout.DEFAULT_SIZE,
																		GroupLayout.DEFAULT_SIZE,
																		Short.MAX_VALUE)
																	.addComponent(
																		jLabel10,
																		GroupLayout.Alignment.LEADING,
																		GroupLayout.PREFERRED_SIZE,
																		104,
																		GroupLayout.PREFERRED_SIZE))
															.addComponent(
																jLabel12,
																GroupLayout.Alignment.TRAILING,
																GroupLayout.PREFERRED_SIZE,
																104,
																GroupLayout.PREFERRED_SIZE))
													.addPreferredGap(
														ComponentPlacement.RELATED)
													.addGroup(
														jPanel6Layout
															.createParallelGroup(
																GroupLayout.Alignment.LEADING)
															.addComponent(
																txtobjet,
																GroupLayout.PREFERRED_SIZE,
																339,
																GroupLayout.PREFERRED_SIZE)
															.addComponent(
																txtAtitre,
																GroupLayout.PREFERRED_SIZE,
																339,
																GroupLayout.PREFERRED_SIZE)
															.addComponent(
																TextMotif,
																GroupLayout.PREFERRED_SIZE,
																462,
																GroupLayout.PREFERRED_SIZE)
															.addComponent(
																DateSortie,
																GroupLayout.PREFERRED_SIZE,
																171,
																GroupLayout.PREFERRED_SIZE)))
									.addGroup(
										jPanel6Layout
											.createSequentialGroup()
											.addComponent(
												jLabel14,
												GroupLayout.PREFERRED_SIZE,
												110,
												GroupLayout.PREFERRED_SIZE)
											.addPreferredGap(
												ComponentPlacement.RELATED)
											.addComponent(
												cmbService,
												GroupLayout.PREFERRED_SIZE,
												468,
												GroupLayout.PREFERRED_SIZE))
									.addComponent(
										jLabel18,
										GroupLayout.PREFERRED_SIZE,
										48,
										GroupLayout.PREFERRED_SIZE))
							.addGap(0, 30, Short.MAX_VALUE)))
					.addContainerGap()));
	jPanel6Layout
		.setVerticalGroup(jPanel6Layout
			.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(
				jPanel6Layout
					.createSequentialGroup()
					.addContainerGap()
					.addGroup(
						jPanel6Layout
							.createParallelGroup(
								GroupLayout.Alignment.LEADING)
							.addComponent(jLabel8,
								GroupLayout.PREFERRED_SIZE, 22,
								GroupLayout.PREFERRED_SIZE)
							.addGroup(
								jPanel6Layout
									.createSequentialGroup()
									.addGap(1, 1, 1)
									.addComponent(
										cmbBudget,
										GroupLayout.PREFERRED_SIZE,
										29,
										GroupLayout.PREFERRED_SIZE)))
					.addGap(19, 19, 19)
					.addGroup(
						jPanel6Layout
							.createParallelGroup(
								GroupLayout.Alignment.BASELINE)
							.addComponent(cmbService,
								GroupLayout.PREFERRED_SIZE, 31,
								GroupLayout.PREFERRED_SIZE)
							.addComponent(jLabel14,
								GroupLayout.PREFERRED_SIZE, 22,
								GroupLayout.PREFERRED_SIZE))
					.addGap(18, 18, 18)
					.addGroup(
						jPanel6Layout
							.createParallelGroup(
								GroupLayout.Alignment.LEADING)
							.addComponent(jLabel15,
								GroupLayout.PREFERRED_SIZE, 22,
								GroupLayout.PREFERRED_SIZE)
							.addComponent(cmbBureau,
								GroupLayout.PREFERRED_SIZE, 28,
								GroupLayout.PREFERRED_SIZE))
					.addGap(18, 18, 18)
					.addGroup(
						jPanel6Layout
							.createParallelGroup(
								GroupLayout.Alignment.BASELINE)
							.addComponent(txtPj,
								GroupLayout.PREFERRED_SIZE, 29,
								GroupLayout.PREFERRED_SIZE)
							.addComponent(jLabel2))
					.addGap(18, 18, 18)
					.addGroup(
						jPanel6Layout
							.createParallelGroup(
								GroupLayout.Alignment.BASELINE)
							.addComponent(txtAtitre,
								GroupLayout.PREFERRED_SIZE, 28,
								GroupLayout.PREFERRED_SIZE)
							.addComponent(jLabel10))
					.addPreferredGap(ComponentPlacement.RELATED,
						GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addGroup(
						jPanel6Layout
							.createParallelGroup(
								GroupLayout.Alignment.LEADING)
							.addGroup(
								GroupLayout.Alignment.TRAILING,
								jPanel6Layout
									.createSequentialGroup()
									.addComponent(
										jLabel11)
									.addGap(32,
										32, 32))
							.addComponent(txtobjet,
								GroupLayout.Alignment.TRAILING,
								GroupLayout.PREFERRED_SIZE, 28,
								GroupLayout.PREFERRED_SIZE))
					.addGap(15, 15, 15)
					.addGroup(
						jPanel6Layout
							.createParallelGroup(
								GroupLayout.Alignment.BASELINE)
							.addComponent(TextMotif,
								GroupLayout.PREFERRED_SIZE,
								GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE)
							.addComponent(jLabel12,
								GroupLayout.PREFERRED_SIZE, 20,
								GroupLayout.PREFERRED_SIZE))
					.addGap(29, 29, 29)
					.addGroup(
						jPanel6Layout
							.createParallelGroup(
								GroupLayout.Alignment.LEADING)
							.addComponent(jLabel18,
								GroupLayout.PREFERRED_SIZE, 20,
								GroupLayout.PREFERRED_SIZE)
							.addComponent(DateSortie,
								GroupLayout.PREFERRED_SIZE,
								GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE))
					.addGap(161, 161, 161)));

	// Read-only and shown in red: it mirrors the chosen bureau's id and is filled only by code,
	// never typed.
	codeBureau.setEditable(false);
	codeBureau.setForeground(new Color(255, 0, 0));
	codeBureau.addActionListener(new ActionListener() {
	    @Override
	    public void actionPerformed(ActionEvent evt) {
		codeBureauActionPerformed(evt);
	    }
	});

	// Read-only mirror of the chosen budget's id; the save writes this text into the budget
	// column.
	codeB.setEditable(false);
	codeB.setForeground(new Color(255, 0, 0));
	codeB.addActionListener(new ActionListener() {
	    @Override
	    public void actionPerformed(ActionEvent evt) {
		codeBActionPerformed(evt);
	    }
	});

	// Read-only mirror of the chosen service's id; cmbServiceActionPerformed uses it to filter the
	// bureau query.
	codeService.setEditable(false);
	codeService.setForeground(new Color(255, 0, 0));
	codeService.addCaretListener(new CaretListener() {
	    @Override
	    public void caretUpdate(CaretEvent evt) {
		codeServiceCaretUpdate(evt);
	    }
	});
	codeService.addActionListener(new ActionListener() {
	    @Override
	    public void actionPerformed(ActionEvent evt) {
		codeServiceActionPerformed(evt);
	    }
	});

	// Moves to the Demande tab only when a bureau id is present and a date is chosen.
	jButton2.setText("Passer->");
	jButton2.addActionListener(new ActionListener() {
	    @Override
	    public void actionPerformed(ActionEvent evt) {
		jButton2ActionPerformed(evt);
	    }
	});

	// Places the header panel on the left, with the three id fields and the Passer button stacked
	// to its right.
	GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
	jPanel1.setLayout(jPanel1Layout);
	jPanel1Layout
		.setHorizontalGroup(jPanel1Layout
			.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(
				jPanel1Layout
					.createSequentialGroup()
					.addContainerGap()
					.addComponent(jPanel6,
						GroupLayout.PREFERRED_SIZE,
						GroupLayout.DEFAULT_SIZE,
						GroupLayout.PREFERRED_SIZE)
					.addGroup(
						jPanel1Layout
							.createParallelGroup(
								GroupLayout.Alignment.LEADING)
							.addGroup(
								jPanel1Layout
									.createSequentialGroup()
									.addGap(82,
										82,
										82)
									.addGroup(
										jPanel1Layout
											.createParallelGroup(
												GroupLayout.Alignment.LEADING,
												false)
											.addComponent(
												codeBureau)
											.addComponent(
												codeB)
											.addComponent(
												codeService)))
							.addGroup(
								jPanel1Layout
									.createSequentialGroup()
									.addGap(18,
										18,
										18)
									.addComponent(
										jButton2,
										GroupLayout.PREFERRED_SIZE,
										123,
										GroupLayout.PREFERRED_SIZE)))
					.addContainerGap(99, Short.MAX_VALUE)));
	jPanel1Layout
		.setVerticalGroup(jPanel1Layout
			.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(
				jPanel1Layout
					.createSequentialGroup()
					.addGap(75, 75, 75)
					.addComponent(codeService,
						GroupLayout.PREFERRED_SIZE,
						GroupLayout.DEFAULT_SIZE,
						GroupLayout.PREFERRED_SIZE)
					.addGap(18, 18, 18)
					.addComponent(codeB,
						GroupLayout.PREFERRED_SIZE,
						GroupLayout.DEFAULT_SIZE,
						GroupLayout.PREFERRED_SIZE)
					.addGap(39, 39, 39)
					.addComponent(codeBureau,
						GroupLayout.PREFERRED_SIZE,
						GroupLayout.DEFAULT_SIZE,
						GroupLayout.PREFERRED_SIZE)
					.addGap(145, 145, 145)
					.addComponent(jButton2,
						GroupLayout.PREFERRED_SIZE, 53,
						GroupLayout.PREFERRED_SIZE)
					.addContainerGap(GroupLayout.DEFAULT_SIZE,
						Short.MAX_VALUE))
			.addGroup(
				GroupLayout.Alignment.TRAILING,
				jPanel1Layout
					.createSequentialGroup()
					.addContainerGap(GroupLayout.DEFAULT_SIZE,
						Short.MAX_VALUE)
					.addComponent(jPanel6,
						GroupLayout.PREFERRED_SIZE,
						GroupLayout.DEFAULT_SIZE,
						GroupLayout.PREFERRED_SIZE)
					.addGap(106, 106, 106)));

	// Tab index 0. The navigation buttons move between tabs by index, so this tab must stay first.
	DEMANDE.addTab("Information", jPanel1);

	dem.setBackground(new Color(255, 255, 255));
	dem.setPreferredSize(new Dimension(919, 560));
	dem.addComponentListener(new ComponentAdapter() {
	    @Override
	    public void componentShown(ComponentEvent evt) {
		demComponentShown(evt);
	    }
	});

	jPanel4.setBackground(new Color(255, 255, 255));
	jPanel4.setBorder(BorderFactory.createTitledBorder(null,
		"Articles", TitledBorder.DEFAULT_JUSTIFICATION,
		TitledBorder.DEFAULT_POSITION, null, new Color(0, 0, 0)));

	// Placeholder model with no editable cells. formComponentShown and every search install a
	// model with the columns Code, Categorie, Article, Stock and Pu instead.
	tableArticle.setModel(new DefaultTableModel(new Object[][] {
		}, new String[] { "Title 1",
		"Title 2", "Title 3", "Title 4" }) {
	    boolean[] canEdit = new boolean[] { false, false, false, false };

	    @Override
        public boolean isCellEditable(int rowIndex, int columnIndex) {
		return this.canEdit[columnIndex];
	    }
	});
	tableArticle.setEditingRow(0);
	// A click on an article row loads its lots and fills the entry panel.
	tableArticle.addMouseListener(new MouseAdapter() {
	    @Override
	    public void mouseClicked(MouseEvent evt) {
		tableArticleMouseClicked(evt);
	    }
	});
	jScrollPane1.setViewportView(tableArticle);

	jLabel22.setText("Rechercher Par");

	// The only search choice is "Article", which the search handler turns into the column name
	// libarticle.
	cmbSearch.setModel(new DefaultComboBoxModel(new String[] { "Article" }));
	cmbSearch.addActionListener(new ActionListener() {
	    @Override
	    public void actionPerformed(ActionEvent evt) {
		cmbSearchActionPerformed(evt);
	    }
	});

	lblRechercher.setHorizontalAlignment(SwingConstants.RIGHT);
	lblRechercher.setText("Article");

	// The article list is requeried on every caret move in the search box, so each typed character
	// runs a new query.
	txtComptePrincipal.addCaretListener(new CaretListener() {
	    @Override
	    public void caretUpdate(CaretEvent evt) {
		txtComptePrincipalCaretUpdate(evt);
	    }
	});
	txtComptePrincipal.addActionListener(new ActionListener() {
	    @Override
	    public void actionPerformed(ActionEvent evt) {
		txtComptePrincipalActionPerformed(evt);
	    }
	});

	// Puts the search controls in one row above the article table.
	GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
	jPanel4.setLayout(jPanel4Layout);
	jPanel4Layout
		.setHorizontalGroup(jPanel4Layout
			.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(
				jPanel4Layout
					.createSequentialGroup()
					.addContainerGap()
					.addComponent(jLabel22,
						GroupLayout.PREFERRED_SIZE,
						86,
						GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(cmbSearch,
						GroupLayout.PREFERRED_SIZE,
						108,
						GroupLayout.PREFERRED_SIZE)
					.addGap(162, 162, 162)
					.addComponent(lblRechercher,
						GroupLayout.PREFERRED_SIZE, 43,
						GroupLayout.PREFERRED_SIZE)
					.addGap(18, 18, 18)
					.addComponent(txtComptePrincipal,
						GroupLayout.PREFERRED_SIZE, 338,
						GroupLayout.PREFERRED_SIZE)
					.addContainerGap(GroupLayout.DEFAULT_SIZE,
						Short.MAX_VALUE))
			.addGroup(
				GroupLayout.Alignment.TRAILING,
				jPanel4Layout
					.createSequentialGroup()
					.addContainerGap(GroupLayout.DEFAULT_SIZE,
						Short.MAX_VALUE)
					.addComponent(jScrollPane1,
						GroupLayout.PREFERRED_SIZE, 853,
						GroupLayout.PREFERRED_SIZE)
					.addGap(104, 104, 104)));
	jPanel4Layout
		.setVerticalGroup(jPanel4Layout
			.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(
				GroupLayout.Alignment.TRAILING,
				jPanel4Layout
					.createSequentialGroup()
					.addGroup(
						jPanel4Layout
							.createParallelGroup(
								GroupLayout.Alignment.BASELINE)
							.addComponent(txtComptePrincipal,
								GroupLayout.PREFERRED_SIZE,
								GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE)
							.addComponent(lblRechercher,
								GroupLayout.PREFERRED_SIZE,
								17,
								GroupLayout.PREFERRED_SIZE)
							.addComponent(cmbSearch,
								GroupLayout.PREFERRED_SIZE,
								GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE)
							.addComponent(jLabel22))
					.addPreferredGap(
						ComponentPlacement.UNRELATED)
					.addComponent(jScrollPane1,
						GroupLayout.DEFAULT_SIZE, 196,
						Short.MAX_VALUE).addGap(7, 7, 7)));

	// Retirer removes the selected detail row from the on-screen model only; the database changes
	// when Enregistrer rewrites all detail rows.
	jButton8.setText("Retirer");
	jButton8.addActionListener(new ActionListener() {
	    @Override
	    public void actionPerformed(ActionEvent evt) {
		jButton8ActionPerformed(evt);
	    }
	});

	jPanel5.setBackground(new Color(255, 255, 255));
	jPanel5.setBorder(BorderFactory.createTitledBorder(null,
		"Detail Sortie", TitledBorder.CENTER, TitledBorder.TOP));

	// Placeholder model; formComponentShown replaces it with columns code, Article, QTE, PU, ligne
	// and type from its SQL aliases.
	TableDetail.setModel(new DefaultTableModel(new Object[][] {
		}, new String[] {
		"Title 1", "Title 2", "Title 3", "Title 4", "Titre 5" }));
	jScrollPane2.setViewportView(TableDetail);

	GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
	jPanel5.setLayout(jPanel5Layout);
	jPanel5Layout.setHorizontalGroup(jPanel5Layout.createParallelGroup(
		GroupLayout.Alignment.LEADING).addComponent(jScrollPane2,
		GroupLayout.PREFERRED_SIZE, 464, GroupLayout.PREFERRED_SIZE));
	jPanel5Layout.setVerticalGroup(jPanel5Layout.createParallelGroup(
		GroupLayout.Alignment.LEADING).addGroup(
		jPanel5Layout
			.createSequentialGroup()
			.addComponent(jScrollPane2,
				GroupLayout.DEFAULT_SIZE, 209, Short.MAX_VALUE)
			.addContainerGap()));

	// Placeholder model for the lot list, which article.affichelot fills. AjouterActionPerformed
	// reads lot cells through getColumnByName with the names Qte, Pu, Ligne and Type, not by these
	// headers.
	tableLot.setModel(new DefaultTableModel(
		new Object[][] {  }, new String[] { "N Ordre Entrée", "Qté",
			"Pu", "idBon", "Title 5", "Title 6" }) {
	    // Column classes of the placeholder; the first three columns are declared Integer.
	    Class[] types = new Class[] { Integer.class, Integer.class,
		    Integer.class, Object.class, Object.class, Object.class };
	    // In the placeholder only the last two columns can be edited.
	    boolean[] canEdit = new boolean[] { false, false, false, false,
		    true, true };

	    @Override
        public Class getColumnClass(int columnIndex) {
		return this.types[columnIndex];
	    }

	    @Override
        public boolean isCellEditable(int rowIndex, int columnIndex) {
		return this.canEdit[columnIndex];
	    }
	});
	jScrollPane3.setViewportView(tableLot);

	// Starts the confirm-and-save sequence.
	Enregistrer.setText("Enregistrer");
	Enregistrer.addActionListener(new ActionListener() {
	    @Override
	    public void actionPerformed(ActionEvent evt) {
		EnregistrerActionPerformed(evt);
	    }
	});

	// Steps back one tab.
	jButton7.setText("<- Retour");
	jButton7.addActionListener(new ActionListener() {
	    @Override
	    public void actionPerformed(ActionEvent evt) {
		jButton7ActionPerformed(evt);
	    }
	});

	jPanel3.setBackground(new Color(255, 255, 255));
	jPanel3.setBorder(new LineBorder(new Color(0, 0, 0), 1, true));

	jLabel6.setText("Article");

	// Read-only; holds the id of the article clicked last, copied into each detail row that
	// Ajouter builds.
	txtCode.setEditable(false);
	txtCode.setBackground(new Color(255, 255, 255));

	txtarticle.setEditable(false);
	txtarticle.setFont(new Font("Tahoma", 1, 12));

	jLabel7.setText("Qté à sortir");

	// The only editable entry field on the panel. Its focus-lost and input-method handlers compute
	// the amount from it and the unit price.
	txtQte.setBackground(new Color(240, 240, 240));
	txtQte.setFont(new Font("Tahoma", 0, 12));
	txtQte.setForeground(new Color(255, 0, 0));
	txtQte.addActionListener(new ActionListener() {
	    @Override
	    public void actionPerformed(ActionEvent evt) {
		txtQteActionPerformed(evt);
	    }
	});
	txtQte.addFocusListener(new FocusAdapter() {
	    @Override
	    public void focusLost(FocusEvent evt) {
		txtQteFocusLost(evt);
	    }
	});
    // Forwards composed-text changes to txtQteInputMethodTextChanged; caret position changes are
    // ignored.
    txtQte.addInputMethodListener(new InputMethodListener() {
        @Override
		public void caretPositionChanged(InputMethodEvent evt) {
	    }

        @Override
		public void inputMethodTextChanged(InputMethodEvent evt) {
	       txtQteInputMethodTextChanged(evt);
	    }
	});

	txtPu.setEditable(false);

	txtMontant.setEditable(false);

	jLabel9.setText("Pu");

	txtiddetailbon.setEditable(false);
	txtiddetailbon.setBackground(new Color(255, 255, 255));

	// Read-only, green: available quantity computed in tableArticleMouseClicked as stock minus
	// not-yet-validated quantity; Ajouter and focus-lost compare the typed quantity against it.
	StockA.setEditable(false);
	StockA.setBackground(new Color(153, 255, 204));

	jLabel13.setText("Montant");

	jLabel20.setText("Stok A");

	// Read-only: quantity of the clicked article already taken out but not yet validated.
	qtenonvalide.setEditable(false);
	qtenonvalide.setBackground(new Color(255, 204, 51));
	jScrollPane4.setViewportView(qtenonvalide);

	jLabel1.setText("Qte non Validé");

	// Splits the typed quantity across the article's lots and appends the resulting detail rows.
	Ajouter.setBackground(new Color(204, 0, 51));
	Ajouter.setText("Ajouter");
	Ajouter.addActionListener(new ActionListener() {
	    @Override
	    public void actionPerformed(ActionEvent evt) {
		AjouterActionPerformed(evt);
	    }
	});

	GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
	jPanel3.setLayout(jPanel3Layout);
	jPanel3Layout
		.setHorizontalGroup(jPanel3Layout
			.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(
				jPanel3Layout
					.createSequentialGroup()
					.addContainerGap(GroupLayout.DEFAULT_SIZE,
						Short.MAX_VALUE)
					.addComponent(jLabel6,
						GroupLayout.PREFERRED_SIZE, 50,
						GroupLayout.PREFERRED_SIZE)
					.addGap(82, 82, 82)
					.addComponent(txtCode,
						GroupLayout.PREFERRED_SIZE,
						GroupLayout.DEFAULT_SIZE,
						GroupLayout.PREFERRED_SIZE)
					.addGap(31, 31, 31)
					.addComponent(txtiddetailbon,
						GroupLayout.PREFERRED_SIZE,
						GroupLayout.DEFAULT_SIZE,
						GroupLayout.PREFERRED_SIZE)
					.addGap(32, 32, 32))
			.addGroup(
				jPanel3Layout
					.createSequentialGroup()
					.addContainerGap()
					.addGroup(
						jPanel3Layout
							.createParallelGroup(
								GroupLayout.Alignment.LEADING)
							.addGroup(
								GroupLayout.Alignment.TRAILING,
								jPanel3Layout
									.createSequentialGroup()
									.addComponent(
										jLabel20,
										GroupLayout.PREFERRED_SIZE,
										46,
										GroupLayout.PREFERRED_SIZE)
									.addPreferredGap(
										ComponentPlacement.RELATED)
									.addComponent(
										StockA,
										GroupLayout.PREFERRED_SIZE,
										112,
										GroupLayout.PREFERRED_SIZE)
									.addPreferredGap(
										ComponentPlacement.UNRELATED)
									.addComponent(
										jLabel1)
									.addPreferredGap(
										ComponentPlacement.UNRELATED)
									.addComponent(
										jScrollPane4,
										GroupLayout.PREFERRED_SIZE,
										78,
										GroupLayout.PREFERRED_SIZE)
									.addGap(3,
										3,
										3))
							.addGroup(
								jPanel3Layout
									.createSequentialGroup()
									.addGroup(
										jPanel3Layout
											.createParallelGroup(
												GroupLayout.Alignment.LEADING)
											.addComponent(
												jLabel7)
											.addComponent(
												jLabel9))
									.addPreferredGap(
										ComponentPlacement.RELATED)
									.addGroup(
										jPanel3Layout
											.createParallelGroup(
												GroupLayout.Alignment.LEADING)
											.addGroup(
												jPanel3Layout
													.createSequentialGroup()
													.addComponent(
														txtPu,
														GroupLayout.PREFERRED_SIZE,
														112,
														GroupLayout.PREFERRED_SIZE)
													.addPreferredGap(
														ComponentPlacement.UNRELATED)
													.addComponent(
														jLabel13,
														GroupLayout.PREFERRED_SIZE,
														50,
														GroupLayout.PREFERRED_SIZE))
											.addComponent(
												txtQte,
												GroupLayout.PREFERRED_SIZE,
												135,
												GroupLayout.PREFERRED_SIZE))
									.addPreferredGap(
										ComponentPlacement.RELATED,
										GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE)
									.addGroup(
										jPanel3Layout
											.createParallelGroup(
												GroupLayout.Alignment.LEADING)
											.addComponent(
												txtMontant,
												GroupLayout.Alignment.TRAILING,
												GroupLayout.PREFERRED_SIZE,
												98,
												GroupLayout.PREFERRED_SIZE)
											.addComponent(
												Ajouter,
												GroupLayout.Alignment.TRAILING,
												GroupLayout.PREFERRED_SIZE,
												89,
												GroupLayout.PREFERRED_SIZE)))
							.addComponent(txtarticle,
								GroupLayout.Alignment.TRAILING))
					.addContainerGap()));
	jPanel3Layout
		.setVerticalGroup(jPanel3Layout
			.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(
				jPanel3Layout
					.createSequentialGroup()
					.addGap(4, 4, 4)
					.addGroup(
						jPanel3Layout
							.createParallelGroup(
								GroupLayout.Alignment.LEADING)
							.addComponent(
								txtCode,
								GroupLayout.Alignment.TRAILING,
								GroupLayout.PREFERRED_SIZE,
								10,
								GroupLayout.PREFERRED_SIZE)
							.addGroup(
								jPanel3Layout
									.createParallelGroup(
										GroupLayout.Alignment.BASELINE)
									.addComponent(
										jLabel6)
									.addComponent(
										txtiddetailbon,
										GroupLayout.PREFERRED_SIZE,
										10,
										GroupLayout.PREFERRED_SIZE)))
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(txtarticle,
						GroupLayout.PREFERRED_SIZE, 33,
						GroupLayout.PREFERRED_SIZE)
					.addGap(11, 11, 11)
					.addGroup(
						jPanel3Layout
							.createParallelGroup(
								GroupLayout.Alignment.LEADING)
							.addComponent(
								jScrollPane4,
								GroupLayout.PREFERRED_SIZE,
								GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE)
							.addGroup(
								jPanel3Layout
									.createParallelGroup(
										GroupLayout.Alignment.BASELINE)
									.addComponent(
										jLabel1)
									.addComponent(
										StockA,
										GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
									.addComponent(
										jLabel20)))
					.addGroup(
						jPanel3Layout
							.createParallelGroup(
								GroupLayout.Alignment.LEADING)
							.addGroup(
								jPanel3Layout
									.createSequentialGroup()
									.addGap(18,
										18,
										18)
									.addGroup(
										jPanel3Layout
											.createParallelGroup(
												GroupLayout.Alignment.BASELINE)
											.addComponent(
												txtPu,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
											.addComponent(
												jLabel13)
											.addComponent(
												txtMontant))
									.addPreferredGap(
										ComponentPlacement.RELATED)
									.addComponent(
										Ajouter,
										GroupLayout.PREFERRED_SIZE,
										32,
										GroupLayout.PREFERRED_SIZE)
									.addGap(49,
										49,
										49))
							.addGroup(
								jPanel3Layout
									.createSequentialGroup()
									.addGap(16,
										16,
										16)
									.addComponent(
										jLabel9,
										GroupLayout.PREFERRED_SIZE,
										23,
										GroupLayout.PREFERRED_SIZE)
									.addGap(15,
										15,
										15)
									.addGroup(
										jPanel3Layout
											.createParallelGroup(
												GroupLayout.Alignment.BASELINE)
											.addComponent(
												jLabel7)
											.addComponent(
												txtQte,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE))
									.addGap(0, 0,
										Short.MAX_VALUE)))));

	// Puts the article search panel across the top. Below it, the lot table and entry panel sit on
	// the left, and the detail panel with its three buttons sits on the right.
	GroupLayout demLayout = new GroupLayout(dem);
	dem.setLayout(demLayout);
	demLayout
		.setHorizontalGroup(demLayout
			.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(
				demLayout
					.createSequentialGroup()
					.addGap(18, 18, 18)
					.addGroup(
						demLayout
							.createParallelGroup(
								GroupLayout.Alignment.LEADING)
							.addComponent(jScrollPane3,
								GroupLayout.PREFERRED_SIZE,
								382,
								GroupLayout.PREFERRED_SIZE)
							.addGroup(
								demLayout
									.createSequentialGroup()
									.addGap(10,
										10,
										10)
									.addComponent(
										jPanel3,
										GroupLayout.DEFAULT_SIZE,
										GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE)))
					.addGroup(
						demLayout
							.createParallelGroup(
								GroupLayout.Alignment.LEADING)
							.addGroup(
								demLayout
									.createSequentialGroup()
									.addPreferredGap(
										ComponentPlacement.RELATED,
										GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE)
									.addComponent(
										jButton7,
										GroupLayout.PREFERRED_SIZE,
										103,
										GroupLayout.PREFERRED_SIZE)
									.addGap(34,
										34,
										34)
									.addComponent(
										jButton8,
										GroupLayout.PREFERRED_SIZE,
										116,
										GroupLayout.PREFERRED_SIZE)
									.addPreferredGap(
										ComponentPlacement.UNRELATED)
									.addComponent(
										Enregistrer,
										GroupLayout.PREFERRED_SIZE,
										132,
										GroupLayout.PREFERRED_SIZE)
									.addGap(43,
										43,
										43))
							.addGroup(
								demLayout
									.createSequentialGroup()
									.addPreferredGap(
										ComponentPlacement.RELATED)
									.addComponent(
										jPanel5,
										GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
									.addContainerGap(
										GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE))))
			.addGroup(
				demLayout
					.createSequentialGroup()
					.addContainerGap()
					.addComponent(jPanel4,
						GroupLayout.PREFERRED_SIZE, 883,
						GroupLayout.PREFERRED_SIZE)
					.addContainerGap()));
	demLayout
		.setVerticalGroup(demLayout
			.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(
				demLayout
					.createSequentialGroup()
					.addContainerGap()
					.addComponent(jPanel4,
						GroupLayout.PREFERRED_SIZE,
						GroupLayout.DEFAULT_SIZE,
						GroupLayout.PREFERRED_SIZE)
					.addGap(18, 18, 18)
					.addGroup(
						demLayout
							.createParallelGroup(
								GroupLayout.Alignment.TRAILING)
							.addGroup(
								demLayout
									.createSequentialGroup()
									.addComponent(
										jPanel5,
										GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
									.addPreferredGap(
										ComponentPlacement.RELATED)
									.addGroup(
										demLayout
											.createParallelGroup(
												GroupLayout.Alignment.BASELINE)
											.addComponent(
												Enregistrer,
												GroupLayout.PREFERRED_SIZE,
												31,
												GroupLayout.PREFERRED_SIZE)
											.addComponent(
												jButton8,
												GroupLayout.PREFERRED_SIZE,
												36,
												GroupLayout.PREFERRED_SIZE)
											.addComponent(
												jButton7,
												GroupLayout.PREFERRED_SIZE,
												36,
												GroupLayout.PREFERRED_SIZE))
									.addContainerGap(
										47,
										Short.MAX_VALUE))
							.addGroup(
								GroupLayout.Alignment.LEADING,
								demLayout
									.createSequentialGroup()
									.addComponent(
										jScrollPane3,
										GroupLayout.PREFERRED_SIZE,
										104,
										GroupLayout.PREFERRED_SIZE)
									.addPreferredGap(
										ComponentPlacement.RELATED)
									.addComponent(
										jPanel3,
										GroupLayout.PREFERRED_SIZE,
										185,
										GroupLayout.PREFERRED_SIZE)
									.addGap(22,
										22,
										22)))));

	// Tab index 1, reached from tab 0 by the Passer button and left by the Retour button.
	DEMANDE.addTab("Demande", dem);

	jPanel10.setBackground(new Color(0, 153, 255));
	// The matte border is 2 pixels on top and right and 1 pixel on left and bottom.
	jPanel10.setBorder(BorderFactory.createMatteBorder(2, 1, 1, 2,
		new Color(255, 255, 255)));

	jLabel24.setFont(new Font("Wide Latin", 1, 14));
	jLabel24.setForeground(new Color(255, 255, 255));
	jLabel24.setText("Modification sortie");

	GroupLayout jPanel10Layout = new GroupLayout(jPanel10);
	jPanel10.setLayout(jPanel10Layout);
	jPanel10Layout
		.setHorizontalGroup(jPanel10Layout
			.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(
				GroupLayout.Alignment.TRAILING,
				jPanel10Layout
					.createSequentialGroup()
					.addContainerGap()
					.addComponent(jLabel24,
						GroupLayout.PREFERRED_SIZE, 338,
						GroupLayout.PREFERRED_SIZE)
					.addContainerGap(526, Short.MAX_VALUE)));
	jPanel10Layout.setVerticalGroup(jPanel10Layout.createParallelGroup(
		GroupLayout.Alignment.LEADING).addGroup(
		GroupLayout.Alignment.TRAILING,
		jPanel10Layout
			.createSequentialGroup()
			.addComponent(jLabel24, GroupLayout.DEFAULT_SIZE,
				GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
			.addContainerGap()));

	// Stacks the title banner above the tab pane, which takes the remaining height.
	GroupLayout layout = new GroupLayout(getContentPane());
	getContentPane().setLayout(layout);
	layout.setHorizontalGroup(layout.createParallelGroup(
		GroupLayout.Alignment.LEADING).addGroup(
		layout.createSequentialGroup()
			.addContainerGap()
			.addGroup(
				layout.createParallelGroup(
					GroupLayout.Alignment.LEADING)
					.addComponent(DEMANDE,
						GroupLayout.Alignment.TRAILING,
						GroupLayout.DEFAULT_SIZE, 897,
						Short.MAX_VALUE)
					.addGroup(
						layout.createSequentialGroup()
							.addComponent(jPanel10,
								GroupLayout.PREFERRED_SIZE,
								GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE)
							.addGap(0, 0, Short.MAX_VALUE)))
			.addContainerGap()));
	layout.setVerticalGroup(layout.createParallelGroup(
		GroupLayout.Alignment.LEADING).addGroup(
		GroupLayout.Alignment.TRAILING,
		layout.createSequentialGroup()
			.addComponent(jPanel10, GroupLayout.PREFERRED_SIZE,
				GroupLayout.DEFAULT_SIZE,
				GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(ComponentPlacement.UNRELATED)
			.addComponent(DEMANDE, GroupLayout.DEFAULT_SIZE, 648,
				Short.MAX_VALUE)));

	// Centres the window. On a 1920x1080 screen x is (1920-933)/2 = 493 and y is (1080-725)/2 =
	// 177, using integer division.
	Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
	setBounds((screenSize.width - 933) / 2, (screenSize.height - 725) / 2,
		933, 725);

        }

    private JButton Ajouter;
    private JTabbedPane DEMANDE;
    private JDateChooser DateSortie;
    private JButton Enregistrer;
    private JTextField StockA;
    private JTable TableDetail;
    private JTextField TextMotif;
    private JComboBox cmbBudget;
    private JComboBox cmbBureau;
    private JComboBox cmbSearch;
    private JComboBox cmbService;
    private JTextField codeB;
    private JTextField codeBureau;
    private JTextField codeService;
    private JPanel dem;
    private JButton jButton2;
    private JButton jButton7;
    private JButton jButton8;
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
    private JPanel jPanel1;
    private JPanel jPanel10;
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
    // End of variables declaration

    private void jButton8ActionPerformed(ActionEvent evt) {
        // getSelectedRow is -1 when no row is selected; then nothing is removed.
        if (TableDetail.getSelectedRow() == -1) {
            return;
        }
        ((DefaultTableModel) TableDetail.getModel()).removeRow(TableDetail.getSelectedRow());
    }

    /**
     * Saves the whole edited record after a yes answer. It updates the header, calls
     * remiseDansStock, deletes the old detail rows, inserts one row per TableDetail line, sets
     * valide back to 0 and deletes the record's journal rows. Every write happens between
     * debutTransaction and valider, and annuler runs in the finally block on every path.
     */
    private void EnregistrerActionPerformed(ActionEvent evt) {
        // Any answer other than yes, including closing the prompt, skips the save entirely.
        int reponse = JOptionPane.showConfirmDialog(this, "voulez-vous enregistrez?", "confirmation", JOptionPane.YES_NO_OPTION);
        if (reponse == JOptionPane.YES_OPTION) {
            try {
                // Called before the first write; valider is reached only if every statement and
                // parse below succeeds.
                sortie.debutTransaction();
                // Column names matched by position to valeur on the next line: idBUREAU gets
                // codeBureau, NUMPJ gets txtPj, DATESORTIE gets the chosen date, budget gets
                // codeB, then title, subject and reason. Reordering one array without the other
                // writes values into the wrong columns.
                String[] champ = {"idBUREAU", "NUMPJ", "DATESORTIE", "budget", "ATITRE", "OBJET", "MOTIF"};
                String[] valeur = {codeBureau.getText(), txtPj.getText(), sortie.getDateChoisie(DateSortie), codeB.getText(), txtAtitre.getText(), txtobjet.getText(), TextMotif.getText()};
                // The count of updated header rows is only reported, not checked; an id matching
                // no record gives 0 and the save still continues.
                int i = sortie.updateTable("sortie", champ, valeur, "where idsortie=" + idSortieM);
                // Used as a notice; the answer is not read.
                JOptionPane.showConfirmDialog(this, i + " bon de sortie modifié");

                // ======================= Opration de surprimmen du lot =============================
                d.remiseDansStock(idSortieM);
                // Deletes every detail row of the record, so the loop below must rebuild all of
                // them from TableDetail, including rows the user did not touch. It comes after
                // remiseDansStock, which gets the same id while the old rows still exist.
                sortie.insUpdateDel("delete from detailsortie where idsortie=" + idSortieM);
                // ====================================================================================
                // Partie d'insertion
                int codegenre = 0;
                // Counts inserted lines for the final message.
                int g = 0;
                int totalSortie = 0;
                // Each row is read by column name, so the row order does not matter, but rows
                // appended by Ajouter must follow the same column layout as the loaded ones.
                for (int k = 0; k < TableDetail.getRowCount(); k++) {
                    String iddetailbon = TableDetail.getValueAt(k, d.getColumnByName(TableDetail, "Ligne")).toString();
                    String qte = TableDetail.getValueAt(k, d.getColumnByName(TableDetail, "qte")).toString();
                    String pu=TableDetail.getValueAt(k, d.getColumnByName(TableDetail, "pu")).toString();
                    String idarticle = TableDetail.getValueAt(k, d.getColumnByName(TableDetail, "code")).toString();
                    String type = TableDetail.getValueAt(k, d.getColumnByName(TableDetail, "Type")).toString();
                    // Finds the account number of the article's category through the
                    // article-category join.
                    String numerocompte = d.getOneResult("select numerocompte from article,categorie where article.idarticle=" + idarticle + " and article.idcategorie=categorie.idcategorie");
                    int immo;
                    // immo is 1 only for accounts from 24000 up to 24998. For example, 24150 gives
                    // 1 while 24999 and 31000 give 0. A non-numeric account throws
                    // NumberFormatException, caught below.
                    if (Integer.parseInt(numerocompte) >= 24000 && Integer.parseInt(numerocompte) < 24999) {
                        immo = 1;
                    } else {
                        immo = 0;
                    }
                    // Matched by position to the column list in the next call: idDETAILBON,
                    // QTE_SORTIE, PU_SORTIE, idSortie, immo, codegenere (always "0" here),
                    // idarticle, nonattribue and type. The quantity fills both QTE_SORTIE and
                    // nonattribue.
                    String[] valeurD = {iddetailbon, qte,pu, idSortieM, String.valueOf(immo), Integer.toString(codegenre), idarticle, qte,type};
                    sortie.Insertion("DETAILSORTIE(idDETAILBON,QTE_SORTIE,PU_SORTIE,idSortie,immo,codegenere,idarticle,nonattribue,type)", valeurD);
                    g++;
                    totalSortie += Integer.parseInt(qte);
                }
                // la sortie modifiee repasse a l'etat non valide
                d.insUpdateDel("update sortie set valide=0 where idsortie=" + idSortieM);
                // ======================= Opration de surprimmen du journal  =============================
                d.insUpdateDel("delete from livrejournal where idbonsortie="+idSortieM);
                // ====================================================================================
                sortie.valider();
                // Passes null, which the handler never reads, to requery the article list with the
                // current search text so the Stock column shows database values again.
                txtComptePrincipalCaretUpdate(null);
                JOptionPane.showMessageDialog(this, g + " article(s)"+" du bon N°"+idSortieM+" modifié(s)");
                // Set only on the success path, after valider.
                Controle.modification=true;
                // Printing is offered after the save; a printing error is shown as a message
                // without undoing the save.
                reponse = JOptionPane.showConfirmDialog(this, "Imprimer ordre de sortie?", "impression état", JOptionPane.YES_NO_OPTION);
                if (reponse == JOptionPane.YES_OPTION) {
                    try {
                        sortie.printReport(idSortieM);
                    } catch (Exception ex) {
                        JOptionPane.showMessageDialog(this, ex.getMessage());
                    }
                }
                
            } catch (SQLException | NumberFormatException ex) {
                JOptionPane.showMessageDialog(this, ex.getMessage());
            } finally {
                sortie.annuler();
            }
        }


    }

    /**
     * Goes back one tab: from Demande (index 1), (1-1) % 2 gives 0, which is Information.
     */
    private void jButton7ActionPerformed(ActionEvent evt) {
        int selectedIndex = DEMANDE.getSelectedIndex();
        selectedIndex = (selectedIndex - 1) % DEMANDE.getTabCount();
        DEMANDE.setSelectedIndex(selectedIndex);
    }

    private void demComponentShown(ComponentEvent evt) {

    }

    private void DEMANDEComponentShown(ComponentEvent evt) {

    }

    /**
     * Loads the record each time the dialog is shown. It copies the stored ids into the code
     * fields, fills the three combos with parallel id lists and selects the entries whose ids
     * match. It then fills the text fields, the date, the detail table and the full article list,
     * and sets first to 1. Afterwards it hides the id columns and fixes several column widths.
     */
    private void formComponentShown(ComponentEvent evt) {
        try {
            // Fills sortie's fields, including the budget, bureau and service objects and the text
            // fields read below.
            sortie.getObjetSortieFromIdS(idSortieM);
            // Appending "" turns each id into text; the indexOf calls below search the id lists
            // for exactly these strings.
            codeB.setText(sortie.b.IDBUDGET + "");
            codeBureau.setText(sortie.bureau.idBUREAU + "");
            codeService.setText(sortie.s.idSERVICE + "");
            // Each call fills its combo and returns the ids in item order. Here the bureau list
            // holds every bureau, while a later service change narrows it to one service.
            alS = sortie.getComboELement("select idservice,libservice from service", cmbService);
            alBg = sortie.getComboELement("select idbudget,libbudget from budget", cmbBudget);
            alBu = sortie.getComboELement("select idBureau,libBur from bureau", cmbBureau);
            // indexOf gives -1 when the stored id is not in the list, and setSelectedIndex(-1)
            // then leaves the combo with no selection. first is still 0, so these selections leave
            // the code fields unchanged.
            cmbService.setSelectedIndex(alS.indexOf(codeService.getText()));
            cmbBureau.setSelectedIndex(alBu.indexOf(codeBureau.getText()));
            cmbBudget.setSelectedIndex(alBg.indexOf(codeB.getText()));
            txtPj.setText(sortie.NUMPJ);
            txtAtitre.setText(sortie.ATITRE);
            txtobjet.setText(sortie.OBJET);
            TextMotif.setText(sortie.MOTIF);
            // The stored date is passed as text; a format the helper rejects raises ParseException
            // and shows the date message.
            sortie.setAfficherDate(DateSortie,sortie.DATESORTIE.toString());

            // The aliases fix the TableDetail column names used by the width settings below and by
            // the save loop; the ligne column holds the source line id.
            String sql = "select detailsortie.idarticle as code,libarticle as Article,qte_sortie as QTE,pu_sortie as PU,detailsortie.IdDetailbon as ligne,type from detailsortie,article where detailsortie.idsortie=" + idSortieM + " and detailsortie.idarticle=article.idarticle";
            sortie.setRemplirJtable(TableDetail, sql);
            // Loads every article with its category, current stock and unit price; the search box
            // later narrows this list.
            tableArticle.setModel(article.getDefaulTableModel("select iDARTICLE as Code,libcategorie as Categorie, libarticle as Article,STOCKACTU as Stock,PRIXUNITAIRE as Pu FROM ARTICLE,CATEGORIE WHERE ARTICLE.IDCATEGORIE=CATEGORIE.IDCATEGORIE "));
            // Captured after setRemplirJtable has installed TableDetail's model, so Ajouter
            // appends to the model actually displayed.
            model = (DefaultTableModel) TableDetail.getModel();
            // les combos ne mettent a jour les codes qu'apres le chargement initial
            first=1;
        } catch (ParseException ex) {
           JOptionPane.showMessageDialog(this, "Format date sortie incorrect");
        }
        catch (SQLException ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
        dem.setEnabled(false);

        // reglages des colonnes
        TableDetail.getColumn("code").setMinWidth(0);
        // Width 0 hides the code, ligne and type columns while keeping their values in the model
        // for the save loop.
        TableDetail.getColumn("code").setPreferredWidth(0);
        TableDetail.getColumn("code").setMaxWidth(0);
        TableDetail.getColumn("ligne").setMinWidth(0);
        TableDetail.getColumn("ligne").setPreferredWidth(0);
        TableDetail.getColumn("ligne").setMaxWidth(0);
        TableDetail.getColumn("type").setMinWidth(0);
        TableDetail.getColumn("type").setPreferredWidth(0);
        TableDetail.getColumn("type").setMaxWidth(0);
        
         // QTE and PU keep fixed widths, leaving the rest of the width to the article name.
         TableDetail.getColumn("QTE").setMinWidth(65);
         TableDetail.getColumn("QTE").setPreferredWidth(65);
         TableDetail.getColumn("QTE").setMaxWidth(65);
         TableDetail.getColumn("PU").setMinWidth(95);
         TableDetail.getColumn("PU").setPreferredWidth(95);
         TableDetail.getColumn("PU").setMaxWidth(95);
        // =================================================
         
        this.txtarticle.setHorizontalAlignment(JTextField.CENTER); // pour aligner le texte au centre

        // The article id column is hidden but still read by name when a row is clicked.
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
        
        
    }

    /**
     * Clears the lot table and entry fields, reads the clicked article's id and asks for its
     * not-yet-validated quantity and its lots. It then sets StockA to stock minus that quantity;
     * for example, stock 50 with 12 not validated gives 38. On a database error it logs, shows the
     * message and returns with the fields empty.
     */
    private void tableArticleMouseClicked(MouseEvent evt) {
        // chaque fois que l'on clique on remet a zero la table des lots et les champs de saisie :
        ((DefaultTableModel) tableLot.getModel()).setRowCount(0);
        this.txtarticle.setText("");
        this.txtPu.setText("");
        this.txtCode.setText("");
        this.txtMontant.setText("");
        this.StockA.setText("");
        this.txtQte.setText("");
        // Recherche de la quantite non valide :
        int codeA=Integer.parseInt(tableArticle.getValueAt(tableArticle.getSelectedRow(), article.getColumnByName(tableArticle, "Code")).toString());
        try {
            qtenonvalide.setText(Integer.toString(article.getQteSortiNonValide(codeA)));
            article.affichelot(tableLot,codeA);
        } catch (SQLException ex) {
            Logger.getLogger(Nouveau.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(this, ex.getMessage());
            return;
        }
         
        
        // calcul du stock max 
        int Stocktheorique=Integer.parseInt(tableArticle.getValueAt(tableArticle.getSelectedRow(),d.getColumnByName(tableArticle, "Stock")).toString());
        // The displayed Stock value can already be lowered by earlier Ajouter clicks, so rest
        // counts those lines too.
        int rest=Stocktheorique-Integer.parseInt(qtenonvalide.getText());
        StockA.setText(Integer.toString(rest));
        // =========================================
        txtCode.setText(tableArticle.getValueAt(tableArticle.getSelectedRow(), d.getColumnByName(tableArticle, "Code")).toString());
        txtarticle.setText(tableArticle.getValueAt(tableArticle.getSelectedRow(), d.getColumnByName(tableArticle, "Article")).toString());
        txtPu.setText(tableArticle.getValueAt(tableArticle.getSelectedRow(), d.getColumnByName(tableArticle, "Pu")).toString());
        txtQte.setFocusable(true);
    }
    private void codeBActionPerformed(ActionEvent evt) {

    }

    private void codeServiceActionPerformed(ActionEvent evt) {

    }

    private void codeServiceCaretUpdate(CaretEvent evt) {
    }

    private void codeBureauActionPerformed(ActionEvent evt) {

    }

   /**
    * An empty bureau id, which happens when the chosen service has no bureau, or a missing date
    * keeps the user on the first tab.
    */
   private void jButton2ActionPerformed(ActionEvent evt) {
        if(codeBureau.getText().isEmpty())
        {
            JOptionPane.showMessageDialog(this, "Choisissez le bureau");
        }
        else if(DateSortie.getDate()==null)
        {
             JOptionPane.showMessageDialog(this, "La date de sortie est vide");
        }
        else{
                DEMANDE.setSelectedIndex(DEMANDE.getSelectedIndex() + 1);
        }
    }

    /**
     * Only acts after loading, mapping the combo index to its bureau id through alBu.
     */
    private void cmbBureauActionPerformed(ActionEvent evt) {
       if(first==1)
           {
            codeBureau.setText(alBu.get(cmbBureau.getSelectedIndex()).toString());
           }
    }

    private void cmbBureauItemStateChanged(ItemEvent evt) {

    }

    /**
     * After loading, a service change stores the service id and reloads the bureau combo with that
     * service's bureaus. It copies the selected bureau's id, or clears it when the new list leaves
     * nothing selected, which then blocks the Passer button.
     */
    private void cmbServiceActionPerformed(ActionEvent evt) {
        if(first==1)
            {
              try {
                  codeService.setText(alS.get(cmbService.getSelectedIndex()).toString());
                  alBu.clear();
                  alBu=sortie.getComboELement("select idbureau,libbur from bureau where idservice="+codeService.getText(), cmbBureau);
                  if(cmbBureau.getSelectedIndex()!=-1)
                  {
                  codeBureau.setText(alBu.get(cmbBureau.getSelectedIndex()).toString());
                  }
                  else{
                      codeBureau.setText("");
                  }
              } catch (SQLException ex) {
                  JOptionPane.showMessageDialog(this, ex.getMessage());
              }
          }   
    }

    private void DateSortieMouseClicked(MouseEvent evt) {

    }

    /**
     * Only acts after loading, mapping the combo index to its budget id through alBg.
     */
    private void cmbBudgetActionPerformed(ActionEvent evt) {
        if(first==1){
        codeB.setText(alBg.get(cmbBudget.getSelectedIndex()).toString());
        }
    }

    private void cmbSearchActionPerformed(ActionEvent evt) {
        // Shows the chosen search mode as the label of the search box.
        lblRechercher.setText(cmbSearch.getSelectedItem().toString());
    }

    /**
     * Requeries the article list with a LIKE filter on the chosen column. It doubles single quotes
     * in the typed text, so l'eau becomes '%l''eau%'. It then reapplies the column widths, because
     * a new model resets the columns.
     */
    private void txtComptePrincipalCaretUpdate(CaretEvent evt) {
        if (txtComptePrincipal.getText() != "") {
            try {
                String art = cmbSearch.getSelectedItem().toString();
                // "Article" is the only choice and maps to the libarticle column.
                if (art.equalsIgnoreCase("Article")) {
                    art = "libarticle";
                }
                tableArticle.setModel(article.getDefaulTableModel("select iDARTICLE as Code,libcategorie as Categorie, libarticle as Article,STOCKACTU as Stock,PRIXUNITAIRE as Pu FROM ARTICLE,CATEGORIE WHERE ARTICLE.IDCATEGORIE=CATEGORIE.IDCATEGORIE " + " and " + art + " like '%" + txtComptePrincipal.getText().replace("'", "''") + "%'"));
            } catch (SQLException ex) {
                JOptionPane.showMessageDialog(this, ex.getMessage());
            }
        }
        tableArticle.getColumnModel().getColumn(1).setPreferredWidth(0);
        // Repeated after every search because setModel discards the earlier width settings.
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
        
    }

    private void txtComptePrincipalActionPerformed(ActionEvent evt) {

    }

    private void txtQteActionPerformed(ActionEvent evt) {

    }

    /**
     * When the field loses focus with both fields filled, it shows the available quantity if the
     * typed quantity exceeds it. Otherwise it writes quantity times unit price into the amount,
     * for example 4 x 250 = 1000.
     */
    private void txtQteFocusLost(FocusEvent evt) {
        if (txtQte.getText().isEmpty() || StockA.getText().isEmpty()) {
            return;
        }
        if(Integer.parseInt(txtQte.getText())>Integer.parseInt(StockA.getText()))
        {
            JOptionPane.showMessageDialog(this,Integer.valueOf(StockA.getText()),"Comptabilté Matiere",JOptionPane.QUESTION_MESSAGE);
        }
        else{
            int Montant=Integer.parseInt(txtQte.getText())*Integer.parseInt(txtPu.getText());
            txtMontant.setText(String.valueOf(Montant));
        }
       
    }

    /**
     * Recomputes the amount with the same product as the focus-lost handler on each composed-text
     * change.
     */
    private void txtQteInputMethodTextChanged(InputMethodEvent evt) {
       
        int Montant=Integer.parseInt(txtQte.getText())*Integer.parseInt(txtPu.getText());
        txtMontant.setText(String.valueOf(Montant));
    }

    /**
     * Checks the quantity against StockA and then takes it from the lots in table order, one
     * detail row per lot used. For 30 requested with lots of 20, 15 and 10: the first pass leaves
     * rest 10, so a row of 20 is added. The second leaves rest -5, so a row of 30-20 = 10 is added
     * and the loop stops. A request equal to the first lot gives rest 0 and a single row. If the
     * lots hold less than requested, each lot is added whole.
     */
    private void AjouterActionPerformed(ActionEvent evt) {
          if(txtQte.getText().isEmpty()){
            JOptionPane.showMessageDialog(this, "Saisissez la quantité à sortir");
        }
        else if (Integer.parseInt(txtQte.getText()) > Integer.parseInt(StockA.getText())) {
            JOptionPane.showMessageDialog(this, "La quantité demandée ne peut être servie");
        } else {
            // An article with no lot rows gives no detail row; only the message appears.
            if(tableLot.getRowCount() != 0){
                 int sous = 0, sous1 = 0;
                int rest = Integer.parseInt(txtQte.getText());
                int test = Integer.parseInt(txtQte.getText());
                // la quantite demandee est repartie sur les lots successifs
                for (int i = 0; i < tableLot.getRowCount(); i++) {
                    // Lot quantity, unit price, source line id and type are read by column name
                    // for each lot.
                    int qteLigne = Integer.parseInt(tableLot.getValueAt(i, sortie.getColumnByName(tableLot, "Qte")).toString());
                   double puLigne = Double.parseDouble(tableLot.getValueAt(i, sortie.getColumnByName(tableLot, "Pu")).toString());
                    int idDetailBonLigne = Integer.parseInt(tableLot.getValueAt(i, sortie.getColumnByName(tableLot, "Ligne")).toString());
                     String type = tableLot.getValueAt(i, sortie.getColumnByName(tableLot, "Type")).toString();
                    rest = rest - qteLigne;

                    // A positive rest means this lot is used up and more is still needed, so the
                    // whole lot quantity is taken.
                    if (rest > 0) {
                        // Values follow the loaded column order code, Article, QTE, PU, ligne,
                        // type, so the save loop finds them under the same names as the loaded
                        // rows.
                        Object[] Obj = {txtCode.getText(), txtarticle.getText(), qteLigne, puLigne,idDetailBonLigne,type};
                        model.addRow(Obj);
                        TableDetail.setModel(model);
                        sous1 += qteLigne;
                    } else {
                        // The last lot gives only what is left: the request minus the lot
                        // quantities already taken.
                        sous = test - sous1;
                        Object[] Obj = {txtCode.getText(), txtarticle.getText(), sous, Double.parseDouble(tableLot.getValueAt(i, sortie.getColumnByName(tableLot, "pu")).toString()),idDetailBonLigne,type};
                        model.addRow(Obj);
                        TableDetail.setModel(model);
                        break;
                    }
                }
                // remise a zero du lot
                txtPu.setText("");
                ((DefaultTableModel) tableLot.getModel()).setRowCount(0);
                // ==============
                // remise a jour du stock face a une nouvelle diminution 
                int retour = Integer.parseInt(tableArticle.getValueAt(tableArticle.getSelectedRow(), d.getColumnByName(tableArticle, "Stock")).toString()) - Integer.parseInt(txtQte.getText());
                // Lowers only the displayed Stock of the selected article, for example 50 - 30 =
                // 20, so a second Ajouter on the same article sees the reduced value. The next
                // search or save reloads it from the database.
                tableArticle.setValueAt(retour, tableArticle.getSelectedRow(), d.getColumnByName(tableArticle, "Stock"));

                // Réinitialisation
                txtarticle.setText("");
                txtCode.setText("");
                txtQte.setText("");
                txtMontant.setText("");
                StockA.setText("");
             
             
          }
           else{
                JOptionPane.showMessageDialog(this, "cet article n'est plus dans le stock");
            }
            }
    }

    
    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /*
         * Set the Nimbus look and feel
         */
        // <editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        /*
         * If Nimbus is not available, stay with the
         * default look and feel.
         */
        try {
            // Uses Nimbus when it is installed and otherwise keeps the default look and feel; a
            // failure is only logged.
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(Modification.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(Modification.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(Modification.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(Modification.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        //</editor-fold>

        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {

            @Override
            public void run() {
                // The modal dialog gets a new, never-shown frame as its parent.
                Modification dialog = new Modification(new javax.swing.JFrame(), true);
                // The record id comes from the first command-line argument and must be set before
                // setVisible triggers loading.
                dialog.idSortieM = args[0];
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {

                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        // Closing the window ends the whole program in this standalone launch.
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }
}

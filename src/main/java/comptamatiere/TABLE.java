/*
 * Gives every table class one lazily opened JDBC connection, manual transactions on it, and
 * helpers that bind parameters by position, run queries and fill Swing tables and combo boxes from
 * the results. Because the connection is static, a transaction opened by debutTransaction covers
 * writes from any TABLE instance until valider commits or annuler rolls back. Statements come from
 * preparer and are closed by the helper that runs them.
 */
package comptamatiere;

import com.toedter.calendar.JDateChooser;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/*** Classe de base des tables : connexion partagee et outils communs ***/
public class TABLE {
    /**
     * Static, so all subclasses and the tests share one session and its autocommit state.
     */
    private static Connection connexion;

    // parametres de connexion : -Ddb.url, -Ddb.user, -Ddb.password
    public static Connection getConnexion() throws SQLException {
        // A closed connection, or one cleared by annuler after a failure, is reopened with the
        // same properties.
        if (connexion == null || connexion.isClosed()) {
            connexion = DriverManager.getConnection(
                    System.getProperty("db.url", "jdbc:mariadb://localhost:3306/comptamatiere"),
                    System.getProperty("db.user", "comptamatiere"),
                    System.getProperty("db.password", "comptamatiere"));
        }
        return connexion;
    }

    // un enregistrement de bon s'ecrit en entier ou pas du tout
    public void debutTransaction() throws SQLException {
        getConnexion().setAutoCommit(false);
    }

    /**
     * If commit throws, autocommit stays off, so annuler can still roll back.
     */
    public void valider() throws SQLException {
        getConnexion().commit();
        getConnexion().setAutoCommit(true);
    }

    // defait ce qui n'a pas ete valide depuis debutTransaction() ; sans effet apres valider()
    public void annuler() {
        try {
            if (!getConnexion().getAutoCommit()) {
                getConnexion().rollback();
                getConnexion().setAutoCommit(true);
            }
        } catch (SQLException ex) {
            // connexion perdue : le serveur abandonne la transaction, getConnexion() en rouvre une
            connexion = null;
        }
    }

    /**
     * Values bind to markers 1, 2, ... in order; the caller must close the returned statement.
     */
    PreparedStatement preparer(String sql, Object... valeurs) throws SQLException {
        PreparedStatement ps = getConnexion().prepareStatement(sql);
        for (int i = 0; i < valeurs.length; i++) {
            ps.setObject(i + 1, valeurs[i]);
        }
        return ps;
    }

    public int getColumnByName(JTable table, String nom) {
        for (int i = 0; i < table.getColumnCount(); i++) {
            if (table.getColumnName(i).equalsIgnoreCase(nom)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Comparing string forms lets an Integer, Long or String cell holding 5 match code 5; a null
     * cell reads as "null" and never matches.
     */
    public int getRowByCode(JTable table, int col, int code) {
        for (int i = 0; i < table.getRowCount(); i++) {
            if (String.valueOf(code).equals(String.valueOf(table.getValueAt(i, col)))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Column 1 of each row goes to the returned list and column 2 to the combo, at the same index,
     * so a selected index i maps to codes.get(i); an empty result leaves both empty.
     */
    public ArrayList getComboELement(String sql, JComboBox combo) throws SQLException {
        ArrayList<String> codes = new ArrayList<>();
        Vector<String> libelles = new Vector<>();
        try (PreparedStatement ps = preparer(sql); ResultSet rs = ps.executeQuery()) {
            while (rs.next()) {
                codes.add(rs.getString(1));
                libelles.add(rs.getString(2));
            }
        }
        combo.setModel(new DefaultComboBoxModel<>(libelles));
        return codes;
    }

    public String getOneResult(String sql, Object... valeurs) throws SQLException {
        try (PreparedStatement ps = preparer(sql, valeurs); ResultSet rs = ps.executeQuery()) {
            // Null both when no row comes back and when the first column is SQL NULL;
            // getQteSortiNonValide uses coalesce so its sum is never null.
            return rs.next() ? rs.getString(1) : null;
        }
    }

    public int insUpdateDel(String sql, Object... valeurs) throws SQLException {
        try (PreparedStatement ps = preparer(sql, valeurs)) {
            return ps.executeUpdate();
        }
    }

    // table : "TABLE(col1,col2,...)"
    public int Insertion(String table, String[] valeurs) throws SQLException {
        // One marker per value: three values give "?,?,?"; an empty array makes repeat(-1) throw
        // IllegalArgumentException.
        String marques = "?" + ",?".repeat(valeurs.length - 1);
        return insUpdateDel("insert into " + table + " values(" + marques + ")", (Object[]) valeurs);
    }

    public int updateTable(String table, String[] champs, String[] valeurs, String where) throws SQLException {
        // With champs {"a","b"} the clause is "set a=?,b=? " followed by where, so valeurs lists
        // the set values first, then any where parameters.
        return insUpdateDel("update " + table + " set " + String.join("=?,", champs) + "=? " + where, (Object[]) valeurs);
    }

    public DefaultTableModel getDefaulTableModel(String sql, Object... valeurs) throws SQLException {
        DefaultTableModel model = new DefaultTableModel();
        try (PreparedStatement ps = preparer(sql, valeurs); ResultSet rs = ps.executeQuery()) {
            ResultSetMetaData md = rs.getMetaData();
            for (int i = 1; i <= md.getColumnCount(); i++) {
                // Labels rather than names, so an alias such as "as Ligne" becomes the header.
                model.addColumn(md.getColumnLabel(i));
            }
            while (rs.next()) {
                Object[] ligne = new Object[md.getColumnCount()];
                for (int i = 0; i < ligne.length; i++) {
                    ligne[i] = rs.getObject(i + 1);
                }
                model.addRow(ligne);
            }
        }
        return model;
    }

    public void setRemplirJtable(JTable table, String sql, Object... valeurs) throws SQLException {
        table.setModel(getDefaulTableModel(sql, valeurs));
    }

    public void viderJtable(JTable table) {
        ((DefaultTableModel) table.getModel()).setRowCount(0);
    }

    public String getDateChoisie(JDateChooser date) {
        // Same yyyy-MM-dd pattern as setAfficherDate, the form used by SQL date text.
        return new SimpleDateFormat("yyyy-MM-dd").format(date.getDate());
    }

    public void setAfficherDate(JDateChooser date, String valeur) throws ParseException {
        // Text not in yyyy-MM-dd form throws ParseException and leaves the chooser unchanged.
        date.setDate(new SimpleDateFormat("yyyy-MM-dd").parse(valeur));
    }
}

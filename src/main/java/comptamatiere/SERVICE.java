/*
 * Carries the service number that SORTIE sets when it loads a sortie.
 */
package comptamatiere;

/*** Table SERVICE ***/
public class SERVICE extends TABLE {
    public int idSERVICE;
}

package comptamatiere;

/*** Table BUREAU ***/
public class BUREAU extends TABLE {
    public int idBUREAU;
}

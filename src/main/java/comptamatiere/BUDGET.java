package comptamatiere;

/*** Table BUDGET ***/
public class BUDGET extends TABLE {
    public int IDBUDGET;
}

package comptamatiere;

/*** Table BON ***/
public class BON extends TABLE {
}

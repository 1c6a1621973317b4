package control;

/*** Indicateurs partages entre les formulaires ***/
public class Controle {
    // passe a true quand un formulaire a enregistre ou modifie un bon
    public static boolean modification;
}

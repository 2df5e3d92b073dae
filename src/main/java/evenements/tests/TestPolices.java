/*
 * Starts the font-preview window; closing it exits the program.
 */
package evenements.tests;

import evenements.classes.Polices;

public class TestPolices {
    public static void main(String[] args) {
        new Polices("Choix de la police");
    }
}

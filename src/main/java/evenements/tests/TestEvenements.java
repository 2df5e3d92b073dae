/*
 * Launches the game; the constructor builds and shows the window itself.
 */
package evenements.tests;

import evenements.classes.Evenements;

public class TestEvenements {
	public static void main(String[] args){
		new Evenements("Tête à claque");
	}
}

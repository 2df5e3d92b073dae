package evenements.classes;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.util.function.BooleanSupplier;

import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;

/**
 * Shared by the tests of both windows: reads a private field, types into a spinner and waits, with
 * a bound, for a condition that another thread makes true.
 */
class Outils
{
    @SuppressWarnings("unchecked")
    static <T> T champ(Object objet, String nom) throws Exception
    {
        Field field = objet.getClass().getDeclaredField(nom);
        field.setAccessible(true);
        return (T) field.get(objet);
    }

    static void attendre(BooleanSupplier condition) throws InterruptedException
    {
        long fin = System.currentTimeMillis() + 10000;

        while(!condition.getAsBoolean())
        {
            assertTrue("condition not met within 10 s", System.currentTimeMillis() < fin);
            Thread.sleep(20);
        }
    }

    /** Types the text into the spinner's editor and tells whether the editor refuses it. */
    static boolean refuse(JSpinner spinner, String texte)
    {
        JFormattedTextField field = ((JSpinner.DefaultEditor) spinner.getEditor()).getTextField();
        field.setText(texte);

        try
        {
            field.commitEdit();
            return false;
        }
        catch(ParseException e)
        {
            return true;
        }
    }
}

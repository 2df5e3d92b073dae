/*
 * Tests the font window by building a Polices on the event thread before each test and reading its
 * private controls by reflection. The tests first check that the controls start in agreement with
 * the label's font. They then check that a list click, the size spinner, the colour chooser and
 * the two check boxes each change the label at once. All assertions run inside invokeAndWait,
 * because every listener reacts synchronously on the event thread.
 */
package evenements.classes;

import static evenements.classes.Outils.champ;
import static evenements.classes.Outils.refuse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JSpinner;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class PolicesTest
{
    private Polices polices;
    private JLabel labelTexte;
    private JList<?> listPolices;
    private JSpinner spinnerTaille;
    private JColorChooser colorChooser;
    private JCheckBox boxItalic, boxBold;

    @Before
    public void ouvrir() throws Exception
    {
        SwingUtilities.invokeAndWait(() -> polices = new Polices("Choix de la police"));
        // Each name passed to champ must match a field declared in Polices exactly.
        labelTexte = champ(polices, "labelTexte");
        listPolices = champ(polices, "listPolices");
        spinnerTaille = champ(polices, "spinnerTaille");
        colorChooser = champ(polices, "colorChooser");
        boxItalic = champ(polices, "boxItalic");
        boxBold = champ(polices, "boxBold");
    }

    @After
    public void fermer() throws Exception
    {
        SwingUtilities.invokeAndWait(polices::dispose);
    }

    @Test
    public void lesControlesMontrentLaPoliceDuLabel() throws Exception
    {
        SwingUtilities.invokeAndWait(() -> {
            Font font = labelTexte.getFont();
            assertEquals("texte", labelTexte.getText());
            // The list selects the label's font by name, and the spinner, bold box and italic box
            // mirror its size and style.
            assertEquals(font.getName(), listPolices.getSelectedValue());
            assertEquals(font.getSize(), spinnerTaille.getValue());
            assertEquals(font.isBold(), boxBold.isSelected());
            assertEquals(font.isItalic(), boxItalic.isSelected());
        });
    }

    @Test
    public void unClicSurUnePoliceLaDonneAuLabel() throws Exception
    {
        SwingUtilities.invokeAndWait(() -> {
            // Picks the last font entry so that the click target is a known index.
            int index = listPolices.getModel().getSize() - 1;
            String police = (String) listPolices.getModel().getElementAt(index);
            // Scrolls the entry into view before its cell bounds give the click point.
            listPolices.ensureIndexIsVisible(index);
            Rectangle cellule = listPolices.getCellBounds(index, index);
            int x = (int) cellule.getCenterX(), y = (int) cellule.getCenterY();
            // Sends press, release and click in that order, with the button-down mask only on
            // press, as a real click would; dispatchEvent handles them at once, so the selection
            // can be checked right after.
            for(int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED})
            {
                listPolices.dispatchEvent(new MouseEvent(listPolices, id, System.currentTimeMillis(),
                        id == MouseEvent.MOUSE_PRESSED ? InputEvent.BUTTON1_DOWN_MASK : 0, x, y, 1, false,
                        MouseEvent.BUTTON1));
            }
            assertEquals(police, listPolices.getSelectedValue());
            assertEquals(police, labelTexte.getFont().getName());
        });
    }

    @Test
    public void laTailleVaDe4a32() throws Exception
    {
        SwingUtilities.invokeAndWait(() -> {
            spinnerTaille.setValue(20);
            assertEquals(20, labelTexte.getFont().getSize());
            // 20 is within the 4 to 32 range, but the editor refuses "40", so the font keeps size
            // 20.
            assertTrue(refuse(spinnerTaille, "40"));
            assertEquals(20, labelTexte.getFont().getSize());
        });
    }

    @Test
    public void laCouleurChoisieColoreLeLabel() throws Exception
    {
        SwingUtilities.invokeAndWait(() -> {
            // Setting the chooser's colour is enough; the label's foreground follows without any
            // further call.
            colorChooser.setColor(Color.RED);
            assertEquals(Color.RED, labelTexte.getForeground());
        });
    }

    @Test
    public void grasEtItaliqueSeCombinent() throws Exception
    {
        SwingUtilities.invokeAndWait(() -> {
            // A box is clicked only if it is unchecked, so both end up checked whatever the
            // starting state; the style is then BOLD | ITALIC, which is 1 | 2 = 3.
            if(!boxBold.isSelected()) boxBold.doClick(0);
            if(!boxItalic.isSelected()) boxItalic.doClick(0);
            assertEquals(Font.BOLD | Font.ITALIC, labelTexte.getFont().getStyle());
            // Unchecking bold leaves ITALIC (2) alone, and the italic box stays checked.
            boxBold.doClick(0);
            assertEquals(Font.ITALIC, labelTexte.getFont().getStyle());
            assertTrue(boxItalic.isSelected());
        });
    }
}

/*
 * Tests the game window by building a fresh Evenements on the event thread before each test and
 * reading its private components by reflection. The tests check the rest state, the target choice
 * through the spinner, the speed display through the slider, and a round started by Start, in
 * which a worker draws the cards. They also check that only the target card scores, and that the
 * round ends with a dialog before the window returns to rest. Because the worker updates the
 * window asynchronously, the test thread polls with attendre, and fermer cancels the worker field
 * passeLeTemps before disposing the window.
 */
package evenements.classes;

import static evenements.classes.Outils.attendre;
import static evenements.classes.Outils.champ;
import static evenements.classes.Outils.refuse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class EvenementsTest
{
    private Evenements evenements;
    private JLabel labelScore, labelCible, labelVitesse;
    private List<JButton> cartes;
    private JButton buttonStart;
    private JProgressBar bar;
    private JSlider sliderVitesse;
    private JSpinner spinnerCible;
    /**
     * images is indexed by target number, so images[4] is the icon for target 4; fond is the
     * face-down icon that every card shows at rest.
     */
    private ImageIcon images[], fond;

    @Before
    public void ouvrir() throws Exception
    {
        // invokeAndWait blocks until the window exists, so the reflective reads below never see a
        // null evenements.
        SwingUtilities.invokeAndWait(() -> evenements = new Evenements("Tête à claque"));
        // champ looks the field up by exact name with getDeclaredField, so renaming a field in
        // Evenements makes every test fail during setup.
        labelScore = champ(evenements, "labelScore");
        labelCible = champ(evenements, "labelCible");
        labelVitesse = champ(evenements, "labelVitesse");
        // The order is G, C, D; carteCible falls back to the first of these.
        cartes = Arrays.asList(champ(evenements, "buttonG"), champ(evenements, "buttonC"),
                champ(evenements, "buttonD"));
        buttonStart = champ(evenements, "buttonStart");
        bar = champ(evenements, "bar");
        sliderVitesse = champ(evenements, "sliderVitesse");
        spinnerCible = champ(evenements, "spinnerCible");
        images = champ(evenements, "images");
        fond = champ(evenements, "fond");
    }

    @After
    public void fermer() throws Exception
    {
        SwingWorker<?, ?> passeLeTemps = champ(evenements, "passeLeTemps");
        // Stops the worker so that a round started by one test does not keep running after its
        // window is disposed.
        passeLeTemps.cancel(true);
        SwingUtilities.invokeAndWait(evenements::dispose);
    }

    @Test
    public void ouverture() throws Exception
    {
        SwingUtilities.invokeAndWait(() -> {
            assertEquals("0", labelScore.getText());
            assertRepos();
            // The default target is 0, whose icon description ends with "/tux0.png".
            assertTrue(((ImageIcon) labelCible.getIcon()).getDescription().endsWith("/tux0.png"));
            assertEquals("1", labelVitesse.getText());
        });
    }

    @Test
    public void leSpinnerChoisitLaCibleDe0a9() throws Exception
    {
        SwingUtilities.invokeAndWait(() -> {
            spinnerCible.setValue(4);
            assertSame(images[4], labelCible.getIcon());
            // refuse types "10" into the spinner's editor; the editor rejects it, and both the
            // value and the target icon stay at 4.
            assertTrue(refuse(spinnerCible, "10"));
            assertEquals(4, spinnerCible.getValue());
            assertSame(images[4], labelCible.getIcon());
        });
    }

    @Test
    public void leSliderAfficheLaVitesse() throws Exception
    {
        // Only the change runs on the event thread; once invokeAndWait returns, the slider's
        // listener has already run, so the label can be read here.
        SwingUtilities.invokeAndWait(() -> sliderVitesse.setValue(7));
        assertEquals("7", labelVitesse.getText());
    }

    @Test
    public void startLanceLaManche() throws Exception
    {
        // The worker must change the bar and the cards on the event thread, like the clicks do.
        AtomicBoolean horsEdt = new AtomicBoolean();
        // The flag is sticky: once any update is seen off the event thread it becomes true, and a
        // later compareAndSet(false, …) call can no longer clear it.
        Runnable noter = () -> horsEdt.compareAndSet(false, !SwingUtilities.isEventDispatchThread());
        SwingUtilities.invokeAndWait(() -> {
            // The listeners are installed before Start, so the very first redraw by the worker is
            // observed.
            bar.addChangeListener(e -> noter.run());
            cartes.forEach(carte -> carte.addPropertyChangeListener("icon", e -> noter.run()));
        });
        demarrer();
        assertFalse(horsEdt.get());
        SwingUtilities.invokeAndWait(() -> {
            assertFalse(buttonStart.isEnabled() || sliderVitesse.isEnabled() || spinnerCible.isEnabled());
            for(JButton carte : cartes)
            {
                assertTrue(carte.isEnabled());
                assertTrue(Arrays.asList(images).contains(carte.getIcon()));
            }
            // Exactly one card shows the default target images[0] after each draw.
            assertEquals(1, cartes.stream().filter(carte -> carte.getIcon() == images[0]).count());
        });
    }

    @Test
    public void seulLaCibleMarqueUnPoint() throws Exception
    {
        demarrer();
        SwingUtilities.invokeAndWait(() -> {
            // The target card is found by icon identity with labelCible.
            JButton cible = carteCible();
            // Face-down cards on the others show that the hit redraws all three.
            cartes.stream().filter(carte -> carte != cible).forEach(carte -> carte.setIcon(fond));
            cible.doClick(0);
            assertEquals("1", labelScore.getText());
            assertEquals(1, cartes.stream().filter(carte -> carte.getIcon() == images[0]).count());
            assertTrue(cartes.stream().noneMatch(carte -> carte.getIcon() == fond));
            // The hit redrew the cards, so the target is looked up again before clicking a card
            // that is not it; the score must stay at 1.
            cartes.stream().filter(carte -> carte != carteCible()).findFirst().get().doClick(0);
            assertEquals("1", labelScore.getText());
        });
    }

    @Test
    public void finDeMancheEtNouvelleManche() throws Exception
    {
        SwingUtilities.invokeAndWait(() -> {
            spinnerCible.setValue(3);
            sliderVitesse.setValue(9);
        });
        demarrer();
        // The worker redraws the cards every 100 ms, so a click may land just after a redraw.
        for(int essai = 0; essai < 20 && labelScore.getText().equals("0"); ++essai)
        {
            SwingUtilities.invokeAndWait(() -> carteCible().doClick(0));
        }
        // The end-of-round dialog is opened asynchronously, so the test polls until it is showing.
        attendre(() -> dialogue() != null);
        JDialog dialog = dialogue();
        SwingUtilities.invokeAndWait(() -> {
            assertEquals(100, bar.getValue());
            // At the end of the round the bar is full at 100 and the option pane shows this exact
            // message.
            assertEquals("score final : 9", ((JOptionPane) dialog.getContentPane().getComponent(0)).getMessage());
            dialog.dispose();
        });
        // Closing the dialog eventually re-enables Start; the window must then be at rest, with
        // the score reset and the target and speed kept.
        attendre(buttonStart::isEnabled);
        SwingUtilities.invokeAndWait(() -> {
            assertEquals("0", labelScore.getText());
            assertRepos();
            assertSame(images[3], labelCible.getIcon());
            assertEquals(9, sliderVitesse.getValue());
        });
        // Starting again shows that a second round can begin after the first.
        demarrer();
    }

    /** Clicks Start and waits until the worker has drawn the first cards. */
    private void demarrer() throws Exception
    {
        SwingUtilities.invokeAndWait(() -> buttonStart.doClick(0));
        // A positive bar value and no face-down card mean the worker has drawn at least once.
        attendre(() -> bar.getValue() > 0 && cartes.stream().noneMatch(carte -> carte.getIcon() == fond));
    }

    private JDialog dialogue()
    {
        // Returns the first showing JDialog among all windows, or null while none is open.
        return (JDialog) Arrays.stream(Window.getWindows()).filter(w -> w instanceof JDialog && w.isShowing())
                .findFirst().orElse(null);
    }

    private JButton carteCible()
    {
        // If no card matches, the first card is returned, so the caller always gets a button, but
        // a click on it may miss.
        return cartes.stream().filter(carte -> carte.getIcon() == labelCible.getIcon()).findFirst().orElse(cartes.get(0));
    }

    private void assertRepos()
    {
        // At rest, the bar is empty, the settings and Start are enabled, and the cards are
        // disabled and face down.
        assertEquals(0, bar.getValue());
        assertTrue(buttonStart.isEnabled() && sliderVitesse.isEnabled() && spinnerCible.isEnabled());
        for(JButton carte : cartes)
        {
            assertFalse(carte.isEnabled());
            assertSame(fond, carte.getIcon());
        }
    }
}

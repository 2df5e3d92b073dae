/*
 * Runs a timed reaction game in one window: the player picks a target picture with the spinner and
 * a speed with the slider, then presses Start. A background worker fills the progress bar and
 * reshuffles three picture buttons at a pace set by the speed. Each click on the button that shows
 * the target raises the score. When the bar is full, the score times the speed is shown and the
 * window is reset for another round.
 */
package evenements.classes;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.Random;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class Evenements extends JFrame
{
    private JLabel labelScore;
    private JButton buttonG, buttonC, buttonD;
    private JLabel labelCible;
    private JProgressBar bar;
    private JSlider sliderVitesse;
    private JLabel labelVitesse;
    private JSpinner spinnerCible;
    private JButton buttonStart;

    private ImageIcon images[], fond;
    /**
     * score counts correct clicks in the current round; vitesse follows the slider (1 to 10) and
     * multiplies the final score; cible is the index into images of the target picture.
     */
    private int score, vitesse, cible;

    /**
     * Worker for the current round; reinit replaces it with a new one because a SwingWorker can
     * only be executed once.
     */
    private PasseLeTemps passeLeTemps;

    private class PasseLeTemps extends SwingWorker<Void, Void>
    {
        @Override
        protected Void doInBackground() throws Exception
        {
            // Each pass sleeps, then adds the speed to the bar. At speed 5 it waits 500 ms and
            // adds 5, so the bar fills after 20 passes, about 10 seconds; at speed 10 there is no
            // pause. At speed 3 the step from 99 leaves the bar at its maximum of 100. The slider
            // is disabled during a round, so its value stays fixed.
            while(bar.getValue() < 100 && !isCancelled())
            {
                Thread.sleep(100 * (10 - sliderVitesse.getValue()));
                // The clicks redraw the cards on the event thread, so this step runs there too.
                SwingUtilities.invokeAndWait(() ->
                {
                    bar.setValue(bar.getValue() + sliderVitesse.getValue());
                    changeCard();
                });
            }

            return null;
        }

        @Override
        protected void done()
        {
            super.done();

            // done runs on the event thread after the loop ends; only a round that was not
            // cancelled shows its score, for example 12 hits at speed 4 give 48.
            if(!isCancelled())
            {
                JOptionPane.showMessageDialog(Evenements.this, "score final : " + (score * vitesse));
                reinit();
            }
        }
    }

    public Evenements(String titre)
    {
        super(titre);

        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));

        // Pictures tux0 to tux9 are loaded in order, so the spinner value is the index of the
        // target picture.
        images = new ImageIcon[10];

        for(int i = 0; i < images.length; ++i)
        {
            URL url = getClass().getClassLoader().getResource("evenements/ressources/tux" + i + ".png");
            images[i] = new ImageIcon(url);
        }

        URL url = getClass().getClassLoader().getResource("evenements/ressources/fond.png");
        fond = new ImageIcon(url);

        JPanel panelScore = new JPanel(new FlowLayout());
        JPanel panelButtons = new JPanel(new FlowLayout());
        JPanel panelVitesse = new JPanel(new FlowLayout());

        //Objets
        labelScore = new JLabel();

        buttonG = new JButton();
        buttonC = new JButton();
        buttonD = new JButton();
        labelCible = new JLabel();

        bar = new JProgressBar();
        spinnerCible = new JSpinner();
        buttonStart = new JButton("Start");

        sliderVitesse = new JSlider(1, 10);
        labelVitesse = new JLabel();

        // init runs before the listeners are attached, so its slider update fires no listener, and
        // it sets the speed label itself.
        init();
        panelScore.add(new JLabel("Score : "));
        panelScore.add(labelScore);
        panelButtons.add(buttonG);
        panelButtons.add(buttonC);
        panelButtons.add(buttonD);
        panelButtons.add(labelCible);
        panelButtons.add(sliderVitesse);
        panelVitesse.add(new JLabel("Vitesse :"));
        panelVitesse.add(sliderVitesse);
        panelVitesse.add(labelVitesse);
        add(panelScore);
        add(panelButtons);
        add(bar);
        add(spinnerCible);
        add(panelVitesse);
        add(buttonStart);

        MonChangeListener changeListener = new MonChangeListener();
        spinnerCible.addChangeListener(changeListener);
        sliderVitesse.addChangeListener(changeListener);

        MonActionListener actionListener = new MonActionListener();
        buttonStart.addActionListener(actionListener);
        buttonG.addActionListener(actionListener);
        buttonC.addActionListener(actionListener);
        buttonD.addActionListener(actionListener);

        pack();
        setResizable(false);
        setVisible(true);
    }

    public class MonChangeListener implements ChangeListener
    {
        @Override
        public void stateChanged(ChangeEvent e)
        {
            Object source = e.getSource();

            // The spinner model limits values to 0 to 9, so cible always indexes images; any other
            // source here is the slider.
            if(source == spinnerCible)
            {
                cible = (Integer) spinnerCible.getValue();
                labelCible.setIcon(images[cible]);
            }
            else
            {
                vitesse = sliderVitesse.getValue();
                labelVitesse.setText(String.valueOf(vitesse));
            }
        }
    }

    public class MonActionListener implements ActionListener
    {
        @Override
        public void actionPerformed(ActionEvent e)
        {
            Object source = e.getSource();

            if(source == buttonStart)
            {
                // Start locks the settings so that target and speed stay fixed for the round, and
                // it enables the three picture buttons.
                buttonStart.setEnabled(false);
                sliderVitesse.setEnabled(false);
                spinnerCible.setEnabled(false);
                buttonG.setEnabled(true);
                buttonC.setEnabled(true);
                buttonD.setEnabled(true);

                passeLeTemps.execute();
            }
            else if(((JButton) source).getIcon() == images[cible])
            {
                ++score;
                labelScore.setText(String.valueOf(score));
                changeCard();
            }
        }
    }

    private void init()
    {
        // reinit is also called at the end of each round; init adds the one-time setup, seeding
        // the spinner from the field default, so the first target is picture 0.
        reinit();

        labelCible.setIcon(images[cible]);
        SpinnerNumberModel spinnerModel = new SpinnerNumberModel(cible, 0, images.length - 1, 1);
        spinnerCible.setModel(spinnerModel);

        vitesse = 1;
        sliderVitesse.setValue(vitesse);
        labelVitesse.setText(String.valueOf(vitesse));
    }

    private void reinit()
    {
        passeLeTemps = new PasseLeTemps();

        score = 0;
        labelScore.setText(String.valueOf(score));

        bar.setValue(0);

        buttonStart.setEnabled(true);

        sliderVitesse.setEnabled(true);

        spinnerCible.setEnabled(true);

        buttonG.setEnabled(false);
        buttonC.setEnabled(false);
        buttonD.setEnabled(false);

        // The buttons show the back picture until the first reshuffle, which the worker makes
        // after its first pause.
        buttonG.setIcon(fond);
        buttonC.setIcon(fond);
        buttonD.setIcon(fond);
    }

    private void changeCard()
    {
        Random random = new Random();

        int randoms[] = new int[3];

        // Each slot is redrawn until it differs from the target; the slots may repeat one another.
        do
        {
            randoms[0] = random.nextInt(images.length);
        }
        while(randoms[0] == cible);

        do
        {
            randoms[1] = random.nextInt(images.length);
        }
        while(randoms[1] == cible);

        do
        {
            randoms[2] = random.nextInt(images.length);
        }
        while(randoms[2] == cible);

        // one of the three buttons always shows the target
        randoms[random.nextInt(randoms.length)] = cible;

        // With target 3, draws of [7,7,1] and a chosen slot of 1 give [7,3,1], so only the middle
        // button scores.
        buttonG.setIcon(images[randoms[0]]);
        buttonC.setIcon(images[randoms[1]]);
        buttonD.setIcon(images[randoms[2]]);
    }
}

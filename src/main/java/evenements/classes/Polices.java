/*
 * Shows a sample label whose look is set by a list of installed font families, a size spinner, a
 * colour chooser and bold and italic check boxes. The constructor builds the panels, then init
 * copies the label's starting font and colour into the controls. Only after that are the listeners
 * attached, so init's changes to the controls don't call update. After that, each event calls
 * update, which reads all five controls and rebuilds the label's font and colour from them.
 */
package evenements.classes;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class Polices extends JFrame{

    private JLabel labelTexte;
    private JList listPolices;
    private JSpinner spinnerTaille;
    private JColorChooser colorChooser;
    private JCheckBox boxItalic;
    private JCheckBox boxBold;

    public Polices(String titre) {
        super(titre);
        this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        this.setLayout(new BorderLayout());

        //Panneaux

        JPanel panelNord =new JPanel();
        panelNord.setLayout(new BoxLayout(panelNord,BoxLayout.LINE_AXIS));
        // In the NORTH area BorderLayout keeps only the preferred height and stretches the width,
        // so the 20 has no effect; the 200 leaves room for the larger sizes.
        panelNord.setPreferredSize(new Dimension(20,200));
        JPanel panelOuest =new JPanel();
        panelOuest.setLayout(new BoxLayout(panelOuest,BoxLayout.Y_AXIS));
        JPanel panelCentre =new JPanel();
        panelCentre.setLayout(new BoxLayout(panelCentre,BoxLayout.Y_AXIS));
        JPanel panelCentreNord=new JPanel();
        JPanel panelCentreSud=new JPanel();
        JPanel panelEst =new JPanel();
        panelEst.setLayout(new BoxLayout(panelEst,BoxLayout.Y_AXIS));
        //Affichage du texte
        labelTexte =new JLabel("texte");
        panelNord.add(labelTexte);
        //Liste des polices
        String[] polices =
                GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
        // The list holds the family names as plain Strings, which is why update can cast the
        // selected value to String.
        listPolices=new JList(polices);
        listPolices.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        panelOuest.add(new JLabel("Polices"));
        panelOuest.add(new JScrollPane(listPolices));
        //Choix de la taille
        panelCentreNord.add(new JLabel("Taille"));
        // The spinner starts at the label's current size and allows 4 to 32 in steps of 1;
        // SpinnerNumberModel rejects a starting value outside that range.
        spinnerTaille=new JSpinner(new SpinnerNumberModel(labelTexte.getFont().getSize(),4,32,1));
        panelCentreNord.add(spinnerTaille);

        //Choix des couleurs
        colorChooser=new JColorChooser();
        panelCentreSud.add(colorChooser);

        panelCentre.add(panelCentreNord);
        panelCentre.add(panelCentreSud);

        //Choix du style
        panelEst.add(new JLabel("Style"));
        boxItalic =new JCheckBox("Italic");
        boxItalic.setFont(boxItalic.getFont().deriveFont(Font.ITALIC));
        panelEst.add(boxItalic);
        boxBold =new JCheckBox("Bold");
        boxBold.setFont(boxBold.getFont().deriveFont(Font.BOLD));
        panelEst.add(boxBold);


        this.add(panelNord, BorderLayout.NORTH);
        this.add(panelOuest, BorderLayout.WEST);
        this.add(panelCentre,BorderLayout.CENTER);
        this.add(panelEst, BorderLayout.EAST);
        // This must run before the listeners below are added, or each setter in init would fire an
        // update while the controls are only partly synced.
        init();
        this.pack();
        this.setVisible(true);
        MonActionListener actionListener=new MonActionListener();
        MonChangeListener changeListener=new MonChangeListener();
        MonMouseAdapter mouseAdapter= new MonMouseAdapter();
        // The list updates on mouse clicks, not through a selection listener.
        listPolices.addMouseListener(mouseAdapter);
        boxBold.addActionListener(actionListener);
        boxItalic.addActionListener(actionListener);
        // Colour changes are reported by the chooser's selection model, not by the chooser itself.
        this.colorChooser.getSelectionModel().addChangeListener(changeListener);
        this.spinnerTaille.addChangeListener(changeListener);
    }
    /**
     * These are inner classes, so each one can call the enclosing frame's update.
     */
    public class MonActionListener implements ActionListener{
        @Override
        public void actionPerformed(ActionEvent event) {
            update();
        }
    }

    public class MonChangeListener implements ChangeListener{
        @Override
        public void stateChanged(ChangeEvent event) {
            update();
        }
    }
    public class MonMouseAdapter extends MouseAdapter{
        @Override
        public void mouseClicked(MouseEvent event) {
            super.mouseClicked(event);
            update();
        }
    }


    /**
     * Rebuilds the whole font each time, so a change to any single control keeps the values of the
     * others.
     */
    private void update(){
        // Is null when no family is selected; Font then uses the logical name "Default".
        String police = (String) this.listPolices.getSelectedValue();
        // The model holds an Integer, which is unboxed here.
        int taille = (int) this .spinnerTaille.getValue();
        Color color =this.colorChooser.getColor();
        // Starts as plain and ORs in flags, so bold plus italic gives BOLD|ITALIC, which is 3.
        int style=Font.PLAIN;
        if(this.boxBold.isSelected()) style|=Font.BOLD;
        if(this.boxItalic.isSelected()) style|=Font.ITALIC;
        Font font =new Font(police,style, taille);
        this.labelTexte.setFont(font);
        this.labelTexte.setForeground(color);
    }

    private void init() {
        Color color =this.labelTexte.getForeground();
        int size=this.labelTexte.getFont().getSize();
        String police= this.labelTexte.getFont().getName();
        boolean isBold =this.labelTexte.getFont().isBold();
        boolean isItalic =this.labelTexte.getFont().isItalic();
        this.colorChooser.setColor(color);
        // Selects the label's font name in the list and scrolls to it; the true argument asks for
        // the scroll.
        this.listPolices.setSelectedValue(police, true);
        this.spinnerTaille.setValue(size);
        this.boxBold.setSelected(isBold);
        this.boxItalic.setSelected(isItalic);
    }
}

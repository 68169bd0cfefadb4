/*
 * Builds a modal dialog with three register pickers (two arguments and a result) and OK and Cancel
 * buttons. A caller loads the current register numbers with setState, shows the dialog and then
 * reads them back with the getters. OK copies the combo selections into the fields before hiding
 * the dialog. Cancel only hides it, so the getters then return what setState stored.
 */
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class AddDialog extends JDialog implements ActionListener
{
  private JComboBox value1Combo;
  private NumberListModel value1ComboModel;
  private JComboBox value2Combo;
  private NumberListModel value2ComboModel;
  private JComboBox sumCombo;
  private RegisterListModel sumComboModel;

  private int value1Line;
  private int value2Line;
  private int sumLine;
  
  public AddDialog( Frame f)
  {
    // The true argument makes the dialog modal, so setVisible(true) returns only after OK or
    // Cancel hides it.
    super( f, " Add", true);
    Container c = getContentPane();
    c.setLayout( new BoxLayout( c, BoxLayout.Y_AXIS));
    
    JPanel sourceSelectPanel = new JPanel();
    sourceSelectPanel.setLayout( new GridLayout( 3,1));
    JPanel value1Panel = new JPanel();
    value1Panel.setLayout( new GridLayout( 1,2));
    value1Panel.setBorder( BorderFactory.createTitledBorder(
                            BorderFactory.createEtchedBorder(),
                            "First Argument"));
    // setState and updateData use the selection index as the register number, so each list's
    // entries must run in register order from 0.
    value1Combo = new JComboBox( value1ComboModel = 
                new NumberListModel( "Reg ", 1024));
    value1Panel.add( value1Combo);
    JPanel value2Panel = new JPanel();
    value2Panel.setLayout( new GridLayout(1,2));
    value2Panel.setBorder( BorderFactory.createTitledBorder(
                            BorderFactory.createEtchedBorder(),
                            "Second Argument"));
    value2Combo = new JComboBox( value2ComboModel = 
                 new NumberListModel( "Reg ", 1024));
    value2Panel.add( value2Combo);

    JPanel sumPanel = new JPanel();
    sumPanel.setLayout( new GridLayout(1,2));
    sumPanel.setBorder( BorderFactory.createTitledBorder(
                              BorderFactory.createEtchedBorder(),
                              "Result"));
    // Only the result list uses RegisterListModel, and setState gives it the component being
    // edited.
    sumCombo = new JComboBox( sumComboModel = 
                new RegisterListModel( "Reg ", 1024));
    sumPanel.add( sumCombo);
    
    sourceSelectPanel.add( value1Panel);
    sourceSelectPanel.add( value2Panel);
    sourceSelectPanel.add( sumPanel);
    c.add( sourceSelectPanel);
    
    // The variable now holds a new panel for the button row, which is added under the register
    // panels.
    c = new JPanel();
    JButton tempButton = new JButton("OK");
    tempButton.addActionListener( this);
    c.add( tempButton);
    tempButton = new JButton("Cancel");
    tempButton.addActionListener( this);
    c.add( tempButton);
    getContentPane().add( c);
    
    pack();
    // The fixed 200 by 220 size replaces the size that pack computed.
    setSize(200,220);
    setResizable(false);
  }

  public void actionPerformed( ActionEvent e)
  {
    // A JButton's action command defaults to its text, so the labels "OK" and "Cancel" are also
    // the commands checked here.
    String command = e.getActionCommand();
    if( command.equals("OK")) {
      updateData();
      setVisible( false);
    } else if( command.equals("Cancel")) {
      setVisible( false);
    }
  }

  public int getSumLine() 
  {
    return sumLine;
  }
  
  public int getValue1Line() 
  {
    return value1Line;
  }

  public int getValue2Line() 
  {
    return value2Line;
  }

  public void setState(int S1Line, int S2Line, int RLine, CircuitComponent theComponentState) 
  {
    value1Line = S1Line;
    value1Combo.setSelectedIndex( S1Line);
    value2Line = S2Line;
    value2Combo.setSelectedIndex( S2Line);
    sumLine = RLine;
    sumCombo.setSelectedIndex( RLine);
    sumComboModel.setComponent( theComponentState);
  } 

  public void updateData() 
  {
    value1Line = value1Combo.getSelectedIndex();
    value2Line = value2Combo.getSelectedIndex();
    sumLine = sumCombo.getSelectedIndex();
  }
}

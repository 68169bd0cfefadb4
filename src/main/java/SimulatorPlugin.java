import javax.swing.JPanel;

/** 
 * This abstract class is used for simulator plugins.
 */

public abstract class SimulatorPlugin extends JPanel {

  // This function returns the string name that is shown on the 
  // addons menu.

	abstract public String getTitle();

	// This function is called so the plugin can reads port
	// and network states.
		
	abstract public void step();
}

/*
 * Draws one fixed icon for a component of unrecognised kind and otherwise does nothing: editing,
 * clearing and resetting change nothing, both factory methods ignore their arguments, and the save
 * data is only the name, so no register settings are kept.
 */
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;
import java.net.URL;

import javax.swing.ImageIcon;

public class UnknownComponent implements CircuitComponent{

private static Image  pic;
private static String Name="Unknown";

static{
    URL x= ClassLoader.getSystemResource("ToolUnknown.gif");
    pic    = new ImageIcon(x).getImage();
    }

public void    clear(){}

public void    drawComponent(Graphics g, int x,int y,ImageObserver i)
                                { g.drawImage(pic,x,y,i);}

public void    edit(){ }

public Image    getImage  (){ return pic;}
public CircuitComponent getInstance (){ return new UnknownComponent ();}

public CircuitComponent getInstance   (int[] args){ return new UnknownComponent ();}

public String  getName(){ return Name;}

public String  getSaveData(){return Name;}    

public String  getTip()	     { return "";}

public ImageIcon   getToolIcon () { return null;}

public void    reset(){}

public int     size()          { return 1;}

/**
 * Returns the very array it was given, so power passes straight through and any change made to the
 * result also changes the input.
 */
public boolean[] step(boolean[] in){return in;}

public boolean terminatesRung(){ return false;}
}

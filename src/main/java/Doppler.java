/*
 * Opens a full-screen AWT window that animates moving emitters, each sending out expanding
 * circular waves, so that the wave spacing ahead of and behind a moving source can be seen. The
 * constructor builds the drawing area and a control strip, creates the default emitter through
 * standart(), and then starts Schleife with this frame. bewege() advances waves and emitters by
 * one step, and update() draws the state into an off-screen image before copying it to the window.
 * The schiffe list and the schiff Choice are kept in the same order, so one selected index
 * addresses both, and every slider reads and writes the selected emitter.
 */
import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.Scrollbar;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

public class Doppler extends Frame
{
 /**
  * Frame size and drawing-area size in pixels; all are fixed once in the constructor because the
  * frame cannot be resized.
  */
 private int fbreite,fhohe,bbreite,bhohe;
 public static void main (String[] args)
 {
  new Doppler();
 }
 /**
  * Off-screen buffer and its Graphics, created on the first update() call and reused afterwards.
  */
 private Image bild = null;
 private Graphics gbild = null;
 /**
  * Welle objects currently on screen, appended by bewege() and cleared by the Clear, L, C, R and
  * restart actions.
  */
 private Vector wellen = new Vector(0);
 /**
  * Schiff objects, index-aligned with the entries of the schiff Choice; adding and removing always
  * touch both.
  */
 private Vector schiffe = new Vector(0);
 private Choice schiff;
 private Scrollbar svx;
 private Scrollbar ssi;
 private Scrollbar spy;
 private Scrollbar sfr;
 private Scrollbar sfg;
 private Scrollbar sfb;
 /**
  * Toggled by the Pause button and reset to false by restart.
  */
 public boolean pause = false;

 public Doppler()
 {
  // Closing the window ends the whole process, not just this frame.
  this.addWindowListener(new WindowAdapter()
  {
   public void windowClosing(WindowEvent we)
   {
    we.getWindow().setVisible(false);
    System.exit(0);
   }
  });
  // The drawing area is 20 pixels narrower than the frame to leave room for the vertical spy bar,
  // and 100 pixels shorter to leave the control strip. For example, a 1920x1080 screen gives fhohe
  // 1050, bbreite 1900 and bhohe 950.
  this.setLayout(null);this.setTitle("Animation zum Dopplereffekt");this.setIconImage(Toolkit.getDefaultToolkit().createImage("icon.gif"));fbreite = Toolkit.getDefaultToolkit().getScreenSize().width;fhohe = Toolkit.getDefaultToolkit().getScreenSize().height-30;bbreite = fbreite - 20;bhohe = fhohe - 100;this.setSize(fbreite, fhohe);this.setLocation(0, 0);this.setBackground(SystemColor.control);this.setResizable(false);
  // Controls sit at thirds of the 100-pixel strip; integer division gives bhohe+33 and bhohe+66.
  // Restart rebuilds the single default emitter and then copies its values into all six sliders so
  // that they match it.
  Button standart = new Button("Neustart");standart.setSize(100,20);standart.setLocation(fbreite-150,bhohe+(fhohe-bhohe)/3);standart.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent ae) {standart();svx.setValue((int)((Schiff)schiffe.elementAt(schiff.getSelectedIndex())).v_x);ssi.setValue(((Schiff)schiffe.elementAt(schiff.getSelectedIndex())).sendeintervall);spy.setValue((int)((Schiff)schiffe.elementAt(schiff.getSelectedIndex())).y);sfr.setValue(((Schiff)schiffe.elementAt(schiff.getSelectedIndex())).farbe.getRed());sfg.setValue(((Schiff)schiffe.elementAt(schiff.getSelectedIndex())).farbe.getGreen());sfb.setValue(((Schiff)schiffe.elementAt(schiff.getSelectedIndex())).farbe.getBlue());pause = false;}});
  Button ende = new Button("Beenden");ende.setSize(100,20);ende.setLocation(fbreite-150,bhohe+(fhohe-bhohe)/3*2);ende.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent ae) {setVisible(false);System.exit(0);}});
  // The svx null check skips item events that arrive while the sliders are still unset; otherwise
  // picking an emitter loads its speed, interval, height and colour into the sliders.
  schiff = new Choice();schiff.setSize(205,20);schiff.setLocation(20,bhohe+(fhohe-bhohe)/3);schiff.addItemListener(new ItemListener() {public void itemStateChanged(ItemEvent ie) {if (svx != null) {svx.setValue((int)((Schiff)schiffe.elementAt(((Choice)ie.getSource()).getSelectedIndex())).v_x);ssi.setValue(((Schiff)schiffe.elementAt(((Choice)ie.getSource()).getSelectedIndex())).sendeintervall);spy.setValue((int)((Schiff)schiffe.elementAt(((Choice)ie.getSource()).getSelectedIndex())).y);sfr.setValue(((Schiff)schiffe.elementAt(((Choice)ie.getSource()).getSelectedIndex())).farbe.getRed());sfg.setValue(((Schiff)schiffe.elementAt(((Choice)ie.getSource()).getSelectedIndex())).farbe.getGreen());sfb.setValue(((Schiff)schiffe.elementAt(((Choice)ie.getSource()).getSelectedIndex())).farbe.getBlue());}}});
  Button hinzufugen = new Button("Objekt hinzufügen");hinzufugen.setSize(150,20);hinzufugen.setLocation(235,bhohe+(fhohe-bhohe)/3);hinzufugen.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent ae) {hinzufugen();repaint();}});
  // The same index is removed from the list and from the Choice to keep them aligned, and the
  // sliders are only reloaded when an emitter is left to show.
  Button entfernen = new Button("Objekt entfernen");entfernen.setSize(150,20);entfernen.setLocation(235,bhohe+(fhohe-bhohe)/3*2);entfernen.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent ae) {if (schiffe.size() != 0) {schiffe.remove(schiff.getSelectedIndex());schiff.remove(schiff.getSelectedIndex());if (schiffe.size() != 0) {svx.setValue((int)((Schiff)schiffe.elementAt(schiff.getSelectedIndex())).v_x);ssi.setValue(((Schiff)schiffe.elementAt(schiff.getSelectedIndex())).sendeintervall);spy.setValue((int)((Schiff)schiffe.elementAt(schiff.getSelectedIndex())).y);sfr.setValue(((Schiff)schiffe.elementAt(schiff.getSelectedIndex())).farbe.getRed());sfg.setValue(((Schiff)schiffe.elementAt(schiff.getSelectedIndex())).farbe.getGreen());sfb.setValue(((Schiff)schiffe.elementAt(schiff.getSelectedIndex())).farbe.getBlue());}}repaint();}});
  Button pauseb = new Button("Pause");pauseb.setSize(100,20);pauseb.setLocation(20,bhohe+(fhohe-bhohe)/3*2);pauseb.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent ae) {pause = !pause;if (pause) {((Button) ae.getSource()).setLabel("Fortsetzen");} else {((Button) ae.getSource()).setLabel("Pause");}}});
  Button clear = new Button("Clear");clear.setSize(50,20);clear.setLocation(130,bhohe+(fhohe-bhohe)/3*2);clear.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent ae) {wellen.setSize(0);repaint();}});
  // L, C and R place every emitter at the same x (20, the middle, or bbreite-20) and drop all
  // waves so no old circles remain.
  Button left = new Button("L");left.setSize(10,20);left.setLocation(185,bhohe+(fhohe-bhohe)/3*2);left.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent ae) {for (int index=0;index<schiffe.size();index++) {((Schiff)schiffe.elementAt(index)).x = 20;}wellen.setSize(0);repaint();}});
  Button center = new Button("C");center.setSize(10,20);center.setLocation(200,bhohe+(fhohe-bhohe)/3*2);center.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent ae) {for (int index=0;index<schiffe.size();index++) {((Schiff)schiffe.elementAt(index)).x = bbreite/2;}wellen.setSize(0);repaint();}});
  Button right = new Button("R");right.setSize(10,20);right.setLocation(215,bhohe+(fhohe-bhohe)/3*2);right.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent ae) {for (int index=0;index<schiffe.size();index++) {((Schiff)schiffe.elementAt(index)).x = bbreite-20;}wellen.setSize(0);repaint();}});
  // Must run before the scrollbars below are built, because their initial values are read from the
  // selected emitter that it creates.
  standart();
  // The maximum is exclusive of the visible amount 1, so the speed ranges from -100 to 100.
  // Likewise ssi gives 0 to 10, spy gives 0 to bhohe, and each colour bar gives 0 to 255.
  svx = new Scrollbar(Scrollbar.HORIZONTAL, (int)((Schiff)schiffe.get(schiff.getSelectedIndex())).v_x, 1, -100, 101);svx.setSize(200,20);svx.setLocation(510,bhohe+(fhohe-bhohe)/3);svx.addAdjustmentListener(new AdjustmentListener() {public void adjustmentValueChanged(AdjustmentEvent ae) {if (schiffe.size() != 0) {((Schiff)schiffe.elementAt(schiff.getSelectedIndex())).v_x = ae.getValue();}}});
  ssi = new Scrollbar(Scrollbar.HORIZONTAL, ((Schiff)schiffe.get(schiff.getSelectedIndex())).sendeintervall, 1, 0, 11);ssi.setSize(200,20);ssi.setLocation(510,bhohe+(fhohe-bhohe)/3*2);ssi.setBlockIncrement(1);ssi.addAdjustmentListener(new AdjustmentListener() {public void adjustmentValueChanged(AdjustmentEvent ae) {if (schiffe.size() != 0) {((Schiff)schiffe.elementAt(schiff.getSelectedIndex())).sendeintervall = ae.getValue();}}});
  // Placed at y 22 to line up with the offset used in update(), so a bar value matches the
  // emitter's drawn height.
  spy = new Scrollbar(Scrollbar.VERTICAL, (int)((Schiff)schiffe.get(schiff.getSelectedIndex())).y, 1, 0, bhohe+1);spy.setSize(20,bhohe);spy.setLocation(fbreite-20,22);spy.setBlockIncrement(50);spy.addAdjustmentListener(new AdjustmentListener() {public void adjustmentValueChanged(AdjustmentEvent ae) {if (schiffe.size() != 0) {((Schiff)schiffe.elementAt(schiff.getSelectedIndex())).y = ae.getValue();repaint();}}});
  // A Choice item cannot be relabelled, so the new "Objekt r / g / b" text is inserted at the same
  // index and selected, and the old item, now shifted to index+1, is removed.
  sfr = new Scrollbar(Scrollbar.HORIZONTAL, ((Schiff)schiffe.get(schiff.getSelectedIndex())).farbe.getRed(), 1, 0, 256);sfr.setSize(100,20);sfr.setLocation(760,bhohe+(fhohe-bhohe)/4);sfr.addAdjustmentListener(new AdjustmentListener() {public void adjustmentValueChanged(AdjustmentEvent ae) {if (schiffe.size() != 0) {((Schiff)schiffe.elementAt(schiff.getSelectedIndex())).farbe = new Color(ae.getValue(),((Schiff)schiffe.elementAt(schiff.getSelectedIndex())).farbe.getGreen(),((Schiff)schiffe.elementAt(schiff.getSelectedIndex())).farbe.getBlue());int index = schiff.getSelectedIndex();schiff.insert("Objekt "+((Schiff)schiffe.elementAt(schiff.getSelectedIndex())).farbe.getRed()+" / "+((Schiff)schiffe.elementAt(schiff.getSelectedIndex())).farbe.getGreen()+" / "+((Schiff)schiffe.elementAt(schiff.getSelectedIndex())).farbe.getBlue(),index);schiff.select(index);schiff.remove(index+1);repaint();}}});
  sfg = new Scrollbar(Scrollbar.HORIZONTAL, ((Schiff)schiffe.get(schiff.getSelectedIndex())).farbe.getGreen(), 1, 0, 256);sfg.setSize(100,20);sfg.setLocation(760,bhohe+(fhohe-bhohe)/4*2);sfg.addAdjustmentListener(new AdjustmentListener() {public void adjustmentValueChanged(AdjustmentEvent ae) {if (schiffe.size() != 0) {((Schiff)schiffe.elementAt(schiff.getSelectedIndex())).farbe = new Color(((Schiff)schiffe.elementAt(schiff.getSelectedIndex())).farbe.getRed(),ae.getValue(),((Schiff)schiffe.elementAt(schiff.getSelectedIndex())).farbe.getBlue());int index = schiff.getSelectedIndex();schiff.insert("Objekt "+((Schiff)schiffe.elementAt(schiff.getSelectedIndex())).farbe.getRed()+" / "+((Schiff)schiffe.elementAt(schiff.getSelectedIndex())).farbe.getGreen()+" / "+((Schiff)schiffe.elementAt(schiff.getSelectedIndex())).farbe.getBlue(),index);schiff.select(index);schiff.remove(index+1);repaint();}}});
  sfb = new Scrollbar(Scrollbar.HORIZONTAL, ((Schiff)schiffe.get(schiff.getSelectedIndex())).farbe.getBlue(), 1, 0, 256);sfb.setSize(100,20);sfb.setLocation(760,bhohe+(fhohe-bhohe)/4*3);sfb.addAdjustmentListener(new AdjustmentListener() {public void adjustmentValueChanged(AdjustmentEvent ae) {if (schiffe.size() != 0) {((Schiff)schiffe.elementAt(schiff.getSelectedIndex())).farbe = new Color(((Schiff)schiffe.elementAt(schiff.getSelectedIndex())).farbe.getRed(),((Schiff)schiffe.elementAt(schiff.getSelectedIndex())).farbe.getGreen(),ae.getValue());int index = schiff.getSelectedIndex();schiff.insert("Objekt "+((Schiff)schiffe.elementAt(schiff.getSelectedIndex())).farbe.getRed()+" / "+((Schiff)schiffe.elementAt(schiff.getSelectedIndex())).farbe.getGreen()+" / "+((Schiff)schiffe.elementAt(schiff.getSelectedIndex())).farbe.getBlue(),index);schiff.select(index);schiff.remove(index+1);repaint();}}});
  Label lv = new Label("Geschwindigkeit");lv.setSize(100,20);lv.setLocation(400,bhohe+(fhohe-bhohe)/3);
  // A 3-pixel black mark near the middle of the 200-pixel speed bar that starts at 510, showing
  // where the speed is zero.
  Label lvc = new Label();lvc.setSize(3,20);lvc.setBackground(new Color(0,0,0));lvc.setLocation(609,bhohe+(fhohe-bhohe)/3);
  Label ls = new Label("Sendeintervall");ls.setSize(100,20);ls.setLocation(400,bhohe+(fhohe-bhohe)/3*2);
  Label lfr = new Label("Rot");lfr.setSize(30,20);lfr.setLocation(720,bhohe+(fhohe-bhohe)/4);
  Label lfg = new Label("Grün");lfg.setSize(30,20);lfg.setLocation(720,bhohe+(fhohe-bhohe)/4*2);
  Label lfb = new Label("Blau");lfb.setSize(30,20);lfb.setLocation(720,bhohe+(fhohe-bhohe)/4*3);
  this.add(lv);this.add(lvc);this.add(ls);this.add(lfr);this.add(lfg);this.add(lfb);this.add(svx);this.add(ssi);this.add(spy);this.add(sfr);this.add(sfg);this.add(sfb);this.add(pauseb);this.add(clear);this.add(left);this.add(center);this.add(right);this.add(entfernen);this.add(hinzufugen);this.add(schiff);this.add(ende);this.add(standart);
  this.setVisible(true);
  // Started only after the frame is visible and every control exists.
  new Schleife(this).start();
 }
 /**
  * Resets to one yellow emitter at the right edge and half height with speed -70, and clears the
  * waves.
  */
 private void standart()
 {
  schiffe.setSize(0);
  schiff.removeAll();
  schiffe.addElement(new Schiff(bbreite-20,bhohe/2,-70,0,10,new Color(255,255,0),3));
  schiff.add("Objekt "+((Schiff)schiffe.elementAt(0)).farbe.getRed()+" / "+((Schiff)schiffe.elementAt(0)).farbe.getGreen()+" / "+((Schiff)schiffe.elementAt(0)).farbe.getBlue());
  wellen.setSize(0);
 }
 /**
  * Appends a white emitter with speed -60, selects it, and loads its values into the sliders. It
  * needs the scrollbars to exist already, so it can only run after construction.
  */
 private void hinzufugen()
 {
  schiffe.addElement(new Schiff(bbreite-20,bhohe/2,-60,0,10,new Color(255,255,255),3));
  schiff.add("Objekt "+((Schiff)schiffe.elementAt(schiffe.size()-1)).farbe.getRed()+" / "+((Schiff)schiffe.elementAt(schiffe.size()-1)).farbe.getGreen()+" / "+((Schiff)schiffe.elementAt(schiffe.size()-1)).farbe.getBlue());
  schiff.select(schiff.getItemCount()-1);
  svx.setValue((int)((Schiff)schiffe.elementAt(schiffe.size()-1)).v_x);
  ssi.setValue(((Schiff)schiffe.elementAt(schiffe.size()-1)).sendeintervall);
  spy.setValue((int)((Schiff)schiffe.elementAt(schiffe.size()-1)).y);
  sfr.setValue(((Schiff)schiffe.elementAt(schiffe.size()-1)).farbe.getRed());
  sfg.setValue(((Schiff)schiffe.elementAt(schiffe.size()-1)).farbe.getGreen());
  sfb.setValue(((Schiff)schiffe.elementAt(schiffe.size()-1)).farbe.getBlue());
  this.repaint();
 }
 /**
  * Waves are advanced before new ones are added, so a wave emitted in this step starts at its
  * emitter without being advanced yet.
  */
 public void bewege()
 {
  for (int index=0;index<wellen.size();index++)
  {
   ((Welle)wellen.elementAt(index)).weiter();
  }
  for (int index=0;index<wellen.size();index++)
  {
   // Waves whose radius has grown past the drawing width are dropped.
   if (((Welle)wellen.elementAt(index)).radius > bbreite)
   {
    wellen.remove(index);
   }
  }
  for (int index=0;index<schiffe.size();index++)
  {
   ((Schiff)schiffe.elementAt(index)).x = ((Schiff)schiffe.elementAt(index)).x + (((Schiff)schiffe.elementAt(index)).v_x/10);
   // Positions wrap around the drawing area. With bbreite 1900, an x of -3 becomes 1897.
   if (((Schiff)schiffe.elementAt(index)).x < 0)
   {
    ((Schiff)schiffe.elementAt(index)).x = ((Schiff)schiffe.elementAt(index)).x + bbreite;
    // With a single emitter, a wrap clears all waves, so circles from before the jump disappear
    // with it.
    if (schiffe.size() == 1)
    {
     wellen.setSize(0);
    }
   }
   else if (((Schiff)schiffe.elementAt(index)).x > bbreite)
   {
    ((Schiff)schiffe.elementAt(index)).x = ((Schiff)schiffe.elementAt(index)).x - bbreite;
    if (schiffe.size() == 1)
    {
     wellen.setSize(0);
    }
   }
   ((Schiff)schiffe.elementAt(index)).y = ((Schiff)schiffe.elementAt(index)).y + ((Schiff)schiffe.elementAt(index)).v_y/10.0;
   // Vertical motion wraps the same way, using bhohe.
   if (((Schiff)schiffe.elementAt(index)).y < 0)
   {
    ((Schiff)schiffe.elementAt(index)).y = ((Schiff)schiffe.elementAt(index)).y + bhohe;
    if (schiffe.size() == 1)
    {
     wellen.setSize(0);
    }
   }
   else if (((Schiff)schiffe.elementAt(index)).y > bhohe)
   {
    ((Schiff)schiffe.elementAt(index)).y = ((Schiff)schiffe.elementAt(index)).y - bhohe;
    if (schiffe.size() == 1)
    {
     wellen.setSize(0);
    }
   }
   ((Schiff)schiffe.elementAt(index)).senden = ((Schiff)schiffe.elementAt(index)).senden + 1;
   // senden counts steps since the last wave. With sendeintervall 3 it reaches 4 on the fourth
   // step, so a wave is emitted every sendeintervall+1 steps, and on every step when the interval
   // is 0.
   if (((Schiff)schiffe.elementAt(index)).senden > ((Schiff)schiffe.elementAt(index)).sendeintervall)
   {
    ((Schiff)schiffe.elementAt(index)).senden = 0;
    wellen.addElement(new Welle(((Schiff)schiffe.elementAt(index)).x,((Schiff)schiffe.elementAt(index)).y,((Schiff)schiffe.elementAt(index)).vw,((Schiff)schiffe.elementAt(index)).farbe));
   }
  }
 }
 /**
  * Paints the whole drawing area: a black background, then the emitters, then the waves on top.
  */
 private void zeichne(Graphics g)
 {
  g.setColor(new Color(0,0,0));g.fillRect(0,0,bbreite,bhohe);
  for (int index=0;index<schiffe.size();index++)
  {
   g.setColor(((Schiff)schiffe.elementAt(index)).farbe);
   // Filled 20-pixel discs centred on the emitter position.
   g.fillOval((int)((Schiff)schiffe.elementAt(index)).x-10,(int)((Schiff)schiffe.elementAt(index)).y-10,20,20);
  }
  for (int index=0;index<wellen.size();index++)
  {
   g.setColor(((Welle)wellen.elementAt(index)).farbe);
   // Each wave is drawn three times, shifted one pixel right and one pixel down, to give a thicker
   // ring.
   g.drawOval((int)(((Welle)wellen.elementAt(index)).x-((Welle)wellen.elementAt(index)).radius),(int)(((Welle)wellen.elementAt(index)).y-((Welle)wellen.elementAt(index)).radius),(int)((Welle)wellen.elementAt(index)).radius*2,(int)((Welle)wellen.elementAt(index)).radius*2);
   g.drawOval((int)(((Welle)wellen.elementAt(index)).x-((Welle)wellen.elementAt(index)).radius)+1,(int)(((Welle)wellen.elementAt(index)).y-((Welle)wellen.elementAt(index)).radius),(int)((Welle)wellen.elementAt(index)).radius*2,(int)((Welle)wellen.elementAt(index)).radius*2);
   g.drawOval((int)(((Welle)wellen.elementAt(index)).x-((Welle)wellen.elementAt(index)).radius),(int)(((Welle)wellen.elementAt(index)).y-((Welle)wellen.elementAt(index)).radius)+1,(int)((Welle)wellen.elementAt(index)).radius*2,(int)((Welle)wellen.elementAt(index)).radius*2);
  }
 }
 /**
  * Overrides Frame.update so the window is not cleared before each paint. The frame is drawn into
  * the buffer and copied in one step, which avoids flicker.
  */
 public void update(Graphics g)
 {
  // Created lazily because createImage only works once the frame is displayable.
  if (bild == null)
  {
   bild = createImage(bbreite,bhohe);
   gbild = bild.getGraphics();
  }
  zeichne(gbild);
  g.drawImage(bild,0,22,this);
 }
}

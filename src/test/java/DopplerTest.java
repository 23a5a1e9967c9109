/*
 * Exercises the Doppler animation frame through its real AWT controls, by sending button, choice
 * and scrollbar events to them synchronously. Each test builds a paused frame in oeffnen and takes
 * the frame's private wave vector by reflection, so it can add waves and step the simulation with
 * bewege() one call at a time. Helpers find components by type in the frame's own order. beenden
 * starts this class's main in a child JVM so that a frame which ends the process does not end the
 * test run.
 */
import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Scrollbar;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Drives the real window and its animation thread under Xvfb, through the controls a user uses.
 */
public class DopplerTest
{
 /**
  * Playing-field bounds from the screen size minus margins; the expected positions below assume
  * the frame uses the same bounds.
  */
 private int bbreite = Toolkit.getDefaultToolkit().getScreenSize().width - 20;
 private int bhohe = Toolkit.getDefaultToolkit().getScreenSize().height - 130;
 private Doppler d;
 /**
  * The frame's own live vector, not a copy, so waves added here are the ones bewege() grows and
  * drops.
  */
 private Vector wellen;

 @Before
 public void oeffnen() throws Exception
 {
  d = new Doppler();
  // Stops the animation thread from stepping, so only the test's own bewege() calls move anything.
  d.pause = true;
  wellen = liste(d, "wellen");
 }

 @After
 public void schliessen()
 {
  d.pause = true;
  d.dispose();
 }

 @Test
 public void start() throws Exception
 {
  // Snapshot of the existing frames; the one frame not in it afterwards is the one main created.
  List<Frame> vorher = Arrays.asList(Frame.getFrames());
  Doppler.main(new String[0]);
  Doppler m = null;
  for (Frame f : Frame.getFrames())
  {
   if (!vorher.contains(f)) m = (Doppler) f;
  }
  try
  {
   assertTrue(m.isVisible());
   assertEquals("Animation zum Dopplereffekt", m.getTitle());
   assertEquals(1, auswahl(m).getItemCount());
   assertEquals("Objekt 255 / 255 / 0", auswahl(m).getItem(0));
   // Expected start values for the bars: speed -70, interval 3, y at half height, colour yellow
   // (255, 255, 0).
   pruefeBalken(m, -70, 3, bhohe/2, 255, 255, 0);
   Schiff s = (Schiff) liste(m, "schiffe").get(0);
   double x = s.x;
   Thread.sleep(1500);
   // The ship moves left over time because its speed is -70.
   assertTrue(s.x < x);
   assertFalse(liste(m, "wellen").isEmpty());
  }
  finally
  {
   m.pause = true;
   m.dispose();
  }
 }

 @Test
 public void bewege() throws Exception
 {
  Schiff s = schiff(0);
  s.v_y = 30;
  double x = s.x, y = s.y;
  // Three steps with interval 3 send no wave; the fourth does.
  for (int i=0;i<3;i++) d.bewege();
  assertTrue(wellen.isEmpty());
  d.bewege();
  // Four steps move x by 4 × (-70/10) = -28 and y by 4 × (30/10) = +12, so each step moves by a
  // tenth of the speed.
  assertEquals(x - 28, s.x, 1e-9);
  assertEquals(y + 12, s.y, 1e-9);
  assertEquals(1, wellen.size());
  Welle w = (Welle) wellen.get(0);
  assertEquals(s.x, w.x, 0);
  assertEquals(s.y, w.y, 0);
  assertEquals(s.farbe, w.farbe);
  d.bewege();
  assertEquals(10, w.radius, 0);
  // One wave reaches bbreite and stays, the other passes it and is dropped.
  w.radius = bbreite - 10;
  Welle weg = new Welle(0, 0, 10, Color.red);
  weg.radius = bbreite - 9;
  wellen.add(weg);
  // The radius grows by 10 per step, so w ends exactly at bbreite (kept) and weg at bbreite+1
  // (removed).
  d.bewege();
  assertEquals(Arrays.asList(w), wellen);
 }

 @Test
 public void rand() throws Exception
 {
  Schiff s = schiff(0);
  // Each row is start x, start y, v_x, v_y, expected x, expected y. For example, x=3 with v_x=-70
  // reaches -4 and wraps to bbreite-4.
  double[][] faelle = {{3, 100, -70, 0, bbreite-4, 100}, {bbreite-3, 100, 70, 0, 4, 100}, {100, 3, 0, -70, 100, bhohe-4}, {100, bhohe-3, 0, 70, 100, 4}};
  for (double[] f : faelle)
  {
   // senden is reset so that each case starts from the same send counter.
   s.x = f[0]; s.y = f[1]; s.v_x = f[2]; s.v_y = f[3]; s.senden = 0;
   wellen.add(new Welle(0, 0, 10, Color.red));
   d.bewege();
   assertEquals(f[4], s.x, 1e-9);
   assertEquals(f[5], s.y, 1e-9);
   // With a single object, wrapping across an edge clears all waves.
   assertTrue(wellen.isEmpty());
  }
  // With a second object the waves stay.
  druecke(d, "Objekt hinzufügen");
  s.x = 3; s.v_x = -70; s.v_y = 0; s.senden = 0;
  wellen.add(new Welle(0, 0, 10, Color.red));
  d.bewege();
  assertEquals(bbreite - 4, s.x, 1e-9);
  assertEquals(1, wellen.size());
 }

 @Test
 public void zeichnen() throws Exception
 {
  Schiff s = schiff(0);
  s.x = 100; s.y = 100;
  Welle w = new Welle(300, 200, 10, Color.red);
  w.radius = 50;
  wellen.add(w);
  // The image is 22 pixels taller than the field, because the frame draws everything 22 pixels
  // lower: the ship at y=100 shows at pixel row 122.
  BufferedImage bild = new BufferedImage(bbreite, bhohe + 22, BufferedImage.TYPE_INT_RGB);
  d.update(bild.getGraphics());
  assertEquals(Color.yellow.getRGB(), bild.getRGB(100, 122));
  // A circle of radius 50 around (300, 200+22) passes through (350, 222) and (300, 172), but its
  // centre stays black, so only the outline is drawn.
  assertEquals(Color.red.getRGB(), bild.getRGB(350, 222));
  assertEquals(Color.red.getRGB(), bild.getRGB(300, 172));
  assertEquals(Color.black.getRGB(), bild.getRGB(300, 222));
  assertEquals(Color.black.getRGB(), bild.getRGB(bbreite - 1, bhohe + 21));
 }

 @Test
 public void hinzufuegenUndWaehlen() throws Exception
 {
  druecke(d, "Objekt hinzufügen");
  Schiff s = schiff(1);
  // A new object starts 20 from the right edge at half height, and its speed bar reads -60, not
  // -70.
  assertEquals(bbreite - 20, s.x, 0);
  assertEquals(bhohe/2, s.y, 0);
  assertEquals(Arrays.asList("Objekt 255 / 255 / 0", "Objekt 255 / 255 / 255"), eintraege());
  assertEquals(1, auswahl(d).getSelectedIndex());
  pruefeBalken(d, -60, 3, bhohe/2, 255, 255, 255);
  // Changing the selection loads the chosen object's values back into the bars.
  waehle(0);
  pruefeBalken(d, -70, 3, bhohe/2, 255, 255, 0);
 }

 @Test
 public void entfernen() throws Exception
 {
  druecke(d, "Objekt hinzufügen");
  druecke(d, "Objekt entfernen");
  assertEquals(1, liste(d, "schiffe").size());
  assertEquals(Color.yellow, schiff(0).farbe);
  assertEquals(Arrays.asList("Objekt 255 / 255 / 0"), eintraege());
  pruefeBalken(d, -70, 3, bhohe/2, 255, 255, 0);
  druecke(d, "Objekt entfernen");
  assertTrue(liste(d, "schiffe").isEmpty());
  assertEquals(0, auswahl(d).getItemCount());
  druecke(d, "Objekt entfernen");
  assertEquals(0, auswahl(d).getItemCount());
  // With no object left, moving a bar changes nothing and throws nothing.
  for (int i=0;i<6;i++) schiebe(i, 5);
 }

 @Test
 public void balkenStellenGewaehltesObjekt() throws Exception
 {
  druecke(d, "Objekt hinzufügen");
  schiebe(0, 25);
  schiebe(1, 7);
  schiebe(2, 100);
  assertEquals(25, schiff(1).v_x, 0);
  assertEquals(7, schiff(1).sendeintervall);
  assertEquals(100, schiff(1).y, 0);
  // The first object keeps its values, so the bars change only the selected object.
  assertEquals(-70, schiff(0).v_x, 0);
  assertEquals(3, schiff(0).sendeintervall);
  assertEquals(bhohe/2, schiff(0).y, 0);
 }

 @Test
 public void farbe() throws Exception
 {
  druecke(d, "Objekt hinzufügen");
  schiebe(3, 10);
  schiebe(4, 20);
  schiebe(5, 30);
  assertEquals(Color.yellow, schiff(0).farbe);
  assertEquals(new Color(10, 20, 30), schiff(1).farbe);
  // The choice entry is rebuilt from the new colour, and the selection stays on it.
  assertEquals(Arrays.asList("Objekt 255 / 255 / 0", "Objekt 10 / 20 / 30"), eintraege());
  assertEquals(1, auswahl(d).getSelectedIndex());
 }

 @Test
 public void pause() throws Exception
 {
  d.pause = false;
  druecke(d, "Pause");
  assertTrue(d.pause);
  assertNotNull(knopf(d, "Fortsetzen"));
  // This wait lets any step already running finish before the reference x is taken.
  Thread.sleep(150);
  double x = schiff(0).x;
  Thread.sleep(400);
  assertEquals(x, schiff(0).x, 0);
  druecke(d, "Fortsetzen");
  assertFalse(d.pause);
  assertNotNull(knopf(d, "Pause"));
  Thread.sleep(400);
  assertTrue(schiff(0).x < x);
 }

 @Test
 public void clearUndLinksMitteRechts() throws Exception
 {
  druecke(d, "Objekt hinzufügen");
  schiff(1).x = 300;
  // Each row pairs a button with the second object's x that follows. Clear keeps 300, while L, C
  // and R set 20, half the width and bbreite-20. The values are boxed Doubles and must match
  // exactly.
  Object[][] faelle = {{"Clear", 300.0}, {"L", 20.0}, {"C", bbreite/2.0}, {"R", bbreite - 20.0}};
  for (Object[] f : faelle)
  {
   wellen.add(new Welle(0, 0, 10, Color.red));
   druecke(d, (String) f[0]);
   assertTrue(wellen.isEmpty());
   assertEquals(f[1], schiff(1).x);
  }
  // Only the selected object is repositioned; the first keeps its start x.
  assertEquals(bbreite - 20, schiff(0).x, 0);
 }

 @Test
 public void neustart() throws Exception
 {
  druecke(d, "Objekt hinzufügen");
  schiebe(3, 0);
  wellen.add(new Welle(0, 0, 10, Color.red));
  druecke(d, "Neustart");
  // Neustart resumes the animation and goes back to one yellow object with default bars.
  assertFalse(d.pause);
  assertTrue(wellen.isEmpty());
  assertEquals(1, liste(d, "schiffe").size());
  assertEquals(Arrays.asList("Objekt 255 / 255 / 0"), eintraege());
  pruefeBalken(d, -70, 3, bhohe/2, 255, 255, 0);
 }

 @Test
 public void beenden() throws Exception
 {
  for (String weg : new String[] {"Beenden", "Schliessen"})
  {
   // Passes only if the child JVM ends by itself with status 0 within the timeout.
   Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"), "DopplerTest", weg).start();
   boolean fertig = p.waitFor(60, TimeUnit.SECONDS);
   // Stops a child still running after the timeout, so that exitValue() does not throw; the
   // assertion on fertig then fails.
   p.destroyForcibly();
   assertTrue(weg, fertig);
   assertEquals(weg, 0, p.exitValue());
  }
 }

 /** Child JVM for beenden(): presses Beenden or closes the window; exits 1 if that returns. */
 public static void main(String[] args)
 {
  Doppler f = new Doppler();
  if (args[0].equals("Beenden")) druecke(f, "Beenden");
  else f.dispatchEvent(new WindowEvent(f, WindowEvent.WINDOW_CLOSING));
  // Reached only if the press or close event returned without ending the JVM, which gives the
  // failing status 1.
  System.exit(1);
 }

 private static Vector liste(Doppler f, String name) throws Exception
 {
  // getDeclaredField with setAccessible reads the field whatever its access modifier.
  Field feld = Doppler.class.getDeclaredField(name);
  feld.setAccessible(true);
  return (Vector) feld.get(f);
 }

 private Schiff schiff(int i) throws Exception
 {
  return (Schiff) liste(d, "schiffe").get(i);
 }

 /** The frame's components of one kind, in the order the frame holds them. */
 private static <T extends Component> Vector<T> teile(Doppler f, Class<T> art)
 {
  Vector<T> t = new Vector<T>();
  for (Component c : f.getComponents())
  {
   if (art.isInstance(c)) t.add(art.cast(c));
  }
  return t;
 }

 private static Button knopf(Doppler f, String label)
 {
  for (Button b : teile(f, Button.class))
  {
   // Returns the first button with this label; with none it returns null, and druecke then throws
   // NullPointerException.
   if (b.getLabel().equals(label)) return b;
  }
  return null;
 }

 private static void druecke(Doppler f, String label)
 {
  Button b = knopf(f, label);
  // The event is dispatched on the calling thread, so the frame's listeners have run before the
  // next assertion.
  b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, label));
 }

 private static Choice auswahl(Doppler f)
 {
  // Throws if the frame has no Choice.
  return teile(f, Choice.class).get(0);
 }

 private List<String> eintraege()
 {
  Choice c = auswahl(d);
  Vector<String> e = new Vector<String>();
  for (int i=0;i<c.getItemCount();i++) e.add(c.getItem(i));
  return e;
 }

 private void waehle(int i)
 {
  Choice c = auswahl(d);
  // select() alone fires no ItemEvent, so the listener is reached only through the event sent
  // next.
  c.select(i);
  c.dispatchEvent(new ItemEvent(c, ItemEvent.ITEM_STATE_CHANGED, c.getItem(i), ItemEvent.SELECTED));
 }

 /** Bars in the order the frame holds them: Geschwindigkeit, Sendeintervall, position, Rot, Grün, Blau. */
 private static Vector<Scrollbar> balken(Doppler f)
 {
  return teile(f, Scrollbar.class);
 }

 private void schiebe(int i, int wert)
 {
  Scrollbar s = balken(d).get(i);
  // setValue() likewise fires no AdjustmentEvent, so the event carrying the same value is sent by
  // hand.
  s.setValue(wert);
  s.dispatchEvent(new AdjustmentEvent(s, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, AdjustmentEvent.TRACK, wert));
 }

 private static void pruefeBalken(Doppler f, int... werte)
 {
  Vector<Scrollbar> b = balken(f);
  // The message names the index of the bar that differs.
  for (int i=0;i<werte.length;i++) assertEquals("Balken " + i, werte[i], b.get(i).getValue());
 }
}

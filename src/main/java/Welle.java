/*
 * Holds a circle centred at x, y whose radius starts at zero and grows by v on each weiter() call.
 */
import java.awt.Color;

class Welle {
	public double x ;
	public double y ;
	public double v ;
	public double radius ;
	public Color farbe ;
	public Welle(double x, double y, double v, Color farbe) {
		this.x = x ;
		this.y = y ;
		this.v = v ;
		this.radius = 0 ;
		this.farbe = farbe ;
	}
	public void weiter() {
		this.radius += this.v ;
	}
}

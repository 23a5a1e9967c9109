/*
 * Holds a Schiff's state in public fields: position x, y, velocity v_x, v_y, plus vw, farbe and
 * sendeintervall as passed in, with senden starting at zero.
 */
import java.awt.Color;

class Schiff {
	public double x ;
	public double y ;
	public double v_x ;
	public double v_y ;
	public double vw ;
	public Color farbe ;
	public int senden ;
	public int sendeintervall ;
	public Schiff(double x, double y, double v_x, double v_y, double wellengeschwindigkeit , Color farbe, int sendeintervall) {
		this.x  = x ;
		this.y  = y ;
		this.v_x = v_x ;
		this.v_y = v_y ;	
		this.vw  = wellengeschwindigkeit ;
		this.farbe = farbe ;
		this.senden = 0 ;
		this.sendeintervall = sendeintervall ;
	}
	
}

/**
 * Endless thread that, every 100 ms unless fenster.pause is set, calls fenster.bewege() then
 * repaint().
 */
class Schleife extends Thread {
	private Doppler fenster ;
	public Schleife(Doppler fenster) {
		this.fenster = fenster ;
	}
	
	public void run() {
		while (true)
		{
			try {
				sleep(100) ;
			}
			catch(InterruptedException ire) {}
			if (!fenster.pause)
			{
				fenster.bewege() ;
				fenster.repaint() ;
			}
		}
	}
}

/**
 * Integer 2D vector; the two-argument vectorAdd returns a new sum, the one-argument form adds into
 * this instance.
 */
class MyVektor {
	int x = 0;
	int y = 0;

	public MyVektor(int a, int b) {
		x = a;
		y = b;
	}

	public int getX() {
		return this.x;
	}

	public int getY() {
		return this.y;
	}
	
	public MyVektor vectorAdd(MyVektor a, MyVektor b) {
		return (new MyVektor(a.getX()+b.getX(),a.getY()+b.getY()));
	}
	
	public void vectorAdd(MyVektor b) {
		x += b.getX();
		y += b.getY();
	}
}

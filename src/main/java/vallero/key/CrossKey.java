/*
 * Key for a crossing of two road keys; getString writes road2's text before road1's, while
 * toString lists road1 first.
 */
package vallero.key;

/**
 * 由两条道路组成的交叉口Key
 */
public class CrossKey extends Key {

	private static final long serialVersionUID = 1L;
	private Key road1;

	public String getClassName() {
		return "Cross";
	}

	public String getString() {
		// Both roads must be non-null here.
		return getRoad2().getString() + getRoad1().getString();
	}

	/**
	 * @param road1
	 * @param road2
	 */
	public CrossKey(Key road1, Key road2) {
		this.setRoad1(road1);
		this.setRoad2(road2);
	}

	public String toString() {
		return " Cross(" + getRoad1().toString() + "," + getRoad2().toString() + ") ";
	}

	public Key getRoad1() {
		return road1;
	}

	public void setRoad1(Key road1) {
		this.road1 = road1;
	}

	private Key road2;

	public Key getRoad2() {
		return road2;
	}

	public void setRoad2(Key road2) {
		this.road2 = road2;
	}

}

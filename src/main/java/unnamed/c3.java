package unnamed;

public class c3 {

	// the values joined by the separator, e.g. l("/", 2, 3) gives 2/3
	public static String l( String separator, Object... values ) {
		StringBuilder text = new StringBuilder();
		for (Object value : values) {
			if (text.length() > 0) text.append( separator );
			text.append( value );
		}
		return text.toString();
	}

	// one unit per `per` of amount, each point adding `step` to the rate
	public static float u( int points, float step, float per, float amount ) {
		return amount * (1 + step * points) / per;
	}
}

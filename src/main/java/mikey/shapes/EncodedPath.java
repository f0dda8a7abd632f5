/*
 * Parses the number list and the command digits on the first getPath call. It walks the pairs with
 * one cursor and moves it on by one, two or three pairs, as each command needs. The finished Path
 * is then cached, and later calls return that same object.
 */
package mikey.shapes;

import android.graphics.Path;

/**
 * An outline stored in a compact text form: coords is a '|'-separated list of numbers read as
 * x, y pairs, and commands holds one digit for each pair, followed by a '|'-separated suffix.
 * 0 starts a new figure at the pair, 1 draws a line to it, 2 marks pairs read two at a time as a
 * quadratic curve (control, end) and 3 pairs read three at a time as a cubic curve (control,
 * control, end). Pairs beyond the last digit take the last digit. The suffix is not needed to
 * rebuild the outline and is not read. The path is decoded once, on the first getPath call.
 */
public class EncodedPath
{
	private String coords;
	private String commands;
	/**
	 * Null until the first decode. Afterwards the same instance is returned, so a caller that
	 * changes the Path changes the cache too.
	 */
	private Path path;

	public EncodedPath(String coords, String commands)
	{
		this.coords = coords;
		this.commands = commands;
	}

	public Path getPath()
	{
		if (path == null)
		{
			String[] numbers = coords.split("\\|");
			// Only the part before the first '|' holds command digits; the rest is ignored.
			String kinds = commands.split("\\|")[0];
			float[] p = new float[numbers.length];
			for (int i = 0; i < numbers.length; i++)
			{
				p[i] = Float.parseFloat(numbers[i]);
			}
			Path result = new Path();
			int pair = 0;
			// Stops once fewer than two numbers remain, so a trailing odd number is dropped.
			while (2 * pair + 1 < p.length)
			{
				// Clamps to the last digit: with commands "01" and five pairs, pair 0 moves and
				// pairs 1 to 4 all draw lines.
				char kind = kinds.charAt(Math.min(pair, kinds.length() - 1));
				int i = 2 * pair;
				if (kind == '0')
				{
					result.moveTo(p[i], p[i + 1]);
					pair++;
				}
				else if (kind == '2')
				{
					// A quadratic reads the current pair as its control point and the next pair as
					// its end, then skips both.
					result.quadTo(p[i], p[i + 1], p[i + 2], p[i + 3]);
					pair += 2;
				}
				else if (kind == '3')
				{
					result.cubicTo(p[i], p[i + 1], p[i + 2], p[i + 3], p[i + 4], p[i + 5]);
					pair += 3;
				}
				else
				{
					// Any digit other than 0, 2 or 3 draws a straight line.
					result.lineTo(p[i], p[i + 1]);
					pair++;
				}
			}
			path = result;
		}
		return path;
	}
}

package mikey.shapes;

//a set of encoded paths selectable by a PatternEffect
public class PatternSet
{
	/**
	 * Indexed by an effect's version, then picked by default value or at random.
	 */
	public EncodedPath[] options;
}

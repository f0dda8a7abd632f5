/*
 * A plain holder of two end points with public fields; LineTool's getLineSegment fills it in view
 * pixels.
 */
package mikey.filter.line;

// A straight line from (startX, startY) to (endX, endY)
public class LineSegment
{
  public float startX;
  public float startY;
  public float endX;
  public float endY;
  
  public LineSegment(float startX, float startY, float endX, float endY)
  {
    this.startX = startX;
    this.startY = startY;
    this.endX = endX;
    this.endY = endY;
  }
}

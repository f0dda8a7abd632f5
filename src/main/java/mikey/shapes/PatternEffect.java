package mikey.shapes;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import mikey.color.ColorUtil;
import mikey.drawing.BitmapUtils;
import mikey.drawing.PaintUtils;
import mikey.drawing.PathUtils;
import mikey.filter.FilterType;
import mikey.filter.ImageFilter;
import mikey.settings.BooleanOption;
import mikey.settings.IntOption;
import mikey.settings.ListOption;
import mikey.settings.RangeOption;
import mikey.stroke.PolylineData;

//a filter drawing a simple pattern in multiple styles
public class PatternEffect extends ImageFilter
{
	/**
	 * filterType decides the meaning of each parameter. For example, rangeParams[0] is density,
	 * spacing, stripe count or stamp scale, depending on the method.
	 */
	private Paint paint;

	protected PatternSet[] sets;
	private PolylineData[] cells;
	public int count;

	/**
	 * type picks the method (scatter, checkers, stripes or magic pen); amount goes to
	 * rangeParams[0]; shapes are drawn in foreground over background. The pattern set
	 * (listParams[0], the version) and the pattern in it (rangeParams[2]) start at 0, opacity
	 * (rangeParams[1]) at 100 and the switches (booleanParams[0..2]) off. The magic pen keeps up
	 * to 100 strokes.
	 */
	public PatternEffect(FilterType type, PatternSet[] sets, int amount, int foreground, int background)
	{
		super();
		filterType = type;
		this.sets = sets;
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		cells = new PolylineData[100];
		rangeParams[0] = new RangeOption("Amount", amount, 1, 1000);
		rangeParams[1] = new RangeOption("Opacity", 100, 0, 100);
		rangeParams[2] = new RangeOption("Pattern", 0, 0, sets[0].options.length - 1);
		for (int i = 0; i < 3; i++)
		{
			booleanParams[i] = new BooleanOption("Option " + (i + 1), false);
		}
		intParams[0] = new IntOption("Foreground", foreground);
		intParams[1] = new IntOption("Background", background);
		listParams[0] = new ListOption();
		listParams[0].max = sets.length - 1;
	}

	@Override
	public int getVersion()
	{
		return listParams[0].getIndex();
	}

	public EncodedPath[] getOptionsFor(int version)
	{
		// An out-of-range version returns null, so pickPattern yields null instead of throwing.
		if (sets == null || version < 0 || version >= sets.length) return null;
		return sets[version].options;
	}

	@Override
	public int getDefaultValue()
	{
		return rangeParams[2].getValue();
	}

	@Override
	public Bitmap process(Bitmap source)
	{
		Bitmap output = null;

		// Any other filter type returns null.
		if (filterType == FilterType.ToolsMagicPen)
		{
			output = drawMagicPen(source);
		}
		else if (filterType == FilterType.ClipArtBackground)
		{
			output = drawScatter(source);
		}
		else if (filterType == FilterType.ClipArt2)
		{
			output = drawCheckers(source);
		}
		else if (filterType == FilterType.ValentineStripes)
		{
			output = drawStripes(source);
		}
		return output;
	}

	public Bitmap drawScatter(Bitmap source)
	{
		Bitmap output = null;
		try
		{
			int width = source.getWidth();
			int height = source.getHeight();

			output = BitmapUtils.copyToMutable(source);

			//fill background with color unless disabled
			if (!booleanParams[0].value)
			{
				output.eraseColor(intParams[1].getValue());
			}

			//randomly select pattern if enabled
			boolean randomize = booleanParams[1].value;
			EncodedPath found = pickPattern(randomize);
			Canvas canvas = new Canvas(output);

			//shape color
			paint.setColor(intParams[0].getValue());

			int subsetSize = rangeParams[0].getValue();

			//keep track of placed size to prevent against overlaps
			Rect[] placedBounds = new Rect[subsetSize];
			int placed = 0;

			//size range of the shapes
			int minSize = Math.max(8, (Math.min(width, height) / 40));
			int range = Math.max(1, Math.min(width, height) / 4);

			//50 iterations per squig before giving up
			for (int i = 0; i < subsetSize * 50; i++)
			{
				//stop once a subset of squigs is plotted
				if (placed == subsetSize) break;

				//pick possible next location (x, y)
				int px = this.random.nextInt(width);
				int py = this.random.nextInt(height);
				int displaySize = minSize + this.random.nextInt(range);
				int halfSize = displaySize / 2;

				int displayHeight = displaySize;
				//fit to path bounds
				Path displayPath = null;
				if (!randomize)
				{
					displayPath = PathUtils.buildFittedPath(found, px, py, displaySize, displaySize, false, false, true);
					RectF pathBounds = PathUtils.getPathBounds(displayPath);
					// The measured path height is used only in non-random mode. In random mode the
					// overlap box is square.
					displayHeight = (int)pathBounds.height();
				}
				int halfHeight = displayHeight / 2;

				//build bounds with threshold so shapes are not touching
				Rect thisBounds = new Rect(px - halfSize * 11/10, py - halfHeight * 11/10, px + halfSize * 11/10, py + halfHeight * 11/10);

				//check to see if this squig overlaps an existing pattern
				boolean overlap = false;
				for (int k = 0; k < placed; k++)
				{
					if (Rect.intersects(placedBounds[k], thisBounds))
					{
						overlap = true;
						break;
					}
				}

				if (!overlap)
				{
					//allow randomize per squig if enabled
					if (found != null && randomize)
					{
						found = pickPattern(true);
						displayPath = PathUtils.buildFittedPath(found, px, py, displaySize, displayHeight, false, false, false);
					}

					if (displayPath != null)
					{
						canvas.drawPath(displayPath, paint);
					}

					placedBounds[placed] = new Rect(px - halfSize, py - halfHeight, px + halfSize, py + halfHeight);
					placed++;
				}
			}

			//transfer alpha channel if enabled
			if (booleanParams[2].value)
			{
				copyAlphaChannel(source, output);
			}
		}
		catch (Exception ex)
		{
			output = null;
		}
		return output;
	}

	//randomly picks an EncodedPath for tiling if random enabled, or returns given default
	public EncodedPath pickPattern(boolean random)
	{
		EncodedPath found = null;
		EncodedPath[] options = getOptionsFor(getVersion());
		if (options != null)
		{
			if (random)
			{
				int index = this.random.nextInt(options.length);
				found = options[index];
			}
			else
			{
				// getDefaultValue must be a valid index into options, or this throws. With an
				// empty options array, the random branch also throws.
				found = options[getDefaultValue()];
			}
		}
		return found;
	}

	public Bitmap drawCheckers(Bitmap source)
	{
		Bitmap output = null;
		try
		{
			int width = source.getWidth();
			int height = source.getHeight();

			EncodedPath found = pickPattern(false);
			if (found == null) return output;

			int spacingModulus = rangeParams[0].getValue();

			boolean squigEnabled = booleanParams[0].value;
			boolean mirrorAlternateCells = booleanParams[1].value;

			//build checkers
			float placeScale = Math.max(1, Math.min(width, height) / spacingModulus);
			float originOffset = placeScale / 2;
			float spaceDiff = placeScale / 10;

			// The output is cropped to whole cells. Example: 800x600 with placeScale 60 gives
			// 13x10 cells, so the output is 780x600.
			int numX = (int)Math.max(1, width / placeScale);
			int numY = (int)Math.max(1, height / placeScale);

			//recomputing canvas size
			int displayWidth = (int)(placeScale * numX);
			int displayHeight = (int)(placeScale * numY);
			output = BitmapUtils.createFilledBitmap(displayWidth, displayHeight, intParams[1].getValue(), false);
			Canvas canvas = new Canvas(output);

			//draw checkers paint
			IntOption colors = intParams[0];
			paint.setColor(colors.getValue());

			Paint altPaint = null;
			if (squigEnabled)
			{
				altPaint = new Paint(paint);
				altPaint.setColor(intParams[1].getValue());
			}

			for (int i = 0; i < numX; i++)
			{
				for (int j = 0; j < numY; j++)
				{
					//mirror pattern every other cell if enabled
					boolean flip = mirrorAlternateCells && (((i + j) % 2) == 1);

					//fit the path inside the cell with some margin
					Path displayPattern = PathUtils.buildFittedPath(found, i * placeScale + originOffset, j * placeScale + originOffset,
							placeScale - spaceDiff, placeScale - spaceDiff, flip, false, false);

					if (squigEnabled)
					{
						//alternate filled cells
						canvas.drawRect((i * placeScale), (j * placeScale), (i * placeScale) + placeScale, (j * placeScale) + placeScale, ((i + j) % 2) == 1 ? paint : altPaint);
						canvas.drawPath(displayPattern, ((i + j) % 2) == 1 ? altPaint : paint);
					}
					else
					{
						canvas.drawPath(displayPattern, paint);
					}
				}
			}
		}
		catch (Exception ex)
		{
			output = null;
		}
		return output;
	}

	public Bitmap drawStripes(Bitmap source)
	{
		Bitmap output = null;
		try
		{
			int width = source.getWidth();
			int height = source.getHeight();

			int stripeCount = rangeParams[0].getValue();
			// Example: width 1000 with 7 stripes gives 142, so the output is 994 wide. A count of
			// 0 throws, and the method returns null.
			int stripeWidth = Math.max(1, (width / stripeCount));

			// stripeWidth / 2 is integer division, so 142 gives 71 and 143 also gives 71.
			float offset = stripeWidth / 2;
			float spacing = stripeWidth / 4.0f;

			//build stripes
			output = BitmapUtils.createFilledBitmap(stripeWidth * stripeCount, height, intParams[0].getValue(), false);
			height = output.getHeight();
			Canvas canvas = new Canvas(output);

			//allow extra paints for shapes and bg stripe
			Paint shapePaint = PaintUtils.createFilledPaint(intParams[0].getValue(), true);
			Paint bgPaint = PaintUtils.createFilledPaint(intParams[1].getValue(), false);

			//randomly select pattern if enabled
			EncodedPath foundPattern = null;
			boolean randomize = booleanParams[0].value;
			foundPattern = pickPattern(randomize);

			//every other row offsets by drawing next shape and skipping one gap
			int rowSkip = 0;

			//odd stripes get the background color and a column of shapes
			for (int i = 0; i < stripeCount; i++)
			{
				if ((i % 2) == 1)
				{
					canvas.drawRect((i * stripeWidth), 0, (i * stripeWidth) + stripeWidth, height, bgPaint);

					//move rows based on start and skip space
					int rowStart = (rowSkip % 2) == 0 ? 0 : stripeWidth;
					rowSkip++;

					// Shapes sit two stripe widths apart, starting one width from the top.
					for (float j = rowStart + stripeWidth; j < height; j += (stripeWidth * 2))
					{
						Path cliparts = null;
						if (foundPattern != null)
						{
							//calculate size only using width
							cliparts = PathUtils.buildFittedPath(foundPattern, i * stripeWidth + offset, j, stripeWidth - spacing, 0, false, false, true);
							if (randomize)
							{
								// The new pick is used for the next shape, not the one just built.
								foundPattern = pickPattern(true);
							}
						}

						if (cliparts != null)
						{
							canvas.drawPath(cliparts, shapePaint);
						}

					}
				}
				else
				{
					canvas.drawRect((i * stripeWidth), 0, (i * stripeWidth) + stripeWidth, height, shapePaint);
				}
			}
		}
		catch (Exception ex)
		{
			output = null;
		}
		return output;
	}

	//adds an empty cell if there is room
	public void addCell()
	{
		// When cells is full the call does nothing.
		if (count < cells.length)
		{
			cells[count] = new PolylineData();
			count++;
		}
	}

	//adds a point to the last cell
	public void placeCell(PointF point)
	{
		// With no cell added yet, one is added so the point goes into cells[0].
		if (count == 0)
		{
			addCell();
		}

		//grow the scale once per existing point when scaling is enabled
		float scale = rangeParams[0].getValue();
		// Scale grows 5% per existing point after the first. With 3 points already it is
		// multiplied by 1.05 twice, then stored at 1.5 times.
		if (booleanParams[1].value)
		{
			for (int i = 0; i < cells[count - 1].pointCount - 1; i++)
			{
				scale *= 1.05f;
			}
		}

		cells[count - 1].addPoint(point.x, point.y, random.nextInt(360), scale * 3 / 2);
	}

	public void drawPattern(Canvas canvas, boolean inclusive, float scale)
	{
		try
		{
			if (count == 0) return;

			int opacity = rangeParams[1].getValue();

			//rotate and grow stamps if enabled
			boolean randomizeRotation = booleanParams[0].value;
			boolean randomizeScale = booleanParams[1].value;

			if (opacity == 100)
			{
				paint.setColor(intParams[0].getValue());
			}
			else
			{
				paint.setColor(ColorUtil.withAlpha(255 * opacity / 100, intParams[0].getValue()));
			}

			EncodedPath found = pickPattern(false);
			if (found == null) return;

			PointF[] points;
			for (int i = 0; i < count; i++)
			{
				int pointCount = cells[i].pointCount;
				// Inclusive mode uses the raw points; otherwise the scaled points are used.
				points = inclusive ? cells[i].points : cells[i].scaledPoints;

				float initialScale = rangeParams[0].getValue() * scale;

				// The path is built once at the origin and translated to each stamp. It is rebuilt
				// only when the scale grows.
				Path compiledPath = PathUtils.buildFittedPath(found, 0, 0, initialScale, 0, false, false, true);

				//stamp the path at every point of the cell
				for (int j = 0; j < pointCount; j++)
				{
					int rotation = cells[i].rotations[j];
					float xPos = points[j].x;
					float yPos = points[j].y;

					// Rotate and translate are undone in reverse order, so each stamp starts from
					// the same canvas matrix.
					if (randomizeRotation)
					{
						canvas.rotate(rotation, xPos, yPos);
					}
					canvas.translate(xPos, yPos);//position starts from center
					canvas.drawPath(compiledPath, paint);
					canvas.translate(-xPos, -yPos);
					if (randomizeRotation)
					{
						canvas.rotate(-rotation, xPos, yPos);
					}

					if (randomizeScale)
					{
						//grow gradually
						initialScale *= 1.05f;
						compiledPath = PathUtils.buildFittedPath(found, 0, 0, initialScale, 0, false, false, true);
					}
				}
			}
		}
		catch (Exception ex)
		{
		}
	}

	public void updateCells(float offsetX, float offsetY, float scale)
	{
		//forward the update to every placed cell
		if (count > 0)
		{
			for (int i = 0; i < count; i++)
					{
					cells[i].updateScaledPoints(offsetX, offsetY, scale);
					}
		}
	}

	public Bitmap drawMagicPen(Bitmap source)
	{
		Bitmap output = null;
		try
		{
			output = BitmapUtils.copyToMutable(source);
			Canvas canvas = new Canvas(output);

			boolean inclusive = true;
			drawPattern(canvas, inclusive, 1);
		}
		catch (Exception ex)
		{
			output = null;
		}
		return output;
	}
}
